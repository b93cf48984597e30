/*
 * Shared base for the headline list item binders: it keeps the context and news item, puts a
 * throttled click handler on the item view, and gives subclasses helpers to call while binding. A
 * click on a special-topic item opens the special page. Any other item goes through
 * toToplineDetail, which marks the item read, opens the detail page and then logs the click.
 * bindTitle puts an image header chosen by tag type before the title and colors it from the stored
 * read state, so the read mark made on click shows the next time the title is bound.
 */
package com.syvero.content.topline.topline.binder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.common.provider.ContentToplineProvider;
import com.syvero.content.topline.detail.TopLineDetailRouter;
import com.syvero.content.topline.topline.ToplinePreferencesUtil;
import com.syvero.content.topline.topline.bean.ExtInfoBean;
import com.syvero.content.topline.topline.bean.ToplineNewsItemBean;
import com.syvero.content.topline.utils.ToplineBuriedPointUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.widget.text.span.CenterImageSpan;

public abstract class ToplineBaseBinder extends BaseBinder<ToplineNewsItemBean> {

    /**
     * 标题头显示类型，专题
     */
    public static final int SHOW_TYPE_SPECIAL = 1;
    /**
     * 标题头显示类型，热点
     */
    public static final int SHOW_TYPE_HOT = 2;
    private static final int PARTIAL_UPDATE_TEXT = 1;
    private Context mContext;
    private ToplineNewsItemBean mBean;
    /**
     * Shared image options for subclass thumbnails. The default image stands in for an empty URL,
     * while loading and on failure. Results are cached in memory and on disk, scaled to the view
     * exactly, and decoded as RGB_565, which uses two bytes per pixel instead of four.
     */
    public ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder().showImageForEmptyUri(R.drawable.icon_topline_default_image)
            .showImageOnLoading(R.drawable.icon_topline_default_image).showImageOnFail(R.drawable.icon_topline_default_image)
            .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ToonImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

    public ToplineBaseBinder(Context context, ToplineNewsItemBean data) {
        super(data);
        this.mContext = context;
        this.mBean = data;
    }

    @Override
    public ToplineNewsItemBean getItemBean() {
        return mBean;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int offPosition) {

        //设置条目点击事件
        if (holder == null || holder.itemView == null) {
            return;
        }

        holder.itemView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The bean is read at click time, so a null item makes the click do nothing.
                if (mBean == null) {
                    return;
                }
                // Special-topic items open their topic page by content id and are neither marked
                // read nor logged. Every other tag type, including hot, goes to the detail page
                // and is logged.
                if (mBean.getTagType() == SHOW_TYPE_SPECIAL) {
                    Activity activity = CommonUtil.getActivity(v);
                    new ContentToplineProvider().openSpecialActivity(activity, mBean.getContentId());
                } else {
                    toToplineDetail(v);
                    ToplineBuriedPointUtil.onNewsClick(mBean.getContentId(), mBean.getTitle());
                }
            }
        });
    }

    /**
     * toToplineDetail
     *
     * @param v View
     */
    public void toToplineDetail(View v) {
        // Needs an Activity found from the clicked view. Without one, or without a bean, nothing
        // is signalled, marked or opened.
        Activity activity = CommonUtil.getActivity(v);
        if (activity == null || mBean == null) {
            return;
        }
        // Sends change code 1, the same value as PARTIAL_UPDATE_TEXT, before marking the item
        // read. The stored read state is what setTitleColor checks to switch to the read color.
        notifyBinderChange(1);
        ToplinePreferencesUtil.getInstance().markRead(mBean.getContentId());
        // The current login id goes to the detail page as its feed id, along with the item's file
        // URL and content id.
        String feedId = LoginUtils.getInstance().getId();
        TopLineDetailRouter.openDetail(activity, mBean.getFileUrl(), mBean.getContentId(), feedId, null);
    }

    @Override
    public boolean isRemoved() {
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
    }

    /**
     * bindTitle
     *
     * @param titleView TextView
     */
    protected void bindTitle(TextView titleView) {
        if (titleView == null) {
            return;
        }
        // A null bean hides the title.
        if (mBean == null) {
            titleView.setVisibility(View.GONE);
            return;
        }

        // When the tag type has a header, it is put before the title text in one spannable, so the
        // image and the words share a line.
        CharSequence header = getTitleHeader(mBean.getTagType());
        if (header != null) {
            SpannableStringBuilder span = new SpannableStringBuilder();
            span.append(header).append(mBean.getTitle());
            titleView.setText(span);
        } else {
            titleView.setText(mBean.getTitle());
        }

        // The color is keyed by content id, the same id that markRead stores on click.
        setTitleColor(titleView, mBean.getContentId());
    }

    /**
     * bindSource
     *
     * @param sourceView TextView
     */
    protected void bindSource(TextView sourceView) {
        if (sourceView == null) {
            return;
        }
        if (mBean == null) {
            sourceView.setVisibility(View.GONE);
            return;
        }

        // Both start empty, so a missing ext info ends with a hidden view. Example: source "A" and
        // category "B" give "A·B"; an empty source with category "B" gives "B"; source "A" with an
        // empty category stays "A"; both empty hide the view.
        String source = "";
        String category = "";
        ExtInfoBean extInfoBean = mBean.getExtInfo();
        if (extInfoBean != null) {
            source = extInfoBean.getSource();
            category = extInfoBean.getCategory();
            if (TextUtils.isEmpty(source)) {
                source = category;
            } else {
                if (!TextUtils.isEmpty(category)) {
                    //来源与分类用中间点连接
                    source += "·" + category;
                }
            }
        }

        // Visibility is set both ways because a recycled view may still carry the state of an
        // earlier item.
        if (TextUtils.isEmpty(source)) {
            sourceView.setVisibility(View.GONE);
        } else {
            sourceView.setText(source);
            sourceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取标题前面显示的展示块
     *
     * @param tagType int
     * @return CharSequence
     */
    protected CharSequence getTitleHeader(int tagType) {
        CenterImageSpan span = null;
        // Only SHOW_TYPE_SPECIAL and SHOW_TYPE_HOT have a header image, both sized 28 by 16 dp.
        // Any other tag type returns null and the title is shown alone.
        if (tagType == SHOW_TYPE_SPECIAL) {
            span = new CenterImageSpan(mContext, R.drawable.icon_topline_special, ScreenUtils.dp2px(28), ScreenUtils.dp2px(16));
        } else if (tagType == SHOW_TYPE_HOT) {
            span = new CenterImageSpan(mContext, R.drawable.icon_topline_hot, ScreenUtils.dp2px(28), ScreenUtils.dp2px(16));
        }

        if (span != null) {
            // The image span covers only the '#' at index 0, so the image replaces that character
            // and the trailing space keeps a gap before the title.
            Spannable spannable = new SpannableString("# ");
            spannable.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannable;
        }

        return null;
    }

    /**
     * 设置标题的颜色
     *
     * @param titleView TextView
     * @param feedId String
     */
    protected void setTitleColor(TextView titleView, String feedId) {
        if (titleView == null) {
            return;
        }
        // Read items get the readed color and unread ones get c12. One of the two is always set,
        // so a recycled view never keeps an earlier item's color.
        if (ToplinePreferencesUtil.getInstance().isReaded(feedId)) {
            titleView.setTextColor(ResourcesUtils.getColor(titleView.getContext(), R.color.topline_item_readed));
        } else {
            titleView.setTextColor(ResourcesUtils.getColor(titleView.getContext(), R.color.c12));
        }
    }
}
