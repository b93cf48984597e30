/*
 * Binds the header block of a content detail page. It applies the skin background and title
 * colour, shows the title text, and builds a subtitle and publish time from the bean's ext info
 * list. It also builds a forum-name/classify-name tag row with click handlers. onBindViewHolder
 * paints the container, then bindTitle looks up the child views, keeps the tag-row views in fields
 * and calls setListener, whose click handlers read those fields and the bean. setForumName and
 * obtainFeedInfo share mCacheForumName with the forum-name view.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.content.utils.ForumContentAssist;
import com.syvero.forum.content.lib.content.bean.ExtInfo;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTitleBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.utils.FontConvertUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.widgets.text.CenterImageSpan;
import com.welreren.content.business.dependencies.widgets.text.SelectableTextView;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.interfaces.ContentBinder;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.util.ScreenUtils;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ContentDetailTitleBinder extends AContentDetailBinder {
    private ContentDetailTitleBean mTitleBean;
    private TextView mForumNameView;
    private LinearLayout mForumNameLlt;
    private ImageView mClassifyNamePoint;
    private TextView mClassifyName;
    /**
     * Forum name last written by setForumName; obtainFeedInfo compares it with the text currently
     * displayed.
     */
    private String mCacheForumName = null;
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * The bean is kept only when it is a ContentDetailTitleBean; otherwise mTitleBean stays null
     * and bindTitle returns without touching any view. recommendId is not stored.
     */
    public ContentDetailTitleBinder(String recommendId, IContentDetailItemBean dataBean) {
        super(dataBean);
        mCacheForumName = null;
        if (dataBean instanceof ContentDetailTitleBean) {
            this.mTitleBean = (ContentDetailTitleBean) dataBean;
        }

    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int index) {
        if (holder == null) {
            return;
        }
        // The container is recoloured on every bind, but bindTitle is called even when the
        // container is missing and then returns on its own null check.
        View titleParent = holder.findViewById(R.id.content_detail_title_ll);
        if (null != titleParent) {
            int skinColor = SkinColorConfig.getSkinColor("backgroundColor");
            titleParent.setBackgroundColor(skinColor);
        }
        bindTitle(titleParent);
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
    }

    /**
     * Besides storing the listener through the superclass, this notifies it at once with this
     * binder and 0, so attaching a listener itself reports a content change.
     */
    @Override
    public void setChangedListener(ContentBinder.ChangedListener<IContentDetailItemBean> changedListener) {
        super.setChangedListener(changedListener);
        if (changedListener != null) {
            changedListener.onContentChanged(this, 0);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_title;
    }

    private void bindTitle(View titleView) {
        if (null == mTitleBean || null == titleView) {
            return;
        }
        SelectableTextView title = (SelectableTextView) titleView.findViewById(R.id.content_detail_title);
        // The tag-row views go into fields because setListener and setForumName use them outside
        // this method.
        mForumNameView = (TextView) titleView.findViewById(R.id.content_detail_forum_name);
        mForumNameLlt = (LinearLayout) titleView.findViewById(R.id.content_item_foum_tag_linear);
        mClassifyName = (TextView) titleView.findViewById(R.id.content_item_forum_type_name);
        mClassifyNamePoint = (ImageView) titleView.findViewById(R.id.content_item_forum_tag_cut_point);
        TextView subTitle = (TextView) titleView.findViewById(R.id.content_detail_src);
        TextView publishTime = (TextView) titleView.findViewById(R.id.content_detail_date);
        int skinColor = SkinColorConfig.getSkinColor("text_main_color");
        title.setTextColor(skinColor);

        // setFontSize scales the view's current size, so running it on every rebind would compound
        // the scaling; the font_size_tag marker on the container limits it to the first bind of
        // each recycled view.
        if (titleView.getTag(R.id.font_size_tag) == null) {
            setFontSize(title);
            titleView.setTag(R.id.font_size_tag, 1);
        }

        // A null or empty title hides the view instead of leaving a blank line; a non-empty one is
        // also made selectable and enabled.
        if (!TextUtils.isEmpty(mTitleBean.getText())) {
            title.setVisibility(View.VISIBLE);
            title.setTextIsSelectable(true);
            title.setEnabled(true);
            title.setText(mTitleBean.getText());
        } else {
            title.setVisibility(View.GONE);
        }

        List<ExtInfo> extInfo = mTitleBean.getExtInfo();
        if (null != extInfo) {
            String subTitleFmt = titleView.getResources().getString(R.string.content_rich_item_sub_title);
            // The subtitle needs the first two entries; with only one entry the subtitle view
            // keeps whatever text it had.
            if (extInfo != null && extInfo.size() > 1) {
                String string = String.format(subTitleFmt, extInfo.get(0).getContent(), extInfo.get(1).getContent());
                // When the formatted string begins or ends with the " · " separator, every
                // occurrence of it is removed and the result trimmed, so no dangling dot shows at
                // either edge.
                if (!(string.startsWith(" · ") || string.endsWith(" · "))) {
                    subTitle.setText(string);
                } else {
                    subTitle.setText(string.replace(" · ", "").trim());
                }
            }
            // The third entry, when present, is the publish time; with two or fewer entries the
            // date view is hidden.
            if (extInfo != null && extInfo.size() > 2) {
                publishTime.setVisibility(View.VISIBLE);
                publishTime.setText(extInfo.get(2).getContent());
            } else {
                publishTime.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(mTitleBean.getGroupName())) {
            mForumNameView.setVisibility(View.VISIBLE);
            mForumNameView.setText(mTitleBean.getGroupName());
        } else {
            mForumNameView.setVisibility(View.GONE);
        }

        // The dot between the two names is shown only when both are present; with a classify name
        // but no group name the dot keeps whatever visibility it had.
        if (TextUtils.isEmpty(mTitleBean.getClassifyName())) {
            mClassifyNamePoint.setVisibility(View.GONE);
            mClassifyName.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(mTitleBean.getGroupName())) {
                mClassifyNamePoint.setVisibility(View.VISIBLE);
            }
            mClassifyName.setVisibility(View.VISIBLE);
            mClassifyName.setText(mTitleBean.getClassifyName());
        }
        // The whole tag row is hidden only when both names are empty; a group name alone keeps the
        // row visible with the classify part hidden.
        if (TextUtils.isEmpty(mTitleBean.getClassifyName()) && TextUtils.isEmpty(mTitleBean.getGroupName())) {
            mForumNameLlt.setVisibility(View.GONE);
        } else {
            mForumNameLlt.setVisibility(View.VISIBLE);
        }
        // Listeners are reattached on each bind, replacing those set on the same views by the
        // previous bind.
        setListener();

        title.setText(mTitleBean.getText());
    }

    private void setListener() {
        // The activity is read once here and captured by both handlers, so a click uses the
        // activity that was current at bind time, not at click time.
        Activity activity = AppContextUtils.getCurrentActivity();
        if (null != mClassifyName && null != mTitleBean) {
            mClassifyName.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // Identity and classify ids are turned into strings by concatenation before
                    // being passed.
                    ForumContentAssist.openGroupTopicTypeActivity(activity, 3,
                            getFeedId(), mTitleBean.getForumId(), mTitleBean.getIdentityNew() + "",
                            mTitleBean.getClassifyName(), mTitleBean.getClassifyId() + "");
                }
            });
        }

        if (null != mForumNameView && null != mTitleBean) {
            mForumNameView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    new ForumProvider().toForumMainActivity_1(activity, mTitleBean.getForumId(), "", 0);
                }
            });
        }
    }

    /**
     * Returns the logged-in user's id, which the classify click passes in the feed id position.
     */
    public String getFeedId() {
        return LoginUtils.getInstance().getId();
    }

    private void setFontSize(TextView titleView) {
        if (titleView != null) {
            // The text size is read in pixels, mapped through FontConvertUtil with the "DX4" key,
            // then converted back to dp and applied as a DIP size.
            float textSize = titleView.getTextSize();
            float sFontSize = FontConvertUtil.getRealFloatValue("DX4", textSize);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(sFontSize));
        }
    }

    private void setHotAndEliteIcon(TextView textView, boolean isHot, boolean isElite) {
        if (textView == null || null == mTitleBean || null == AppContextUtils.getAppContext() ||
                null == AppContextUtils.getAppContext().getResources()) {
            return;
        }

        // Later checks overwrite earlier ones: hot alone gives the hot icon, elite alone the
        // essential icon, both the combined icon, and neither leaves 0 and the plain title.
        int resId = 0;
        if (isHot) {
            resId = R.drawable.icon_content_hot;
        }

        if (isElite) {
            resId = R.drawable.icon_content_essential;
        }

        if (isHot && isElite) {
            resId = R.drawable.icon_content_essential_and_hot;
        }

        if (resId == 0) {
            textView.setText(mTitleBean.getText());
        } else {
            SpannableStringBuilder text = new SpannableStringBuilder();
            // A single space at index 0 is the placeholder the image span draws over, so the span
            // covers exactly [0, 1) and the title follows it.
            text.append(" ");
            CenterImageSpan imageSpan = getImageSpan(resId);
            text.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(mTitleBean.getText());
            textView.setText(text);
        }
    }

    private CenterImageSpan getImageSpan(int resId) {
        return new CenterImageSpan(AppContextUtils.getAppContext(), resId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
            // Nulling the field makes a second onDestroy call skip this block.
            compositeSubscription = null;
        }
    }

    private void obtainFeedInfo(String forumId) {
        // Returns early when there is no forum id, no bound name view, or when the name cached by
        // setForumName already matches the displayed text.
        if (TextUtils.isEmpty(forumId) || null == mForumNameView) {
            return;
        }

        if (!TextUtils.isEmpty(mCacheForumName) &&
                TextUtils.equals(mCacheForumName, mForumNameView.getText())) {
            return;
        }
    }

    private void setClassifyNameOnClickListener(final TNPFeed tnpFeed) {
        if (null == mClassifyName || null == tnpFeed || null == mTitleBean) {
            return;
        }
        mClassifyName.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
            }
        });
    }

    private void setForumName(TNPFeed tnpFeed) {
        // A feed without a title leaves the name view as bindTitle set it.
        if (null == mForumNameView || null == tnpFeed ||
                TextUtils.isEmpty(tnpFeed.getTitle())) {
            return;
        }
        // The title is cached so obtainFeedInfo can tell the displayed name came from this feed;
        // the row and name view are forced visible even if bindTitle hid them.
        mCacheForumName = tnpFeed.getTitle();
        mForumNameLlt.setVisibility(View.VISIBLE);
        mForumNameView.setVisibility(View.VISIBLE);
        mForumNameView.setText(mCacheForumName);
        mForumNameView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
            }
        });
    }
}
