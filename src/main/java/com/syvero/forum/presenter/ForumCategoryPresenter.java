/*
 * Supplies the view with forum category tags and returns the one the user picks. initData first
 * asks ForumProvider for the categories, and a non-empty list is shown at once. Otherwise
 * TNPForumService fetches them, a ThreadPool worker saves them through CategoryService and reads
 * them back from the provider, and the main handler posts that list to the view. onNextPressed
 * puts the view's selected category into the "newType" extra of the activity result and finishes
 * the activity.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.group.TNPSubscribeCategory;
import com.syvero.forum.contract.ForumCategoryContract;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.service.CategoryService;
import com.syvero.forum.service.TNPForumService;
import com.syvero.tutils.ThreadPool;
import com.welreren.content.business.listener.ToonCallback;
import com.welreren.content.business.network.PhenixMeta;

import java.util.List;

public class ForumCategoryPresenter implements ForumCategoryContract.Presenter {
    private ForumCategoryContract.View mView;
    /**
     * Written on a worker thread and read inside the Runnable posted to the main thread.
     * onDestroyPresenter sets it to null.
     */
    private List<TNPSubscribeCategory> mCategoryList;

    public ForumCategoryPresenter(ForumCategoryContract.View view) {
        mView = view;
    }

    /**
     * Relies on the view's context being an Activity. This is used only for the result and finish
     * in onNextPressed.
     */
    private Activity getActivity() {
        return (Activity) mView.getContext();
    }

    @Override
    public void initData() {
        final ForumProvider provider = new ForumProvider();
        mCategoryList = provider.obtainGroupClassifyList();
        // A non-empty local list returns here without any network call. A null or empty one falls
        // through to the fetch.
        if (mCategoryList != null && mCategoryList.size() > 0) {
            if (mView != null) {
                mView.setDataList(mCategoryList);
            }
            return;
        }

        TNPForumService.getGroupClassifyCategory(null, new ToonCallback<GroupClassisyBean>() {
            @Override
            public void onSuccess(PhenixMeta meta, final GroupClassisyBean data) {
                // Saving and re-reading run off the main thread, and only the setDataList call is
                // posted back.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {
                            List<TNPSpreadCategory> list = data.getList();
                            // A null list leaves the view without data and saves nothing.
                            if (list == null) {
                                return;
                            }
                            CategoryService.getCategoryService().addOrUpdateCategoryClassify(list);
                            // The view receives the list as read back from the provider after
                            // saving, not the raw network list.
                            mCategoryList = provider.obtainGroupClassifyList();
                            if (mCategoryList != null && mCategoryList.size() > 0) {
                                ThreadPool.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again because the view may have been destroyed
                                        // while the fetch and save were running.
                                        if (mView != null) {
                                            mView.setDataList(mCategoryList);
                                        }
                                    }
                                });
                            }

                        }
                    }
                });

            }

            // A failure leaves the view empty and is not retried.
            @Override
            public void onFail(int errorCode) {
                //获取众圈分类标签失败
            }
        });
    }

    @Override
    public void onNextPressed() {
        //回传数据
        Intent resultIntent = new Intent();
        // Callers read the selected category back under the "newType" key.
        resultIntent.putExtra("newType", mView.getSelectedCategory());
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        getActivity().finish();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mCategoryList = null;
    }
}
