/*
 * Process-wide store over the toon_common_data preferences file, holding route-table data, the
 * cloud token and serializable objects. User id, token and mobile are read from the user module,
 * and the device id comes from TSystemUtil. The singleton is built lazily with TAppManager's
 * context, which must be set before the first getInstance. Absent strings read back as "".
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.tutils.Base64;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 应用公共缓存: 路由表、云存储token和自定义对象; 当前用户的id、token、手机号取自登录模块保存的用户信息
 */
public class SharedPreferencesUtil {

    private static final String SH_DATA_NAME = "toon_common_data";
    private static final String TICKET = "ticket";
    private static final String ROUTER_INFO = "router_info";
    private static final String ROUTER_SERVER = "router_server";
    private static final String ROUTER_VERSION = "router_version";
    private static final String SCLOUD_TOKEN = "scloud_token";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SharedPreferencesUtil sInstance;

    private final SharedPreferences mSaveInfo;

    private SharedPreferencesUtil(Context context) {
        mSaveInfo = context.getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance() {
        if (sInstance == null) {
            synchronized (SharedPreferencesUtil.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (sInstance == null) {
                    sInstance = new SharedPreferencesUtil(TAppManager.getContext());
                }
            }
        }
        return sInstance;
    }

    public String getUserId() {
        return UserSharedPreferenceUtils.getInstance().getUserId();
    }

    public String getToken() {
        return UserSharedPreferenceUtils.getInstance().getToken();
    }

    public String getMobile() {
        return UserSharedPreferenceUtils.getInstance().getMobile();
    }

    public String getDeviceId() {
        // Not stored here; it is read fresh from the system on every call.
        return TSystemUtil.getDeviceId(TAppManager.getContext());
    }

    public String getTicket() {
        return mSaveInfo.getString(TICKET, "");
    }

    public String getRouterInfo() {
        return mSaveInfo.getString(ROUTER_INFO, "");
    }

    public void putRouterInfo(String routerInfo) {
        // apply writes to disk in the background, but the next get sees the new value at once.
        mSaveInfo.edit().putString(ROUTER_INFO, routerInfo).apply();
    }

    public String getRouterServer() {
        return mSaveInfo.getString(ROUTER_SERVER, "");
    }

    public void putRouterServer(String routerServer) {
        mSaveInfo.edit().putString(ROUTER_SERVER, routerServer).apply();
    }

    public String getRouterVersion() {
        return mSaveInfo.getString(ROUTER_VERSION, "");
    }

    public void putRouterVersion(String routerVersion) {
        mSaveInfo.edit().putString(ROUTER_VERSION, routerVersion).apply();
    }

    public String getScloudToken() {
        return mSaveInfo.getString(SCLOUD_TOKEN, "");
    }

    public void putScloudToken(String scloudToken) {
        mSaveInfo.edit().putString(SCLOUD_TOKEN, scloudToken).apply();
    }

    /**
     * 对象(须可序列化)序列化后Base64存储
     */
    public boolean setObject(String key, Object obj) {
        // Uses Java serialization, then Base64 from tutils. A non-serializable object throws
        // inside this block and is reported as false.
        try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
             ObjectOutputStream os = new ObjectOutputStream(bytes)) {
            os.writeObject(obj);
            // flush pushes the stream's buffered block data into the byte array before it is read.
            os.flush();
            // Unlike the put methods, commit writes synchronously, so the returned boolean reports
            // whether the write succeeded.
            return mSaveInfo.edit().putString(key, Base64.encode(bytes.toByteArray())).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 没有存过或读不出时返回null, 按boolean.class取的返回false
     */
    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> cls) {
        // Asking with boolean.class gives Boolean.FALSE instead of null, so a caller unboxing to
        // boolean gets false when nothing was stored.
        T absent = cls == boolean.class ? (T) Boolean.FALSE : null;
        String value = mSaveInfo.getString(key, null);
        // A null or empty stored string both count as absent.
        if (TextUtils.isEmpty(value)) {
            return absent;
        }
        try (ObjectInputStream is = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value)))) {
            // The cast is unchecked. A stored object of another class is not caught here and fails
            // later, where the caller uses it as T.
            return (T) is.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to decode or deserialize also gives the absent value.
            return absent;
        }
    }
}
