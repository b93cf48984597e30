/*
 * A map item type with no state of its own; the type code goes straight to the base class.
 */
package com.welreren.content.business.detail.bean.item;

public class ContentDetailMap extends AContentDetailItem {

    public ContentDetailMap(int type) {
        super(type);
    }
}
