/*
 * Stores Java-serialized objects as Base64 strings in a private SharedPreferences file. It holds
 * per-user read markers for cards and the cached main list. getInstance opens the preferences and
 * creates the singleton under double-checked locking. saveInfo is assigned only there, so
 * setObject and getObject depend on getInstance having run first. Read markers use the login id
 * joined directly to the card id as the key; for example, id "12" with card "34" gives key "1234".
 */
package com.syvero.content.topline.topline;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.content.topline.topline.bean.ToplineMainListBean;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.oldeditor.upload.sycloud.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ToplinePreferencesUtil {
    private static final String SH_DATA_NAME = "toon_user_data";
    private static final String TOPLINE_MAIN_LIST = "topline_main_list";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ToplinePreferencesUtil uniqueInstance = null;
    private static SharedPreferences saveInfo;

    private ToplinePreferencesUtil() {
    }

    public static ToplinePreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (ToplinePreferencesUtil.class) {
                if (uniqueInstance == null) {
                    // saveInfo is set before uniqueInstance is published, so any caller that sees
                    // the instance also sees the preferences.
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                    uniqueInstance = new ToplinePreferencesUtil();
                }
            }
        }
        return uniqueInstance;
    }

    public void markRead(String cardId){
        Boolean readed = true;
        String keyTemp = LoginUtils.getInstance().getId() + cardId;
        setObject(keyTemp, readed);
    }

    public boolean isReaded(String cardId){
        String keyTemp = LoginUtils.getInstance().getId() + cardId;
        Boolean isRead = getObject(keyTemp, Boolean.class);
        // A missing or unreadable entry counts as unread.
        return isRead == null ? false : isRead;
    }

    public ToplineMainListBean getToplineMainList(){
        return getObject(TOPLINE_MAIN_LIST, ToplineMainListBean.class);
    }

    public void setToplineMainList(ToplineMainListBean bean) {
        // A null bean is ignored, so the previously cached list stays in place.
        if (bean == null) {
            return;
        }
        setObject(TOPLINE_MAIN_LIST, bean);
    }

    /**
     * The object must be serializable. Otherwise writeObject throws an IOException, which is
     * caught here, and the method returns false without writing.
     */
    public boolean setObject(String key, Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        boolean result = false;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            byte[] bytes = baos.toByteArray();
            String objectVal = Base64.encode(bytes);
            SharedPreferences.Editor editor = saveInfo.edit();
            editor.putString(key, objectVal);
            // commit writes synchronously, so the return value reports whether the write
            // succeeded.
            result = editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null)
                    oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public <T> T getObject(String key, Class<T> tClass) {
        // A key that was never written returns null without any decoding.
        if (saveInfo.contains(key)) {
            String objectVal = saveInfo.getString(key, null);
            byte[] buffer = Base64.decode(objectVal);
            ByteArrayInputStream bais = null;
            if (buffer != null) {
                bais = new ByteArrayInputStream(buffer);
            }
            ObjectInputStream ois = null;
            T value = null;
            try {
                ois = new ObjectInputStream(bais);
                Object readObject = ois.readObject();
                // The cast is unchecked because of erasure, so a stored object of another class is
                // not caught here; it fails where the caller uses it as T.
                value = (T) readObject;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // Failures while deserializing, such as a changed or missing class, are logged and
                // the method returns null.
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return value;
        }
        return null;
    }
}
