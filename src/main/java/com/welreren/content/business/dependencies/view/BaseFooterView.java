/*
 * Binds the read, comment, share and like footer of a list item inside a given root view, leaving
 * the data and click outcomes to subclasses. A subclass supplies time and counts through the
 * abstract getters, overrides the empty click and font hooks as needed, and calls bindViews to
 * wire listeners and fill texts. Comment, share and info-background taps go through a throttled
 * listener. Like taps use a plain listener that toggles the like state locally, redraws it unless
 * refreshLikeUiByExternal says otherwise, and reports the new state to clickLike. mIsClickable and
 * mHideType are fixed at construction and gate clicks and which buttons appear.
 */
package com.welreren.content.business.dependencies.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.util.CommonUtils;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.DateUtil;

/**
 * 集合动态或者帖子列表item view 底部“阅读、评论、点赞、分享” 通用模块,
 * 尽量兼容动态或者帖子
 */
public abstract class BaseFooterView {
  /**
   * 控制隐藏按钮类型:1:隐藏分享按钮
   * 0:点赞，评论，分享按钮隐藏掉
   * -1:默认全部展示
   */
  public static final int HIDE_BT_ROOT = 0;
  public static final int HIDE_BT_SHARE = 1;
  public static final int HIDE_BT_NON = -1;//默认隐藏状态

  /**
   * 存放点赞 ui 的数组下标:0:点赞状态;1:点赞数量
   */
  private static final int SHOW_ARRAY_INDEX_LIKE_STATE = 0;
  /**
   * Indexes into the two-element array that changeLikeUi returns and onClick unpacks.
   */
  private static final int SHOW_ARRAY_INDEX_LIKE_COUNT = 1;
  private static final int SHOW_STATE_ARRAY_SIZE = 2;

  /**
   * 底部底部生成的内容 view 布局 view 引用,
   */
  private View mRootView;
  /**
   * 是否全局可点击,默认true
   */
  private boolean mIsClickable;

  /**
   * 是否隐藏部分或者全部按钮
   * 0:隐藏根部信息栏目内所有内容：点赞，评论，分享
   * 1：隐藏分享按钮
   */
  private int mHideType;


