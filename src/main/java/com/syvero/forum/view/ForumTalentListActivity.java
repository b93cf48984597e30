/*
 * Shows two ranking lists, switched by two tabs (type 0 and type 1), whose data comes from a
 * presenter that this activity builds itself and that calls back through the view contract. mType
 * records the selected tab; the error-view retry, tab clicks and onResume all ask the presenter to
 * load that type. The callbacks setRankingList, showEmptyDataView and showNetErrorView each leave
 * exactly one of the list, the empty view and the error view visible. setFriendStatus patches rows
 * already in the adapter rather than reloading, and the presenter is torn down in onDestroy.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumListTalentRankAdapter;
import com.syvero.forum.bean.ForumTalentListBean;
import com.syvero.forum.contract.ForumListTalentContract;
import com.syvero.forum.presenter.ForumListTalentPrensenter;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.List;

public class ForumTalentListActivity extends ContentTitleActivity implements ForumListTalentContract.View, View.OnClickListener, AdapterView.OnItemClickListener {

    private ForumListTalentContract.Presenter mPresenter;

    private View talentTab, signinTab;
    private TextView talentText, signinText, talentIndicator, signinIndicator;

    private RecyclerView ranklist;
    private ToonEmptyView emptyDataView, netErrorView;
    private ForumListTalentRankAdapter rankAdapter;

    private int mType = 0;//0:学霸榜 1:签到榜
    private ImageView imageNoData;
    private TextView textNoData;

    /**
     * Left empty: the presenter is created directly in onCreateContentView, so a presenter passed
     * here is not stored.
     */
    @Override
    public void setPresenter(ForumListTalentContract.Presenter presenter) {

    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setTitle(R.string.forum_talentlist);
        return builder.build();
    }

    /**
     * The presenter is built first because the adapter constructor takes it, and the views must be
     * found before setOptions styles them.
     */
    @Override
    public View onCreateContentView() {
        mPresenter = new ForumListTalentPrensenter(this);
        mPresenter.getIntents(getIntent());
        mPresenter.registerReceiver();
        // The adapter starts with no list; rows arrive later through replaceList in
        // setRankingList.
        rankAdapter = new ForumListTalentRankAdapter(this, null, mPresenter);
        View mView = View.inflate(this, R.layout.activity_forum_talentlist, null);

        talentTab = mView.findViewById(R.id.talent_tab);
        signinTab = mView.findViewById(R.id.signin_tab);

        ranklist = (RecyclerView) mView.findViewById(R.id.ranklist);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        ranklist.setLayoutManager(manager);
        ranklist.setAdapter(rankAdapter);

        talentText = (TextView) mView.findViewById(R.id.talent_text);
        signinText = (TextView) mView.findViewById(R.id.signin_text);
        talentIndicator = (TextView) mView.findViewById(R.id.talent_indicator);
        signinIndicator = (TextView) mView.findViewById(R.id.signin_indicator);
        emptyDataView = (ToonEmptyView) mView.findViewById(R.id.tev_empty_data);
        emptyDataView.setNoResultStyle();
        imageNoData = (ImageView) emptyDataView.findViewById(R.id.iv_view_common_empty_image);
        textNoData = (TextView) emptyDataView.findViewById(R.id.tv_view_common_empty_title);
        netErrorView = (ToonEmptyView) mView.findViewById(R.id.tev_net_error);
        // Retry reloads whichever tab mType currently points at, not always the first one.
        netErrorView.setNoNetworkStyle(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.getData(mType);
                }
            }
        });
        // Only styles the first tab and sets mType to 0; nothing is fetched here, the first load
        // comes from onResume.
        setOptions(0);
        initListener();
        return mView;
    }

    /**
     * Any type other than 0 is styled as the second tab. Both branches use the same 16px text
     * size, so only colour and indicator visibility mark the selection.
     */
    private void setOptions(int type) {
        this.mType = type;
        if (type == 0) {// 学霸榜
            talentText.setTextColor(getResources().getColor(R.color.c1));
            talentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.0F);
            talentIndicator.setVisibility(View.VISIBLE);
            talentIndicator.setBackgroundColor(getResources().getColor(R.color.c3));
            signinText.setTextColor(getResources().getColor(R.color.c12));
            signinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.0F);
            signinIndicator.setVisibility(View.GONE);
        } else {// 签到榜
            talentText.setTextColor(getResources().getColor(R.color.c12));
            talentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.0F);
            talentIndicator.setVisibility(View.GONE);
            signinText.setTextColor(getResources().getColor(R.color.c1));
            signinIndicator.setVisibility(View.VISIBLE);
            signinText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 16.0F);
            signinIndicator.setBackgroundColor(getResources().getColor(R.color.c3));
        }
    }

    private void initListener() {
        talentTab.setOnClickListener(this);
        signinTab.setOnClickListener(this);
        rankAdapter.setOnItemClickListener(this);
    }

    /**
     * Reloads on every return to the screen, for example after a profile opened by openFrame,
     * using the tab that was last selected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.updateFeedList(mType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    /**
     * Styling switches before the request, and tapping the tab that is already selected still
     * issues a new request.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.talent_tab) {
            setOptions(0);
            if (mPresenter != null) {
                mPresenter.getData(0);
            }
        }
        if (v.getId() == R.id.signin_tab) {
            setOptions(1);
            if (mPresenter != null) {
                mPresenter.getData(1);
            }
        }
    }

    /**
     * A null or empty list leaves the adapter's current rows and type in place, yet the list view
     * is shown either way.
     */
    @Override
    public void setRankingList(int type, List<ForumTalentListBean> listData, String data) {
        if (listData != null && listData.size() > 0) {
            rankAdapter.setType(type);
            rankAdapter.replaceList(listData);
        }
        emptyDataView.setVisibility(View.GONE);
        netErrorView.setVisibility(View.GONE);
        ranklist.setVisibility(View.VISIBLE);
    }

    /**
     * Every row whose feed id matches is updated and redrawn individually, so two rows for the
     * same feed both change.
     */
    @Override
    public void setFriendStatus(String feedId, boolean isFriend) {
        List<ForumTalentListBean> list = rankAdapter.getList();
        if (list != null && list.size() > 0) {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                ForumTalentListBean bean = list.get(i);
                if (bean != null && bean.getFeedId().equals(feedId)) {
                    bean.setFriend(isFriend);
                    rankAdapter.replaceItem(bean, i);
                }
            }
        }
    }

    /**
     * Type 1 picks the sign-in text and icon; any other value falls back to the talent ones.
     */
    @Override
    public void showEmptyDataView(int type) {
        emptyDataView.setVisibility(View.VISIBLE);
        if (type == 1) {
            textNoData.setText(getString(R.string.forum_no_data_sign));
            imageNoData.setBackgroundResource(R.drawable.forum_signin_icon);
        } else {
            textNoData.setText(getString(R.string.forum_no_data_talent));
            imageNoData.setBackgroundResource(R.drawable.forum_talent_icon);
        }
        netErrorView.setVisibility(View.GONE);
        ranklist.setVisibility(View.GONE);
    }

    @Override
    public void showNetErrorView() {
        netErrorView.setVisibility(View.VISIBLE);
        emptyDataView.setVisibility(View.GONE);
        ranklist.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    /**
     * The position is mapped to the adapter's item; a missing item or presenter makes the click a
     * no-op.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ForumTalentListBean item = rankAdapter.getItem(position);
        if (item != null && mPresenter != null) {
            mPresenter.openFrame(this, item.getFeedId());
        }
    }

    /**
     * Delegates to the base activity so the presenter can drive the loading dialog through the
     * view contract.
     */
    @Override
    public void showLoadingDialog(boolean cancelable) {
        super.showLoadingDialog(cancelable);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    /**
     * The activity itself is the context handed to the presenter.
     */
    @Override
    public Context getContext() {
        return this;
    }

}
