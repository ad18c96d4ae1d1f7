package com.soltabex.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltabex.R;

/**
 * 退款弹框: the refund amount and the supervisor password, with cancel and confirm. The buttons
 * do nothing until the caller sets their listeners, and neither closes the dialog by itself.
 */
public class RefundDialog extends AbsDialog {

    /**
     * Only initView sets these. An initializer here would run after super(context) and overwrite
     * anything set before it returned.
     */
    private EditText et_refund_account;
    private EditText et_refund_pwd;
    private TextView tv_refund_cancel;
    private TextView tv_refund_ok;

    public RefundDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        et_refund_account = getViewById(R.id.et_refund_account);
        et_refund_pwd = getViewById(R.id.et_refund_pwd);
        tv_refund_cancel = getViewById(R.id.tv_refund_cancel);
        tv_refund_ok = getViewById(R.id.tv_refund_ok);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_refund;
    }

    /**
     * Each call replaces the earlier listener, and a null listener leaves the button doing nothing
     * on tap.
     */
    public void setCancelButton(View.OnClickListener listener) {
        tv_refund_cancel.setOnClickListener(listener);
    }

    public void setOkButton(View.OnClickListener listener) {
        tv_refund_ok.setOnClickListener(listener);
    }

    /**
     * 退款金额
     */
    public EditText getRefundAccount() {
        return et_refund_account;
    }

    /**
     * 主管密码
     */
    public EditText getRefundPwd() {
        return et_refund_pwd;
    }
}
