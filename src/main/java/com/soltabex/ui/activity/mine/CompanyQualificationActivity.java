/*
 * Shows one company-qualification image whose address comes from the "ZIZHI" app-config entry read
 * through SpUtils, loaded by Glide into the page's image view under a transparent title bar whose
 * back arrow closes the screen. A loading dialog is created in onCreate and dismissed from Glide's
 * ready callback once the image arrives; if loading fails, the error() drawable is shown instead.
 * onResume and onPause tell MarsServiceProxy whether this screen is in the foreground.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.gyf.immersionbar.ImmersionBar;
import com.soltabex.R;
import com.soltabex.common.TitleBar;
import com.soltabex.utils.SpUtils;
import com.soltabex.widget.DialogUtils;

public class CompanyQualificationActivity extends AppCompatActivity {
    private TitleBar titleBar;
    protected Dialog dialog;

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the app as out of the foreground while this screen is paused; onResume sets it
        // back to true.
        MarsServiceProxy.inst.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MarsServiceProxy.inst.setForeground(true);
    }

    private ImageView img_companyQualification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_qualification);
        initImmersionBar();
         // Built before the image request starts, because the onResourceReady callback below
         // dismisses this field.
         dialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("公司资质");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(view -> {
            finish();
        });
        img_companyQualification = findViewById(R.id.img_companyQualification);
        // The config value is passed straight to Glide as the model, so it has to be something
        // Glide can load, such as an image URL.
        String config_value =SpUtils.getAppConfig("ZIZHI").getConfigItemValue();
        Glide.with(this).load(config_value).error(R.mipmap.icon_error).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on with its own failure handling, which puts the
                // icon_error drawable from error() into the view.
                return false;
            }


            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                dialog.dismiss();
                // Returning false lets Glide set the drawable into the target as usual; returning
                // true would leave the ImageView untouched.
                return false;
            }
        }).into(img_companyQualification);
    }

    public void initImmersionBar() {
        // Gray status bar with dark icons; fitsSystemWindows keeps the page content below the bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.gray)
                .statusBarDarkFont(true)
                .init();
    }



}
