package com.soltabex.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 短信验证码弹框: a SecurityCodeView in a dialog. The code was sent just before the dialog is
 * made, so the resend countdown starts when it is first shown.
 */
public class SmsCodeDialog extends Dialog {

    private final FrameLayout mContainer;
    private final SecurityCodeView mCodeView;

    /**
     * The view is built here rather than in onCreate, so the title and listeners can be set before
     * the first show.
     */
    public SmsCodeDialog(Context context, int theme) {
        super(context, theme);
        mContainer = new FrameLayout(context);
        mCodeView = new SecurityCodeView(context);
        mContainer.addView(mCodeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(mContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs on the first show only, so showing again after a dismiss does not restart
        // the countdown; countDown() does.
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // This is set after the content view, so the body spans the screen width instead of
            // the theme's dialog width.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        mCodeView.countDown();
    }

    /**
     * Background drawable of the dialog body.
     */
    public void setBackground(int resId) {
        mContainer.setBackgroundResource(resId);
    }

    /**
     * The text above the code boxes, not a window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        // A null title shows as empty text.
        mCodeView.setTitle(title == null ? "" : title.toString());
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        mCodeView.setInputCompleteListener(listener);
    }

    public void setOnCountdownclickListener(onCountdownclickListener listener) {
        mCodeView.setOnCountdownclickListener(listener);
    }

    public void countDown() {
        mCodeView.countDown();
    }

    public String getEditContent() {
        return mCodeView.getEditContent();
    }

    public interface InputCompleteListener extends SecurityCodeView.InputCompleteListener {
    }

    public interface onCountdownclickListener extends SecurityCodeView.onCountdownclickListener {
    }
}
