/*
 * Does the work behind the aggregation-session actions and reports the outcome through the
 * ActionPromise, which the fragment's matching resolve and reject handlers receive.
 */
package com.garlatro.chat.session.aggregation;

import com.garlatro.service.message.CTNSession;
import com.garlatro.service.services.NativeApiServices;
import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.AbstractViewState;
import com.tmail.common.archframework.avs.ActionPromise;
import com.tmail.common.archframework.avs.LightBundle;

public class AggregationSessionViewState extends AbstractViewState {

    @Action(AggregationSessionAction.LOAD_TEMAIL_DETAIL)
    public void fetchDetailFromServer(LightBundle bundle, ActionPromise promise) {
        CTNSession session = (CTNSession) bundle.getValue(AggregationSessionAction.Keys.A_SESSION);
        // Only a null result rejects, with code -1 and an empty message. Any other result resolves
        // with the incoming bundle, so the fragment can read the same session back.
        String result = NativeApiServices.ContactServer.jGetTmailDetailFromServer(session.getTalkerTmail());
        if (result == null) {
            promise.reject(AggregationSessionAction.LOAD_TEMAIL_DETAIL, -1, "");
        } else {
            promise.resolve(AggregationSessionAction.LOAD_TEMAIL_DETAIL, bundle);
        }
    }

    @Action(AggregationSessionAction.ON_SESSION_CHANGE)
    public void onSessionChange(LightBundle bundle, ActionPromise promise) {
        promise.resolve(bundle);
    }
}
