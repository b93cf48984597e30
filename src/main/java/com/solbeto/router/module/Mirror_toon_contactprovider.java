/*
 * Maps eight routes to methods of one contact provider instance and forwards every call, with the
 * route table, to ModuleDelegater. Each route has a reflected Method plus comma lists of parameter
 * names and type names, in the same order as getMethod's Class arguments. If any of the eight
 * lookups fails, construction fails as a whole.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_contactprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_contactprovider() throws Exception {
        original = com.syvero.phoenix.provider.contact.ContactProvider.class.newInstance();
        mapping = new HashMap();
        // int.class matches only a primitive int parameter; an overload taking Integer would not
        // be found here.
        mapping.put("/getfriendidlist_METHOD", original.getClass().getMethod("getFriendIdList", int.class));
        mapping.put("/getfriendidlist_AGRS", "friendCount");
        mapping.put("/getfriendidlist_TYPES", "int");
        // isFriend and getContactFeed share the same two String parameters, so their AGRS and
        // TYPES strings are identical and only the _METHOD entry tells the routes apart.
        mapping.put("/isfriend_METHOD", original.getClass().getMethod("isFriend", java.lang.String.class, java.lang.String.class));
        mapping.put("/isfriend_AGRS", "myFeedId,friendFeedId");
        mapping.put("/isfriend_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/getcontactfeed_METHOD", original.getClass().getMethod("getContactFeed", java.lang.String.class, java.lang.String.class));
        mapping.put("/getcontactfeed_AGRS", "myFeedId,friendFeedId");
        mapping.put("/getcontactfeed_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/getcontactmyfeedid_METHOD", original.getClass().getMethod("getContactMyFeedId", java.lang.String.class));
        mapping.put("/getcontactmyfeedid_AGRS", "friendFeedId");
        mapping.put("/getcontactmyfeedid_TYPES", "java.lang.String");
        // The List parameter is looked up by its erased class; the TYPES string records that the
        // list holds Strings.
        mapping.put("/getspeccontactlist_METHOD", original.getClass().getMethod("getSpecContactList", java.lang.String.class, java.util.List.class));
        mapping.put("/getspeccontactlist_AGRS", "feedId,friendIdList");
        mapping.put("/getspeccontactlist_TYPES", "java.lang.String,java.util.List<java.lang.String>");
        mapping.put("/updateallcontactfeed_METHOD", original.getClass().getMethod("updateAllContactFeed", com.solbeto.router.VPromise.class));
        mapping.put("/updateallcontactfeed_AGRS", "promise");
        mapping.put("/updateallcontactfeed_TYPES", "com.solbeto.router.VPromise");
        // addFriend and askForFriend each take one input bean, named input in both AGRS entries.
        mapping.put("/addfriend_METHOD", original.getClass().getMethod("addFriend", com.syvero.forum.bean.TNPAddFriendInput.class));
        mapping.put("/addfriend_AGRS", "input");
        mapping.put("/addfriend_TYPES", "com.syvero.forum.bean.TNPAddFriendInput");
        mapping.put("/askforfriend_METHOD", original.getClass().getMethod("askForFriend", com.syvero.forum.bean.TNPAskForFriendInput.class));
        mapping.put("/askforfriend_AGRS", "input");
        mapping.put("/askforfriend_TYPES", "com.syvero.forum.bean.TNPAskForFriendInput");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
