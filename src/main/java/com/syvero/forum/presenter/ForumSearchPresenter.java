/*
 * Filters the user's forum groups by a keyword for a search screen. loadData records the feed id
 * and keyword. It then either fetches the group list through ForumOperation and filters it once it
 * arrives, or filters the list already held in mSearchDataList. Filtering is a substring match on
 * the group name, and the matches go to the view together with the keyword. openFeed opens a
 * chosen group through FrameModuleRouter, behind a 500 ms double-tap guard whose timestamp is
 * static.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumSearchContract;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.router.FrameModuleRouter;
import com.welreren.content.business.listener.ModelListener;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ForumSearchPresenter implements ForumSearchContract.Presenter{
    private ForumSearchContract.View mView;
    private CompositeSubscription mSubscription;
    /**
     * Empty until a group fetch succeeds, so a non-group search before any fetch shows the
     * empty-data state.
     */
    List<MyForumBean> mSearchDataList = new ArrayList<>();
    private String mSearchKey;
    private String mCurrentFeedId;
    private Context mContext;
    /**
     * Static, so the double-tap window is shared by every instance of this presenter.
     */
    private static long mLastClickTime;

    public ForumSearchPresenter(ForumSearchContract.View mView){
        this.mView = mView;
        this.mSubscription = new CompositeSubscription();
        this.mContext = mView.getContext();
    }

    @Override
    public void loadData(String currentFeedId, String searchKey, boolean isGroup) {
        this.mCurrentFeedId = currentFeedId;
        this.mSearchKey = searchKey;
        if(isGroup) {
            loadGroupData();
        }else {
            loadSearchData(mSearchKey, mCurrentFeedId, mSearchDataList);
        }
    }

    private void loadGroupData() {
        // On failure nothing is shown, and the held list stays as it was.
        ForumOperation.getInstance().getMyForumList(mCurrentFeedId, new ModelListener<List<MyForumBean>>() {
            @Override
            public void onSuccess(List<MyForumBean> forums) {
                // Kept so a later non-group loadData can filter without fetching again.
                mSearchDataList = forums;
                if (!TextUtils.isEmpty(mSearchKey)) {
                    loadSearchData(mSearchKey, mCurrentFeedId, forums);// 关键词搜索
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void loadSearchData(String searchKey, String currentFeedId, List<MyForumBean> searchDataList) {
        // Both the check and the filter use the field mSearchKey set by loadData, not the
        // searchKey argument. With an empty key the view is left untouched.
        if(!TextUtils.isEmpty(mSearchKey)){
            if (searchDataList == null || searchDataList.size() == 0) {
                // Null list and null key signal that there is nothing to search. This differs from
                // an empty result list sent along with the key.
                mView.showSearchListViewData(null, null);
            } else {
                List<MyForumBean> resultList = new ArrayList<>();
                for (MyForumBean beanGroup : searchDataList) {
                    // Case-sensitive: key "Art" matches "Art Club" but not "art club". Null
                    // entries are skipped.
                    if (beanGroup != null && beanGroup.getGroupName().contains(mSearchKey)) {
                        resultList.add(beanGroup);
                    }
                }
                mView.showSearchListViewData(resultList, mSearchKey);
            }
        }
    }

    @Override
    public void openFeed(MyForumBean bean) {
        if (isFastDouble()) {
            return;
        }
        if (bean == null) {
            return;
        }
        // The stored context is cast to Activity, so the view must be hosted by one.
        new FrameModuleRouter().openFrame((Activity) mContext,
                bean.getCardFeedId(),bean.getGroupFeedId(),"");
    }

    private boolean isFastDouble() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // Example: taps at 1000 and 1300 ms differ by 300, so the second is ignored and the
        // timestamp stays 1000. A tap at 1600 differs by 600, passes, and becomes the new
        // timestamp. A zero or negative difference also passes.
        if (0 < timeD && timeD < 500L) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    @Override
    public void onDestroyPresenter() {
        if(mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if(mSearchDataList != null) {
            mSearchDataList.clear();
            mSearchDataList = null;
        }
    }
}
