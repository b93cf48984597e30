/*
 * Keeps comment-input drafts in memory by key and can delete each draft's image file on a
 * background thread. The map is created lazily by the first put and set back to null by
 * clearCache. A later put then creates a new map.
 */
package com.welreren.content.business.comment;

import android.text.TextUtils;

import com.welreren.content.business.tnetwork.utils.ThreadPool;
import com.welreren.content.business.util.file.SDCardHelper;
import com.welreren.content.business.widget.input.bean.ContentCommentInput;

import java.util.Hashtable;
import java.util.Map;

public class CommentCacheUtils {

    private volatile Map<String, ContentCommentInput> cacheObjs;

    /**
     *  将输入框中的缓存对象存入内存中
     */
    public void putCacheObj(String key, ContentCommentInput value) {
        if (cacheObjs == null) {
            cacheObjs = new Hashtable<>();
        }
        // An empty or null key is ignored, but only after the map has been created, so the call
        // still creates it.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Hashtable rejects null values, so a null value here throws NullPointerException.
        cacheObjs.put(key, value);
    }

    /**
     * 根据key获取缓存对象
     */
    public ContentCommentInput getCacheObj(String key) {
        if (cacheObjs != null && cacheObjs.containsKey(key)) {
            return cacheObjs.get(key);
        } else {
            return null;
        }
    }

    public synchronized void delCacheByKey(String key, boolean isDelImg) {
        if (cacheObjs != null && cacheObjs.containsKey(key)) {
            ContentCommentInput cacheObj = getCacheObj(key);
            if (isDelImg && cacheObj != null) {
                removeCachedImg(cacheObj.getmImgPath());
            }
            cacheObjs.remove(key);
        }
    }

    private void removeCachedImg(final String filePath) {
        // The file is deleted asynchronously, so it may still exist when delCacheByKey or
        // clearCache returns.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SDCardHelper.removeFileFromSDCard(filePath);
            }
        });
    }

    /**
     * 清除 cacheobjs 中 所有对象
     */
    public synchronized void clearCache(boolean isDelImg) {
        if (cacheObjs != null && cacheObjs.size() > 0) {
            if (isDelImg) {
                for (Map.Entry<String, ContentCommentInput> entry : cacheObjs.entrySet()){
                    ContentCommentInput cacheObj = entry.getValue();
                    if (cacheObj != null) {
                        removeCachedImg(cacheObj.getmImgPath());
                    }
                }
            }

            cacheObjs.clear();
        }
        // Runs even when the map was empty, so the next put allocates a fresh Hashtable.
        cacheObjs = null;
    }
}
