/*
 * Groups constants and JSON helpers for collections: type codes, response keys, and checks that
 * read a response's collect id, its cancel status, and whether an error code marks a deleted item.
 */
package com.syvero.forum.content.lib.content.config;

import android.text.TextUtils;

import com.syvero.forum.content.lib.content.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionsConfig {

    public interface Type{
        /**
         * 动态
         */
        String TYPE_TRNEDS = "3";
        /**
         * 论坛动态
         */
        String TYPE_FORUM_CONTENT = "12";
        /**
         * 号子动态
         */
        String TYPE_TOPIC_CONTENT = "14";
    }


    public interface Key {
        String COLLECT_ID = "collectId";
        String STATUS = "status";
    }

    /**
     * Returns null for empty or unparseable JSON. A parsed object without collectId yields
     * optString's default rather than null.
     */
    public static String getCollectId(String json){
        if (TextUtils.isEmpty(json)){
            DebugLog.log(" getCollectId err json is empty");
            return null;
        }

        try {
            JSONObject obj = new JSONObject(json);
            return obj.optString(Key.COLLECT_ID);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log(" getCollectId err json JSONException");
        }

        return null;
    }

    public interface Status{
        String CANCEL_COLLECTIONS_SUCCESS = "1";
    }

    public static boolean getCancelCollectionsStatus(String json){
        if (TextUtils.isEmpty(json)){
            DebugLog.log(" getCancelCollectionsStatus err json is empty");
            return false;
        }

        try {
            JSONObject obj = new JSONObject(json);
            // optString turns a number into text, so both {"status":"1"} and {"status":1} give
            // true. A missing status gives false.
            return TextUtils.equals(Status.CANCEL_COLLECTIONS_SUCCESS,obj.optString(Key.STATUS));
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.log(" getCancelCollectionsStatus err json JSONException");
        }

        return false;
    }

    /**
     * 表示动态已删除的错误码
     */
    private static final int[] ERR_DELETE_CODES = new int[]{120003,120006,120009,500001};
    /**
     * 当前是否已删除
     */
    public static boolean hasDeleted(int code){
        // Linear scan over the four listed codes; any other value, for example 0, returns false.
        for (int errCode : ERR_DELETE_CODES){
            if (code == errCode){
                return true;
            }
        }
        return false;
    }
}
