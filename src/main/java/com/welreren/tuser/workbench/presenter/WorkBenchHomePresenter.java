/*
 * Runs the personal page. It looks up the user's auth record once and caches it, formats the
 * shortened name, the level text and the masked phone for the view, and loads function groups from
 * the config center, falling back to a built-in group of two entries. Item taps send an analytics
 * event and then go by id to account, desk or settings pages, or else to the item URL, and the
 * balance is fetched asynchronously. onDestroyPresenter sets mView to null; the balance callback
 * checks it, but the phone masking, the fallback group, openQrCode and two onItemClick branches
 * use mView directly, so they must run before destroy.
 */
package com.welreren.tuser.workbench.presenter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.RxBus;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.tuser.R;
import com.welreren.tuser.common.base.view.IBaseView;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.workbench.bean.RefreshMyTabColorEvent;
import com.welreren.tuser.workbench.bean.UserAuthInfo;
import com.welreren.tuser.workbench.bean.UserFunctionConfig;
import com.welreren.tuser.workbench.bean.UserFunctionConfigItem;
import com.welreren.tuser.workbench.bean.WorkBenchUserFunctionItem;
import com.welreren.tuser.workbench.config.WorkBenchConfig;
import com.welreren.tuser.workbench.contract.WorkBenchHomeContract;
import com.welreren.tuser.workbench.router.AccountModuleRouter;
import com.welreren.tuser.workbench.router.AppModuleRouter;
import com.welreren.tuser.workbench.router.ConfigCenterModuleRouter;
import com.welreren.tuser.workbench.router.UserModuleRouter;
import com.welreren.tuser.workbench.router.WorkBenchRouter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

/**
 * 我的页 presenter
 */
public class WorkBenchHomePresenter implements WorkBenchHomeContract.Presenter {
    protected static final String TAG = "WorkBenchHomePresenter";
    /**
     * view对象
     */
    protected WorkBenchHomeContract.View mView;

    /**
     * Unsubscribed and set to null in onDestroyPresenter.
     */
    protected CompositeSubscription mSubscriptions;
    /**
     * 实名认证状态
     */
    public static final String CERT_YES = "1";
    /**
     * Values of getIsCert; any other value, null included, leaves the auth area of the view
     * untouched.
     */
    public static final String CERT_NO = "0";

    /**
     * Set by getAuth on the first non-null lookup and reused from then on.
     */
    private UserAuthInfo userAuthInfo;

    /**
     * Last applied theme resource id, compared in checkSkin.
     */
    protected String currentResID;

    /**
     * Filled by getUserFunctionConfig and returned by getLocalUserFunction while it is non-empty.
     */
    private List<UserFunctionConfig> userList = new ArrayList<>();

    public WorkBenchHomePresenter(IBaseView view) {
        this.mView = (WorkBenchHomeContract.View) view;
        this.mSubscriptions = new CompositeSubscription();
    }


