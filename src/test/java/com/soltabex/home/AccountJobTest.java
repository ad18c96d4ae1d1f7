package com.soltabex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.TestSupport;
import com.soltabex.bean.home.res.TradeQueryRes;
import com.soltabex.ui.activity.home.ADetailActivity;
import com.soltabex.ui.activity.home.AccountActivity;
import com.soltabex.ui.activity.home.ScreenActivity;
import com.soltabex.ui.adapter.AccountAdapter;
import com.soltabex.utils.DateTimeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.StandIns;

/** 我的账本 (from its tile and from 更多) and 筛选. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * Set by openAccountBook and null in a test until that runs.
     */
    private MainActivity main;

    @Test
    public void accountBookPagesTodaysTradesAndOpensOne() {
        StandIns standIns = TestSupport.standIns();
        // Ten more trades on top of the seed, enough for a second page: the first page holds 10 of
        // today's 12 trades.
        for (int i = 0; i < 10; i++) {
            standIns.recordPayment(202, "2", "10.00");
        }
        ActivityController<AccountActivity> book = openAccountBook();
        AccountActivity account = book.get();
        RecyclerView list = account.findViewById(R.id.rv_sk);
        TestSupport.waitUntil("today's trades", () -> list.getAdapter() != null);
        assertEquals("共12笔", Steps.text(account, R.id.item_header_num));
        assertEquals("264.50元", Steps.text(account, R.id.item_header_account));
        assertEquals(10, trades(account).size());

        // Records notices from here on only, so the first page's load is not in the string.
        StringBuilder inserted = TestSupport.insertsInto(list);
        ((SmartRefreshLayout) account.findViewById(R.id.srf_main_refresh)).autoLoadMore();
        Steps.settle();
        TestSupport.waitUntil("page 2", () -> trades(account).size() == 12);
        // The list is told of page 2's rows as new ones, below the header and the first ten.
        assertEquals("11+2 ", inserted.toString());

        // Brings row 12, the last trade, on screen so that its view is laid out before the tap.
        list.scrollToPosition(12);
        Steps.settle();
        Steps.row(list, 12).performClick();
        ADetailActivity detail = TestSupport.next(account, ADetailActivity.class);
        // Row 12 is trade index 11, one past the header row at position 0.
        assertEquals(trades(account).get(11).getIntcdno(), Steps.text(detail, R.id.tv_order_num));
        // Back from the detail, the book shows the first page again.
        book.pause().resume();
        // 10 again means the twelve rows were replaced by the first page, not added to.
        TestSupport.waitUntil("page 1 again", () -> trades(account).size() == 10);

        // 更多 on the home page opens the book with the last seven days' trades.
        Steps.home(main).getView().findViewById(R.id.tv_jy_more).performClick();
        AccountActivity week = TestSupport.next(main, AccountActivity.class);
        assertEquals("共21笔", Steps.text(week, R.id.item_header_num));
        assertEquals(DateTimeHelper.getFront7Date() + " 至 " + DateTimeHelper.getFormatData(),
                Steps.text(week, R.id.item_header_time));
        // Only the first page of the 21 trades is listed.
        assertEquals(10, trades(week).size());
    }

    @Test
    public void filterKeepsOnlyTheChosenTerminalAndType() {
        TestSupport.standIns();
        ScreenActivity screen = openFilter();
        TestSupport.tap(screen, R.id.ll_screen_begin);
        Steps.pick(7, 0, 0);
        assertEquals(DateTimeHelper.getFront7Date() + " 00:00", Steps.text(screen, R.id.screen_begin_time));

        // Terminals: untick 66010002 in the popup.
        TestSupport.tap(screen, R.id.ll_screen_terminal);
        Steps.untickTerminal(1);
        // Two terminals were listed, so one remains after the untick.
        assertEquals("1 个终端", Steps.text(screen, R.id.screen_add_terminal));
        // Payment type: 微信.
        Steps.row(screen.findViewById(R.id.rv_sk_type), 2).performClick();

        AccountActivity result = confirm(screen);
        // All three results must be on terminal 66010001 and of type 微信, as the loop checks.
        assertEquals("共3笔", Steps.text(result, R.id.item_header_num));
        for (TradeQueryRes.PayloadBean.ListBean trade : trades(result)) {
            assertEquals("66010001", trade.getTermcde());
            assertEquals("微信", trade.getTradeclass());
        }
    }

    @Test
    public void beginAfterEndIsRefusedAndAnOuterNumberFindsItsTrade() {
        TestSupport.standIns();
        ScreenActivity screen = openFilter();
        TestSupport.tap(screen, R.id.ll_screen_end);
        // The end picked here lies before the begin, so confirm is refused with a toast and starts
        // no screen.
        Steps.pick(1, 10, 0);
        TestSupport.tap(screen, R.id.screen_confirm);
        assertEquals("开始时间不能大于结束时间", TestSupport.latestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        TestSupport.tap(screen, R.id.ll_screen_begin);
        Steps.pick(7, 0, 0);
        // A masked outer number, matched against the seed's trades, leaves a single trade of
        // 88.00.
        TestSupport.type(screen, R.id.screen_out_num, "6258****5566");
        AccountActivity result = confirm(screen);
        assertEquals("共1笔", Steps.text(result, R.id.item_header_num));
        assertEquals("88.00", trades(result).get(0).getTradeamt());
    }

    private ActivityController<AccountActivity> openAccountBook() {
        TestSupport.loginAs("boss01", "Boss@2024");
        main = TestSupport.openMain();
        View home = Steps.home(main).getView();
        // Waits until the shop info shows 2 terminals, so the tile is tapped only after the home
        // page has its data.
        TestSupport.waitUntil("the shop info", () -> Steps.text(home, R.id.my_terminal_num).equals("2"));
        home.findViewById(R.id.ll_my_account).performClick();
        return TestSupport.open(main, AccountActivity.class);
    }

    private ScreenActivity openFilter() {
        AccountActivity account = openAccountBook().get();
        TestSupport.tapText(account.getWindow().getDecorView(), "筛选");
        ScreenActivity screen = TestSupport.next(account, ScreenActivity.class);
        Steps.settle();
        return screen;
    }

    private static AccountActivity confirm(ScreenActivity screen) {
        TestSupport.tap(screen, R.id.screen_confirm);
        AccountActivity result = TestSupport.next(screen, AccountActivity.class);
        // An adapter on the list is taken as the sign that the query's answer has been shown.
        TestSupport.waitUntil("the list", () -> ((RecyclerView) result.findViewById(R.id.rv_sk)).getAdapter() != null);
        return result;
    }

    private static List<TradeQueryRes.PayloadBean.ListBean> trades(AccountActivity account) {
        // Reads the adapter's data list, which holds trades without the header, so sizes count
        // trades rather than rows.
        return ((AccountAdapter) ((RecyclerView) account.findViewById(R.id.rv_sk)).getAdapter()).getmData();
    }
}
