/*
 * Two-level search result: an outer list of subtype groups, each holding its own list of hits.
 * Both constructors store the given list references without copying them.
 */
package com.garlatro.service.entitys;

import java.util.List;

/**
 * 联系人检索的结果: 按子类型分组
 */
public class CdtpContactSearchBean {

    private List<SubTypeMapBean> subTypeMap;

    public CdtpContactSearchBean(List<SubTypeMapBean> subTypeMap) {
        this.subTypeMap = subTypeMap;
    }

    public List<SubTypeMapBean> getSubTypeMap() {
        return subTypeMap;
    }

    /**
     * Static nested class, so it holds no reference to an outer instance; it wraps one subtype's
     * hit list.
     */
    public static class SubTypeMapBean {

        private List<CdtpAllMiniElement> rList;

        public SubTypeMapBean(List<CdtpAllMiniElement> rList) {
            this.rList = rList;
        }

        public List<CdtpAllMiniElement> getRList() {
            return rList;
        }
    }
}
