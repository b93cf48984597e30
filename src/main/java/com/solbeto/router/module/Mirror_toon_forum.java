/*
 * Routes three lowercase paths to public methods of one ContentForumProvider created at
 * construction, storing for each path the resolved Method, its parameter names and its type names.
 * Every invoke call forwards the path, the caller's ParamsWrapper, that shared provider and the
 * table to ModuleDelegater.invoke.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.forum.provider.ContentForumProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_forum implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_forum() throws Exception {
        original = ContentForumProvider.class.newInstance();
        mapping = new HashMap();
        // Two String parameters follow the Activity, with forumId before groupNo; the name and
        // type text keep that order.
        mapping.put("/forummain_METHOD", original.getClass().getMethod("forumMain", Activity.class,String.class,String.class));
        mapping.put("/forummain_AGRS", "activity,forumId,groupNo");
        mapping.put("/forummain_TYPES", "android.app.Activity,java.lang.String,java.lang.String");
        // The second parameter is a single String named "params", matched by String.class.
        mapping.put("/qrforummain_METHOD", original.getClass().getMethod("qrForumMain", Activity.class,String.class));
        mapping.put("/qrforummain_AGRS", "activity,params");
        mapping.put("/qrforummain_TYPES", "android.app.Activity,java.lang.String");
        // The page index is a primitive int, so the lookup uses int.class and the type text says
        // "int".
        mapping.put("/forumrelation_METHOD", original.getClass().getMethod("forumRelation", Activity.class,int.class));
        mapping.put("/forumrelation_AGRS", "activity,pageIndex");
        mapping.put("/forumrelation_TYPES", "android.app.Activity,int");

    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }

}
