/*
 * Shows a block of rich text that folds to a line limit, with a tappable control label below it
 * that switches between collapsed and expanded. Content comes either from a list of media items
 * (text run through emoji conversion, plus an icon tag for each map, video or audio item) or from
 * a plain CharSequence, and the full result is kept in mOriginRichText. On each measure the text
 * is cut from that original to fit the current max lines and width, with an ellipsis added, and
 * the control label is hidden when nothing was cut. Touch flags are reset on every ACTION_DOWN; a
 * tag tap, link tap or long press sets one of them, and that blocks the whole-content click
 * callback for the same gesture. Child views exist only after findViews has run.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreren.content.business.R;
import com.welreren.content.business.config.ContentConfig;
import com.welreren.content.business.emoji.FaceModuleRouter;

import java.util.List;

/**
 * 可折叠的文本面板
 */
public class BodyTextPanel extends LinearLayout implements
        View.OnClickListener , View.OnLongClickListener, View.OnTouchListener {
    /**
     * Initial value of mCollapsed, so a new panel starts folded to lineThreshold lines.
     */
    private static final boolean COLLAPSED = true;
    /**
     * In sp; findViews applies it to both the content view and the control view.
     */
    private static final float DEFAULT_TEXT_SIZE = 15; // sp
    /**
     * Flag used for the image and color spans in appendMediaDes, so text inserted at a span edge
     * is not absorbed into the span.
     */
    public static final int SPAN = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
    /**
     * ...显示全部的时候,ellipte所有
     */
    public static final int ELLIPSE_STYLE_ALL = 1;
    /**
     * ...显示全部的时候,小尾巴ellipte
     */
    public static final int ELLIPSE_STYLE_DOT = 2;
    /**
     * Default for lineThreshold, which is the content view's max line count while collapsed.
     */
    private static final int LINES_THRESHOLD = 5;
    /**
     * Distance in raw screen pixels, on either axis, that a finger must move from the down point
     * before disMissPop closes the popup.
     */
    private static final int MOVE_DISTANCE = 5;
    private Context mContext;

    @ColorInt
    private int suffixColor;
    /**
     * Label shown on the control view while collapsed; applyControlTvCollapase hides the control
     * when it is empty.
     */
    private String expandedSuffix;
    /**
     * Label shown on the control view while expanded; hidden the same way when empty.
     */
    private String collapsedSuffix;
    @ColorInt private int mContentTvColor;
    private int mMediaTextColor;
    private TextView mControlTv;

    /**
     * When true, ellipsizeContentText shows the cut text with no ellipsis suffix appended.
     */
    private boolean mIsEllipsisEmpty;
    private AutoLinkTextView mContentTv;
    /**
     * Full, uncut text; ellipsizeContentText always measures from this, and onCollapseChanged
     * restores it to the view, so repeated measures never cut already-cut text.
     */
    private CharSequence mOriginRichText;
    private OnDispatchListener mOnDispatchListener;
    private OnRichIconClickListener mOnRichIconClickListener;//点击标签的监听
    /**
     * Rebuilt for each setRichText call that takes a list or plain text; the append helpers write
     * into it.
     */
    private SpannableStringBuilder mSpannableRichContent;
    private OnCollapsedChangeListener mOnCollapsedChangeListener;
    private OnRichContentClickListener mOnRichContentClickListener;//内容点击事件
    private OnBodyTextPanelLongClickListener mOnBodyTextPanelLongClickListener;
    private AutoLinkOnClickListener mAutoLinkOnClickListener;//超链接的点击事件
    /**
     * Both this flag and mTextLongClick are cleared on each ACTION_DOWN in onTouch, so they only
     * affect the gesture that set them.
     */
    private boolean mIconOrLinkClicked = false;// 标识,如果点击的是标签icon,则不触发内容点击事件
    private boolean mTextLongClick = false;// 标识,如果长按了了整个内容布局,则不触发内容点击事件
    private boolean needClipboard = true;
    private int lineThreshold = LINES_THRESHOLD;
    private boolean mCollapsed = COLLAPSED;
    /**
     * Created only in findViews, when needClipboard is true and the view is not in edit mode;
     * otherwise it stays null.
     */
    public PopupWindowController mController;
    /**
     * While false, onMeasure hides the control view on every pass.
     */
    private boolean mShowControlText = false;
    private Bundle mSetTextBundle;// 设置的时候的业务数据
    /**
     * Set when content or ellipsis mode changes; the next onMeasure clears it and recomputes
     * control visibility once from whether the text was cut.
     */
    private boolean mRelayout;
    private boolean mShowMediaContent = true;// 是否显示多媒体内容
    private int mEllipseStyle = ELLIPSE_STYLE_ALL;
    private boolean mIfCanLongClick = true;//是否长按
    /**
     * Raw screen coordinates of the current gesture's down point, or -1 when no gesture is
     * recorded; disMissPop does nothing while they are -1.
     */
    private int mDownPointX = -1;
    private int mDownPointY = -1;

    /**
     * Starts equal to mMediaTextColor in the constructor.
     */
    private int mMentionModeColor;

    /**
     * set whether use autolink-mode
     * @param enable
     */
    public void setAutoLinkModeEnable(boolean enable){
        // Does nothing until findViews has created the content view.
        autoLinkModeEnable(enable);
    }

    /**
     * 是否显示"展开全文" "收起"
     *
     * @return
     */
    public boolean isShowControlText() {
        return mShowControlText;
    }

    /**
     * 省略的时候是否使用空格
     * @param ellipsisEmpty
     */
    public void setEllipsisEmpty(boolean ellipsisEmpty){
        // Only an actual change requests layout, and mRelayout makes that measure pass recompute
        // control visibility as well.
        if(mIsEllipsisEmpty != ellipsisEmpty) {
            mIsEllipsisEmpty = ellipsisEmpty;
            mRelayout = true;
            requestLayout();
        }
    }

    /**
     * 设置...前面的省略风格
     * @param ellipseStyle
     */
    public void setEllipseStyle(int ellipseStyle){
        // No layout is requested, so the new style shows on the next measure pass.
        mEllipseStyle = ellipseStyle;
    }

    /**
     * 设置是否显示"展开全文" "收起"
     *
     * @param showControlText
     */
    public void setShowControlText(boolean showControlText) {
        // Read by onMeasure; no layout is requested here.
        mShowControlText = showControlText;
    }

    /**
     * 是否显示多媒体内容描述
     *
     * @param showMediaContent true: 显示多媒体内容, false: 不显示多媒体内容
     */
    public void setShowMediaContent(boolean showMediaContent) {
        // Read only when a media list is passed to setRichText, so content already shown keeps its
        // tags.
        mShowMediaContent = showMediaContent;
    }

    /**
     * 是否显示多媒体内容描述
     * @return true: 显示多媒体内容, false: 不显示多媒体内容
     */
    public boolean getShowMediaContent() {
        return mShowMediaContent;
    }

    /**
     * set lines threshold for compress two views when toggle the widget
     *
     * @param lineThreshold   current line threshold
     */
    public void setLineThreshold(int lineThreshold) {
        // Written to maxLines right away, whatever the collapse state; onCollapseChanged writes it
        // again on each later collapse.
        this.lineThreshold = lineThreshold;
        mContentTv.setMaxLines(lineThreshold);
    }

    /**
     * 设置行间距
     *
     * @param add  增加的行间距
     * @param mult 行间距系数
     */
    public void setLineSpacing(float add, float mult) {
        if (mContentTv != null) {
            mContentTv.setLineSpacing(add, mult);
        }
    }

    /**
     * 设置文字的大小
     *
     * @param size 文字的大小
     */
    public void setTextSize(float size) {
        // Size is in sp; requires the content view to exist.
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * get response view use to load text-message
     * AutoLinkTextView use for mode is one of url , phone number and so on
     *
     * @return
     */
    public AutoLinkTextView getContentView() {
        return mContentTv;
    }

    /**
     * 设置折叠时显示的展开文字
     * @param expandedSuffix
     */
    public void setExpandedSuffix(boolean collapsed, String expandedSuffix){
        // A state change goes through changeCollapse; with no change, onCollapseChanged is still
        // called directly so the new label, max lines and listener callback take effect anyway.
        this.expandedSuffix = expandedSuffix;
        if (mCollapsed!= collapsed){
            changeCollapse(collapsed);
        } else {
            onCollapseChanged(collapsed);
        }
    }

    /**
     * 设置展开时显示的收起文字
     * @param collapsedSuffix
     */
    public void setCollapsedSuffix(boolean collapsed, String collapsedSuffix){
        this.collapsedSuffix = collapsedSuffix;
        if (mCollapsed!= collapsed){
            changeCollapse(collapsed);
        } else {
            onCollapseChanged(collapsed);
        }
    }

    /**
     * Picks the label for the state: collapsed shows expandedSuffix, expanded shows
     * collapsedSuffix, and an empty label for that state hides the control.
     */
    private void applyControlTvCollapase(boolean collapsed){
        if (mControlTv != null){
            if (collapsed && !TextUtils.isEmpty(expandedSuffix)){
                mControlTv.setVisibility(VISIBLE);
                mControlTv.setText(expandedSuffix);
            } else if (!collapsed && !TextUtils.isEmpty(collapsedSuffix)){
                mControlTv.setVisibility(VISIBLE);
                mControlTv.setText(collapsedSuffix);
            } else {
                mControlTv.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置展开/收起的颜色
     * @param suffixColor
     */
    public void setSuffixColor(@ColorInt int suffixColor) {
        this.suffixColor = suffixColor;
        if (mControlTv != null) {
            mControlTv.setTextColor(suffixColor);
        }
    }

    @Deprecated
    public void setRichTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mContentTvColor = Color.parseColor(color);
        if (mContentTv != null) {
            mContentTv.setTextColor(mContentTvColor);
        }
    }

    /**
     * 设置Text文字的颜色
     * @param contentTvColor
     */
    public void setRichTextColor(@ColorInt int contentTvColor){
        mContentTvColor = contentTvColor;
        if (mContentTv != null) {
            mContentTv.setTextColor(mContentTvColor);
        }
    }

    /**
     * 设置是否需要长按复制
     * @param needClipboard
     */
    public void setNeedClipboard(boolean needClipboard) {
        this.needClipboard = needClipboard;
        // Only switches an existing controller; setting true here never creates one, because
        // initPopupWindow runs only from findViews.
        if (mController != null) {
            mController.setEnable(needClipboard);
        }
    }

    public void setControlTextSize(float size) {
        // Requires the control view to exist.
        mControlTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * set mode color for @xxx
     * @param modeColor color for mode
     */
    public void setMentionModeTextColor(@ColorInt int modeColor) {
        // Before findViews only the color is stored; findViews enables phone and URL matching but
        // not mention matching.
        mMentionModeColor = modeColor;
        if (mContentTv != null) {
            mContentTv.addAutoLinkMode(AutoLinkMode.MODE_MENTION);
            mContentTv.setMentionModeColor(mMentionModeColor);
        }
    }

    public BodyTextPanel(Context context) {
        // The two-argument constructor does not build children, so this path calls findViews
        // itself after colors and labels are loaded.
        this(context, null);
        findViews();
    }

    public BodyTextPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Colors and suffix labels are loaded before any child view exists, because findViews
        // reads them when building the children.
        if (mContext != null && mContext.getResources() != null) {
            mContentTvColor = mContext.getResources().getColor(R.color.c35);
            mMediaTextColor = mContext.getResources().getColor(R.color.c1);
            mMentionModeColor = mMediaTextColor;
            suffixColor = mContext.getResources().getColor(R.color.c1);
            expandedSuffix = mContext.getString(R.string.content_text_panel_all_text);
            collapsedSuffix = mContext.getString(R.string.content_text_panel_collapsed_text);
        }

        init();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener sees every event first but cannot consume it; its result is not used and
        // dispatch goes on as normal.
        if (mOnDispatchListener != null)
            mOnDispatchListener.onDisPatch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    // ////////////////////////////////////////////////////////////////////////////////////
    // / 对外的接口

    /**
     * 设置点击图标的监听器
     * @param l 点击景象的监听器
     */
    public void setOnRichIconClickListener(OnRichIconClickListener l) {
        mOnRichIconClickListener = l;
    }

    /**
     * 设置内容点击的监听
     * @param l
     */
    public void setOnRichContentClickListener(OnRichContentClickListener l){
        mOnRichContentClickListener = l;
    }

    /**
     * 设置折叠状态改变的监听
     * @param l
     */
    public void setOnCollapsedChangeListener(OnCollapsedChangeListener l) {
        mOnCollapsedChangeListener = l;
    }

    /**
     * 设置长按的监听
     * @param l
     */
    public void setOnLongClickListener(OnBodyTextPanelLongClickListener l) {
        mOnBodyTextPanelLongClickListener = l;
    }

    /**
     * set customer click callback when the user click text-message
     * @param l  callback
     */
    public void setAutoLinkOnClickListener(AutoLinkOnClickListener l) {
        mAutoLinkOnClickListener = l;
    }

    public void setOnDispatchListener(OnDispatchListener l) {
        mOnDispatchListener = l;
    }

    public void setCollapsed(boolean isCollapsed) {
        changeCollapse(isCollapsed);
    }

    /**
     * 设置需要显示的内容
     * @param mediaList 需要显示的内容
     * @param date 设置的时候本地数据
     * @param collapsed 是否折叠全文
     */
    public void setRichText(List<MediaBean> mediaList, Bundle date,
                            boolean collapsed) {
        // The content is set first and then collapse is applied, so onCollapseChanged puts the new
        // mOriginRichText into the view.
        setRichText(mediaList, date);
        changeCollapse(collapsed);
    }

    /**
     * 设置需要显示的内容
     * @param mediaList 需要显示的内容
     * @param date 设置时候的数据
     */
    public void setRichText(List<MediaBean> mediaList, Bundle date) {

        // The bundle is stored even when the list is null or empty, and in that case the text
        // already shown stays unchanged.
        mSetTextBundle = date;
        if (mediaList == null || mediaList.size() == 0) {
            return;
        }
        mSpannableRichContent = new SpannableStringBuilder(); // 构造新的生成器
        for (int i = 0; i < mediaList.size(); i++) {
            MediaBean media = mediaList.get(i);
            if (media == null) {
                continue;
            }

            // Passed to appendMediaDes; a length of zero means the tag is shown as an icon with no
            // caption.
            int textLength = 0;
            if (media.getText() != null)
                textLength = media.getText().length();

            // Unknown types are skipped. setIconId writes the icon into the caller's bean, and the
            // same bean is later handed to the icon click listener.
            switch (media.getType()) {
                case ContentConfig.SOCIAL_TYPE_TEXT: // 文本
                    appendTextDes(media);
                    break;
                case ContentConfig.SOCIAL_TYPE_MAP: // 位置
                    if (mShowMediaContent) {
                        media.setIconId(R.drawable.content_spannable_map);
                        appendMediaDes(media, textLength);
                    }
                    break;
                case ContentConfig.SOCIAL_TYPE_VIDEO: // 视频
                    if (mShowMediaContent) {
                        media.setIconId(R.drawable.content_spannable_video);
                        appendMediaDes(media, textLength);
                    }
                    break;
                case ContentConfig.SOCIAL_TYPE_AUDIO: // 音频
                    if (mShowMediaContent) {
                        media.setIconId(R.drawable.content_spannable_audio);
                        appendMediaDes(media, textLength);
                    }
                    break;
                default:
                    break;
            }

        }
        // Break strategy exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContentTv.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }
        mContentTv.setAutoLinkText(mSpannableRichContent);
        // Read back from the view, so the stored original carries whatever the auto-link call put
        // into the text.
        mOriginRichText = mContentTv.getText();
        // Collapse state and max lines are left as they are; the next measure re-cuts the text and
        // redoes control visibility.
        mRelayout = true;
    }

    /**
     * 设置需要显示的内容
     *
     * @param text 需要显示的内容
     */
    public void setRichText(CharSequence text) {
        mSpannableRichContent = new SpannableStringBuilder(); // 构造新的生成器
        // text must be non-null; toString drops any incoming spans before emoji conversion builds
        // new ones.
        appendTextDes(text.toString());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContentTv.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }
        mContentTv.setAutoLinkText(mSpannableRichContent);
        mOriginRichText = mContentTv.getText();
        mRelayout = true;
    }

    /**
     * 设置需要显示的内容
     *
     * @param text 需要显示的内容
     */
    public void setRichText(CharSequence text, boolean colloapsed) {
        // Null or empty input becomes an empty string, which ellipsizeContentText treats as
        // nothing to cut.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        // Unlike the other overloads, the caller's CharSequence itself is stored, not the view's
        // text.
        mOriginRichText = text;
        mContentTv.setAutoLinkText(text, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mContentTv.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        }
        mRelayout = true;
        // When the state is unchanged this does nothing, so max lines keep their current value;
        // mRelayout still makes the next measure re-cut.
        changeCollapse(colloapsed);
    }

    /**
     * 设置需要显示的内容
     *
     * @param text 需要显示的内容
     */
    public void setRichOnlyText(CharSequence text) {
        // mRelayout is not set, so the next measure does not recompute control visibility.
        mContentTv.setAutoLinkOnlyText(text);
        mOriginRichText = text;
    }

    /**
     * get format text-message with emotion and partmessage icon
     * @return
     */
    public CharSequence getRichText() {
        return mOriginRichText;
    }

    /**
     * 添加文本类型的内容
     *
     * @param text textmedia
     */
    private void appendTextDes(String text){
        if (text == null) {
            return;
        }
        // Emoji conversion is sized to the content view's line height; a null result appends
        // nothing.
        CharSequence faceChars = FaceModuleRouter.from(text, mContentTv.getLineHeight());
        if (faceChars != null){
            mSpannableRichContent.append(faceChars);
        }
    }
    /**
     * 添加文本类型的内容
     *
     * @param des textmedia
     */
    private void appendTextDes(final MediaBean des) {
        if (des == null) {
            return;
        }
        appendTextDes(des.getText());
    }

    /**
     * 添加标签类型的内容
     *
     * @param dataSource 需要显示的标签
     * @param desTextLength 标签后跟文本的长度
     */
    private void appendMediaDes(
            final MediaBean dataSource, int desTextLength) {
        if (dataSource == null) {
            return;
        }
        // Example: with content "hello" and a video item whose text is "clip", the builder becomes
        // "hello" + " " + "i clip" + " "; the image span covers "i", the color span covers "clip",
        // and the click span covers "i clip".
        SpannableStringBuilder newSpan = new SpannableStringBuilder();
        // The leading space is added only after existing content, so a tag at the very start has
        // none.
        if (!TextUtils.isEmpty(mSpannableRichContent.toString())) {// 判断内容中是否有数据
            mSpannableRichContent.append(" ");// 为了取得"i"前的空格
        }
        newSpan.append("i");
        newSpan.setSpan(getImageSpan(dataSource.getIconId()),
                newSpan.length() - 1, newSpan.length(), SPAN);// 显示Image
        // A positive length means getText is non-null here, so the caption span offsets are valid.
        if (desTextLength > 0) {
            newSpan.append(" " + dataSource.getText());// 拼接内容,用于如果当前的不是纯富媒体消息,可以显示的内容
            newSpan.setSpan(getRichDesColor(),
                    newSpan.length() - dataSource.getText().length(),
                    newSpan.length(), SPAN);
        }
        // The click span covers the icon and its caption, so tapping either opens the item.
        newSpan.setSpan(new RichTextClickableSpan() {
            @Override
            public void onClick(View widget) {// 响应该标签的点击事件
                // A transparent highlight keeps the tapped tag from showing a selection tint.
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(
                            getResources().getColor(android.R.color.transparent));
                }
                // Ignored after a long press; setting mIconOrLinkClicked stops onClick from also
                // firing the content listener for the same tap.
                if (mOnRichIconClickListener != null && !mTextLongClick) {
                    mIconOrLinkClicked = true;
                    mOnRichIconClickListener.onRichIconClick(dataSource);
                }
            }
        }, 0, newSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableRichContent.append(newSpan);
        // The trailing space keeps two tags next to each other apart.
        mSpannableRichContent.append(" ");// 以空格分离两个标签
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    private void initPopupWindow(Context context){
        // The controller becomes the content view's long-click handler and starts with the current
        // long-click permission.
        mController = new PopupWindowController(context, R.layout.content_textpanel_popwindow);
        mController.setIfCanLongClick(mIfCanLongClick);
        mContentTv.setOnLongClickListener(mController);
        mController.setOnPopWindowListener(new OnBodyTextPanelLongClickListener() {
            @Override
            public void onBodyTextPanelPopupWindowShow() {
                // Blocks the content, tag and link click handlers until the next ACTION_DOWN
                // clears it; dismissing the popup does not clear it.
                BodyTextPanel.this.mTextLongClick = true;
                // The content is tinted while the popup shows, and the dismiss callback sets it
                // back to transparent.
                BodyTextPanel.this.mContentTv.setBackgroundColor(BodyTextPanel.this.getResources()
                        .getColor(R.color.text_panel_on_long_click));
                if (BodyTextPanel.this.mOnBodyTextPanelLongClickListener != null){
                    BodyTextPanel.this.mOnBodyTextPanelLongClickListener.onBodyTextPanelPopupWindowShow();
                }
            }

            @Override
            public void onBodyTextPanelPopupWindowDismiss() {
                // Restores the background but leaves mTextLongClick set; onTouch clears it on the
                // next press.
                BodyTextPanel.this.mContentTv.setBackgroundColor(BodyTextPanel.this.getResources()
                        .getColor(R.color.transparent));
                if (BodyTextPanel.this.mOnBodyTextPanelLongClickListener != null){
                    BodyTextPanel.this.mOnBodyTextPanelLongClickListener.onBodyTextPanelPopupWindowDismiss();
                }
            }
        });
    }

    /**
     * 返回RichText后面接着的文本的颜色
     * @return
     */
    private ForegroundColorSpan getRichDesColor() {
        return new ForegroundColorSpan(mMediaTextColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Available text width is the panel's width from the spec minus the content view's
        // compound padding on left and right.
        int rangeWidth = getExpectWidth(widthMeasureSpec) - mContentTv.getCompoundPaddingLeft()
                - mContentTv.getCompoundPaddingRight();
        boolean isEllipsized = false;
        // A non-positive width skips cutting and the text stays as it is. ellipsizeContentText
        // also returns true for unlimited max lines, so when expanded the control stays visible
        // with collapsedSuffix; collapsed 8-line text with a threshold of 5 is cut and shows
        // expandedSuffix, while 3-line text is not cut and hides the control.
        if (rangeWidth > 0 && ellipsizeContentText(rangeWidth, mContentTv.getMaxLines())){
            isEllipsized = true;
        }

        // mRelayout is consumed once, so later measures leave the control's visibility to
        // onCollapseChanged.
        if (!mShowControlText){
            mControlTv.setVisibility(View.GONE);
        } else if(mRelayout){
            mRelayout = false;
            if (isEllipsized){
                applyControlTvCollapase(mCollapsed);
            } else {
                mControlTv.setVisibility(View.GONE);
            }
        }
        // Children are measured after the content view holds the cut text, so the panel's height
        // matches what is shown.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * In UNSPECIFIED mode the size is clamped to at least 0; in other modes it is returned
     * unchanged.
     */
    private static int getExpectWidth(int widthMeasureSpec) {
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return Math.max(0, specSize);
        }
        return specSize;
    }

    /**
     * 按行数裁剪内容并加上省略符,未限制行数或内容为空时也返回true
     */
    private boolean ellipsizeContentText(int boundingRect, int maxLines){
        // Integer.MAX_VALUE is the expanded max line count set by onCollapseChanged; returning
        // true here keeps the control visible.
        if (maxLines >= Integer.MAX_VALUE || TextUtils.isEmpty(mOriginRichText)){
            return true;
        }
        // Ellipsis suffix chosen by mEllipseStyle.
        CharSequence emptyShow = TextUtilsEx.getDefaultEllipsize(mEllipseStyle);
        boolean textFitCount = TextUtilsEx.textIsFitCount(mContentTv.getPaint(), mOriginRichText, maxLines, boundingRect);
        boolean isEllipsized = false;
        CharSequence reallyTextShow;
        if (textFitCount){
            reallyTextShow = mOriginRichText;
        } else {
            isEllipsized = true;
            // tmpText is then shortened by cutTextTail, one call per loop pass, until tmpText plus
            // the suffix passes textIsFitCount for the same lines and width.
            CharSequence tmpText = TextUtilsEx.cutTextByCount(mContentTv.getPaint(), mOriginRichText, maxLines, boundingRect);
            // With empty ellipsis the loop is skipped and the cut text is shown with no suffix.
            if (mIsEllipsisEmpty){
                textFitCount = true;
            }
            SpannableStringBuilder showSSB = new SpannableStringBuilder();
            if (mIsEllipsisEmpty){
                showSSB.append(tmpText);
            }
            while (!textFitCount){
                tmpText = TextUtilsEx.cutTextTail(tmpText);

                showSSB.clear();
                showSSB.append(tmpText);
                showSSB.append(emptyShow);
                textFitCount = TextUtilsEx.textIsFitCount(mContentTv.getPaint(), showSSB, maxLines, boundingRect);
            }
            reallyTextShow = showSSB;
        }
        // Only the view's text changes; mOriginRichText keeps the full content for the next pass.
        mContentTv.setText(reallyTextShow);
        return isEllipsized;
    }

    /**
     * ico center
     * @param idRes
     * @return
     */
    public CenterImageSpan getImageSpan(int idRes) {
        // Built with the panel's context for the given drawable resource id.
        CenterImageSpan mSpan = new CenterImageSpan(getContext(), idRes);
        return mSpan;
    }

    private void findViews() {
        // Uses the subclass so that releasing a long press is not also reported as a click.
        mContentTv = new TempAutoLinkTextView(mContext);
        mContentTv.setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mContentTv.setClickable(true);
        mContentTv.setOnClickListener(this);
        mContentTv.setOnTouchListener(this);
        setTextSize(DEFAULT_TEXT_SIZE);
        mContentTv.setGravity(Gravity.CENTER_VERTICAL);
        mContentTv.setId(R.id.content_widget_text_content);
        // Applies the color loaded in the constructor, or one set earlier through the int setter.
        setRichTextColor(mContentTvColor);
        mContentTv.setHighlightColor(
                getResources().getColor(android.R.color.transparent));
        // Phone and URL link handling is on by default.
        autoLinkModeEnable(true);

        mControlTv = new TextView(mContext);
        mControlTv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        // Padding values are raw pixels, not dp.
        mControlTv.setPadding(0, 5, 8, 5);
        mControlTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
        mControlTv.setOnClickListener(this);
        mControlTv.setClickable(true);
        mControlTv.setId(R.id.content_widget_text_control);
        mControlTv.setTextColor(suffixColor);

        addView(mContentTv);
        addView(mControlTv);
        // No popup is created in the layout editor.
        if (needClipboard && !isInEditMode()) {
            initPopupWindow(mContext);
        }

        // Applies the initial state: control label, max lines of lineThreshold, the current
        // original text and the listener callback.
        onCollapseChanged(mCollapsed);
    }

    /**
     * Disabling calls addAutoLinkMode with no modes; enabling sets URL, email, phone and selected
     * colors all to mMediaTextColor.
     */
    private void autoLinkModeEnable(boolean enabled) {
        if (mContentTv == null) {
            return;
        }
        if (!enabled) {
            mContentTv.addAutoLinkMode();
        } else {
            mContentTv.addAutoLinkMode(AutoLinkMode.MODE_PHONE,
                    AutoLinkMode.MODE_URL);
            mContentTv.setUrlModeColor(mMediaTextColor);
            mContentTv.setEmailModeColor(mMediaTextColor);
            mContentTv.setPhoneModeColor(mMediaTextColor);
            mContentTv.setSelectedStateColor(mMediaTextColor);
            // The caller's listener runs first; if it returns true the default action is skipped,
            // and that result is passed back.
            mContentTv.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode,
                                                   String matchedText) {
                    // During a long press, taps on links return true and do nothing else.
                    if (mTextLongClick){
                        return true;
                    }
                    // Marks the tap so onClick skips the content listener for this gesture.
                    mIconOrLinkClicked = true;
                    boolean isInterceptor = false;
                    if (mAutoLinkOnClickListener != null) {
                        isInterceptor = mAutoLinkOnClickListener
                                .onAutoLinkTextClick(autoLinkMode, matchedText);
                    }
                    if (!isInterceptor) {
                        if (autoLinkMode == AutoLinkMode.MODE_PHONE) {// 默认拨打电话处理
                            callPhone(matchedText);
                        } else if (autoLinkMode == AutoLinkMode.MODE_EMAIL) {
                            sendEmail(matchedText);
                        } else if (autoLinkMode == AutoLinkMode.MODE_URL) {
                            openuUrl(matchedText);
                        }
                    }

                    return isInterceptor;
                }
            });
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call;
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
     */
    private void callPhone(String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + text));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private void sendEmail(String email) {
        Uri uri = Uri.parse("mailto:" + email);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        getContext().startActivity(intent);
    }

    private void openuUrl(String url) {
        // Any Throwable from parsing the URL or starting the activity, such as no app handling it,
        // is printed and swallowed.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        } catch (Throwable te) {
            te.printStackTrace();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views are created here, or by the one-argument constructor for a panel made in code.
        // Methods that use mContentTv or mControlTv without a null check therefore require one of
        // the two to have run.
        findViews();
    }

    @Override
    public void onClick(View v) {
        // A control tap toggles collapse; a content tap fires the content listener only when
        // neither a tag or link tap nor a long press happened in this gesture.
        if (mControlTv != null && v.getId() == mControlTv.getId()) {
            changeCollapse(!mCollapsed);
        } else if (v.getId() == mContentTv.getId()) {
            if (mOnRichContentClickListener !=null && !mIconOrLinkClicked && !mTextLongClick) {
                mOnRichContentClickListener.onRichContentClick(mSetTextBundle);
            }
        }
    }

    private void changeCollapse(boolean collapsed) {
        // Does nothing when the state is unchanged, so the collapse listener fires only on a real
        // change.
        if (mCollapsed != collapsed) {
            mCollapsed = collapsed;
            onCollapseChanged(collapsed);
        }
    }

    private void onCollapseChanged(boolean collapsed) {
        applyControlTvCollapase(collapsed);

        // Collapsed uses lineThreshold and expanded is unlimited; the full original text is put
        // back so the next measure cuts from the start.
        mContentTv.setMaxLines(collapsed ? lineThreshold : Integer.MAX_VALUE);
        mContentTv.setText(mOriginRichText);
        if (mOnCollapsedChangeListener != null) {
            mOnCollapsedChangeListener.onCollapsedChange(collapsed);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every new gesture starts with both click-blocking flags cleared, before any other
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            mIconOrLinkClicked = false;
            mTextLongClick = false;
        }
        if (needClipboard && mController != null){

            if (event.getAction() == MotionEvent.ACTION_DOWN){
                mDownPointX = (int) event.getRawX();
                mDownPointY = (int) event.getRawY();
                // The raw down point goes to the controller; UP resets it to -1,-1.
                mController.setPosition(mDownPointX, mDownPointY);
            } else if (event.getAction() == MotionEvent.ACTION_UP){
                mController.setPosition(-1, -1);
                mDownPointX = -1;
                mDownPointY = -1;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE){
                disMissPop(event);
            }
        }

        // If this returns false, the content view goes on to handle the event itself under
        // Android's OnTouchListener contract.
        return super.onTouchEvent(event);
    }

    /**
     * 手指移动超过一定距离时关闭弹窗
     * @param event
     */
    private void disMissPop(MotionEvent event) {
        // Runs only while a down point is recorded and the controller exists.
        if (mDownPointX != -1 && mDownPointY != -1 && event != null && mController!= null) {
            // Example: down at (100,200) and move to (104,207) gives dx 4 and dy 7; 7 is above 5,
            // so a showing popup is dismissed.
            boolean isShow = mController.isShowing() && (Math
                    .abs((int) event.getRawX() - mDownPointX) > MOVE_DISTANCE
                    || Math.abs(
                    (int) event.getRawY() - mDownPointY) > MOVE_DISTANCE);
            if (isShow) {
                mController.disMiss();
            }
        }
    }

    /**
     * 给外部设置，表示当前是否可以长按
     * @param canLongClick true:可以长按 false :不能长按
     */
    public void setIfCanLongClick(boolean canLongClick) {
        mIfCanLongClick = canLongClick;
        // Requires mController, which exists only if findViews created the popup.
        mController.setIfCanLongClick(mIfCanLongClick);
    }

    @Override
    public boolean onLongClick(View v) {
        // Always returns false, so it never consumes a long press.
        return false;

    }

    /**
     * 长按之后抬起手指时不再触发点击事件
     */
    private static final class TempAutoLinkTextView extends AutoLinkTextView{
        /**
         * Set by performLongClick and cleared on the next ACTION_DOWN.
         */
        boolean longClickPerformed = false;

        public TempAutoLinkTextView(Context context) {
            super(context);
        }

        public TempAutoLinkTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean performLongClick() {
            // Marks the gesture before the normal long-click handling runs.
            longClickPerformed = true;
            return super.performLongClick();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    longClickPerformed = false;
                    break;
                case MotionEvent.ACTION_UP:
                    // After a long press the UP event is consumed here, so the base view never
                    // turns the release into a click.
                    if (longClickPerformed){
                        return true;
                    }
                    longClickPerformed = false;
                    break;
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * 展开状态改变的监听
     */
    public interface OnCollapsedChangeListener {
        /**
         * Called with the new state whenever onCollapseChanged runs.
         */
        void onCollapsedChange(boolean isCollapsed);
    }

    /**
     * 内容区域点击的监听
     */
    public interface OnRichContentClickListener{
        /**
         * Receives the bundle last passed to a list-based setRichText, which may be null.
         */
        void onRichContentClick(Bundle bundle);
    }

    public interface OnRichIconClickListener {
        /**
         * Receives the tapped tag's MediaBean, whose icon id setRichText has already set.
         */
        void onRichIconClick(MediaBean dataSource);
    }

    public interface OnDispatchListener {
        /**
         * Called for every event that reaches the panel, before normal dispatch.
         */
        void onDisPatch(View view, MotionEvent event);
    }
}
