/*
 * Dispatches home-page clicks, deciding for each notice, icon, card or app item whether to open an
 * in-app web page, launch an installed app, start a notice list activity or route to another
 * module through AndroidRouter. Instances come from SpecialStartActivitiesUtil through
 * getInstance, and the methods keep no fields. Several click paths first send an analytics event
 * through HSensorsUtils, then switch on a link type or app fields. Web opens end in
 * HomepageRouter.openAppDisplay or AppDisplayHelper. Many paths cast the passed Context to
 * Activity, so callers must pass an Activity.
 */
package com.syvero.customhomepage.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.HomepageRollBaseBean;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.view.NoticeListActivity;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class VersionTransitionUtils {
    public static VersionTransitionUtils getInstance() {
        // The instance is not created here; it is fetched from SpecialStartActivitiesUtil by this
        // class and cast, so calls go to whatever object that lookup returns.
        return (VersionTransitionUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(VersionTransitionUtils.class);
    }

    public void jumpHtml(Activity activity, String url, String appId, int authentication, String appTitle) {
        // Argument order changes when forwarded: appTitle moves ahead of url.
        AppDisplayHelper.openAppDisplayWithAuthInfo(activity, appTitle, url, appId, authentication);
    }

    /**
     * 应用点击
     */
    public void appItemClick(Activity activity, FirstPageInfo info) {
        Map<String, Object> args = new HashMap<>();
        args.put("activity", activity);
        // The whole FirstPageInfo is serialized with Gson and passed as the "data" string; a null
        // info serializes as "null".
        args.put("data", new Gson().toJson(info));
        AndroidRouter.open("toon", "homeFlutterProvider", "/appItemClick", args).call();
    }

    public void noticeClick(Context context, NoticeItem noticeItem, Class clazz) {
        if (noticeItem == null) {
            return;
        }
        // linkType 0 opens the notice list for this id in the given Activity class, 1 opens the
        // link as a web page when not empty, 2 hands the linked app to appItemClick; any other
        // value does nothing. Cases 1 and 2 cast context to Activity.
        switch (noticeItem.getLinkType()) {
            case 0:
                noticeList(context, noticeItem.getId(), clazz);
                break;
            case 1:
                if(!TextUtils.isEmpty(noticeItem.getLink())){
                    HomepageRouter.openAppDisplay((Activity) context, noticeItem.getLink());
                }
                break;
            case 2:
                appItemClick((Activity) context, noticeItem.getLinkApp());
                break;
        }
    }


    public void noticeClick(Context context, NoticeItem noticeItem) {
        if (noticeItem == null) {
            return;
        }
        // Same dispatch as the overload above, except case 0 always opens NoticeListActivity.
        switch (noticeItem.getLinkType()) {
            case 0:
                noticeList(context, noticeItem.getId());
                break;
            case 1:
                if(!TextUtils.isEmpty(noticeItem.getLink())){
                    HomepageRouter.openAppDisplay((Activity) context, noticeItem.getLink());
                }
                break;
            case 2:
                appItemClick((Activity) context, noticeItem.getLinkApp());
                break;
        }
    }

    public void noticeList(Context context, long id) {
        Intent noticeIntent = new Intent(context, NoticeListActivity.class);
        // The id travels as a long extra under "id"; noticeIconClick passes -1.
        noticeIntent.putExtra("id", id);
        context.startActivity(noticeIntent);
    }

    public void noticeList(Context context, long id, Class clazz) {
        // clazz lets the caller pick the target Activity, which Android requires to be declared in
        // the manifest.
        Intent noticeIntent = new Intent(context, clazz);
        noticeIntent.putExtra("id", id);
        context.startActivity(noticeIntent);
    }

    public void noticeIconClick(Context mContext, HomepageRollBaseBean itembean, Class clazz) {
        // The event is sent before the switch, so it fires for every link type, including ones
        // that open nothing; itembean must be non-null.
        HSensorsUtils.sendHNoticeHeadSensorsData();
        // Link types here differ from NoticeItem: 0 web URL, 1 app info, 2 topline tab, 3 notice
        // list with id -1.
        switch (itembean.getLinkType()) {
            case 0:
                if(!TextUtils.isEmpty(itembean.getLinkUrl())){
                    HomepageRouter.openAppDisplay((Activity) mContext, itembean.getLinkUrl());
                }
                break;
            case 1:
                if(itembean.getAppInfo()!=null){
                    appItemClick((Activity) mContext, itembean.getAppInfo());
                }
                break;
            case 2:
                HomepageRouter.switchMainActivityForTopline(mContext);
                break;
            case 3:
                noticeList(mContext, -1, clazz);
                break;

        }
    }
    public void noticeDetailClick(Context mContext, NoticeItem noticeItem) {
        if (noticeItem == null) {
            return;
        }
        // The event carries title and link and is sent before the link type is checked.
        HSensorsUtils.sendHNoticeTitleSensorsData(noticeItem.getTitle(),noticeItem.getLink());
        switch (noticeItem.getLinkType()) {
            // Types 0 and 1 both open the link as a web page; unlike noticeClick, type 0 does not
            // open the notice list.
            case 0:
                if(!TextUtils.isEmpty(noticeItem.getLink())){
                    HomepageRouter.openAppDisplay((Activity) mContext, noticeItem.getLink());
                }
                break;
            case 1:
                if(!TextUtils.isEmpty(noticeItem.getLink())){
                    HomepageRouter.openAppDisplay((Activity) mContext, noticeItem.getLink());
                }
                break;
            case 2:
                appItemClick((Activity) mContext, noticeItem.getLinkApp());
                break;
        }
    }


    public void userEcardDetailClick(Context mContext, UserEcardBean ecardBean) {
        if (ecardBean == null) return;
        // Analytics is sent even when the detail link then turns out empty and nothing opens.
        HSensorsUtils.sendHMyCardSensorsData(ecardBean.getEcardDetailLink(),ecardBean.getEcardName());
        String detailLink = ecardBean.getEcardDetailLink();
        if (TextUtils.isEmpty(detailLink)) return;
        final String personToken = AppConfig.newInstance().getPersonToken();
        StringBuilder sb = new StringBuilder();
        sb.append(detailLink);
        // The token is joined with & when the link already has a query: "d?id=5" becomes
        // "d?id=5&personToken=T", and "d" becomes "d?personToken=T".
        if (detailLink.contains("?")) {
            sb.append("&personToken=");
        } else {
            sb.append("?personToken=");
        }
        sb.append(personToken);
        openWebView((Activity) mContext, sb.toString());
    }
    /**
     * 检查应用是否安装 如果安装 则启动，否则打开下载页
     *
     * @param activity
     * @param appName
     * @param androidUrl
     * @param appUrl
     */
    public void openAppOrDownload(Context activity, String appName, String androidUrl, String appUrl) {
        // androidUrl holds a package name; if checkApkExist reports it installed but no launch
        // intent exists, nothing opens.
        boolean check = CommonUtils.checkApkExist(activity, androidUrl);
        if (check) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(androidUrl);
            if (intent != null) {
                activity.startActivity(intent);
            }
        } else {
            // Fallback opens appUrl in the web display with no appId and authentication 0.
            jumpHtml((Activity) activity,appUrl,null,0, appName);
        }
    }

    public void openWebView(Activity activity, String url) {
        // A null activity returns here; an empty url is dropped later by openAppDisplay.
        if (activity == null) return;
        HomepageRouter.openAppDisplay(activity, url);
    }

    public void stepCounterClick(Context mContext, String linkurl, int currentStep) {
        final String personToken = AppConfig.newInstance().getPersonToken();
        // Unlike userEcardDetailClick, the query always starts with "?": "s" with step 1200
        // becomes "s?currentStep=1200&personToken=T".
        openWebView((Activity) mContext, linkurl + "?currentStep=" + currentStep + "&personToken=" + personToken);
    }

    public void affairItemClick(Activity activity, String sourceId, FirstPageInfo appInfo) {
        if (activity == null || appInfo == null) return;
        // State 2 shows the ghost title, or the homepage_service_is_building string when that is
        // empty, and returns before analytics or any navigation.
        if (appInfo.getState() != null && appInfo.getState() == 2) {//服务筹建中状态
            ToastUtil.showTextViewPrompt(TextUtils.isEmpty(appInfo.getGhostTitle()) ? activity.getResources().getString(R.string.homepage_service_is_building) : appInfo.getGhostTitle());
            return;
        }
        // appId is joined with "", so a null id is sent as the text "null".
        HSensorsUtils.sendAffairAppSensorsData("",sourceId, appInfo.getAppId() + "", appInfo.getAppTitle(),appInfo.getAppUrl());
        // Branch order matters: appType 1 wins over the prefix and title checks, so a native app
        // whose URL starts with SDK001: still goes to openAppOrDownload.
        if (appInfo.getAppType() != null && appInfo.getAppType() == 1) {
            //androidUrl 为app的包名
            openAppOrDownload(activity, appInfo.getAppTitle(), appInfo.getAndroidUrl(), appInfo.getAppUrl());
        } else if (appInfo.getAppUrl() != null && appInfo.getAppUrl().startsWith("SDK001:")) {
            //beacon浏览器打开
            String tmpUrl = appInfo.getAppUrl().substring("SDK001:".length(), appInfo.getAppUrl().length());
            // Same prefix strip as HomepageRouter.openBeaconBrowser, but here the prefix is
            // checked first.
            Map<String, Object> args = new HashMap<>();
            args.put("url", tmpUrl);
            AndroidRouter.open("toon", "beacon", "/openBeaconBrowser", args).call();
        } else if (!TextUtils.isEmpty(appInfo.getAppTitle()) && appInfo.getAppTitle().equals("生活缴费")) {
            // This title selects a signed URL: the stored mobile number and appUrl go to
            // getRSASign, and an empty signature returns without opening anything.
            String userPhone = SharedPreferencesUtil.getInstance().getMobile();
            String rsaSign = UPLifeRechargeUtils.getInstance().getRSASign(activity, "", "", userPhone, appInfo.getAppUrl());
            if (TextUtils.isEmpty(rsaSign)) return;
            jumpHtml(activity, rsaSign, appInfo.getAppId() != null ? appInfo.getAppId() + "" : null, appInfo.getIsAuthentication() != null ? appInfo.getIsAuthentication() : 0, appInfo.getAppTitle());
        } else {
            // Default path opens appUrl with appId as text or null, and authentication 0 when
            // unset.
            jumpHtml(activity, appInfo.getAppUrl(), appInfo.getAppId() != null ? appInfo.getAppId() + "" : null, appInfo.getIsAuthentication() != null ? appInfo.getIsAuthentication() : 0, appInfo.getAppTitle());
        }
    }

    /**
     * 应用点击，埋点时带上downloadCode
     *
     * @param activity
     * @param sourceId
     * @param appInfo
     * @param downloadCode
     */
    public void affairItemClick1031(Activity activity, String sourceId, FirstPageInfo appInfo, String downloadCode) {
        // Same flow as affairItemClick; only the analytics call differs.
        if (activity == null || appInfo == null) return;
        if (appInfo.getState() != null && appInfo.getState() == 2) {//服务筹建中状态
            ToastUtil.showTextViewPrompt(TextUtils.isEmpty(appInfo.getGhostTitle()) ? activity.getResources().getString(R.string.homepage_service_is_building) : appInfo.getGhostTitle());
            return;
        }
        // downloadCode is sent as the first analytics field, where affairItemClick sends an empty
        // string.
        HSensorsUtils.sendAffairAppSensorsData(downloadCode, sourceId, appInfo.getAppId() + "", appInfo.getAppTitle(), appInfo.getAppUrl());
        if (appInfo.getAppType() != null && appInfo.getAppType() == 1) {
            //androidUrl 为app的包名
            openAppOrDownload(activity, appInfo.getAppTitle(), appInfo.getAndroidUrl(), appInfo.getAppUrl());
        } else if (appInfo.getAppUrl() != null && appInfo.getAppUrl().startsWith("SDK001:")) {
            //beacon浏览器打开
            String tmpUrl = appInfo.getAppUrl().substring("SDK001:".length(), appInfo.getAppUrl().length());
            Map<String, Object> args = new HashMap<>();
            args.put("url", tmpUrl);
            AndroidRouter.open("toon", "beacon", "/openBeaconBrowser", args).call();
        } else if (!TextUtils.isEmpty(appInfo.getAppTitle()) && appInfo.getAppTitle().equals("生活缴费")) {
            String userPhone = SharedPreferencesUtil.getInstance().getMobile();
            String rsaSign = UPLifeRechargeUtils.getInstance().getRSASign(activity, "", "", userPhone, appInfo.getAppUrl());
            if (TextUtils.isEmpty(rsaSign)) return;
            jumpHtml(activity, rsaSign, appInfo.getAppId() != null ? appInfo.getAppId() + "" : null, appInfo.getIsAuthentication() != null ? appInfo.getIsAuthentication() : 0, appInfo.getAppTitle());
        } else {
            jumpHtml(activity, appInfo.getAppUrl(), appInfo.getAppId() != null ? appInfo.getAppId() + "" : null, appInfo.getIsAuthentication() != null ? appInfo.getIsAuthentication() : 0, appInfo.getAppTitle());
        }
    }
}
