/*
 * API response meta holding an int code and a message, which toString turns back into a JSON
 * object.
 */
package com.welreren.content.business.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回的meta: code为0表示成功
 */
public class PhenixMeta {

    /**
     * An unset code is 0, which the class comment treats as success.
     */
    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The meta as the server sends it, {"code":..,"message":..}: callers parse it back as JSON.
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
