/*
 * Asks the company provider, reached through AndroidRouter under the toon scheme and the
 * companyProvider host, for organisation cards, staff cards and the communication status of
 * organisations. Each method puts its input into a fresh parameter map, opens the matching path,
 * casts the routed value to the expected Observable type and passes it through the inherited
 * filterNull before returning it. If routing fails, the Reject callback logs scheme, host and path
 * through the inherited printLog, and the exception itself is not logged.
 */
package com.syvero.forum.router;

import com.syvero.forum.bean.OrgCardEntity;
import com.syvero.forum.bean.StaffCardEntity;
import com.syvero.forum.bean.TNPOrgGetCommunicateOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class ForumCompanyModuleRouter extends BaseForumModuleRouter {
    public static final String host = "companyProvider";
    public static final String scheme = "toon";
    private String path_getListStaffCard = "/getListStaffCard";
    private static final String path_getListOrgCard = "/getListOrgCard";
    private static final String path_getOrgCommunicateStatus = "/getOrgCommunicateStatus";

    public Observable<OrgCardEntity> getListOrgCard(String feedId) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("feedId", feedId);
        // The cast checks only that the value is an Observable. Because of erasure, the
        // OrgCardEntity element type is not checked at this point.
        return filterNull((Observable<OrgCardEntity>) AndroidRouter.open(scheme, host, path_getListOrgCard, parameters).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_getListOrgCard);
            }
        }));

    }

    public Observable<StaffCardEntity> getListStaffCard(String feedId) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("feedId", feedId);
        return filterNull((Observable<StaffCardEntity>) AndroidRouter.open(scheme, host, path_getListStaffCard, parameters).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_getListStaffCard);
            }
        }));
    }

    /**
     * The whole id list is sent in one request under the key feedIds, and the answer is a single
     * list for the batch rather than one Observable per id.
     */
    public Observable<List<TNPOrgGetCommunicateOutput>> getOrgCommunicateStatus(List<String> feedIds) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("feedIds", feedIds);
        return filterNull((Observable<List<TNPOrgGetCommunicateOutput>>) AndroidRouter.open(scheme, host, path_getOrgCommunicateStatus, parameters).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_getOrgCommunicateStatus);
            }
        }));
    }
}
