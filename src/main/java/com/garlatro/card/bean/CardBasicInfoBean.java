/*
 * Read-only holder of a card id and name; it has no setters or constructor arguments.
 */
package com.garlatro.card.bean;

/**
 * 名片的基本信息
 */
public class CardBasicInfoBean {

    private int cardId;
    private String name;

    public int getCardId() {
        return cardId;
    }

    public String getName() {
        return name;
    }
}
