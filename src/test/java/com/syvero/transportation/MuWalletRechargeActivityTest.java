/*
 * Follows a wallet recharge from the router path /recharge, through authorisation with the payment
 * platform and payment, to the result returned to the caller. submitPage does what the browser
 * would with the web screen's form: it posts the form to a server page and returns the link that
 * page answers with. Feeding that link to the web view's client is how the screen learns each step
 * finished. The first test expects one authorisation to last, so a second recharge goes straight
 * to /transit/pay. The second test expects a wallet token the server refuses to be cleared, with a
 * toast and the main window opened.
 */
package com.syvero.transportation;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.view.MuWalletRechargeActivity;
import com.syvero.transportation.view.MuWalletWebActivity;
import com.ui.template.bottom.tab.WindowTemplateActivity;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServer;
import standin.TransitPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class MuWalletRechargeActivityTest {

    /** What the payment pages do with the form the web screen posted: their answer's link. */
    private static String submitPage(String url, String data) throws Exception {
        // The form has one field named data, and execute runs the request synchronously on the
        // test thread.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(new FormBody.Builder().add("data", data).build()).build()).execute().body().string();
        return page.substring(page.indexOf("href=\"") + 6, page.indexOf("\">"));
    }

    private static String postedData(Intent web) {
        // POST_DATA is a serializable extra; Gson turns it into JSON so its data field can be read
        // whatever its Java type.
        return JsonParser.parseString(new Gson().toJson(web.getSerializableExtra("POST_DATA"))).getAsJsonObject().get("data").getAsString();
    }

    @Test
    public void aRechargeAuthorisesThePaymentPlatformOncePaysAndReportsTheResult() throws Exception {
        StandInServer server = Harness.startServer();
        String toonNo = TransitFixtures.walletUser(server, "白露");
        // authorisedArgs builds the arguments for the person token stored at login, and the wallet
        // token is taken from them.
        JsonObject authorised = JsonParser.parseString(TransitFixtures.authorisedArgs(UserSharedPreferenceUtils.getInstance().getPersonToken())).getAsJsonObject();
        // the code screen stored the wallet's token it was opened with
        JTCXSharedPreferencesUtil.getInstance().putUserAuthToken(authorised.get("userAuthToken").getAsString());

        Activity caller = TransitFixtures.caller();
        Map<String, Object> args = new HashMap<>();
        args.put("activity", caller);
        // The args string carries the toonNo, trade type 2 and the wallet token as JSON.
        args.put("args", "{\"toonNo\":\"" + toonNo + "\",\"tradeType\":\"2\",\"userAuthToken\":\"" + authorised.get("userAuthToken").getAsString() + "\"}");
        args.put("requestCode", 7);
        AndroidRouter.open("toon", "municipalWallet", "/recharge", args).call();
        MuWalletRechargeActivity recharge = (MuWalletRechargeActivity) Harness.launch(shadowOf(caller).getNextStartedActivity());
        // A balance of ￥0.00 shows the account has loaded, and six recharge products are offered.
        assertTrue(Harness.waitUntil(() -> "￥0.00".equals(((TextView) Harness.find("muwallet_recharge_cur_balance")).getText().toString()), 5000));
        assertEquals(6, ((GridView) Harness.find("muwallet_recharge_products")).getAdapter().getCount());

        Harness.click("muwallet_recharge_btn_confirm");
        MuWalletWebActivity auth = Harness.followTo(MuWalletWebActivity.class, 5000);
        assertNotNull(auth);
        // With no earlier authorisation, confirming opens the web screen on the authorisation
        // page, with the form in POST_DATA.
        assertEquals(StandInServer.ADDRESS + "/transit/bossauth", auth.getIntent().getStringExtra("url"));
        WebView web = (WebView) Harness.find("webView");
        // the platform's page grants the authorisation and calls back; the screen then orders and posts to the payment page
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, submitPage(auth.getIntent().getStringExtra("url"), postedData(auth.getIntent())));
        Map<String, JsonObject> orders = (Map<String, JsonObject>) server.state.get("payOrders");
        // The order appears asynchronously after the callback, so the test polls payOrders for one
        // belonging to this account.
        assertTrue(Harness.waitUntil(() -> orders.entrySet().stream().anyMatch(e -> toonNo.equals(e.getValue().get("toonNo").getAsString())), 5000));
        String orderNo = orders.entrySet().stream().filter(e -> toonNo.equals(e.getValue().get("toonNo").getAsString())).findFirst().get().getKey();
        // For payment, the order number itself is posted as the data field.
        String result = submitPage(StandInServer.ADDRESS + "/transit/pay", orderNo);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, result);
        assertTrue(auth.isFinishing());
        // The web screen finishes with result code 1998, and the recharge screen is given that
        // code next.
        assertEquals(1998, shadowOf(auth).getResultCode());

        // Robolectric does not route results between screens, so the web screen's result is handed
        // to the recharge screen by hand.
        shadowOf(recharge).receiveResult(auth.getIntent(), shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        assertTrue(recharge.isFinishing());
        // The caller gets muwallet_pay_result "1", and the account's avaBalance of 1000 shows as
        // ￥10.00 on the next visit.
        assertEquals("1", shadowOf(recharge).getResultIntent().getStringExtra("muwallet_pay_result"));
        assertEquals("1000", TransitPaths.account(server, toonNo).get("avaBalance").getAsString());

        // the platform stays authorised: the next recharge goes straight to the payment page
        Harness.launch(new Intent(caller, MuWalletRechargeActivity.class));
        assertTrue(Harness.waitUntil(() -> "￥10.00".equals(((TextView) Harness.find("muwallet_recharge_cur_balance")).getText().toString()), 5000));
        Harness.click("muwallet_recharge_btn_confirm");
        MuWalletWebActivity pay = Harness.followTo(MuWalletWebActivity.class, 5000);
        assertEquals(StandInServer.ADDRESS + "/transit/pay", pay.getIntent().getStringExtra("url"));
    }

    @Test
    public void aRechargeWithAWalletTokenTheServerRefusesClearsItAndGoesBackToTheMainWindow() throws Exception {
        StandInServer server = Harness.startServer();
        TransitFixtures.walletUser(server, "霜降");
        // "wallet-token-of-none" is not registered on the server, so the server refuses it.
        JTCXSharedPreferencesUtil.getInstance().putUserAuthToken("wallet-token-of-none");
        Harness.launch(new Intent(TransitFixtures.caller(), MuWalletRechargeActivity.class));
        assertTrue(Harness.waitUntil(() -> "￥0.00".equals(((TextView) Harness.find("muwallet_recharge_cur_balance")).getText().toString()), 5000));

        Harness.click("muwallet_recharge_btn_confirm");
        assertNotNull(Harness.followTo(WindowTemplateActivity.class, 5000));
        assertEquals("Token失效", Harness.toast());
        // After the refusal, the stored wallet token reads back as an empty string.
        assertEquals("", JTCXSharedPreferencesUtil.getInstance().getUserAuthToken());
    }
}
