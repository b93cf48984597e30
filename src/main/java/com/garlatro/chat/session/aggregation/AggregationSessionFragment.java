/*
 * Shows the sessions of one aggregated category in a RecyclerView. The category comes from an int
 * flag in the fragment arguments, and the list comes from the shared session cache through
 * AggregationSessionHelper.filter. The fragment binds to the action dispatcher when its view is
 * created and unbinds in onDestroy, so AggregationSessionViewState results reach the annotated
 * resolve and reject methods. A tap opens the chat, first fetching detail from the server when the
 * contact type is -1; a long press offers delete.
 */
package com.garlatro.chat.session.aggregation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseTitleFragment;
import com.garlatro.chat.session.BusinessNoticeAction;
import com.garlatro.chat.session.BusinessNoticeAdapter;
import com.garlatro.email.sender.FocusLinearLayoutManager;
import com.garlatro.module.MessageModel;
import com.garlatro.service.message.CTNSession;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.tmail.common.archframework.annotations.ActionReject;
import com.tmail.common.archframework.annotations.ActionResolve;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;

import java.util.ArrayList;
import java.util.List;

public class AggregationSessionFragment extends BaseTitleFragment implements Promise {

    private RecyclerView mSessionRecyclerView;
    private BusinessNoticeAdapter mSessionAdapter;

    /**
     * Read in initDataFromFront. In filter, 4118 keeps sessions whose isNew() is true and 4119
     * keeps those whose isSuspicious() is true; the same two values choose the title.
     */
    private int mSessionFlag;

    private AggregationSessionHelper mHelper;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setDividerVisibility(View.GONE);
        if (mSessionFlag == 4118) {
            builder.setTitle(getString(R.string.tmail_left_unfamiliar_title));
        } else if (mSessionFlag == 4119) {
            builder.setTitle(getString(R.string.tmail_left_spam_title));
        }
        builder.setType(1);
        builder.setNavigationBarListener((INavigationBarBackListener) ()-> {
            backPress();
        });
        return builder;
    }

    @Override
    public View onCreateContentView() {
        View rootView = View.inflate(getContext(), R.layout.chat_fragment_aggregation_session, null);
        mHelper = new AggregationSessionHelper();
        // Binding here lets the LOAD_TEMAIL_DETAIL and ON_SESSION_CHANGE results reach the
        // annotated handlers below, and onDestroy removes the binding.
        ActionDispatcher.getInstance().bind(AggregationSessionAction.class, AggregationSessionViewState.class, this);
        mSessionRecyclerView = rootView.findViewById(R.id.chat_session_aggregation_list);
        initRecyclerView();
        return rootView;
    }

    private void initRecyclerView() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mSessionAdapter = new BusinessNoticeAdapter(context, new BusinessNoticeAdapter.OnSessionAdapterListener() {
            @Override
            public void onItemClick(View v, CTNSession session) {
                forwardSession(session);
            }

            @Override
            public void onItemLongClick(View view, CTNSession session) {
                sessionLongClick(session);
            }
        });
        // Fills the list once from the cache; later cache changes arrive through onSessionChange,
        // which filters again.
        mSessionAdapter.replaceList(mHelper.filter(mSessionFlag));
        mSessionRecyclerView.setLayoutManager(new FocusLinearLayoutManager(context));
        mSessionRecyclerView.setAdapter(mSessionAdapter);
    }

    private void forwardSession(CTNSession session) {
        // With contact type -1 the chat opens only after the server lookup resolves. The loading
        // dialog stays up until then, and either the resolve or the reject handler closes it.
        if (session.getContactType() == -1) {
            ActionDispatcher.getInstance().dispatch(AggregationSessionAction.fetchDetailFromServer(session));

            showLoadingDialog(true);
        } else {
            openSession(session);
        }
    }

    private void sessionLongClick(CTNSession session) {
        FragmentActivity fragmentActivity = getActivity();
        if (session == null || fragmentActivity == null) {
            return;
        }
        List<String> operateList = new ArrayList<>();
        String deleteOperate = getString(R.string.delete);
        operateList.add(deleteOperate);
        // A null index is ignored. The index is looked up in operateList and compared by text, so
        // only the delete entry reaches deleteSession.
        MessageModel.getInstance().showOperateDialog(fragmentActivity, operateList, null, 0, false, which -> {
            if (which == null) {
                return;
            }
            if (TextUtils.equals(deleteOperate, operateList.get(which))) {
                deleteSession(session);
            }
        });
    }

    private void deleteSession(CTNSession session) {
        if (mSessionAdapter == null || session == null) {
            return;
        }
        // The row leaves the adapter here, but this method does not touch the shared cache; only
        // the dispatched action carries the session id further.
        mSessionAdapter.deleteItem(session.getSessionId());
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.deleteItem(session.getSessionId()));
    }

    private void backPress() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void openSession(CTNSession session) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        MessageModel.getInstance().openChatFragment(activity, session.getTitle(), session.getMyTmail(),
                session.getTalkerTmail(), session.getType(), 3);
    }

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Defaults to 4118 when the key is absent. With no arguments at all the field stays 0,
        // which matches neither filter case, so the list is empty.
        mSessionFlag = bundle.getInt(AggregationSessionBundleKey.SESSION_FLAG, 4118);
    }

    @ActionResolve(AggregationSessionAction.LOAD_TEMAIL_DETAIL)
    public void fetchDetailFromServer(LightBundle bundle) {
        // This is the bundle built by AggregationSessionAction.fetchDetailFromServer and handed
        // back by the view state, so it holds the tapped session.
        CTNSession session = (CTNSession) bundle.getValue(AggregationSessionAction.Keys.A_SESSION);

        dismissLoadingDialog();
        openSession(session);
    }

    @ActionReject(AggregationSessionAction.LOAD_TEMAIL_DETAIL)
    public void fetchDetailFromServerFailure(int code, String message) {
        // On failure the chat is not opened: the loading dialog closes, and code and message are
        // dropped.
        dismissLoadingDialog();
    }

    @ActionResolve(AggregationSessionAction.ON_SESSION_CHANGE)
    public void onSessionChange(LightBundle bundle) {
        // Filters the cache again instead of reading the bundle, which carries no data for this
        // action.
        List<CTNSession> session = mHelper.filter(mSessionFlag);
        mSessionAdapter.replaceList(session);
    }

    @Override
    public void resolve(String action, LightBundle data) {

    }

    @Override
    public void reject(String action, int code, String msg) {

    }

    @Override
    public void onDestroy() {
        // Unbinds before the base teardown so results stop being routed to this fragment.
        ActionDispatcher.getInstance().unBind(AggregationSessionAction.class, this);
        super.onDestroy();
    }

    /**
     * Holds the argument key that both AggregationSessionHelper.openAggregationSession and
     * initDataFromFront use.
     */
    public @interface AggregationSessionBundleKey {
        String SESSION_FLAG = "session_flag";
    }

}
