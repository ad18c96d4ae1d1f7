/*
 * Robolectric tests that drive the "mine" area end to end against the StandIns backend: the
 * profile page with its banner and avatar upload, feedback, agreements, common problems, the about
 * and broadcast guide pictures, and staff management with paging. Most tests log in as the seeded
 * boss account, open MainActivity and follow each started screen with next or open. They then use
 * waitUntil to poll toasts or view state until asynchronous work settles, and check both the UI
 * and the records standIns kept. Some tests first edit the parsed seed JSON and pass it to
 * standIns.api().reset, so the extra data exists before any screen loads.
 */
package com.soltabex.mine;

import static com.soltabex.TestSupport.latestToast;
import static com.soltabex.TestSupport.next;
import static com.soltabex.TestSupport.open;
import static com.soltabex.TestSupport.tap;
import static com.soltabex.TestSupport.tapText;
import static com.soltabex.TestSupport.type;
import static com.soltabex.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.TestSupport;
import com.soltabex.bean.home.res.BannerRes;
import com.soltabex.ui.activity.mine.AboutUsActivity;
import com.soltabex.ui.activity.mine.AgreementContentActivity;
import com.soltabex.ui.activity.mine.BroadCastGuidActivity;
import com.soltabex.ui.activity.mine.CommonProblemActivity;
import com.soltabex.ui.activity.mine.CompanyQualificationActivity;
import com.soltabex.ui.activity.mine.EditStaffActivity;
import com.soltabex.ui.activity.mine.FeedBackActivity;
import com.soltabex.ui.activity.mine.MyAgreementActivity;
import com.soltabex.ui.activity.mine.StaffDeletedActivity;
import com.soltabex.ui.activity.mine.StaffManageActivity;
import com.soltabex.ui.adapter.ImageAdapter;
import com.soltabex.utils.SpUtils;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import standin.StandIns;

