/*
 * Holds an action type and its payload; ActionDispatcher routes the action by its exact runtime
 * class to the bound ViewStates.
 */
package com.tmail.common.archframework.avs;

/**
 * 一次操作: 类型和入参. 按类分发给与该类绑定的ViewState
 */
public abstract class AbstractAction {

    private final String type;

    private final LightBundle payload;

    public AbstractAction(String type, LightBundle payload) {
        this.type = type;
        // A null payload becomes an empty bundle, so handlers never receive null.
        this.payload = payload == null ? new LightBundle() : payload;
    }

    public String getType() {
        return type;
    }

    public LightBundle getPayload() {
        return payload;
    }
}
