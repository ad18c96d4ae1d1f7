/*
 * Tests the home tab under Robolectric against StandIns seed data. Each test logs in, opens
 * MainActivity or a screen directly, and waits on views until their asynchronous loads land before
 * it asserts. The first test covers the banners, today's takings, the recent trades, a trade's
 * detail and a pushed payment. The second starts with no trades and brings one in with pull to
 * refresh. The third pages the invoice list and recovers from a failed load-more, and the fourth
 * opens the account book after a failed shop-info query.
 */
package com.soltabex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.TestSupport;
import com.soltabex.ui.activity.home.ADetailActivity;
import com.soltabex.ui.activity.home.AccountActivity;
import com.soltabex.ui.activity.home.InvoiceActivity;
import com.soltabex.ui.activity.message.WebviewActivity;
import com.soltabex.utils.SpUtils;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** The home page: banners, today's takings, the newest and recent trades; and the invoice list. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @Test
    public void homeShowsBannersTodaysTakingsAndRecentTrades() {
        // The plain seed is used here, so the figures asserted below, such as two trades today
        // totalling 164.50, come from it.
        StandIns standIns = TestSupport.standIns();
        TestSupport.loginAs("boss01", "Boss@2024");
        MainActivity main = TestSupport.openMain();
        View home = Steps.home(main).getView();
        // Waiting for the count first means the takings answer has arrived, so the amount and
        // terminal count read straight after it belong to the same load.
        TestSupport.waitUntil("today's takings", () -> Steps.text(home, R.id.tv_trans_num).equals("2"));
        assertEquals("164.50", Steps.text(home, R.id.tv_transaction));
        assertEquals("2", Steps.text(home, R.id.my_terminal_num));
        // The newest-trade card gets its own wait rather than being assumed ready along with the
        // takings.
        TestSupport.waitUntil("the newest trade", () -> Steps.text(home, R.id.tv_sk_yuan).equals("128.00"));
        assertEquals("支付宝", Steps.text(home, R.id.tv_sk_type));
        RecyclerView recent = home.findViewById(R.id.home_recycle_jy);
        // There are three recent rows; the newest (128.00) and row 1 (36.50, opened below) add up
        // to the 164.50 taken today.
        assertEquals(3, recent.getAdapter().getItemCount());
        // ll_my_staff is shown for boss01, while the staff test below expects it gone for staff01.
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_my_staff).getVisibility());

        // Banners run by bannerOrder: first the one without a link, then the linked one.
        Banner<?, ?> banner = home.findViewById(R.id.banner);
        // The banner adapter is set only once the banners have loaded, so tapping earlier would
        // find no page to click.
        TestSupport.waitUntil("the banners", () -> banner.getAdapter() != null);
        tapBanner(banner, banner.getCurrentItem());
        // Tapping the banner without a link starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Passing false jumps to the next page without smooth scrolling, and settle lets the pager
        // lay that page out before its row is looked up.
        banner.setCurrentItem(banner.getCurrentItem() + 1, false);
        Steps.settle();
        tapBanner(banner, banner.getCurrentItem());
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://help.shop.example/upgrade.html", web.getStringExtra("NOTICE_CONTENT"));

        // Row 1 is the second recent trade, whose detail shows 36.50.
        Steps.row(recent, 1).performClick();
        ADetailActivity detail = TestSupport.next(main, ADetailActivity.class);
        assertEquals("36.50", Steps.text(detail, R.id.tv_jy_je));

        // A customer pays: the pushed bill reloads today's takings.
        standIns.recordPayment(201, "4", "8.80");
        TestSupport.waitUntil("the new takings", () -> Steps.text(home, R.id.tv_trans_num).equals("3"));
        assertEquals("173.30", Steps.text(home, R.id.tv_transaction));

        // On the home page the invoice tile answers with this toast; the invoice screen itself is
        // opened directly in a later test.
        home.findViewById(R.id.ll_my_lnvoice).performClick();
        assertEquals("该功能暂未开通", TestSupport.latestToast());
    }

    @Test
    public void noRecentTradesThenOneAfterPullToRefreshForStaff() throws Exception {
        // The trades array is replaced with an empty one, so the newest-trade card shows its empty
        // text and its amount row stays hidden.
        StandIns standIns = Steps.standInsWith(seed -> seed.add("trades", new JsonArray()));
        TestSupport.loginAs("staff01", "Staff@2024");
        MainActivity main = TestSupport.openMain();
        View home = Steps.home(main).getView();
        TestSupport.waitUntil("the empty card", () -> home.findViewById(R.id.tv_sk_no_data).getVisibility() == View.VISIBLE);
        assertEquals("最近无支付记录", Steps.text(home, R.id.tv_sk_no_data));
        assertEquals(View.GONE, home.findViewById(R.id.ll_sk_zsd).getVisibility());
        // staff01 does not see ll_my_staff, unlike boss01 in the first test.
        assertEquals(View.GONE, home.findViewById(R.id.ll_my_staff).getVisibility());

        // The payment is recorded before the pull so that the refresh finds it.
        standIns.recordPayment(201, "4", "8.80");
        ((SmartRefreshLayout) home.findViewById(R.id.srf_home_refresh)).autoRefresh();
        // settle runs the refresh animation and lets the reload it triggers go out.
        Steps.settle();
        TestSupport.waitUntil("the new trade", () -> home.findViewById(R.id.ll_sk_zsd).getVisibility() == View.VISIBLE);
        assertEquals("8.80", Steps.text(home, R.id.tv_sk_yuan));
        RecyclerView recent = home.findViewById(R.id.home_recycle_jy);
        // A second settle lets the recent list bind its new row before it is counted.
        Steps.settle();
        assertEquals(1, recent.getAdapter().getItemCount());
        // The one trade recorded with class "4" is labelled "微信".
        assertEquals("微信", Steps.text(Steps.row(recent, 0), R.id.item_tv_label));
    }

    @Test
    public void invoiceScreenListsTodaysInvoiceableTradesByPage() {
        StandIns standIns = TestSupport.standIns();
        // Ten class "2" payments of 5.00 exactly fill the first page of ten; the second page then
        // brings two more, for twelve rows in all.
        for (int i = 0; i < 10; i++) {
            standIns.recordPayment(201, "2", "5.00");
        }
        TestSupport.loginAs("boss01", "Boss@2024");
        // The screen is opened directly, because the home tile only shows the not-yet-open toast.
        InvoiceActivity invoices = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        RecyclerView list = invoices.findViewById(R.id.rv_invoice);
        TestSupport.waitUntil("the first page", () -> list.getAdapter() != null);
        assertEquals(10, list.getAdapter().getItemCount());
        SmartRefreshLayout refresh = invoices.findViewById(R.id.srf_invoice_refresh);
        // A load-more that fails stops its indicator, so the next pull loads again.
        String token = SpUtils.GetConfigString("TOKEN");
        // With the token set to "expired", the next request fails with the login-expired toast.
        SpUtils.SetConfigString("TOKEN", "expired");
        refresh.autoLoadMore();
        Steps.settle();
        TestSupport.waitUntil("the failure", () -> "登录已失效，请重新登录".equals(TestSupport.latestToast()));
        // This settle lets the failed load-more finish its indicator before the retry below.
        Steps.settle();
        SpUtils.SetConfigString("TOKEN", token);
        // Inserts are recorded from here on; the expected "10+2 " is a single insertion of two
        // rows at position 10, appended after the first page.
        StringBuilder inserted = TestSupport.insertsInto(list);
        refresh.autoLoadMore();
        Steps.settle();
        TestSupport.waitUntil("the second page", () -> list.getAdapter().getItemCount() == 12);
        assertEquals("10+2 ", inserted.toString());
    }

    @Test
    public void accountBookOpensWhenTheShopInfoQueryFailed() {
        TestSupport.standIns();
        TestSupport.loginAs("boss01", "Boss@2024");
        // The token is spoiled before MainActivity opens, so the shop-info query fails and no
        // terminal ids are available.
        SpUtils.SetConfigString("TOKEN", "expired");
        MainActivity main = TestSupport.openMain();
        Steps.home(main).getView().findViewById(R.id.ll_my_account).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), book.getComponent().getClassName());
        // Even with the query failed, the account tile starts AccountActivity, passing
        // AccountTermIds as an empty string.
        assertEquals("", book.getStringExtra("AccountTermIds"));
    }

    /**
     * The child at index 0 of ViewPager2 is its inner RecyclerView, so banner pages are found as
     * rows of it; the wait covers a page that is not yet bound at the given position.
     */
    private static void tapBanner(Banner<?, ?> banner, int position) {
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        TestSupport.waitUntil("the banner page", () -> Steps.row(pages, position) != null);
        Steps.row(pages, position).performClick();
    }
}
