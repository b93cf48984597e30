/*
 * Result wrapper with a meta status and a data payload holding a single code; both nested beans
 * expose getters only.
 */
package com.syvero.launcher.business.bean;

/**
 * 第三方授权结果
 */
public class AuthResultBean {
    private MetaBean meta;
    private DataBean data;

    public MetaBean getMeta() {
        return meta;
    }

    public DataBean getData() {
        return data;
    }

    public static class MetaBean {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class DataBean {
        /**
         * Distinct from meta's field of the same name.
         */
        private String code;

        public String getCode() {
            return code;
        }
    }
}
