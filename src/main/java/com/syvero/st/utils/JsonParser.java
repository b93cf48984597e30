/*
 * Turns one iFlytek dictation result JSON into plain text by joining one word from each segment.
 */
package com.syvero.st.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析讯飞听写结果
 */
public class JsonParser {

    /**
     * 听写结果的json: "ws"为分词列表, 每个词的"cw"为候选词, 取每个词的第一个候选词拼成文字
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only candidate 0 is used. For example, ws [{cw:[{w:"你"}]},{cw:[{w:"好"}]}] gives
                // "你好".
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            // On bad JSON the method returns whatever was built so far. A missing "ws" gives "",
            // and a broken later segment keeps the words before it.
            e.printStackTrace();
        }
        return ret.toString();
    }
}
