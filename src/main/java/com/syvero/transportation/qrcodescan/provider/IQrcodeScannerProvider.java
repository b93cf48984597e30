/*
 * Entry points for the ride-code screen, plus prefetch calls for risk control, account info and
 * the certificate, storing the toonNo, and clearing the certificate cache.
 */
package com.syvero.transportation.qrcodescan.provider;

import android.content.Context;

/**
 * 乘车码对外的入口与首页预取
 */
public interface IQrcodeScannerProvider {

    void openQrcodeScannerActivity(Context context);

    void getRiskControl(Context context);

    void saveToonNo(Context context, String toonNo);

    void getAccountInfo(Context context);

    void getPlatformSign();

    void checkInnerWhite();

    void clearPlatformSignCache();
}
