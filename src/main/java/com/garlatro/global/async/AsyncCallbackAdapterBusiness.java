/*
 * Session-list callback whose method body is empty, so an instance used as-is ignores the list.
 */
package com.garlatro.global.async;

import com.garlatro.service.message.CTNSession;

import java.util.List;

/**
 * 业务层的会话列表回调
 */
public class AsyncCallbackAdapterBusiness {

    public void onCallBackWithSessionList(List<CTNSession> sessions) {
    }
}
