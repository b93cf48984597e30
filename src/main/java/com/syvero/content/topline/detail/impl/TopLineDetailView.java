/*
 * Customizes the shared content detail screen. Pull-to-refresh and load-more start disabled, a
 * themed network-error layout with a retry button replaces the list on failure, and a custom
 * bottom comment bar opens a separate comment editor. Detail data passes through
 * replaceDetailToView, which checks the first binder to decide whether to show the comment bar and
 * re-enable pulling before handing the list to the parent. Results from the editor and from the
 * comment screen come back through onActivityResult and go to the lazily created
 * TopLineDetailPresenter, which also receives scroll events.
 */
package com.syvero.content.topline.detail.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.CommentUtils;
import com.syvero.content.topline.comment.impl.level.utils.TopLineCommentAssist;
import com.syvero.content.topline.common.widget.input.utils.CommentEdtJumpAssist;
import com.syvero.content.topline.common.widget.input.view.TopLineInputView;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.IContentCommentResult;
import com.welreren.content.business.detail.IContentDetailPresenter;
import com.welreren.content.business.detail.impl.DefaultContentDetailView;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.widget.input.bean.ActionBean;
import com.welreren.content.business.widget.input.bean.ContentCommentInput;

import java.io.Serializable;
import java.util.List;

public class TopLineDetailView extends DefaultContentDetailView {

