/*
 * Read-only audio element with a URL and a duration kept as text, with no setters or constructor.
 */
package com.welreren.content.business.bean.meida;

public class AudioBean extends AMediaElement {

    private String url;

    private String duration;

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }
}
