/*
 * Drives a screen that either adds a new forum link or edits an existing one. initData must run
 * first: it reads the forum id and a mode from the launching Intent, and in update mode also the
 * link being edited. publishLink then chooses create or update by that mode. Both paths build a
 * fresh GroupLinkBean and send it through the model on an IO thread. On the main thread, success
 * hands the returned bean to the view's finshWithResult, and failure shows a toast with the error
 * message.
 */
package com.syvero.forum.view.link;

import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.io.Serializable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

class ForumLinkEditPresenter implements ForumLinkContract.Presenter {
    public static final String KEY_FORUM_ID = "forumId";
    public static final String KEY_LINK_MODE = "mode";
    public static final String KEY_LINK_BEAN = "bean";
    /**
     * Mode values stored under KEY_LINK_MODE. initData uses -1 when the extra is absent, which
     * matches neither mode, so publishLink then does nothing.
     */
    static final int MODE_ADD_LINK = 1;
    static final int MODE_UPDATE_LINK = 2;

    private final ForumLinkContract.View mView;
    private final ForumLinkEditModel mModel;
    private String mForumId;
    private int mMode;
    private GroupLinkBean mBean;

    public ForumLinkEditPresenter(ForumLinkContract.View view) {
        this.mView = view;
        this.mModel = new ForumLinkEditModel();
    }

    public void initData(Intent intent) {
        mForumId = intent.getStringExtra(KEY_FORUM_ID);
        mMode = intent.getIntExtra(KEY_LINK_MODE, -1);

        if (mMode == MODE_UPDATE_LINK) {
            Serializable bean = intent.getSerializableExtra(KEY_LINK_BEAN);
            // A missing or wrongly typed extra leaves mBean null, so updateLink returns without a
            // request and getLinkDetail returns null.
            mBean = bean instanceof GroupLinkBean ? (GroupLinkBean) bean : null;
        }
    }

    @Override
    public GroupLinkBean getLinkDetail() {
        // In add mode mBean is never assigned, so this returns null.
        return mBean;
    }

    @Override
    public void publishLink(String linkTitle, String linkUrl, String linkIcon) {
        if (mMode == MODE_ADD_LINK) {
            createLink(linkTitle, linkUrl, linkIcon);
        } else if (mMode == MODE_UPDATE_LINK) {
            updateLink(linkTitle, linkUrl, linkIcon);
        }
    }

    private void createLink(String linkTitle, String linkUrl, String linkIcon) {
        GroupLinkBean bean = new GroupLinkBean();

        bean.setGroupId(mForumId);
        bean.setTitle(linkTitle);
        bean.setUrl(linkUrl);
        bean.setIcon(linkIcon);

        // The request runs on the IO scheduler and both callbacks run on the main thread, so they
        // can touch the view and show toasts.
        mModel.addLinkder(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupLinkBean>() {
                    @Override
                    public void call(GroupLinkBean bean) {
                        if (mView != null) {
                            mView.finshWithResult(bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView == null) {
                            return;
                        }
                        // The message comes from ForumErrorUtil's parsed result, and the screen is
                        // not finished, so the user can try again.
                        ToastUtil.showVerboseToast(ForumErrorUtil.getForumErrorResult(throwable).getErrorMsg());

                    }
                });
    }

    private void updateLink(String linkTitle, String linkUrl, String linkIcon) {
        if (mBean == null) {
            return;
        }

        String oldTitle = mBean.getTitle();
        String oldUrl = mBean.getUrl();
        String oldIcon = mBean.getIcon();

        // True when any of the three fields differs from the stored link. For example, a title
        // changed from "A" to "B" with the same url and icon gives true. TextUtils.equals treats
        // two nulls as equal. When nothing changed the method returns silently, so the view gets
        // no callback.
        boolean update = !(TextUtils.equals(oldTitle, linkTitle) && TextUtils.equals(oldUrl, linkUrl) && TextUtils.equals(oldIcon, linkIcon));
        if (!update) {
            return;
        }

        GroupLinkBean bean = new GroupLinkBean();
        bean.setGroupId(mForumId);
        // The original id tells the server which record to change. The title, url and icon come
        // from the new input, not from mBean.
        bean.setId(mBean.getId());
        bean.setTitle(linkTitle);
        bean.setUrl(linkUrl);
        bean.setIcon(linkIcon);

        mModel.updateLinker(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupLinkBean>() {
                    @Override
                    public void call(GroupLinkBean bean) {
                        if (mView != null) {
                            mView.finshWithResult(bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView == null) {
                            return;
                        }
                        ToastUtil.showVerboseToast(ForumErrorUtil.getForumErrorResult(throwable).getErrorMsg());
                    }
                });
    }
}
