/*
 * Response shape for getAdvertising, filled by Gson. meta carries a code and a message, and data
 * holds position info and a list of ad entries, each with a stay time, picture urls, a link and a
 * title; only getters exist.
 */
package com.syvero.launcher.business.bean;

import java.util.List;

/**
 * 广告返回数据
 */
public class AdvertisingBean {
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
         * Integer rather than int, so a missing type reads as null, and unboxing it then throws
         * NullPointerException.
         */
        private Integer type;
        private String positionName;
        private List<GetAdInfoDataVOListBean> getAdInfoDataVOList;

        public Integer getType() {
            return type;
        }

        public String getPositionName() {
            return positionName;
        }

        public List<GetAdInfoDataVOListBean> getGetAdInfoDataVOList() {
            return getAdInfoDataVOList;
        }

        public static class GetAdInfoDataVOListBean {
            /**
             * Primitive, so a missing stay time reads as 0.
             */
            private int adStayTime;
            /**
             * Several picture urls per ad; null when the field is absent.
             */
            private List<String> picUrl;
            private String linkUrl;
            private String title;

            public int getAdStayTime() {
                return adStayTime;
            }

            public List<String> getPicUrl() {
                return picUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
