/*
 * Holds one header module parsed from JSON, and turns a JSON array string into a list of such
 * modules. jsonToList hands each array element to jsonToBean. jsonToBean reads the common fields,
 * then uses Gson to turn moduleData into either the app list or the hot-talk list, depending on
 * moduleType. The header holders read those typed lists, and the parser never fills the raw
 * moduleData field.
 */
package com.syvero.topline.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToplineHeaderBean implements Serializable{
    private int sort;
    private int style;
    private String moduleName;
    private String moduleType;
    private List moduleData;

    //头部应用数据
    private List<AppServiceBean> appServiceBeansList;

    //头部热聊话题数据
    private List<HotTalkBean> hotTalkBeanList;

    //应用
    public static final String APP = "function-application";
    //推荐话题
    public static final String RECOMMEND_TOPIC = "recommend-topic";

    public List getModuleData() {
        return moduleData;
    }

    public void setModuleData(List moduleData) {
        this.moduleData = moduleData;
    }

    public List<AppServiceBean> getAppServiceBeansList() {
        return appServiceBeansList;
    }

    public void setAppServiceBeansList(List<AppServiceBean> appServiceBeansList) {
        this.appServiceBeansList = appServiceBeansList;
    }

    public List<HotTalkBean> getHotTalkBeanList() {
        return hotTalkBeanList;
    }

    public void setHotTalkBeanList(List<HotTalkBean> hotTalkBeanList) {
        this.hotTalkBeanList = hotTalkBeanList;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }


    /**
     * Returns null only for a null argument. The four field reads and the moduleData parse all run
     * before the scalar setters, so a missing key (json.get gives null and the getAs call throws)
     * or a bad moduleData is caught and returns a bean with sort 0, style 0 and a null name and
     * type.
     */
    public static ToplineHeaderBean jsonToBean(JsonObject json) {
        if (json == null) return null;
        ToplineHeaderBean bean = new ToplineHeaderBean();
        try {
            int style = json.get("style").getAsInt();
            int sort = json.get("sort").getAsInt();
            String moduleName = json.get("moduleName").getAsString();
            String moduleType = json.get("moduleType").getAsString();
            // TextUtils.equals accepts a null type, and a type that matches neither constant
            // leaves both lists null, which each holder treats as empty.
            if (TextUtils.equals(moduleType, APP)){
                List<AppServiceBean> appServiceBeansList =
                        new Gson().fromJson(json.get("moduleData"), new TypeToken<List<AppServiceBean>>() {}.getType());
                bean.setAppServiceBeansList(appServiceBeansList);
            } else if (TextUtils.equals(moduleType, RECOMMEND_TOPIC)){
                List<HotTalkBean> hotTalkBeanList =
                        new Gson().fromJson(json.get("moduleData"), new TypeToken<List<HotTalkBean>>() {}.getType());
                bean.setHotTalkBeanList(hotTalkBeanList);
            }
            bean.setSort(sort);
            bean.setStyle(style);
            bean.setModuleName(moduleName);
            bean.setModuleType(moduleType);
        }catch (Exception e){
            e.printStackTrace();
        }
        return bean;
    }


    public static List<ToplineHeaderBean> jsonToList(String json) {
        // Empty or null input gives null rather than an empty list.
        if (TextUtils.isEmpty(json)) return null;
        JsonArray array;
        List<ToplineHeaderBean> list = null;
        try {
            list = new ArrayList<>();
            JsonParser parser = new JsonParser();
            array = parser.parse(json).getAsJsonArray();
            // Beans are added in array order. Malformed text yields the empty list created above.
            // A non-object element stops the loop and returns the beans parsed so far, for example
            // two of three when the third element is a number.
            for (JsonElement element : array) {
                JsonObject object = element.getAsJsonObject();
                list.add(jsonToBean(object));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
}
