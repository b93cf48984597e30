/*
 * Binds a shared-item row in a content detail list: a comment text with highlighted URL and phone
 * links, an icon image, and an original-title panel. The constructor keeps the
 * ContentDetailShareBean and feed id, and onBindViewHolder looks up the views and fills them from
 * that bean. Taps on the container, image and title panel all reach onClick, which hands the
 * resolved activity, bean and feedId to openShareLink. The listeners set in setListener share the
 * isOnLongClick flag: a touch-down clears it, a long press sets it, and the link-click handler
 * reads it to drop a link click that ends a long press.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.forum.R;
import com.syvero.forum.bean.OpenAppInfo;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailShareBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.util.CommonUtils;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.content.business.dependencies.widgets.text.AutoLinkMode;
import com.welreren.content.business.dependencies.widgets.text.AutoLinkOnClickListener;
import com.welreren.content.business.dependencies.widgets.text.AutoLinkTextView;
import com.welreren.content.business.dependencies.widgets.text.BodyTextPanel;
import com.welreren.content.business.dependencies.widgets.text.TelLinkPopupWindow;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.util.ResourcesUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentDetailShareBinder extends AContentDetailBinder implements View.OnClickListener {
    private static final String TOON_TOPIC_FLAG = "toon://topic/articleDetail";
    private static final String TOON_TRENDS_FLAG = "toon://trends/detail";
    private static final String TOON_FLAG = "toon://group/groupContentDetail";

    private static final String VALUE_TRENDS = "动态";
    private static final String KEY_FORUM_ID = "forumId";
    private static final String KEY_CONTENT_ID = "contentId";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_OPERATOR_FEED_ID = "operatorFeedId";
    /**
     * Stays null when the constructor receives a bean of another type; onBindViewHolder then stops
     * after the skin background is applied, and the helper methods return early.
     */
    private ContentDetailShareBean bean;
    /**
     * Feed id given at construction; it is passed to openShareLink on taps and placed in the
     * OpenAppInfo built for URL clicks.
     */
    private String feedId;
    //长按时置为true，用于忽略随后的链接点击
    private boolean isOnLongClick = false;

    public ContentDetailShareBinder(IContentDetailItemBean bean, String feedId) {
        super(bean);
        // The instanceof test already rejects null, and a bean of another type leaves the field
        // null instead of throwing ClassCastException.
        if (bean != null && bean instanceof ContentDetailShareBean) {
            this.bean = (ContentDetailShareBean) bean;
        }
        this.feedId = feedId;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, final int position, int type) {
        if (holder == null)
            return;
        // The background is set before the bean check, so a row with no share bean still follows
        // the skin colour.
        View rootView = holder.findViewById(R.id.content_comment_parent);
        if (rootView != null) {
            rootView.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        }
        AutoLinkTextView title = (AutoLinkTextView) holder.findViewById(R.id.content_detail_binder_share_title);
        LinearLayout container = (LinearLayout) holder.findViewById(R.id.content_detail_binder_share_container);
        ImageView image = (ImageView) holder.findViewById(R.id.content_detail_binder_share_image);
        BodyTextPanel panel = (BodyTextPanel) holder.findViewById(R.id.content_detail_binder_share_origin_title);

        // The views are looked up first, but nothing is filled or wired when no share bean was
        // captured.
        if (null == bean)
            return;

        // Fills the comment text with emoji and link highlighting, then attaches the touch,
        // long-press and link-click handlers that share isOnLongClick.
        setAutoLinkTextView(title);
        setListener(title);

        // The icon path is turned into an HTTP URL before loading; option is a display
        // configuration field of the base binder.
        ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(bean.getIcon()), image, option);

        //标题显示
        panel.setAutoLinkModeEnable(false);
        panel.setNeedClipboard(false);
        panel.setCollapsed(false);
        panel.setEllipseStyle(2);
        panel.setRichText(bean.getTitle());
        panel.setLineThreshold(1);
        panel.setRichTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        panel.setTextSize(14);
        // The container, image and title panel all use this binder as their click listener, and
        // onClick maps each of their ids to the same openShareLink call.
        container.setClickable(true);
        container.setOnClickListener(this);
        image.setClickable(true);
        image.setOnClickListener(this);
        panel.setClickable(true);
        panel.setOnClickListener(this);


    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_share;
    }

    @Override
    public void onClick(View v) {
        // Each of the three ids leads to the same call, and a view with any other id is ignored;
        // the activity is resolved from the tapped view's context.
        if (v.getId() == R.id.content_detail_binder_share_container) {
            openShareLink(CommonUtils.getActivity(v.getContext()), bean, feedId);
        } else if (v.getId() == R.id.content_detail_binder_share_image) {
            openShareLink(CommonUtils.getActivity(v.getContext()), bean, feedId);
        } else if (v.getId() == R.id.content_detail_binder_share_origin_title) {
            openShareLink(CommonUtils.getActivity(v.getContext()), bean, feedId);
        }
    }

    private void setAutoLinkTextView(AutoLinkTextView title) {
        if (title == null || bean == null) {
            return;
        }
        // URL and phone matches share one highlight colour, which is also used for the pressed
        // state.
        int color = ResourcesUtils.getColor(AppContextUtils.getAppContext(), R.color.content_rich_icon_text);
        title.addAutoLinkMode(AutoLinkMode.MODE_URL, AutoLinkMode.MODE_PHONE);
        title.setUrlModeColor(color);
        title.setPhoneModeColor(color);
        title.setSelectedStateColor(color);
        // Selectable text allows long-press selection, which is why setListener tracks long
        // presses separately from link clicks.
        title.setTextIsSelectable(true);
        title.setEnabled(true);
        //解析内容中的表情
        title.setAutoLinkText(getEmojiText(bean.getCommentContent(), title.getLineHeight()));
    }

    private void setListener(AutoLinkTextView textPanel) {
        if (textPanel == null || bean == null) {
            return;
        }
        // Returning false leaves the long press unconsumed, so the view's own long-press handling,
        // such as text selection, still runs; only the flag is recorded.
        textPanel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isOnLongClick = true;
                return false;
            }
        });
        textPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each new gesture begins with ACTION_DOWN, which clears a flag left by an earlier
                // long press; returning false lets the view handle the touch normally.
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    isOnLongClick = false;
                }
                return false;
            }
        });

        textPanel.setClickable(true);
        textPanel.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
            @Override
            public boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                // A link under a long press is consumed without action, so selecting text does not
                // also trigger the link.
                if (isOnLongClick) {
                    return true;
                }
                if (autoLinkMode == AutoLinkMode.MODE_URL) {
                    // For a URL match, a scheme is inserted into the matched text and an
                    // OpenAppInfo is built carrying feedId, the sharer's feed id and that URL.
                    String url = UrlUtils.insertScheme(matchedText);
                    OpenAppInfo openAppInfo = new OpenAppInfo(feedId, bean.getSharerFeedId(), null, null, url, null, null, true, 0);
                    openAppInfo.visitType = 1;
                    openAppInfo.registerType = 4;
                    openAppInfo.beVisitFeedId = feedId;
                    openAppInfo.appId = "";
                } else if (autoLinkMode == AutoLinkMode.MODE_PHONE) {
                    TelLinkPopupWindow popWindow = new TelLinkPopupWindow(textPanel.getContext());
                    // The pop-up is anchored to the first child of the activity's content root and
                    // receives the number with a tel: prefix.
                    ViewGroup root = (ViewGroup) ((Activity) textPanel.getContext()).findViewById(android.R.id.content);
                    if (root != null) {
                        popWindow.showAsDropDown("tel:" + matchedText, root.getChildAt(0));
                    }
                }
                // Returning true reports the click as handled in every branch, including the
                // ignored long-press case.
                return true;
            }
        });
    }

    public void openShareLink(Activity activity, ContentDetailShareBean closeCommentBean, String feedId) {
    }


    /**
     * Adds an operatorFeedId entry to the first brace block in url, and returns url unchanged when
     * it has no braces. The non-greedy pattern stops at the first closing brace. Example: url
     * x?p={"a":1} with feedId 9 matches {"a":1}; the closing brace is cut off and the new pair
     * appended, and replaceFirst turns each backslash-quote into a quote, giving
     * x?p={"a":1,"operatorFeedId":"9"}.
     */
    private String appendParams(String url, String feedId) {
        Pattern pattern = Pattern.compile("\\{(.*?)\\}");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            String res = matcher.group();
            if (res != null && res.length() > 1) {
                res = res.substring(0, res.length() - 1) + ",\\\"" + KEY_OPERATOR_FEED_ID + "\\\":\\\"" + feedId + "\\\"" + "}";
                url = matcher.replaceFirst(res);
            }
        }
        return url;
    }

}
