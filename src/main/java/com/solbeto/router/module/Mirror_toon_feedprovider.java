/*
 * Maps ten routes to methods of one feed provider instance and forwards every call, with the route
 * table, to ModuleDelegater. Each route keeps a reflected Method and two comma lists, one of
 * parameter names and one of type names, ordered like the Class arguments to getMethod. The
 * parameter types range from single Strings and String arrays to lists, an ImageView with display
 * options, and feed beans.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_feedprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_feedprovider() throws Exception {
        original = com.syvero.phoenix.provider.feed.FeedProvider.class.newInstance();
        mapping = new HashMap();
        mapping.put("/getfeedbyid_METHOD", original.getClass().getMethod("getFeedById", java.lang.String.class));
        mapping.put("/getfeedbyid_AGRS", "feedId");
        mapping.put("/getfeedbyid_TYPES", "java.lang.String");
        // Four parameters, two Strings then a view and a display config; the name list and the
        // type list both hold four items in this order.
        mapping.put("/showavatar_METHOD", original.getClass().getMethod("showAvatar", java.lang.String.class, java.lang.String.class, android.widget.ImageView.class, com.syvero.toon.imageloader.ToonDisplayImageConfig.class));
        mapping.put("/showavatar_AGRS", "feedId,uri,showView,options");
        mapping.put("/showavatar_TYPES", "java.lang.String,java.lang.String,android.widget.ImageView,com.syvero.toon.imageloader.ToonDisplayImageConfig");
        // As in the other List routes, the Class is the erased List and the TYPES string names the
        // element type.
        mapping.put("/getfeedsbyids_METHOD", original.getClass().getMethod("getFeedsByIds", java.util.List.class));
        mapping.put("/getfeedsbyids_AGRS", "feedIds");
        mapping.put("/getfeedsbyids_TYPES", "java.util.List<java.lang.String>");
        mapping.put("/getcardtype_METHOD", original.getClass().getMethod("getCardType", java.lang.String.class, java.lang.String.class));
        mapping.put("/getcardtype_AGRS", "feedId,tag");
        mapping.put("/getcardtype_TYPES", "java.lang.String,java.lang.String");
        // The route keys for obtainFeed and obtainFeedList carry a _1 suffix that the method names
        // lack, so each key has to be kept in step with its lookup by hand.
        mapping.put("/obtainfeed_1_METHOD", original.getClass().getMethod("obtainFeed", java.lang.String.class));
        mapping.put("/obtainfeed_1_AGRS", "feedId");
        mapping.put("/obtainfeed_1_TYPES", "java.lang.String");
        mapping.put("/obtainfeedlist_1_METHOD", original.getClass().getMethod("obtainFeedList", java.util.List.class));
        mapping.put("/obtainfeedlist_1_AGRS", "feedList");
        mapping.put("/obtainfeedlist_1_TYPES", "java.util.List<java.lang.String>");
        mapping.put("/obtainfeedmap_METHOD", original.getClass().getMethod("obtainFeedMap", java.util.List.class));
        mapping.put("/obtainfeedmap_AGRS", "feedList");
        mapping.put("/obtainfeedmap_TYPES", "java.util.List<java.lang.String>");
        mapping.put("/addorupdatefeed_METHOD", original.getClass().getMethod("addOrUpdateFeed", com.welreren.content.business.dependencies.bean.TNPFeed.class));
        mapping.put("/addorupdatefeed_AGRS", "feed");
        mapping.put("/addorupdatefeed_TYPES", "com.welreren.content.business.dependencies.bean.TNPFeed");
        // The element type here is the feed bean, unlike the String lists used by the lookup
        // routes above.
        mapping.put("/addorupdatefeedlist_METHOD", original.getClass().getMethod("addOrUpdateFeedList", java.util.List.class));
        mapping.put("/addorupdatefeedlist_AGRS", "feedList");
        mapping.put("/addorupdatefeedlist_TYPES", "java.util.List<com.welreren.content.business.dependencies.bean.TNPFeed>");
        // String[].class matches an array parameter, which also covers a varargs declaration, and
        // the TYPES string uses the same bracket form.
        mapping.put("/deletefeedbyid_METHOD", original.getClass().getMethod("deleteFeedById", java.lang.String[].class));
        mapping.put("/deletefeedbyid_AGRS", "feedId");
        mapping.put("/deletefeedbyid_TYPES", "java.lang.String[]");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
