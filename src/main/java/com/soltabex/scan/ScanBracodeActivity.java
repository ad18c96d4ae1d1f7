/*
 * Scanner screen that either returns the decoded text to its caller or puts it in the input field
 * so a cloud speaker can be bound. The static openScanActivity and openScanActivityForResult set
 * the shared mode flag, and openScanActivity also sets the terminal index before launch. Binding
 * asks for an account and password in a dialog and verifies them with the server. Only then does
 * addHorn send a bind request, built from the terminal at index in the cached TERMINAL_INFO. A
 * successful bind broadcasts ORDER_STATE.
 */
package com.soltabex.scan;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.soltabex.bean.BaseRes;
import com.soltabex.bean.home.req.BindVoReq;
import com.soltabex.bean.home.res.ShopInfoRes;
import com.soltabex.bean.login.req.AccountVerReq;
import com.soltabex.http.BaseObserver;
import com.soltabex.http.RetrofitFactory;
import com.soltabex.utils.SpUtils;
import com.soltabex.widget.DialogUtils;
import com.soltabex.widget.HornUnbindDialog;
import com.yzq.zxinglibrary.android.CaptureActivity;

// 扫描二维码
public class ScanBracodeActivity extends CaptureActivity {
    /**
     * Static and shared across instances. openScanActivity sets it, and it selects the entry of
     * shopInfo's terms used by both the verification request and the bind request.
     */
    private static int index;
    private ProgressDialog pDialog;
    public static final String SCAN_RESULT = "SCAN_RESULT";
    /**
     * Static so the launch helpers can set it before the activity exists. True sends results to
     * parseScanResult; false returns them to the caller through setResult.
     */
    private static boolean mIsParse = true; //是否解析结果
    Dialog dialog;
    private String mResult;
    public static final String ORDER_STATE = "ORDER_STATE";
    private String fromScan;  //是否从扫码跳过来绑定设备
    private ShopInfoRes.PayloadBean shopInfo;

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the Mars service proxy the app has left the foreground; onResume sets it back to
        // true.
        MarsServiceProxy.inst.setForeground(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MarsServiceProxy.inst.setForeground(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = DialogUtils.createLoadingDialog(ScanBracodeActivity.this, "请稍后...");
        // Terminal data cached as JSON under TERMINAL_INFO. Its terms list, indexed by index,
        // supplies the ids for both server requests.
        shopInfo = JSON.parseObject(SpUtils.GetConfigString("TERMINAL_INFO"), ShopInfoRes.PayloadBean.class);
        fromScan = getIntent().getStringExtra("fromScan");
        // A non-empty fromScan extra hides manual entry and the title tip and shows the pay text.
        // Without it, manual entry and the tip are shown instead.
        if (!StringUtils.isEmpty(fromScan)) {
            getManual_input().setVisibility(View.GONE);
            getScan_pay_tv().setVisibility(View.VISIBLE);
            getTv_title_tips().setVisibility(View.GONE);
        } else {
            getManual_input().setVisibility(View.VISIBLE);
            getScan_pay_tv().setVisibility(View.GONE);
            getTv_title_tips().setVisibility(View.VISIBLE);
        }
        // 手动输入并与喇叭绑定
        getBt_enter().setOnClickListener(v -> {
            // The input is trimmed before the check, so input of only spaces counts as empty and
            // just shows a toast.
            if (TextUtils.isEmpty(getEt_scan_jg().getText().toString().trim())) {
                ToastUtils.showShort("请先输入喇叭信息");
                return;
            }
            //弹出账号密码Dialog
            HornUnbindDialog hornUnbindDialog = new HornUnbindDialog(ScanBracodeActivity.this);
            hornUnbindDialog.setCanceledOnTouchOutside(false);
            hornUnbindDialog.setCancelable(false);
            // Cancel closes both the dialog and the activity, so no bind is attempted.
            hornUnbindDialog.setVerificationCancel(v1 -> {
                hornUnbindDialog.dismiss();
                finish();
            });
            hornUnbindDialog.setVerificationConfirm(v1 -> {
                //获取到账号密码后与服务器验证
                if (StringUtils.isEmpty(hornUnbindDialog.getB2BAccount()) ||
                        StringUtils.isEmpty(hornUnbindDialog.getB2BPwd())) {
                    ToastUtils.showShort("账号或密码不能为空");
                    return;
                }

                AccountVerReq accountVerReq = new AccountVerReq();
                // Uses the same terminal, chosen by index, as addHorn, so the credentials are
                // checked for the terminal that will be bound.
                accountVerReq.setTermId(String.valueOf(shopInfo.getTerms().get(index).getTermid()));
                accountVerReq.setTermcde(shopInfo.getTerms().get(index).getTermcde());
                accountVerReq.setUserAccount(hornUnbindDialog.getB2BAccount());
                accountVerReq.setUserPassword(hornUnbindDialog.getB2BPwd());
                accountVerReq.setValidatedType(0);
                RetrofitFactory.getInstance().getVerification(accountVerReq, new BaseObserver<BaseRes.PayloadBean>() {
                    @Override
                    protected void onSuccess(BaseRes.PayloadBean baseResBean) throws Exception {
                        // Binding starts only after verification succeeds. On failure only a toast
                        // is shown and the dialog stays open, so the user can try again.
                        addHorn();
                        hornUnbindDialog.dismiss();
                    }

                    @Override
                    protected void onFailure(String msg, boolean isNetWorkError) throws Exception {
                        ToastUtils.showShort(msg);
                    }
                });
            });
            hornUnbindDialog.show();
        });
    }

    @Override
    protected void scanSucess(String result) { // 当成功解码二维码的时候，自动调用这个方法。
        mResult = result;
        // In result mode the raw text goes back under SCAN_RESULT, and the activity finishes at
        // once.
        if (mIsParse) {
            parseScanResult(result);
        } else {
            Intent intent = new Intent();
            intent.putExtra(SCAN_RESULT, result);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    // 解析扫描的结果
    private void parseScanResult(String result) {
        // An empty decode, for example an empty string, shows a toast and closes the scanner.
        if (TextUtils.isEmpty(result)) {
            ToastUtils.showShort("未获取扫描结果");
            finish();
            return;
        }
        Log.d("扫描结果===：", result);
        // The decoded text goes into the same field the manual flow reads, so addHorn binds
        // whatever was scanned or typed.
        getEt_scan_jg().setText(result);
        if (!StringUtils.isEmpty(fromScan)) { //从喇叭添加
            // The loading screen opens on top without finishing this activity, so the scanner
            // stays in the back stack.
            startActivity(new Intent(ScanBracodeActivity.this, ScanLoadingActivity.class));
        }
    }

    /**
     * Shows the loading dialog and binds the entered facility id to the merchant code, terminal
     * code and terminal id of the selected terminal. Either outcome finishes the activity and
     * dismisses the dialog; only success sends the ORDER_STATE broadcast.
     */
    final void addHorn() {
        dialog.show();
        BindVoReq bindVoReq = new BindVoReq();
        bindVoReq.setFacilityId(getEt_scan_jg().getText().toString());
        bindVoReq.setMerCode(shopInfo.getTerms().get(index).getMercode());
        bindVoReq.setTermCode(shopInfo.getTerms().get(index).getTermcde());
        bindVoReq.setTermId(String.valueOf(shopInfo.getTerms().get(index).getTermid()));
        RetrofitFactory.getInstance().getBindVo(bindVoReq, new BaseObserver<BaseRes.PayloadBean>() {
            @Override
            protected void onSuccess(BaseRes.PayloadBean baseResBean) throws Exception {
                setOrderNumBroadcast();
                finish();
                ToastUtils.showShort("云喇叭绑定成功");
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            protected void onFailure(String msg, boolean isNetWorkError) throws Exception {
                finish();
                ToastUtils.showShort(msg);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }


    /**
     * Opens whatever handles the URI through an implicit intent, then closes the scanner.
     */
    private void openScheme(String scheme) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(scheme));
        startActivity(intent);
        finish();
    }


    /**
     * Creates the dialog on the first call with the given message. Later calls show the same
     * dialog again without changing its message.
     */
    protected void showProgressDialog(String message) {
        if (this.pDialog == null) {
            pDialog = ProgressDialog.show(this, null, message, true, true);
            pDialog.setCanceledOnTouchOutside(false);
        } else {
            pDialog.show();
        }

    }

    protected void closeProgressDialog() {
        // Dismissal is posted to the UI thread, so this can be called from a background callback.
        runOnUiThread(new Runnable() {
            public void run() {
                if ((pDialog != null) && (pDialog.isShowing()))
                    pDialog.dismiss();
            }
        });
    }

    public void showToast(String message) {
        ToastUtils.showShort(message);
    }

    public static void openScanActivity(Context context, int termIndex) {
        index = termIndex;
        // Resets the flag to true because an earlier openScanActivityForResult may have left it
        // false.
        mIsParse = true;
        context.startActivity(new Intent(context, ScanBracodeActivity.class));
    }

    public static void openScanActivityForResult(Activity activity, int RequestCode) {
        // index is left as it was, since result mode sends no server request.
        mIsParse = false;
        activity.startActivityForResult(new Intent(activity, ScanBracodeActivity.class), RequestCode);
    }

    /**
     * Broadcasts the bare ORDER_STATE action with no extras after a bind succeeds.
     */
    private void setOrderNumBroadcast() {
        Intent intent = new Intent();
        intent.setAction(ORDER_STATE);
        sendBroadcast(intent);
    }
}
