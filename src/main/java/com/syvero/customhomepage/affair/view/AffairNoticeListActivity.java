/*
 * Shows a list of notices and highlights the one whose id arrived in the launch intent.
 * onCreateContentView reads that id, builds the RecyclerView and adapter over the shared mItems
 * list, and sets up a title bar that fades in as the list scrolls. initData asks the presenter to
 * load items. setNoticeItems replaces the list contents and then, after a short timer, marks the
 * selected notice and scrolls to it. The presenter is obtained from SpecialStartActivitiesUtil and
 * is detached in onDestroy.
 */
package com.syvero.customhomepage.affair.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.NoticeItemsAdapter;
import com.syvero.customhomepage.affair.persenter.AffairNoticeListPresenter;
import com.syvero.customhomepage.base.view.BaseActivity;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.base.view.uitls.TitleCompatibilityUtil;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.util.DensityUtil;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AffairNoticeListActivity extends BaseActivity<AffairNoticeListPresenter> {

    /**
     * Id read from the intent extra "id". When the extra is absent it is 0, and only an item whose
     * id is 0 can be highlighted.
     */
    protected long mSelectedId;
    protected RecyclerView mRecyclerView;
    /**
     * Backing list owned by this activity and handed to the adapter once. It is refilled in place,
     * so the adapter keeps the same reference.
     */
    protected List<NoticeItem> mItems = new ArrayList<>();
    protected NoticeItemsAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;
    protected View mBgRL;
    protected ImageView mNoticeBack;
    protected View mBgBarRL;
    protected View mNoticeLine;
    protected TextView mNoticeTitle;
    /**
     * Scroll distance in pixels over which the title bar goes from transparent to opaque. It is
     * also the offset used when jumping to the selected item.
     */
    protected int mBarHeight;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        // The base header is hidden because this screen draws its own title bar from the content
        // layout.
        rootView.setVisibility(View.GONE);
        return new Header.Builder(this, rootView).build();
    }

    @Override
    public View onCreateContentView() {
        mSelectedId = getIntent().getLongExtra("id", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
        }
        TitleCompatibilityUtil.full(getWindow());
        View inflate = View.inflate(this, R.layout.hp_activity_notice_list, null);
        mRecyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerview_notice);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NoticeItemsAdapter(getContext(), mItems);
        mRecyclerView.setAdapter(mAdapter);
        initTitleBar(inflate);
        return inflate;
    }

    @Override
    public void skinSwitch() {

    }

    private void initTitleBar(View inflate) {
        RelativeLayout noticeBackView = (RelativeLayout) inflate.findViewById(R.id.notice_back_view);
        noticeBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNoticeBack = (ImageView) inflate.findViewById(R.id.notice_back_btn);
        mBgRL = inflate.findViewById(R.id.notice_rl_bg);
        mBgBarRL = inflate.findViewById(R.id.notice_bar_bg);
        mNoticeLine = inflate.findViewById(R.id.notice_line);
        mNoticeTitle = (TextView) inflate.findViewById(R.id.notice_title);
        // Every title-bar piece starts fully transparent, so the top of the list shows through
        // until the user scrolls.
        mNoticeTitle.setAlpha(0);
        mBgRL.setAlpha(0);
        mBgBarRL.setAlpha(0);
        mNoticeLine.setAlpha(0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBgBarRL.getLayoutParams();
        // The bar background is sized to the status bar height so that it covers the status bar
        // area.
        layoutParams.height = DensityUtil.getStatusBarHeight(getContext());
        mBgBarRL.setLayoutParams(layoutParams);

        mBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_67);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                // Offsets below 5 px count as the top. Between 5 and mBarHeight the alpha grows
                // linearly: with mBarHeight at 100 px, an offset of 40 gives 0.4 for the title,
                // backgrounds, line and back-icon tint. At or past mBarHeight everything is
                // opaque.
                if (verticalScrollOffset < 5) {
                    mNoticeTitle.setAlpha(0);
                    mBgRL.setAlpha(0);
                    mBgBarRL.setAlpha(0);
                    mNoticeLine.setAlpha(0);
                    ViewUtil.turnNoticeWhiteToBlaceColor(mNoticeBack, 0);
                } else if (verticalScrollOffset < mBarHeight) {
                    float alpha = new Float(verticalScrollOffset) / new Float(mBarHeight);
                    mNoticeTitle.setAlpha(alpha);
                    mBgRL.setAlpha(alpha);
                    mBgBarRL.setAlpha(alpha);
                    mNoticeLine.setAlpha(alpha);
                    ViewUtil.turnNoticeWhiteToBlaceColor(mNoticeBack, alpha);
                } else {
                    mNoticeTitle.setAlpha(1);
                    mBgRL.setAlpha(1);
                    mBgBarRL.setAlpha(1);
                    mNoticeLine.setAlpha(1);
                    ViewUtil.turnNoticeWhiteToBlaceColor(mNoticeBack, 1);
                }

            }
        });
    }

    public void setNoticeItems(List<NoticeItem> items) {
        // Null or empty input is ignored, and the current items stay on screen.
        if (items == null || items.isEmpty()) return;
        mItems.clear();
        mItems.addAll(items);
        mAdapter.notifyDataSetChanged();
        activeTheItem();
    }

    private void activeTheItem() {
        // The lookup runs once after a 10 ms timer. It is delivered on the main thread, where the
        // adapter and layout manager are touched.
        Observable.timer(10, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        int position = 0;
                        // Only the first item whose id equals mSelectedId is activated. If none
                        // matches, position stays 0 and nothing is scrolled.
                        for (int i = 0; i < mItems.size(); i++) {
                            if (mItems.get(i).getId() == mSelectedId) {
                                position = i;
                                mAdapter.setActiveIndex(position);
                                mAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        // Items in the first five positions are left where they are. For a later
                        // one, such as position 7, the manager scrolls to 8 with an offset of
                        // mBarHeight from the top.
                        if (position > 4) {
                            try {
                                mLayoutManager.scrollToPositionWithOffset(position + 1, mBarHeight);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's reference to this view.
        getP().detachV();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().loadNoticeItems();
    }

    @Override
    public AffairNoticeListPresenter newP() {
        return (AffairNoticeListPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(AffairNoticeListPresenter.class);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
