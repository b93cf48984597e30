/*
 * Caches Java-serializable objects in a private SharedPreferences file, storing each as a Base64
 * string of its serialized bytes under one fixed key. getInstance creates the singleton lazily
 * and, under the same lock, opens the preferences and a single Editor that every setObject call
 * reuses. The typed getters and setters for the interactive list and the recommendation list only
 * pass their key to the generic getObject and setObject pair. Storing null makes the matching
 * getter return null.
 */
package com.syvero.interact.extra.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.interact.interactive.bean.InteractiveListBean;
import com.syvero.interact.interactive.bean.RecommendOutput;
import com.welreren.toon.common.utils.AppContextUtils;
import com.welreren.toon.common.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class ToplinePreferencesUtil {

    private static final String SH_DATA_NAME = "toon_user_data";
    private static final String INTERACTIVE = "interactive_list";
    private static final String NEWS = "topline_news";
    private static final String HEADER = "topline_header";
    private static final String RECOMMEND = "recommend_list";

    /**
     * Volatile so the null test outside the lock never sees a half-built instance; the two static
     * preference fields are set inside the same lock before the instance is returned.
     */
    private static volatile ToplinePreferencesUtil uniqueInstance;
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;

    private ToplinePreferencesUtil() {
    }

    public static ToplinePreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (ToplinePreferencesUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new ToplinePreferencesUtil();
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.
                            MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                }
            }
        }
        return uniqueInstance;
    }


    public InteractiveListBean getInteractive() {
        return getObject(INTERACTIVE, InteractiveListBean.class);
    }

    public void setInteractive(InteractiveListBean listBean) {
        setObject(INTERACTIVE, listBean);
    }

    public List<RecommendOutput> getRecommendList(){
        // List.class only fixes T as a raw List, and element types are never checked, so a wrong
        // element type shows up later where an element is used.
        return getObject(RECOMMEND, List.class);
    }

    public void setRecommendList(List<RecommendOutput> rec){
        setObject(RECOMMEND, rec);
    }


    /**
     * Serializes the object, Base64-encodes the bytes and commits them under key with the shared
     * editor. Returns the result of commit, or false when writing fails, for example when
     * something in the object graph is not Serializable.
     */
    public boolean setObject(String key, Object object) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        boolean isCommit = false;

        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            String objectStr = Base64.encode(byteArrayOutputStream.toByteArray());
            saveEditor.putString(key, objectStr);
            // commit writes synchronously and reports success, which is what this method returns.
            isCommit = saveEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                byteArrayOutputStream.close();
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isCommit;
    }

    public <T> T getObject(String key, Class<T> classtype) {

        // An absent key returns null without decoding. A stream that fails to deserialize, such as
        // one written by an incompatible class version, is caught below and also yields null, so
        // callers cannot tell these cases apart.
        if (saveInfo.contains(key)) {
            String objectStr = saveInfo.getString(key, null);
            byte[] bytes = Base64.decode(objectStr);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(byteArrayInputStream);
                // The cast is unchecked because T is erased, so a stored value of another type
                // fails with ClassCastException in the caller, not in this try block.
                T t = (T) ois.readObject();
                return t;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    byteArrayInputStream.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        } else {
            return null;
        }
    }
}
