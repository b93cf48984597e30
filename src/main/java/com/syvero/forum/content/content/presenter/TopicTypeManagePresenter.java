/*
 * Drives a screen that lists, deletes, adds and reorders the topic classifications of one group.
 * initPresenter reads the group name, group id and sort flag from the launching Intent and starts
 * an RxBus listener, so it must run before the other calls. obtainTypeList fetches the list,
 * stores it in mTypeList and passes it to the view; in sort mode moveItemPosition reorders
 * mTypeList in place. updateTypeSort then sends that order as classify ids, broadcasts it and
 * finishes the activity. All network and bus subscriptions share one CompositeSubscription, which
 * onDestroyPresenter releases along with every field.
 */
package com.syvero.forum.content.content.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.content.content.bean.DelTypeItemInput;
import com.syvero.forum.content.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.content.bean.ObtainTypeListInput;
import com.syvero.forum.content.content.bean.ObtainTypeListOutput;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.forum.content.content.bean.UpdateTypeListInput;
import com.syvero.forum.content.content.contract.TopicTypeManageContract;
import com.syvero.forum.content.content.model.TopicTypeManageModel;
import com.syvero.forum.content.content.utils.ForumContentAssist;
import com.syvero.forum.content.content.view.TopicTypeAddActivity;
import com.syvero.forum.content.utils.BuriedPointUtil;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.utils.NetWorkUtils;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.dependencies.util.BroadcastUtils;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ErrorUtil;
import com.welreren.content.business.util.StringUtils;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TopicTypeManagePresenter implements TopicTypeManageContract.Presenter {
    protected TopicTypeManageContract.View mView;
    protected CompositeSubscription mSubscription;
    protected TopicTypeManageContract.Model mModel;
    protected String mFeedId, mGroupFeedId;
    private String mGroupName;
    /**
     * Stays "4" only if initPresenter gets a null Intent; otherwise it is "1", and it is passed
     * unchanged to openGroupTopicTypeActivity.
     */
    private String mIdentify = "4";
    private List<TopicTypeListBean> mTypeList;
    private boolean mIsSort;
    /**
     * Computed once in initPresenter from mIdentify; false when the Intent was null.
     */
    private boolean mIsForumCreator;

    public TopicTypeManagePresenter(TopicTypeManageContract.View view) {
        this.mView = view;
        this.mFeedId = LoginUtils.getInstance().getId();
        mSubscription = new CompositeSubscription();
        mModel = new TopicTypeManageModel();
    }

    @Override
    public void initPresenter(Intent intent) {
        if (intent != null) {
            mGroupName = intent.getStringExtra("groupName");
            mGroupFeedId = intent.getStringExtra("groupFeedId");
            // When true, openForumTypeActivity ignores item taps, and the order in mTypeList is
            // what updateTypeSort sends.
            mIsSort = intent.getBooleanExtra("groupTypeSort", false);
            //todo 先设置为群主
            mIdentify = "1";
            mIsForumCreator = TextUtils.equals(mIdentify, "1");
        }

        // The listener starts even with a null Intent; mGroupFeedId then stays null, so only
        // events whose forumId is also missing pass the filter.
        receiveTypeChangeEvent();
    }

    @Override
    public void obtainTypeList() {
        // When offline, no request is made and the view gets the same no-network empty state that
        // onError shows.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_toast));
            mView.contentShowEmpty(R.drawable.icon_empty_non_net,mView.getContext().getString(R.string.content_net_error_text));
            return;
        }

        mView.showLoadingDialog(false);

        ObtainTypeListInput input = new ObtainTypeListInput();
        input.setFeedId(mFeedId);
        input.setGroupFeedId(mGroupFeedId);

        Subscription subscription = mModel.requestObtainTypeList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ObtainTypeListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            String emptyMsg = mView.getContext().getString(R.string.content_net_error_text);
                            mView.contentShowEmpty(R.drawable.icon_empty_non_net,emptyMsg);
                        }
                    }

                    @Override
                    public void onNext(ObtainTypeListOutput output) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            // contentStatus stays 0 for a null output or an empty list and becomes
                            // 1 only when at least one item arrived; the view receives this mode
                            // on every success.
                            int contentStatus = 0;
                            if (null != output) {
                                List<TopicTypeListBean> typeList = CommonUtil.nonNullList(output.getList());
                                if (typeList.size() > 0) {
                                    //赋值mTypeList，方便更新后的排序
                                    mTypeList = typeList;
                                    mView.updateTypeList(mTypeList);
                                    contentStatus = 1;
                                }
                            }
                            mView.contentShowMode(contentStatus);
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    private void receiveTypeChangeEvent() {
        Subscription subscription = RxBus.getInstance().toObservable(Intent.class)
                .subscribe(new Subscriber<Intent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Intent intent) {
                        // All three ids and the purpose must match this presenter; a missing
                        // status extra reads as 2, and events with any other status, such as the 0
                        // and 1 passed on delete and add, are ignored.
                        if (null != mView && null != intent) {
                            String purpose = intent.getStringExtra("purpose");
                            String groupFeedId = intent.getStringExtra("forumId");
                            String feedId = intent.getStringExtra("feedId");
                            int status = intent.getIntExtra("status", 2);
                            if (TextUtils.equals(purpose, "broadcastWithForumClassify") &&
                                    TextUtils.equals(mGroupFeedId, groupFeedId) &&
                                    TextUtils.equals(mFeedId, feedId) &&
                                    //只处理状态2（排序修改）
                                    status == 2) {
                                // A matching event reloads the whole list from the server rather
                                // than patching the current one.
                                obtainTypeList();
                            }
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void delTypeItem(final TopicTypeListBean bean) {
        // Offline, the delete only shows a toast and the list is left as it was.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_toast));
            return;
        }

        mView.showLoadingDialog(false);

        DelTypeItemInput input = new DelTypeItemInput();
        input.setFeedId(mFeedId);
        input.setGroupFeedId(mGroupFeedId);
        // bean must be non-null; its classify id picks the item to delete, and its name is reused
        // in the broadcast after success.
        input.setClassifyId(bean.getClassifyId());

        Subscription subscription = mModel.requestDelTypeItem(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DelTypeItemOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            ErrorUtil.NetWorkErrorResult errorMsg = ForumErrorUtil.getForumErrorResult(e);
                            if (errorMsg != null) {
                                //错误提示
                                ToastUtil.showTextViewPrompt(errorMsg.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onNext(DelTypeItemOutput output) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            if (null != output) {
                                // The view removes the item based on the output; mTypeList is not
                                // changed here, so it still holds the deleted bean until the next
                                // fetch.
                                mView.delOneItem(output);
                                new BroadcastUtils().broadcastWithForumClassify(mGroupFeedId,
                                        String.valueOf(output.getClassifyId()), bean.getClassifyName(), mFeedId, 0);
                            }
                        }
                    }
                });

        mSubscription.add(subscription);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches openTopicTypeAddActivity; an extra of another Serializable type
        // is caught and ignored, while a missing extra gives null, which is passed to addOneItem.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && null != data) {
            try {
                TopicTypeListBean addedTypeItem = (TopicTypeListBean) data.getSerializableExtra("addedTypeItem");
                if (null != mView) {
                    mView.addOneItem(addedTypeItem);
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void moveItemPosition(int from, int to) {
        // The bean is removed first, so to indexes the shortened list: with [A,B,C,D], moving from
        // 0 to 2 gives [B,C,A,D]. mTypeList must already have been filled by obtainTypeList.
        TopicTypeListBean bean = mTypeList.remove(from);
        mTypeList.add(to, bean);
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            // Unsubscribing stops pending requests and the bus listener; nulling mView afterwards
            // makes any callback that still runs skip its UI work through the null checks.
            mSubscription.unsubscribe();
            mSubscription.clear();
            mSubscription = null;
        }
        mFeedId = null;
        mGroupFeedId = null;
        mGroupName = null;
        mIdentify = null;
        mView = null;
        mModel = null;
        if (mTypeList != null) {
            mTypeList.clear();
            mTypeList = null;
        }
    }

    @Override
    public void openTopicTypeAddActivity() {
        Activity currentActivity = null;
        if (mView != null) {
            currentActivity = mView.getCurrentActivity();
        }

        if (currentActivity != null) {
            Intent intent = new Intent(currentActivity, TopicTypeAddActivity.class);
            intent.putExtra("feedId", mFeedId);
            intent.putExtra("groupFeedId", mGroupFeedId);
            // Request code 1 is the value onActivityResult checks before reading addedTypeItem.
            currentActivity.startActivityForResult(intent, 1);
        }
    }

    @Override
    public void openForumTypeActivity(TopicTypeListBean bean) {
        if (bean != null) {
            // In sort mode a tap does nothing, so both the navigation and the tracking call happen
            // only in normal mode.
            if (mView != null && !mIsSort) {
                ForumContentAssist.openGroupTopicTypeActivity(mView.getCurrentActivity(),
                        1
                        , mFeedId, mGroupFeedId, mIdentify, bean.getClassifyName(), String.valueOf(bean.getClassifyId()));

                // The two middle tracking fields are passed as empty strings, and the last is a
                // resource string.
                BuriedPointUtil.groupClassify(mGroupFeedId, mGroupName, "", "", bean.getClassifyName(), mView.getContext().getResources().getString(R.string.forum_content_group_topic_type_activity));
            }
        }
    }

    @Override
    public void openSelf() {
        if (mView == null) return;
        // The final true opens another instance of this screen in sort mode for the same group and
        // user.
        ForumContentAssist.openTopicTypeManageActivity(mView.getCurrentActivity(), mGroupName, mFeedId, mGroupFeedId, true);
    }

    @Override
    public boolean isSort() {
        return mIsSort;
    }

    @Override
    public boolean isForumCreator() {
        return mIsForumCreator;
    }

    @Override
    public void updateTypeSort() {
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_toast));
            return;
        }

        mView.showLoadingDialog(false);

        UpdateTypeListInput input = new UpdateTypeListInput();
        input.setFeedId(mFeedId);
        input.setGroupFeedId(mGroupFeedId);
        // The ids are sent in the current mTypeList order, including every moveItemPosition made
        // since the last fetch.
        input.setClassifyIds(getSordedArray());

        Subscription subscription = mModel.updateTypeList(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onError(Throwable e) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            ErrorUtil.NetWorkErrorResult errorMsg = ForumErrorUtil.getForumErrorResult(e);
                            if (errorMsg != null) {
                                //错误提示
                                ToastUtil.showTextViewPrompt(errorMsg.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onNext(Object output) {
                        if (null != mView) {
                            mView.dismissLoadingDialog();
                            // The broadcast is sent before the activity closes, with status 2, the
                            // only status the bus listener reacts to.
                            sentBrodcast();
                            // This Handler is created in onNext, which runs on the main thread, so
                            // finish runs there 200 ms later; the null check skips it if the
                            // presenter was destroyed within that delay.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != mView) {
                                        mView.getCurrentActivity().finish();
                                    }
                                }
                            }, 200);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

        mSubscription.add(subscription);
    }

    private void sentBrodcast() {
        if (mView == null) return;
        new BroadcastUtils().
                broadcastWithForumClassify(mGroupFeedId,
                        StringUtils.join(getSordedArray(), ","), null, mFeedId,
                        2);
    }

    private String[] getSordedArray() {
        // A null or empty list gives an empty array; a null bean leaves its slot null, so the
        // array keeps one slot per list position.
        if (mTypeList == null || mTypeList.size() == 0) return new String[0];
        String[] result = new String[mTypeList.size()];
        for (int i = 0; i < mTypeList.size(); i++) {
            TopicTypeListBean topicTypeListBean = mTypeList.get(i);
            if (topicTypeListBean == null) continue;
            result[i] = String.valueOf(topicTypeListBean.getClassifyId());
        }
        return result;
    }
}
