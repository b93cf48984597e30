/*
 * Clickable span carrying a MediaBean, drawn in one fixed color through ItemClickSpan.
 */
package com.welreren.content.business.dependencies.widgets.text;

public class MediaTextSpan extends ItemClickSpan<MediaBean> {

    // #007CFF
    private static final int MEDIA_TEXT_COLOR = 0xFF007CFF;

    public MediaTextSpan(MediaBean item) {
        super(item, MEDIA_TEXT_COLOR);
    }

}
