/*
 * Static launchers for wallet screens reached from inside the module, alongside the router entry
 * points in MuWalletProvider. Each builds an explicit Intent, adds any extras and starts the
 * activity. Every launcher except openTradeResultActivity sets FLAG_ACTIVITY_NEW_TASK, because it
 * accepts any Context, which need not be an Activity. Several first call isNetworkConnected, which
 * returns true for every context, so those guards never stop a launch. The recharge and
 * trade-result screens also receive toonNo, uniqueId and userAuthToken, read from
 * JTCXSharedPreferencesUtil at call time.
 */
package com.syvero.transportation.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.view.QrCodeScannerActivity;
import com.syvero.transportation.view.MuWalletInvoiceCommitActivity;
import com.syvero.transportation.view.MuWalletInvoiceCommitSuccessActivity;
import com.syvero.transportation.view.MuWalletInvoiceHistoryActivity;
import com.syvero.transportation.view.MuWalletInvoiceSendMailActivity;
import com.syvero.transportation.view.MuWalletInvoiceSendMailSuccessActivity;
import com.syvero.transportation.view.MuWalletRechargeActivity;
import com.syvero.transportation.view.MuWalletTradeDetailActivity;
import com.syvero.transportation.view.MuWalletTradeHistoryActivity;
import com.syvero.transportation.view.MuWalletTradeResultlActivity;

import java.util.ArrayList;

public class OpenMuWalletAssisent {

    public static void openQrcodeScannerActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, QrCodeScannerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openInvoiceHistoryActivity(Context context) {
        if (!isNetworkConnected(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MuWalletInvoiceHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * selectedItems and amount travel as extras under those same names; amount is an int passed
     * unchanged, in whatever unit the caller used.
     */
    public static void openInvoiceCommitActivity(Context context, ArrayList<String> selectedItems, int amount) {
        if (!isNetworkConnected(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MuWalletInvoiceCommitActivity.class);
        intent.putStringArrayListExtra("selectedItems", selectedItems);
        intent.putExtra("amount", amount);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openTradeDetailActivity(Context context, String tradeFlowNo) {
        Intent intent = new Intent();
        intent.setClass(context, MuWalletTradeDetailActivity.class);
        intent.putExtra("tradeFlowNo", tradeFlowNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openRechargeActivity(Context context) {
        if (!isNetworkConnected(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MuWalletRechargeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //增加参数：toonNo uniqueId userAuthToken
        String toonNo = JTCXSharedPreferencesUtil.getInstance().getToonNo();
        String uniqueId = JTCXSharedPreferencesUtil.getInstance().getUniqueId();
        String userAuthToken = JTCXSharedPreferencesUtil.getInstance().getUserAuthToken();
        intent.putExtra("toonNo", toonNo);
        intent.putExtra("uniqueId", uniqueId);
        intent.putExtra("userAuthToken", userAuthToken);
        context.startActivity(intent);
    }

    public static void openTradeHistoryActivity(Context context) {
        if (!isNetworkConnected(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, MuWalletTradeHistoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openSendMailActivity(Context context, String tradeFlowNo) {
        Intent intent = new Intent();
        intent.setClass(context, MuWalletInvoiceSendMailActivity.class);
        intent.putExtra("tradeFlowNo", tradeFlowNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openSendMailSuccessActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MuWalletInvoiceSendMailSuccessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * amount and title are copied straight into extras; no network guard runs before this screen.
     */
    public static void openInvoiceCommitSuccessActivity(Context context, String title, int amount) {
        Intent intent = new Intent();
        intent.setClass(context, MuWalletInvoiceCommitSuccessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("amount", amount);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Takes an Activity and starts without FLAG_ACTIVITY_NEW_TASK, so the result screen opens in
     * the caller's own task.
     */
    public static void openTradeResultActivity(Activity activity, String tradeFlowNo, int state) {
        Intent intent = new Intent();
        intent.setClass(activity, MuWalletTradeResultlActivity.class);
        intent.putExtra("tradeFlowNo", tradeFlowNo);
        //增加三个参数：toonNo uniqueId userAuthToken
        String toonNo = JTCXSharedPreferencesUtil.getInstance().getToonNo();
        String uniqueId = JTCXSharedPreferencesUtil.getInstance().getUniqueId();
        String userAuthToken = JTCXSharedPreferencesUtil.getInstance().getUserAuthToken();
        intent.putExtra("toonNo", toonNo);
        intent.putExtra("uniqueId", uniqueId);
        intent.putExtra("userAuthToken", userAuthToken);
        //增加状态
        intent.putExtra("state", state);
        activity.startActivity(intent);
    }

    /**
     * Returns true for any context, so the early returns in the launchers above are never taken.
     */
    private static boolean isNetworkConnected(Context context) {
        return true;
    }
}
