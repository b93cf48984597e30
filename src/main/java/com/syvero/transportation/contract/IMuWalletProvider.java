/*
 * Entry points other modules call to open the wallet screens, each taking the calling activity, a
 * params string and, usually, a request code.
 */
package com.syvero.transportation.contract;

import android.app.Activity;

/**
 * 市民卡钱包对外的页面入口
 */
public interface IMuWalletProvider {

    void openMuWalletRechargeActivity(Activity context, String params, int requestCode);

    void openMuWalletInvoiceChooseActivity(Activity context, String params, int requestCode);

    void openMuWalletTradeHistoryActivity(Activity context, String params, int requestCode);

    void openMuWalletQrCodeScannerActivity(Activity context, String params, int requestCode);

    void openAuthorizedbybus(Activity context, String params, int requestCode);

    /**
     * Same entry as the overload above but without a request code.
     */
    void openAuthorizedbybus(Activity context, String params);

    void openMuWalletTradeDetailActivity(Activity context, String params, int requestCode);
}
