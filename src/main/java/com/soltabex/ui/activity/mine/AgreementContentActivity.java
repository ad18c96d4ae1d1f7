/*
 * Displays one agreement as HTML and lets the user sign it while it is unsigned. onCreate reads
 * the title, HTML body, id and state from the launching Intent before initView, because initView
 * uses all four. The agree button sends a SignAgreementReqData through RetrofitFactory and closes
 * the screen once the request succeeds.
 */
package com.soltabex.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.soltabex.R;
import com.soltabex.bean.mine.SignAgreementReqData;
import com.soltabex.bean.mine.SignAgreementRes;
import com.soltabex.common.TitleBar;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.utils.ToastUtil;
import com.soltabex.utils.Util;

public class AgreementContentActivity extends AppCompatActivity {

    private String title;
    private WebView w_agreement_context;
    private TitleBar titleBar;
    private String context;
    private Button btn_agree;
    /**
     * Falls back to 0 when the Intent has no AGREEMENT_ID, and that 0 is then the id a sign
     * request sends.
     */
    private int appUserAgreementId;
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_content);
        title = getIntent().getStringExtra("AGREEMENT_TITLE");
        context = getIntent().getStringExtra("AGREEMENT_CONTEXT");
        appUserAgreementId = getIntent().getIntExtra("AGREEMENT_ID", 0);
        state = getIntent().getStringExtra("AGREEMENT_STATE");
        initImmersionBar();
        initView();
    }

    /**
     * Sets a gray status bar with dark icons and fits the content below it.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.gray)
                .statusBarDarkFont(true)   //状态栏深色字体
                .init();
    }

    private void initView() {
        btn_agree = findViewById(R.id.btn_agree);
        // The agree button is visible only when state equals the unsigned-state label; any other
        // value hides it. state must be non-null, because equals is called on it.
        if (state.equals("未签署")) {
            btn_agree.setVisibility(View.VISIBLE);
        } else {
            btn_agree.setVisibility(View.GONE);
        }
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitleSize(18);
        titleBar.setTitle(title);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> {
            finish();
        });
        w_agreement_context = findViewById(R.id.w_agreement_context);
        // Loaded with a null base URL, so the HTML string is rendered inline and decoded as UTF-8.
        w_agreement_context.loadDataWithBaseURL(null, context, "text/html", "utf-8", null);
        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is built and sent only when Util.isFastClick() returns true;
                // otherwise the tap does nothing.
                if (Util.isFastClick()){
                    SignAgreementReqData req = new SignAgreementReqData();
                    req.setAppUserAgreementId(appUserAgreementId);
                    RetrofitFactory.getInstance().signAgreement(req, new BaseObserver<SignAgreementRes.PayloadBean>() {
                        @Override
                        protected void onSuccess(SignAgreementRes.PayloadBean data) throws Exception {
                            ToastUtil.showCenterToast("协议签署成功");
                            finish();
                        }

                        @Override
                        protected void onFailure(String msg, boolean isNetWorkError) throws Exception {
                            ToastUtil.showCenterToast("签署失败请重试");
                        }
                    });
                }
            }
        });
    }
}
