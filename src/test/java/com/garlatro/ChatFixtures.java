package com.garlatro;

import com.garlatro.chat.session.BusinessNoticeHelper;
import com.garlatro.service.services.NativeApiServices;
import com.garlatro.service.services.TsbServer;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * What the chat tests seed: temail accounts made through toon://chat/makeCertificate, and a fresh
 * chat SDK for each test.
 */
public final class ChatFixtures {

    private ChatFixtures() {
    }

    public static void reset() {
        NativeApiServices.reset();
        TsbServer.reset();
        BusinessNoticeHelper.mSessionCache.clear();
    }

    public static void account(String temail) {
        Map<String, Object> params = new HashMap<>();
        params.put("temail", temail);
        params.put("password", "Abc12345");
        params.put("tips", "");
        params.put("accessType", "1");
        AndroidRouter.open("toon", "chat", "/makeCertificate", params).call();
    }
}
