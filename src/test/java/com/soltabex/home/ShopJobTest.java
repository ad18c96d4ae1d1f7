/*
 * Tests the shop's settlement and terminal screens, reached from the home tiles, against StandIns
 * seed data. The settlement test filters rows through ScreenQsActivity and pages a terminal's
 * settlement detail with load-more. The second test checks how the filter screen treats cached
 * shop info that is missing, has no terminal list, or holds a stored choice that points past the
 * current terminals. The terminal test lists terminals and unbinds a horn. The private openMain
 * logs in as boss01 and waits for the terminal count "2", so the shop info is loaded before a test
 * goes on.
 */
package com.soltabex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.soltabex.MainActivity;
import com.soltabex.R;
import com.soltabex.TestSupport;
import com.soltabex.ui.activity.home.LiquidActivity;
import com.soltabex.ui.activity.home.QsDetailActivity;
import com.soltabex.ui.activity.home.ScreenQsActivity;
import com.soltabex.ui.activity.home.TerminalActivity;
import com.soltabex.ui.adapter.LiquidationAdapter;
import com.soltabex.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The shop's settlements (清算) and terminals (终端) from their home tiles. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

    @Test
    public void settlementsFilterAndDetailPages() throws Exception {
        // Eleven more of yesterday's trades on terminal 201, so its settlement detail has two pages.
        Steps.standInsWith(seed -> {
            // Each added trade is one day old, on terminal 201, class "2" and 1.00, with times
            // 070000 to 070010 and a distinct outcdno, so terminal 201's trades for yesterday run
            // past one page of ten.
            for (int i = 0; i < 11; i++) {
                JsonObject trade = new JsonObject();
                trade.addProperty("daysAgo", 1);
                trade.addProperty("time", String.format("0700%02d", i));
                trade.addProperty("termid", 201);
                trade.addProperty("primeclass", "2");
                trade.addProperty("tradeamt", "1.00");
                trade.addProperty("outcdno", "20240001" + i);
                seed.getAsJsonArray("trades").add(trade);
            }
        });
        // openMain returns only after the shop info has loaded, so the tile below opens with
        // terminals known.
        MainActivity main = openMain();
        Steps.home(main).getView().findViewById(R.id.ll_my_liquidation).performClick();
        LiquidActivity settlements = TestSupport.next(main, LiquidActivity.class);
        RecyclerView rows = settlements.findViewById(R.id.rv_qs);
        TestSupport.waitUntil("yesterday's settlements", () -> rows.getAdapter() != null);
        // Three settlement rows; the eleven added trades account for 11 of the 14 and 11.00 of the
        // 615.80 totals.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("14", Steps.text(settlements, R.id.tv_account_num));
        assertEquals("615.80", Steps.text(settlements, R.id.tv_account_all));
        // The default query range is yesterday to yesterday, and the two dates are joined by " 到
        // ".
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(yesterday + " 到 " + yesterday, Steps.text(settlements, R.id.liquidation_query_time));
        // The refunds value is labelled as such.
        View refunds = settlements.findViewById(R.id.item_liqu_refund_amount);
        // The label is read as the first child of the value's parent row, since it has no id of
        // its own.
        assertEquals("退款金额", ((TextView) ((ViewGroup) refunds.getParent()).getChildAt(0)).getText().toString());

        // 筛选: from three days ago, terminal 66010002 only.
        TestSupport.tapText(settlements.getWindow().getDecorView(), "筛选");
        ScreenQsActivity screen = TestSupport.next(settlements, ScreenQsActivity.class);
        TestSupport.tap(screen, R.id.ll_screen_begin);
        // The begin date becomes three days ago at 00:00.
        Steps.pick(3, 0, 0);
        TestSupport.tap(screen, R.id.ll_screen_terminal);
        // Unticking row 0 of the terminal popup leaves terminal 66010002 chosen, as the filtered
        // rows then show.
        Steps.untickTerminal(0);
        TestSupport.tap(screen, R.id.screen_confirm);
        // Confirming opens a new LiquidActivity with the filter, and the unfiltered one stays in
        // settlements for the detail step below.
        LiquidActivity filtered = TestSupport.next(screen, LiquidActivity.class);
        RecyclerView filteredRows = filtered.findViewById(R.id.rv_qs);
        LiquidationAdapter filteredAdapter = (LiquidationAdapter) filteredRows.getAdapter();
        // The filtered screen has three rows, but only the first two are checked for the terminal
        // code.
        assertEquals(3, filteredAdapter.getItemCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("66010002", filteredAdapter.getItem(i).getTermcde());
        }
        assertEquals(LocalDate.now().minusDays(3) + " 到 " + yesterday, Steps.text(filtered, R.id.liquidation_query_time));

        // Terminal 201's settlement row opens its trades, ten a page.
        int row = ((LiquidationAdapter) rows.getAdapter()).getItem(0).getTermcde().equals("66010001") ? 1 : 2;
        // The row is scrolled to first because Steps.row returns null for a position without a
        // bound holder.
        rows.scrollToPosition(row);
        Steps.settle();
        Steps.row(rows, row).performClick();
        QsDetailActivity detail = TestSupport.next(settlements, QsDetailActivity.class);
        RecyclerView trades = detail.findViewById(R.id.rv_qs_detail);
        TestSupport.waitUntil("the first page", () -> trades.getAdapter() != null);
        // The first page holds ten of terminal 201's trades.
        assertEquals(10, trades.getAdapter().getItemCount());
        // From here "10+3 " is expected, one insertion of three rows at position 10, which makes
        // the 13 waited for below.
        StringBuilder inserted = TestSupport.insertsInto(trades);
        ((SmartRefreshLayout) detail.findViewById(R.id.srf_qsDetail_refresh)).autoLoadMore();
        Steps.settle();
        TestSupport.waitUntil("the second page", () -> trades.getAdapter().getItemCount() == 13);
        assertEquals("10+3 ", inserted.toString());
    }

    @Test
    public void settlementFilterWithoutCachedTerminalsOrWithAChoiceFromALongerList() {
        TestSupport.standIns();
        TestSupport.loginAs("boss01", "Boss@2024");
        // Nothing cached yet, then shop info without a terminal list: the screen opens with none.
        for (String info : new String[] {"", "{\"termcount\":0}"}) {
            SpUtils.SetConfigString("TERMINAL_INFO", info);
            ScreenQsActivity none = Robolectric.buildActivity(ScreenQsActivity.class).setup().get();
            assertEquals("0 个终端", Steps.text(none, R.id.screen_add_terminal));
        }
        // Terminals 1 and 3 chosen while the shop had three; it has two now.
        openMain();
        // The stored choice holds indices 0 and 2. With only two terminals, index 2 matches none
        // and is dropped, so "1 个终端" is shown.
        SpUtils.SetConfigString("chosePopQs", "[0,2]");
        ScreenQsActivity screen = Robolectric.buildActivity(ScreenQsActivity.class).setup().get();
        assertEquals("1 个终端", Steps.text(screen, R.id.screen_add_terminal));
        TestSupport.tap(screen, R.id.screen_confirm);
        LiquidActivity filtered = TestSupport.next(screen, LiquidActivity.class);
        LiquidationAdapter rows = (LiquidationAdapter) ((RecyclerView) filtered.findViewById(R.id.rv_qs)).getAdapter();
        assertEquals("66010001", rows.getItem(0).getTermcde());
        // The loop runs until the first null item, so every row the adapter holds must be terminal
        // 66010001.
        for (int i = 1; rows.getItem(i) != null; i++) {
            assertEquals("66010001", rows.getItem(i).getTermcde());
        }
    }

    @Test
    public void terminalsListTheirHornsAndAHornIsUnbound() {
        TestSupport.standIns();
        MainActivity main = openMain();
        Steps.home(main).getView().findViewById(R.id.ll_terminal).performClick();
        TerminalActivity terminals = TestSupport.next(main, TerminalActivity.class);
        RecyclerView list = terminals.findViewById(R.id.rv_terminal);
        // Waiting for row 1 to be bound also means row 0 is there.
        TestSupport.waitUntil("the terminals", () -> Steps.row(list, 1) != null);
        assertEquals("前台收银", Steps.text(Steps.row(list, 0), R.id.item_termNick));
        assertEquals("66010002", Steps.text(Steps.row(list, 1), R.id.item_termCode));
        assertEquals("898310058120001", Steps.text(Steps.row(list, 1), R.id.item_merCode));

        // The horn count on row 0 opens that terminal's horns in rv_horns on the same screen.
        Steps.row(list, 0).findViewById(R.id.item_hornsNum).performClick();
        RecyclerView horns = terminals.findViewById(R.id.rv_horns);
        Steps.settle();
        assertEquals("云喇叭: YLB20240001", Steps.text(Steps.row(horns, 0), R.id.tv_spkId));

        Steps.row(horns, 0).performClick();
        // In this dialog, dialog_nagetivebutton is the button that goes ahead with the unbind.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_nagetivebutton).performClick();
        TestSupport.waitUntil("the unbind", () -> "解绑成功".equals(TestSupport.latestToast()));
        // The shop info the screen reloads from the server has the horn no more.
        TestSupport.waitUntil("the reloaded terminals", () -> !SpUtils.GetConfigString("TERMINAL_INFO").contains("YLB20240001"));
        Steps.settle();
        // Afterwards the horn list holds one row with no tv_spkId in it, so that row is not a
        // horn.
        assertEquals(1, horns.getAdapter().getItemCount());
        assertNull(Steps.row(horns, 0).findViewById(R.id.tv_spkId));
    }

    private static MainActivity openMain() {
        TestSupport.loginAs("boss01", "Boss@2024");
        MainActivity main = TestSupport.openMain();
        View home = Steps.home(main).getView();
        // A terminal count of "2" shows that the shop info has answered; the tests that read
        // TERMINAL_INFO rely on this.
        TestSupport.waitUntil("the shop info", () -> Steps.text(home, R.id.my_terminal_num).equals("2"));
        return main;
    }
}
