/*
 * Singleton that builds the user's "my forums" list from the local MyForumDB and adds server data
 * before passing it to a ModelListener on the Android main thread. getMyForumList reads the beans
 * and joins their group feed ids. getForumLevel then fetches levels through MyForumModel, and
 * getForumMemberCount then fetches member counts through OpenForumAssist. A failure in the level
 * or count step is swallowed: the list gathered so far still reaches onSuccess. onFail is called
 * only when the database returns null. The class also offers synchronous database lookups and two
 * helpers that start activities.
 */
package com.syvero.forum.mutual;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.model.MyForumModel;
import com.syvero.forum.view.ForumChatGroupListActivity;
import com.syvero.forum.view.ForumTalentListActivity;
import com.welreren.content.business.db.entity.forum.MyForum;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.welreren.content.business.listener.ModelListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description Contact将在这个类中操作数据
 */

public class ForumOperation {

    /**
     * volatile is what makes the double-checked locking in getInstance correct; without it,
     * another thread could see a partly built instance.
     */
    private static volatile ForumOperation mInstance;

    private ForumOperation() {
    }

    /**
     * The unsynchronized first check skips locking once the instance exists; the second check
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static ForumOperation getInstance() {
        if (mInstance == null) {
            synchronized (ForumOperation.class) {
                if (mInstance == null) {
                    mInstance = new ForumOperation();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取所有的groupFeedIds
     */
    public void getMyForumList(String forumId, ModelListener<List<MyForumBean>> listener) {

        // A non-empty forumId limits the list to that forum's entries; a null or empty one selects
        // every stored forum.
        List<MyForumBean> forumList;

        if (!TextUtils.isEmpty(forumId)) {
            forumList = MyForumDB.getInstance().getMyFeedIdsByForumToMyForumBean(forumId);
        } else {
            forumList = MyForumDB.getInstance().getForumListToMyForumBean();
        }

        // Builds the comma-joined ids sent as forumIds. For example, beans with ids A, B, C give
        // "A,B,C". Beans with an empty id are skipped.
        StringBuilder allGroupFeedIdSb = new StringBuilder();
        List<String> groupFeedIdList = new ArrayList<>();
        if (forumList != null) {
            int countNum = forumList.size();
            for (int i = 0; i < countNum; i++) {
                String groupFeedId = forumList.get(i).getGroupFeedId();
                if (!TextUtils.isEmpty(groupFeedId)) {
                    groupFeedIdList.add(groupFeedId);
                    if (i > 0) {
                        allGroupFeedIdSb.append(",");
                    }
                    allGroupFeedIdSb.append(groupFeedId);
                }

            }
            // Runs even for an empty list; the result reaches the listener later, on the main
            // thread.
            getForumLevel(allGroupFeedIdSb.toString(), forumList, listener);
        } else {
            if (listener != null) {
                // Fails with code -1 and an empty message only when the database returned null.
                listener.onFail(-1, "");
            }
        }
    }

