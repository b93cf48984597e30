/*
 * Serializable bundle of parameters for opening an app entry or link: ids, title, target url,
 * namespace, payload entity, return title, access and jump types, platform, request code, store id
 * and version. Most fields are public and read or written directly; only customMapping goes
 * through accessors. The overloaded constructors each fill a different subset of fields, and
 * anything they skip keeps its field default. So visitType and registerType stay 1 and aspect
 * stays "1" unless a constructor taking them is used.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and any
 * field change alters it.
 */
public class OpenAppInfo implements Serializable {

    /**
     * 小应用id
     */
    public String appId;

    /**
     * 自己的id
     */
    public String feedId;

    /**
     * 被查看的人和企业的id
     */
    public String beVisitFeedId;

    /**
     * 小应用名称
     */
    public String title;

    /**
     * 1代表无参的业务入口，2表示个人的入口，3企业的入口
     * 注册的小应用 表示无参的业务入口
     * 访问级别 1代表无参的业务入口，2表示个人的入口，3企业的入口
     */
    public int visitType = 1;

    /**
     * 跳转类型
     * 1、一级应用或者时公众号
     * 2、二级应用
     */
    public int registerType = 1;

    /**
     * 平台
     */
    public String aspect = "1";

    /**
     * 企业类型 （用于判断个人或企业）
     */
    public String companyId = "";

    /**
     * 外链
     */
    public String url;

    /**
     * 数据源
     */
    public String source;

    /**
     * 小应用命名空间
     */
    public String nameSpace;

    /**
     * 实体类型
     */
    public Serializable entity;

    /**
     * 返回标题
     */
    public String backTitle;

    /**
     * Set only by the constructors that also take storeId; otherwise null.
     */
    public String version;

    /**
     * 是否需要调用公共打点
     */
    public boolean useCommonLog;

    /**
     * 有效参数
     */
    public boolean hasExtraParams;

    /**
     * requestCode
     */
    public int requestCode;

    /**
     * Paired with version in the same three constructors.
     */
    public String storeId;

    /**
     * Not set by any constructor, like appId, title, companyId and hasExtraParams; it defaults to
     * false and must be assigned directly.
     */
    public boolean isAddApp;

    /**
     * Held privately and exposed through getCustomMapping and setCustomMapping. The field type is
     * plain Map, so serializing the object works only if the map and its values are themselves
     * serializable.
     */
    private Map<String, Object> customMapping;

    /**
     * Leaves every field at its default: ids, url and entity null, visitType and registerType 1,
     * aspect "1", companyId empty, requestCode 0.
     */
    public OpenAppInfo() {
    }

    /**
     * param becomes entity; requestCode stays 0 and beVisitFeedId null.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable param, String backTitle,
                       int visitType, int registerType, boolean useCommonLog) {
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = param;
        this.backTitle = backTitle;
        this.visitType = visitType;
        this.registerType = registerType;
        this.useCommonLog = useCommonLog;
    }

    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable param, String backTitle,
                       int visitType, int registerType, boolean useCommonLog, int requestCode) {
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = param;
        this.backTitle = backTitle;
        this.visitType = visitType;
        this.registerType = registerType;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;

    }

    /**
     * Minimal form: visitType and registerType keep the default 1.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable param, String backTitle,
                       boolean useCommonLog) {
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = param;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
    }

    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable param, String backTitle,
                       boolean useCommonLog, int requestCode, String storeId, String version) {
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = param;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
        this.storeId = storeId;
        this.version = version;
    }

    /**
     * Only constructor that sets aspect; the others keep "1".
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable param, String backTitle,
                       boolean useCommonLog, int requestCode, String storeId, String version, String aspect) {
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = param;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
        this.storeId = storeId;
        this.version = version;
        this.aspect = aspect;
    }

    /**
     * Only overload taking both beVisitFeedId and explicit visit and register types.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url, Serializable param,
                       String backTitle, int visitType, int registerType, boolean useCommonLog, int requestCode) {
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = param;
        this.backTitle = backTitle;
        this.visitType = visitType;
        this.registerType = registerType;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;

    }

    /**
     * Takes beVisitFeedId but keeps visitType and registerType at 1.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url, Serializable param,
                       String backTitle, boolean useCommonLog, int requestCode) {
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = param;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
    }

    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url, Serializable param,
                       String backTitle, boolean useCommonLog, int requestCode, String storeId, String version) {
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = param;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
        this.storeId = storeId;
        this.version = version;
    }

    /**
     * Returns the stored map itself, or null if it was never set.
     */
    public Map<String, Object> getCustomMapping() {
        return customMapping;
    }

    public void setCustomMapping(Map<String, Object> customMapping) {
        this.customMapping = customMapping;
    }
}
