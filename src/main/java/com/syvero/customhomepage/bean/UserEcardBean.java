/*
 * Serializable holder for an electronic certificate's id, display name and detail link. It
 * declares only getters, no setters.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 电子证照
 */
public class UserEcardBean implements Serializable {

    private String id;
    private String ecardName;
    private String ecardDetailLink;

    public String getId() {
        return id;
    }

    public String getEcardName() {
        return ecardName;
    }

    public String getEcardDetailLink() {
        return ecardDetailLink;
    }
}
