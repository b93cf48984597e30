/*
 * Covers the wallet's trade screens against the harness server: the ride history list, a trade's
 * detail page and the result page after a payment. Trades are seeded with TransitPaths.addTrade,
 * giving a type code, summary, amount in hundredths of a yuan and time. The history opened with
 * tradeType 1 lists only rides. The detail page picks its amount label and recharge entrance by
 * trade type. One test checks that a calendar popup opened after a screen was destroyed belongs to
 * the new screen.
 */
package com.syvero.transportation;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvero.phoenix.Harness;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.view.MuWalletRechargeActivity;
import com.syvero.transportation.view.MuWalletTradeDetailActivity;
import com.syvero.transportation.view.MuWalletTradeHistoryActivity;
import com.syvero.transportation.view.MuWalletTradeResultlActivity;
import com.ui.template.bottom.tab.WindowTemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;

import standin.StandInServer;
import standin.TransitPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MuWalletTradeTest {

    private static String text(String id) {
        return ((TextView) Harness.find(id)).getText().toString();
    }

    @Test
    public void theRideRecordListsTheBusTradesOfTheMonthAndARowOpensItsDetail() throws Exception {
        StandInServer server = Harness.startServer();
        String toonNo = TransitFixtures.walletUser(server, "钱锋");
        LocalDateTime now = LocalDateTime.now();
        // Every trade is placed on the first day of the current month, so all fall in the month
        // the history lists; the 7:00 recharge is type 2 and is filtered out.
        TransitPaths.addTrade(server, toonNo, "1", "1路公交", 200, now.withDayOfMonth(1).withHour(8));
        TransitPaths.addTrade(server, toonNo, "1", "26路公交", 150, now.withDayOfMonth(1).withHour(9));
        TransitPaths.addTrade(server, toonNo, "2", "充值", 5000, now.withDayOfMonth(1).withHour(7));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuWalletTradeHistoryActivity.class);
        intent.putExtra("toonNo", toonNo);
        intent.putExtra("tradeType", "1");
        Harness.launch(intent);
        assertNotNull(Harness.find("乘车记录"));
        // The RecyclerView is the third child of the list container, so index 2 depends on that
        // layout.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) Harness.find("muwallet_trade_history_list")).getChildAt(2);
        // Two rows means the type-2 recharge was left out.
        assertTrue(Harness.waitUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        // A short idle lets the rows bind, so their texts can be found.
        Harness.idle(100);
        assertNotNull(Harness.find("26路公交"));
        // The 150 ride shows as -1.50 in the list.
        assertNotNull(Harness.find("-1.50"));

        // Position 0 holds the 9:00 ride "26路公交", so the newer trade comes first.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(Harness.followTo(MuWalletTradeDetailActivity.class, 5000));
        // whole_view is only found once the detail has loaded.
        assertTrue(Harness.waitUntil(() -> Harness.find("whole_view") != null, 5000));
        assertEquals("26路公交", text("muwallet_invoice_detail_summary"));
        assertEquals("￥1.50", text("muwallet_invoice_detail_amount"));
        // A ride is labelled "消费金额"; the recharge in the third test is labelled "充值金额".
        assertEquals("消费金额", text("muwallet_invoice_detail_amount_label"));
        // the recharge entrance of a ride opens the recharge screen
        Harness.click("muwallet_invoice_detail_recharge");
        assertNotNull(Harness.followTo(MuWalletRechargeActivity.class, 5000));
    }

    @Test
    public void theCalendarOpensOnAHistoryOpenedAfterOneClosedWithItsCalendarShowing() throws Exception {
        StandInServer server = Harness.startServer();
        String toonNo = TransitFixtures.walletUser(server, "伍岳");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuWalletTradeHistoryActivity.class);
        intent.putExtra("toonNo", toonNo);
        intent.putExtra("tradeType", "1");
        Activity first = Harness.launch(intent);
        // The header icon opens the calendar popup.
        Harness.click("mu_header_icon");
        assertNotNull(Harness.popup());
        // the system closes the screen while its calendar shows
        Harness.controller(first).pause().stop().destroy();

        Activity second = Harness.launch(intent);
        Harness.click("mu_header_icon");
        assertNotNull(Harness.popup());
        // The popup's context must be the second screen, not the destroyed one.
        assertSame(second, Harness.popup().getContext());
    }

    @Test
    public void aRechargeDetailShowsNoEntrancesAndAnUnknownTradeShowsNothing() throws Exception {
        StandInServer server = Harness.startServer();
        String toonNo = TransitFixtures.walletUser(server, "严明");
        String flowNo = TransitPaths.addTrade(server, toonNo, "2", "充值", 5000, LocalDateTime.now());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuWalletTradeDetailActivity.class);
        intent.putExtra("tradeFlowNo", flowNo);
        Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> Harness.find("whole_view") != null, 5000));
        assertEquals("充值金额", text("muwallet_invoice_detail_amount_label"));
        // A recharge detail has no recharge entrance view at all.
        assertNull(Harness.find("muwallet_invoice_detail_recharge"));

        // The same intent is reused with an unknown flow number, and whole_view is not found after
        // 1.5 seconds.
        intent.putExtra("tradeFlowNo", "T-none");
        Harness.launch(intent);
        Harness.idle(1500);
        assertNull(Harness.find("whole_view"));
    }

    @Test
    public void theTradeResultShowsThePaidTradeAndCompletesToTheMainWindow() throws Exception {
        StandInServer server = Harness.startServer();
        String toonNo = TransitFixtures.walletUser(server, "邱实");
        // A type-3 trade of 300 is shown as "3.00元" on the result page.
        String flowNo = TransitPaths.addTrade(server, toonNo, "3", "地铁1号线", 300, LocalDateTime.now());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuWalletTradeResultlActivity.class);
        intent.putExtra("tradeFlowNo", flowNo);
        Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> Harness.find("whole_view") != null, 5000));
        assertEquals("3.00元", text("muwallet_trade_result_amount"));
        assertEquals(flowNo, text("mmuwallet_trade_result_trade_flow_no"));
        Harness.click("完成");
        // Tapping "完成" starts WindowTemplateActivity and leaves this account's toonNo stored in
        // JTCXSharedPreferencesUtil.
        assertEquals(WindowTemplateActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
        assertEquals(toonNo, JTCXSharedPreferencesUtil.getInstance().getToonNo());
    }
}
