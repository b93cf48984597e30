/*
 * Walks the municipal wallet's invoice flow against the harness server. The first test seeds two
 * ride trades (type 1) and one recharge (type 2), opens the choose screen through the router path
 * /invoice, selects every row and fills the commit form. From the history it then mails the
 * invoice and checks what the server state recorded. The other tests cover the empty page for an
 * account with no trades, and the server refusing to mail an unknown invoice, shown as a toast
 * holding its error code. Form fields are read and set through InvoiceFormView, and the last input
 * is expected again on the next visit.
 */
package com.syvero.transportation;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.syvero.transportation.view.InvoiceFormView;
import com.syvero.transportation.view.MuWalletInvoiceChooseActivity;
import com.syvero.transportation.view.MuWalletInvoiceCommitActivity;
import com.syvero.transportation.view.MuWalletInvoiceCommitSuccessActivity;
import com.syvero.transportation.view.MuWalletInvoiceHistoryActivity;
import com.syvero.transportation.view.MuWalletInvoiceSendMailActivity;
import com.syvero.transportation.view.MuWalletInvoiceSendMailSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;
import standin.TransitPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class MuWalletInvoiceTest {

    /**
     * The view found by id must be a TextView, or the cast throws.
     */
    private static String text(String id) {
        return ((TextView) Harness.find(id)).getText().toString();
    }

    /**
     * Sets the inner input of an InvoiceFormView directly rather than typing through the harness.
     */
    private static void input(String formId, String value) {
        ((InvoiceFormView) Harness.find(formId)).getInputET().setText(value);
    }

    @Test
    public void chosenRidesAreInvoicedAndTheInvoiceIsMailed() throws Exception {
        StandInServer server = Harness.startServer();
        String toonNo = TransitFixtures.walletUser(server, "柯南");
        // Amounts are in hundredths of a yuan: 200 and 150 make the 3.50 total asserted below, and
        // the 5000 recharge stays out of the list.
        TransitPaths.addTrade(server, toonNo, "1", "1路公交", 200, LocalDateTime.now().minusHours(2));
        TransitPaths.addTrade(server, toonNo, "1", "26路公交", 150, LocalDateTime.now().minusHours(1));
        TransitPaths.addTrade(server, toonNo, "2", "充值", 5000, LocalDateTime.now().minusHours(3));

        Activity caller = TransitFixtures.caller();
        Map<String, Object> args = new HashMap<>();
        args.put("activity", caller);
        args.put("requestCode", 3);
        // The router call only records a start on caller; the choose screen is launched from the
        // intent the caller's shadow recorded.
        AndroidRouter.open("toon", "municipalWallet", "/invoice", args).call();
        MuWalletInvoiceChooseActivity choose = (MuWalletInvoiceChooseActivity) Harness.launch(shadowOf(caller).getNextStartedActivity());
        ListView rows = (ListView) Harness.find("invoice_choose_list");
        // Only the two ride trades are expected as rows; the recharge is excluded.
        assertTrue(Harness.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000));
        Harness.click("invoice_choose_next_step");
        // Going on with nothing selected is refused with a toast, and the flow stays on this
        // screen.
        assertEquals("好歹选一个啊", Harness.toast());
        Harness.click("invoice_choose_select_all_flag");
        // Selecting all gives 2 rows and 200 + 150 = 350, shown as 3.50.
        assertEquals("已选2笔，共3.50元", text("invoice_choose_total_info"));
        Harness.click("invoice_choose_next_step");

        assertNotNull(Harness.followTo(MuWalletInvoiceCommitActivity.class, 5000));
        assertEquals("3.50元", ((InvoiceFormView) Harness.find("muwallet_invoice_choose_invoice_total_amount")).getInputText());
        // A one-character title is refused first; once the title is long enough, the empty tax id
        // is refused next.
        input("muwallet_invoice_choose_invoice_title", "城");
        Harness.click("muwallet_invoice_choose_confirm_btn");
        assertEquals("发票抬头必须大于两位", Harness.toast());
        input("muwallet_invoice_choose_invoice_title", "城市通科技");
        Harness.click("muwallet_invoice_choose_confirm_btn");
        assertEquals("纳税识别号不能为空", Harness.toast());
        input("muwallet_invoice_choose_invoice_id", "91320102000000000");
        Harness.click("muwallet_invoice_choose_confirm_btn");
        assertNotNull(Harness.followTo(MuWalletInvoiceCommitSuccessActivity.class, 5000));
        assertEquals("城市通科技", text("muwallet_invoice_commit_success_name"));
        assertEquals("3.50元", text("muwallet_invoice_commit_success_amount"));

        // the invoice history, from the right button of the choice
        Harness.click("muwallet_invoice_commit_success_confirm");
        // The history button is looked up in the choose screen's own window, since the success
        // screen sits on top of it.
        Harness.find(choose.getWindow().getDecorView(), "开票历史").performClick();
        assertNotNull(Harness.followTo(MuWalletInvoiceHistoryActivity.class, 5000));
        assertTrue(Harness.waitUntil(() -> Harness.find("城市通科技") != null, 5000));
        Harness.click("发送到邮箱");
        assertNotNull(Harness.followTo(MuWalletInvoiceSendMailActivity.class, 5000));
        Harness.type("muwallet_invoice_send_mail_et", "kenan@");
        Harness.click("muwallet_invoice_send_mail_confirm");
        assertEquals("邮箱格式不正确", Harness.toast());
        Harness.type("muwallet_invoice_send_mail_et", "kenan@example.com");
        Harness.click("muwallet_invoice_send_mail_confirm");
        assertNotNull(Harness.followTo(MuWalletInvoiceSendMailSuccessActivity.class, 5000));
        // The server keeps invoices in a map, and the one for this account is found by its toonNo.
        JsonObject invoice = ((Map<String, JsonObject>) server.state.get("invoices")).values().stream()
                .filter(i -> toonNo.equals(i.get("toonNo").getAsString())).findFirst().get();
        assertEquals("kenan@example.com", invoice.get("mailedTo").getAsString());
        // The server stores the raw 350, not the 3.50 shown on screen.
        assertEquals("350", invoice.get("amount").getAsString());

        // the last input is offered again
        Harness.launch(new android.content.Intent(caller, MuWalletInvoiceCommitActivity.class));
        assertEquals("城市通科技", ((InvoiceFormView) Harness.find("muwallet_invoice_choose_invoice_title")).getInputText());
        Harness.launch(new android.content.Intent(caller, MuWalletInvoiceSendMailActivity.class));
        assertEquals("kenan@example.com", text("muwallet_invoice_send_mail_et"));
    }

    @Test
    public void anAccountWithoutInvoiceableRidesShowsTheEmptyPage() throws Exception {
        StandInServer server = Harness.startServer();
        TransitFixtures.walletUser(server, "毛利");
        Harness.launch(MuWalletInvoiceHistoryActivity.class);
        assertTrue(Harness.waitUntil(() -> Harness.find("暂无记录") != null, 5000));
        Harness.launch(MuWalletInvoiceChooseActivity.class);
        assertTrue(Harness.waitUntil(() -> Harness.find("暂无记录") != null, 5000));
    }

    @Test
    public void mailingAnInvoiceTheServerDoesNotKnowShowsItsRefusal() throws Exception {
        StandInServer server = Harness.startServer();
        TransitFixtures.walletUser(server, "灰原");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MuWalletInvoiceSendMailActivity.class);
        // I-none names no invoice the server holds.
        intent.putExtra("tradeFlowNo", "I-none");
        Harness.launch(intent);
        Harness.type("muwallet_invoice_send_mail_et", "haibara@example.com");
        Harness.click("muwallet_invoice_send_mail_confirm");
        // The toast carries the server's error code as plain text, here BAD_PARAM.
        assertTrue(Harness.waitUntil(() -> String.valueOf(TransitPaths.BAD_PARAM).equals(Harness.toast()), 5000));
    }
}
