/*
 * Keeps a process-wide set of string values in one private Android preferences file, plus
 * arbitrary Serializable objects stored as Base64 text. Callers go through getInstance, which
 * creates the single instance and opens the preferences file and its shared editor. Every getter
 * and setter checks that file or editor first, so until an application context is available, reads
 * return "" or null and writes return false. Each setter commits synchronously through the same
 * editor. Objects are written with Java serialization in setObject and read back in getObject.
 */
package com.welreren.content.business.tnetwork.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.oldeditor.upload.sycloud.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 数据存储
 */
public class SharedPreferencesUtil {

    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed object from
     * another thread.
     */
    private volatile static SharedPreferencesUtil mUniqueInstance;
    /**
     * Null until initEditor finds an application context; every read method checks it before use.
     */
    private SharedPreferences mSaveInfo;
    /**
     * One editor is reused for every write, and each put is followed at once by commit, so no
     * change is left pending between calls.
     */
    private SharedPreferences.Editor mSaveEditor;
    /* 本地缓存的sha文件名 */
    private static final String SH_DATA_NAME = "content_net_data";

    /* deviceID */
    private static final String DEVICE_ID = "content_deviceId";
    /* app版本号 */
    private static final String APP_VERSION = "content_appVersion";
    /* toonType */
    private static final String TOON_TYPE = "content_toonType";
    /* public key */
    private static final String PUBLIC_KEY = "content_publicKey";
    private static final String SIGNATURE = "content_signature";
    private static final String APP_ID = "content_appId";
    /* 加解密的私钥 */
    private static final String PRIVATE_KEY = "content_privateKey";
    private static final String TIMESTAMP = "content_timestamp";

