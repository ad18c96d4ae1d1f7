/*
 * Robolectric tests for the settings area: payment announcements gated by the voice switch, voice
 * terminal and switch choices that persist across logout, password change and its rules, the bound
 * phone change through codes to both phones, and a supervisor password that a refund then uses.
 * Tests reach the settings screen through minePage and settings, which also set the shared main
 * field later used as an intent context. typeCode fills the boxes of a code view and idles the
 * main looper so the code is handled before the next check.
 */
package com.soltabex.mine;

import static com.soltabex.TestSupport.latestToast;
import static com.soltabex.TestSupport.next;
import static com.soltabex.TestSupport.tap;
import static com.soltabex.TestSupport.tapText;
import static com.soltabex.TestSupport.type;
import static com.soltabex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.TestSupport;
import com.soltabex.ui.activity.home.ADetailActivity;
import com.soltabex.ui.activity.login.LoginActivity;
import com.soltabex.ui.activity.mine.BoundPhoneActivity;
import com.soltabex.ui.activity.mine.ChangePhoneActivity;
import com.soltabex.ui.activity.mine.ChangePwdActivity;
import com.soltabex.ui.activity.mine.GetSmsActivity;
import com.soltabex.ui.activity.mine.SetSuperviorPwdActivity;
import com.soltabex.ui.activity.mine.SettingActivity;
import com.soltabex.utils.SpUtils;
import com.soltabex.widget.SmsCodeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {

    private StandIns standIns;
    /**
     * Set by minePage and null before it; the supervisor test builds its refund intent from it, so
     * it relies on settings() having run first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        standIns = TestSupport.standIns();
    }

    private void minePage() {
        TestSupport.loginAs("boss01", "Boss@2024");
        main = TestSupport.openMain();
        tap(main, R.id.ll_mine);
    }

    /**
     * Goes through the mine tab into settings and returns the opened SettingActivity.
     */
    private SettingActivity settings() {
        minePage();
        tap(main, R.id.ll_setting);
        return next(main, SettingActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the code into a SecurityCodeView's boxes, as a person does. */
    private static void typeCode(View root, String code) {
        // Walks the view tree and sets the whole code into every EditText found, then idles so
        // text watchers and posted work run.
        if (root instanceof EditText) {
            ((EditText) root).setText(code);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                typeCode(((ViewGroup) root).getChildAt(i), code);
            }
        }
        // Runs after every recursive call too, so the looper is idled once per visited view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void paymentsAreAnnouncedOnlyWhileTheVoiceSwitchIsOn() throws IOException {
        // Each sound the announcer plays is recorded; an announcement ends with "yuan".
        List<DataSource> played = new ArrayList<>();
        // File descriptor sources are reduced to their offset, so a sound played from the asset
        // file compares equal to the DataSource built from that asset's start offset below.
        DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
        // Called for each sound the media player is given; the MediaInfo gives zero duration and
        // no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> {
            // Guarded because the waits below read the same list.
            synchronized (played) {
                played.add(sound);
            }
            return new ShadowMediaPlayer.MediaInfo(0, 0);
        });
        DataSource yuan;
        // The asset's start offset identifies the yuan sound, the last sound of an announcement.
        try (AssetFileDescriptor file = RuntimeEnvironment.getApplication().getAssets().openFd("sound/tts_yuan.mp3")) {
            yuan = DataSource.toDataSource(String.valueOf(file.getStartOffset()));
        }
        SettingActivity settings = settings();
        View voice = settings.findViewById(R.id.sw_voice);
        // Payments reach the app only after the backend has an authenticated device, so the test
        // waits for it before switching.
        waitUntil("the long link", () -> !standIns.authenticatedDevices().isEmpty());
        // The first click turns announcements off; the saved switch value is polled before paying.
        voice.performClick();
        waitUntil("the switch saved", () -> "关".equals(SpUtils.getKaiGuan("YUYIN_KAIGUAN").getConfigItemValue()));
        standIns.recordPayment(201, "2", "1234.56");
        // Waiting for the acknowledgement makes sure the first payment was handled while the
        // switch was off.
        waitUntil("the first bill", () -> standIns.acknowledgedMessages().size() == 1);
        voice.performClick();
        waitUntil("the switch saved", () -> "开".equals(SpUtils.getKaiGuan("YUYIN_KAIGUAN").getConfigItemValue()));
        standIns.recordPayment(201, "2", "8.00");
        waitUntil("the announcement", () -> {
            synchronized (played) {
                return played.contains(yuan);
            }
        });
        synchronized (played) {
            // A count of three shows the first payment played nothing.
            assertEquals("success, 8, yuan: the second payment only", 3, played.size());
        }
    }

    @Test
    public void voiceTerminalsAndSwitchStayWithTheAccountAfterLogout() {
        // Checks the masked bound phone and supervisor status, changes the terminal selection and
        // the voice switch, logs out, logs in again and expects the switch off, the first terminal
        // ticked and the second unticked.
        SettingActivity settings = settings();
        assertEquals("138****0001", text(settings, R.id.tv_bound_phone));
        assertEquals("已设置", text(settings, R.id.tv_supervisor_status));
        LinearLayout terminals = settings.findViewById(R.id.ll_voice_terminal);
        waitUntil("the voice terminals", () -> terminals.getChildCount() == 2);
        CheckBox second = (CheckBox) terminals.getChildAt(1);
        assertEquals("终端66010002", second.getText().toString());
        assertTrue(second.isChecked());
        second.performClick();
        waitUntil("the selection saved", () -> "设置成功".equals(latestToast()));
        // Clears toasts so the next wait cannot match the identical toast from the terminal
        // change.
        ShadowToast.reset();
        settings.findViewById(R.id.sw_voice).performClick();
        waitUntil("the switch saved", () -> "设置成功".equals(latestToast()));

        // Kept to check afterwards that the backend dropped this session.
        String token = SpUtils.GetConfigString("TOKEN");
        tap(settings, R.id.btn_logout);
        // This dialog button confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        next(settings, LoginActivity.class);
        assertEquals("", SpUtils.GetConfigString("TOKEN"));
        assertNull(standIns.api().session(token));

        SettingActivity again = settings();
        assertFalse(((CompoundButton) again.findViewById(R.id.sw_voice)).isChecked());
        LinearLayout reloaded = again.findViewById(R.id.ll_voice_terminal);
        waitUntil("the voice terminals", () -> reloaded.getChildCount() == 2);
        assertTrue(((CheckBox) reloaded.getChildAt(0)).isChecked());
        assertFalse(((CheckBox) reloaded.getChildAt(1)).isChecked());
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatLogsIn() {
        // Changes the password, is sent to the login screen with the token cleared, and must be
        // refused with the old password and admitted with the new one.
        minePage();
        tap(main, R.id.ll_change_pwd);
        ChangePwdActivity change = next(main, ChangePwdActivity.class);
        type(change, R.id.edit_oldpwd, "Boss@2024");
        type(change, R.id.edit_newpwd, "Shop#2025");
        tap(change, R.id.btn_changePwd);
        LoginActivity login = next(change, LoginActivity.class);
        assertEquals("", SpUtils.GetConfigString("TOKEN"));
        type(login, R.id.text_account, "boss01");
        type(login, R.id.edt_login_pwd, "Boss@2024");
        tap(login, R.id.img_btn_sel_pbox);
        tap(login, R.id.btn_accountLogin);
        // The wrong password keeps the login screen open, so the same screen is used to try the
        // new password.
        waitUntil("the refusal", () -> "账号或密码错误".equals(latestToast()));
        type(login, R.id.edt_login_pwd, "Shop#2025");
        tap(login, R.id.btn_accountLogin);
        next(login, MainActivity.class);
    }

    @Test
    public void passwordChangeRules() {
        TestSupport.loginAs("boss01", "Boss@2024");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        // Covers each refusal in order: missing old password, missing new password, new equal to
        // old, and an old password the server rejects.
        View button = change.findViewById(R.id.btn_changePwd);
        // An empty field keeps the button off; the tap handler says which one is missing.
        type(change, R.id.edit_newpwd, "Shop#2025");
        // Only the new password is filled, so the button stays disabled.
        assertFalse(button.isEnabled());
        // The tap still reaches the handler, which names the empty old password field.
        tap(change, R.id.btn_changePwd);
        assertEquals("原始密码不能为空", latestToast());
        type(change, R.id.edit_oldpwd, "Boss@2024");
        type(change, R.id.edit_newpwd, "");
        tap(change, R.id.btn_changePwd);
        assertEquals("新密码不能为空", latestToast());
        type(change, R.id.edit_newpwd, "Boss@2024");
        tap(change, R.id.btn_changePwd);
        assertEquals("新密码和原密码不能一样", latestToast());
        // Both fields filled and different, so the button is enabled, but the server refuses the
        // wrong old password and the screen stays open.
        type(change, R.id.edit_oldpwd, "Boss@2023");
        type(change, R.id.edit_newpwd, "Shop#2025");
        assertTrue(button.isEnabled());
        tap(change, R.id.btn_changePwd);
        waitUntil("the refusal", () -> "原密码错误".equals(latestToast()));
        assertFalse(change.isFinishing());
    }

    @Test
    public void boundPhoneChangesAfterCodesToTheOldAndTheNewPhone() {
        // A code to the old phone, wrong then resent and correct, opens the change screen; a code
        // to the new phone then saves it locally and on the account.
        SettingActivity settings = settings();
        tap(settings, R.id.ll_bound_phone);
        BoundPhoneActivity bound = next(settings, BoundPhoneActivity.class);
        // The bound phone screen shows the number masked with spaces around the hidden digits.
        assertEquals("138 **** 0001", text(bound, R.id.t_phone));
        tap(bound, R.id.btn_getSMScode);
        waitUntil("the code dialog", () -> ShadowDialog.getLatestDialog() instanceof SmsCodeDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        typeCode(first.getWindow().getDecorView(), "000000");
        waitUntil("the refusal", () -> "验证码输入错误".equals(latestToast()));
        // Idling 61 seconds lets the resend countdown finish so the resend link can be tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        tapText(first.getWindow().getDecorView(), "重新获取");
        // Resending opens a new code dialog and closes the first one.
        waitUntil("the second code", () -> ShadowDialog.getLatestDialog() != first);
        assertFalse(first.isShowing());
        // Two codes were sent, the first and the resent one.
        assertEquals(2, standIns.smsOutbox().size());
        typeCode(ShadowDialog.getLatestDialog().getWindow().getDecorView(), standIns.lastSmsCode("13800000001"));
        ChangePhoneActivity change = next(bound, ChangePhoneActivity.class);

        // The new number needs its own code before the change is confirmed.
        type(change, R.id.edt_phone_num, "13900000009");
        tap(change, R.id.tv_getSms);
        waitUntil("the new phone's code", () -> !change.findViewById(R.id.tv_getSms).isEnabled());
        type(change, R.id.edt_sms, standIns.lastSmsCode("13900000009"));
        tap(change, R.id.btn_confirm);
        SettingActivity back = next(change, SettingActivity.class);
        assertEquals("139****0009", text(back, R.id.tv_bound_phone));
        assertEquals("13900000009", SpUtils.GetConfigString("BOUND_PHONE"));
        assertEquals("13900000009", standIns.account("boss01").get("userMobile").getAsString());
    }

    @Test
    public void supervisorPasswordIsSetAfterTheCodeAndRefundsTakeIt() {
        // The supervisor password is set after a code to the bound phone, then used to approve a
        // refund on the first seeded trade.
        SettingActivity settings = settings();
        tap(settings, R.id.ll_supervisor_pwd);
        GetSmsActivity sms = next(settings, GetSmsActivity.class);
        // The resend link counts down once the code is sent.
        waitUntil("the code", () -> TestSupport.withText(sms.findViewById(R.id.scv_codeview), "重新获取") == null);
        // A wrong code is refused and the code screen stays open for another try.
        typeCode(sms.findViewById(R.id.scv_codeview), "000000");
        waitUntil("the refusal", () -> "验证码错误".equals(latestToast()));
        typeCode(sms.findViewById(R.id.scv_codeview), standIns.lastSmsCode("13800000001"));
        SetSuperviorPwdActivity supervisor = next(sms, SetSuperviorPwdActivity.class);
        type(supervisor, R.id.edit_supervisor_pwd, "135790");
        // Shown in plain text, it stays a text field.
        tap(supervisor, R.id.img_show_pwd);
        // Masking with TYPE_MASK_CLASS keeps only the class bits, so any variation flags do not
        // affect the check.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) supervisor.findViewById(R.id.edit_supervisor_pwd)).getInputType() & InputType.TYPE_MASK_CLASS);
        TestSupport.passTapThrottle();
        tap(supervisor, R.id.btn_supervisorPwd);
        SettingActivity back = next(supervisor, SettingActivity.class);
        assertEquals("已设置", text(back, R.id.tv_supervisor_status));
        // The backend must hold the new password as the director password.
        assertEquals("135790", standIns.api().getDirectorPassword());

        // The first seeded trade is handed to the detail screen as JSON, the form in which its
        // tradeListBean extra is given.
        JsonObject trade = standIns.trades().get(0).getAsJsonObject();
        ADetailActivity detail = Robolectric.buildActivity(ADetailActivity.class,
                new Intent(main, ADetailActivity.class).putExtra("tradeListBean", trade.toString())).setup().get();
        waitUntil("the refund button", () -> detail.findViewById(R.id.btn_refund_amount).getVisibility() == View.VISIBLE);
        tap(detail, R.id.btn_refund_amount);
        View refund = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) refund.findViewById(R.id.et_refund_account)).setText("1.00");
        ((EditText) refund.findViewById(R.id.et_refund_pwd)).setText("135790");
        // The refund dialog takes an amount and the supervisor password just set.
        refund.findViewById(R.id.tv_refund_ok).performClick();
        // The refund button is hidden after the refund succeeds, and the backend must hold a
        // refund for the trade.
        waitUntil("the refund", () -> detail.findViewById(R.id.btn_refund_amount).getVisibility() == View.GONE);
        assertNotNull(TestSupport.refundOf(standIns, trade));
    }
}
