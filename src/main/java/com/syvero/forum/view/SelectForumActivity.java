/*
 * Shows the user's forums in a vertical list and shares the content passed in the intent to
 * whichever forum the user taps. A presenter created in onCreateContentView loads the forums and
 * answers through the View callbacks: showForumListData fills the list, setFeedId and setExpand
 * drive the right header icon, and ShareStatus reports the share result. Tapping a forum opens the
 * one ShareDialog, whose confirm button asks the same presenter to share. The result is shown as a
 * toast and closes the activity. The header's right item, keyed by DEFAULT_ORDER, hands the
 * currently chosen feed id to the presenter's SelectCard.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.forum.adapter.SelectForumAdapter;
import com.syvero.forum.contract.SelectForumContract;
import com.syvero.forum.presenter.SelectForumPresenter;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.db.entity.forum.MyForum;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.router.share.bean.ShareContentBean;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.content.business.view.base.TitleBarIconView;

import java.util.List;

public class SelectForumActivity extends ContentTitleActivity implements SelectForumContract.View, AdapterView.OnItemClickListener {

    private SelectForumContract.Presenter mPresenter;
    private RecyclerView recycleview;
    private SelectForumAdapter adapter;
    private View nodataview;
    private ShareDialog builder;
    /**
     * Content to share, read once from the intent extra "shardbean" and passed to every dialog
     * opening. It is null if the extra is absent.
     */
    private ShareContentBean bean;
    /**
     * Feed id handed to SelectCard. An empty value means none is chosen, and only setFeedId
     * changes it.
     */
    private String mFeedId = "";
    /**
     * Key of the single right header item. Every lookup of that item uses it, so it must match the
     * order given to addRightItem.
     */
    private final int DEFAULT_ORDER = 1;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.exit_up_out);
            }
        });
        builder.setTitle(R.string.selectforum_title);
        builder.addRightItem(DEFAULT_ORDER, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is expanded before the presenter is asked, and the presenter can
                // collapse it again through setExpand.
                mHeader.getRightItemHolder(DEFAULT_ORDER).setExpand(true);
                mPresenter.SelectCard(v, mFeedId);
            }
        }, null, R.drawable.icon_forum_card_all, null, TitleBarIconView.Shape.RoundRect, true, false, true, false);

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // mHeader must already hold the header from onCreateHeader here, because its right item
        // gets its themed icon before anything else is built.
        mHeader.getRightItemHolder(DEFAULT_ORDER).setIcon(ThemeUtil.getDrawableWithColor("icon_forum_card_all", "title_bar_left_icon_color"));
        mPresenter = new SelectForumPresenter(this);
        mPresenter.RegisterReceiver();
        bean = (ShareContentBean) getIntent().getSerializableExtra("shardbean");
        // The adapter starts empty. showForumListData fills it once the presenter answers the
        // request made at the end of this method.
        adapter = new SelectForumAdapter(this, null);
        // One dialog is built here and reused for every tapped forum.
        builder = new ShareDialog(this, R.style.dialog);

        View view = View.inflate(this, R.layout.activity_forum_select_share, null);
        recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        if (recycleview != null) {
            recycleview.setLayoutManager(linearLayoutManager);
            recycleview.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(this);
        nodataview = view.findViewById(R.id.nodataview);
        // Starts the first load, and the result arrives through showForumListData.
        mPresenter.getForumData("");

        return view;
    }

    @Override
    public void setFeedId(TNPFeed feed) {
        // There are three cases. An empty id clears the choice and shows the generic icon. "-1"
        // shows the generic icon but leaves mFeedId as it was. Any other id is stored and shown
        // with the feed's avatar.
        if (TextUtils.isEmpty(feed.getFeedId())) {
            // 不指定
            mFeedId = "";
            mHeader.getRightItemHolder(DEFAULT_ORDER).setIconShape(TitleBarIconView.Shape.RoundRect);
            mHeader.getRightItemHolder(DEFAULT_ORDER).setIcon(ThemeUtil.getDrawableWithColor("icon_forum_card_all", "title_bar_left_icon_color"));
        } else {
            if (feed.getFeedId().equals("-1")) {
                // 全部名片
                mHeader.getRightItemHolder(DEFAULT_ORDER).setIconShape(TitleBarIconView.Shape.RoundRect);
                mHeader.getRightItemHolder(DEFAULT_ORDER).setIcon(ThemeUtil.getDrawableWithColor("icon_forum_card_all", "title_bar_left_icon_color"));
            } else {
                // 指定个人或者机构
                mFeedId = feed.getFeedId();
                // Ids beginning with "o_" or "s_" get a rounded-square icon and all others get a
                // circle, so "o_12" gives RoundRect.
                if (mFeedId.startsWith("o_") || mFeedId.startsWith("s_")) {
                    mHeader.getRightItemHolder(DEFAULT_ORDER).setIconShape(TitleBarIconView.Shape.RoundRect);
                } else {
                    mHeader.getRightItemHolder(DEFAULT_ORDER).setIconShape(TitleBarIconView.Shape.Circle);
                }
                // With no avatar id the previous icon stays and only its shape changes.
                if (!TextUtils.isEmpty(feed.getAvatarId())) {
                    mHeader.getRightItemHolder(DEFAULT_ORDER).setIcon(feed.getAvatarId());
                }
            }
        }
    }

    @Override
    public void setExpand(boolean expand) {
        mHeader.getRightItemHolder(DEFAULT_ORDER).setExpand(expand);
    }

    @Override
    public void showForumListData(List<MyForum> list) {
        // A null or empty list only shows the empty-state view, and the adapter keeps whatever
        // rows it had before.
        if (null != list && list.size() > 0) {
            adapter.replaceList(list);
            nodataview.setVisibility(View.GONE);
        } else {
            nodataview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void ShareStatus(boolean issucceed, String info) {
        // Both success and failure end the activity after the toast.
        if (issucceed) {
            ToastUtil.showOkToast(getResources().getString(R.string.sharesucceed));
        } else {
            ToastUtil.showErrorToast(getResources().getString(R.string.shareerror));
        }
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != adapter) {
            // position indexes the adapter's current list directly, so it must come from that same
            // list.
            MyForum forum = adapter.getList().get(position);
            if (forum != null && mPresenter != null) {
                // bean may be null, and in that case the dialog shows without refilling its views.
                builder.showDialog(mPresenter, bean, forum);
            }
        }
    }

    @Override
    public void showLoadingDialog(boolean iscancel) {
        super.showLoadingDialog(iscancel);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    /**
     * The presenter is built in onCreateContentView, so nothing is stored here.
     */
    @Override
    public void setPresenter(SelectForumContract.Presenter presenter) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back on key-down closes the activity with the same exit animation as the header's back
        // button, and the event still goes on to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                finish();
                overridePendingTransition(0, R.anim.exit_up_out);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's teardown runs after the base class's onDestroy.
        mPresenter.onDestroyPresenter();
    }
}
