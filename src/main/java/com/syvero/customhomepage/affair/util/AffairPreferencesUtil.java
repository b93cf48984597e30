/*
 * Wraps one private SharedPreferences file, shared by all callers through a singleton that is
 * built on first use. It builds per-user keys by prefixing the current user id, keeps a per-user
 * data version, and stores any object as Java-serialized bytes encoded into a Base64 string. Each
 * write commits synchronously through one shared Editor.
 */
package com.syvero.customhomepage.affair.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.customhomepage.util.AppContextUtils;
import com.syvero.customhomepage.util.Base64;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class AffairPreferencesUtil {

    private static final String SH_DATA_NAME = "toon_affair_data";
    /**
     * Set once inside getInstance before the instance is published, so the instance methods can
     * use them.
     */
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;
    /**
     * volatile lets the unlocked first null check in getInstance see a fully built instance.
     */
    private static volatile AffairPreferencesUtil uniqueInstance;
    private static final String AFFAIRPAGE_DATA_VERSION = "affairpage_data_version";
    private static final String TIMESTAMP = "timestamp";

    public void setAffairDataVersion(long version) {
        // The version is kept per user, e.g. under the key "42affairpage_data_version".
        saveEditor.putLong(getUserIdKey(AFFAIRPAGE_DATA_VERSION).toString(), version);
        saveEditor.commit();
    }

    public long getAffairDataVersion() {
        // -1 means no version has been saved for this user yet.
        return saveInfo.getLong(getUserIdKey(AFFAIRPAGE_DATA_VERSION).toString(), -1);
    }

    public String getUserIdKey(String url) {
        String userId = SharedPreferencesUtil.getInstance().getUserId();
        // No separator is added, and a null user id leaves the url alone as the key.
        return (userId == null ? "" : userId) + url;
    }

    private AffairPreferencesUtil() {

    }

    public static AffairPreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (AffairPreferencesUtil.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building an instance.
                if (uniqueInstance == null) {
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(
                            SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    uniqueInstance = new AffairPreferencesUtil();
                }
            }
        }
        return uniqueInstance;
    }

    public boolean setObject(String key, Object obj) {
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 创建对象输出流
        ObjectOutputStream out = null;
        // Any failure, such as an object that is not Serializable, is printed and ends in a false
        // return.
        try {
            // 初始化对象输出流
            out = new ObjectOutputStream(baos);
            // 将对象写入字节流
            out.writeObject(obj);
            // 将字节流编码成base64的字符窜
            String objBase64 = new String(Base64.encode(baos.toByteArray()));
            // 将base64的字符窜保存到文本
            saveEditor.putString(key, objBase64);
            // Returns commit's result, which is true only when the value was written to storage.
            return saveEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing is tried even after a failure; an error while closing is only printed.
            try {
                // 关闭流
                baos.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns null when the key is absent or when decoding or deserialising fails. The cast to T
     * is unchecked, so a wrong type shows up as ClassCastException at the caller.
     */
    public <T> T getObject(String key, Class<T> calzz) {
        // 首先判断这个key值下是否有存在
        if (saveInfo.contains(key)) {
            // 若存在从文本中拿到base64的字符串
            String objBase64 = getString(key);
            // 将base64的字符窜解码成字节数组
            byte[] base64 = Base64.decode(objBase64);
            // 创建字节输入流
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(bais);
                @SuppressWarnings("unchecked")
                T t = (T) in.readObject();
                return t;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // 关闭流
                    bais.close();
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 得到key值绑定的字符串形式的value
     */
    public String getString(String key) {
        // A missing key gives an empty string.
        return saveInfo.getString(key, "");
    }

    /**
     * 放置字符串到key值绑定的路径中
     */
    public void putString(String key, String value) {
        // commit writes synchronously before returning.
        saveEditor.putString(key, value);
        saveEditor.commit();
    }
}
