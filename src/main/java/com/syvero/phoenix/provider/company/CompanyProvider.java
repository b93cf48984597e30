package com.syvero.phoenix.provider.company;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.forum.bean.OrgCardEntity;
import com.syvero.forum.bean.StaffCardEntity;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.phoenix.provider.ServerRequest;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Organisation and staff cards on the organisation server: how each of them takes friends.
 */
@RouterModule(scheme = "toon", host = "companyProvider")
public class CompanyProvider implements IRouter {

    private static final String URL_GET_ORG_CARD = "/user/getOrgCard";

    private static final String URL_GET_STAFF_CARD = "/user/getStaffCard";

    @RouterPath("/getListOrgCard")
    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        return ServerRequest.bean(IPGroupMgr.TOON_DOMAIN_ORG, URL_GET_ORG_CARD, input(feedId), OrgCardEntity.class);
    }

    @RouterPath("/getListStaffCard")
    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        return ServerRequest.bean(IPGroupMgr.TOON_DOMAIN_ORG, URL_GET_STAFF_CARD, input(feedId), StaffCardEntity.class);
    }

    /**
     * A new map is built on each call, so the two endpoints share no state.
     */
    private static Map<String, Object> input(String feedId) {
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        return input;
    }
}
