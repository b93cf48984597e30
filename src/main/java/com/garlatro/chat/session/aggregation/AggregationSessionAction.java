/*
 * Defines the named actions the aggregation-session screen dispatches. Each static factory packs
 * its arguments into a fresh LightBundle and tags it with one of the string names, and the view
 * state and the fragment handlers pick the action up by matching that name in their annotations.
 */
package com.garlatro.chat.session.aggregation;

import com.garlatro.service.message.CTNSession;
import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.AbstractAction;
import com.tmail.common.archframework.avs.LightBundle;

public class AggregationSessionAction extends AbstractAction {

    public static final String LOAD_TEMAIL_DETAIL = "aggregation_session_load_temail_detail";
    public static final String ON_SESSION_CHANGE = "aggregation_session_on_session_change";
    private static final String preAction = "aggregation_session_";

    private AggregationSessionAction(String name, LightBundle bundle) {
        super(name, bundle);
    }

    @Action
    public static AggregationSessionAction fetchDetailFromServer(CTNSession session) {
        LightBundle bundle = new LightBundle();
        // The session goes under Keys.A_SESSION. The view state reads it back from this same
        // bundle and resolves with the bundle itself, so the fragment's resolve handler gets the
        // tapped session again.
        bundle.putValue(Keys.A_SESSION, session);
        return new AggregationSessionAction(LOAD_TEMAIL_DETAIL, bundle);
    }

    @Action
    public static AggregationSessionAction onSessionChange() {
        LightBundle bundle = new LightBundle();
        return new AggregationSessionAction(ON_SESSION_CHANGE, bundle);
    }

    interface Keys {
        String A_SESSION_ID = "a_session_id";
        String A_SESSION = "a_session";
    }

}
