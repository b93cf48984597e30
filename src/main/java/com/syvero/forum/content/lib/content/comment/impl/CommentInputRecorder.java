/*
 * Keeps unfinished comment drafts in a private SharedPreferences file so typed text survives
 * leaving the input. One shared instance tracks the current draft key (cache_key), a parked key
 * for savekey/restoreKey, and a flag that lets putSendComment suppress the next putComment.
 * Callers set the key first with addKey or setCache_key. put, getComment and removeComment then
 * act on that key and do nothing while it is null. The overloads that take an explicit key keep
 * image drafts: the text goes under the key and an image id under the key plus "_img".
 */
package com.syvero.forum.content.lib.content.comment.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

/**
 * <p>
 * <b> 动态评论未完成互斥-impl </b>
 * </p>
 */
public class CommentInputRecorder {
    private static final String NAME = "CONTENT_COMMENT_RECORD_UNFINISHED_NAME";

    /**
     * 图片评论特殊标记
     */
    private static final String IMG_TAG = "_img";

    /**
     * Created lazily once and shared by all callers; volatile so the double-checked locking in
     * getInstance sees a fully built instance.
     */
    private static volatile CommentInputRecorder recorder;
    private SharedPreferences preferences;
    /**
     * 缓存key
     */
    private String cache_key;

    /**
     * 暂存key
     */
    private String temp_key;

    /**
     * 是否在执行发送
     */
    private boolean cache_send_str;

    public static CommentInputRecorder getInstance(Context c) {
        return getInstance(c, false);
    }

    /**
     * Only the first caller's Context builds the preferences, and later calls reuse it. With clear
     * true the existing instance's keys and send flag are reset, but stored drafts stay.
     */
    public static CommentInputRecorder getInstance(Context c, boolean clear) {
        if (recorder == null) {
            synchronized (CommentInputRecorder.class) {
                if (recorder == null) {
                    recorder = new CommentInputRecorder(c);
                }
            }
        }
        if (clear) {
            recorder.reset();
        }
        return recorder;
    }

    private CommentInputRecorder(Context c) {
        preferences = c.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private void reset() {
        cache_key = null;
        temp_key = null;
        cache_send_str = false;
    }

    /**
     * Returns true and starts a fresh session only for a non-null key that differs from the
     * current one. For example, addKey("a") twice gives true then false, and the second call
     * leaves the send flag and parked key untouched.
     */
    public boolean addKey(String key) {
        boolean result = key != null && !key.equals(cache_key);
        if (result) {
            cache_key = key;
            cache_send_str = false;
            temp_key = null;
        }
        return result;
    }

    public void putSendComment(String content) {
        cache_send_str = true;
        put(content);
    }

    /**
     * After putSendComment, the first following putComment is swallowed and only clears the flag,
     * so text that was just sent is not written back as a draft.
     */
    public void putComment(String content) {
        if (!cache_send_str) {
            put(content);
        } else {
            cache_send_str = false;
        }
    }

    private void put(String content) {
        if (preferences != null && cache_key != null) {
            // Null or empty text deletes the stored draft instead of saving an empty one.
            if (TextUtils.isEmpty(content)) {
                if (getComment() != null) {
                    removeComment();
                }
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(cache_key, content);
                // commit writes synchronously, so a following getComment already sees the new
                // value.
                editor.commit();
            }
        }
    }

    /**
     * Clears only cache_key. temp_key remains, so restoreKey can still bring back a parked key.
     */
    public void putCommentAndClear(String content) {
        putComment(content);
        clearCache();
    }

    public String getComment() {
        if (preferences != null && cache_key != null)
            return preferences.getString(cache_key, null);
        return null;
    }

    public void removeComment(String key) {
        if (preferences != null && key != null) {
        } else {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }
        editor.remove(key);
        editor.commit();
    }

    public void removeComment() {
        removeComment(cache_key);
    }

    public void clearCache() {
        cache_key = null;
    }

    public void setCache_key(String cache_key) {
        this.cache_key = cache_key;
    }

    public String getCache_key() {
        return cache_key;
    }

    /**
     * Parks the current key. A null current key leaves any earlier parked key in place.
     */
    public void savekey() {
        if (cache_key != null) {
            temp_key = cache_key;
        }
    }

    /**
     * Restores at most once, because the parked key is cleared after use.
     */
    public void restoreKey() {
        if (temp_key != null) {
            cache_key = temp_key;
            temp_key = null;
        }
    }

    /**
     * 获取图片评论草稿
     */
    public synchronized Pair<String, String> getComment(String key) {
        // Either element of the pair may be null when nothing was saved under that key.
        if (preferences != null && key != null) {
            return new Pair<String, String>(
                    preferences.getString(key, null),
                    preferences.getString(key + IMG_TAG, null));
        }
        return null;
    }

    /**
     * 保存图片评论草稿
     */
    public synchronized void putComment(String key, String content, String id) {
        if (preferences != null && key != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, content);
            editor.putString(key + IMG_TAG, id);
            editor.commit();
        }
    }

    /**
     * 根据key清除评论草稿
     */
    public synchronized void cleanComment(String key) {
        if (preferences != null && key != null) {
        } else {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        if (editor == null) {
            return;
        }
        editor.remove(key);
        editor.remove(key + IMG_TAG);
        editor.commit();
    }
}
