/*
 * Maps four chat group routes to methods of one message provider instance and forwards each call,
 * with the table, to ModuleDelegater. Each of the four methods takes a VPromise as its last
 * parameter, and each AGRS list names it promise in last place to match.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_messageprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_messageprovider() throws Exception {
        original = com.syvero.phoenix.provider.message.MessageProvider.class.newInstance();
        mapping = new HashMap();
        mapping.put("/getchatgroupdesbymyfeedid_METHOD", original.getClass().getMethod("getChatGroupDesByMyFeedId", java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/getchatgroupdesbymyfeedid_AGRS", "myFeedId,promise");
        mapping.put("/getchatgroupdesbymyfeedid_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        // The group ids arrive as a String array, matched with String[].class and written as
        // String[] in the TYPES string.
        mapping.put("/getchatgroupdesbychatidsfromserver_METHOD", original.getClass().getMethod("getChatGroupDesByChatIdsFromServer", java.lang.String[].class, com.solbeto.router.VPromise.class));
        mapping.put("/getchatgroupdesbychatidsfromserver_AGRS", "groupIds,promise");
        mapping.put("/getchatgroupdesbychatidsfromserver_TYPES", "java.lang.String[],com.solbeto.router.VPromise");
        // List parameters are looked up by their erased class; the TYPES strings record the
        // element types, a contact head bean here and a feed bean for createChatGroup.
        mapping.put("/obtaincreatechatgroup_METHOD", original.getClass().getMethod("obtainCreateChatGroup", java.util.List.class, com.solbeto.router.VPromise.class));
        mapping.put("/obtaincreatechatgroup_AGRS", "listHeadData,promise");
        mapping.put("/obtaincreatechatgroup_TYPES", "java.util.List<com.syvero.forum.bean.ContactHeadBean>,com.solbeto.router.VPromise");
        // createChatGroup has four parameters, two Strings, a List and the promise, in the order
        // the names list gives.
        mapping.put("/createchatgroup_METHOD", original.getClass().getMethod("createChatGroup", java.lang.String.class, java.lang.String.class, java.util.List.class, com.solbeto.router.VPromise.class));
        mapping.put("/createchatgroup_AGRS", "myFeedId,chatGroupName,feeds,promise");
        mapping.put("/createchatgroup_TYPES", "java.lang.String,java.lang.String,java.util.List<com.welreren.content.business.dependencies.bean.TNPFeed>,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