    /**
     * Holds the most recently inflated error layout. It is set by showNetworkErrorView and hidden
     * by the retry click, so onClick relies on showNetworkErrorView having run first.
     */
    private View ll_top_detail_network_error;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The parent builds the view and content_detail_view_container, so the pull flags can only
        // be switched off after super returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //       下来刷新和上拉加载 不需要
        content_detail_view_container.setIsEnablePtlOrPtll(false);
        content_detail_view_container.setIsEnablePtr(false);
        return view;
    }

    @Override
    public void showNetworkErrorView() {
        // Returns without doing anything while the container is not yet built.
        if (content_detail_view_container == null) {
            return;
        }
        content_detail_view_container.setVisibility(View.GONE);
        // Each call inflates a fresh error layout and appends it to ll_content_detail_view, and
        // the field is pointed at the newest one.
        ll_top_detail_network_error = View.inflate(getContext(), R.layout.top_detail_network_error, null);
        int defaultPublishColor = ContentSkinUtil.getColor("mainColor");
        // SRC_ATOP keeps the icon's shape but paints its pixels in the skin's mainColor.
        PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(defaultPublishColor,
                PorterDuff.Mode.SRC_ATOP);

        ImageView iv_net_error_icon = (ImageView)ll_top_detail_network_error.findViewById(R.id.topline_net_error_icon);
        Drawable errorNetDrawable = getResources().getDrawable(R.drawable.content_base_net_error);
        errorNetDrawable.setColorFilter(porterDuffColorFilter);
        // The tinted drawable is applied only if the inflated layout contains the icon id.
        if (iv_net_error_icon != null) {
            iv_net_error_icon.setImageDrawable(errorNetDrawable);
        }

        TextView tv_retry_network = (TextView) ll_top_detail_network_error.findViewById(R.id.btn_top_detail_retry);
        // The retry label takes the theme color and sends its click to this fragment's onClick,
        // which matches btn_top_detail_retry.
        tv_retry_network.setTextColor(ContentSkinUtil.getThemeColor());
        tv_retry_network.setClickable(false);
        tv_retry_network.setOnClickListener(this);
        ll_content_detail_view.addView(ll_top_detail_network_error);
    }

    @Override
    public void replaceDetailToView(@NonNull List<BaseBinder> dataList, int commentItemCount, boolean isDigg) {
        TopLineInputView topLineInputView = null;
        if (getView() == null) {
            return;
        }
        topLineInputView = (TopLineInputView) getView().findViewById(R.id.top_line_comment_view);
        // The case is chosen from the first binder only. If its bean is an IContentCommentItem
        // with item type 6, the list is emptied, so super receives an empty list whatever followed
        // that first item.
        if (dataList != null && !dataList.isEmpty() && dataList.get(0) != null && dataList.get(0).getItemBean() instanceof IContentCommentItem
                && ((IContentCommentItem) dataList.get(0).getItemBean()).getItemType() == 6) {

            dataList.clear();
            //          隐藏评论视图
            if (topLineInputView != null) {
                topLineInputView.setVisibility(View.GONE);
            }
//            不需要 下拉和刷新上拉加载
            content_detail_view_container.setIsEnablePtlOrPtll(false);
            content_detail_view_container.setIsEnablePtr(false);

        } else {
//            恢复评论视图
            if (topLineInputView != null) {
                // The bar is reset and shown and pulling is re-enabled, which undoes the switches
                // made in onCreateView and in the type-6 branch.
                topLineInputView.resetContent();
                topLineInputView.setVisibility(View.VISIBLE);
            }
//            需要 下拉和刷新上拉加载
            content_detail_view_container.setIsEnablePtlOrPtll(true);
            content_detail_view_container.setIsEnablePtr(true);
        }
        // The parent is always called, possibly with the list cleared above.
        super.replaceDetailToView(dataList, commentItemCount, isDigg);
    }

    @Override
    public void showInputBar(@NonNull boolean isShow) {
        // The parent sets up its own bar first. The custom input view is then set up only if the
        // fragment view and top_line_comment_view both exist.
        super.showInputBar(isShow);

        if (getView() == null) {
            return;
        }
        final TopLineInputView topLineCommentView = (TopLineInputView) getView().findViewById(R.id.top_line_comment_view);
        if (topLineCommentView == null) {
            return;
        }

        // The default input carries the detail hint, this fragment's tag and contentId, and an
        // empty last argument.
        ContentCommentInput defaultContentCommentInput = CommentUtils.getDefaultContentCommentInput(
                getString(R.string.comment_hint_detail_edt), getTag(), contentId, "");
        topLineCommentView.initData(defaultContentCommentInput);
        // Any action on the bar opens the comment editor with the bar's current input, using
        // OPEN_COMMENT_INPUT_REQUESTCODE so the result returns to echoCommentResult.
        topLineCommentView.setmClickCallBack(new TopLineInputView.ClickCallBack() {
            @Override
            public void doAction(ActionBean actionBean) {
                CommentEdtJumpAssist.openCommentEdt(getActivity(), false, topLineCommentView.getmContentCommentInput()
                        , actionBean, CommentEdtJumpAssist.OPEN_COMMENT_INPUT_REQUESTCODE);
            }
        });
        // The bar is configured but left hidden whatever isShow is. replaceDetailToView makes it
        // visible when the first item is not type 6.
        topLineCommentView.setVisibility(View.GONE);
    }

    @Override
    protected IContentDetailPresenter getDetailPresenter() {
        // Created on first use and then reused. fileUrl and contentId are read only at creation,
        // so they must already be set.
        if (detailPresenter == null) {
            detailPresenter = new TopLineDetailPresenter(this, fileUrl, contentId);
        }
        return detailPresenter;
    }

    @Override
    public void onClick(View v) {
        // The retry click hides the error layout, shows the list container again and requests the
        // detail anew.
        if (v.getId() == R.id.btn_top_detail_retry) {
            if (getDetailPresenter() != null) {
                ll_top_detail_network_error.setVisibility(View.GONE);
                content_detail_view_container.setVisibility(View.VISIBLE);
                getDetailPresenter().requestDetail();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected int getInputBarResource() {
        // Supplies the layout the parent inflates for the bottom input bar.
        return R.layout.topline_comment_bottom;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Parent handling runs first. Only these two request codes are routed here and any other
        // code is ignored.
        switch (requestCode) {
            case TopLineCommentAssist.JUMP_COMMENT_ACT_REQUEST:
                //刷新 评论列表 和 相对应 的那条评论条目的数据
                synchronizeComment(resultCode, data);
                break;
            case CommentEdtJumpAssist.OPEN_COMMENT_INPUT_REQUESTCODE:
                //同步cui 第三方 过来的评论数据
                echoCommentResult(resultCode, data);
                break;
        }
    }

    /**
     * 同步cui 第三方 过来的评论数据 到 当前 界面
     */
    protected void echoCommentResult(int resultCode, Intent data) {
        // Runs for any result code. The returned input is loaded back into the bar even when the
        // editor was cancelled, but it is submitted only on RESULT_OK.
        if (data == null || data.getExtras() == null) {
            return ;
        }
        if (getView()== null){
            return ;
        }
        Serializable inputSerializable = data.getExtras().getSerializable("contentCommentInput");
        if (inputSerializable != null && inputSerializable instanceof ContentCommentInput) {
            ContentCommentInput contentCommentInput = (ContentCommentInput) inputSerializable;
            // The hint is reset to the detail hint before the input is loaded into the bar.
            contentCommentInput.setmHint(getContext().getResources().getString(R.string.comment_hint_detail_edt));
            TopLineInputView topLineCommentView = (TopLineInputView) getView().findViewById(R.id.top_line_comment_view);
            topLineCommentView.initData(contentCommentInput);
            if (resultCode == Activity.RESULT_OK) {
                getDetailPresenter().requestAddComment(contentCommentInput);
            }
        }
    }

    //刷新 评论列表 和 相对应 的那条评论条目的数据
    protected void synchronizeComment(int resultCode, Intent data) {

        // Nothing changes unless the result is RESULT_OK, extras exist, detailResult is an
        // IContentCommentResult and the presenter is a TopLineDetailPresenter.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null || data.getExtras() == null) {
            return;
        }
        Serializable detailResultSerializable = data.getExtras().getSerializable("detailResult");
        if (detailResultSerializable == null || !(detailResultSerializable instanceof IContentCommentResult)) {
            return;
        }

        // The instanceof check guards the cast in case detailPresenter holds another presenter
        // type.
        if (getDetailPresenter() != null && getDetailPresenter() instanceof TopLineDetailPresenter) {

            ((TopLineDetailPresenter) getDetailPresenter()).notifyCommentItemChange((IContentCommentResult) detailResultSerializable);
        }
    }

    @Override
    protected void onScroll(RecyclerView recyclerView, int dx, int dy) {
        // Scroll events go to the parent first and then to the presenter, which is created here if
        // it does not exist yet.
        super.onScroll(recyclerView, dx, dy);
        IContentDetailPresenter detailPresenter = getDetailPresenter();
        if (detailPresenter != null) {
            detailPresenter.onScroll(recyclerView, dx, dy);
        }
    }

}
