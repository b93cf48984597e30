/*
 * Keeps the signed-in user's id, phone number, two tokens and name, read from the TUserProvider
 * info map through the router. init fills all five fields from one lookup and then runs an
 * organization list request. Each getter returns its field; while the field is null, it fetches
 * the map again and returns that entry without storing it. A failed lookup surfaces as
 * UserDataGetFailedException.
 */
package com.syvero.customhomepage;

import com.syvero.customhomepage.exception.UserDataGetFailedException;
import com.syvero.customhomepage.presenter.CustomHomePagePreviewPresenter;
import com.solbeto.router.AndroidRouter;

import java.util.Map;

/**
 * @desc 应用需要的一些常量
 */
public class AppConfig {
    // 用户Id
    private String mUserId;
    // 手机号
    private String mMobile;
    // 个人的token
    private String mPersonToken;
    // 获取用户token
    private String mUserToken;
    // 个人名字
    private String mUserName;

    /**
     * If getUserData throws, the fields stay unchanged and the organization request is skipped. A
     * non-String value under any of these keys makes its cast fail.
     */
    public void init() throws Exception {
        Map<String, Object> userData = getUserData();
        mUserId = (String) userData.get("userId");
        mMobile = (String) userData.get("phoneNum");
        mPersonToken = (String) userData.get("personToken");
        mUserToken = (String) userData.get("userToken");
        mUserName = (String) userData.get("userName");

        initOrginazationTaip();
    }

    public String getUserId() {
        // The fallback value is not saved, so each call repeats the router lookup until init
        // succeeds. On failure, the stack trace is printed and the null field is returned.
        if (mUserId == null) {
            try {
                Map<String, Object> userData = getUserData();
                return (String) userData.get("userId");
            } catch (UserDataGetFailedException e) {
                e.printStackTrace();
            }
        }
        return mUserId;
    }

    public String getMobile() {
        if (mMobile == null) {
            try {
                Map<String, Object> userData = getUserData();
                return (String) userData.get("phoneNum");
            } catch (UserDataGetFailedException e) {
                e.printStackTrace();
            }
        }
        return mMobile;
    }


    public String getPersonToken() {
        if (mPersonToken == null) {
            try {
                Map<String, Object> userData = getUserData();
                return (String) userData.get("personToken");
            } catch (UserDataGetFailedException e) {
                e.printStackTrace();
            }
        }
        return mPersonToken;
    }

    public String getUserName() {
        if (mUserName == null) {
            try {
                Map<String, Object> userData = getUserData();
                return (String) userData.get("userName");
            } catch (UserDataGetFailedException e) {
                e.printStackTrace();
            }
        }
        return mUserName;
    }

    public String getUserToken() {
        if (mUserToken == null) {
            try {
                Map<String, Object> userData = getUserData();
                return (String) userData.get("userToken");
            } catch (UserDataGetFailedException e) {
                e.printStackTrace();

            }
        }
        return mUserToken;
    }

    private AppConfig() {}

    /**
     * INSTANCE is created the first time this nested class is accessed, and JVM class
     * initialization runs that exactly once.
     */
    public static class Hodler {
        public static final AppConfig INSTANCE = new AppConfig();
    }

    /**
     * Returns the single shared instance rather than a new object.
     */
    public static AppConfig newInstance() {
        return Hodler.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> getUserData() throws UserDataGetFailedException {
        Map<String, Object> value = (Map<String, Object>) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
        // A null map becomes a checked exception, whereas a map that lacks a key simply yields
        // null from the matching getter.
        if (value == null) {
            throw new UserDataGetFailedException("Failed to get user information.");
        }
        return value;
    }

    private void initOrginazationTaip(){
        // Each call to init runs the organization list request on a freshly created presenter.
        new CustomHomePagePreviewPresenter().getOrginazationList();
    }
}
