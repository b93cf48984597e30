/*
 * Extends the router's StaffCardEntity and adds its own feedId and boxed exchangeMode, exposed
 * through getters only. exchangeMode may be null, so check it before unboxing.
 */
package com.syvero.forum.bean;

/**
 * 员工名片：feedId 与交换方式(exchangeMode，大于 0 时有效)
 */
public class StaffCardEntity extends com.welreren.toon.router.provider.company.StaffCardEntity {

    private String feedId;

    private Integer exchangeMode;

    public String getFeedId() {
        return feedId;
    }

    public Integer getExchangeMode() {
        return exchangeMode;
    }
}