/**
 * The Robolectric runner supplies the shadows used throughout: shadow activities for started
 * intents, the main looper and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest {

    /** A 1x1 PNG, as a gallery hands it over. */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);

    /**
     * Gives the tests the server side: they read back what the app sent (accounts, feedbacks, SMS
     * codes) and replace the seed data through it.
     */
    private StandIns standIns;

    @Before
    public void setUp() {
        // Fetched before every test, so each test reaches the backend through this field rather
        // than through a shared static.
        standIns = TestSupport.standIns();
    }

    /**
     * Logs in, opens the main screen and switches to the mine tab; callers then find the mine
     * page's views through the returned activity.
     */
    private static MainActivity minePage() {
        TestSupport.loginAs("boss01", "Boss@2024");
        MainActivity main = TestSupport.openMain();
        tap(main, R.id.ll_mine);
        return main;
    }

    /**
     * Fails with an exception if the id is absent under root or is not a TextView, which surfaces
     * a wrong id straight away.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Parses the default seed file as UTF-8 JSON; tests add records to the returned object and
     * pass it to reset, and the file on disk is left as read.
     */
    private static JsonObject seed() throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get(StandIns.DEFAULT_SEED)),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void minePageShowsUserBannerAndChangesAvatar() {
        // The labels come from the seeded account of the logged-in user.
        MainActivity main = minePage();
        View page = main.getWindow().getDecorView();
        assertEquals("张老板", text(page, R.id.tv_user_name));
        assertEquals("老板", text(page, R.id.tv_user_role));
        Banner banner = main.findViewById(R.id.banner_mine);
        // The banner gets its ImageAdapter only after the banner data arrives, so the count and
        // item checks must wait for it.
        waitUntil("the banner", () -> banner.getAdapter() instanceof ImageAdapter);
        assertEquals(2, banner.getRealCount());
        assertEquals("云喇叭上新", ((BannerRes.PayloadBean) banner.getAdapter().getData(0)).getBannerName());

        // Opening this Uri through the shadow content resolver returns the PNG bytes, as a picked
        // gallery image would.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(main.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(PNG));
        ImageView avatar = main.findViewById(R.id.iv_avatar);
        // Kept so the later wait can tell a newly set drawable from the one shown before the
        // upload.
        Drawable before = avatar.getDrawable();
        tap(main, R.id.iv_avatar);
        // Tapping the avatar must start a pick activity for result; the shadow hands back that
        // intent so its result can be delivered.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Delivering RESULT_OK with the Uri as data is what starts the upload.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        waitUntil("the upload", () -> "头像修改成功".equals(latestToast()));
        // The account's userImage must hold the picture as a base64 PNG data URL.
        assertTrue(standIns.account("boss01").get("userImage").getAsString().startsWith("data:image/png;base64,"));
        waitUntil("the new avatar", () -> avatar.getDrawable() instanceof BitmapDrawable && avatar.getDrawable() != before);
        // Main opened again in the same log-in shows the new avatar, not the default picture.
        MainActivity again = TestSupport.openMain();
        // The mine tab is tapped again because the new MainActivity starts on its default tab.
        tap(again, R.id.ll_mine);
        ImageView shown = again.findViewById(R.id.iv_avatar);
        // getCreatedFromResId separates the default avatar mipmap from a bitmap decoded from the
        // upload.
        waitUntil("the new avatar again", () -> shown.getDrawable() instanceof BitmapDrawable
                && shadowOf(shown.getDrawable()).getCreatedFromResId() != R.mipmap.src_assets_img_avatar_default);
    }

    @Test
    public void feedbackIsSentWithTheTickedOptionsAndClosesTheScreen() {
        // Ticks the first option, writes a description and sends; the stored feedback must carry
        // option id "1" and the typed text, and the screen must then finish.
        MainActivity main = minePage();
        tap(main, R.id.ll_feedback);
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        LinearLayout options = feedback.findViewById(R.id.ll_checkbox);
        // The option boxes are added to this layout only after the options load, so the count is
        // polled first.
        waitUntil("the options", () -> options.getChildCount() > 0);
        CheckBox slow = (CheckBox) options.getChildAt(0);
        assertEquals("到账慢", slow.getText().toString());
        slow.performClick();
        type(feedback, R.id.editTextTextMultiLine, "下午的款到第二天才到");
        // Called before the submit tap, as in every test here that taps a submit or agree button.
        TestSupport.passTapThrottle();
        tap(feedback, R.id.btn_feedback);
        waitUntil("the answer", () -> "反馈成功".equals(latestToast()));
        // Only one feedback is sent in this test, so entry 0 is this submission.
        JsonObject saved = standIns.feedbacks().get(0).getAsJsonObject();
        assertEquals("1", saved.get("feedbackConfigId").getAsString());
        assertEquals("下午的款到第二天才到", saved.get("feedbackOtherDesc").getAsString());
        waitUntil("the screen to close", feedback::isFinishing);
    }

    @Test
    public void feedbackSentAgainAfterAFailureCarriesOnlyTheOptionsTickedNow() {
        // The screen is built directly, without going through the mine page, once the login has
        // stored a token.
        TestSupport.loginAs("boss01", "Boss@2024");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        LinearLayout options = feedback.findViewById(R.id.ll_checkbox);
        waitUntil("the options", () -> options.getChildCount() > 0);
        CheckBox slow = (CheckBox) options.getChildAt(0);
        slow.performClick();
        // The real token is saved so it can be restored after the bogus value makes the first send
        // fail.
        String token = SpUtils.GetConfigString("TOKEN");
        SpUtils.SetConfigString("TOKEN", "expired");
        TestSupport.passTapThrottle();
        tap(feedback, R.id.btn_feedback);
        // The refusal toast shows that the first send went out with the first option ticked and
        // failed.
        waitUntil("the failure", () -> "登录已失效，请重新登录".equals(latestToast()));
        SpUtils.SetConfigString("TOKEN", token);
        // The second click unticks the first option, so only the third box is ticked when sending
        // again.
        slow.performClick();
        CheckBox refundSlow = (CheckBox) options.getChildAt(2);
        assertEquals("退款到账慢", refundSlow.getText().toString());
        refundSlow.performClick();
        TestSupport.passTapThrottle();
        tap(feedback, R.id.btn_feedback);
        waitUntil("the answer", () -> "反馈成功".equals(latestToast()));
        // The stored option id must be "2" alone; the option ticked for the failed send must not
        // come back into the resent feedback.
        assertEquals("2", standIns.feedbacks().get(0).getAsJsonObject().get("feedbackConfigId").getAsString());
    }

    @Test
    public void lastFeedbackOptionNeedsADescription() {
        TestSupport.loginAs("boss01", "Boss@2024");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        LinearLayout options = feedback.findViewById(R.id.ll_checkbox);
        waitUntil("the options", () -> options.getChildCount() > 0);
        // The last box is the 'other' option, whose rule this test checks.
        CheckBox other = (CheckBox) options.getChildAt(options.getChildCount() - 1);
        assertEquals("其他问题", other.getText().toString());
        Button submit = feedback.findViewById(R.id.btn_feedback);
        other.performClick();
        // With 'other' ticked and no description, submit stays disabled.
        assertFalse(submit.isEnabled());
        ((CheckBox) options.getChildAt(0)).performClick();
        // Ticking another option as well does not lift the need for a description.
        assertFalse(submit.isEnabled());
        type(feedback, R.id.editTextTextMultiLine, "希望增加日报");
        assertTrue(submit.isEnabled());
        // Clearing the text disables submit again.
        type(feedback, R.id.editTextTextMultiLine, "");
        assertFalse(submit.isEnabled());
        other.performClick();
        // With 'other' unticked, the first option still ticked is enough, so submit is enabled
        // with an empty description.
        assertTrue(submit.isEnabled());
    }

    @Test
    public void unsignedAgreementIsSignedAndThenListedSigned() {
        // Opens the agreement list, signs the unsigned first agreement from its content screen,
        // then expects the list to show that row as signed.
        MainActivity main = minePage();
        tap(main, R.id.ll_my_agreement);
        // open returns the controller so the list screen's lifecycle can be driven later.
        ActivityController<MyAgreementActivity> screen = open(main, MyAgreementActivity.class);
        RecyclerView list = screen.get().findViewById(R.id.rc_my_agreement);
        waitUntil("the agreements", () -> list.getChildCount() == 3);
        assertEquals("云合付商家平台服务协议", text(list.getChildAt(0), R.id.t_agreement_title));
        // The first row's date label shows the unsigned prompt instead of a date.
        assertEquals("未签署，请查看并签署", text(list.getChildAt(0), R.id.t_agreement_date));
        list.getChildAt(0).performClick();
        AgreementContentActivity content = next(screen.get(), AgreementContentActivity.class);
        // The agree button is shown because this agreement is still unsigned.
        assertEquals(View.VISIBLE, content.findViewById(R.id.btn_agree).getVisibility());
        TestSupport.passTapThrottle();
        tap(content, R.id.btn_agree);
        waitUntil("the signature", () -> "协议签署成功".equals(latestToast()));
        // The content screen closes itself once signing succeeds.
        assertTrue(content.isFinishing());
        // Pause then resume of the list screen is the step after which the test expects the
        // agreements to be fetched again; the signed date only appears after it.
        screen.pause().resume();
        waitUntil("the signed agreement", () -> list.getChildCount() == 3
                && text(list.getChildAt(0), R.id.t_agreement_date).startsWith("签署于 "));
    }

    @Test
    public void commonProblemAnswersOpenAndCloseUnderTheirQuestions() {
        // The first question's answer container starts GONE; one click on the question shows it
        // with the seeded answer text, and a second click hides it.
        MainActivity main = minePage();
        tap(main, R.id.ll_common_problem);
        CommonProblemActivity problems = next(main, CommonProblemActivity.class);
        RecyclerView list = problems.findViewById(R.id.rc_common_problem);
        waitUntil("the problems", () -> list.getChildCount() == 3);
        View first = list.getChildAt(0);
        CheckBox question = first.findViewById(R.id.cb_expand_btn);
        assertEquals("收款后没有语音播报怎么办？", question.getText().toString());
        View answer = first.findViewById(R.id.ll_expanded_context);
        assertEquals(View.GONE, answer.getVisibility());
        question.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("请在“我的-设置”中打开语音播报开关，并保持应用在后台运行。", text(first, R.id.t_problem_context));
        question.performClick();
        assertEquals(View.GONE, answer.getVisibility());
    }

    @Test
    public void anOpenAnswerStaysWithItsQuestionAsTheListScrolls() throws IOException {
        // Adds twenty copies of the second seeded problem with new order values and titles, so the
        // list is long enough for rows to be recycled while it scrolls.
        JsonObject seed = seed();
        JsonArray problems = seed.getAsJsonArray("problems");
        for (int i = 0; i < 20; i++) {
            // deepCopy keeps the edits off the original element, which stays in the array.
            JsonObject extra = problems.get(1).getAsJsonObject().deepCopy();
            extra.addProperty("problemOrder", 10 + i);
            extra.addProperty("problemTitle", "问题" + i);
            problems.add(extra);
        }
        // Reset before login so the problems screen loads the longer list.
        standIns.api().reset(seed);
        MainActivity main = minePage();
        tap(main, R.id.ll_common_problem);
        RecyclerView list = next(main, CommonProblemActivity.class).findViewById(R.id.rc_common_problem);
        waitUntil("the problems", () -> list.getChildCount() > 0);
        // Only the first question is expanded; every other row must stay closed.
        list.getChildAt(0).findViewById(R.id.cb_expand_btn).performClick();
        // Scrolling down, the rows that come up reuse the rows gone by; none opens untapped.
        for (int step = 0; step < 40; step++) {
            // Forty steps of 50 pixels scroll up to 2000 pixels, enough for rows to leave the top
            // and be bound again for new questions at the bottom.
            list.scrollBy(0, 50);
            // Idling runs the layout and binding the scroll queued before the rows are inspected.
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // A shown answer passes only in the row of the question that was tapped; the
                // failure message names the offending question.
                assertFalse(text(row, R.id.cb_expand_btn), row.findViewById(R.id.ll_expanded_context).isShown()
                        && !text(row, R.id.cb_expand_btn).equals("收款后没有语音播报怎么办？"));
            }
        }
    }

    @Test
    public void aboutUsShowsTheVersionAndTheCompanyQualification() {
        // Checks the version label, then opens the company qualification picture and checks its 6
        // by 4 shape.
        MainActivity main = minePage();
        tap(main, R.id.ll_about_us);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        assertEquals("v1.3.2", text(about.getWindow().getDecorView(), R.id.t_version));
        tap(about, R.id.ll_companyQua);
        CompanyQualificationActivity qualification = next(about, CompanyQualificationActivity.class);
        // 6 by 4 gives a ratio of 1.5, which the square error image (1.0) cannot match.
        assertPicture(qualification.findViewById(R.id.img_companyQualification), 6, 4);
    }

    @Test
    public void broadcastGuideShowsTheConfiguredPicture() {
        MainActivity main = minePage();
        tap(main, R.id.ll_broadcast_guid);
        BroadCastGuidActivity guide = next(main, BroadCastGuidActivity.class);
        // Portrait 4 by 6, a ratio of about 0.667.
        assertPicture(guide.findViewById(R.id.img_broadcast), 4, 6);
    }

    /** The view shows the configured picture: its shape tells it from the square error image. */
    private static void assertPicture(ImageView view, int width, int height) {
        // Waits for a BitmapDrawable, since the picture is loaded after the screen opens.
        waitUntil("the picture", () -> view.getDrawable() instanceof BitmapDrawable);
        Drawable shown = view.getDrawable();
        // Compares width over height with a 0.01 tolerance; for 4 by 6 the expected 0.667 must
        // come within 0.657 to 0.677, so a square image at 1.0 fails.
        assertEquals((double) width / height, (double) shown.getIntrinsicWidth() / shown.getIntrinsicHeight(), 0.01);
    }

    /** Name, position with phone, and status label of each row shown. */
    private static String rows(RecyclerView list) {
        // Only attached child views are read, so rows scrolled out of view are missing from the
        // text; hence the tall screen used by the staff test.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(text(row, R.id.t_name)).append('|').append(text(row, R.id.t_posionAndNum)).append('|')
                    .append(text(row, R.id.t_status)).append('\n');
        }
        return rows.toString();
    }

    /** The row that shows this name. */
    private static View row(RecyclerView list, String name) {
        // Searches the attached rows only; the error message dumps every row so a failed lookup
        // shows what was on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.t_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + name + " in\n" + rows(list));
    }

    /** Staff tile on the home page; a tall screen shows every staff row without scrolling. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void staffAreInvitedEditedAndDeleted() {
        // Staff management is entered from the home page tile, not the mine tab.
        TestSupport.loginAs("boss01", "Boss@2024");
        MainActivity main = TestSupport.openMain();
        tap(main, R.id.ll_my_staff);
        // The controller is kept so the list screen can be paused and resumed to reload after each
        // change.
        ActivityController<StaffManageActivity> screen = open(main, StaffManageActivity.class);
        StaffManageActivity staff = screen.get();
        RecyclerView list = staff.findViewById(R.id.rc_staff);
        // The seeded cashier row must be shown as enabled before any change.
        waitUntil("the staff", () -> rows(list).contains("李收银|收银员 13800000002|启用\n"));

        // The invite is filled in with name, position and mobile; the code button turning disabled
        // shows that the code was sent.
        tap(staff, R.id.fb_invite);
        EditStaffActivity invite = next(staff, EditStaffActivity.class);
        type(invite, R.id.et_staff_name, "王导购");
        type(invite, R.id.et_staff_position, "导购");
        type(invite, R.id.et_staff_mobile, "13700000003");
        tap(invite, R.id.tv_get_code);
        waitUntil("the code", () -> !invite.findViewById(R.id.tv_get_code).isEnabled());
        // lastSmsCode reads the code the backend recorded for that mobile.
        type(invite, R.id.et_sms_code, standIns.lastSmsCode("13700000003"));
        tap(invite, R.id.btn_save_staff);
        waitUntil("the invitation", invite::isFinishing);
        assertEquals("邀请成功", latestToast());
        screen.pause().resume();
        // The new staff member must head the list, marked as not yet activated.
        waitUntil("the invited", () -> rows(list).startsWith("王导购|导购 13700000003|未激活\n"));

        // Editing the existing row: a new position and a toggled status switch must show as
        // disabled after reload.
        row(list, "李收银").findViewById(R.id.ll_itemStaff).performClick();
        EditStaffActivity edit = next(staff, EditStaffActivity.class);
        type(edit, R.id.et_staff_position, "领班");
        tap(edit, R.id.sw_staff_status);
        tap(edit, R.id.btn_save_staff);
        waitUntil("the update", edit::isFinishing);
        screen.pause().resume();
        waitUntil("the edited", () -> rows(list).contains("李收银|领班 13800000002|已停用\n"));

        row(list, "王导购").findViewById(R.id.ll_itemStaff).performClick();
        EditStaffActivity delete = next(staff, EditStaffActivity.class);
        tap(delete, R.id.btn_delete_staff);
        // The confirmation dialog's dialog_nagetivebutton goes on with the deletion, as the
        // finishing wait shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        waitUntil("the deletion", delete::isFinishing);
        screen.pause().resume();
        // The deleted staff member leaves the list and the other row stays.
        waitUntil("the rest", () -> !rows(list).contains("王导购") && rows(list).contains("李收银"));

        // The deleted staff screen is reached from the title bar text and must list just the
        // removed member.
        tapText(staff.findViewById(R.id.title_bar), "已删除");
        StaffDeletedActivity deleted = next(staff, StaffDeletedActivity.class);
        RecyclerView gone = deleted.findViewById(R.id.rc_deletedStaff);
        waitUntil("the deleted staff", () -> gone.getChildCount() == 1);
        assertEquals("王导购", text(gone.getChildAt(0), R.id.t_name));
    }

    @Test
    public void staffListLoadsTenAtATimeAndTheNextPageOnPullUp() throws IOException {
        // Sets up more staff than one page holds, active and deleted, and checks that each list
        // shows ten rows first and the rest after a pull-up.
        JsonObject seed = seed();
        JsonArray accounts = seed.getAsJsonArray("accounts");
        // Starts at 10 for the ten active copies added below, since the loop counts only accounts
        // already in the seed.
        int staffCount = 10;
        for (JsonElement account : accounts) {
            // Matches the compact Gson text of each account, so only accounts whose userRole is
            // exactly staff are counted.
            staffCount += account.toString().contains("\"userRole\":\"staff\"") ? 1 : 0;
        }
        for (int i = 0; i < 10; i++) {
            JsonObject extra = accounts.get(1).getAsJsonObject().deepCopy();
            // A distinct userId, account name and mobile make each copy its own record.
            extra.addProperty("userId", 100 + i);
            extra.addProperty("userAccount", "staff1" + i);
            extra.addProperty("userMobile", "1390000001" + i);
            accounts.add(extra);
        }
        // Eleven copies marked with userStatus 3 are the rows the deleted list is expected to
        // show, ten then one more.
        for (int i = 0; i < 11; i++) {
            JsonObject gone = accounts.get(1).getAsJsonObject().deepCopy();
            gone.addProperty("userId", 200 + i);
            gone.addProperty("userAccount", "gone" + i);
            gone.addProperty("userStatus", 3);
            accounts.add(gone);
        }
        // Reset before login so the staff screens load the extended data.
        standIns.api().reset(seed);
        TestSupport.loginAs("boss01", "Boss@2024");
        StaffManageActivity staff = Robolectric.buildActivity(StaffManageActivity.class).setup().get();
        RecyclerView list = staff.findViewById(R.id.rc_staff);
        // The adapter is null until the first load, so the wait checks for it before counting.
        waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) staff.findViewById(R.id.srf_refresh)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The count is copied into an effectively final local so the lambda can use it.
        int all = staffCount;
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == all);

        // 已删除 pages the same way; the list is told of its second page's row as a new one.
        tapText(staff.findViewById(R.id.title_bar), "已删除");
        StaffDeletedActivity deleted = next(staff, StaffDeletedActivity.class);
        RecyclerView gone = deleted.findViewById(R.id.rc_deletedStaff);
        waitUntil("the first deleted page", () -> gone.getAdapter() != null && gone.getAdapter().getItemCount() == 10);
        // Records the insert notifications the deleted list's adapter sends from here on.
        StringBuilder inserted = TestSupport.insertsInto(gone);
        ((SmartRefreshLayout) deleted.findViewById(R.id.srf_delete_refresh)).autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("the second deleted page", () -> gone.getAdapter().getItemCount() == 11);
        // The expected text is one insert of a single row at position 10, after the first page,
        // not a reload of the whole list.
        assertEquals("10+1 ", inserted.toString());
    }
}
