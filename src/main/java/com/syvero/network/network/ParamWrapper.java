/*
 * Holds the two parts of the form value that TNPRequest and TNPService send under toonKey: bizKey,
 * the caller's payload already turned into a JSON string by Gson, and authKey, set separately
 * after construction.
 */
package com.syvero.network.network;

import com.syvero.network.common.bean.TNPUserVerfiyInfo;
import com.syvero.network.utils.JsonUtil;

@Deprecated
public class ParamWrapper {
    private TNPUserVerfiyInfo authKey;
    private String bizKey;

    public ParamWrapper(Object object){
        // A null payload leaves bizKey null.
        if (object != null){
            bizKey = JsonUtil.gson().toJson(object);
        }
    }

    public TNPUserVerfiyInfo getAuthKey() {
        return authKey;
    }

    public void setAuthKey(TNPUserVerfiyInfo authKey) {
        this.authKey = authKey;
    }

    public String getBizKey() {
        return bizKey;
    }

    public void setBizKey(String bizKey) {
        this.bizKey = bizKey;
    }
}
