/*
 * Serializable data holder for one login option, made of an icon, an integer type, a display name,
 * a parameter string and a toonType string. It is populated and read only through its setters and
 * getters and contains no logic. Because it implements Serializable, it can be stored with the
 * Java object serialization that UserSharedPreferenceUtils.setObject uses.
 */
package com.welreren.tuser.common.tnp;

import java.io.Serializable;

public class LoginConfigOutput implements Serializable {

    /**
     * Every field starts at Java defaults, 0 for ints and null for strings, until a setter runs.
     */
    private int id;
    private String loginIcon;
    private int loginType;
    /**
     * Kept as one raw string; nothing here parses or validates its format.
     */
    private String loginParameters;
    private String toonType;
    private String loginTypeName;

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
