/*
 * Runs the screen for changing the login password. It has two masked fields, each with a clear
 * icon and a show/hide toggle, and a submit button. The submit click checks that the old password
 * is non-empty, the new one is non-empty, and the two differ, in that order, before passing both
 * to the presenter. On success the stored token is emptied, LoginActivity opens and
 * ActivityPageManager closes all activities. onPause and onResume tell MarsServiceProxy whether
 * the app is in the foreground. Several listeners write the submit button's enabled state, and
 * onClick repeats the checks itself.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.mine.ChangePwdReqData;
import com.soltabex.bean.mine.ChangePwdRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.ChangePwdPresenter;
import com.soltabex.mvp.view.IChangePwdView;
import com.soltabex.ui.activity.login.LoginActivity;
import com.soltabex.utils.ActivityPageManager;
import com.soltabex.utils.CheckEditForButton;
import com.soltabex.utils.SpUtils;

public class ChangePwdActivity extends BaseMvpActivity<IChangePwdView, ChangePwdPresenter> implements IChangePwdView {
    private Button btn_changePwd;
    private EditText edit_oldpwd;
    private EditText edit_newpwd;
    private ImageView img_delete_pwd1;
    private ImageView img_delete_pwd2;
    private ImageView img_show_pwd1;
    private ImageView img_show_pwd2;
    /**
     * Both flags start false, which matches the masked input type set in initView; each toggle
     * click flips its flag.
     */
    private boolean mPasswordVisible1;
    private boolean mPasswordVisible2;
    private TitleBar titleBar;

    @Override
    protected ChangePwdPresenter createPresenter() {
        return new ChangePwdPresenter();
    }


    @Override
    protected void onPause() {
        super.onPause();

        //将应用程序的状态设置为后台状态
        MarsServiceProxy.inst.setForeground(false);


    }

    @Override
    protected void onResume() {
        super.onResume();

        //将应用程序的状态设置为前台状态
        MarsServiceProxy.inst.setForeground(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_changePwd:
                // Both values are read once, so all three checks see the same text.
                String oldpwd = edit_oldpwd.getText().toString();
                String newpwd = edit_newpwd.getText().toString();
                // Only the first failing check shows its toast, and nothing is sent. For example,
                // old "abc" with new "abc" passes the two empty checks and stops at the equality
                // toast.
                if (TextUtils.isEmpty(oldpwd)){
                    ToastUtils.showShort("原始密码不能为空");
                }else {
                    if (TextUtils.isEmpty(newpwd)){
                        ToastUtils.showShort("新密码不能为空");
                    }else {
                        // TextUtils.equals compares content, so identical text in both fields is
                        // rejected.
                        if (TextUtils.equals(newpwd,oldpwd)){
                            ToastUtils.showShort("新密码和原密码不能一样");
                        }else {
                            ChangePwdReqData changePwdReqData = new ChangePwdReqData();
                            changePwdReqData.setOldPassword(oldpwd);
                            changePwdReqData.setNewPassword(newpwd);
                            // No loading dialog is shown here; the result arrives through
                            // changepwdSuccess or changepwdFail.
                            mPresenter.changePwd(changePwdReqData);
                        }
                    }
                }
                break;
            case R.id.img_show_pwd1:
                // Visible becomes masked with the display icon, and masked becomes visible with
                // the hide icon. The flag, the icon and the input type change together so they
                // stay consistent.
                if (mPasswordVisible1){
                    mPasswordVisible1 = false;
                    img_show_pwd1.setImageResource(R.mipmap.icon_display_pwd);
                    //密码不可见 输入内容被隐藏
                    edit_oldpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else{
                    mPasswordVisible1 = true;
                    img_show_pwd1.setImageResource(R.mipmap.icon_hide_exhibition);
                    //密码可见
                    edit_oldpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.img_show_pwd2:
                // Same toggle as the old-password field, applied to the new-password field and its
                // own flag.
                if (mPasswordVisible2){
                    mPasswordVisible2 = false;
                    img_show_pwd2.setImageResource(R.mipmap.icon_display_pwd);
                    //密码不可见 输入内容被隐藏
                    edit_newpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }else{
                    mPasswordVisible2 = true;
                    img_show_pwd2.setImageResource(R.mipmap.icon_hide_exhibition);
                    //密码可见
                    edit_newpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.img_delete_pwd1:
                // Clearing the text runs the field's TextWatcher, which hides the matching clear
                // icon once the field is empty.
                edit_oldpwd.setText("");
                break;
            case R.id.img_delete_pwd2:
                edit_newpwd.setText("");
                break;
        }
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        // 设置字体大小sp
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        // 增加左边的图片按钮
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);

        // 设置左边图片按钮的点击事件
        titleBar.setLeftClickListener(
                view -> {
                    // Back just finishes this activity and returns to whatever lies below it.
                    finish();
                }
        );
        edit_oldpwd = findViewById(R.id.edit_oldpwd);
        edit_newpwd = findViewById(R.id.edit_newpwd);

        img_delete_pwd1 = findViewById(R.id.img_delete_pwd1);
        img_delete_pwd2 = findViewById(R.id.img_delete_pwd2);
        img_show_pwd1 = findViewById(R.id.img_show_pwd1);
        img_show_pwd2 = findViewById(R.id.img_show_pwd2);
        img_delete_pwd1.setOnClickListener(this);
        img_delete_pwd2.setOnClickListener(this);
        img_show_pwd1.setOnClickListener(this);
        img_show_pwd2.setOnClickListener(this);

        btn_changePwd = findViewById(R.id.btn_changePwd);
        btn_changePwd.setOnClickListener(this);

        // This watcher disables the button before each edit of the new password and enables it
        // during the edit. After any edit the button is therefore enabled, but onClick still
        // rejects an empty field with a toast.
        edit_newpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                btn_changePwd.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                btn_changePwd.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The button starts disabled until one of the listeners enables it.
        btn_changePwd.setEnabled(false);

        // The initial icons and masked input types match the false visibility flags.
        img_show_pwd1.setImageResource(R.mipmap.icon_display_pwd);
        img_show_pwd2.setImageResource(R.mipmap.icon_display_pwd);

        //密码不可见 输入内容被隐藏
        edit_oldpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edit_newpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Needs initView to have run first, because it uses btn_changePwd and both fields.
        CheckEditForButton checkEditForButton = new CheckEditForButton(btn_changePwd);
        checkEditForButton.addEditText(edit_oldpwd,edit_newpwd);
        // The button is enabled exactly when the listener reports that both fields have content.
        checkEditForButton.setListener(hasContent -> {
            if (hasContent){
                btn_changePwd.setEnabled(true);
            }else {
                btn_changePwd.setEnabled(false);
            }
        });

        // beforeTextChanged reflects the old text and onTextChanged forces the icon visible and
        // bold; afterTextChanged settles both from the final text. The clear icon and bold text
        // therefore end up shown only while the field is non-empty.
        edit_oldpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (StringUtils.isEmpty(edit_oldpwd.getText().toString())){
                    img_delete_pwd1.setVisibility(View.GONE);
                    edit_oldpwd.getPaint().setFakeBoldText(false);  // 取消字体加粗
                }else {
                    img_delete_pwd1.setVisibility(View.VISIBLE);
                    edit_oldpwd.getPaint().setFakeBoldText(true);  // 字体加粗
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                img_delete_pwd1.setVisibility(View.VISIBLE);
                edit_oldpwd.getPaint().setFakeBoldText(true);  // 字体加粗
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(edit_oldpwd.getText().toString())){
                    img_delete_pwd1.setVisibility(View.GONE);
                    edit_oldpwd.getPaint().setFakeBoldText(false);  // 取消字体加粗
                }else {
                    img_delete_pwd1.setVisibility(View.VISIBLE);
                    edit_oldpwd.getPaint().setFakeBoldText(true);  // 字体加粗
                }
            }

        });
        // Same icon and bold handling as the old-password field, applied to the new-password
        // field.
        edit_newpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (StringUtils.isEmpty(edit_newpwd.getText().toString())){
                    img_delete_pwd2.setVisibility(View.GONE);
                    edit_newpwd.getPaint().setFakeBoldText(false);  // 取消字体加粗
                }else {
                    img_delete_pwd2.setVisibility(View.VISIBLE);
                    edit_newpwd.getPaint().setFakeBoldText(true);  // 字体加粗
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                img_delete_pwd2.setVisibility(View.VISIBLE);
                edit_newpwd.getPaint().setFakeBoldText(true);  // 字体加粗
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(edit_newpwd.getText().toString())){
                    img_delete_pwd2.setVisibility(View.GONE);
                    edit_newpwd.getPaint().setFakeBoldText(false);  // 取消字体加粗
                }else {
                    img_delete_pwd2.setVisibility(View.VISIBLE);
                    edit_newpwd.getPaint().setFakeBoldText(true);  // 字体加粗
                }
            }
        });
    }

    @Override
    public void changepwdSuccess(ChangePwdRes res) {
        ToastUtils.showShort("修改密码成功，返回登录页面");
        // Emptying the stored token, then opening LoginActivity, forces a fresh sign-in with the
        // new password.
        SpUtils.SetConfigString("TOKEN", "");
        startActivity(new Intent(ChangePwdActivity.this, LoginActivity.class));
        finish();
        // Runs after this activity's own finish, so every other activity tracked by
        // ActivityPageManager is closed as well.
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void changepwdFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public Dialog getLoadDialog() {
        // This screen uses no loading dialog, so there is nothing for cancelLoadDialog to dismiss.
        return null;
    }

    @Override
    public void cancelLoadDialog() {

    }
}
