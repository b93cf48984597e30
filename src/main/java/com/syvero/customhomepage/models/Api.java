/*
 * Exposes one lazily built service proxy per backend domain, each created through ApiFactory on
 * first use and then shared for the life of the process. Every getter returns a field of its own
 * nested holder class, so the JVM initialises that holder, and so makes the ApiFactory call, only
 * when the getter is first invoked, and class-initialisation locking keeps concurrent first calls
 * from building two instances. HomepageService is bound to three different domains, so the getter
 * a caller picks decides which host its requests reach.
 */
package com.syvero.customhomepage.models;

import com.syvero.customhomepage.commonlib.net.api.ApiFactory;
import com.syvero.customhomepage.configs.HomepageIPGroupMgr;

public class Api {

    public static HomepageService getHomepageService() {
        return HomepageServiceHolder.instance;
    }

    /**
     * Loaded only when getHomepageService first runs; every holder below follows the same pattern.
     */
    private static class HomepageServiceHolder {
        private static HomepageService instance = ApiFactory.getInstance().getService(
                HomepageIPGroupMgr.HOME_PAGE_DOMAIN, HomepageService.class, true);
    }

    public static HomepageService getSearchKeyWordService() {
        return HomepageSearchKeyWordHolder.instance;
    }

    private static class HomepageSearchKeyWordHolder {
        private static HomepageService instance = ApiFactory.getInstance().getService(
                HomepageIPGroupMgr.HOME_SEARCH_KEYWORD_DOMAIN, HomepageService.class, true);
    }

    public static HomepageGanzhiService getHomepageGanzhiService() {
        return HomepageGanzhiServiceHolder.instance;
    }

    private static class HomepageGanzhiServiceHolder {
        /**
         * This holder and StepCounterServiceHolder pass a literal base URL, while the other
         * holders take their domain from HomepageIPGroupMgr.
         */
        private static HomepageGanzhiService instance = ApiFactory.getInstance().getService(
                "http://percep-api.example/intelli-percep/", HomepageGanzhiService.class, true);
    }

    public static CommentService getCommentService() {
        return CommentServiceHolder.instance;
    }

    private static class CommentServiceHolder {
        private static CommentService instance = ApiFactory.getInstance().getService(
                HomepageIPGroupMgr.COMMENT_SERVICE_DOMAIN, CommentService.class, true);
    }

    public static HomepageEcardService getHomepageEcardService() {
        return HomepageEcardServiceHolder.instance;
    }

    private static class HomepageEcardServiceHolder {
        private static HomepageEcardService instance = ApiFactory.getInstance().getService(
                HomepageIPGroupMgr.HOME_PAGE_ECARD_DOMAIN, HomepageEcardService.class, true);
    }

    public static StepCounterService getStepCounterService() {
        return StepCounterServiceHolder.instance;
    }

    private static class StepCounterServiceHolder {
        private static StepCounterService instance = ApiFactory.getInstance().getService(
                "http://clientdata-api.example", StepCounterService.class, true);
    }

    public static OrginazationService getOrginazationService() {
        return OrginazationHolder.instance;
    }

    public static OrginazationService getOrginazationUserService() {
        return OrginazationUserHolder.instance;
    }

    /**
     * OrginazationService is built twice against separate domains; CustomHomePagePreviewModel
     * reads the organisation list through this one and posts userBind through the user holder
     * below.
     */
    private static class OrginazationHolder {
        private static OrginazationService instance = ApiFactory.getInstance().getService(
                HomepageIPGroupMgr.ORGINAZATION_DOMAIN, OrginazationService.class, true);
    }

    private static class OrginazationUserHolder {
        private static OrginazationService instance = ApiFactory.getInstance().getService(
                HomepageIPGroupMgr.ORGINAZATION_USER_DOMAIN, OrginazationService.class, true);
    }

    /**
     * Third HomepageService instance, on the advertising domain; calling getAdvertising on the
     * instance from getHomepageService would send it to the home page host instead.
     */
    private static class AdverdisingServiceHolder {
        private static HomepageService instance = ApiFactory.getInstance().getService(
                HomepageIPGroupMgr.ADVERDISING_DOMAIN, HomepageService.class, true);
    }

    public static HomepageService getAdverdisingService() {
        return AdverdisingServiceHolder.instance;
    }

}
