/*
 * Launch screen that decides where the user goes. initView finishes at once when the launch only
 * brought an existing task to the front. Otherwise it requests the permission groups. If any are
 * denied forever, a dialog offers to exit or to open settings. In every other case it waits 500 ms
 * and reads the stored token: with none it opens login; with one it asks the presenter to
 * auto-login. The presenter's autoLoginSuccess or autoLoginFail callback then routes the user.
 * Success stores the returned profile and config before picking the next screen. onResume and
 * onPause report the foreground state to the Mars proxy.
 */
package com.soltabex.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.soltabex.MainActivity;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.login.req.AutoLoginReq;
import com.soltabex.bean.login.res.LoginRes;
import com.soltabex.mvp.presenter.AutoLoginPresenter;
import com.soltabex.mvp.view.IAutoLoginView;
import com.soltabex.ui.activity.login.LoginActivity;
import com.soltabex.ui.activity.login.SetPwdActivity;
import com.soltabex.utils.SpUtils;
import com.soltabex.widget.MyDialogBuilder;

import me.jessyan.autosize.internal.CancelAdapt;

//启动页
public class SplashActivity extends BaseMvpActivity<IAutoLoginView, AutoLoginPresenter> implements IAutoLoginView, CancelAdapt {

    /**
     * Built on first use and reused if the permission callback fires again.
     */
    private MyDialogBuilder mMyDialogBuilder_pre;

    /**
     * Created lazily inside the permission callback and nulled in onDestroy.
     */
    private Handler handler;

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        super.onDestroy();
    }

    @Override
    protected AutoLoginPresenter createPresenter() {
        return new AutoLoginPresenter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mars is told the app has gone to the background whenever the splash pauses; onResume
        // sets it back.
        MarsServiceProxy.inst.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MarsServiceProxy.inst.setForeground(true);
    }


    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void initView() {
        // The flag is set when the intent only brought an existing task forward, so this splash
        // closes without asking for permissions or logging in again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        PermissionUtils.permission(PermissionConstants.PHONE,
                PermissionConstants.LOCATION,
                PermissionConstants.CALENDAR,
                PermissionConstants.CAMERA,
                PermissionConstants.STORAGE)
                .rationale((activity, shouldRequest) -> shouldRequest.again(true)).callback((isAllGranted, granted, deniedForever, denied) -> {
            // Only permissions denied forever lead to the dialog; a plain denial takes the same
            // token path as full consent.
            if (!deniedForever.isEmpty()) {
                if (mMyDialogBuilder_pre == null) {
                    mMyDialogBuilder_pre = new MyDialogBuilder(this);
                }

                mMyDialogBuilder_pre.setCancelable(true);
                mMyDialogBuilder_pre.withDividerLineShow(true);
                mMyDialogBuilder_pre.withTitle("温馨提示");
                mMyDialogBuilder_pre.withContent("应用检测到您永久禁用了权限，请打开权限！");
                mMyDialogBuilder_pre.showAtCenter(true);
                // Ends the whole process, so the user must launch the app again.
                mMyDialogBuilder_pre.withOppotion("退出应用", v -> {
                    System.exit(0);
                    finish();
                });
                // Opens this app's system settings page, then closes the dialog and ends the
                // process.
                mMyDialogBuilder_pre.withNegativetion("去设置", v -> {
                    PermissionUtils.launchAppDetailsSettings();
                    mMyDialogBuilder_pre.dismiss();
                    System.exit(0);
                });
                mMyDialogBuilder_pre.show();
            } else {
                // Synchronized on the activity so the handler is created only once.
                synchronized (this) {
                    if (handler == null) {
                        handler = new Handler(getMainLooper());
                    }
                }
                // Posted with a 500 ms delay so the splash is shown briefly. onDestroy removes this
                // callback and nulls the field.
                handler.postDelayed(() -> {

                    // The same "TOKEN" key that HeartbeatService reads before each heartbeat.
                    String token = SpUtils.GetConfigString("TOKEN");
                    if (TextUtils.isEmpty(token)) {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        AutoLoginReq autoLoginReq = new AutoLoginReq();
                        // A fixed location string is sent, not a reading from the device.
                        autoLoginReq.setLoginGps("121.097736,31.273383");
                        mPresenter.autoLogin(autoLoginReq);
                    }
                }, 500);

            }

        }).request();
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void autoLoginSuccess(LoginRes.PayloadBean payloadBean) {
        //保存用户信息
        SpUtils.SetConfigString("USER_INFO", JSON.toJSONString(payloadBean));
        //保存商家ID
        SpUtils.SetConfigString("SHOP_ID", String.valueOf(payloadBean.getShopId()));
        //保存用户token
        SpUtils.SetConfigString("TOKEN", payloadBean.getAccessToken());
        //保存是否绑定手机号
        SpUtils.SetConfigString("IS_BIND_PHONE", payloadBean.getIsBindPhone() + "");
        //app信息配置
        SpUtils.SetConfigString("APP_CONFIG", JSON.toJSONString(payloadBean.getAppConfig()));
        // The three feature entries are taken from the app config map by key and each is stored on
        // its own as JSON.
        SpUtils.SetConfigString("YUYIN_KAIGUAN", JSON.toJSONString(payloadBean.getAppConfig().get("YUYIN_KAIGUAN")));
        SpUtils.SetConfigString("REC_PAY_FUN", JSON.toJSONString(payloadBean.getAppConfig().get("REC_PAY_FUN")));
        SpUtils.SetConfigString("REFUND_FUN", JSON.toJSONString(payloadBean.getAppConfig().get("REFUND_FUN")));

        //保存当前用户绑定的手机号
        SpUtils.SetConfigString("BOUND_PHONE", payloadBean.getUserMobile());
        //保存当前用户监管者密码设置状态
        SpUtils.SetConfigString("SUPERVISOR_STATUS", payloadBean.getIsSetUpDirectorPassword() + "");

        SpUtils.SetConfigString("USER_IMAGE", payloadBean.getUserImage());
        Intent mainIntent;
        // Password setup comes first; only when it isn't required does the bind-phone flag choose
        // between login and main. For example, isSetRequirePass 0 and isBindPhone 1 lead to login.
        if (payloadBean.getIsSetRequirePass() == 1) {
            //设置必录项
            mainIntent = new Intent(SplashActivity.this, SetPwdActivity.class);
            mainIntent.putExtra("fromSplash", true);
        } else {
            if (payloadBean.getIsBindPhone() == 1) {
                // Wipes everything saved above, the new token included, so the next launch also
                // starts at login.
                SpUtils.clearAll();
                mainIntent = new Intent(SplashActivity.this, LoginActivity.class);
            } else {
                mainIntent = new Intent(SplashActivity.this, MainActivity.class);
            }
        }
        startActivity(mainIntent);
        // Finishing keeps the splash out of the back stack whichever screen was chosen.
        finish();
    }

    @Override
    public void autoLoginFail(String message) {
        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        finish();
    }

    @Override
    public Dialog getLoadDialog() {
        return null;
    }

    @Override
    public void cancelLoadDialog() {

    }
}
