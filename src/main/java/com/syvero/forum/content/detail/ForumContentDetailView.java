/*
 * Shows a forum post's detail screen on top of DefaultContentDetailView, swapping in the forum
 * adapter and presenter and gating interactions on group membership. newInstance packs the ids
 * into arguments, and onCreate rewrites the id arguments before the base class reads them, so the
 * order between that rewrite and super.onCreate matters. Share, like, comment input and
 * comment-bar taps ask the presenter whether the user may act; if not, openJoinGroup shows a
 * prompt whose code 0 result asks the presenter to start joining. Pin, essential and permission
 * queries are forwarded to the presenter too, with a false or empty fallback.
 */
package com.syvero.forum.content.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailCommentBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailAdapter;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailPresenter;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailView;
import com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailView;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.util.ContentLog;
import com.welreren.toon.view.bean.TCommonDialogBean;

public class ForumContentDetailView extends DefaultContentDetailView {
    public static final String KEY_CONTENT_ID = "contentId";
    protected AContentDetailPresenter mDetailPresenter;
    protected AContentDetailAdapter mDetailAdapter;
    protected String mContentId;

    /**
     * Returns null when contentId is empty, so callers must check the result. Otherwise the ids,
     * media index and scroll flag are stored as arguments for onCreate and the base class to read.
     */
    public static AContentDetailView newInstance(@NonNull String feedId, @NonNull String rssId, @NonNull String contentId, @NonNull int mediaIndex, boolean scrollToTab){

        if(TextUtils.isEmpty(contentId)){
            return null;
        }

        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT_ID, rssId);
        bundle.putString("trendsId", rssId);
        bundle.putString("rssId", contentId);
        bundle.putString("visit_feedId", feedId);
        bundle.putInt("media_index", mediaIndex);
        bundle.putBoolean("scroll_to_tab", scrollToTab);

        AContentDetailView detailView = new ForumContentDetailView();
        detailView.setArguments(bundle);

        return detailView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        final Bundle bundle = getArguments();

        // With no arguments, or below with no content id, the base setup still runs, just without
        // the id rewrite.
        if(bundle == null){
            super.onCreate(savedInstanceState);
            return;
        }

        mContentId = bundle.getString(KEY_CONTENT_ID);

        if(TextUtils.isEmpty(mContentId)){
            super.onCreate(savedInstanceState);
            return;
        }

        // the base view reads both ids from the arguments
        bundle.putString("trendsId", mContentId);
        bundle.putString("rssId", mContentId);