    /* 同步方法,保证线程安全.(双重加锁的缺陷只会提高系统开销而不会影响结果） */
    public static SharedPreferencesUtil getInstance() {
        // The outer check also re-enters when the instance exists but its preferences are still
        // null, so initialization is retried on each call until a context becomes available rather
        // than staying broken.
        if (mUniqueInstance == null || mUniqueInstance.mSaveInfo == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (mUniqueInstance == null) {
                    mUniqueInstance = new SharedPreferencesUtil();
                }
                // Runs on every pass through the lock, not only on creation; initEditor does
                // nothing once the preferences are open.
                mUniqueInstance.initEditor();
            }
        }
        return mUniqueInstance;
    }

    private void initEditor() {
        if (mSaveInfo == null) {
            Context context = AppContextUtils.getAppContext();
            if (context != null) {
                mSaveInfo = context.getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                if (mSaveInfo != null) {
                    mSaveEditor = mSaveInfo.edit();
                }
            }
        }
    }

    /**
     * 防止加java反射加载多个实例情况出现
     */
    @SuppressWarnings("unused")
    private SharedPreferencesUtil() {
        // Once the singleton exists, a second construction, for example through reflection, fails
        // here; the first one passes because the field is still null.
        if (mUniqueInstance != null) {
            throw new IllegalArgumentException("SharePreference must unique！");
        }
    }

    /**
     * 获取缓存的deviceId
     */
    public String getDeviceId() {
        if (mSaveInfo != null) {
            String deviceId = mSaveInfo.getString(DEVICE_ID, null);
            // A missing key and a stored empty string both come back as "".
            return TextUtils.isEmpty(deviceId) ? "" : deviceId;
        }
        return "";
    }

    /**
     * 存储deviceId
     *
     * @param deviceId 设备号
     */
    public boolean putDeviceId(String deviceId) {
        if (mSaveEditor != null) {
            mSaveEditor.putString(DEVICE_ID, deviceId);
            // commit writes on the calling thread and reports success; every put method follows
            // this pattern and returns false when the editor was never created.
            return mSaveEditor.commit();
        }
        return false;
    }

    /**
     * 获取app版本号
     */
    public String getAppVersion() {
        if (mSaveInfo != null) {
            String appVersion = mSaveInfo.getString(APP_VERSION, null);
            return TextUtils.isEmpty(appVersion) ? "" : appVersion;
        }
        return "";
    }

    /**
     * 存储app版本号
     *
     * @param appVersion app版本号
     */
    public boolean putAppVersion(String appVersion) {
        if (mSaveEditor != null) {
            mSaveEditor.putString(APP_VERSION, appVersion);
            return mSaveEditor.commit();
        }
        return false;
    }

    /**
     * 获取toonType
     */
    public String getToonType() {
        if (mSaveInfo != null) {
            // Unlike the other getters, a missing key yields "128" rather than "", while an
            // explicitly stored empty value still yields "".
            String toonType = mSaveInfo.getString(TOON_TYPE, "128");
            return TextUtils.isEmpty(toonType) ? "" : toonType;
        }
        return "";
    }

    /**
     * 存储toonType
     *
     * @param toonType toonType
     */
    public boolean putToonType(String toonType) {
        if (mSaveEditor != null) {
            mSaveEditor.putString(TOON_TYPE, toonType);
            return mSaveEditor.commit();
        }
        return false;
    }

    /**
     * 存储签名
     *
     * @param signature 签名
     */
    public boolean putSignature(String signature) {
        if (mSaveEditor != null) {
            mSaveEditor.putString(SIGNATURE, signature);
            return mSaveEditor.commit();
        }
        return false;
    }

    public String getSignature() {
        if (mSaveInfo != null) {
            // Returns the stored value unchanged, with "" only when the key is missing.
            return mSaveInfo.getString(SIGNATURE, "");
        }
        return "";
    }

    /**
     * 存储appId
     *
     * @param appId appId
     */
    public boolean putAppId(String appId) {
        if (mSaveEditor != null) {
            mSaveEditor.putString(APP_ID, appId);
            return mSaveEditor.commit();
        }
        return false;
    }

    public String getAppId() {
        if (mSaveInfo != null) {
            return mSaveInfo.getString(APP_ID, "");
        }
        return "";
    }

    /**
     * 存储公钥
     *
     * @param publicKey publicKey
     */
    public boolean putPublicKey(String publicKey) {
        if (mSaveEditor != null) {
            mSaveEditor.putString(PUBLIC_KEY, publicKey);
            return mSaveEditor.commit();
        }
        return false;
    }

    public String getPublicKey() {
        if (mSaveInfo != null) {
            return mSaveInfo.getString(PUBLIC_KEY, "");
        }
        return "";
    }

    /**
     * 存储时间戳
     *
     * @param timestamp 时间戳
     */
    public boolean putTimestamp(String timestamp) {
        if (mSaveEditor != null) {
            mSaveEditor.putString(TIMESTAMP, timestamp);
            return mSaveEditor.commit();
        }
        return false;
    }

    public String getTimestamp() {
        if (mSaveInfo != null) {
            return mSaveInfo.getString(TIMESTAMP, "");
        }
        return "";
    }

    /**
     * 存储加解密的私钥
     *
     * @param privateKey privateKey
     */
    public boolean putPrivateKey(String privateKey) {
        if (mSaveEditor != null) {
            mSaveEditor.putString(PRIVATE_KEY, privateKey);
            return mSaveEditor.commit();
        }
        return false;
    }

    public String getPrivateKey() {
        if (mSaveInfo != null) {
            return mSaveInfo.getString(PRIVATE_KEY, "");
        }
        return "";
    }

    /**
     * 读取自定义缓存
     *
     * @param key 自定义key
     * @return value
     */
    public String getString(String key) {
        // A null or empty key is answered with "" without touching the file.
        if (mSaveInfo != null && !TextUtils.isEmpty(key)) {
            return mSaveInfo.getString(key, "");
        }
        return "";
    }

    /**
     * 存储自定义缓存
     *
     * @param key   自定义key
     * @param value 自定义value
     * @return 是否存储成功
     */
    public boolean setString(String key, String value) {
        // Null or empty keys are rejected with false; a null value is passed to putString
        // unchanged.
        if (mSaveEditor != null && !TextUtils.isEmpty(key)) {
            mSaveEditor.putString(key, value);
            return mSaveEditor.commit();
        }
        return false;
    }

    /**
     * 通过文件存储对象，key:缓存名称，需要唯一
     */
    public boolean setObject(String key, Object obj) {
        if (mSaveEditor == null) {
            return false;
        }
        boolean result = false;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream os = null;
        try {
            // The whole object graph must be Serializable; otherwise writeObject throws an
            // IOException, which is caught below and leaves result false.
            os = new ObjectOutputStream(byteArrayOutputStream);
            os.writeObject(obj);// 将对象放到OutputStream中
            String objectToString = Base64.encode(byteArrayOutputStream
                    .toByteArray());// 将对象转换成byte数组，并将其进行base64编码
            mSaveEditor.putString(key, objectToString);
            // True only when serialization, encoding and the synchronous commit all succeed.
            result = mSaveEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                byteArrayOutputStream.close();
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取存储的对象
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> classes) {
        // Null comes back when preferences are unavailable, the key is absent, the stored text is
        // empty, Base64 decoding gives null, or deserialization throws.
        if (mSaveInfo == null) {
            return null;
        }
        Object obj = null;
        if (mSaveInfo.contains(key)) {
            String objectVal = mSaveInfo.getString(key, null);
            if (TextUtils.isEmpty(objectVal)) {
                return null;
            }
            byte[] buffer = Base64.decode(objectVal);
            if (null == buffer) {
                return null;
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // Any failure while reading, such as a stored class that no longer matches its
                // bytes, is printed and leaves obj null.
                obj = ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // classes is never consulted; the cast is unchecked, so a stored object of another type
        // fails with ClassCastException only where the caller uses the result.
        return (T) obj;
    }
}
