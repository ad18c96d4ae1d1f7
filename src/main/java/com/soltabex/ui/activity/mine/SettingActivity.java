/*
 * Loads and saves the settings screen's state: the voice switch, the terminal selection for voice
 * announcements, the bound phone, the supervisor flag and logout. initData reads stored values
 * from SpUtils and then asks the presenter for the terminal list, which getVoiceListSuccess turns
 * into check boxes through showVoiceList. The switch and each check box send their change at once.
 * The switch's value is held in savingVoiceValue and written to storage only in
 * saveStaffConfigInfoSuccess, while a failure flips the switch back. A successful logout clears
 * storage and moves to the login screen.
 */
package com.soltabex.ui.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.soltabex.R;
import com.soltabex.base.BaseMvpActivity;
import com.soltabex.bean.login.res.AppConfigVo;
import com.soltabex.bean.mine.SettingRes;
import com.soltabex.bean.mine.StaffAppConfigReqData;
import com.soltabex.bean.mine.StaffAppConfigRes;
import com.soltabex.bean.mine.VoiceListRes;
import com.soltabex.bean.mine.VoiceSelcetReqData;
import com.soltabex.bean.mine.VoiceSelectRes;
import com.soltabex.common.TitleBar;
import com.soltabex.mvp.presenter.SettingPresenter;
import com.soltabex.mvp.view.ISettingView;
import com.soltabex.ui.activity.login.BindPhoneActivity;
import com.soltabex.ui.activity.login.LoginActivity;
import com.soltabex.utils.ActivityPageManager;
import com.soltabex.utils.SpUtils;
import com.soltabex.widget.MyDialogBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置: the voice announcement switch (saved as a staff config and kept as YUYIN_KAIGUAN), the
 * terminals whose payments are announced, the bound phone, the supervisor password and logout.
 * The phone and supervisor screens come back here by starting settings again, so this screen
 * closes when it opens them.
 */
public class SettingActivity extends BaseMvpActivity<ISettingView, SettingPresenter> implements ISettingView {

    /**
     * The value saved when the switch is off; on uses R.string.kai, and initData treats any stored
     * value other than that as off.
     */
    private static final String VOICE_OFF = "关";

    private TitleBar titleBar;
    private Switch sw_voice;
    private LinearLayout ll_voice_terminal, ll_bound_phone, ll_supervisor_pwd;
    private TextView tv_bound_phone, tv_supervisor_status;
    private Button btn_logout;
    private MyDialogBuilder mMyDialogBuilder_logout;
    /**
     * The voice terminals as last loaded; their selection is what the check boxes show.
     */
    private final List<VoiceListRes.PayloadBean> voiceList = new ArrayList<>();
    /**
     * The switch value being saved, stored once the save succeeds.
     */
    private String savingVoiceValue;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        titleBar.setTitle("设置");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(Color.parseColor("#030303"));
        titleBar.setLeftImageResource(R.mipmap.icon_left_arrow);
        titleBar.setLeftClickListener(v -> finish());

        sw_voice = findViewById(R.id.sw_voice);
        ll_voice_terminal = findViewById(R.id.ll_voice_terminal);
        ll_bound_phone = findViewById(R.id.ll_bound_phone);
        ll_supervisor_pwd = findViewById(R.id.ll_supervisor_pwd);
        tv_bound_phone = findViewById(R.id.tv_bound_phone);
        tv_supervisor_status = findViewById(R.id.tv_supervisor_status);
        btn_logout = findViewById(R.id.btn_logout);

        ll_bound_phone.setOnClickListener(this);
        ll_supervisor_pwd.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        AppConfigVo kaiGuan = SpUtils.getKaiGuan("YUYIN_KAIGUAN");
        // With no stored config the switch shows off.
        sw_voice.setChecked(kaiGuan != null && getString(R.string.kai).equals(kaiGuan.getConfigItemValue()));
        // Attached after setChecked, so showing the stored state does not trigger a save.
        sw_voice.setOnCheckedChangeListener(voiceSwitchListener);

        String phone = SpUtils.GetConfigString("BOUND_PHONE");
        // "13812345678" shows as "138****5678".
        if (phone.length() == 11) {
            tv_bound_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        } else {
            // Any stored phone that is not 11 characters long counts as unbound.
            tv_bound_phone.setText("未绑定");
        }
        // Only a stored "1" shows the password as set.
        tv_supervisor_status.setText("1".equals(SpUtils.GetConfigString("SUPERVISOR_STATUS")) ? "已设置" : "未设置");

