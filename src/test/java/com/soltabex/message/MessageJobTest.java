/*
 * Tests the message tab and its screens against StandIns seed data. The seed gives three unread
 * notices, and the tests cover the unread badge, the pay assistant list built from locally stored
 * bills, the notice list's read marks, "全部已读" on two screens, and the web page a notice opens.
 * setUp starts a fresh StandIns for each test. openMessages logs in, opens MainActivity and
 * switches to the message tab, and it sets main and badge, which the instance helpers read, so it
 * must run before them. The list helper waits for a BaseQuickAdapter with exactly the expected
 * count whose last item is present.
 */
package com.soltabex.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.TestSupport;
import com.soltabex.greendao.dao.BillDao;
import com.soltabex.greendao.dao.BillOnListener;
import com.soltabex.greendao.entity.BillEntity;
import com.soltabex.ui.activity.home.ADetailActivity;
import com.soltabex.ui.activity.message.AppNotificationActivity;
import com.soltabex.ui.activity.message.WebviewActivity;
import com.soltabex.utils.DateTimeHelper;
import com.soltabex.utils.HtmlUtil;
import com.soltabex.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

    /**
     * Started fresh in setUp for every test.
     */
    private StandIns standIns;
    /**
     * Set by openMessages and still null in the test that opens AppNotificationActivity by itself.
     */
    private MainActivity main;
    private TextView badge;

    @Before
    public void setUp() {
        standIns = TestSupport.standIns();
    }

    private void openMessages() {
        TestSupport.loginAs("boss01", "Boss@2024");
        main = TestSupport.openMain();
        // The badge is found before the tab switch, and every badge wait reads this view.
        badge = main.findViewById(R.id.tv_red_point);
        TestSupport.tap(main, R.id.ll_message);
    }

    /**
     * A null text means the badge is expected to be gone; otherwise it must be visible and show
     * exactly that text.
     */
    private void waitForBadge(String text) {
        TestSupport.waitUntil("badge " + text, () -> text == null ? badge.getVisibility() == View.GONE
                : badge.getVisibility() == View.VISIBLE && text.equals(badge.getText().toString()));
    }

    private RecyclerView list(int id, int count) {
        return list(main, id, count);
    }

    private static RecyclerView list(Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // The count must match exactly, so a list with more rows than expected times out; the
        // non-null last item shows the data has fully arrived.
        TestSupport.waitUntil(count + " rows", () -> list.getAdapter() instanceof BaseQuickAdapter
                && list.getAdapter().getItemCount() == count && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(count - 1) != null);
        return list;
    }

    /** Row i of a list, scrolled into view as a person does. */
    private static View row(RecyclerView list, int i) {
        // The row is scrolled to and the looper idled so that its holder is bound; unlike
        // Steps.row, this throws NullPointerException instead of returning null when the row is
        // still unbound.
        list.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void pullToRefresh(SmartRefreshLayout layout) {
        // Two seconds of looper time let the refresh animation and its reload run.
        layout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A bill stored early on the given day (yyyyMMdd). */
    private void storeBill(String intcdno, String userId, String today, String amount) {
        BillEntity bill = new BillEntity();
        // The id and the intcdno are the same value, for example "T1".
        bill.setId(intcdno);
        bill.setIntcdno(intcdno);
        bill.setUserId(userId);
        bill.setToday(today);
        // For example, "19990101" becomes "1999-01-01 00:00:01", the first second of that day.
        bill.setPepdatetime(today.substring(0, 4) + "-" + today.substring(4, 6) + "-" + today.substring(6) + " 00:00:01");
        bill.setTradeamt(amount);
        bill.setPrimeclass("4");
        // writeFail throws AssertionError, so a bill that fails to store fails the test straight
        // away.
        BillDao.insertData(main, bill, new BillOnListener() {
            @Override
            public void writeSuccess() {
            }

            @Override
            public void writeFail() {
                throw new AssertionError("bill not stored");
            }
        });
    }

    @Test
    public void unreadBadgeShowsTheCountAndNinetyNinePlusAboveNinetyNine() {
        openMessages();
        // The seed starts with three unread notices.
        waitForBadge("3");
        // 3 + 97 = 100 unread notices, which is above 99, so the badge shows "99+".
        for (int i = 0; i < 97; i++) {
            standIns.addNotice("公告" + i, "", "<p>内容</p>", "");
        }
        // The MESSAGE_NUM broadcast makes MainActivity count the unread notices again.
        main.sendBroadcast(new Intent(MainActivity.MESSAGE_NUM));
        waitForBadge("99+");
    }

    @Test
    public void payAssistantShowsTodaysBillsNewestFirstAndOpensOne() {
        openMessages();
        // getData gives today's date in the yyyyMMdd form that storeBill expects.
        String today = DateTimeHelper.getData();
        String userId = SpUtils.getUserInfo("userId");
        storeBill("T1", userId, today, "10.00");
        // OTHER belongs to user "999" and OLD is dated 1999-01-01, so only T1 should appear in the
        // list.
        storeBill("OTHER", "999", today, "30.00");
        storeBill("OLD", userId, "19990101", "40.00");
        pullToRefresh(main.findViewById(R.id.srf_payAssistant_refresh));
        RecyclerView list = list(R.id.rv_payAssistant, 1);
        assertEquals("￥10.00", text(row(list, 0), R.id.tv_pay_assistant_amount));
        // OLD is removed from the local store by the refresh, not just left out of the list.
        assertTrue(BillDao.queryForId(main, "OLD").isEmpty());

        // A customer pays: the pushed bill is stored and the list reloads with it on top.
        String intcdno = standIns.recordPayment(201, "4", "12.50").get("intcdno").getAsString();
        // The wait reads the same RecyclerView, now with two rows.
        list(R.id.rv_payAssistant, 2);
        assertEquals("￥12.50", text(row(list, 0), R.id.tv_pay_assistant_amount));

        row(list, 0).findViewById(R.id.pay_assistant_detail).performClick();
        ADetailActivity detail = TestSupport.next(main, ADetailActivity.class);
        assertEquals(intcdno, ((TextView) detail.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals("12.50", ((TextView) detail.findViewById(R.id.tv_jy_je)).getText().toString());
        assertEquals("交易成功", ((TextView) detail.findViewById(R.id.detail_jy_result)).getText().toString());
    }

    @Test
    public void noticeOpensItsPageAndIsMarkedRead() {
        openMessages();
        waitForBadge("3");
        TestSupport.tap(main, R.id.tv_tab_notice);
        RecyclerView list = list(R.id.rc_notice, 3);
        assertEquals("云喇叭使用指南", text(row(list, 0), R.id.t_noticeTitle));
        // A visible img_redpot marks a notice as unread.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_redpot).getVisibility());

        row(list, 0).findViewById(R.id.ll_itemNotice).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        // The first notice has a URL, so CONTENT_TYPE is "URL" and NOTICE_CONTENT carries the
        // link.
        assertEquals("URL", next.getStringExtra("CONTENT_TYPE"));
        assertEquals("https://help.shop.example/horn-guide.html", next.getStringExtra("NOTICE_CONTENT"));
        // Opening the notice marks it read, and the badge drops from 3 to 2.
        waitForBadge("2");

        row(list, 1).findViewById(R.id.ll_itemNotice).performClick();
        next = shadowOf(main).getNextStartedActivity();
        // The second notice has only HTML, so its markup is passed as NOTICE_CONTENT.
        assertEquals("HTML", next.getStringExtra("CONTENT_TYPE"));
        assertEquals("<p>三月份扫码收款手续费率下调至 0.30%。</p>", next.getStringExtra("NOTICE_CONTENT"));
        waitForBadge("1");

        // Back from the page: the list reloads on resume and the two opened notices are read.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        TestSupport.waitUntil("read marks", () -> row(list, 1).findViewById(R.id.img_redpot).getVisibility() != View.VISIBLE);
        // The read mark is hidden as INVISIBLE rather than GONE, and the unopened row 2 keeps its
        // mark.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.img_redpot).getVisibility());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.img_redpot).getVisibility());
    }

    @Test
    public void noticeWithNeitherUrlNorHtmlSaysNoMoreDataAndIsMarkedRead() {
        openMessages();
        waitForBadge("3");
        // A notice with no link and no HTML; it is added after the badge reads 3 and is listed
        // first.
        standIns.addNotice("空公告", "", "", "");
        TestSupport.tap(main, R.id.tv_tab_notice);
        RecyclerView list = list(R.id.rc_notice, 4);
        // Once the tab loads the new notice, the unread count rises to 4.
        waitForBadge("4");
        assertEquals("空公告", text(row(list, 0), R.id.t_noticeTitle));
        row(list, 0).findViewById(R.id.ll_itemNotice).performClick();
        assertEquals("无更多数据", TestSupport.latestToast());
        // No page is opened for this notice.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The notice is still marked read, and the badge drops from 4 to 3.
        waitForBadge("3");
    }

    @Test
    public void readAllFromTheMessagePageClearsEveryMarkAndTheBadge() {
        openMessages();
        waitForBadge("3");
        TestSupport.tap(main, R.id.tv_tab_notice);
        RecyclerView list = list(R.id.rc_notice, 3);
        TestSupport.tapText(main.getWindow().getDecorView(), "全部已读");
        // In this dialog, dialog_nagetivebutton is the button that confirms marking everything
        // read.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        waitForBadge(null);
        assertEquals("设置成功", TestSupport.latestToast());
        // Rows 0 and 2 are the first and the last of the three notices.
        TestSupport.waitUntil("no unread mark", () -> row(list, 0).findViewById(R.id.img_redpot).getVisibility() != View.VISIBLE
                && row(list, 2).findViewById(R.id.img_redpot).getVisibility() != View.VISIBLE);
    }

    @Test
    public void readAllOnTheNoticeScreenClearsEveryMark() {
        TestSupport.loginAs("boss01", "Boss@2024");
        // AppNotificationActivity is started directly, without MainActivity, so the static list
        // helper is given this screen.
        AppNotificationActivity screen = Robolectric.buildActivity(AppNotificationActivity.class).setup().get();
        RecyclerView list = list(screen, R.id.rc_notice, 3);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_redpot).getVisibility());
        TestSupport.tapText(screen.getWindow().getDecorView(), "全部已读");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        TestSupport.waitUntil("no unread mark", () -> row(list, 0).findViewById(R.id.img_redpot).getVisibility() != View.VISIBLE
                && row(list, 2).findViewById(R.id.img_redpot).getVisibility() != View.VISIBLE);
    }

    @Test
    public void webPageLoadsWithItsProgressLineAndBackWalksThePageHistory() {
        openMessages();
        TestSupport.tap(main, R.id.tv_tab_notice);
        RecyclerView list = list(R.id.rc_notice, 3);
        row(list, 0).findViewById(R.id.ll_itemNotice).performClick();
        WebviewActivity page = TestSupport.next(main, WebviewActivity.class);
        WebView web = page.findViewById(R.id.webView1);
        View progress = page.findViewById(R.id.progress);
        assertEquals("https://help.shop.example/horn-guide.html", shadowOf(web).getLastLoadedUrl());
        // The progress line shows while the page is loading.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Progress is reported straight to the shadow's chrome client, and 100 hides the line.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // A link on the page is followed; Robolectric's WebView keeps no history itself, so the two
        // pages are recorded as a real one records them.
        web.loadUrl("https://help.shop.example/horn-faq.html");
        shadowOf(web).pushEntryToHistory("https://help.shop.example/horn-guide.html");
        shadowOf(web).pushEntryToHistory("https://help.shop.example/horn-faq.html");
        // With history behind it, the first back goes back once in the WebView and leaves the
        // screen open.
        pressBack(page);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // The second back closes the screen.
        pressBack(page);
        assertTrue(page.isFinishing());

        row(list, 1).findViewById(R.id.ll_itemNotice).performClick();
        page = TestSupport.next(main, WebviewActivity.class);
        web = page.findViewById(R.id.webView1);
        // HTML content is loaded with loadDataWithBaseURL after HtmlUtil.getHtmlData wraps it.
        assertEquals(HtmlUtil.getHtmlData("<p>三月份扫码收款手续费率下调至 0.30%。</p>"), shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    private static void pressBack(Activity activity) {
        // Activity acts on BACK at key up, after it has tracked the matching key down, so both
        // events are sent; idle then runs what they set off.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
