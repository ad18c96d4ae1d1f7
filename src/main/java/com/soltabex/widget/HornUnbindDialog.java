/*
 * Dialog with an account field and a password field, each paired with a clear icon, plus confirm
 * and cancel labels whose click handlers the caller supplies. initView binds the views during
 * construction, so the setters and getters work before the dialog is shown. onCreate then wires
 * the clear icons and text watchers, which keep each icon visible only while its field has text.
 * Callers read the entered strings through the getters.
 */
package com.soltabex.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.StringUtils;
import com.soltabex.R;

public class HornUnbindDialog extends AbsDialog {

    private AppCompatEditText text_b2b_account;
    private AppCompatEditText text_b2b_pwd;
    private ImageView img_delete_account;
    private ImageView img_delete_pwd;
    private TextView tv_verification_cancel;
    private TextView tv_verification_confirm;

    public HornUnbindDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        text_b2b_account = getViewById(R.id.text_b2b_account);
        text_b2b_pwd = getViewById(R.id.text_b2b_pwd);
        img_delete_account = getViewById(R.id.img_delete_account);
        img_delete_pwd = getViewById(R.id.img_delete_pwd);
        tv_verification_cancel = getViewById(R.id.tv_verification_cancel);
        tv_verification_confirm = getViewById(R.id.tv_verification_confirm);

    }

    /**
     * Runs after the constructor, so every view field is already bound; the listeners set here
     * take effect once the dialog is created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clearing the field also fires the watcher below, which hides this icon again.
        img_delete_account.setOnClickListener(v -> {
            text_b2b_account.setText("");
        });

        img_delete_pwd.setOnClickListener(v -> {
            text_b2b_pwd.setText("");
        });

        text_b2b_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // This visibility is provisional: during the same edit afterTextChanged runs later
                // and has the final say.
                if (StringUtils.isEmpty(text_b2b_account.getText().toString())) {
                    img_delete_account.setVisibility(View.GONE);
                } else {
                    img_delete_account.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the icon for any edit, including a deletion. afterTextChanged then hides
                // it if the field ended up empty.
                img_delete_account.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Final state: hidden when the field is empty, for example after the clear icon or
                // after deleting the last character, and visible otherwise.
                if (StringUtils.isEmpty(text_b2b_account.getText().toString())) {
                    img_delete_account.setVisibility(View.GONE);
                } else {
                    img_delete_account.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same three-step visibility handling as the account field, applied to the password field
        // and its clear icon.
        text_b2b_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                if (StringUtils.isEmpty(text_b2b_pwd.getText().toString())) {
                    img_delete_pwd.setVisibility(View.GONE);
                } else {
                    img_delete_pwd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                img_delete_pwd.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (StringUtils.isEmpty(text_b2b_pwd.getText().toString())) {
                    img_delete_pwd.setVisibility(View.GONE);
                } else {
                    img_delete_pwd.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Returns the field's current content as a String, empty when nothing has been typed.
     */
    public String getB2BAccount() {
        return text_b2b_account.getText().toString();
    }

    public String getB2BPwd() {
        return text_b2b_pwd.getText().toString();
    }

    /**
     * Nothing here dismisses the dialog, so the supplied listener must do that if needed. A later
     * call replaces the earlier listener.
     */
    public void setVerificationConfirm(View.OnClickListener confirmListener) {
        tv_verification_confirm.setOnClickListener(confirmListener);
    }

    public void setVerificationCancel(View.OnClickListener cancelListener) {
        tv_verification_cancel.setOnClickListener(cancelListener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_horn_unbind;
    }
}
