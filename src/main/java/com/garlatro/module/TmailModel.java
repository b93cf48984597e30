/*
 * Wraps native chat and contact calls for blocking a contact and pinning a session. Blocking is
 * returned as a deferred Observable, while pinning runs at once and returns the native error
 * object. A one-to-one session is addressed by an id built from both addresses, and a group
 * session by its own id.
 */
package com.garlatro.module;

import com.garlatro.base.utils.SessionUtils;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.entitys.CdtpError;
import com.garlatro.service.services.NativeApiServices;

import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 会话置顶、黑名单
 */
public class TmailModel {

    private static final TmailModel INSTANCE = new TmailModel();

    public static TmailModel getInstance() {
        return INSTANCE;
    }

    public Observable<CdtpContact> setBlackStatus(final String myTmail, final String talkerTmail, final boolean black) {
        // fromCallable defers the native call until subscription, so nothing changes until
        // something subscribes, and each subscription calls it again.
        return Observable.fromCallable(new Callable<CdtpContact>() {
            @Override
            public CdtpContact call() {
                return NativeApiServices.ContactServer.setBlackStatus(myTmail, talkerTmail, black);
            }
        });
    }

    public CdtpError setGroupTopStatus(String sessionId, boolean top) {
        return NativeApiServices.ChatServer.setSessionTopStatus(sessionId, top);
    }

    public CdtpError setSingleTopStatus(String myTmail, String talkerTmail, boolean top) {
        return NativeApiServices.ChatServer.setSessionTopStatus(SessionUtils.makeSessionId(myTmail, talkerTmail), top);
    }
}
