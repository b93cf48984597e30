package com.garlatro.search.searchallcategories;

import java.io.Serializable;

/**
 * 首页服务的搜索结果
 */
public class SearchServiceResponse {

    /**
     * 搜到的一个服务
     */
    public static class DocsBean implements Serializable {
        private String appId;
        private String appName;
        private String appIcon;
        private String appUrl;
        private boolean more;

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }
    }
}
