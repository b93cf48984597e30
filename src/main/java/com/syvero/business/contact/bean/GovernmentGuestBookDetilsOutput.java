/*
 * Wrapper that carries a single GovernmentGuestBookDetilsBean in detail, with a plain getter and
 * setter.
 */
package com.syvero.business.contact.bean;

public class GovernmentGuestBookDetilsOutput {
    private GovernmentGuestBookDetilsBean detail;

    public GovernmentGuestBookDetilsBean getDetail() {
        return detail;
    }

    public void setDetail(GovernmentGuestBookDetilsBean detail) {
        this.detail = detail;
    }
}
