/*
 * Fetches the current user's details from another module through the TUserProvider route. It
 * copies them into a UserBean, mapping the keys named in the COLUMN_ constants to bean fields.
 */
package com.welreren.content.business.router;

import com.solbeto.router.AndroidRouter;
import com.welreren.content.business.login.bean.UserBean;

import java.util.Map;

/**
 * 用户信息处理类
 */
public class UserModuleRouter extends BaseRouter {

    static final String USER_HOST = "TUserProvider";
    static final String COLUMN_USERID = "userId";
    static final String COLUMN_TOKEN = "userToken";
    static final String COLUMN_NICKNAME = "userName";
    static final String COLUMN_AVATAR = "avatar";
    static final String COLUMN_PERSON_TOKEN = "personToken";
    static final String COLUMN_PHONE_NUM = "phoneNum";

    public static UserBean getUserInfo() {
        // The route's value is cast to a string-keyed map. If the route yields null, getUserInfo
        // returns null, not an empty bean.
        Map<String, Object> userInfoMap = (Map<String, Object>) AndroidRouter.open("toon", USER_HOST, "/getUserInfo").getValue();
        UserBean userBean = null;
        if (userInfoMap != null) {
            userBean = new UserBean();
            // Each key is copied only when present. A value that is present but null becomes an
            // empty string, and a non-null value becomes its toString. An absent key leaves that
            // bean field at its default. For example, a map holding only userName mapped to null
            // gives a bean whose title is empty and whose other fields are unset.
            if (userInfoMap.containsKey(COLUMN_NICKNAME))
                userBean.setTitle(userInfoMap.get(COLUMN_NICKNAME) == null ? "" : userInfoMap.get(COLUMN_NICKNAME).toString());
            if (userInfoMap.containsKey(COLUMN_AVATAR))
                userBean.setAvatar(userInfoMap.get(COLUMN_AVATAR) == null ? "" : userInfoMap.get(COLUMN_AVATAR).toString());
            if (userInfoMap.containsKey(COLUMN_TOKEN))
                userBean.setIdentityToken(userInfoMap.get(COLUMN_TOKEN) == null ? "" : userInfoMap.get(COLUMN_TOKEN).toString());
            if (userInfoMap.containsKey(COLUMN_USERID))
                userBean.setIdentityId(userInfoMap.get(COLUMN_USERID) == null ? "" : userInfoMap.get(COLUMN_USERID).toString());
            if (userInfoMap.containsKey(COLUMN_PERSON_TOKEN))
                userBean.setPersonToken(userInfoMap.get(COLUMN_PERSON_TOKEN) == null ? "" : userInfoMap.get(COLUMN_PERSON_TOKEN).toString());
            if (userInfoMap.containsKey(COLUMN_PHONE_NUM))
                userBean.setMobile(userInfoMap.get(COLUMN_PHONE_NUM) == null ? "" : userInfoMap.get(COLUMN_PHONE_NUM).toString());
        }
        return userBean;
    }
}
