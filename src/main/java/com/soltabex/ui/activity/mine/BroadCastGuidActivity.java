/*
 * Shows the broadcast guide image. Its URL comes from the BOBAO entry of the app config in
 * SpUtils, and Glide loads it into a single ImageView with an error placeholder. The inherited
 * load dialog is shown at the start of initView and dismissed by whichever Glide callback fires.
 * onResume and onPause set MarsServiceProxy's foreground flag for this screen.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.BroadcastGuidPresenter;
import com.soltabex.mvp.view.IBroadcastGuidView;
import com.soltabex.utils.SpUtils;

public class BroadCastGuidActivity extends BaseMvpActivity<IBroadcastGuidView, BroadcastGuidPresenter> {

    private TitleBar titleBar;
    private ImageView img_broadcast;

    @Override
    protected BroadcastGuidPresenter createPresenter() {
        return new BroadcastGuidPresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so the flag is false while this screen is paused.
        MarsServiceProxy.inst.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MarsServiceProxy.inst.setForeground(true);
    }

    @Override
    public void initView() {
        // Shown before the load starts. Both listener callbacks dismiss it, so it closes whether
        // the image loads or fails.
        dialog.show();
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("播报指南");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> {
            finish();
        });
        img_broadcast = findViewById(R.id.img_broadcast);
        // A BOBAO config entry is assumed to exist, because getConfigItemValue is called on the
        // result directly.
        String img = SpUtils.getAppConfig("BOBAO").getConfigItemValue();
        Glide
                .with(this)
                .load(img)
                .error(R.mipmap.icon_error)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        dialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        dialog.dismiss();
                        return false;
                    }
                })
                .into(img_broadcast);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayout() {
        return R.layout.activity_broadcast_guid;
    }

    @Override
    public Dialog getLoadDialog() {
        // Returns the dialog without showing it, unlike getLoadDialog in AboutUsActivity.
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // The null and isShowing checks make this a no-op once a Glide callback has already closed
        // the dialog.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();

            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
