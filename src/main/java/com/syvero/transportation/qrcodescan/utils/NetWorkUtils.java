/*
 * Static helpers that ask Android's ConnectivityManager whether any network, Wi-Fi or mobile data
 * is connected, plus a converter that turns a bean or JSON text into an org.json JSONObject with
 * Gson. Each network check takes a Context to obtain the service and returns false when the
 * service is missing.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;

import org.json.JSONObject;

public final class NetWorkUtils {

    /**
     * 网络连接判断
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService( Context.CONNECTIVITY_SERVICE );
            if (null == connectivity) {
                return false;
            } else {
                // Scans every known network, not only the active one, and returns true at the
                // first in CONNECTED state; any exception ends in false.
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (null != info) {
                    for (NetworkInfo anInfo : info) {
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return false;
    }

    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo activeNetInfo = null;
        if ( connectivityManager != null ) {
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
        }
        // Looks only at the active network, so it is false when there is none.
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMOBILE(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo activeNetInfo = null;
        if ( connectivityManager != null ) {
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if ( activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE ) {
                return true;
            }
        }
        return false;
    }

    public static JSONObject beanToJson(Object object) {
        if ( object == null ) return new JSONObject();
        JSONObject jsonObj = null;
        try {
            // Strings are parsed as JSON text directly, because Gson would turn them into a quoted
            // JSON string rather than an object.
            if ( object instanceof String ) {
                jsonObj = new JSONObject( object.toString() );
            }else{
                jsonObj =  new JSONObject( new Gson().toJson(object) );
            }
        } catch (Exception e) {
            e.getStackTrace();
        }

        // Null, not an empty object, when conversion fails; for example a List, whose Gson output
        // is a JSON array that the JSONObject constructor rejects.
        return jsonObj;
    }
}
