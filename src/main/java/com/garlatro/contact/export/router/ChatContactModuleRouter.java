/*
 * Calls two routes of other modules through AndroidRouter with named parameters, and logs any
 * rejection through printErrorLog.
 */
package com.garlatro.contact.export.router;

import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.entitys.CdtpVCardInfo;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录调消息模块: 解析名片, 搜网页来源的联系人
 */
public class ChatContactModuleRouter extends BaseModuleRouter {

    public CdtpVCardInfo parseVcard(String vcf) {
        Map<String, Object> params = new HashMap<>();
        params.put("vcf", vcf);
        // The value is returned exactly as the router delivers it, with no null fallback, so
        // callers must handle a missing card.
        return AndroidRouter.open("tmail", "message", "/parseVcfToCdtpVCard", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog("ChatContactModuleRouter", "tmail", "message", "/parseVcfToCdtpVCard", e);
            }
        });
    }

    /**
     * My temail and the search text both go in as route parameters.
     */
    public List<CdtpContact> searchWebContact(String myTmail, String search) {
        Map<String, Object> params = new HashMap<>();
        params.put("temail", myTmail);
        params.put("search", search);
        List<CdtpContact> list = AndroidRouter.open("toon", "chat", "/searchSourceContact", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog("ChatContactModuleRouter", "toon", "chat", "/searchSourceContact", e);
            }
        });
        // A null result becomes a new empty list, so callers can always iterate.
        return list == null ? new ArrayList<CdtpContact>() : list;
    }
}
