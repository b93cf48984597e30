/*
 * Holds one vCard value in a public mutable string; the no-arg constructor leaves it null.
 */
package com.garlatro.service.entitys;

import java.io.Serializable;

/**
 * vCard的一项的值
 */
public class CdtpVCardTag implements Serializable {

    public String m_value;

    public CdtpVCardTag() {
    }

    public CdtpVCardTag(String value) {
        this.m_value = value;
    }
}
