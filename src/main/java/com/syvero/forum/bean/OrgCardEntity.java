/*
 * Exposes feedId and a boxed exchangeMode through getters only. exchangeMode may be null, so
 * unboxing it needs a null check.
 */
package com.syvero.forum.bean;

/**
 * 组织名片：feedId 与交换方式(exchangeMode，大于 0 时有效)
 */
public class OrgCardEntity {

    private String feedId;

    private Integer exchangeMode;

    public String getFeedId() {
        return feedId;
    }

    public Integer getExchangeMode() {
        return exchangeMode;
    }
}
