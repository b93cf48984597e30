/*
 * Reads my temail list from the chat module over AndroidRouter and never returns null.
 */
package com.garlatro.contact.export.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的temail列表
 */
public class TmailModuleRouter extends BaseModuleRouter {

    public List<String> getMyTemailList() {
        // This route takes no parameters; a rejection is only logged.
        List<String> list = AndroidRouter.open("toon", "chat", "/getMyTemailList").getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog("TmailModuleRouter", "toon", "chat", "/getMyTemailList", e);
            }
        });
        return list == null ? new ArrayList<String>() : list;
    }
}
