/*
 * Keeps per-user home page settings in one private SharedPreferences file, reached through a
 * lazily created singleton that also holds that file's single shared Editor. Most keys come from
 * getUserIdKey, which puts the current user id in front of a constant. Some keys come from
 * getRegionAndRoleKey, which also appends the selected region's district and role; these are read
 * back from this same store, so setSelectorRegion and setSelectorRole change which entries those
 * keys address. Complex values are stored either as Java-serialized bytes in Base64, through
 * setObject and getObject, or as Gson JSON strings, and every setter commits synchronously right
 * after staging its change.
 */
package com.syvero.customhomepage.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.bean.KeyWordBean;
import com.syvero.customhomepage.bean.MyAllRoleBean;
import com.syvero.customhomepage.bean.OrginazationTaipTargetPath;
import com.syvero.customhomepage.bean.OrginazationTaipTorg;
import com.syvero.customhomepage.bean.OrginazationUserBindBean;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RoleBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class HomePreferencesUtil {

    private final static String TIMESTAMP = "timestamp";
    private final static String HOMEPAGE_DATA_VERSION = "homepage_data_version";

    private final static String DPF_ROLE = "dpf_role";
    private final static String FIRST_DPF_ROLE = "first_dpf_role";
    private final static String IS_ROLE_STATUS = "is_role_status";
    private final static String MY_CUSTOM_SERVICE_CHANGE_STATE = "my_custom_services_change_state";
    private final static String IS_APPS_FIRST_START = "isAPPSFirstStart";
    private final static String IS_ROLE_GUIDE_FIRST_START = "is_role_guide_first_start";

    private final static String SELECTOR_REGION = "selector_region";
    private final static String SELECTOR_ROLE = "selector_role";
    private final static String SELECTOR_TYPE = "selector_type";

    /**
     * Both fields are set once inside getInstance, before the instance is published. Every write
     * in this class stages on this one shared Editor, so any commit also writes whatever another
     * call staged but has not yet committed.
     */
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;
    /**
     * The field is volatile for the double-checked locking in getInstance. Because it is written
     * after saveInfo and saveEditor, a thread that sees a non-null instance also sees both of
     * those fields set.
     */
    private static volatile HomePreferencesUtil uniqueInstance;

    private final static String SH_DATA_NAME = "toon_user_data";

    private HomePreferencesUtil() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from opening the
     * store and creating the instance twice. The application context must be available by the
     * first call.
     */
    public static HomePreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (HomePreferencesUtil.class) {
                if (uniqueInstance == null) {
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    uniqueInstance = new HomePreferencesUtil();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Builds the same user, district and role key as getRegionAndRoleKey, so each combination
     * keeps its own flag, and an absent key reads as false. The setter below rebuilds this key by
     * hand, so both must be changed together.
     */
    public boolean getMyCustomServicesChangeState() {
        StringBuilder key = new StringBuilder();
        key.append(getUserIdKey(MY_CUSTOM_SERVICE_CHANGE_STATE));
        RegionBean regionBean = getSelectorRegion();
        if (regionBean != null && !TextUtils.isEmpty(regionBean.getDistrict())){
            key.append(regionBean.getDistrict());
        }
        RoleBean roleBean = getSelectorRole();
        if (roleBean != null && !TextUtils.isEmpty(roleBean.getRole())){
            key.append(roleBean.getRole());
        }
        return saveInfo.getBoolean(key.toString(), false);
    }

    /**
     * Commits immediately and returns whether the write reached storage.
     */
    public boolean setMyCustomServicesChangeState(boolean state) {
        StringBuilder key = new StringBuilder();
        key.append(getUserIdKey(MY_CUSTOM_SERVICE_CHANGE_STATE));
        RegionBean regionBean = getSelectorRegion();
        if (regionBean != null && !TextUtils.isEmpty(regionBean.getDistrict())){
            key.append(regionBean.getDistrict());
        }
        RoleBean roleBean = getSelectorRole();
        if (roleBean != null && !TextUtils.isEmpty(roleBean.getRole())){
            key.append(roleBean.getRole());
        }
        saveEditor.putBoolean(key.toString(), state);
        return saveEditor.commit();
    }

    public void setSelectorType(int type) {
        saveEditor.putInt(getUserIdKey(SELECTOR_TYPE), type);
        saveEditor.commit();
    }

    /**
     * Reads as 0 when no type has been stored for this user.
     */
    public int getSelectorType() {
        return saveInfo.getInt(getUserIdKey(SELECTOR_TYPE), 0);
    }

    /**
     * Returns null when nothing is stored or the stored bytes cannot be deserialized.
     */
    public RegionBean getSelectorRegion() {
        return getObject(getUserIdKey(SELECTOR_REGION), RegionBean.class);
    }

    public void setSelectorRegion(RegionBean region) {
        setObject(getUserIdKey(SELECTOR_REGION), region);
    }

    public RoleBean getSelectorRole() {
        return getObject(getUserIdKey(SELECTOR_ROLE), RoleBean.class);
    }

    public void setSelectorRole(RoleBean role) {
        setObject(getUserIdKey(SELECTOR_ROLE), role);
    }

    /**
     * Unwraps the stored wrapper bean and returns a new empty list instead of null when none is
     * stored. When a bean is stored, its own list is returned as it is.
     */
    public List<RoleBean> getMyAllRole() {
        MyAllRoleBean role = getObject(getUserIdKey(DPF_ROLE), MyAllRoleBean.class);
        if (role != null) {
            return role.getRoleList();
        }else
        return new ArrayList<>();
    }

    public void setMyAllRole(MyAllRoleBean roles) {
        setObject(getUserIdKey(DPF_ROLE), roles);
    }


    public boolean isRoleStatus() {
        return saveInfo.getBoolean(getUserIdKey(IS_ROLE_STATUS), false);
    }

    public void setRoleStatus(boolean roleStatus) {
        saveEditor.putBoolean(getUserIdKey(IS_ROLE_STATUS), roleStatus);
        saveEditor.commit();
    }

    public boolean getFirstRoleStatus() {
        return saveInfo.getBoolean(getUserIdKey(FIRST_DPF_ROLE), false);
    }

    public void setFirstRoleStatus(boolean roleStatus) {
        saveEditor.putBoolean(getUserIdKey(FIRST_DPF_ROLE), roleStatus);
        saveEditor.commit();
    }

    /**
     * 保存apps是不是第一次启动
     */
    public boolean putIsAppsFirstStart(boolean isAPPSFirstStart) {
        // Unlike the role and selector flags, this key has no user id in front of it, so the value
        // is shared by every user of this preference file.
        saveEditor.putBoolean(IS_APPS_FIRST_START, isAPPSFirstStart);
        return saveEditor.commit();
    }

    public boolean isAppsFirstStart() {
        // Defaults to true, so first start is reported until false has been stored.
        return saveInfo.getBoolean(IS_APPS_FIRST_START, true);
    }

    /**
     * Also kept under a fixed key with no user id in front, like the app first-start flag.
     */
    public boolean setRoleGuideFirstStart(boolean isAPPSFirstStart) {
        saveEditor.putBoolean(IS_ROLE_GUIDE_FIRST_START, isAPPSFirstStart);
        return saveEditor.commit();
    }

    public boolean isRoleGuideFirstStart() {
        return saveInfo.getBoolean(IS_ROLE_GUIDE_FIRST_START, true);
    }

    public void setHomePageTimeStamp(long timestamp){
        // Scoped to the user and the currently selected region and role, so switching the
        // selection reads a different timestamp, defaulting to 0.
        saveEditor.putLong(getRegionAndRoleKey(TIMESTAMP).toString(), timestamp);
        saveEditor.commit();
    }

    public long getHomePageTimeStamp(){
        return saveInfo.getLong(getRegionAndRoleKey(TIMESTAMP).toString(), 0);
    }

    public void setHomepageDataVersion(long version){
        saveEditor.putLong(getRegionAndRoleKey(HOMEPAGE_DATA_VERSION).toString(), version);
        saveEditor.commit();
    }

    public long getHomepageDataVersion(){
        // Reads -1 when no version has been stored for this user, region and role combination.
        return saveInfo.getLong(getRegionAndRoleKey(HOMEPAGE_DATA_VERSION).toString(), -1l);
    }

    /**
     * Parts are joined without separators, and an empty district or role is skipped. Example: user
     * id 42, key timestamp, district 310100 and role teacher give 42timestamp310100teacher; with
     * no region selected the result is 42timestampteacher.
     */
    public StringBuilder getRegionAndRoleKey(String key){
        StringBuilder homepageTimestampKey = new StringBuilder();
        homepageTimestampKey.append(getUserIdKey(key));
        RegionBean regionBean = getSelectorRegion();
        if (regionBean != null && !TextUtils.isEmpty(regionBean.getDistrict())){
            homepageTimestampKey.append(regionBean.getDistrict());
        }
        RoleBean roleBean = getSelectorRole();
        if (roleBean != null && !TextUtils.isEmpty(roleBean.getRole())){
            homepageTimestampKey.append(roleBean.getRole());
        }
        return homepageTimestampKey;
    }

    /**
     * Does the same concatenation with the caller's district and role instead of the stored
     * selection, so entries for a region other than the selected one can be addressed. A null or
     * empty part is skipped.
     */
    public StringBuilder getRegionAndRoleKey(String key, String district, String role){
        StringBuilder homepageTimestampKey = new StringBuilder();
        homepageTimestampKey.append(getUserIdKey(key));
        if (!TextUtils.isEmpty(district)){
            homepageTimestampKey.append(district);
        }
        if (!TextUtils.isEmpty(role)){
            homepageTimestampKey.append(role);
        }
        return homepageTimestampKey;
    }

    /**
     * A null user id adds nothing, so the result is the bare key when no user id is set.
     */
    public String getUserIdKey(String key) {
        StringBuilder keySb = new StringBuilder();
        String userId = AppConfig.newInstance().getUserId();
        keySb.append(userId == null ? "" : userId);
        keySb.append(key);
        return keySb.toString();
    }

    // Serializes the object and stores it as a Base64 string
    public boolean setObject(String key, Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(baos);
            // writeObject throws when the object graph is not Serializable. That failure, like any
            // other here, is caught, and the method returns false without staging a write.
            out.writeObject(object);
            String objectVal = Base64.encode(baos.toByteArray());
            SharedPreferences.Editor editor = saveEditor;
            editor.putString(key, objectVal);
            return editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The ObjectOutputStream is closed only when its constructor succeeded, and closing
            // the byte array stream has no effect.
            try {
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
     * Returns null when the key is absent or the stored value cannot be decoded or deserialized.
     * The cast to T is unchecked, so an object of another class stored under the key is not caught
     * here; it fails where the caller assigns the result.
     */
    public <T> T getObject(String key, Class<T> t) {
        if (saveInfo.contains(key)) {
            // The contains check means getString below returns the stored text here, not its
            // default.
            byte[] val = Base64.decode(getString(key));
            ByteArrayInputStream bais = new ByteArrayInputStream(val);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                return (T) ois.readObject();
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
        return null;
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return saveInfo.getString(key, "");
    }

    public void putString(String key, String str) {
        saveEditor.putString(key, str);
        saveEditor.commit();
    }

    public void setTorgList(List<OrginazationTaipTorg> orgginazationList) {
        String userId = AppConfig.newInstance().getUserId();
        // This key is built by plain concatenation of the prefix and the user id rather than
        // through getUserIdKey, so it follows a different key form from the selector and role
        // entries.
        saveEditor.putString("torgList" + userId, new Gson().toJson(orgginazationList));
        saveEditor.commit();
    }

    public List<OrginazationTaipTorg> getTorgList() {
        // Reads back through getInstance, parses the JSON with Gson, and puts no empty list in
        // place of the result when nothing is stored.
        String torgList = HomePreferencesUtil.getInstance().
                getString("torgList" + AppConfig.newInstance().getUserId());
        return new Gson().fromJson(torgList, new TypeToken<List<OrginazationTaipTorg>>() {
        }.getType());
    }

    public void setOrgIdList(List<OrginazationUserBindBean> orgIdList) {
        String userId = AppConfig.newInstance().getUserId();
        // Written as Gson JSON under the torgIds prefix joined with the user id, and read back
        // under the same key by getOrgIdList.
        saveEditor.putString("torgIds" + userId, new Gson().toJson(orgIdList));
        saveEditor.commit();
    }

    public List<OrginazationUserBindBean> getOrgIdList() {
        String torgList = HomePreferencesUtil.getInstance().
                getString("torgIds" + AppConfig.newInstance().getUserId());
        return new Gson().fromJson(torgList, new TypeToken<List<OrginazationUserBindBean>>() {
        }.getType());
    }

    public void setHistoryList(List<KeyWordBean> keyWordList) {
        String userId = AppConfig.newInstance().getUserId();
        // Search history is kept per user as a JSON list under the history prefix.
        saveEditor.putString("history" + userId, new Gson().toJson(keyWordList));
        saveEditor.commit();
    }

    public List<KeyWordBean> getHistoryList() {
        String userId = AppConfig.newInstance().getUserId();
        String history = HomePreferencesUtil.getInstance().getString("history" + userId);
        return new Gson().fromJson(history, new TypeToken<List<KeyWordBean>>() {
        }.getType());
    }

    public void setOrgCategoryByRole(String roleId, String category) {
        String userId = AppConfig.newInstance().getUserId();
        // Read-modify-write: loads the role's category list, starts an empty one if the parse
        // gives null, and appends the category only if it is absent before rewriting the whole
        // list. Example: with [a] stored, adding a leaves [a], and adding b stores [a, b].
        List<String> list = getOrgCategoryByRole(roleId);
        if (list == null) {
            list = new ArrayList<>();
        }
        if(!list.contains(category)){
            list.add(category);
        }
        saveEditor.putString("orgCategory" + userId+roleId, new Gson().toJson(list));
        saveEditor.commit();
    }

    public List<String> getOrgCategoryByRole(String roleId) {
        String userId = AppConfig.newInstance().getUserId();
        // The key joins the prefix, the user id and the role id, so each user and role pair has
        // its own list.
        String orgCategory = HomePreferencesUtil.getInstance().getString("orgCategory" + userId+roleId);
        return new Gson().fromJson(orgCategory, new TypeToken<List<String>>() {
        }.getType());
    }


	public OrginazationTaipTargetPath getOrginazationTaipTargetPath() {
        // Stored as Gson JSON under a user-scoped key, unlike the selector beans, which use Java
        // serialization.
        String valueForTargetpathbean = saveInfo.getString(getUserIdKey("targetPathBean"), "");
        return new Gson().fromJson(valueForTargetpathbean, new TypeToken<OrginazationTaipTargetPath>() {
        }.getType());
    }

    public void setOrginazationTaipTargetPath(OrginazationTaipTargetPath path) {
        saveEditor.putString(getUserIdKey("targetPathBean"), new Gson().toJson(path));
        saveEditor.commit();
    }

}
