/*
 * Drives the login screens under Robolectric against StandIns, whose handle setUp keeps for each
 * test and whose SMS outbox, sent codes and account fields the tests read back. Each test types
 * and taps through real activities with TestSupport helpers. It then waits with waitUntil for the
 * asynchronous answer, either a toast or the next started intent, and feeds that intent to
 * Robolectric.buildActivity so the flow goes on in the following screen. Success is judged by what
 * SpUtils stored and what the StandIns account now holds.
 */
package com.soltabex.ui;

import static com.soltabex.TestSupport.latestToast;
import static com.soltabex.TestSupport.tap;
import static com.soltabex.TestSupport.type;
import static com.soltabex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.TestSupport;
import com.soltabex.push.PushUtils;
import com.soltabex.ui.activity.login.BindPhoneActivity;
import com.soltabex.ui.activity.login.LoginActivity;
import com.soltabex.ui.activity.login.RetrieveActivity;
import com.soltabex.ui.activity.login.RetrieveSmsPwdActivity;
import com.soltabex.ui.activity.login.SetPwdActivity;
import com.soltabex.ui.activity.message.WebviewActivity;
import com.soltabex.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import cn.jpush.android.api.JPushInterface;
import standin.StandIns;

/** Jobs 2-7: logging in by password or SMS code, binding a phone, setting or retrieving a password, reading the agreements. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Compared as a whole string, so any change to the app's wording must be copied here.
     */
    private static final String AGREEMENT_TOAST = "请勾选同意“云合付商家平台服务协议”和“隐私政策”后进行登录";

    /**
     * Read for the SMS outbox, the last code sent to a number and the stored account fields.
     */
    private StandIns standIns;

    @Before
    public void setUp() {
        standIns = TestSupport.standIns();
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Taps the password-login entry first, as a user does, before typing into the account
        // field.
        tap(login, R.id.login_pwd_login);
        type(login, R.id.text_account, "boss01");
        // With an account typed but no password the button stays disabled; once the password is
        // typed it is enabled.
        assertFalse(login.findViewById(R.id.btn_accountLogin).isEnabled());
        // The picture buttons say what they do.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清除", TestSupport.drawnWords(login.findViewById(R.id.img_delete_b2b)));
        assertEquals("显示", TestSupport.drawnWords(login.findViewById(R.id.img_show_pwd)));
        type(login, R.id.edt_login_pwd, "Boss@2023");
        assertTrue(login.findViewById(R.id.btn_accountLogin).isEnabled());
        tap(login, R.id.btn_accountLogin);
        // With the agreement box unticked the tap ends in the agreement toast.
        assertEquals(AGREEMENT_TOAST, latestToast());

        // Ticks the box; Boss@2023 is not boss01's password, so the login is refused.
        tap(login, R.id.img_btn_sel_pbox);
        tap(login, R.id.btn_accountLogin);
        // The refusal comes asynchronously, hence waitUntil; no screen may have been started by
        // it.
        waitUntil("the refusal", () -> "账号或密码错误".equals(latestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // Boss@2024 is the accepted password, and the same activity retries without being rebuilt.
        type(login, R.id.edt_login_pwd, "Boss@2024");
        tap(login, R.id.btn_accountLogin);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        String guid = SpUtils.getUserInfo("guid");
        assertFalse(guid.isEmpty());
        assertEquals("1001", SpUtils.GetConfigString("SHOP_ID"));
        // Only the token's length, 32, is fixed by this test, so just that is compared.
        assertEquals(32, SpUtils.GetConfigString("TOKEN").length());
        assertEquals("0", SpUtils.GetConfigString("IS_BIND_PHONE"));
        assertEquals("13800000001", SpUtils.GetConfigString("BOUND_PHONE"));
        assertEquals("1", SpUtils.GetConfigString("SUPERVISOR_STATUS"));
        assertNotNull(SpUtils.getAppConfig("HERTBEAT_INTERVAL"));
        // The voice, receive-payment and refund switches all come back as 开 for this account.
        assertEquals("开", SpUtils.getKaiGuan("YUYIN_KAIGUAN").getConfigItemValue());
        assertEquals("开", SpUtils.getKaiGuan("REC_PAY_FUN").getConfigItemValue());
        assertEquals("开", SpUtils.getKaiGuan("REFUND_FUN").getConfigItemValue());
        // The push alias is the user's guid (the JPush stand-in keeps it in its preferences); the registration id reached the server.
        Context push = PushUtils.getPushObj(null).getContext().getApplicationContext();
        assertEquals(guid, push.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null));
        // The registration id JPushInterface gave this install equals the regId StandIns recorded
        // for boss01, so the id travelled with the login.
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), standIns.account("boss01").get("regId").getAsString());
        TestSupport.openMain();
    }

    @Test
    public void smsLoginChecksThePhoneCountsDownAndRefusesAWrongCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView getCode = login.findViewById(R.id.tv_getSms);
        // A space typed where none belongs is dropped.
        EditText phone = login.findViewById(R.id.text_phone_login);
        phone.getText().append("13");
        phone.getText().append(" ");
        assertEquals("13", phone.getText().toString());
        // Seven digits are too few, so the code request is refused with the wrong-number toast.
        type(login, R.id.text_phone_login, "1380000");
        TestSupport.passTapThrottle();
        tap(login, R.id.tv_getSms);
        assertEquals("手机号输入有误，请重新输入", latestToast());

        type(login, R.id.text_phone_login, "13800000001");
        // The field shows the 11 digits grouped 3-4-4 with spaces, while the number StandIns
        // receives below is the bare 13800000001.
        assertEquals("138 0000 0001", ((TextView) login.findViewById(R.id.text_phone_login)).getText().toString());
        TestSupport.passTapThrottle();
        tap(login, R.id.tv_getSms);
        // The button turns disabled once the countdown starts; by then exactly one SMS is in the
        // outbox.
        waitUntil("the countdown", () -> !getCode.isEnabled());
        assertEquals(1, standIns.smsOutbox().size());
        assertEquals("13800000001", standIns.smsOutbox().get(0).userMobile);
        assertTrue(getCode.getText().toString().endsWith("s后重新获取"));
        // Sixty seconds of main-looper time run the countdown out, so the button reads 重新获取 and is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        tap(login, R.id.img_btn_sel_pbox);
        // 12345 is not the code StandIns sent, so this SMS login is refused.
        type(login, R.id.edt_sms, "12345");
        tap(login, R.id.btn_smsLogin);
        waitUntil("the refusal", () -> "验证码错误".equals(latestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        // lastSmsCode gives the code StandIns sent to this number, so this attempt opens
        // MainActivity with the phone and userId 1 stored.
        type(login, R.id.edt_sms, standIns.lastSmsCode("13800000001"));
        tap(login, R.id.btn_smsLogin);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("13800000001", SpUtils.GetConfigString("BOUND_PHONE"));
        assertEquals("1", SpUtils.getUserInfo("userId"));
    }

    @Test
    public void accountWithoutPhoneBindsOneThenOpensMain() {
        // cashier03 has no phone, so a password login leads to BindPhoneActivity; its intent is
        // used to build that screen.
        Intent next = TestSupport.loginAs("cashier03", "Cashier@2024");
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        type(bind, R.id.edt_phone_num, "13800000009");
        tap(bind, R.id.tv_getSms);
        waitUntil("the countdown", () -> !bind.findViewById(R.id.tv_getSms).isEnabled());
        // The code sent to the new number completes the binding, which is then stored both locally
        // and on the StandIns account.
        type(bind, R.id.edt_sms, standIns.lastSmsCode("13800000009"));
        tap(bind, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), next(bind).getComponent().getClassName());
        assertEquals("绑定成功", latestToast());
        assertEquals("0", SpUtils.GetConfigString("IS_BIND_PHONE"));
        assertEquals("13800000009", SpUtils.GetConfigString("BOUND_PHONE"));
        assertEquals("13800000009", standIns.account("cashier03").get("userMobile").getAsString());
    }

    @Test
    public void invitedStaffSetsTheRequiredPasswordThenLogsInWithIt() {
        // 13800000004 belongs to invited staff with no password yet, so SMS login leads to
        // SetPwdActivity.
        Intent next = TestSupport.smsLoginAs(standIns, "13800000004");
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        SetPwdActivity set = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        type(set, R.id.edt_pass_word, "Zhao@2024");
        tap(set, R.id.btn_set);
        assertEquals(MainActivity.class.getName(), next(set).getComponent().getClassName());
        assertEquals("密码设置成功", latestToast());
        // A fresh password login with the phone number as account and the new password proves the
        // password reached StandIns.
        assertEquals(MainActivity.class.getName(), TestSupport.loginAs("13800000004", "Zhao@2024").getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsReplacedWithAnSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.login_pwd_login);
        // From password mode the retrieve link opens RetrieveActivity, whose intent next returns
        // for building.
        tap(login, R.id.login_retrieve_pwd);
        RetrieveActivity retrieve = Robolectric.buildActivity(RetrieveActivity.class, next(login)).setup().get();
        EditText phone = retrieve.findViewById(R.id.edt_retrieve_num);
        phone.getText().append("13");
        phone.getText().append(" ");
        assertEquals("13", phone.getText().toString());
        ArrayList<View> back = new ArrayList<>();
        // Finds the back control by its content description, then checks that its drawn words
        // match.
        retrieve.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals("返回", TestSupport.drawnWords(back.get(0)));
        type(retrieve, R.id.edt_retrieve_num, "13800000002");
        // Requesting a code moves on to RetrieveSmsPwdActivity, where the code and the new
        // password are entered.
        tap(retrieve, R.id.btn_retrieve_getSms);
        RetrieveSmsPwdActivity reset = Robolectric.buildActivity(RetrieveSmsPwdActivity.class, next(retrieve)).setup().get();
        type(reset, R.id.edt_sms, standIns.lastSmsCode("13800000002"));
        type(reset, R.id.edt_new_pwd, "Li@202405");
        tap(reset, R.id.btn_retrieve_submit);
        assertEquals(LoginActivity.class.getName(), next(reset).getComponent().getClassName());
        assertEquals("修改成功", latestToast());

        // The reset is checked on staff01: the new password opens MainActivity and the old
        // Staff@2024 is refused.
        assertEquals(MainActivity.class.getName(), TestSupport.loginAs("staff01", "Li@202405").getComponent().getClassName());
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.text_account, "staff01");
        type(again, R.id.edt_login_pwd, "Staff@2024");
        tap(again, R.id.img_btn_sel_pbox);
        tap(again, R.id.btn_accountLogin);
        waitUntil("the refusal", () -> "账号或密码错误".equals(latestToast()));
    }

    @Test
    public void agreementLinksShowTheAgreementTextAndThePrivacyPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebviewActivity agreement = Robolectric.buildActivity(WebviewActivity.class, tapLink(login, "云合付商家平台服务协议")).setup().get();
        WebView page = agreement.findViewById(R.id.webView1);
        // The agreement is loaded into the web view as data, so its text is searched in the last
        // loaded data.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("商户使用本平台收款服务即表示同意本协议"));

        WebviewActivity privacy = Robolectric.buildActivity(WebviewActivity.class, tapLink(login, "隐私政策")).setup().get();
        // The privacy link loads a page by URL instead.
        assertEquals("https://help.shop.example/privacy.html", shadowOf((WebView) privacy.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    /** Taps the link with this text in the agreement line, as a touch on it does. */
    private static Intent tapLink(LoginActivity login, String link) {
        TextView line = login.findViewById(R.id.span_text);
        Spanned text = (Spanned) line.getText();
        // Takes the ClickableSpan that covers the first character of the link text.
        int at = text.toString().indexOf(link);
        TestSupport.passTapThrottle();
        // Calling onClick directly does what a touch on that span would, without laying out the
        // text.
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(line);
        return next(login);
    }

    /** The screen this one opens next, once the stand-ins' answer is in. */
    private static Intent next(Activity activity) {
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the first non-null one is
        // stored rather than polled again.
        waitUntil("the next screen", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
