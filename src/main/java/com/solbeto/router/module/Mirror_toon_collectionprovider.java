/*
 * Builds a route table over one CollectionProvider instance and forwards each call, together with
 * that table, to ModuleDelegater. The constructor creates the provider reflectively. It then
 * stores three entries per route: the reflected Method under the _METHOD key, the parameter names
 * as a comma list under _AGRS, and the parameter type names under _TYPES, all in the same order as
 * the Class arguments given to getMethod. A failed lookup throws out of the constructor, so invoke
 * only ever runs on a complete table.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_collectionprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_collectionprovider() throws Exception {
        // Class.newInstance needs an accessible no-argument constructor, and getMethod finds only
        // public methods, so either mismatch fails construction.
        original = com.syvero.phoenix.provider.collection.CollectionProvider.class.newInstance();
        mapping = new HashMap();
        mapping.put("/findcollectionsbystr_METHOD", original.getClass().getMethod("findCollectionsByStr", java.lang.String.class, java.lang.String.class, java.lang.String.class));
        mapping.put("/findcollectionsbystr_AGRS", "objectId,objectType,userId");
        mapping.put("/findcollectionsbystr_TYPES", "java.lang.String,java.lang.String,java.lang.String");
        // addCollectionsByStr takes nine String parameters and the AGRS list names nine in
        // matching order, so adding or reordering one means editing the getMethod call and both
        // strings together.
        mapping.put("/addcollectionsbystr_METHOD", original.getClass().getMethod("addCollectionsByStr", java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class));
        mapping.put("/addcollectionsbystr_AGRS", "userId,objectId,objectType,content,searchContent,target,feedid,from,sourceChannel");
        mapping.put("/addcollectionsbystr_TYPES", "java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String");
        mapping.put("/removecollectionsbystr_METHOD", original.getClass().getMethod("removeCollectionsByStr", java.lang.String.class, java.lang.String.class));
        mapping.put("/removecollectionsbystr_AGRS", "userId,collectIds");
        mapping.put("/removecollectionsbystr_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/deletemycollectionbyfeedid_METHOD", original.getClass().getMethod("deleteMyCollectionByFeedId", java.lang.String.class));
        mapping.put("/deletemycollectionbyfeedid_AGRS", "feedId");
        mapping.put("/deletemycollectionbyfeedid_TYPES", "java.lang.String");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
