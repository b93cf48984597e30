/*
 * A single no-argument method, so the caller learns only that it happened and gets no chat data.
 */
package com.syvero.forum.interfaces;

/**
 * 创建群聊成功的回调
 */
public interface ForUmGroupChatCallBack {

    void doOk();
}
