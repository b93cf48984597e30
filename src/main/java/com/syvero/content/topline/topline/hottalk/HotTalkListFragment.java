/*
 * Shows the hot-topic list with pull-down refresh and pull-up paging. The list base class takes
 * its refresh layout, RecyclerView, layout manager and divider from this fragment, and takes the
 * presenter that does the loading. The views are inflated in onCreateContentView and the loading
 * state is shown until the presenter reports data or an error.
 */
package com.syvero.content.topline.topline.hottalk;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.ToplineItemDecoration;
import com.syvero.toon.view.RefreshLoadLayout;
import com.welreren.content.business.list.base.AContentListFragment;
import com.welreren.content.business.list.base.AContentListPresenter;
import com.welreren.content.business.list.base.core.FoucsLinearLayoutManager;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.view.base.Header;

/**
 * 热门话题列表
 */

public class HotTalkListFragment extends AContentListFragment implements HotTalkListContract.View {

    /**
     * Created lazily on the first getPresenter() call and released in onDestroy.
     */
    private HotTalkListPresenter mPresenter;
    private RefreshLoadLayout mRefreshLoadLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    public RefreshLoadLayout getRefreshLoadLayout() {
        return mRefreshLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * The divider is 1 - 0.3 = 0.7 dp converted to pixels, in colour c20, drawn over the grey list
     * background.
     */
    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        int dividerHeight = 1;
        int dividerColor = ResourcesUtils.getColor(getContext(), R.color.c20);
        int backgroundColor = ResourcesUtils.getColor(getContext(), R.color.color_f2f2f4); //底色
        return new ToplineItemDecoration(ScreenUtils.dp2px(dividerHeight - 0.3F), dividerColor, backgroundColor, true);
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public AContentListPresenter getPresenter() {
        // Creating the presenter also runs initPresenter, which starts the first fetch, so the
        // first caller of getPresenter() triggers loading.
        if (mPresenter == null) {
            mPresenter = new HotTalkListPresenter(getContext(), this);
            mPresenter.initPresenter(getArguments());
        }
        return mPresenter;
    }

    @Override
    protected Header onCreateHeader(RelativeLayout headRoot) {
        Header.Builder builder = new Header.Builder(getContext(), headRoot);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The back button closes the hosting activity, because the activity's own title
                // bar is hidden.
                getActivity().finish();
            }
        });
        builder.setMiddleTitle(getString(R.string.topline_hottalk));
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {

        // The getters above return null until this method has run and filled the view fields.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_topline, null);
        mRefreshLoadLayout = (RefreshLoadLayout) root.findViewById(R.id.topline_list_refresh_layout);

        mRecyclerView = (RecyclerView) root.findViewById(R.id.id_content_view);
        mLayoutManager = new FoucsLinearLayoutManager(getContext());

        showContentView(2);     //一进来默认显示加载中的界面
        return root;
    }

    @Override
    public void showContentView(int currentState) {
        super.showContentView(currentState);
    }

    @Override
    protected void onNetErrorRetryClick(View view) {
        // Retry restarts from the first page, because pullDownToGetNew resets the paging input
        // before fetching.
        super.onNetErrorRetryClick(view);
        if (getPresenter() != null) {
            getPresenter().pullDownToGetNew();
        }
    }

    @Override
    protected int getPlaceHolderLayoutId() {
        return R.layout.topline_main_place_holder;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is only released if one was ever created through getPresenter().
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

}
