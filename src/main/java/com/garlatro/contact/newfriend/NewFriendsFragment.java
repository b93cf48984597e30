/*
 * Shows the list of pending friend requests and lets the user open or accept one.
 * initDataFromFront reads the user's tmail from the arguments and binds this fragment to
 * NewFriendsAction and NewFriendsViewState. Building the content view dispatches the list request.
 * The view state's reply arrives in showFriendList, which fills a single adapter and switches
 * between the list and the empty view. Accepting an item dispatches an accept action, and a
 * successful result or a sync event sends the same list request again; onDestroyView releases the
 * binding.
 */
package com.garlatro.contact.newfriend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseTitleFragment;
import com.garlatro.chat.utils.IMSkinUtils;
import com.garlatro.contact.bean.NewFriendBean;
import com.garlatro.contact.common.OpenContactAssist;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.tmail.common.archframework.annotations.ActionResolve;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;

import java.util.List;

/**
 * 消息添加好友的邀请列表
 */
public class NewFriendsFragment extends BaseTitleFragment implements Promise {

    private RecyclerView mListView;
    private LinearLayout mEmptyView;

    private NewFriendsAdapter mListAdapter;

    /**
     * Tmail read from the "myTmail" argument; it stays null when the fragment has no arguments,
     * and it is sent unchanged with every list request.
     */
    private String mMyTmail;

    /**
     * Created only on the first call and reused after that, but the title, type and back listener
     * are set again on every call.
     */
    private NavigationBuilder mNavBuilder;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if(mNavBuilder == null){
            mNavBuilder = new NavigationBuilder();
        }
        mNavBuilder.setTitle(getResources().getString(R.string.contact_new_friends));
        mNavBuilder.setType(1);
        mNavBuilder.setNavigationBarListener(new INavigationBarBackListener() {

            @Override
            public void onBackClick() {
                // The back click can arrive after the fragment is detached, when getActivity()
                // returns null, so the call is guarded.
                if(getActivity() != null)
                    getActivity().onBackPressed();
            }
        });
        return mNavBuilder;
    }

    @Override
    public View onCreateContentView() {
        // Builds the view and then requests the list, so mMyTmail must already be set by
        // initDataFromFront or the request carries null.
        View view = View.inflate(getContext(), R.layout.fragment_new_friends, null);
        mEmptyView = view.findViewById(R.id.ll_empty);
        mListView = view.findViewById(R.id.rv_friend_list);
        //init list
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Default vertical layout; no adapter is attached here, because it is created when the
        // first list result reaches showFriendList.
        mListView.setLayoutManager(layoutManager);

        //set skin
        setSkin(view);

        //get data
        ActionDispatcher.getInstance().dispatch(NewFriendsAction.getNewFriendList(mMyTmail));
        return view;
    }

    private void setSkin(View view) {
        view.setBackgroundColor(IMSkinUtils.getColor(getContext(), R.color.backgroundColor, R.color.contact_bg_color));
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyTmail = bundle.getString("myTmail");
        }
        // Paired with the unBind in onDestroyView; results from NewFriendsViewState reach the
        // @ActionResolve methods below only while this binding is in place.
        ActionDispatcher.getInstance().bind(NewFriendsAction.class, NewFriendsViewState.class, this);
    }

    @ActionResolve("NewFriendsAction_GET_FRIEND_LIST")
    public void showFriendList(LightBundle bundle) {
        // NewFriendsViewState always puts a list here, possibly an empty one; a null or empty list
        // hides the RecyclerView and shows the empty view.
        List<NewFriendBean> list = (List<NewFriendBean>)bundle.getValue("S_FRIEND_LIST");
        if (list != null && list.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }

        // The adapter and its click listener are created on the first result only; later results
        // just replace the adapter's data, so the listener is registered once.
        if (mListAdapter == null) {
            mListAdapter = new NewFriendsAdapter(getContext(), list);
            mListView.setAdapter(mListAdapter);
            mListAdapter.setOnItemClickListener(new NewFriendsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(NewFriendBean bean) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extraData", bean);
                    // Opens AcceptFriendFragment with the clicked request passed as a Serializable
                    // under "extraData".
                    OpenContactAssist.getInstance().openSingleFragment(getContext(), "", "", bundle, AcceptFriendFragment.class);
                }

                @Override
                public void onAccept(NewFriendBean bean) {
                    //请求同意加好友接口
                    ActionDispatcher.getInstance().dispatch(NewFriendsAction.acceptAddFriend(bean.getMyTmail(), bean.getTalkerTmail()));
                }
            });
        } else {
            mListAdapter.setData(list);
        }
    }

    /**
     * NewFriendsViewState resolves this tag only after a successful accept; the handler then
     * fetches the whole list again instead of updating the accepted item in place.
     */
    @ActionResolve("NewFriendsAction_LIST_ACCEPT_RESULT")
    public void onAcceptResult(LightBundle bundle) {
        boolean isSuccessful = (Boolean) bundle.getValue("S_SUCCESS");
        if (isSuccessful) {
            //刷新列表，需要重新获取列表数据
            ActionDispatcher.getInstance().dispatch(NewFriendsAction.getNewFriendList(mMyTmail));
        }
    }

    /**
     * Fired when the view state passes a sync action back; it repeats the list request with the
     * same tmail.
     */
    @ActionResolve("NewFriendsAction_SYNC_FRIEND_LIST")
    public void syncNewFriendList(LightBundle bundle) {
        //刷新列表，需要重新获取列表数据
        ActionDispatcher.getInstance().dispatch(NewFriendsAction.getNewFriendList(mMyTmail));
    }

    @Override
    public void reject(String tag, int code, String message) {

    }

    @Override
    public void resolve(String tag, LightBundle bundle) {

    }

    @Override
    public void onDestroyView() {
        // Releases the binding made in initDataFromFront, so list results are no longer routed to
        // this fragment.
        super.onDestroyView();
        //nvs反注册
        ActionDispatcher.getInstance().unBind(NewFriendsAction.class, this);
    }
}