    /**
     * 获取所有论坛等级
     */
    public void getForumLevel(String allGroupFeedId, List<MyForumBean> forumList, ModelListener<List<MyForumBean>> modelListener) {
        /**
         * 获取论坛等级
         */
        new MyForumModel().getMyForumLevel(allGroupFeedId, forumList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MyForumBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A level failure does not stop the chain: member counts are still fetched for
                    // the original list.
                    @Override
                    public void onError(Throwable e) {
                        getForumMemberCount(forumList, modelListener);
                    }

                    @Override
                    public void onNext(List<MyForumBean> forumBeanList) {
                        // getMyForumLevel emits the same list instance it was given, so both
                        // branches normally pass the same beans; the fallback covers a null or
                        // empty emission.
                        if ((forumBeanList != null && forumBeanList.size() > 0)) {
                            getForumMemberCount(forumBeanList, modelListener);
                        } else {
                            getForumMemberCount(forumList, modelListener);
                        }
                    }
                });
    }

    /**
     * 获取论坛成员人数
     */
    private void getForumMemberCount(List<MyForumBean> forumBeanList, ModelListener<List<MyForumBean>> modelListener) {

        // Request input listing every bean's groupFeedId in list order, including null or empty
        // ids, unlike the string built in getMyForumList.
        TNPGetGroupMemberCountInput inputBean = new TNPGetGroupMemberCountInput();
        List<String> groupFeedIdList = new ArrayList<>();

        for (MyForumBean forum : forumBeanList) {
            groupFeedIdList.add(forum.getGroupFeedId());
        }
        inputBean.setList(groupFeedIdList);
        // The request runs on the io scheduler and the result is handled on the main thread, so
        // the listener is always called on the main thread.
        new OpenForumAssist().getGroupMemberCount(inputBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGetGroupMemberCountOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A count failure still reports success, with levels but no counts.
                        if (modelListener != null) {
                            modelListener.onSuccess(forumBeanList);
                        }
                    }

                    @Override
                    public void onNext(TNPGetGroupMemberCountOutput output) {
                        if (output != null) {
                            if (output.getUserListCounts() != null && output.getUserListCounts().size() > 0) {
                                Map<String, Integer> userListMap = output.getUserListCounts();
                                if (userListMap != null) {
                                    for (MyForumBean cardBean : forumBeanList) {
                                        if (cardBean != null) {
                                            // A forum missing from the map gets a count of 1. For
                                            // example, the map {A: 12} with forums A and B sets A
                                            // to 12 and B to 1. A null output or an empty map
                                            // leaves every count untouched.
                                            cardBean.setGroupMemberCount(userListMap.containsKey(cardBean.getGroupFeedId()) ? userListMap.get(cardBean.getGroupFeedId()) : 1);
                                        }
                                    }
                                }
                            }
                        }
                        /**
                         * 获取论坛成员信息成功 返回
                         */
                        if (modelListener != null) {
                            // Called after each emission, even a null one.
                            modelListener.onSuccess(forumBeanList);
                        }
                    }
                });
    }

    /**
     * 获取信息
     */
    public List<MyForum> getMyFeedIdsByForum(String forumId, boolean isForumSort) {

        // isForumSort picks the sorted query variants, and forumId picks one forum versus all
        // forums, giving four possible database queries.
        if (isForumSort) {
            if (!TextUtils.isEmpty(forumId)) {
                return MyForumDB.getInstance().getMyFeedIdsByForumSort(forumId);
            } else {
                return MyForumDB.getInstance().getForumListSort();
            }
        }

        if (!TextUtils.isEmpty(forumId)) {
            return MyForumDB.getInstance().getMyFeedIdsByForum(forumId);
        } else {
            return MyForumDB.getInstance().getForumList();
        }
    }

    /**
     * Synchronous read of the same beans getMyForumList starts from, without the level and member
     * count enrichment.
     */
    public List<MyForumBean> getMyForumDB(String forumId) {
        if (!TextUtils.isEmpty(forumId)) {
            return MyForumDB.getInstance().getMyFeedIdsByForumToMyForumBean(forumId);
        } else {
            return MyForumDB.getInstance().getForumListToMyForumBean();
        }
    }

    public void JumpToForumTalentListActivity(Activity activity, String name, String mfeedid, String userId, String talentUrl, String forumId) {
        Intent intent = new Intent(activity, ForumTalentListActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("mfeedid", mfeedid);
        intent.putExtra("userId", userId);
        // talentUrl is sent under the key "url" and forumId under "forumid".
        intent.putExtra("url", talentUrl);
        intent.putExtra("forumid", forumId);
        activity.startActivity(intent);
    }

    /**
     * permissionType is used as the request code, so it comes back to the caller as requestCode in
     * onActivityResult. groupId is sent as "CardFeedId" and MfeedId as "GroupFeedId".
     */
    public void JumpToForumChatGroupForResult(Activity activity, String groupId, String MfeedId, String GroupName, int permissionType) {
        Intent intent = new Intent(activity, ForumChatGroupListActivity.class);
        intent.putExtra("CardFeedId", groupId);
        intent.putExtra("GroupFeedId", MfeedId);
        intent.putExtra("GroupName", GroupName);
        activity.startActivityForResult(intent, permissionType);
    }
}
