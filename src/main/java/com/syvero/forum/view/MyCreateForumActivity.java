/*
 * Shows the list of forums a user created inside a titled screen, and passes every user action to
 * a presenter built from the launching intent's extras. initDataFromFront reads the extras, builds
 * the presenter and picks the title, and onCreateHeader later reads titleId, so it relies on that
 * step having run first. The presenter sends results back through setData or showData,
 * listViewRefreshComplete, refreshData and showDeleteDialog; the activity only renders them. An
 * RxBus subscription listens for a broadcast intent and closes the screen with result 14 when it
 * reports a deletion. onDestroy cancels that subscription and releases the presenter.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.forum.adapter.MyCreateForumAdapter;
import com.syvero.forum.contract.MyCreateForumContract;
import com.syvero.forum.presenter.MyCreateForumPresenter;
import com.syvero.forum.widget.CCardPopupWindow;
import com.syvero.forum.widget.pulltorefresh.PullToRefreshBase;
import com.syvero.forum.widget.pulltorefresh.PullToRefreshListView;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class MyCreateForumActivity extends ContentTitleActivity implements
        MyCreateForumContract.View {

    /**
     * Built in initDataFromFront only when the intent carries extras; setPresenter can also
     * replace it.
     */
    private MyCreateForumContract.Presenter mPresenter;
    /**
     * Launch mode taken from the fromType extra; it decides titleId and isShowLeftText.
     */
    private String fromType;
    private PullToRefreshListView groupPullToRefreshListView;
    private MyCreateForumAdapter mAdapter;
    /**
     * Root of the inflated content; showDeleteDialog also uses it as the anchor for the popup.
     */
    private View mView;
    private boolean isShowLeftText;
    /**
     * Recreated on every showDeleteDialog call; its own click listener dismisses it.
     */
    private CCardPopupWindow deleteFriendPopupWindow;
    /**
     * Holds the RxBus subscription so that onDestroy can cancel it with one call.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * String resource id for the header title, read later by onCreateHeader.
     */
    private int titleId;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        //获取传过来的参数
        if (getIntent() != null && getIntent().getExtras() != null) {

            // The three extras go straight into the presenter; getStringExtra gives null for any
            // extra that is missing.
            fromType = getIntent().getStringExtra("fromType");
            String currentCardFeedId = getIntent().getStringExtra("currentCardFeedId");
            String beVisitFeedId = getIntent().getStringExtra("beVisitFeedId");
            mPresenter = new MyCreateForumPresenter(this,fromType,currentCardFeedId,beVisitFeedId);
        }
        //根据fromType设置标题及isShowLeftText
        if ("fromTypeForShow".equals(fromType)) {
            titleId = R.string.my_forum;
            isShowLeftText = false;
        } else if ("fromTypeLayout".equals(fromType)) {
            titleId = R.string.event_my_created_forum;
            isShowLeftText = true;
        } else {
            titleId = R.string.event_my_created_forum;
            isShowLeftText = true;
        }

        // Created here so that initDataForActivity has a container to add its subscription to.
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        final Header.Builder builder = new Header.Builder(getContext(), container);
        builder.setTitle(titleId);
        // isShowLeftText picks the branch, but both branches install a back button that hands the
        // press to the presenter.
        if (isShowLeftText) {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onBackPressed();
                }
            });
        } else {
            builder.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onBackPressed();
                }
            });
        }

        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();

        // Listens on the RxBus for Intent events; only intents whose action is
        // refresh_setting_info_date pass the filter, and null intents are dropped.
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class).
                filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent != null) {
                            return TextUtils.equals(intent.getAction(),"refresh_setting_info_date");
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).onBackpressureBuffer(1000)
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        //收到删除通知时设置结果并关闭页面
                        if (intent != null) {

                            // isDel defaults to false, so an intent without that extra leaves the
                            // screen open.
                            boolean isDel = intent.getBooleanExtra("isDel", false);
                            if (isDel) {
                                // Result code 14 is what the caller receives when the screen
                                // closes after a deletion.
                                setResult(14);
                                finish();
                            }

                        }

                    }
                });
        if (subscription != null) {
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public View onCreateContentView() {
        // Inflated with no parent and kept in mView so the delete popup can be anchored to it.
        mView = View.inflate(getContext(), R.layout.activity_my_create_forum, null);
        groupPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.group_listview);
        if (groupPullToRefreshListView != null) {
            // Only pulling from the start, that is pull-down refresh, is enabled for this list.
            groupPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        //设置pullToRefreshListView的view监听事件
        groupPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onListViewItemClick(parent, view, position, id);
            }
        });
        groupPullToRefreshListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemLongClickListener(parent, view, position, id);
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });
        groupPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onListViewPullDownToRefresh();// 下拉刷新
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.onListViewPullUpToRefresh();// 上拉加载更多
            }
        });
    }

    @Override
    public void setData(List<TNPFeed> dataList) {
        // A null list shows the empty-state view, but an empty non-null list still goes to the
        // adapter. The adapter is created on the first data and reused through setData after that.
        if (dataList != null) {
            if (mAdapter == null) {
                mAdapter = new MyCreateForumAdapter(getContext(), dataList, true);
                groupPullToRefreshListView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(dataList);
            }
        } else {
            showNoDataView(R.drawable.icon_empty_group, "group_444_006", 450, 388);
        }
    }

    @Override
    public void showData(List<TNPFeed> dataList) {
        // Hides any empty view left by an earlier null result before the new data is rendered.
        dismissNoDataView();
        setData(dataList);
    }

    @Override
    public void listViewRefreshComplete() {
        groupPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void showDeleteDialog(final int position, final String cardId, final String  groupId) {
        // A new popup is built on each call; the listener dismisses it for any button and only
        // deletes when the clicked view is R.id.reject.
        deleteFriendPopupWindow = new CCardPopupWindow((Activity) getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != deleteFriendPopupWindow) {
                    deleteFriendPopupWindow.dismiss();
                }
                if (v.getId() == R.id.reject) {
                    mPresenter.deleteGroup(position,cardId,groupId);
                }
            }
        });
        deleteFriendPopupWindow.getButton1().setTextSize(14);
        deleteFriendPopupWindow.getButton1().setPadding(0, ScreenUtils.dp2px(10), 0, ScreenUtils.dp2px(10));
        //按钮颜色
        deleteFriendPopupWindow.getButton1().setTextColor(getResources().getColor(R.color.c9));
        deleteFriendPopupWindow.getButton2().setTextColor(getResources().getColor(R.color.bubble));
        deleteFriendPopupWindow.getButton1().setBackgroundResource(R.drawable.rect);
        deleteFriendPopupWindow.getButton2().setBackgroundResource(R.drawable.rect);
        deleteFriendPopupWindow.getButton1().setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        deleteFriendPopupWindow.getButton1().setText(R.string.forum_delete_title);
        deleteFriendPopupWindow.getButton2().setText(R.string.forum_delete);
        // Anchored to mView at the bottom centre of the window.
        deleteFriendPopupWindow.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void showImageViewPromptShort(String prompt) {
        ToastUtil.showImageViewPromptShort(prompt);
    }

    @Override
    public void showTextViewPromptShort(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    @Override
    public void refreshData() {
        // Only redraws rows from the adapter's current list; before the first setData there is no
        // adapter, so nothing happens.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }
    @Override
    public void setPresenter(MyCreateForumContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the data each time the screen comes to the foreground, including the first
        // start.
        mPresenter.updateData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the RxBus subscription stops later events from calling setResult and finish
        // on a destroyed activity.
        if(mSubscriptions != null){
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;

        fromType = null;
        mAdapter = null;
        // The presenter releases its resources before the reference to it is dropped.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }
    @Override
    public Context getContext() {
        return this;
    }
}
