/*
 * Presenter for a forum screen that checks the user's membership, joins forums and relays join and
 * exit events to an IContentForumResultInterface. Network calls run on the io scheduler and
 * deliver their results on the Android main thread. The membership answer becomes a
 * PermissionBean, which also carries the logged-in user's feed when the permission allows
 * operating. Subscriptions are collected in one CompositeSubscription. onDestroyPresenter
 * unsubscribes them all and sets the field to null, so it belongs at the end of the presenter's
 * life.
 */
package com.syvero.forum.content.forum.impl;

import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.forum.bean.CheckIfMemberInput;
import com.syvero.forum.bean.CheckIfMemberOutput;
import com.syvero.forum.content.bean.PermissionBean;
import com.syvero.forum.content.content.utils.EventDispatcher;
import com.syvero.forum.content.forum.IContentForumPresenter;
import com.syvero.forum.content.forum.IContentForumResultInterface;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.service.TNPForumService;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.network.PhenixMeta;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ContentForumPresenter implements IContentForumPresenter {
    /**
     * Holds the service, join and event subscriptions so that onDestroyPresenter can cancel them
     * together.
     */
    protected CompositeSubscription subscription = new CompositeSubscription();
    private IContentForumResultInterface iContentForumResultInterface;

    public ContentForumPresenter(IContentForumResultInterface iContentForumResultInterface) {
        this.iContentForumResultInterface = iContentForumResultInterface;
    }

    @Override
    public void getRelationWithForum(String forumFeedId) {

        // An empty forum id sends no request and calls back nothing.
        if (TextUtils.isEmpty(forumFeedId)) {
            return;
        }
        CheckIfMemberInput input = new CheckIfMemberInput();
        input.setGroupFeedId(forumFeedId);
        Subscription getRelationWithForumSubscription = TNPForumService.getCheckIfMember(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckIfMemberOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is wrapped in a new Exception before it reaches the result
                        // interface.
                        if (iContentForumResultInterface != null) {
                            iContentForumResultInterface.getRelationWithForumError(new Exception(e));
                        }
                    }

                    @Override
                    public void onNext(CheckIfMemberOutput data) {
                        // A null response produces no callback at all.
                        if (data != null) {
                            String permissionType = data.getPermissionType();
                            // For example, "3" is allowed, so the bean gets a feed built from the
                            // login data; "4" yields a bean that holds only the permission string.
                            boolean isAllow = allowedOperateWithPermission(permissionType);
                            PermissionBean bean = new PermissionBean();
                            bean.setPermission(permissionType);
                            if (isAllow) {
                                TNPFeed feed = new TNPFeed();
                                feed.setAvatarId(LoginUtils.getInstance().getAvatar());
                                feed.setFeedId(LoginUtils.getInstance().getId());
                                feed.setTitle(LoginUtils.getInstance().getTitle());
                                feed.setSubtitle(LoginUtils.getInstance().getTarget());
                                bean.setFeed(feed);
                                bean.setFeedId(LoginUtils.getInstance().getId());
                            }
                            if (iContentForumResultInterface != null) {
                                iContentForumResultInterface.getRelationWithForumSuccess(bean);
                            }
                        }
                    }
                });
        // After onDestroyPresenter the field is null, so the request still runs but is no longer
        // tracked.
        if (subscription != null) {
            subscription.add(getRelationWithForumSubscription);
        }
    }


    /**
     * Only the exact strings "1", "2" and "3" return true; null and every other value return
     * false.
     */
    public boolean allowedOperateWithPermission(String permission) {
        if (TextUtils.equals(permission, "1")
                || TextUtils.equals(permission, "2")
                || TextUtils.equals(permission, "3")) {
            return true;
        }
        return false;
    }

    @Override
    public void openJoinGroup(String inviterFeedId, String groupFeedId) {
        // The inviter id is not used; only the group id is passed on to joinForum.
        joinForum(groupFeedId);
    }

    @Override
    public void onDestroyPresenter() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    ContentForumModel mContentForumModel;

    /**
     * Creates the model on the first call and returns the same instance afterwards.
     */
    protected ContentForumModel getmContentForumModel() {
        if (null == this.mContentForumModel) {
            this.mContentForumModel = new ContentForumModel();
        }
        return mContentForumModel;
    }

    @Override
    public void receiveForumJoinAndExit() {
        // The handler is registered for Intent events together with the presenter's
        // CompositeSubscription.
        EventDispatcher.register(Intent.class, new EventDispatcher.EventHandler<Intent>() {
            @Override
            public void onEvent(Intent intent) {
                if (null == intent) {
                    return;
                }
                // Only the "refresh_group_frame_date" action is forwarded: the "visitFeedId" extra
                // is passed as the profile id and "beVisitFeedId" as the group id.
                if (TextUtils.equals(intent.getAction(), "refresh_group_frame_date")) {
                    String profileFeedId = intent.getStringExtra("visitFeedId");
                    String groupFeedId = intent.getStringExtra("beVisitFeedId");
                    if (iContentForumResultInterface != null) {
                        iContentForumResultInterface.receiveForumJoinAndExit(profileFeedId, groupFeedId);
                    }
                }
            }
        }, this.subscription);
    }


    public void joinForum(String groupFeedId) {
        if (TextUtils.isEmpty(groupFeedId)) {
            return;
        }
        GroupModel groupModel = new GroupModel();
        // A new GroupModel is created for each join request.
        Subscription joinGroupSub = groupModel.applyJoinGroup(groupFeedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<PhenixMeta, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the error message derived by ForumErrorUtil is shown as a
                        // toast; a successful join calls nothing here.
                        ToastUtil.showVerboseToast(ForumErrorUtil.getForumErrorResult(e).getErrorMsg());
                    }

                    @Override
                    public void onNext(Pair<PhenixMeta, Object> pair) {
                    }
                });
        subscription.add(joinGroupSub);
    }

}
