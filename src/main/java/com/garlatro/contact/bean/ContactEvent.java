/*
 * Carries one contacts event: a fixed int type and an untyped payload, both set once in the
 * constructor.
 */
package com.garlatro.contact.bean;

/**
 * 通讯录的事件: type 32769 为邮件组的成员(data为列表)
 */
public class ContactEvent {

    private final int type;
    /**
     * Untyped; callers cast it according to type.
     */
    private final Object data;

    public ContactEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
