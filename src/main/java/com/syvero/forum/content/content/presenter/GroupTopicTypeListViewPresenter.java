/*
 * Loads and shows one forum group's posts for one classification, and keeps that list in step with
 * likes, shares, deletions and results coming back from other screens. A load runs as a chain.
 * checkForumMain reads the group's main info and stops if the group is marked dismissed. Otherwise
 * it either checks membership through getRelationWithForum or goes straight to assembleGroupList,
 * which fetches a page through getGroupData. Fetched posts are wrapped as list items and kept in
 * mDataList, and the view gets a copy filtered by show type, with mIsDown choosing between
 * replacing the list on pull-down and appending on pull-up. Each Rx subscription created here is
 * added to mCompositeSubscription, which onDestroyPresenter unsubscribes together with the local
 * broadcast receiver.
 */
package com.syvero.forum.content.content.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syvero.forum.R;
import com.syvero.forum.bean.CheckIfMemberInput;
import com.syvero.forum.bean.CheckIfMemberOutput;
import com.syvero.forum.bean.OpenAppInfo;
import com.syvero.forum.content.bean.CardLevelBean;
import com.syvero.forum.content.bean.FrumListInfos;
import com.syvero.forum.content.bean.GetLikeCommentNumInput;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.GroupContentListOutput;
import com.syvero.forum.content.bean.GroupForumInfo;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.PraiseInput;
import com.syvero.forum.content.bean.ShareContentItem;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.bean.ForumShareBean;
import com.syvero.forum.content.content.bean.GroupContentTypeListInput;
import com.syvero.forum.content.content.contract.GroupTopicTypeContentContract;
import com.syvero.forum.content.content.model.GroupForumModel;
import com.syvero.forum.content.content.model.GroupTopicTypeModel;
import com.syvero.forum.content.detail.ContentDetailAssist;
import com.syvero.forum.content.lib.content.bean.ContentDetailAssistBean;
import com.syvero.forum.content.lib.content.util.LocalBroadcastUtils;
import com.syvero.forum.content.listener.OnGetGroupDataListener;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.content.model.LikeShareModel;
import com.syvero.forum.content.router.CardModuleRouter;
import com.syvero.forum.content.router.FeedModuleRouter;
import com.syvero.forum.content.router.FrameModuleRouterEx;
import com.syvero.forum.content.router.ShareModuleRouter;
import com.syvero.forum.content.router.TrendsModuleRouter;
import com.syvero.forum.content.utils.BuriedPointUtil;
import com.syvero.forum.content.utils.ForumErrorUtil;
import com.syvero.forum.content.utils.ForumUtil;
import com.syvero.forum.content.utils.SharePanelBuilder;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.NetWorkUtils;
import com.syvero.tlog.TLog;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.event.ContentPublishEvent;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.listener.ModelListener;
import com.welreren.content.business.router.share.TrendsShareUtil;
import com.welreren.content.business.router.share.bean.ShareBean;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ErrorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupTopicTypeListViewPresenter implements GroupTopicTypeContentContract.Presenter {

	/**
	 * Collects the requests made here so they can all be cancelled at once; onDestroyPresenter
	 * sets it to null, and checkForumMain then returns at once.
	 */
	private CompositeSubscription mCompositeSubscription;
	private GroupTopicTypeContentContract.View mView;
	private GroupTopicTypeContentContract.Model mModel;
	private GroupForumModel mGroupForumModel;

	/**
	 * One request object is reused for every list load; start and end ids are reset to "0" for a
	 * fresh page, and on pull-up the end id becomes the content id of the last loaded post.
	 */
	private GroupContentTypeListInput mGroupListInput;
	/**
	 * Holds the latest pull-down page until updateList merges it into mDataList after the update
	 * delay.
	 */
	private List<TrendsHomePageListItem> mGroupContentList;
	private String mForumId;
	private String mMyFeedId;
	private String mIdentity = null;
	/**
	 * Becomes true once a membership check succeeds, so later checkForumMain calls skip the check
	 * and load the list directly.
	 */
	private boolean mHasGetIdentity = false;
	private boolean mIsInGroup;

	/**
	 * Sent with the tracking calls; it keeps this default until setGroupName is called.
	 */
	private String mForumName = "Unknown";

	/**
	 * Created by registerDetailDeleteReceiver in the constructor and released in
	 * onDestroyPresenter.
	 */
	private LocalBroadcastUtils localBroadcastUtils;

	/**
	 * 帖子列表
	 */
	private LinkedList<TrendsHomePageListItem> mDataList = new LinkedList<TrendsHomePageListItem>();

	/**
	 * 帖子列表是否获取完毕
	 */
	private boolean mIsGetGroupList = false;

	/**
	 * Pull-down results are applied through postDelayed on the view's RecyclerView after this many
	 * milliseconds.
	 */
	protected static final long DELAY_UPDATE_MS = 300;// 更新延时时间
	/**
	 * Wait after a publish event before the list is reloaded.
	 */
	private static final long RUN_ON_UI_UPDATE_DEALY_MS = 200L;
	/**
	 * Marks "not found" in index searches, the same value List.indexOf returns for a missing
	 * element.
	 */
	private static final int ELEMENT_NOT_IN_LIST = -1;
	/**
	 * Value of the group output's isDel field that marks the group as dismissed.
	 */
	private static final String GROUP_HAS_DISMISS = "1";
	protected static final int LIKE_STATUS_DEFAULT = 0;
	// 默认请求参数
	protected static final String REQUEST_DEFAULT_START = "0";
	/**
	 * A start and end id of "0" ask for the newest page rather than a page after a given post.
	 */
	protected static final String REQUEST_DEFAULT_END = "0";
	/**
	 * Page size sent with every list request.
	 */
	protected static final String REQUEST_DEFAULT_LINE = "20";
	/**
	 * 是否正在刷新、是否为初始化加载
	 */
	private boolean mIsRefresh = false, mIsInitData = false;

	private boolean mIsOnClickShare = false;

	/**
	 * Paging starts at "0" with 20 lines per page. The publish listener and the delete receiver
	 * are attached here, so the presenter reacts to those events before initData runs.
	 */
	public GroupTopicTypeListViewPresenter(GroupTopicTypeContentContract.View view, int currentType, String forumId, String feedId, String identity, String classifyId) {
		this.mView = view;
		this.mCompositeSubscription = new CompositeSubscription();
		this.mModel = new GroupTopicTypeModel();
		this.mGroupForumModel = new GroupForumModel();

		mGroupListInput = new GroupContentTypeListInput();
		mGroupListInput.setLine(REQUEST_DEFAULT_LINE);
		mGroupListInput.setEndId(REQUEST_DEFAULT_END);
		mGroupListInput.setStartId(REQUEST_DEFAULT_START);
		mGroupListInput.setClassifyId(classifyId);

		mGroupContentList = new ArrayList<TrendsHomePageListItem>();

		this.mForumId = forumId;
		this.mMyFeedId = feedId;
		this.mIdentity = identity;

		// The first load counts as a pull-down, so its results replace the list rather than append
		// to it.
		this.mIsDown = true;

		// An empty feed id falls back to the default feed id, so later requests and navigation
		// always send a feed id.
		if (TextUtils.isEmpty(mMyFeedId)) {
			mMyFeedId = ForumUtil.getDefaultFeedId();
		}

		mIsInGroup = ForumUtil.isInGroup(mIdentity);

		// The forum id doubles as the group feed id in list requests.
		mGroupListInput.setGroupFeedId(mForumId);

		receivePublishResult();

		registerDetailDeleteReceiver();
	}

	/**
	 * Shows the blocking load dialog only for the first request; pull-down and pull-up rely on the
	 * list's own refresh indicator.
	 */
	private void checkForumMain(boolean isFirstRequset) {

		if (mView == null || mCompositeSubscription == null) {
			return;
		}

		if (isFirstRequset) {
			mView.showLoadDialog();
		}

		// Asks about a single forum, so only the first entry of the response is inspected.
		List<String> forumIds = Collections.singletonList(mForumId);
		Subscription groupForumSub = mGroupForumModel.getForumMainInfo(forumIds).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GroupForumInfo>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// A failure here ends the refresh indicator and the dialog and reports error code
				// 1003 to the view without requesting posts.
				if (mView == null) {
					return;
				}
				mView.complete(mIsDown);
				mView.dismissLoadDialog();
				mView.onGroupError(1003);
			}

			@Override
			public void onNext(GroupForumInfo groupForumInfo) {
				if (mView == null) {
					return;
				}
				// Pulling is enabled again as soon as any group info arrives, even before the post
				// list is requested.
				mView.setPullEnable(true);
				if (groupForumInfo != null) {
					// When the response or its list is empty, nothing further happens and no post
					// request is made.
					if (groupForumInfo.getList() != null && groupForumInfo.getList().size() > 0) {
						GroupForumInfo.GroupOutput groupOutput = groupForumInfo.getList().get(0);
						// A dismissed group stops the chain: loading ends and error code 1001 goes
						// to the view instead of a post list.
						if (groupOutput != null && TextUtils.equals(GROUP_HAS_DISMISS, groupOutput.getIsDel())) {
							mView.complete(mIsDown);
							mView.dismissLoadDialog();
							mView.onGroupError(1001);
							return;
						}
						// The membership check runs only when no check has succeeded yet and the
						// identity from the constructor did not mark the user as in the group; on
						// success it calls assembleGroupList itself.
						if (!mHasGetIdentity && !mIsInGroup) {
							getRelationWithForum();
						} else {
							assembleGroupList();
						}
					}
				}
			}
		});
		mCompositeSubscription.add(groupForumSub);
	}

	/**
	 * Listens on the RxBus for publish events. Only events with a non-empty result and a source
	 * channel of 1 clear the list and schedule a pull-down 200 ms later on the RecyclerView.
	 */
	private void receivePublishResult() {
		Subscription subscription = RxBus.getInstance().toObservable(ContentPublishEvent.class)
				.subscribe(new Subscriber<ContentPublishEvent>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(ContentPublishEvent contentPublishEvent) {
						if (contentPublishEvent != null && !TextUtils.isEmpty(contentPublishEvent.getResult()) && contentPublishEvent.getSourceCannel() == 1) {
							if (mView == null) {
								return;
							}
							if (mDataList != null) {
								mDataList.clear();
							}
							mView.getRecyclerview().postDelayed(new Runnable() {
								@Override
								public void run() {
									// pullDownList returns without effect if a refresh is already
									// flagged or the view is gone.
									pullDownList();
								}
							}, RUN_ON_UI_UPDATE_DEALY_MS);
						}
					}
				});
		mCompositeSubscription.add(subscription);
	}

	/**
	 * The name is used only in the tracking calls.
	 */
	public void setGroupName(String forumName) {
		mForumName = forumName;
	}

	@Override
	public void setFeedId(String feedId) {
		// initData overwrites this value with mMyFeedId when the user is in the group.
		mGroupListInput.setFeedId(feedId);
	}

	@Override
	public void initData() {
		if (mView != null) {
			if (mIsInGroup) {
				mView.setAdapterVisitFeedId();
				mView.setIsInGroupAndMyFeedId(mMyFeedId, mIsInGroup);
				if (mGroupListInput != null) {
					mGroupListInput.setFeedId(mMyFeedId);
				}

			}
			mIsInitData = true;
			mView.loadStart();
			checkForumMain(true);
		}
	}

	/**
	 * Opens the detail screen with request code 2, which onActivityResult routes to
	 * syncDetailResult when the user comes back.
	 */
	private void openRichDetailActivity(ContentDetailAssistBean contentDetailAssistBean) {
		Activity activity = mView != null ? mView.getCurrentActivity() : null;
		if (activity == null || contentDetailAssistBean == null) {
			return;
		}

		// 统计点击进入详情埋点
		BuriedPointUtil.groupContentSee(mForumId, mForumName, contentDetailAssistBean.getTrendsId(),
				activity.getString(R.string.content_start_act_title_trends));

		ContentDetailAssist.openForumDetailActivity(activity, contentDetailAssistBean, 2);
	}

	/**
	 * 错误处理
	 *
	 * @param throwable
	 */
	private void handleError(Throwable throwable, String trendsId) {
		// When the error result says the content no longer exists, the post is removed from the
		// list before the error message is shown.
		ErrorUtil.NetWorkErrorResult result = ForumErrorUtil.getForumErrorResult(throwable);
		if (mView == null || result == null) {
			return;
		}

		if (result.notExists()) {
			deleteContent(trendsId);
		}

		ToastUtil.showVerboseToast(result.getErrorMsg());

	}

	/**
	 * 更新赞或评论数量
	 * @param praiseBean
	 */
	private void updatePraiseAndComment(PraiseBean praiseBean){
		// Collects every position whose content id matches, so duplicates are all updated; for
		// example, content "A" at positions 1 and 4 gets the new like count, like status, comment
		// count and update time in both places.
		String contentId = praiseBean.getContentId();
		if(mDataList != null && mDataList.size() > 0){
			int index = 0;
			List<Integer> positionList = new ArrayList<>();
			for (TrendsHomePageListItem itemData : mDataList) {
				if(contentId.equals(itemData.getTrends().getContentId())){
					positionList.add(index);
				}
				++index;
			}
			if(positionList.size() > 0){
				for (Integer position : positionList) {
					TrendsHomePageListItem itemData = mDataList.get(position);
					ToonTrends toonTrends = itemData.getTrends();
					toonTrends.setLikeCount(praiseBean.getLikeCount());
					toonTrends.setLikeStatus(praiseBean.getLikeStatus());
					toonTrends.setCommentCount(praiseBean.getCommentCount());
					toonTrends.setLastUpdateTime(praiseBean.getLastUpdateTime());
					itemData.setTrends(toonTrends);
					mDataList.set(position,itemData);
				}
			}
			// The view receives the filtered list, not mDataList itself.
			if(mView != null){
				mView.updateLikeComment(filterDatas(mDataList));
			}

		}
	}

	@Override
	public void pullDownList() {
		// The refresh flag stops a second pull-down from starting while one is already flagged.
		if (mIsRefresh || mView == null) {
			return;
		}

		mIsInitData = false;
		mIsRefresh = true;
		// 是下拉
		mIsDown = true;
		// 看看网络是否可用
		if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
			// With no network nothing is requested; the indicator is stopped and pulling is
			// re-enabled at once.
			ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_toast));
			mView.complete(mIsDown);
			mView.setPullEnable(true);
			// 因为执行网络请求前,该属性设置为了true,现在无网络无需执行
			mIsRefresh = false;
		} else {
			// initDataGet resets paging to "0" and empties both lists before checkForumMain starts
			// the request chain again.
			initDataGet();
			checkForumMain(false);
		}
	}

	/**
	 * Clears mIsGetGroupList, so updateList does nothing until convertListItems sets it again for
	 * the new page.
	 */
	private void initDataGet() {
		mGroupListInput.setStartId(REQUEST_DEFAULT_START);
		mGroupListInput.setEndId(REQUEST_DEFAULT_END);
		mDataList.clear();
		mGroupContentList.clear();
		this.mIsRefresh = false;
		this.mIsGetGroupList = false;
	}

	/**
	 * 是否是下拉标志
	 */
	private boolean mIsDown;

	/**
	 * 上拉加载
	 */
	@Override
	public void getPullUpList() {
		// Unlike pull-down, this path does not check or set mIsRefresh.
		if (mView == null) {
			return;
		}

		// 是上拉
		mIsDown = false;
		if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
			ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.content_net_error_toast));
			mView.complete(mIsDown);
			mView.setPullEnable(true);
		} else {
			// With no usable last post, the end id stays "0" and the first page is requested
			// again.
			mGroupListInput.setStartId(REQUEST_DEFAULT_START);
			mGroupListInput.setEndId(REQUEST_DEFAULT_END);
			if (null != mDataList && mDataList.size() > 0) {
				TrendsHomePageListItem itemBean = mDataList.get(mDataList.size() - 1);
				// Only posts with a show type above 0 supply the paging id. For example, a last
				// post with content id "9001" and show type 2 sends end id "9001", while one with
				// show type -1 leaves it at "0".
				if (null != itemBean && itemBean.getTrends().getShowType() > 0) {
					mGroupListInput.setEndId(itemBean.getTrends().getContentId());
				}
			}

			mIsInitData = false;
			checkForumMain(false);
		}
	}

	/**
	 * 拼装帖子列表
	 */
	private void assembleGroupList() {

		// Fetches one page with the current request parameters and chooses how the view finishes
		// loading from the mIsDown and mIsInitData flags.
		getGroupData(new OnGetGroupDataListener() {

			@Override
			public void onError(Throwable e) {
				if (null == mView || null == mView.getContext()) {
					return;
				}

				mIsRefresh = false;

				mView.dismissLoadDialog();

				// An RxError passes its own error code to the view; any other throwable is
				// reported as 1003.
				if (e != null) {
					if (e instanceof RxError) {
						RxError rxError = (RxError) e;
						mView.onGroupError(rxError.errorCode);
					} else {
						mView.onGroupError(1003);
					}
				}

				// The first load after initData ends with loadEnd, and every other load ends with
				// complete.
				if (mIsDown && mIsInitData) {
					mView.loadEnd();
					mIsInitData = false;
				} else {
					mView.complete(mIsDown);
				}

				mIsGetGroupList = true;
			}

			@Override
			public void onNext(GroupContentListOutput groupContentListOutput) {
				if (mView == null) {
					return;
				}
				// A non-empty page is wrapped and shown through replaceFeedInfo, and setNoMoreData
				// receives true.
				if (groupContentListOutput != null && groupContentListOutput.getGroupContentList() != null && groupContentListOutput.getGroupContentList().size() > 0) {
					replaceFeedInfo(groupContentListOutput.getGroupContentList());
					mView.setNoMoreData(true);
				} else {
					// An empty pull-down page still finishes through the same delayed path as a
					// full page, so the indicator stops after DELAY_UPDATE_MS; an empty pull-up
					// page finishes at once and passes false to setNoMoreData.
					if (mIsDown) {
						mView.dismissLoadDialog();
						mView.getRecyclerview().postDelayed(new Runnable() {
							@Override
							public void run() {
								mIsGetGroupList = true;
								if (mIsInitData) {
									mView.loadEnd();
									mIsInitData = false;
								} else {
									mView.complete(mIsDown);
								}
							}
						}, DELAY_UPDATE_MS);

						mView.setNoMoreData(true);
					} else {
						mView.complete(mIsDown);
						if (!mIsDown) {
							mView.setNoMoreData(false);
						}
						mView.dismissLoadingDialog();
					}
					// With nothing loaded at all, the view also gets error code 1002.
					if(mDataList == null || mDataList.size()==0){
						mView.onGroupError(1002);
					}
				}
			}
		});
	}

	/**
	 * Runs the model request on the io scheduler and delivers results on the main thread, passing
	 * them to the listener; each caller decides how to update the view.
	 */
	private void getGroupData(final OnGetGroupDataListener listener) {
		Subscription subscription = mModel.getGroupContentList(mGroupListInput).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GroupContentListOutput>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable error) {
				if (listener != null) {
					listener.onError(error);
				}
			}

			@Override
			public void onNext(GroupContentListOutput groupContentListOutput) {
				if (listener != null) {
					listener.onNext(groupContentListOutput);
				}
			}
		});
		mCompositeSubscription.add(subscription);
	}

	/**
	 * Wraps the posts directly, with no feed lookup, so the items here get no feed object, unlike
	 * those built by refreshGroupList.
	 */
	private void replaceFeedInfo(List<ToonTrends> toonTrendsList) {
		convertListItems(toonTrendsList);
	}

	/**
	 * 将ToonTrends 转换为TrendsHomePageListItem
	 *
	 * @param trends
	 */
	protected void convertListItems(List<ToonTrends> trends) {
		if (mView == null) {
			return;
		}
		List<TrendsHomePageListItem> itemDataList = new ArrayList<TrendsHomePageListItem>();

		// Null posts are skipped, so the number of items can be smaller than the number of posts
		// received.
		if (null != trends) {
			for (int index = 0; index < trends.size(); index++) {
				ToonTrends toonTrends = trends.get(index);
				if (toonTrends != null) {
					TrendsHomePageListItem adapterItem = new TrendsHomePageListItem();
					itemDataList.add(adapterItem);
					adapterItem.setTrends(toonTrends);
				}
			}
		}

		// A pull-down page is staged in mGroupContentList and merged after DELAY_UPDATE_MS.
		// mIsGetGroupList is set inside the delayed task, because updateList returns early while
		// it is false.
		if (mIsDown) {
			mGroupContentList.clear();
			mGroupContentList.addAll(itemDataList);
			TLog.logD("--------", "mIsGetGroupList");
			mView.getRecyclerview().postDelayed(new Runnable() {
				@Override
				public void run() {
					mIsGetGroupList = true;
					updateList();
				}
			}, DELAY_UPDATE_MS);

		} else {
			// A pull-up page is appended to mDataList straight away, and the refresh indicator is
			// finished.
			mDataList.addAll(itemDataList);
			mView.updateList(filterDatas(mDataList), mIsDown);
			mView.complete(mIsDown);
		}
	}

	/**
	 * Looks up the author feed of each post in a single request and returns one item per post, in
	 * the order of the input list.
	 */
	private void getFeedInfos(final List<ToonTrends> toonTrendses, final ModelListener<List<TrendsHomePageListItem>> listener) {
		final List<TrendsHomePageListItem> itemDataList = new ArrayList<TrendsHomePageListItem>();
		List<String> feedIds = new ArrayList<String>();
		for (ToonTrends toonTrends : toonTrendses) {
			feedIds.add(toonTrends.getFrom());
		}

		FeedModuleRouter feedModuleRouter = new FeedModuleRouter();
		Subscription subscription = feedModuleRouter.obtainFeedList(feedIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TNPFeed>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				// Any failure is reported to the listener with code 0 and the exception message.
				listener.onFail(0, e.getMessage());
			}

			@Override
			public void onNext(List<TNPFeed> tnpFeeds) {
				Map<String, TNPFeed> tnpFeedMap = new HashMap<String, TNPFeed>(32);
				if (tnpFeeds != null) {
					for (TNPFeed tnpFeed : tnpFeeds) {
						// When the response holds the same feed id twice, the later feed replaces
						// the earlier one in the map.
						tnpFeedMap.put(tnpFeed.getFeedId(), tnpFeed);
					}
				}
				for (ToonTrends toonTrends :
						toonTrendses) {
					TrendsHomePageListItem trendsContent = new TrendsHomePageListItem();
					TNPFeed tnpFeed = tnpFeedMap.get(toonTrends.getFrom());
					// A post whose author feed was not returned gets a placeholder feed that
					// carries only the id, so every item still has a feed.
					if (tnpFeed == null) {
						tnpFeed = new TNPFeed();
						tnpFeed.setFeedId(toonTrends.getFrom());
					}
					trendsContent.setFeed(tnpFeed);
					trendsContent.setTrends(toonTrends);
					itemDataList.add(trendsContent);
				}
				listener.onSuccess(itemDataList);
			}
		});
		mCompositeSubscription.add(subscription);
	}

	/**
	 * 更新帖子列表
	 */
	private void updateList() {
		// Returns until a page has been marked as received, so a stray call cannot push a
		// half-built list.
		if (!mIsGetGroupList) {
			return;
		}
		// An empty staged page leaves mDataList as it is; on pull-down the list was already
		// emptied by initDataGet.
		if (mGroupContentList != null && mGroupContentList.size() > 0) {
			if (mIsDown) {
				mDataList.clear();
			}
			mDataList.addAll(mGroupContentList);
		}
		mView.updateList(filterDatas(mDataList), mIsDown);
		if (mIsDown) {
			if (mIsInitData) {
				mView.loadEnd();
				mIsInitData = false;
			} else {
				mView.complete(mIsDown);
			}
		} else {
			mView.complete(mIsDown);
		}

		// Clears the refresh flag so the next pull-down can start.
		mIsRefresh = false;

		mView.dismissLoadDialog();
	}

	/**
	 * 处理赞  评论数量的更新 处理elite
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param result
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		// Request code 0 with RESULT_OK reloads the first page behind a loading dialog, but only
		// when the network is available. Request code 2 comes from openRichDetailActivity and
		// syncs the detail result into the list.
		switch (requestCode) {
			case 0: {
				if (resultCode == Activity.RESULT_OK) {
					if(mView == null || !NetWorkUtils.isNetworkAvailable(mView.getContext())){
						break;
					}
					mView.showLoadingDialog(true);
					refreshGroupList();
				}
			}
			break;

			case 2: {
				syncDetailResult(result);
				break;
			}
			default: {
				break;
			}
		}

		// A pending share result is passed on to the share router once and then the flag is
		// cleared.
		if (mIsOnClickShare && mView != null) {
			ShareModuleRouter shareModuleRouter = new ShareModuleRouter();
			shareModuleRouter.shareResult(mView.getContext(), requestCode, resultCode, result);
			mIsOnClickShare = false;
		}
	}


	/**
	 * Finds the post named by the "trendsId" extra and applies what changed on the detail screen.
	 * A deleted post is removed; otherwise the elite flag, like status and counts are updated in
	 * place.
	 */
	private void syncDetailResult(Intent result) {
		if(mView == null || mDataList == null || result == null ){
			return;
		}
		TrendsHomePageListItem itemData = null;
		int index = ELEMENT_NOT_IN_LIST;
		String trendsId = result.getStringExtra("trendsId");
		if (!TextUtils.isEmpty(trendsId)) {
			for (int i = 0; i < mDataList.size(); i++) {
				TrendsHomePageListItem itemBean = mDataList.get(i);
				ToonTrends toonTrends = itemBean != null ? itemBean.getTrends() : null;
				if (trendsId.equals(toonTrends != null ? toonTrends.getContentId() : null)) {
					index = i;
					itemData = itemBean;
					break;
				}
			}
		}

		if (itemData == null) {
			return;
		}

		ToonTrends itemBean = itemData.getTrends();

		boolean isDelete = result.getBooleanExtra("detailDelete", false);
		// The view receives the unfiltered list and the post's index in it.
		if (isDelete) {
			mDataList.remove(index);

			if (mView != null) {
				mView.updateDelete(mDataList, index);
			}

			return;
		}

		String visitId = result.getStringExtra("visit_feedId");

		//精华
		boolean eliteStatus = result.getBooleanExtra("EssentialStatus", false);

		// The elite flag is stored as the string "1" or "0".
		String isElite = eliteStatus ? "1" : "0";

		FrumListInfos infos = itemBean.getInfosObject();
		if (infos != null) {
			infos.setIsElite(isElite);
		}

		// The like status only changes when the detail was viewed with this user's own feed id,
		// since the like belongs to that viewer.
		if (TextUtils.equals(visitId, getFeedId())) {
			//赞
			boolean likeStatus = result.getBooleanExtra("likeStatus", false);
			itemBean.setLikeStatus(likeStatus ? 1 : 0);
		}

		// A missing count extra becomes 0, which overwrites the post's stored count.
		int likeCount = result.getIntExtra("likeNum", 0);
		int commentCount = result.getIntExtra("commentNum", 0);

		itemBean.setLikeCount(likeCount);
		itemBean.setCommentCount(commentCount);

		if (mView != null) {
			mView.updateList(mDataList, index);
		}

	}

	/**
	 * 刷新帖子列表
	 */
	private void refreshGroupList() {
		int index = -1;
		for (int j = 0; j < mDataList.size(); j++) {
			if (mDataList.get(j).getTrends().getShowType() > 0) {
				index = j;
				break;
			}
		}
		// When that post is at index 0, or no post has a show type above 0, nothing is removed
		// here.
		if (index > 0) {
			for (int i = mDataList.size() - 1; i >= index; i--) {
				mDataList.remove(i);
			}
		}

		// Both paging ids go back to "0", so the newest page is requested.
		mGroupListInput.setEndId(REQUEST_DEFAULT_START);
		mGroupListInput.setStartId(REQUEST_DEFAULT_START);
		mGroupListInput.setLine(REQUEST_DEFAULT_LINE);
		mGroupListInput.setGroupFeedId(mForumId);

		getGroupData(new OnGetGroupDataListener() {
			@Override
			public void onError(Throwable e) {
				TLog.logD("refreshGroupList", e.getMessage());
				if (mView != null) {
					mView.dismissLoadingDialog();
				}
			}

			@Override
			public void onNext(GroupContentListOutput groupContentListOutput) {
				if (groupContentListOutput != null && groupContentListOutput.getGroupContentList() != null && groupContentListOutput.getGroupContentList().size() > 0) {
					getFeedInfos(groupContentListOutput.getGroupContentList(), new ModelListener<List<TrendsHomePageListItem>>() {
						@Override
						public void onSuccess(List<TrendsHomePageListItem> toonFeedSearchView) {
							if (mView == null) {
								return;
							}
							if (mGroupContentList != null) {
								mGroupContentList.clear();
							} else {
								mGroupContentList = new ArrayList<TrendsHomePageListItem>();
							}
							mGroupContentList.addAll(toonFeedSearchView);
							// A non-empty result replaces all of mDataList, including any posts
							// kept by the trimming above.
							if (mGroupContentList != null && mGroupContentList.size() > 0) {
								mDataList.clear();
								mDataList.addAll(mGroupContentList);
							}
							mView.updateList(filterDatas(mDataList), mIsDown);
							mView.dismissLoadingDialog();
						}

						@Override
						public void onFail(int errorCode, String errorMessage) {
							// A failed feed lookup only ends the refresh indicator; the list stays
							// as it was.
							if (mView != null) {
								mView.complete(mIsDown);
							}
						}
					});
				} else {
					if (mView != null) {
						mView.dismissLoadingDialog();
					}
				}
			}
		});
	}

	/**
	 * 是否精华
	 *
	 * @param model
	 * @param actionUserFeedId
	 */
	private void elite(String model, String actionUserFeedId) {

		// Matches the parameter against content ids, finds the first matching post, and sets its
		// elite value to model.
		if (mDataList == null || TextUtils.isEmpty(model) || TextUtils.isEmpty(actionUserFeedId)) {
			return;
		}

		TrendsHomePageListItem itemData = null;

		int position = ELEMENT_NOT_IN_LIST;
		for (int i = 0; i < mDataList.size(); i++) {
			TrendsHomePageListItem item = mDataList.get(i);
			ToonTrends trends = item != null ? item.getTrends() : null;
			String id = trends != null ? trends.getContentId() : null;
			if (actionUserFeedId.equals(id)) {

				position = i;
				itemData = item;
				break;
			}
		}

		if (itemData == null) {
			return;
		}

		ToonTrends itemBean = itemData.getTrends();

		FrumListInfos frumListInfos = itemBean.getInfosObject();

		// Nothing happens when the post has no infos object or already holds the same elite value,
		// so repeating an event causes no extra redraw.
		if (frumListInfos != null && !model.equals(frumListInfos.getIsElite())) {
			frumListInfos.setIsElite(model);
			if (mView != null) {
				mView.updateElite(model, filterDatas(mDataList), position);
			}

		}

	}

	/**
	 * 删除帖子并刷新列表
	 *
	 * @param actionUserFeedId
	 */
	private void deleteContent(String actionUserFeedId) {
		// Removes only the first post whose content id matches. The position passed to the view is
		// the post's index in the unfiltered list, while the list sent is the filtered one.
		if (mView == null || mDataList == null || TextUtils.isEmpty(actionUserFeedId)) {
			return;
		}

		int position = ELEMENT_NOT_IN_LIST;

		for (int j = 0; j < mDataList.size(); j++) {
			TrendsHomePageListItem item = mDataList.get(j);
			ToonTrends trends = item != null ? item.getTrends() : null;
			String id = trends != null ? trends.getContentId() : null;
			if (actionUserFeedId.equals(id)) {
				position = j;
				break;
			}
		}


		if (position != ELEMENT_NOT_IN_LIST) {
			mDataList.remove(position);
			if (mView != null) {
				mView.updateDelete(filterDatas(mDataList), position);
			}


		}

	}

	/**
	 * Asks for the like and comment counts of one post. The first entry of the response is applied
	 * to the first post with that content id, and the view gets both the full filtered list and
	 * the changed position.
	 */
	private void getLikeCommentNum(String feedId, final String contentId) {
		GetLikeCommentNumInput input = new GetLikeCommentNumInput();
		input.setFeedId(feedId);
		ArrayList<String> strings = new ArrayList<>();
		strings.add(contentId);
		input.setIdList(strings);
		LikeShareModel likeShareModel = new LikeShareModel();
		Subscription subscription = likeShareModel.getLikeCommentNum(input).subscribeOn(Schedulers.io()).observeOn
				(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<GetLikeCommentNumOutPut>>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				TLog.logD("error",e.getMessage());
			}

			@Override
			public void onNext(List<GetLikeCommentNumOutPut> getLikeCommentNumOutPuts) {
				if (getLikeCommentNumOutPuts != null && getLikeCommentNumOutPuts.size() > 0) {
					GetLikeCommentNumOutPut outPut = getLikeCommentNumOutPuts.get(0);
					for (int i = 0; i < mDataList.size(); i++) {
						TrendsHomePageListItem GroupTopicTypeListItemData = mDataList.get(i);
						if (contentId.equals(GroupTopicTypeListItemData.getTrends().getContentId())) {
							ToonTrends trends = GroupTopicTypeListItemData.getTrends();
							trends.setLikeCount(outPut.getLikeCount());
							trends.setLikeStatus(outPut.getLikeStatus());
							trends.setCommentCount(outPut.getCommentCount());
							GroupTopicTypeListItemData.setTrends(trends);
							mDataList.set(i, GroupTopicTypeListItemData);
							if (mView != null) {
								mView.updateList(filterDatas(mDataList));
								mView.updateLikeCommentView(outPut, i);
							}
							break;
						}
					}
				}
			}
		});
		mCompositeSubscription.add(subscription);
	}

	/**
	 * 新建帖子
	 */
	@Override
	public void createContent() {
		// 发帖埋点
		BuriedPointUtil.groupContentAdd(mForumId, mForumName, "");
		if (mView != null) {
			TrendsModuleRouter trendsModuleRouter = new TrendsModuleRouter();
			trendsModuleRouter.openForumRichEditActivity(mView.getCurrentActivity(), mMyFeedId, mForumId, 0);
		}
	}

	/**
	 * Handles clicks from the list items. Several callbacks here use mView without a null check,
	 * so they expect a live view.
	 */
	private OnTrendsItemClickListener mListener = new OnTrendsItemClickListener() {
		@Override
		public void toPersonalFrame(String feedId) {
			//点击头像进入个人Frame
			String title = mView.getCurrentActivity().getString(R.string.forum_content_back_title_forum);
			FrameModuleRouterEx frameModuleRouterEx =new FrameModuleRouterEx();
			frameModuleRouterEx.openFrame(mView.getCurrentActivity(), mMyFeedId, feedId, title
			);
		}

		@Override
		public void toRichDetail(String forumId, String fromFeedId, String feedId, String contentId) {
			//进入详情
			ContentDetailAssistBean detailAssistBean = new ContentDetailAssistBean();
			detailAssistBean.setTrendsId(contentId);
			detailAssistBean.setFeedId(fromFeedId);
			detailAssistBean.setMediaIndex(-1);
			detailAssistBean.setScrollToTab(0);
			openRichDetailActivity(detailAssistBean);
		}

		@Override
		public void openLinkBody(String contentId, String fromFeedId, TNPFeed ownerFeed, String trendsUrl) {
			//打开详情
			ContentDetailAssistBean detailAssistBean = new ContentDetailAssistBean();
			detailAssistBean.setTrendsId(contentId);
			detailAssistBean.setFeedId(fromFeedId);
			detailAssistBean.setScrollToTab(0);
			openRichDetailActivity(detailAssistBean);

		}

		@Override
		public void openHtml(String trendsId, String url, String trendsFromId, String appId) {
			// Opens the link as an app display with visit type 1. The aspect is looked up for this
			// user's feed and the post's source feed, then sent as a string.
			OpenAppInfo info = new OpenAppInfo(mMyFeedId, trendsFromId, null, null,
					url, null,
					null, true, 0);
			info.visitType = 1;
			info.appId = appId;
			CardModuleRouter cardModuleRouter = new CardModuleRouter();
			int aspectType = cardModuleRouter.getAspect(mMyFeedId, trendsFromId);
			info.aspect = aspectType + "";
			AppModuleRouter appModuleRouter = new AppModuleRouter();
			appModuleRouter.openAppDisplay(mView.getCurrentActivity(), info);
		}

		@Override
		public void toForumInfo(String feedId, String displayTitle) {

		}

		@Override
		public void clickToVideo(String videoUrl, String videoImageUrl, View view) {
			TrendsModuleRouter trendsModuleRouter = new TrendsModuleRouter();
			trendsModuleRouter.openVideo(mView.getCurrentActivity(), videoUrl, videoImageUrl, view);
		}

		@Override
		public void toForumContentTypeActivity(int forumType, String topicId, String fromFeedId, String topicName, String topicDesc) {

		}

		@Override
		public void doLikeAndCancel(final String contentId, final TrendsHomePageListItem itemData, final String trendsFromId, String visitFeedId, final int likeStatus, final int likeCount) {
			if (mView == null) {
				return;
			}
			Context context = mView != null ? mView.getContext() : null;
			if (context == null) {
				return;
			}
			ToonTrends itemBean = itemData != null ? itemData.getTrends() : null;
			String trendsId = null;
			int trendsLikeStatus = 0;
			int trendsLikecount = 0;
			if (itemBean != null) {

				trendsId = itemBean.getContentId();
				trendsLikeStatus = CommonUtil.nonNull(itemBean.getLikeStatus(), 0);
				trendsLikecount = CommonUtil.nonNull(itemBean.getLikeCount(), 0);
			}
			// changeItemLikeState returns false when the post is no longer in mDataList, and then
			// no request is sent.
			if (TextUtils.isEmpty(trendsId) || !changeItemLikeState(itemData, likeStatus, likeCount, true)) {
				return;
			}
			final ToonTrends tempToonTrends = itemBean;
			final String finalTrendsId = trendsId;
			final int realLikeStatus = trendsLikeStatus;
			final int realLike = trendsLikecount;

			// The tracking label depends on whether the status before the tap was 1.
			int resId = trendsLikeStatus == 1 ? R.string.forum_content_click_like
					: R.string.forum_content_cancle_click_like;

			BuriedPointUtil.groupLike(mForumId, mForumName, finalTrendsId, context.getString(resId));

			PraiseInput input = new PraiseInput();
			input.setContentId(trendsId);
			ArrayList<String> feedIds = new ArrayList<String>();
			feedIds.add(mMyFeedId);
			input.setFeedId(feedIds);
			input.setGroupFeedId(mForumId);

			LikeShareModel likeShareModel = new LikeShareModel();
			// The request gets the status the post had before the tap.
			Subscription subscription = likeShareModel.doLikeAndCancel(input, trendsLikeStatus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PraiseBean>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					if (mView != null) {
						handleError(e, finalTrendsId);
						// On failure the post goes back to its old status and count. For example,
						// a post at status 0 with 5 likes, tapped to status 1 with 6, returns to 0
						// and 5.
						changeItemLikeState(itemData, realLikeStatus, realLike, false);
					}

				}

				@Override
				public void onNext(PraiseBean organiseTripleLikeBean) {
					if (mView == null || mDataList == null || !mDataList.contains(itemData)) {
						return;
					}
					// The shown state is kept only if the server's status equals the one
					// requested; any other reply, including null, rolls back to the old values.
					if (organiseTripleLikeBean != null && likeStatus == organiseTripleLikeBean.getLikeStatus()) {
						tempToonTrends.setLikeRequesting(false);
					} else {
						changeItemLikeState(itemData, realLikeStatus, realLike, false);
					}
				}
			});

			if (mCompositeSubscription != null && subscription != null) {
				mCompositeSubscription.add(subscription);
			}
		}

		// Writes the like state only when the post is still in mDataList, then notifies the view
		// with its index in the unfiltered list. It returns false otherwise, so callers can tell a
		// missing post from an update.
		private boolean changeItemLikeState(TrendsHomePageListItem itemData, int likeStatus, int likeCount, boolean isRequesting) {
			if (mView == null || mDataList == null || itemData == null) {
				return false;
			}
			ToonTrends itemBean = itemData.getTrends();

			int index = mDataList.indexOf(itemData);
			if (index > ELEMENT_NOT_IN_LIST && itemBean != null) {
				itemBean.setLikeRequesting(isRequesting);
				itemBean.setLikeStatus(likeStatus);
				itemBean.setLikeCount(likeCount);
				mView.updateList(mDataList, index);
				return true;
			}

			return false;
		}

		// Returns true while any listed post has a share in progress, and also when the list is
		// null, so share starts only one request at a time.
		private boolean onShareRequesting() {
			if (mDataList == null) {
				return true;
			}
			for (TrendsHomePageListItem data : mDataList) {
				ToonTrends toontrends = data != null ? data.getTrends() : null;
				if (toontrends != null && toontrends.onShareRequesting()) {
					return true;
				}
			}

			return false;
		}

		// Marks the post as sharing before starting the share request, so onShareRequesting blocks
		// other shares until the request completes.
		@Override
		public void share(final TrendsHomePageListItem itemData, String modelType, String contentType, final String trendsContentOfValueId,
						  String url, String shareImage) {
			Activity activity = CommonUtil.getActivity(mView != null ? mView.getContext() : null);
			if (activity == null) {
				return;
			}
			if (onShareRequesting()) {
				return;
			}
			if (!NetWorkUtils.isNetworkAvailable(activity)) {
				ToastUtil.showTextViewPrompt(activity.getString(R.string.content_net_error_toast));
				return;
			}

			ToonTrends toonTrends = itemData != null ? itemData.getTrends() : null;

			if (toonTrends == null) {
				return;
			}

			ForumShareBean forumShareBean = new ForumShareBean();
			forumShareBean.setContentId(toonTrends.getContentId());

			toonTrends.setShareRequesting(true);

			final ToonTrends finalTrends = toonTrends;
			Subscription subscription = TrendsShareUtil.getInstance().doShareWithCallback(activity, forumShareBean,
					0, new TrendsShareUtil.ContentShareListener() {
				@Override
				public void onSuccess(ShareBean shareBean) {

				}

				@Override
				public void onFail(Throwable throwable) {

					// A "not exists" failure removes the post, by the id passed into share, before
					// the message is shown.
					ErrorUtil.NetWorkErrorResult result = ForumErrorUtil.getForumErrorResult(throwable);

					if (result.notExists()) {
						deleteContent(trendsContentOfValueId);
					}

					ToastUtil.showVerboseToast(result.getErrorMsg());

				}

				@Override
				public void onCompleted() {
					// The sharing flag is cleared only when the post is still listed.
					if (mView == null || mDataList == null || !mDataList.contains(itemData)) {
						return;
					}

					finalTrends.setShareRequesting(false);
				}
			});

			if (mCompositeSubscription != null && subscription != null) {
				mCompositeSubscription.add(subscription);
			}


		}

		// Builds a share bean from the given texts and opens the share panel with it; it does
		// nothing without content or an activity.
		private void handleShareInfo(ShareContentItem shareContentItem, String title,
									 String description, String targetUrl, String picPath, String id) {
			Activity activity = CommonUtil.getActivity(mView != null ? mView.getContext() : null);
			if (shareContentItem == null || activity == null) {
				return;
			}

			ShareBean bean = SharePanelBuilder.getInstance().getShareBeanContent(activity, shareContentItem, title, description, targetUrl, picPath, id);
			if (mShareModuleRouter != null) {
				mShareModuleRouter.openSharePanel(activity, bean);
			}
		}
	};


	/**
	 * @return the listener
	 */
	@Override
	public OnTrendsItemClickListener getListener() {
		return mListener;
	}

	/**
	 * 过滤不展示的条目
	 *
	 * @param datas
	 * @return
	 */
	private List<TrendsHomePageListItem> filterDatas(List<TrendsHomePageListItem> datas) {
		// Returns a new list with only the posts whose show type is accepted, in their original
		// order; mDataList itself is not changed. For example, show types [2, 5, -1] keep the
		// first and the third post.
		final List<Integer> acceptType = getShowTypes();

		List<TrendsHomePageListItem> filterDatas = new ArrayList<TrendsHomePageListItem>();
		for (TrendsHomePageListItem listItem : datas) {
			if (acceptType.contains(listItem.getTrends().getShowType())) {
				filterDatas.add(listItem);
			}
		}

		return filterDatas;
	}

	/**
	 * The accepted show types are rebuilt on each call; posts with any other show type stay in
	 * mDataList but are never passed to the view through this filter.
	 */
	private List<Integer> getShowTypes() {
		List<Integer> acceptShowType = new ArrayList<Integer>();
		acceptShowType.add(-1);
		acceptShowType.add(-2);
		acceptShowType.add(-3);
		acceptShowType.add(-4);
		acceptShowType.add(2);
		acceptShowType.add(17);
		acceptShowType.add(18);
		acceptShowType.add(19);
		acceptShowType.add(21);
		return acceptShowType;
	}

	@Override
	public String getForumId() {
		return mForumId;
	}

	@Override
	public String getFeedId() {
		return mMyFeedId;
	}

	@Override
	public void onDestroyPresenter() {
		if (mCompositeSubscription != null) {
			mCompositeSubscription.unsubscribe();
			mCompositeSubscription = null;
		}
		if (localBroadcastUtils != null) {
			localBroadcastUtils.unregisterReceiver();
			localBroadcastUtils = null;
		}
	}

	/**
	 * 查询appfeed等级 目前暂不使用
	 *
	 * @param datas
	 */
	@Deprecated
	private void queryFeedsLevel(final LinkedList<TrendsHomePageListItem> datas, final boolean isDown) {
		// Joins the feed ids of the items into one comma-separated string and asks for all their
		// levels in one request.
		if (datas != null && datas.size() > 0) {
			StringBuilder builder = new StringBuilder();
			final int size = datas.size();
			int end = size - 1;
			for (int i = 0; i < size; i++) {
				if (datas.get(i) != null && datas.get(i).getFeed() != null && !TextUtils.isEmpty(datas.get(i).getFeed().getFeedId())) {
					builder.append(datas.get(i).getFeed().getFeedId());
					if (i != end) {
						builder.append(",");
					}

				}
			}
			String feedIds = builder.toString();

			CardModuleRouter cardModuleRouter = new CardModuleRouter();
			Subscription mMultipleCardLevelSub = cardModuleRouter.getMultipleCardLevel(feedIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {
					if (mView != null) {
						mView.dismissLoadingDialog();
						if (isDown) {
							if (mIsInitData) {
								mView.loadEnd();
								mIsInitData = false;
							} else {
								mView.complete(isDown);
							}
						} else {
							mView.complete(isDown);
						}
					}
				}

				@Override
				public void onNext(String s) {
					if (mView != null) {
						List<CardLevelBean> levelBeen = new ArrayList<>();
						if (!TextUtils.isEmpty(s)) {
							levelBeen = JsonConversionUtil.fromJsonList(s, CardLevelBean.class);
						}
						// Levels are matched to items by position: the i-th parsed level goes to
						// the i-th item.
						for (int i = 0; i < datas.size(); i++) {
							TrendsHomePageListItem data = datas.get(i);
							data.setFeedLevel(levelBeen.get(i).getLevel());
						}
						mView.updateList(filterDatas(datas), isDown);
						if (isDown) {
							if (mIsInitData) {
								mView.loadEnd();
								mIsInitData = false;
							} else {
								mView.complete(isDown);
							}
						} else {
							mView.complete(isDown);
						}
						mView.dismissLoadDialog();
					}
				}
			});
			mCompositeSubscription.add(mMultipleCardLevelSub);
		}
	}


	/**
	 * Listens for the local "detaildelete" broadcast and removes the post whose content id is in
	 * its "group_detail_delete" extra. Nothing is registered if the view is null when the
	 * presenter is built.
	 */
	private void registerDetailDeleteReceiver() {
		if (mView == null) {
			return;
		}
		localBroadcastUtils = new LocalBroadcastUtils();

		localBroadcastUtils.registerReceiver(mView.getContext(), "com.syvero.forumcontent.detaildelete", new LocalBroadcastUtils.LocalBroadcastReciveInterface() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String contentId = intent.getStringExtra("group_detail_delete");
				deleteContent(contentId);
			}
		});


	}

	/**
	 * 获取和群的关系
	 */

	@Override
	public void getRelationWithForum() {
		// Checks whether the user belongs to the group. On success it records the permission and
		// loads the post list; on failure it only ends the loading state, so no list is loaded.
		if (TextUtils.isEmpty(mForumId)) {
			return;
		}
		CheckIfMemberInput input = new CheckIfMemberInput();
		input.setGroupFeedId(mForumId);
		TNPForumService forumService = new TNPForumService();
		Subscription checkIfMember =
				forumService.getCheckIfMember(input).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread
						()).subscribe(new Subscriber<CheckIfMemberOutput>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable throwable) {
						if (mView != null) {
							mView.dismissLoadingDialog();
							mView.dismissLoadDialog();
							hasComment = false;
							if (mIsDown && mIsInitData) {
								mView.loadEnd();
								mIsInitData = false;
							} else {
								mView.complete(mIsDown);
							}
						}
					}

					@Override
					public void onNext(CheckIfMemberOutput output) {
						if (mView != null && output != null) {
							mHasGetIdentity = true;
							permission = output.getPermissionType();
							// hasComment is true only for permission "1", "2" or "3", and only
							// then does mIdentity take the permission value.
							hasComment = TextUtils.equals(permission, "1") ||
									TextUtils.equals(permission, "2") || TextUtils.equals(permission,
									"3");
							if (hasComment) {
								mIdentity = permission;
							}
							mView.setIsInGroupAndMyFeedId(mMyFeedId, hasComment);
							assembleGroupList();
						}
					}
				});
		if (mCompositeSubscription != null) {
			mCompositeSubscription.add(checkIfMember);
		}
	}

	private boolean hasComment;

	/**
	 * Keeps "4" until a membership check returns a permission.
	 */
	private String permission = "4";

	/**
	 * Used by handleShareInfo to open the share panel.
	 */
	private final ShareModuleRouter mShareModuleRouter = new ShareModuleRouter();
}
