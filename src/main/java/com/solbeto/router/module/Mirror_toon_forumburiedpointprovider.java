/*
 * Routes one path, "/shareteamcontentpoint", to shareTeamContentPoint on one
 * ForumBuriedPointProvider created at construction, storing the Method, its parameter names and
 * type names, and forwards invoke to ModuleDelegater.invoke.
 */
package com.solbeto.router.module;

import com.syvero.forum.provider.ForumBuriedPointProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_forumburiedpointprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_forumburiedpointprovider() throws Exception {
        original = ForumBuriedPointProvider.class.newInstance();
        mapping = new HashMap();
        // Five String parameters in a fixed order; the names keep their underscores as given, so
        // position 1 is "group_id" and position 4 is "share_type".
        mapping.put("/shareteamcontentpoint_METHOD", original.getClass().getMethod("shareTeamContentPoint", String.class,String.class,String.class,String.class,String.class));
        mapping.put("/shareteamcontentpoint_AGRS", "channel,group_id,group_name,content_id,share_type");
        mapping.put("/shareteamcontentpoint_TYPES", "java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String");

    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }

}