    @Override
    public void setAuthenticationData(UserAuthInfo mData) {
        String isLiveAuth = mData.getIsCert();
        if (mView != null) {
            if (CERT_YES.equals(isLiveAuth)) {//已经实名认证。
                String name = mData.getCertName();
                String level = mData.getCertLevel();
                String date = mData.getBirthday();
                // The name is shortened by getHeaderTitle and the level gets a text prefix from
                // getLevelStr.
                mView.showAuthLayoutAndTitle(getHeaderTitle(name), true, getLevelStr(level));
                if (!TextUtils.isEmpty(date) && date.length() > 3) {
                }

            } else if (CERT_NO.equals(isLiveAuth)) {//未认证
                mView.showAuthLayoutAndTitle("", false, "");
            }
        }
        // Masks the stored mobile number, for example "12345678901" becomes "123" + "****" +
        // "8901" = "123****8901"; a number shorter than four characters throws in substring, and
        // mView must not be null here.
        String phone = UserSharedPreferenceUtils.getInstance().getMobile();
        if (!TextUtils.isEmpty(phone)) {
            String startPhone = phone.substring(0,3);//截取前三位
            String lastPhone = phone.substring(phone.length() - 4);//截取后四位
            mView.setPhone(startPhone+"****"+lastPhone);
        }
    }
    /**
     * Null or empty becomes ""; names up to 3 characters are returned unchanged, and longer ones
     * keep 3 characters plus "...", for example "Alexander" becomes "Ale...".
     */
    protected String getHeaderTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (title.length() > 3) {
            return title.substring(0, 3) + "...";
        } else {
            return title;
        }
    }

    /**
     * For example "L2" gives "实名认证等级L2", and a null or empty level gives "实名认证等级L0".
     */
    protected String getLevelStr(String level) {
        StringBuilder sb = new StringBuilder();
        sb.append("实名认证等级");
        sb.append(TextUtils.isEmpty(level) ? "L0" : level);
        return sb.toString();
    }

    /**
     * Picks a greeting from the hour in the device's default time zone: 0–6 gives 凌晨, 7–12 gives
     * 上午, 13 gives 中午, 14–18 gives 下午 and 19–23 gives 晚上; for example 13:40 gives "中午好!".
     */
    protected String getGreetings() {
        String greetingStr = "您好!";
        Date now = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        String time = simpleDateFormat.format(now);
        int timeInt = Integer.parseInt(time);
        if (timeInt >= 0 && timeInt <= 6) {
            greetingStr = "凌晨好!";
        } else if (timeInt > 6 && timeInt <= 12) {
            greetingStr = "上午好!";
        } else if (timeInt > 12 && timeInt <= 13) {
            greetingStr = "中午好!";
        } else if (timeInt > 13 && timeInt <= 18) {
            greetingStr = "下午好!";
        } else if (timeInt > 18 && timeInt <= 24) {
            greetingStr = "晚上好!";
        }
        return greetingStr;
    }

    /**
     * Order matters: the balance route is released while the view is still set, then subscriptions
     * are cancelled, and mView is set to null last so that a balance result arriving later is
     * dropped.
     */
    @Override
    public void onDestroyPresenter() {

        if (mView != null) {
            // Fired with no callbacks; its result is not waited for.
            AndroidRouter.open("toon", "yct", "/unCheckBanlance").call();
        }

        //取消网络请求监听
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;

        if (null != mView) {
            mView = null;
        }
    }

    @Override
    public void registerRefreshReceiver() {

    }


    @Override
    public void checkAuthLevelL3(Activity activity) {
        // Opens the authorize URL only when the router's L3 check passes; the person token is
        // appended as the value of the final personToken parameter.
        boolean bl = WorkBenchRouter.checkAuthLevelL3(activity);
        if(bl){
            String url = "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://app.example/app/index.html&responseType=code&scope=userInfo&sign=YOUR_SIGN&personToken=";
            String personToken = UserSharedPreferenceUtils.getInstance().getPersonToken();
            url = url + personToken;
            WorkBenchRouter.openApp(activity, url);
        }
    }

    @Override
    public void getUserAuthInfo() {
        // Goes through the cached lookup; when there is no record, the view is not updated.
        UserAuthInfo authenticationData =  getAuth();
        if (authenticationData != null) {
            setAuthenticationData(authenticationData);
        }
    }

    public static final String url = "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://app.example/app/index.html&responseType=code&scope=userInfo&sign=YOUR_SIGN&personToken=";

    /**
     * A null result is not cached, so the next call asks WorkBenchRouter again.
     */
    private UserAuthInfo getAuth(){
        if (userAuthInfo == null) {
            userAuthInfo = WorkBenchRouter.getUserAuthInfo();
        }
        return userAuthInfo;
    }
    @Override
    public List<UserFunctionConfig> getUserFunctionConfig() {
        ConfigCenterModuleRouter configCenterModuleRouter = new ConfigCenterModuleRouter();
        // Empty content returns null and leaves userList as it was, so getLocalUserFunction keeps
        // serving the earlier cache or the fallback.
        String content = configCenterModuleRouter.getControlConfigValue(WorkBenchConfig.USER_FUNCTION_CONFIG_KEY);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        List<UserFunctionConfig> list = JsonConversionUtil.fromJsonList(content, UserFunctionConfig.class);
        // The parsed groups are copied into userList, so changes to the returned list do not reach
        // the cache.
        userList.clear();
        userList.addAll(list);
        return list;
    }

    @Override
    public List<UserFunctionConfig> getLocalUserFunction() {
        if (userList != null && userList.size() != 0) {
            return userList;
        } else {
            // Builds a new fallback on each call: one group with styleType "2" holding a
            // system-settings entry, whose title needs mView's context, and a card entry with its
            // own appId.
            List<UserFunctionConfig> list = new ArrayList<>();
            UserFunctionConfig config = new UserFunctionConfig();
            config.setStyleType("2");
            List<UserFunctionConfigItem> entryList = new ArrayList<>();
            UserFunctionConfigItem item = new UserFunctionConfigItem();
            item.setIcon("http://images.example/f/kiiXm4iUpjEepRBk5OD-HUPVCMIR2XYIKXIaIyO4ov8vy.png");
            item.setTitle(mView.getContext().getResources().getString(R.string.system_setting));
            item.setUrl("toon://TUserProvider/openSystemSetting");
            entryList.add(item);

            item = new UserFunctionConfigItem();
            item.setIcon("http://files.example:12601/group1/M00/00/00/wKjDFF1lC-GAU-tAAAAC49FudGA537.png");
            item.setTitle("证照卡劵");
            item.setUrl("https://cards.example/m/index.html?addOff=1");
            item.setAppId("kaZhaoKaJuan");
            entryList.add(item);

            config.setEntryList(entryList);
            list.add(config);
            return list;
        }
    }

    @Override
    public void openAuthenticationLevelPage(FragmentActivity context) {
        WorkBenchRouter.openAuthenticationLevelPage(context);
    }

    @Override
    public void openQrCode() {
        // The event is tracked before the auth check; the cast needs the view's context to be an
        // Activity.
        SensorsDataUtils.track(WorkBenchConfig.MYAQR_CODE);
        checkAuthLevelL3((Activity)mView.getContext());
    }

    @Override
    public void checkSkin() {
        // currentResID changes only when the skin has changed, so repeated calls after one change
        // send a single refresh event.
        if (ThemeConfigUtil.isSkinChange(currentResID)) {
            currentResID = ThemeConfigUtil.getCurrentResId();

            RefreshMyTabColorEvent refreshEvent = new RefreshMyTabColorEvent();
            RxBus.getInstance().send(refreshEvent);
        }
    }

    @Override
    public void refreshData() {
        if (mView != null) {
            // The view context goes to the route as the "context" parameter; the resolve callback
            // checks mView again because it may run after destroy, and errors are ignored, so the
            // shown balance stays as it was.
            HashMap<String, Object> hm = new HashMap<>();
            hm.put("context", mView.getContext());
            AndroidRouter.open("toon","yct", "/checkBalance", hm).call(new Resolve<String>() {

                @Override
                public void call(String balance) {
                    if (mView != null) {
                        mView.showBalance(balance);
                    }
                }

            }, new Reject() {

                @Override
                public void call(Exception err) {

                }

            });
        }
    }

    @Override
    public void onItemClick(Object item, FragmentActivity activity) {
        // Only WorkBenchUserFunctionItem is handled; any other type, including
        // UserFunctionConfigItem, returns with no tracking and no navigation.
        if(item == null || !(item instanceof WorkBenchUserFunctionItem)){
            return;
        }

        WorkBenchUserFunctionItem functionItem = (WorkBenchUserFunctionItem)item;
        try {
            // The id is added only when non-zero and the URL only when non-empty, while the title
            // is always added; for example id 3 with an empty URL and the title "Settings" sends
            // {"config_id":"3","config_name":"Settings"}. A JSONException only prints a stack
            // trace, so navigation still follows.
            JSONObject jsonSa = new JSONObject();
            if (functionItem.getId() != 0) {
                jsonSa.put(WorkBenchConfig.CONFIG_ID, String.valueOf(functionItem.getId()));
            }
            if (!TextUtils.isEmpty(functionItem.getUrl())) {
                jsonSa.put(WorkBenchConfig.CONFIG_URL, functionItem.getUrl());
            }
            jsonSa.put(WorkBenchConfig.CONFIG_NAME, functionItem.getTitle());
            SensorsDataUtils.track(WorkBenchConfig.MY_PAGE, jsonSa);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Ids 1, 3 and 2 open the account manager, system settings and the app list; the last two
        // take mView's context rather than the activity argument, so mView must be set, and every
        // other id opens the item URL with the activity argument.
        if (functionItem.getId() == WorkBenchConfig.WORKBENCH_MY_ACCOUNT) {
            new AccountModuleRouter().openAccountManagerPage();
        } else if (functionItem.getId() == WorkBenchConfig.WORKBENCH_SETTING) {
            new UserModuleRouter().openSystemSetting((Activity)mView.getContext());
        } else if (functionItem.getId() == WorkBenchConfig.WORKBENCH_MY_DESK) {
            new AppModuleRouter().openAppList((Activity)mView.getContext());
        } else {
            new AppModuleRouter().openAppDisplay(activity, functionItem.getUrl());
        }
    }

}
