/*
 * Screen where the user types a supervisor password, submits it through SupervisorPresenter, and
 * on success stores a status flag and returns to SettingActivity. initView must run before
 * initData, because the text watchers that initData registers use the views that initView looks
 * up. The eye icon toggles masking, with mPasswordVisible as its only state. Two text watchers
 * keep the submit button and the clear icon in step with the field's content. The presenter
 * answers through setSupervisorSuccess or setSupervisorFail.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.mine.SupervisorReqData;
import com.soltabex.bean.mine.SupervisorRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.SupervisorPresenter;
import com.soltabex.mvp.view.ISupervisorView;
import com.soltabex.utils.SpUtils;
import com.soltabex.utils.ToastUtil;
import com.soltabex.utils.Util;

public class SetSuperviorPwdActivity extends BaseMvpActivity<ISupervisorView, SupervisorPresenter> implements ISupervisorView{
    /**
     * Whether the field currently shows plain text. It starts false to match the masked input type
     * set in initView, and each tap on img_show_pwd flips it together with the icon and the input
     * type.
     */
    private boolean mPasswordVisible;
    private ImageView img_show_pwd;
    private EditText edit_supervisor_pwd;
    private Button btn_supervisorPwd;
    private ImageView img_delete_pwd;
    /**
     * Builds the SupervisorPresenter that the submit click sends its request through.
     */
    @Override
    protected SupervisorPresenter createPresenter() {
        return new SupervisorPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_supervisor_pwd;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_show_pwd:
                if (mPasswordVisible) {
                    // Switch back to a masked password
                    mPasswordVisible = false;

                    img_show_pwd.setImageResource(R.mipmap.icon_display_pwd);
                    // Setting the input type again is what re-masks the characters; changing the
                    // icon alone only changes what the user sees.
                    edit_supervisor_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    // Show the password in plain text
                    mPasswordVisible = true;

                    img_show_pwd.setImageResource(R.mipmap.icon_hide_exhibition);
                    edit_supervisor_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.btn_supervisorPwd:
                // The request is sent only when Util.isFastClick() returns true; when it returns
                // false the tap does nothing.
                if (Util.isFastClick()) {
                    SupervisorReqData supervisorReqData = new SupervisorReqData();
                    // The text is sent exactly as typed, with no trimming or length check in this
                    // class.
                    supervisorReqData.setPassword(edit_supervisor_pwd.getText().toString());
                    mPresenter.setSupervisorPwd(supervisorReqData);
                }
                break;
            case R.id.img_delete_pwd:
                // Clearing the text fires both text watchers. They disable the submit button and,
                // in afterTextChanged, hide this clear icon and drop the bold text again.
                edit_supervisor_pwd.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(SetSuperviorPwdActivity.this.getResources().getColor(R.color.transparent));
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        // The back arrow starts a new SettingActivity and finishes this one, the same exit used
        // after a successful save.
        titleBar.setLeftClickListener(v -> {
            Intent intent = new Intent(SetSuperviorPwdActivity.this, SettingActivity.class);
            startActivity(intent);
            finish();
        });

        img_show_pwd = findViewById(R.id.img_show_pwd);
        edit_supervisor_pwd = findViewById(R.id.edit_supervisor_pwd);
        btn_supervisorPwd = findViewById(R.id.btn_supervisorPwd);
        img_delete_pwd = findViewById(R.id.img_delete_pwd);

        img_show_pwd.setOnClickListener(this);
        btn_supervisorPwd.setOnClickListener(this);

        img_delete_pwd.setOnClickListener(this);
        // The password starts out masked
        img_show_pwd.setImageResource(R.mipmap.icon_display_pwd);
        // Matches the initial false value of mPasswordVisible, so the first tap on the eye icon
        // reveals the text.
        edit_supervisor_pwd.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public Dialog getLoadDialog() {
        // Returns null, so this screen has no loading dialog and cancelLoadDialog has nothing to
        // close.
        return null;
    }

    @Override
    public void cancelLoadDialog() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // First watcher: the button is disabled as each edit begins and re-enabled in
        // onTextChanged only if the new text is non-empty. After the last character is deleted, it
        // stays disabled.
        edit_supervisor_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                btn_supervisorPwd.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s == null || s.length() == 0)
                    btn_supervisorPwd.setEnabled(false);
                else
                    btn_supervisorPwd.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Second watcher: onTextChanged shows the clear icon and bold text on every change.
        // afterTextChanged then reads the final text and hides both again when it is empty, so the
        // state after each edit matches the content.
        edit_supervisor_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Show the clear button and bold text only while there is input
                if (StringUtils.isEmpty(edit_supervisor_pwd.getText().toString())) {
                    img_delete_pwd.setVisibility(View.GONE);
                    edit_supervisor_pwd.getPaint().setFakeBoldText(false);
                } else {
                    img_delete_pwd.setVisibility(View.VISIBLE);
                    edit_supervisor_pwd.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                img_delete_pwd.setVisibility(View.VISIBLE);
                edit_supervisor_pwd.getPaint().setFakeBoldText(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(edit_supervisor_pwd.getText().toString())) {
                    img_delete_pwd.setVisibility(View.GONE);
                    edit_supervisor_pwd.getPaint().setFakeBoldText(false);
                } else {
                    img_delete_pwd.setVisibility(View.VISIBLE);
                    edit_supervisor_pwd.getPaint().setFakeBoldText(true);
                }
            }

        });
    }

    @Override
    public void setSupervisorSuccess(SupervisorRes.PayloadBean payEntity) {
        // Shows the fixed success toast, stores SUPERVISOR_STATUS as "1" through SpUtils, then
        // leaves for a new SettingActivity. The payload argument is not read.
        ToastUtil.showCenterToast("\u5bc6\u7801\u8bbe\u7f6e\u6210\u529f");
        SpUtils.SetConfigString("SUPERVISOR_STATUS", "1");
        Intent intent = new Intent(SetSuperviorPwdActivity.this, SettingActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void setSupervisorFail(String msg) {
        // On failure the presenter's message is shown, and the screen stays open with the typed
        // password kept.
        ToastUtil.showCenterToast(msg);

    }
}
