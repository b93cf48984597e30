package com.syvero.toongine.adapter.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.toongine.adapter.view.ToongineWebActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * toon://toongineProvider：打开应用内网页、回到网页、网页引擎版本
 */
public class ToongineProvider {

    private static final String TOONGINE_VER = "1.0.1";

    private static final String TOONGINE_BUILD = "101";

    /**
     * 下一次打开网页时使用的应用信息（标题等），用过即清
     */
    private static Map<String, Object> sOpenInsideAppInfo;

    /**
     * 打开网页。url为空时取appInfo里的url，标题取appInfo或setOpenInsideAppInfo给出的title
     */
    public void openapp(Activity activity, String url, Object baseInfo, Object appInfo, Object appParams, Object userInfo, String token) {
        if (activity == null) {
            return;
        }
        // Title precedence is the title in appInfo first, then the title in the stored inside-app
        // info; a non-empty url argument wins over the url in appInfo.
        String title = null;
        if (appInfo != null) {
            // appInfo 为应用信息对象或它的JSON文本
            try {
                // A Map or bean becomes JSON through Gson; text that is not a JSON object throws
                // and leaves title and url as they were.
                String json = appInfo instanceof String ? (String) appInfo : new Gson().toJson(appInfo);
                JSONObject info = new JSONObject(json);
                title = info.optString("title", null);
                url = TextUtils.isEmpty(url) ? info.optString("url", null) : url;
            } catch (JSONException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        Map<String, Object> insideAppInfo = sOpenInsideAppInfo;
        // Cleared before the URL check, so the stored info is used up even when nothing opens.
        sOpenInsideAppInfo = null;
        if (TextUtils.isEmpty(title) && insideAppInfo != null && insideAppInfo.get("title") != null) {
            title = String.valueOf(insideAppInfo.get("title"));
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ToongineWebActivity.open(activity, url, title);
    }

    /**
     * 分享完成后回到网页，把结果交给页面
     */
    public void openBackAppAtToongine(Activity activity, String params) {
        backToPage(activity, "shareBack", params);
    }

    /**
     * 扫码完成后回到网页，把扫码结果交给页面
     */
    public void openScanQRCodeBackAppAtToongine(Activity activity, String params) {
        backToPage(activity, "scanQRCodeBack", params);
    }

    public String getToongineVer() {
        return TOONGINE_VER;
    }

    public String getToongineBuild() {
        return TOONGINE_BUILD;
    }

    public void setOpenInsideAppInfo(Map<String, Object> openMap) {
        sOpenInsideAppInfo = openMap;
    }

    /**
     * 重新加载当前网页
     */
    public void reload() {
        ToongineWebActivity page = ToongineWebActivity.getCurrentPage();
        if (page != null) {
            page.reload();
        }
    }

    private void backToPage(Activity activity, String event, String params) {
        // With no page open, the result is dropped.
        if (activity == null || ToongineWebActivity.getCurrentPage() == null) {
            return;
        }
        Intent intent = new Intent(activity, ToongineWebActivity.class);
        // REORDER_TO_FRONT brings an existing page in the task forward instead of making a new
        // one, so its onNewIntent receives the event and data.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(ToongineWebActivity.EXTRA_EVENT, event);
        intent.putExtra(ToongineWebActivity.EXTRA_EVENT_DATA, params);
        activity.startActivity(intent);
    }
}
