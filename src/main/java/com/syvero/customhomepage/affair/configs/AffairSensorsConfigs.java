/*
 * Event names passed to the analytics tracker, kept as constants so callers share one spelling.
 */
package com.syvero.customhomepage.affair.configs;

public class AffairSensorsConfigs {
    public static final String WORK_SEARCH = "WorkSearch";

    public static final String WORK_CONTENT = "WorkContent";

    public static final String CITIZEN_CARD_SERVICE = "CitizenCardService";

}
