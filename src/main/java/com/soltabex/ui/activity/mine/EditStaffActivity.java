/*
 * Edits or invites one staff member, choosing the mode once in initView from whether the "list"
 * extra parses into a staff record. initData then shapes the form to that mode, and the save
 * button sends either an update or an invite through EditStaffPresenter. Inviting needs two round
 * trips in order: sendSms first, whose smsSuccess stores randomCode and starts a 60-second
 * countdown, then inviteStaff, which refuses to send without that code. Each save or delete shows
 * the shared load dialog before its request. Success callbacks toast and close the screen, and
 * failure callbacks only toast.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.login.req.SendSmsReq;
import com.soltabex.bean.login.res.SmsRes;
import com.soltabex.bean.mine.DeleteStaffRes;
import com.soltabex.bean.mine.InviteStaffReqData;
import com.soltabex.bean.mine.InviteStaffRes;
import com.soltabex.bean.mine.StaffRes;
import com.soltabex.bean.mine.UpdateStaffReqData;
import com.soltabex.bean.mine.UpdateStaffRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.EditStaffPresenter;
import com.soltabex.mvp.view.IEditStaffView;
import com.soltabex.utils.CountDownTimerUtils;
import com.soltabex.utils.RegulaUtil;
import com.soltabex.widget.MyDialogBuilder;

/**
 * Edits one staff member, passed from StaffManageActivity as JSON under "list" (name, position,
 * enabled or not, delete), or, without that extra, invites a new one by name, position, phone and
 * the SMS code sent to that phone.
 */
public class EditStaffActivity extends BaseMvpActivity<IEditStaffView, EditStaffPresenter> implements IEditStaffView {

    /**
     * userStatus values as StaffManageAdapter shows them.
     */
    private static final int STATUS_DISABLED = 0;
    private static final int STATUS_ENABLED = 1;
    /**
     * Inactive members keep this status on every update, since the switch is hidden for them.
     */
    private static final int STATUS_INACTIVE = 2;

    private TitleBar titleBar;
    private EditText et_staff_name, et_staff_position, et_staff_mobile, et_sms_code;
    private LinearLayout ll_sms_code, ll_staff_status;
    private TextView tv_get_code;
    private Switch sw_staff_status;
    private Button btn_save_staff, btn_delete_staff;
    private MyDialogBuilder mMyDialogBuilder_delete;
    /**
     * Created anew for each SMS sent and cancelled in onDestroy, so it stops driving tv_get_code
     * once the screen is gone.
     */
    private CountDownTimerUtils countDownTimer;

    /**
     * The staff member being edited; null when inviting.
     */
    private StaffRes.PayloadBean.ListBean staff;
    /**
     * From the last SMS sent; goes back with the code the new staff member received.
     */
    private String randomCode;

    @Override
    protected EditStaffPresenter createPresenter() {
        return new EditStaffPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_edit_staff;
    }

    @Override
    public void initView() {
        // An absent or empty extra leaves staff null, which puts every later branch into invite
        // mode.
        String staffJson = getIntent().getStringExtra("list");
        if (!TextUtils.isEmpty(staffJson)) {
            staff = JSON.parseObject(staffJson, StaffRes.PayloadBean.ListBean.class);
        }

        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        // staff must already be parsed here, as the title and initData both depend on it.
        titleBar.setTitle(staff != null ? "编辑员工" : "邀请员工");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> finish());

        et_staff_name = findViewById(R.id.et_staff_name);
        et_staff_position = findViewById(R.id.et_staff_position);
        et_staff_mobile = findViewById(R.id.et_staff_mobile);
        et_sms_code = findViewById(R.id.et_sms_code);
        ll_sms_code = findViewById(R.id.ll_sms_code);
        ll_staff_status = findViewById(R.id.ll_staff_status);
        tv_get_code = findViewById(R.id.tv_get_code);
        sw_staff_status = findViewById(R.id.sw_staff_status);
        btn_save_staff = findViewById(R.id.btn_save_staff);
        btn_delete_staff = findViewById(R.id.btn_delete_staff);

