/*
 * Hands out two TissueService clients built by ApiFactory, one for each domain constant in
 * IpInterfaceMgr, through static getters.
 */
package com.syvero.trusted.authentication.trustauth.service;

import com.syvero.trusted.authentication.trustauth.config.IpInterfaceMgr;
import com.syvero.customhomepage.commonlib.net.api.ApiFactory;

public class Api {
    public static TissueService getOriginTissueService() {
        return AppServiceHolder.originTissue;
    }
    public static TissueService getPersonalTissueService() {
        return AppServiceHolder.personalTissue;
    }

    /**
     * Both fields are created together, once, when either getter first touches this holder class.
     */
    private static class AppServiceHolder {
        private static TissueService originTissue = ApiFactory.getInstance().getService(IpInterfaceMgr.TISSUE_DOMAIN, TissueService.class, true);
        private static TissueService personalTissue = ApiFactory.getInstance().getService(IpInterfaceMgr.TISSUE_PERSONAL_DOMAIN, TissueService.class, true);
    }
}
