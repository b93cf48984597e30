/*
 * Serializable bean for one login option: an int id, an icon URL, a type name, a numeric type, a
 * parameter string and a toonType string. MiniAppsAuthAdapter shows loginIcon and has jumpApplets
 * parse loginParameters as JSON. There are plain getters and setters with no checks, so strings
 * may be null and ints default to 0.
 */
package com.welreren.tuser.third.bean;

import java.io.Serializable;

/**
 * Description：信任登录配置bean<br/>
 */

public class MiniAppsConfigOutput implements Serializable {

    private int id;
    private String loginIcon;
    private String loginTypeName;
    private int loginType;
    /**
     * JSON text; jumpApplets treats it as an error when it is null or empty, and otherwise reads
     * appletId and appletPath from it.
     */
    private String loginParameters;
    private String toonType;

    public String getLoginTypeName() {
        return loginTypeName;
    }

    public void setLoginTypeName(String loginTypeName) {
        this.loginTypeName = loginTypeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginIcon() {
        return loginIcon;
    }

    public void setLoginIcon(String loginIcon) {
        this.loginIcon = loginIcon;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getLoginParameters() {
        return loginParameters;
    }

    public void setLoginParameters(String loginParameters) {
        this.loginParameters = loginParameters;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }
}