        // All three clicks are routed by onClick below.
        tv_get_code.setOnClickListener(this);
        btn_save_staff.setOnClickListener(this);
        btn_delete_staff.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (staff != null) {
            et_staff_name.setText(staff.getUserName());
            et_staff_position.setText(staff.getUserPosition());
            et_staff_mobile.setText(staff.getUserMobile());
            // The phone is the staff member's login and is not changed here.
            et_staff_mobile.setEnabled(false);
            ll_sms_code.setVisibility(View.GONE);
            // A member who has not activated yet has no enabled state to switch.
            if (staff.getUserStatus() == STATUS_INACTIVE) {
                ll_staff_status.setVisibility(View.GONE);
            } else {
                ll_staff_status.setVisibility(View.VISIBLE);
                // Only status 1 ticks the switch; 0, and any other value besides 2, leaves it off.
                sw_staff_status.setChecked(staff.getUserStatus() == STATUS_ENABLED);
            }
            btn_delete_staff.setVisibility(View.VISIBLE);
        } else {
            ll_sms_code.setVisibility(View.VISIBLE);
            ll_staff_status.setVisibility(View.GONE);
            btn_delete_staff.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                sendSms();
                break;
            case R.id.btn_save_staff:
                // A non-null staff means edit mode, where save sends an update; otherwise it sends
                // an invite.
                if (staff != null) {
                    updateStaff();
                } else {
                    inviteStaff();
                }
                break;
            case R.id.btn_delete_staff:
                showDeleteDialog();
                break;
        }
    }

    private void sendSms() {
        String mobile = et_staff_mobile.getText().toString().trim();
        // An invalid number stops here with a toast, and nothing is sent.
        if (!RegulaUtil.isMatchered(mobile)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        SendSmsReq sendSmsReq = new SendSmsReq();
        sendSmsReq.setMsgType(1);
        sendSmsReq.setUserMobile(mobile);
        // No load dialog is shown for this request; the reply arrives in smsSuccess or smsFail.
        mPresenter.sendSms(sendSmsReq);
    }

    private void updateStaff() {
        String name = et_staff_name.getText().toString().trim();
        // Only the name is required; an empty position is sent as an empty string.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入员工姓名");
            return;
        }
        UpdateStaffReqData data = new UpdateStaffReqData();
        data.setId(staff.getId());
        data.setUserName(name);
        data.setUserPosition(et_staff_position.getText().toString().trim());
        // An inactive member's status goes back unchanged; otherwise the switch decides, so
        // switched off gives 0 and switched on gives 1.
        if (staff.getUserStatus() == STATUS_INACTIVE) {
            data.setUserStatus(STATUS_INACTIVE);
        } else {
            data.setUserStatus(sw_staff_status.isChecked() ? STATUS_ENABLED : STATUS_DISABLED);
        }
        getLoadDialog();
        mPresenter.updateStaff(data);
    }

    private void inviteStaff() {
        String name = et_staff_name.getText().toString().trim();
        String mobile = et_staff_mobile.getText().toString().trim();
        String code = et_sms_code.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入员工姓名");
            return;
        }
        if (!RegulaUtil.isMatchered(mobile)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        // Checked before the typed code, so a user who types a code without ever requesting one is
        // told to request it first.
        if (TextUtils.isEmpty(randomCode)) {
            ToastUtils.showShort("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        InviteStaffReqData data = new InviteStaffReqData();
        data.setUserName(name);
        data.setUserPosition(et_staff_position.getText().toString().trim());
        data.setUserMobile(mobile);
        data.setVerificationCode(code);
        // Both the typed code and the randomCode from the most recent smsSuccess go into the
        // request.
        data.setRandomCode(randomCode);
        getLoadDialog();
        mPresenter.saveStaff(data);
    }

    private void showDeleteDialog() {
        // Built once and reused; the title, content and buttons are set again on every show.
        if (mMyDialogBuilder_delete == null) {
            mMyDialogBuilder_delete = new MyDialogBuilder(this);
        }
        mMyDialogBuilder_delete.setCancelable(true);
        mMyDialogBuilder_delete.withDividerLineShow(true);
        mMyDialogBuilder_delete.withTitle("温馨提示");
        mMyDialogBuilder_delete.withContent("确定删除该员工吗？");
        mMyDialogBuilder_delete.showAtCenter(true);
        mMyDialogBuilder_delete.withOppotion("取消", v -> mMyDialogBuilder_delete.dismiss());
        mMyDialogBuilder_delete.withNegativetion("删除", v -> {
            mMyDialogBuilder_delete.dismiss();
            getLoadDialog();
            // staff is non-null here because the delete button is only visible in edit mode.
            mPresenter.deleteStaff(staff.getId());
        });
        mMyDialogBuilder_delete.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no SMS was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public Dialog getLoadDialog() {
        // dialog comes from the base class; the update, invite and delete paths call this to show
        // it before their requests.
        dialog.show();
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        // The null and showing checks let this be called when nothing is on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void saveStaffSucess(InviteStaffRes result) {
        ToastUtils.showShort("邀请成功");
        finish();
    }

    @Override
    public void saveStaffFail(String message) {
        // The screen stays open with the form as typed, so the user can correct it and retry.
        ToastUtils.showShort(message);
    }

    @Override
    public void deleteStaffSucess(DeleteStaffRes result) {
        ToastUtils.showShort("删除成功");
        finish();
    }

    @Override
    public void deleteStaffFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void updateStaffSucess(UpdateStaffRes result) {
        ToastUtils.showShort("保存成功");
        finish();
    }

    @Override
    public void updateStaffFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void smsSuccess(SmsRes.PayloadBean result) {
        // A null payload clears randomCode, so inviteStaff will ask for a new code.
        randomCode = result == null ? null : result.getRandomCode();
        ToastUtils.showShort("验证码已发送");
        // Stops the timer of an earlier send, so two timers never drive tv_get_code at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60000 ms in 1000 ms ticks, that is 60 ticks.
        countDownTimer = new CountDownTimerUtils(tv_get_code, 60000, 1000);
        countDownTimer.start();
    }

    @Override
    public void smsFail(String message) {
        ToastUtils.showShort(message);
    }
}
