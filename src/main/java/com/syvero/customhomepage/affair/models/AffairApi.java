/*
 * Hands out two lazily created AffairpageService instances, one for each domain constant.
 * ApiFactory builds each instance the first time its getter is called.
 */
package com.syvero.customhomepage.affair.models;

import com.syvero.customhomepage.affair.configs.AffairPageIPGroupMgr;
import com.syvero.customhomepage.commonlib.net.api.ApiFactory;

public class AffairApi {

    /**
     * The JVM initialises this nested holder class only on first access, and class initialisation
     * is thread-safe, so each instance is built once.
     */
    private static class AffairpageServiceHolder {
        private static AffairpageService instance = ApiFactory.getInstance().getService(AffairPageIPGroupMgr.AFFAIR_PAGE_DOMAIN, AffairpageService.class,true);
    }

    private static class AffairSearchServiceHolder {
        private static AffairpageService instance = ApiFactory.getInstance().getService(AffairPageIPGroupMgr
                .AFFAIR_SRRVER_SEARCH_DOMAIN_DEFULT, AffairpageService.class,true);
    }

    public static AffairpageService getAffairpageService() {
        return AffairpageServiceHolder.instance;
    }

    public static AffairpageService getAffairSearchService() {
        return AffairSearchServiceHolder.instance;
    }
}
