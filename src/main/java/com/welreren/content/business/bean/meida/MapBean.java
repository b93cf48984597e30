/*
 * Read-only map element holding a location label plus latitude and longitude, with no setters.
 */
package com.welreren.content.business.bean.meida;

public class MapBean extends AMediaElement {

    private String location;

    /**
     * Coordinates are text, so callers must parse them before doing any arithmetic.
     */
    private String latitude;

    private String longitude;

    public String getLocation() {
        return location;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
