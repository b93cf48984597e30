/*
 * Request holder with one int publishStatus; an instance that is never set sends 0, the value the
 * field comment pairs with the unpublished state.
 */
package com.syvero.business.contact.bean;

/**
 * 政务公开初始input
 */
public class QueryPublishUnitInput {

    //已公开 0-未公开 1-已公开
    private int publishStatus;

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }
}
