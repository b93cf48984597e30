/*
 * Wraps calls to other app modules through AndroidRouter. Each call builds a string-keyed argument
 * map and names a provider and path under the "toon" scheme. Openers fire the request with call()
 * or getValue and a Reject that only logs. Readers call getValue() synchronously and cast the
 * result, returning null, an empty list or a default on failure. The two getIcp readers instead
 * register Resolve and Reject callbacks and block the caller on a one-count CountDownLatch until
 * either one fires. The only shared state is the scheme and log tag constants.
 */
package com.syvero.customhomepage.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.OrgBean;
import com.syvero.customhomepage.bean.OrginazationTaipTapp;
import com.syvero.customhomepage.bean.ToplineBean;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class HomepageRouter {

    /**
     * Scheme passed to AndroidRouter.open; several methods pass the same literal "toon" directly,
     * so changing this constant does not move them.
     */
    private static final String scheme = "toon";
    private static final String TAG = "HomepageRouter";

    /**
     * Opens the URL with customNav false.
     */
    public static void openAppDisplay(Activity activity, String appUrl) {
        openAppDisplay(activity, appUrl, false);
    }

    /**
     * 打开H5的网页
     *
     * @param appUrl
     */
    public static void openAppDisplay(Activity activity, String appUrl, boolean customNav) {
        // An empty or null URL returns before any routing, so nothing opens and nothing is logged.
        if (TextUtils.isEmpty(appUrl)) return;
        Map<String, Object> args = new HashMap<>();
        args.put("activity", activity);
        args.put("appUrl", appUrl);
        // appInfo is passed as a JSON string rather than a JSONObject, holding the caller's
        // customNav and a fixed unscalable=false.
        JSONObject object = new JSONObject();
        try {
            object.put("customNav", customNav);
            object.put("unscalable", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        args.put("appInfo", object.toString());
        // Failures reach only the Reject callback, which logs at debug level; the caller gets no
        // signal that the page did not open.
        AndroidRouter.open(scheme, "tnwebappui", "/openapp", args).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
            }
        });
    }


    /*
    * 获取所有个人card的comId
    */
    public static List<String> getAllCardsDatas() {
        // Starts empty and is returned as is when the provider returns null or the call throws.
        List<String> mData = new ArrayList<>();
        try {
            Map<String, Object> args1 = new HashMap<>();
            args1.put("isSort", true);
            // Unchecked cast: if the value is not a list of TNPFeed, the ClassCastException is
            // caught below and any comIds already added are still returned, in the order the
            // provider listed the feeds.
            List<TNPFeed> rolls = (List<TNPFeed>) AndroidRouter
                    .open("toon", "basicProvider", "/getAllMyCards", args1).getValue();
            if (rolls != null) {
                for (TNPFeed feed : rolls) {
                    mData.add(feed.getComId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mData;
    }


    public static void openMwapAppDisplay(Activity activity, String url) {
        // Same route as openAppDisplay but sends no appInfo entry, so the web UI gets no customNav
        // or unscalable settings.
        if (TextUtils.isEmpty(url)) return;
        Map<String, Object> args = new HashMap<>();
        args.put("activity", activity);
        args.put("appUrl", url);
        AndroidRouter.open(scheme, "tnwebappui", "/openapp", args).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
            }
        });
    }


    public static List<OrginazationTaipTapp> getAllOrginazationAppService() {
        // Written by the Resolve callback and read after the latch opens; with a count of 1, the
        // first of Resolve or Reject releases the waiting caller.
        final List<OrginazationTaipTapp> torgList = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);
        Map<String, Object> args = new HashMap<>();
        args.put("keyword", "tapp");
        AndroidRouter.open(scheme, "accountService", "/getIcp", args)
                .call(new Resolve<Map<String, String>>() {
                    @Override
                    public void call(Map<String, String> tnaOwners) {
                        try {
                            // Only one entry of the returned map is read, and its value is parsed
                            // as a JSON array. A null map throws inside the try and is swallowed,
                            // leaving the list empty.
                            String value = tnaOwners.get("");
                            List<OrginazationTaipTapp> OrginazationTaipTapps;
                            if (!TextUtils.isEmpty(value)) {
                                List<OrginazationTaipTapp> ServiceAccount = new Gson().fromJson(value,
                                        new TypeToken<List<OrginazationTaipTapp>>() {
                                        }.getType());
                                OrginazationTaipTapps = ServiceAccount;
                                torgList.addAll(OrginazationTaipTapps);
                            }
                        } catch (Exception e) {
                        } finally {
                            // Counting down in finally releases await() even when parsing fails,
                            // so a malformed value yields an empty list rather than a waiting
                            // caller.
                            latch.countDown();
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        latch.countDown();
                    }
                });
        try {
            // Blocks the calling thread until a callback counts the latch down; an interrupt is
            // swallowed and the list is returned as filled so far.
            latch.await();
        } catch (Exception e) {

        }
        return torgList;
    }

    public static List<OrgBean> getAllCardsData() {
        // Filled by the Resolve callback below and returned after the latch opens, possibly empty.
        List<OrgBean> cardIds = new ArrayList<>();
        final CountDownLatch latch = new CountDownLatch(1);
        try {
            Map<String, Object> args = new HashMap<>();
            // Same getIcp route as getAllOrginazationAppService but with keyword "torg", and every
            // entry of the result map is read rather than one.
            args.put("keyword", "torg");
            AndroidRouter.open(scheme, "accountService", "/getIcp", args)
                    .call(new Resolve<Map<String, String>>() {
                        @Override
                        public void call(Map<String, String> map) {
                            try {
                                if (null != map) {
                                    Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
                                    while (iterator.hasNext()) {
                                        Map.Entry<String, String> entry = iterator.next();
                                        // The entry key becomes the prefix of each bean's unique
                                        // id, so beans with the same orgId under different keys
                                        // stay distinct.
                                        String s = entry.getKey();
                                        String value = entry.getValue();
                                        if (!TextUtils.isEmpty(value)) {
                                            List<OrgBean> OrgBeanRolls = new Gson().fromJson(value,
                                                    new TypeToken<List<OrgBean>>() {
                                                    }.getType());
                                            if (null != OrgBeanRolls && OrgBeanRolls.size() > 0) {
                                                for (OrgBean orgBean : OrgBeanRolls) {
                                                    // Beans that are null or have an empty orgId are
                                                    // dropped. Example: key "k1" with orgId "42" gives
                                                    // orgUnique "k1&42".
                                                    if (null != orgBean && !TextUtils.isEmpty(orgBean.getOrgId())) {
                                                        orgBean.setOrgUnique(s + "&" + orgBean.getOrgId());
                                                        cardIds.add(orgBean);

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (JsonSyntaxException e) {
                                LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
                            } finally {
                                // Counted down in finally so the latch opens even when a parse
                                // error is logged or another exception leaves the callback.
                                latch.countDown();
                            }
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            latch.countDown();
                            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
                        }
                    });
        } catch (Exception e) {
            // If open or call throws before any callback runs, counting down here keeps await()
            // from waiting; further count downs on a latch already at zero have no effect.
            latch.countDown();
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }
        try {
            latch.await();
        } catch (Exception e) {
        }
        return cardIds;
    }

    //获取用户认证等级
    public static Map<String, String> getUserCertLevel() {
        Map<String, Object> args = new HashMap<>();
        Map<String, String> certMap = null;
        try {
            // Synchronous call with an empty argument map; the cast is unchecked, and null is
            // returned when the call throws, so callers must handle null.
            certMap = (Map<String, String>) AndroidRouter.open("toon", "CSTAuthProvider", "/getUserAuthLevel", args).getValue();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }
        return certMap;
    }

    //toon://CSTAuthProvider/getUserAuthInfo 获取用户认证详情
    public static Map<String, String> getUserAuthInfo() {
        Map<String, Object> args = new HashMap<>();
        Map<String, String> userAuthInfo = null;
        try {
            // Same pattern as getUserCertLevel for the auth-detail path; returns null on any
            // routing failure.
            userAuthInfo = (Map<String, String>) AndroidRouter.open("toon", "CSTAuthProvider", "/getUserAuthInfo", args).getValue();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }
        return userAuthInfo;
    }

    public static void openAuthenticationLevelPage(Context mContext) {
        Map<String, Object> args = new HashMap<>();
        // The Context goes under the "activity" key without a cast, unlike
        // accessIntroduceOrAuthLevel.
        args.put("activity", mContext);
        AndroidRouter.open("toon", "CSTAuthProvider", "/openAuthenticationLevelPage", args).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
            }
        });
    }

    public static void accessIntroduceOrAuthLevel(Context mContext) {
        Map<String , Object> args = new HashMap<>();
        // This cast sits outside any try, so a Context that is not an Activity throws
        // ClassCastException to the caller before routing.
        args.put("activity", (Activity) mContext);
        AndroidRouter.open("toon", "CSTAuthProvider", "/accessIntroduceOrAuthLevel", args).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
            }
        });
    }

    /**
     * 切换主页，并且显示index为3的标签
     */
    public static void switchMainActivityForTab(Context context) {
        try {
            Map<String, Object> args = new HashMap<>();
            args.put("activity", context);
            args.put("index", 3);
            // call() registers no callbacks; any exception thrown while routing is caught below
            // and only logged.
            AndroidRouter.open(scheme, "MainFunctionProvider", "/openMainActivity", args).call();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }
    }

    /**
     * 切换主页，并且显示topline标签
     */
    public static void switchMainActivityForTopline(Context context) {
        try {
            Map<String, Object> args = new HashMap<>();
            args.put("activity", context);
            // Exceptions are logged and swallowed, so the caller cannot tell whether the tab
            // switched.
            AndroidRouter.open(scheme, "topline", "/init_main_topline", args).call();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }
    }

    /**
     * 判断用户认证等级是否满足要求
     */
    public static boolean isAuthLevelValid(Activity context, int authLevel) {
        try {
            Map<String, Object> args = new HashMap<>();
            args.put("activity", context);
            args.put("requiredAuthLevel", authLevel);
            // Unboxing happens at the return: a null result throws NullPointerException, which is
            // caught, so a null answer, like any failure, ends in the true below.
            Boolean auth = (Boolean) AndroidRouter.open(scheme, "CSTAuthProvider", "/checkAuthLevelValid", args).getValue();
            return auth;
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }
        // On any failure the level is treated as satisfied.
        return true;
    }

    /**
     * 用户的是否人脸识别
     */
    public static boolean isAuthLevelValidByMZT(Activity context, int authLevel) {
        try {
            Map<String, Object> args = new HashMap<>();
            args.put("activity", context);
            args.put("requiredAuthLevel", authLevel);
            // Same contract as isAuthLevelValid, including true on failure or a null result, but
            // sent to a different provider and path.
            Boolean auth = (Boolean) AndroidRouter.open(scheme, "LauncherProvider", "/isMZTAuthSuccess", args).getValue();
            return auth;
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }
        return true;
    }

    /**
     * "获取人脸识别的ToonNo"
     */
    public static String getToonNo(Activity context, int authLevel) {
        try {
            Map<String, Object> args = new HashMap<>();
            args.put("activity", context);
            args.put("requiredAuthLevel", authLevel);
            // The cast result may itself be null; null is also returned when the call throws.
            String auth = (String) AndroidRouter.open(scheme, "CSTAuthProvider", "/getAuthToonNo", args).getValue();
            return auth;
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }
        return null;
    }

    /**
     * 跳转交通出行
     */
    public static boolean openTransportation(Context mContext, FirstPageInfo bean) {
        if (bean.getAppUrl().startsWith("toon://") && "交通出行".equals(bean.getAppTitle())) {
            try {
                Map<String, Object> args = new HashMap<>();
                args.put("activity", mContext);
                args.put("args", bean.getAppUrl().split("params=")[1]);
                args.put("requestCode", 0);
                AndroidRouter.open(scheme, "municipalWallet", "/authorizedbybus", args).call();
                // true is returned only after call() comes back without throwing.
                return true;
            } catch (Exception e) {
                LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
            }
        }
        return false;
    }

    /**
     * 停止定位，获取扫码规则列表
     */
    public static void songleInit(Context mContext) {
        try {
            Map<String, Object> args = new HashMap<>();
            args.put("activity", mContext);
            // Location is stopped first; both calls share one try, so if this one throws, the rule
            // list is not requested.
            AndroidRouter.open(scheme, "CustomLocationProvider", "/stopLocation", args).call();

            Map<String, Object> args2 = new HashMap<>();
            // This provider takes the Context under "context" rather than "activity".
            args2.put("context", mContext);
            AndroidRouter.open(scheme, "CustomScanProvider", "/getRuleList", args2).call();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }
    }

    /**
     * 头条的点击跳转
     */
    public static void jumpToplineClick(Context mContext, ToplineBean bean) {
        try {
            // A missing bean or content id returns without routing or logging.
            if (bean == null || TextUtils.isEmpty(bean.getContentId())) {
                return;
            }
            // tagType 1 opens a special page keyed by specialId; any other value opens a news
            // detail with contentId and fileUrl.
            if (bean.getTagType() == 1) {
                Map<String, Object> args = new HashMap<>();
                args.put("activity", mContext);
                args.put("specialId", bean.getContentId());
                AndroidRouter.open("toon", "toplineProvider", "/openSpecialActivity", args)
                        .call(new Reject() {
                            @Override
                            public void call(Exception e) {
                                LogFactory.getInstance().e(TAG, "toplineProvider/openSpecialActivity : " + e.getMessage(), new Throwable(e));
                            }
                        });
            } else {
                Map<String, Object> args = new HashMap<>();
                args.put("activity", mContext);
                args.put("contentId", bean.getContentId());
                args.put("fileUrl", bean.getFileUrl());
                AndroidRouter.open("toon", "toplineProvider", "/openNewsDetail", args)
                        .call(new Reject() {
                            @Override
                            public void call(Exception e) {
                                LogFactory.getInstance().e(TAG, "interactProvider/openNewsDetail : " + e.getMessage(), new Throwable(e));
                            }
                        });
            }
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }
    }

    /**
     * 用beacon浏览器打开去掉"SDK001:"前缀的Url
     *
     * @param mContext
     * @param url
     */
    public static void openBeaconBrowser(Context mContext, String url) {
        try {
            // The prefix is cut by length without checking that the URL starts with it:
            // "SDK001:abc" becomes "abc". A null URL or one shorter than the prefix throws inside
            // the try and is only logged.
            String tmpUrl = url.substring("SDK001:".length(), url.length());
            Map<String, Object> args = new HashMap<>();
            args.put("url", tmpUrl);
            AndroidRouter.open("toon", "beacon", "/openBeaconBrowser", args).call();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }
    }

    /**
     * 打开我的卡包页面
     *
     * @param activity
     */
    public static void openECardList(Context activity){
        try {
            Map<String, Object> args = new HashMap<>();
            args.put("activity", activity);
            // Routing errors are logged and swallowed, as in the virtual card opener below.
            AndroidRouter.open("toon", "ecard", "/tryOpenECardList", args).call();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }
    }

    /**
     * 打开展示虚拟卡的二维码的页面
     *
     * @param activity
     */
    public static void openVirtualCardQrCodeActivity(Context activity){
        try {
            Map<String, Object> args = new HashMap<>();
            args.put("activity", activity);
            AndroidRouter.open("toon", "virtualCardQrCodeProvider", "/tryOpenVirtualCardQrCodeActivity", args).call();
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, e.getMessage(), new Throwable(e));
        }
    }


    /**
     * Unlike the openers above, this and the next two click handlers have no try or Reject, so
     * routing exceptions reach the caller.
     */
    public static void clickRichScan(Context context){
        Map<String ,Object> args = new HashMap<String,Object>();
        args.put("activity", context);
        args.put("handleResult", 1);
        AndroidRouter.open("toon", "scanProvider", "/openScan", args).call();
    }

    public static void clickNotice(Context mContext){
        Map<String ,Object> args = new HashMap<String,Object>();
        // The notice box provider takes the Context under "context" rather than "activity".
        args.put("context", mContext);
        AndroidRouter.open( "toon", "NoticeBoxProvider","/openBox",args).call();
    }

    public static void clickDoorGuard(Context mContext){
        Map<String,Object> args=new HashMap<>();
        args.put("context",mContext);
        // The user id is read from AppConfig at click time.
        args.put("userId", AppConfig.newInstance().getUserId());
        AndroidRouter.open("toon","doorguardProvider","/openDoorGuard",args).call();
    }
}