        // The check boxes appear only once getVoiceListSuccess runs.
        mPresenter.getVoiceList();
    }

    /**
     * Runs on every toggle after initData; the id of the stored config goes along, or null when
     * none is stored.
     */
    private final CompoundButton.OnCheckedChangeListener voiceSwitchListener = (buttonView, isChecked) -> {
        AppConfigVo kaiGuan = SpUtils.getKaiGuan("YUYIN_KAIGUAN");
        // Remembered so the success callback stores the same value that was sent.
        savingVoiceValue = isChecked ? getString(R.string.kai) : VOICE_OFF;
        StaffAppConfigReqData data = new StaffAppConfigReqData(kaiGuan == null ? null : kaiGuan.getId(), savingVoiceValue);
        getLoadDialog();
        mPresenter.saveStaffConfigInfo(data);
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bound_phone:
                String phone = SpUtils.GetConfigString("BOUND_PHONE");
                // Same 11-character rule as initData: with a phone, its screen gets the number and
                // settings closes; without one, the bind screen opens and settings stays
                // underneath.
                if (phone.length() == 11) {
                    Intent intent = new Intent(SettingActivity.this, BoundPhoneActivity.class);
                    intent.putExtra("BOUND_PHONE", phone);
                    startActivity(intent);
                    finish();
                } else {
                    startActivity(new Intent(SettingActivity.this, BindPhoneActivity.class));
                }
                break;
            case R.id.ll_supervisor_pwd:
                startActivity(new Intent(SettingActivity.this, GetSmsActivity.class));
                finish();
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
        }
    }

    private void showLogoutDialog() {
        // Built once and reused; the title, content and buttons are set again on every show.
        if (mMyDialogBuilder_logout == null) {
            mMyDialogBuilder_logout = new MyDialogBuilder(this);
        }
        mMyDialogBuilder_logout.setCancelable(true);
        mMyDialogBuilder_logout.withDividerLineShow(true);
        mMyDialogBuilder_logout.withTitle("温馨提示");
        mMyDialogBuilder_logout.withContent("确定退出登录吗？");
        mMyDialogBuilder_logout.showAtCenter(true);
        mMyDialogBuilder_logout.withOppotion("取消", v -> mMyDialogBuilder_logout.dismiss());
        mMyDialogBuilder_logout.withNegativetion("退出", v -> {
            mMyDialogBuilder_logout.dismiss();
            getLoadDialog();
            // The reply arrives in logoutSuccess or logoutFail.
            mPresenter.logout();
        });
        mMyDialogBuilder_logout.show();
    }

    /**
     * One check box per voice terminal; ticking or unticking one saves the whole selection.
     */
    private void showVoiceList() {
        // Cleared first, so each reload replaces the boxes instead of adding to them.
        ll_voice_terminal.removeAllViews();
        for (VoiceListRes.PayloadBean bean : voiceList) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText("终端" + bean.getTermCode());
            checkBox.setTextColor(Color.parseColor("#222222"));
            checkBox.setTextSize(15);
            // Only isSelect 1 ticks a box; the listener is attached after this, so building the
            // list sends nothing.
            checkBox.setChecked(bean.getIsSelect() == 1);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The bean in voiceList is changed in place, so saveVoiceSelect sends the new
                // state.
                bean.setIsSelect(isChecked ? 1 : 0);
                saveVoiceSelect();
            });
            ll_voice_terminal.addView(checkBox);
        }
        // An empty list shows a placeholder instead of boxes.
        if (voiceList.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("暂无终端");
            empty.setTextColor(Color.parseColor("#999999"));
            ll_voice_terminal.addView(empty);
        }
    }

    private void saveVoiceSelect() {
        // Every terminal goes in with its current isSelect, not only the one changed; with three
        // terminals, ticking the second sends three entries with the second at 1.
        List<VoiceSelcetReqData> list = new ArrayList<>();
        for (VoiceListRes.PayloadBean bean : voiceList) {
            VoiceSelcetReqData data = new VoiceSelcetReqData();
            data.setTermId(bean.getTermId());
            data.setTermCode(bean.getTermCode());
            data.setIsSelect(bean.getIsSelect());
            list.add(data);
        }
        getLoadDialog();
        mPresenter.voiceSelect(list);
    }

    @Override
    public Dialog getLoadDialog() {
        dialog.show();
        return dialog;
    }

    @Override
    public void cancelLoadDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void voiceSelectSuccess(VoiceSelectRes result) {
        // The local list already holds the edited selection, so nothing is reloaded.
        ToastUtils.showShort("设置成功");
    }

    @Override
    public void voiceSelectFail(String message) {
        ToastUtils.showShort(message);
        // Shows the selection the server still has.
        mPresenter.getVoiceList();
    }

    @Override
    public void saveStaffConfigInfoSuccess(StaffAppConfigRes.PayloadBean result) {
        // When nothing is stored yet, a new config object holding only the value takes its place.
        AppConfigVo kaiGuan = SpUtils.getKaiGuan("YUYIN_KAIGUAN");
        if (kaiGuan == null) {
            kaiGuan = new AppConfigVo();
        }
        kaiGuan.setConfigItemValue(savingVoiceValue);
        // Stored as JSON under the same key that getKaiGuan is asked for in initData and the
        // switch listener.
        SpUtils.SetConfigString("YUYIN_KAIGUAN", JSON.toJSONString(kaiGuan));
        ToastUtils.showShort("设置成功");
    }

    @Override
    public void saveStaffConfigInfoFail(String message) {
        ToastUtils.showShort(message);
        // Puts the switch back without saving again.
        sw_voice.setOnCheckedChangeListener(null);
        // The switch still shows the rejected value here, so negating it restores the earlier one.
        sw_voice.setChecked(!sw_voice.isChecked());
        sw_voice.setOnCheckedChangeListener(voiceSwitchListener);
    }

    @Override
    public void logoutSuccess(SettingRes result) {
        // Every stored value is cleared before the login screen starts.
        SpUtils.clearAll();
        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
        finish();
        // Finishing this screen is followed by asking ActivityPageManager to finish all
        // activities.
        ActivityPageManager.getInstance().finishAllActivity();
    }

    @Override
    public void logoutFail(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void getVoiceListSuccess(List<VoiceListRes.PayloadBean> result) {
        // A null result leaves the list empty, which shows the placeholder.
        voiceList.clear();
        if (result != null) {
            voiceList.addAll(result);
        }
        showVoiceList();
    }

    @Override
    public void getVoiceListFail(String message) {
        // The boxes already shown stay as they were.
        ToastUtils.showShort(message);
    }
}
