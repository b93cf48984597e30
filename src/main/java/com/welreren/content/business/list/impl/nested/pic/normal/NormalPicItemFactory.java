/*
 * Implements the nested binder factory for single pictures of the normal grid; as written,
 * createBinder returns null for every picture.
 */
package com.welreren.content.business.list.impl.nested.pic.normal;

import com.welreren.content.business.binder.nested.INestedBinderFactory;
import com.welreren.content.business.binder.nested.INestedItemBinder;
import com.welreren.content.business.list.bean.MediaType;

public class NormalPicItemFactory implements INestedBinderFactory<MediaType.MediaTypePic> {
    @Override
    public INestedItemBinder<MediaType.MediaTypePic> createBinder(MediaType.MediaTypePic viewBean) {
        return null;
    }
}
