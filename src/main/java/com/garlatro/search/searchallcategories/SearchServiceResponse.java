/*
 * Holds the bean for one service found by a search: a home-page entry plus a flag telling the
 * adapter whether more results exist.
 */
package com.garlatro.search.searchallcategories;

import com.syvero.customhomepage.bean.FirstPageInfo;

/**
 * 首页服务的搜索结果
 */
public class SearchServiceResponse {

    /**
     * 搜到的一个服务(首页的应用)
     */
    public static class DocsBean extends FirstPageInfo {
        private boolean more;

        /**
         * The name shown in results is the entry's app title.
         */
        public String getAppName() {
            return getAppTitle();
        }

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }
    }
}
