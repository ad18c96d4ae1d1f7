/*
 * Lets the user set a password, send it through the presenter and go on to the main screen on
 * success. initView puts the field in visible mode and reads whether the screen was opened from
 * the splash screen. initData ties the set button and the delete icon to the field's filled state
 * and copies the text into pwd. Both back paths reopen login, but only system back also calls
 * SpUtils.clearAll, and only when the splash flag is set. Resume and pause report the foreground
 * state to MarsServiceProxy.
 */
package com.soltabex.ui.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bridera.mars.skl.wrapper.remote.MarsServiceProxy;
import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.login.req.SetPwdReq;
import com.soltabex.bean.login.res.SetPwdRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.SetPwdPresenter;
import com.soltabex.mvp.view.ISetPwdView;
import com.soltabex.utils.CheckEditForButton;
import com.soltabex.utils.SpUtils;

/**
 * 设置密码页
 * Screen for setting a password, opened from the splash screen or from login.
 */
public class SetPwdActivity extends BaseMvpActivity<ISetPwdView, SetPwdPresenter> implements ISetPwdView {
    private EditText edt_pass_word;
    private Button btn_set;
    private String pwd;
    /**
     * Value of the fromSplash extra, false when absent; only onBackPressed reads it.
     */
    private boolean fromWhere;
    private boolean mPasswordHidden;//改动密码可见的标志
    private ImageView img_delete_newPwd;
    private ImageView img_show_pwd;

    @Override
    protected void onPause() {
        super.onPause();
        MarsServiceProxy.inst.setForeground(false);        //切换到后台了,要向mars service发消息
    }

    @Override
    protected void onResume() {
        super.onResume();
        MarsServiceProxy.inst.setForeground(true);        //切换到前台了,要向mars service发消息
    }

    @Override
    protected SetPwdPresenter createPresenter() {
        return new SetPwdPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_set) {
            //设置密码
            SetPwdReq req = new SetPwdReq();
            // pwd holds the text captured when the listener last reported the field filled, and
            // stays null if that never happened.
            req.setPassword(pwd);
            mPresenter.setPwd(req);
            dialog.show();
        } else if (id == R.id.img_show_pwd) {
            // mPasswordHidden is true while the field is masked; the field starts visible with the
            // flag false.
            if (mPasswordHidden) {
                mPasswordHidden = false;
                //显示密码
                img_show_pwd.setImageResource(R.mipmap.icon_hide_exhibition);
                edt_pass_word.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPasswordHidden = true;
                //隐藏密码
                img_show_pwd.setImageResource(R.mipmap.icon_display_pwd);
                edt_pass_word.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        } else if (id == R.id.img_delete_newPwd) {
            edt_pass_word.setText("");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_set_pwd;
    }

    @Override
    public void initView() {
        edt_pass_word = findViewById(R.id.edt_pass_word);
        img_delete_newPwd = findViewById(R.id.img_delete_newPwd);
        btn_set = findViewById(R.id.btn_set);
        img_show_pwd = findViewById(R.id.img_show_pwd);
        TitleBar titleBar = findViewById(R.id.title_bar);

        btn_set.setOnClickListener(this);
        img_show_pwd.setOnClickListener(this);
        img_delete_newPwd.setOnClickListener(this);

        img_show_pwd.setImageResource(R.mipmap.icon_hide_exhibition);
        edt_pass_word.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        // The title-bar arrow reopens login without the SpUtils.clearAll step that onBackPressed
        // performs.
        titleBar.setLeftClickListener(v -> {
            LoginActivity.openLoginActivity(this);
            finish();
        });
        fromWhere = getIntent().getBooleanExtra("fromSplash", false);//是否从启动页进入
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        CheckEditForButton checkEditForButton = new CheckEditForButton(btn_set);
        checkEditForButton.addEditText(edt_pass_word);
        // With one field, allFilled reflects edt_pass_word alone; the delete icon and the button
        // are shown and enabled together.
        checkEditForButton.setListener(allFilled -> {
            if (allFilled) {
                img_delete_newPwd.setVisibility(View.VISIBLE);
                pwd = edt_pass_word.getText().toString();
                btn_set.setEnabled(true);
            } else {
                img_delete_newPwd.setVisibility(View.GONE);
                btn_set.setEnabled(false);
            }
        });
    }

    @Override
    public void modifySuccess(SetPwdRes res) {
        ToastUtils.showShort("密码设置成功");
        // This screen is finished after the main screen starts, so back from the main screen does
        // not return here.
        startActivity(new Intent(SetPwdActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void modifyFail(String responseMsg) {
        ToastUtils.showShort(responseMsg);
    }

    @Override
    public Dialog getLoadDialog() {
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and by default finishes the activity; the finish call
        // below repeats that.
        super.onBackPressed();
        // Only an entry from the splash screen clears everything through SpUtils before login is
        // reopened.
        if (fromWhere) {
            SpUtils.clearAll();
        }
        LoginActivity.openLoginActivity(this);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
