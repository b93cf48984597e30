/*
 * Extends the generic detail adapter so that a partial rebind whose first payload is "title"
 * redraws only the title text and its optional leading icon, not the whole row. An empty payload
 * list, any other first payload, or a holder without the title view falls back to the base
 * adapter's full bind. The icon is drawn as an image span laid over one leading space.
 */
package com.syvero.forum.content.detail;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTitleBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailAdapter;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.widgets.text.CenterImageSpan;
import com.welreren.content.business.dependencies.widgets.text.SelectableTextView;
import com.welreren.content.business.holder.ContentViewHolder;

import java.util.List;

/**
 * 社区内容详情adapter
 */
public class ForumContentDetailAdapter extends AContentDetailAdapter {

    /**
     * Payload to pass with RecyclerView's notifyItemChanged(position, payload) to reach the
     * title-only path; only the first payload is compared against it, using equals.
     */
    public static String REFRESH_TITLE_BINDER = "title";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // By RecyclerView's contract, no payloads means a full bind is required.
        if (payloads == null || payloads.size() == 0){
            super.onBindViewHolder(holder, position, payloads);
            return;
        }

        if (payloads.get(0).equals(REFRESH_TITLE_BINDER)){
            //只刷新部分
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            SelectableTextView textView = (SelectableTextView) viewHolder.findViewById(R.id.content_detail_title);
            if (textView == null){
                super.onBindViewHolder(holder, position, payloads);
                return;
            }

            // Binders are indexed by adapter position. If the bean there is not a title bean,
            // nothing is redrawn and the view keeps its old text.
            IContentDetailItemBean itemBean = detailItemBinders.get(position).getItemBean();
            if (itemBean instanceof ContentDetailTitleBean) {
                ContentDetailTitleBean detailTitleBean = (ContentDetailTitleBean) itemBean;
                // A null flag counts as false and only the value 1 counts as set; for example,
                // isHot 1 with isEssential null shows the hot icon alone.
                setHotAndEliteIcon(detailTitleBean, textView, detailTitleBean.getIsHot() != null && detailTitleBean.getIsHot() == 1 ? true : false,
                        detailTitleBean.getIsEssential() != null && detailTitleBean.getIsEssential() == 1 ? true : false);
            }
        }else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Rebuilds the whole title text; it does nothing when the view, bean, app context or resources
     * are missing.
     */
    private void setHotAndEliteIcon(ContentDetailTitleBean titleBean, TextView titleTextView, boolean isHot, boolean isElite){
        if (titleTextView != null && titleBean != null && AppContextUtils.getAppContext() != null){
            Resources resources = AppContextUtils.getAppContext().getResources();
            if (resources == null){
                return;
            }
            // 0 means no icon, in which case the title is set as plain text with no leading space.
            int hotAndEliteIconId = 0;
            if (isHot){
                //热贴
                hotAndEliteIconId = R.drawable.icon_content_hot;
            }
            if (isElite){
                //精华
                hotAndEliteIconId = R.drawable.icon_content_essential;
            }
            // Checked last so that the combined icon overrides the two single icons assigned
            // above.
            if (isHot && isElite){
                //热贴 精华
                hotAndEliteIconId = R.drawable.icon_content_essential_and_hot;
            }

            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            if (hotAndEliteIconId != 0){
                spannableBuilder.append(" ");
                // The span covers only the placeholder space at index 0 to 1. The title is
                // appended after it, so the icon always sits before the text.
                spannableBuilder.setSpan(getImageSpan(hotAndEliteIconId), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableBuilder.append(titleBean.getText());
            titleTextView.setText(spannableBuilder);
        }
    }

    private CenterImageSpan getImageSpan(int resourceId) {
        return new CenterImageSpan(AppContextUtils.getAppContext(), resourceId);
    }
}
