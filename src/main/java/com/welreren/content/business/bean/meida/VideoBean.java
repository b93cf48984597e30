/*
 * Read-only video element holding a URL and a thumbnail URL, with no setters.
 */
package com.welreren.content.business.bean.meida;

public class VideoBean extends AMediaElement {

    private String url;

    private String thumb;

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }
}
