/*
 * Caches headline and topic data in the private SharedPreferences file "toon_user_data" by
 * Java-serializing each object, Base64-encoding the bytes and storing the text under a key. A
 * lazily created singleton opens the preferences and one shared editor on the first getInstance
 * call. The news and header caches use fixed keys, while the topic, issue and recommendation
 * caches build their key from the current user id, the base key and the current region id, so each
 * user and region keeps its own entry. Getters return null when nothing is stored or the stored
 * data cannot be read back.
 */
package com.syvero.topline.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.interactive.bean.InteractiveIssueBean;
import com.syvero.interactive.bean.RecommendOutput;
import com.syvero.interactive.bean.RecommendedChannelBeanOutput;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.solbeto.router.AndroidRouter;
import com.welreren.toon.common.utils.AppContextUtils;
import com.welreren.toon.common.utils.Base64;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

/**
 * 管理spf的数据保存
 */

public class ToplinePreferencesUtil {
    private final static String SH_DATA_NAME = "toon_user_data";
    private final static String NEWS = "topline_news"; // 头条资讯列表
    private final static String CHANNELLIST = "channel_list"; //您可能感兴趣的话题列表
    private final static String MY = "recommend_my"; //我的话题
    private final static String RELEASE = "recommend_release"; //正在热议列表
    private final static String RECOMMEND = "recommend_list"; //推荐的兴趣列表
    private final static String HEADER = "topline_header"; //头部数据列表
    private final static String INTERACTIVE = "interactive_list";
    private static volatile ToplinePreferencesUtil uniqueInstance;
    /**
     * Static and assigned only inside getInstance, before the instance is published; every getter
     * and setter depends on these two fields.
     */
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;

    private ToplinePreferencesUtil() {
    }

    public static ToplinePreferencesUtil getInstance() {
        if (uniqueInstance == null) {
            synchronized (ToplinePreferencesUtil.class) {
                if (uniqueInstance == null) {
                    saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, AppContextUtils.getAppContext().MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    // published last, so a thread that sees the instance also sees its preferences
                    uniqueInstance = new ToplinePreferencesUtil();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 获取缓存头条集合
     *
     * @return
     */
    public List<TrendsHomePageListItem> getNews() {
        // The stored list is read back without checking its element type; a cache written by an
        // incompatible class version reads as null.
        return getObject(NEWS, List.class);
    }

    /**
     * 设置头条集合缓存
     *
     * @param newsList
     */
    public void setNews(List<TrendsHomePageListItem> newsList) {
        // A null or empty list is ignored, so the previous cache stays in place instead of being
        // cleared.
        if (newsList != null && newsList.size() > 0) {
            setObject(NEWS, newsList);
        }
    }

    /**
     * 获取缓存的话题列表
     *
     * @return
     */
    public RecommendedChannelBeanOutput getInteractive() {
        return getObject(getRegionAndRoleKey(CHANNELLIST).toString(), RecommendedChannelBeanOutput.class);
    }

    /**
     * 设置话题列表缓存
     *
     * @param channelBean
     */
    public void setInteractive(RecommendedChannelBeanOutput channelBean) {
        if (channelBean != null) {
            setObject(getRegionAndRoleKey(CHANNELLIST).toString(), channelBean);
        }
    }

    /**
     * 获取缓存的(我的)话题信息
     *
     * @return
     */
    public InteractiveIssueBean getMy() {
        return getObject(getRegionAndRoleKey(MY).toString(), InteractiveIssueBean.class);
    }


    /**
     * 设置(我的)话题缓存
     *
     * @param myIssueList
     */
    public void setMy(InteractiveIssueBean myIssueList) {
        if (myIssueList != null) {
            setObject(getRegionAndRoleKey(MY).toString(), myIssueList);
        }
    }

    /**
     * 获取缓存的正在热议
     *
     * @return
     */
    public InteractiveIssueBean getRelease() {
        return getObject(getRegionAndRoleKey(RELEASE).toString(), InteractiveIssueBean.class);
    }

    /**
     * 设置正在热议缓存
     *
     * @param myIssueList
     */
    public void setRelease(InteractiveIssueBean myIssueList) {
        if (myIssueList != null) {
            setObject(getRegionAndRoleKey(RELEASE).toString(), myIssueList);
        }
    }


    /**
     * 获取缓存兴趣推荐集合
     *
     * @return
     */
    public List<RecommendOutput> getRecommendList() {
        return getObject(getRegionAndRoleKey(RECOMMEND).toString(), List.class);
    }


    /**
     * 设置兴趣推荐缓存
     *
     * @param recommendOutputList
     */
    public void setRecommendList(List<RecommendOutput> recommendOutputList) {
        // Unlike setNews, null and empty lists are written; a stored null reads back as null, the
        // same as a missing key.
        setObject(getRegionAndRoleKey(RECOMMEND).toString(), recommendOutputList);
    }

    /**
     * 使用当前用户id作为前缀，然后拼接KEY（key）
     */
    public String getUserIdKey(String key) {
        // When getUserId returns null, the base key is used with no prefix.
        return (UserSharedPreferenceUtils.getInstance().getUserId() == null ? "" : UserSharedPreferenceUtils.getInstance().getUserId()) + key;
    }

    /**
     * 在带用户id前缀的key后拼接当前区域id
     */
    public StringBuilder getRegionAndRoleKey(String key) {
        StringBuilder keyString = new StringBuilder();
        keyString.append(getUserIdKey(key));
        // The current region id is fetched from the home provider through the router on every
        // call, so the same logical cache reads a different entry after the region changes.
        String curID = (String) AndroidRouter.open("toon",
                "homeProvider", "/getCurrentRegion").getValue();
        // Example: user "u1", key "recommend_my" and region "r9" give "u1recommend_myr9"; with an
        // empty region the key is just "u1recommend_my".
        if (!TextUtils.isEmpty(curID)) {
            keyString.append(curID);
        }
        return keyString;
    }

    /**
     * 获取头部集合
     *
     * @return
     */
    public List<ToplineHeaderBean> getHeaderList() {
        return getObject(HEADER, List.class);
    }

    /**
     * 存储头部集合
     *
     * @param headerList
     */
    public void setHeaderList(List<ToplineHeaderBean> headerList) {
        setObject(HEADER, headerList);
    }

    /**
     * 保存在手机里面的bean类型
     *
     * @param key
     * @param senObj
     * @return
     */
    public boolean setObject(String key, Object senObj) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(baos);
            // An object that is not Serializable fails here with NotSerializableException, a
            // subclass of IOException, and the method returns false without touching the stored
            // value.
            oos.writeObject(senObj);

            byte[] bytes = baos.toByteArray();
            String temp = Base64.encode(bytes);

            saveEditor.putString(key, temp);
            // commit writes to disk synchronously and returns whether the write succeeded, which
            // becomes this method's result.
            return saveEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * 取出对像
     *
     * @param key
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String oTemp = null;
        if (saveInfo.contains(key)) {
            oTemp = saveInfo.getString(key, null);
        } else {
            return null;
        }

        Object obj = null;

        byte[] baos = Base64.decode(oTemp);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            obj = ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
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

        // Unchecked cast: clazz only fixes T for the caller, so a stored object of another type
        // fails later with ClassCastException where the result is used.
        return (T) obj;
    }
}
