/*
 * Forwards scanner-related requests through AndroidRouter to the provider "qrcodeScannerProvider"
 * under "toon". One lazily created instance is reached through getInstance. Each public method
 * packs the caller's Context into a new map and calls one path on that provider; saveToonNo adds a
 * second value. Nothing is returned and nothing is caught here, so results and failures come from
 * the provider side.
 */
package com.syvero.transportation.qrcodescan.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class QrcodeScannerRouter extends BaseModuleRouter {
    private static final String TAG = "QrcodeScannerRouter";
    private static QrcodeScannerRouter mInstance;

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static QrcodeScannerRouter getInstance() {
        if (mInstance == null) {
            synchronized (QrcodeScannerRouter.class) {
                if (mInstance == null) {
                    mInstance = new QrcodeScannerRouter();
                }
            }
        }
        return mInstance;
    }

    /**
     * 打开二维码扫描页面
     */
    public void openQrcodeScannerActivity(Context context) {
        // A new map is built on every call, so no payload is shared between requests.
        Map<String, Object> maps = new HashMap<>();
        maps.put("context", context);
        AndroidRouter.open("toon", "qrcodeScannerProvider", "/openQrcodeScannerActivity", maps).call();
    }

    /**
     * 获取二维码风控信息
     */
    public void getRiskControl(Context context) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("context", context);
        AndroidRouter.open("toon", "qrcodeScannerProvider", "/getRiskControl", maps).call();
    }

    /**
     * 获取二维码用户信息
     */
    public void getAccountInfo(Context context) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("context", context);
        AndroidRouter.open("toon", "qrcodeScannerProvider", "/getAccountInfo", maps).call();
    }

    /**
     * 获取二维码Url
     */
    public void loadRedirecturl(Context context) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("context", context);
        AndroidRouter.open("toon", "qrcodeScannerProvider", "/loadRedirecturl", maps).call();
    }

    /**
     * 获取风控白名单
     */
    public void checkInnerWhite(Context context) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("context", context);
        AndroidRouter.open("toon", "qrcodeScannerProvider", "/checkInnerWhite", maps).call();
    }

    /**
     * 清除平台签名
     */
    public void clearPlatformSignCache(Context context) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("context", context);
        AndroidRouter.open("toon", "qrcodeScannerProvider", "/clearPlatformSignCache", maps).call();
    }

    /**
     * 保存Toon号
     */
    public void saveToonNo(Context context, String mobile) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("context", context);
        // The value passed as mobile goes out under the key "toonNo". The receiving side sees only
        // that key string, not the parameter name.
        maps.put("toonNo", mobile);
        AndroidRouter.open("toon", "qrcodeScannerProvider", "/saveToonNo", maps).call();
    }

}
