/*
 * Base callback whose methods have empty bodies: a subclass overrides only the results it needs,
 * and any callback it doesn't override is ignored.
 */
package com.garlatro.service.services.async;

import com.garlatro.service.entitys.CdtpError;
import com.garlatro.service.message.CTNSession;

import java.util.ArrayList;

/**
 * 异步接口的回调, 用到哪个结果就覆盖哪个方法
 */
public class AsyncCallbackAdapter {

    public void onCallBackWithSessionList(CdtpError cdtpError, ArrayList<CTNSession> sessions) {
    }
}
