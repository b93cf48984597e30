/*
 * An audio item type with no state of its own; the type code goes straight to the base class.
 */
package com.welreren.content.business.detail.bean.item;

public class ContentDetailAudio extends AContentDetailItem {

    public ContentDetailAudio(int type) {
        super(type);
    }
}
