/*
 * Hot-talk detail screen. It wraps the base detail content in a frame and overlays a header
 * toolbar with back and share buttons and a title. The toolbar switches between a transparent
 * topic style and an opaque themed style, depending on how far the first list item has scrolled.
 * The presenter also sets these styles when loading succeeds or fails. Comment results returned
 * from another activity are forwarded to the presenter so the comment list updates.
 */
package com.syvero.content.topline.detail.hottalk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.HotTalkDetailContract;
import com.syvero.content.topline.detail.impl.TopLineDetailView;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.welreren.content.business.comment.IContentCommentResult;
import com.welreren.content.business.detail.IContentDetailPresenter;
import com.welreren.content.business.util.ContentSkinUtil;

import java.io.Serializable;

public class HotTalkDetailView extends TopLineDetailView implements HotTalkDetailContract.View {
    private ImageView img_create;
    private ImageView img_back;
    private TextView talk_title_txt;
    private HotTalkDetailPresenter mPresenter;
    private View toolbar_bg;

    @Override
    protected IContentDetailPresenter getDetailPresenter() {
        // Created lazily with this fragment as its view. The fileUrl and contentId come from the
        // base class.
        if (mPresenter == null) mPresenter = new HotTalkDetailPresenter(getContext(), this, fileUrl, contentId);
        return mPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is inflated without a parent. The base content view is inflated against it
        // and then added as its child.
        ViewGroup frameLayout = (ViewGroup) inflater.inflate(R.layout.topline_hot_talk_detail, null);
        View view = super.onCreateView(inflater, frameLayout, savedInstanceState);
        frameLayout.addView(view);
        // With frameLayout as root, the header is attached to the frame and the frame itself is
        // returned. The lookups below therefore search the whole frame, after the content view.
        view = inflater.inflate(R.layout.topline_hot_talk_detail_header, frameLayout);
        toolbar_bg = view.findViewById(R.id.toolbar_bg);
        img_back = (ImageView) view.findViewById(R.id.img_back);
        img_create = (ImageView) view.findViewById(R.id.img_create);
        talk_title_txt = (TextView) view.findViewById(R.id.talk_title_txt);
        // Initial state: title hidden and share button shown, which matches the topic style before
        // any scroll.
        talk_title_txt.setVisibility(View.GONE);
        img_create.setVisibility(View.VISIBLE);
        RelativeLayout ll_top_toolbar = (RelativeLayout) view.findViewById(R.id.ll_top_toolbar);
        // The empty listener makes the toolbar clickable, so taps on it are consumed instead of
        // reaching the list beneath.
        ll_top_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        img_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onShare();
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Both scroll-state changes and scroll deltas recompute the toolbar style. The
        // layoutManager and id_content_view fields are inherited.
        id_content_view.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                getScollYDistance(layoutManager);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                getScollYDistance(layoutManager);
            }
        });
        return frameLayout;
    }

    private void getScollYDistance(LinearLayoutManager layoutManager) {
        // findViewByPosition returns null once item 0 is no longer laid out, for example after
        // scrolling far down. That null leads to the system style.
        View firstChildView = layoutManager.findViewByPosition(0);
        setTopBarBackground(firstChildView);
    }


    private void setTopBarBackground(View view) {
        /**如果view为null或者view的顶部小于-96dp的时候*/
        if (null == view || view.getTop() < -ScreenUtil.dp2px(96)) {
            setToonSystemStyle();
        } else {
            setTopicStyle();
        }
    }

    @Override
    public void setTopicStyle() {
        // Null checks allow a presenter callback to arrive before onCreateView has bound these
        // views.
        if (null != toolbar_bg) toolbar_bg.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (null != img_back) img_back.setImageDrawable(ThemeUtil.getDrawableWithColor("back_icon", "c20"));
        if (null != img_create) img_create.setImageDrawable(ThemeUtil.getDrawableWithColor("topline_detail_share", "c20"));
        if (null != talk_title_txt) talk_title_txt.setVisibility(View.GONE);
    }

    @Override
    public void setToonSystemStyle() {
        // Opaque bar using skin colours, with full alpha and the title shown in the themed text
        // colour.
        toolbar_bg.setBackgroundColor(ContentSkinUtil.getColor("navBar_backgroundColor"));
        img_back.setImageDrawable(ThemeUtil.getDrawableWithColor("back_icon", "title_bar_left_icon_color"));
        img_create.setImageDrawable(ThemeUtil.getDrawableWithColor("topline_detail_share", "title_bar_right_icon_color"));
        toolbar_bg.setAlpha(1);
        talk_title_txt.setVisibility(View.VISIBLE);
        talk_title_txt.setTextColor(ThemeUtil.getColor("title_bar_txt_color"));
    }

    @Override
    protected void synchronizeComment(int resultCode, Intent data) {
        // Only an OK result carrying a Serializable "detailResult" extra of type
        // IContentCommentResult is forwarded. Anything else is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                Serializable serializable = data.getExtras().getSerializable("detailResult");
                if (serializable != null && serializable instanceof IContentCommentResult) {
                    if (getDetailPresenter() != null && getDetailPresenter() instanceof HotTalkDetailPresenter) {
                        ((HotTalkDetailPresenter) getDetailPresenter()).notifyCommentItemChange((IContentCommentResult) serializable);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down and dropped before the base teardown. A later
        // getDetailPresenter call would build a fresh one.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
