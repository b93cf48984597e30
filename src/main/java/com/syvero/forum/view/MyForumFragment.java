/*
 * Renders a user's forum page: two counters for comments and posts, the list of joined forums, and
 * an empty state whose button asks the host to switch tabs. onCreateContentView reads the mFeedId
 * argument, creates the presenter, registers its receiver and builds the views. onActivityCreated
 * then requests the data, and onResume refreshes the counters. The presenter calls back
 * setForumListView, setCommentView and setEmptyDataView, which switch between the list, the empty
 * view, topview and the group header. Clicks on the counters and on list rows are passed to the
 * presenter for navigation.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.MyForumListViewAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.contract.MyForumContact;
import com.syvero.forum.listener.OnChangeTabListener;
import com.syvero.forum.presenter.MyForumPresenter;
import com.welreren.content.business.view.base.BaseFragment;
import com.welreren.content.business.view.base.Header;

import java.util.List;

//我的圈子
public class MyForumFragment extends BaseFragment implements MyForumContact.View,View.OnClickListener
        ,AdapterView.OnItemClickListener {

    private LinearLayout commentview;
    private LinearLayout issueview;
    //评论数(我的回帖，评论数)
    private TextView commenttext;
    //发帖数(我的发帖数)
    private TextView issuetext;
    //我的圈子列表
    private NoScrollListView forumlist;
    private MyForumListViewAdapter listviewAdapter;
    private MyForumContact.Presenter mPresenter;
    /**
     * Feed id from the fragment arguments, passed to mPresenter.getData.
     */
    private String mFeedId;
    /**
     * Set by the host through setOnChangeTabListener; while it is null, the empty-state button
     * does nothing.
     */
    private OnChangeTabListener onChangeTabListener;
    //全空
    private View topview;
    /**
     * Hidden together with topview whenever the list or the empty view is shown.
     */
    private LinearLayout mMyGroup;
    //数据空
    private ToonEmptyView dataEmptyView;
    private TextView dataEmptyButton;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getContext(), container);
        // The header is built but its container is hidden, so the fragment shows no title bar.
        container.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // Arguments holding mFeedId must be set before the view is created; without any arguments
        // this call throws.
        mFeedId = getArguments().getString("mFeedId");
        mPresenter = new MyForumPresenter(this);
        mPresenter.RegisterReceiver();
        //listview的item
        listviewAdapter = new MyForumListViewAdapter(getContext());

        View view = View.inflate(getContext(), R.layout.fragment_myforum, null);
        view.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor_dark"));
        // topview is made focusable and requests focus, while forumlist is set non-focusable
        // further down.
        topview = view.findViewById(R.id.topview);//获取焦点
        topview.setFocusable(true);
        topview.setFocusableInTouchMode(true);
        topview.requestFocus();
        commentview = (LinearLayout) view.findViewById(R.id.commentview);
        issueview = (LinearLayout) view.findViewById(R.id.issueview);
        commentview.setOnClickListener(this);
        issueview.setOnClickListener(this);
        commenttext = (TextView) view.findViewById(R.id.commenttext);
        issuetext = (TextView) view.findViewById(R.id.issuetext);
        mMyGroup = (LinearLayout) view.findViewById(R.id.my_group);
        forumlist = (NoScrollListView) view.findViewById(R.id.forumlist);
        forumlist.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        forumlist.setAdapter(listviewAdapter);
        forumlist.setOnItemClickListener(this);
        forumlist.setFocusable(false);
        dataEmptyView = (ToonEmptyView) view.findViewById(R.id.tev_join_empty);
        // The empty view shows an icon, a message, a blank subtitle and a join button, with this
        // fragment as its click listener.
        dataEmptyView.setStyle2(getResources().getDrawable(R.drawable.icon_empty_join_forum),
                getResources().getString(R.string.forum_no_data),
                "",
                getResources().getString(R.string.join_forum),
                this);
        dataEmptyButton = (TextView) dataEmptyView.findViewById(R.id.tv_view_common_empty_button);
        // The button inside the empty view is also wired to onClick, where its id leads to
        // switching to tab 0.
        dataEmptyButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取圈子数据
        mPresenter.getData(mFeedId);

    }

    @Override
    public void setForumListView(List<MyForumBean> list) {
        // A null or empty list leaves every view as it was.
        if(list != null && list.size() > 0){
            //设置listview的数据
            listviewAdapter.setLists(list);
            forumlist.setVisibility(View.VISIBLE);
            dataEmptyView.setVisibility(View.GONE);
            topview.setVisibility(View.GONE);
            mMyGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCommentView(MyForumDataBean data) {
        //获取下来的数据
        int commentCount = data.getCommentCount();
        int contentCount = data.getContentCount();

        // The counts become text through string concatenation, so 12 becomes "12".
        commenttext.setText("" + commentCount);
        issuetext.setText("" + contentCount);
    }

    @Override
    public void setEmptyDataView() {
        forumlist.setVisibility(View.GONE);
        dataEmptyView.setVisibility(View.VISIBLE);
        topview.setVisibility(View.GONE);
        mMyGroup.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Each branch returns after calling the presenter. If mPresenter is null, control falls
        // through to the later id checks, which cannot match, so nothing happens.
        if (v.getId() == R.id.commentview) {
            if (mPresenter != null) {
                //我的评论
                mPresenter.JumpMyComment();
                return;
            }
        }
        if (v.getId() == R.id.issueview) {
            if (mPresenter != null) {
                //我的话题
                mPresenter.JumpMyTopic();
                return;
            }
        }
        //加入圈子按钮
        if (v.getId() == R.id.tv_view_common_empty_button && onChangeTabListener != null) {
            // Asks the host to switch to tab 0 when the user taps join on the empty state.
            onChangeTabListener.changeTo(0);
        }
    }
    //进入圈子
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mPresenter != null) {
            // The row position is used directly as the adapter index.
            MyForumBean mData = (MyForumBean) listviewAdapter.getItem(position);
            mPresenter.JumpMyForum(mData);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    public void setPresenter(MyForumContact.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void setOnChangeTabListener(OnChangeTabListener onChangeTabListener) {
        this.onChangeTabListener = onChangeTabListener;
    }

    @Override
    public void showLoadingDialog(boolean flag) {

    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the presenter unchanged after the base class handles them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the counters are refreshed on resume; the forum list is loaded once, in
        // onActivityCreated.
        mPresenter.getCommentCount();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released before its reference is cleared, and onChangeTabListener is
        // dropped so the fragment no longer holds the host's listener.
        if(mPresenter != null)
        {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mPresenter = null;
        onChangeTabListener = null;
    }
}