  /**
   * 点赞点击
   */
  private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // When mIsClickable is false the listeners stay attached, but every tap is dropped here.
      if (null == v || !mIsClickable) {
        return;
      }
      if (v.getId() == R.id.trends_footer_praise_parent) {
        // While a like request is pending, the tap is ignored entirely, so no local toggle or
        // redraw happens.
        if (!onLikeRequesting()) {
          int[] likeStateAndCount = changeLikeUi();
          if (null != likeStateAndCount && likeStateAndCount.length == SHOW_STATE_ARRAY_SIZE) {
            clickLike(v, likeStateAndCount[SHOW_ARRAY_INDEX_LIKE_STATE],
                likeStateAndCount[SHOW_ARRAY_INDEX_LIKE_COUNT]);
          }
        }
      }
    }

  };

  /**
   * 除了点赞外，其他点击的统一处理，添加防抖动
   */
  private final OnClickListenerThrottle mThrottleListener = new OnClickListenerThrottle() {
    @Override
    public void onClickBack(View v) {
      if (null == v || !mIsClickable) {
        return;
      }
      int id = v.getId();

      if (id == R.id.trends_footer_comment_parent) {
        clickComment(v);
      } else if (id == R.id.trends_footer_share_parent) {
        // A share tap during a pending share request is dropped; comment and info taps have no
        // such guard.
        if (!onShareRequesting()) {
          clickShare(v);
        }
        //分享请求中，不做任何处理
      } else if (id == R.id.trends_info_rootview) {
        clickInfoBackground();
      }
    }
  };

  /**
   * @param rootView View
   */
  public BaseFooterView(@NonNull View rootView) {
    // Defaults to clickable, with all buttons shown.
    this(rootView, true, HIDE_BT_NON);
  }

  /**
   * @param rootView     View
   * @param isClickable  是否可点击
   */
  public BaseFooterView(@NonNull View rootView, boolean isClickable) {
    this(rootView, isClickable, HIDE_BT_NON);
  }

  /**
   * @param rootView          View
   * @param isClickable       是否可点击
   * @param hideControlButton 隐藏点赞、评论、分享等按钮
   */
  public BaseFooterView(@NonNull View rootView, boolean isClickable,
      int hideControlButton) {
    mRootView = rootView;
    mIsClickable = isClickable;
    mHideType = hideControlButton;
  }

  /**
   * 获取发布时间
   */
  protected abstract Long getTime();


  /**
   * 隐藏分享等按钮的情况下，产生点击
   */
  protected void clickInfoBackground() {
  }

  /**
   * 获取分享数量
   */
  protected abstract Integer getShareCount();

  /**
   * 获取评论数量
   */
  protected abstract Integer getCommentCount();

  /**
   * 获取点赞数量
   */
  protected abstract Integer getLikeCount();

  /**
   * 获取点赞状态
   */
  protected abstract Integer getLikeState();

  /**
   * 内部空间映射的点击工作
   */
  protected void clickShare(View v) {

  }

  protected void clickComment(View v) {

  }

  protected void clickLike(View v, int likeState, int likeCount) {

  }

  protected boolean onLikeRequesting() {
    return false;
  }

  protected boolean onShareRequesting() {
    return false;
  }

  protected void setFontSizeTime(TextView time) {

  }

  protected void setFontSizeShare(TextView share) {

  }

  protected void setFontSizeComment(TextView comment) {

  }

  protected void setFontSizeLike(TextView like) {

  }

  /**
   * 如果返回false,则内部通过{@link BaseFooterView#getLikeState()}
   * 和{@link BaseFooterView#getLikeCount()}获取点赞状态和点赞次数;
   * 如果返回true,则做是否自定义点赞动画操作
   */
  protected boolean refreshLikeUiByExternal() {
    return false;
  }


  /**
   * 初始化绑定控件view
   */
  protected void bindViews() {
    // The constructors only store fields, so nothing is bound or drawn until this runs.
    if (null == mRootView) {
      return;
    }
    // The info root is bound before the hide check, so clickInfoBackground still fires when the
    // whole footer is hidden.
    bindInfoRoot(mRootView);
    // HIDE_BT_ROOT hides the footer and its divider and skips share, comment and like binding;
    // HIDE_BT_SHARE only hides share inside bindShareView; any other value shows all.
    if (mHideType == HIDE_BT_ROOT) {
      mRootView.findViewById(R.id.trends_feed_view_footer).setVisibility(View.GONE);
      mRootView.findViewById(R.id.trends_trends_feed_view_footer_line).setVisibility(View.GONE);
      return;
    }

    bindShareView(mRootView);
    bindCommentView(mRootView);
    bindLikeView(mRootView);
  }

  private void bindInfoRoot(@NonNull View root) {
    if (null == root) {
      return;
    }
    root.findViewById(R.id.trends_info_rootview).setOnClickListener(mThrottleListener);
  }

  private void bindTimeView(@NonNull View root) {
    if (null == root) {
      return;
    }
    // Formats getTime() with DateUtil.getTimeCircle, then lets the subclass adjust the font.
    TextView timeTxt = (TextView) root.findViewById(R.id.trends_footer_time);
    timeTxt.setText(DateUtil.getTimeCircle(getTime()));

    setFontSizeTime(timeTxt);
  }

  private void bindShareView(@NonNull View root) {
    if (null == root) {
      return;
    }
    //分享
    View shareParent = root.findViewById(R.id.trends_footer_share_parent);
    // A hidden share button gets no listener and no count text.
    if (mHideType == HIDE_BT_SHARE) {
      shareParent.setVisibility(View.GONE);
      return;
    }

    shareParent.setOnClickListener(mThrottleListener);
    TextView shareNum = (TextView) root.findViewById(R.id.trends_footer_share_num);
    // 0 is passed as the fallback for a null share count before formatting.
    shareNum.setText(DateUtil.getShareNum(
        CommonUtils.nonNull(getShareCount(),
            0)));
    // The icon is set as the left compound drawable at its intrinsic size, so the count text sits
    // to its right.
    Drawable sdrawableLeft = AppContextUtils.getAppContext().getResources()
        .getDrawable(R.drawable.content_list_footer_share_icon);
    if (sdrawableLeft != null) {
      shareNum.setCompoundDrawablesWithIntrinsicBounds(sdrawableLeft, null, null, null);
    }
    setFontSizeShare(shareNum);
  }

  private void bindCommentView(@NonNull View root) {
    if (null == root) {
      return;
    }
    //评论
    root.findViewById(R.id.trends_footer_comment_parent)
        .setOnClickListener(mThrottleListener);
    TextView commentNum = (TextView) root.findViewById(R.id.trends_footer_comment_num);
    commentNum.setText(DateUtil.getCommentNum(
        CommonUtils.nonNull(getCommentCount(),
            0)));
    Drawable cdrawableLeft = AppContextUtils.getAppContext().getResources()
        .getDrawable(R.drawable.content_list_footer_comment_icon);
    if (cdrawableLeft != null) {
      commentNum.setCompoundDrawablesWithIntrinsicBounds(cdrawableLeft, null, null, null);
    }
    setFontSizeComment(commentNum);
  }


  private void bindLikeView(@NonNull View root) {
    if (null == root) {
      return;
    }
    //点赞
    root.findViewById(R.id.trends_footer_praise_parent)
        .setOnClickListener(mOnClickListener);
    // Draws the current state without toggling, with 0 as the fallback for a null state or count.
    customLikeIcon(
        CommonUtils.nonNull(getLikeState(), 0),
        CommonUtils.nonNull(getLikeCount(), 0));
  }


  /**
   * 点赞ui处理，如果有自定义动画和交互 可孔由外部处理扩展点赞动画效果,
   * 由内部默认解析点赞数量和状态
   *
   * @return 返回值长度为2的数组，放置切换后的点赞状态值和点赞数量
   */
  private int[] changeLikeUi() {
    // Any nonzero state counts as liked in the toggle below.
    int realLikeState = CommonUtils.nonNull(getLikeState(), 0);
    int realLikeCount = CommonUtils.nonNull(getLikeCount(), 0);

    // 切换后的点赞状态及数量
    int preLikeState = (realLikeState == 0 ? 1 : 0);
    // Toggle example: state 0 with 5 likes becomes state 1 with 6; state 1 with 0 likes becomes
    // state 0 with 0, because the decrement is floored at 0.
    int preLikeCount = (realLikeState == 0 ? realLikeCount + 1 : Math.max(realLikeCount - 1, 0));

    // When refreshLikeUiByExternal returns true the view is left for the subclass to redraw, but
    // the toggled values are still returned for clickLike.
    if (!refreshLikeUiByExternal()) {// 默认情况
      customLikeIcon(preLikeState, preLikeCount);
    }
    int[] arrayResult = new int[SHOW_STATE_ARRAY_SIZE];
    arrayResult[SHOW_ARRAY_INDEX_LIKE_STATE] = preLikeState;
    arrayResult[SHOW_ARRAY_INDEX_LIKE_COUNT] = preLikeCount;

    return arrayResult;
  }

  /**
   * 处理点赞数量、状态改变时的UI显示
   *
   * @param likeState 点赞状态(0：未点赞,1:点赞)
   * @param likeCount 点赞数量
   */
  private void customLikeIcon(int likeState, int likeCount) {
    boolean isLike = false;
    TextView likeNumView = null;

    if (null != mRootView) {
      likeNumView = (TextView) mRootView.findViewById(R.id.trends_footer_praise_num);
    }
    // Without a root or a like text view there is nothing to draw.
    if (null == likeNumView) {
      return;
    }

    // isLike is true for state 0, which selects the normal text color and icon; any other state
    // selects the highlighted color and the selected icon.
    isLike = (likeState == 0);
    // 点赞更新点赞状态数量
    likeNumView.setText(DateUtil.getLikeNum(likeCount));

    // 设置文字颜色
    if (isLike) {
      likeNumView.setTextColor(ContextCompat.getColor(likeNumView.getContext(),
          R.color.content_list_footer_bt_textcolor));
    } else {
      likeNumView.setTextColor(ContextCompat.getColor(likeNumView.getContext(),
          R.color.content_list_footer_bt_like_selected));
    }
    // 设置赞按钮状态对应图标
    int iconId = isLike ? R.drawable.content_list_footer_like_icon
        : R.drawable.content_list_footer_like_icon_selected;
    Drawable toplike = AppContextUtils.getAppContext().getResources()
        .getDrawable(iconId);

    if (null != toplike) {
      likeNumView.setCompoundDrawablesWithIntrinsicBounds(toplike, null, null, null);
    }
    // The font hook runs last, so subclass adjustments apply after text, color and icon are set.
    setFontSizeLike(likeNumView);
  }
}
