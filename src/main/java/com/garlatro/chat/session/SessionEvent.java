package com.garlatro.chat.session;

/**
 * 会话页发出的事件: type 4097 为未读总数(data)
 */
public class SessionEvent {

    private int type;
    private Object data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
