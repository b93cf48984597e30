package com.syvero.forum.utils;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class UriBuilder {

    public String build(String host,String value,HashMap<String,Object> params){
        if(TextUtils.isEmpty(host)){
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("toon://");
        sb.append(host);
        if(value!=null && value.length()>0){
            if(!value.startsWith("/")){
                sb.append("/");
            }
            sb.append(value);
        }
        // params must be non-null; an empty map adds no query.
        if(params.size()>0){
            JSONObject json = new JSONObject(params);
            // The one-argument URLEncoder.encode uses the platform default charset and encodes
            // spaces as +.
            sb.append("?").append("params=").append(URLEncoder.encode(json.toString()));
        }
        return sb.toString();
    }
}