        // Called only after the rewrite, so the base class reads the replaced ids rather than the
        // ones newInstance stored.
        super.onCreate(savedInstanceState);
    }

    protected void onTopSuccess(boolean isTop) {
        ToastUtil.showOkToast(isTop ? getString(R.string.format_content_details_right_menu_top_success)
                : getString(R.string.format_content_details_right_menu_top_cancel_success));
    }

    /**
     * Chooses the message by the flag alone: true selects the cancel-failure text and false the
     * pin-failure text. The exception does not affect the message.
     */
    protected void onTopFailure(boolean wanTop, Exception e) {
        ToastUtil.showErrorToast(wanTop ? getString(R.string.format_content_details_right_menu_top_cancel_fail)
                : getString(R.string.format_content_details_right_menu_top_fail));
    }

    protected void onEssentialSuccess(boolean isEssential) {
        ToastUtil.showOkToast(isEssential ? getString(R.string.format_content_details_right_menu_essential_success)
                : getString(R.string.format_content_details_right_menu_essential_cancel_success));
    }

    protected void onEssentialFailure(boolean wanEssential, Exception e) {
        ToastUtil.showErrorToast(wanEssential ? getString(R.string.format_content_details_right_menu_essential_cancel_fail)
                : getString(R.string.format_content_details_right_menu_essential_fail));
    }

    /**
     * Created on first use and cached, so every later call returns the same adapter instance.
     */
    @Override
    protected AContentDetailAdapter getAdapter() {
        if(mDetailAdapter == null){
            mDetailAdapter = new ForumContentDetailAdapter();
        }
        return mDetailAdapter;
    }

    /**
     * Built once from the field values at the time of the first call. If that call comes before
     * onCreate has set mContentId, the presenter receives null for it, and later changes to these
     * fields never reach it.
     */
    @Override
    public AContentDetailPresenter getPresenter() {
        if(mDetailPresenter == null){
            mDetailPresenter = new ForumContentDetailPresenter(this, mFeedId, mContentId, mRssId, mMediaIndex, scrollToTab);
        }
        return mDetailPresenter;
    }

    @Override
    protected void clickShareEvent(ImageView imgShare) {
        // Only a user the presenter allows gets the base share behaviour; everyone else gets the
        // join prompt instead.
        if (allowedOperateWithPermission()) {
            super.clickShareEvent(imgShare);
        }else {
            openJoinGroup();
        }
    }

    @Override
    protected void clickLikeEvent() {
        if (allowedOperateWithPermission()) {
            super.clickLikeEvent();
        }else {
            openJoinGroup();
        }
    }

    /**
     * Only the not-allowed case is handled here. An allowed tap does nothing in this method, and
     * the base handler is not called.
     */
    @Override
    protected void onCommentBarBackgroundClickListener() {
        if (!allowedOperateWithPermission()) {
            openJoinGroup();
        }
    }

    @Override
    protected void onCommentPortraitViewClickListener() {
        if (!allowedOperateWithPermission()) {
            openJoinGroup();
        }
    }

    @Override
    protected void clickInputEvent() {
        if (allowedOperateWithPermission()) {
            super.clickInputEvent();
        }else {
            openJoinGroup();
        }
    }

    /**
     * Builds a two-button dialog on the current activity taken from AppContextUtils. The callback
     * receives a result code, and only code 0 leads to the presenter's join flow; other codes do
     * nothing here.
     */
    public void openJoinGroup(){
        TCommonDialogBean dialogBean = new TCommonDialogBean();
        dialogBean.setTitle(getResources().getString(R.string.forum_content_join_forum_prompt));
        dialogBean.setTitleColor(getResources().getColor(R.color.c28));
        dialogBean.setRightButText(getResources().getString(R.string.forum_ok));
        dialogBean.setRightButColor(getResources().getColor(R.color.color_007aff));
        dialogBean.setLeftButText(getResources().getString(R.string.cancel));
        dialogBean.setLeftButColor(getResources().getColor(R.color.c8));
        DialogProvider dialogProvider = new DialogProvider();
        dialogProvider.showNewDialog(AppContextUtils.getCurrentActivity(), dialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer code) {
                if (code == 0) {
                    // If the presenter is some other type, the join cannot start, and only a debug
                    // log line is written.
                    if (getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter) {
                        ((ForumContentDetailPresenter) getPresenter()).openJoinGroup();
                    }else {
                        ContentLog.log_d(getTag(), "openJoinGroup error");
                    }
                }
            }
        });
    }

    protected boolean isTopStatus(){
        if(getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter){
            return ((ForumContentDetailPresenter)getPresenter()).isTopStatus();
        }
        return false;
    }

    protected boolean isEssentialStatus(){
        if(getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter){
            return ((ForumContentDetailPresenter)getPresenter()).isEssentialStatus();
        }
        return false;
    }

    protected String getPermission(){
        if(getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter){
            return ((ForumContentDetailPresenter)getPresenter()).getPermission();
        }
        return "";
    }


    /**
     * Falls back to false when the presenter is not the forum presenter, which makes every gated
     * action show the join prompt.
     */
    protected boolean allowedOperateWithPermission(){
        if(getPresenter() != null && getPresenter() instanceof ForumContentDetailPresenter){
            return ((ForumContentDetailPresenter)getPresenter()).allowedOperateWithPermission();
        }
        return false;
    }

    @Override
    public void onDetailDeleteSuccess() {
        super.onDetailDeleteSuccess();
        // Leaves the screen once the base class has handled the deletion.
        getActivity().onBackPressed();
    }

    @Override
    protected String getMyFeedId() {
        return super.getMyFeedId();
    }

    /**
     * With the forum adapter, the REFRESH_TITLE_BINDER payload is passed so only the title part of
     * that row needs rebinding. Any other adapter gets a plain change notice for the whole item.
     */
    public void refreshTitleBinder(int forumGroupBeanPos){
        if(getAdapter() != null){
            if(getAdapter() instanceof  ForumContentDetailAdapter){
                getAdapter().notifyItemChanged(forumGroupBeanPos, ForumContentDetailAdapter.REFRESH_TITLE_BINDER);
            }else {
                getAdapter().notifyItemChanged(forumGroupBeanPos);
            }
        }
    }

    @Override
    public void showCommentInputView(int position, ContentDetailCommentBean bean) {
        if (allowedOperateWithPermission()) {
            super.showCommentInputView(position, bean);
        }else {
            openJoinGroup();
        }
    }

    @Override
    public void initCommentInput(AuthorBean currentUser) {
        // A user who is not allowed hands null to the base class instead of the current user.
        AuthorBean bean = null;
        if (allowedOperateWithPermission()) {
            bean = currentUser;
        }
        super.initCommentInput(bean);
    }
}
