/*
 * Binds the header row above the recommended items: it colors the root, the top tab line, the
 * separator and the label from the current skin, then enlarges the label font once per view. It
 * keeps no state of its own; the bean given to the constructor only goes to the base class.
 */
package com.syvero.forum.content.detail.binder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.utils.FontConvertUtil;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.util.ScreenUtils;

public class ForumContentDetailRecommendTabBinder extends AContentDetailBinder {

    public ForumContentDetailRecommendTabBinder(IContentDetailItemBean iContentDetailItemBean) {
        super(iContentDetailItemBean);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int listSize) {
        if (holder == null) {
            return;
        }
        final View rootLayout = holder.findViewById(R.id.ll_item_recommend);
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        }
        final View tabLine = holder.findViewById(R.id.top_tab_line);
        if (tabLine != null) {
            tabLine.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor_dark"));
        }
        final TextView textView = holder.getTextView(R.id.detail_recommend_tab);
        // Without the label the method stops here, so the separator color and font scaling are
        // skipped while the background and tab line are already colored.
        if (textView == null) {
            return;
        }
        View lineView = holder.findViewById(R.id.recomment_tab_line);
        if (lineView != null) {
            lineView.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        }
        textView.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        // The tag marks a label already scaled; it is set after scaling so a recycled holder is
        // not scaled again.
        if (textView.getTag(R.id.font_size_tag) == null) {
            setFontSize(textView);
            textView.setTag(R.id.font_size_tag, 1);
        }
    }

    private void setFontSize(TextView textView) {
        if (textView != null) {
            float dirTextSize = textView.getTextSize();
            // Reads the current size in pixels, scales it with the DX2 setting, then converts back
            // to dp because setTextSize is given COMPLEX_UNIT_DIP.
            float textSize = FontConvertUtil.getRealFloatValue("DX2", dirTextSize);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(textSize));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_item_recommend_tab;
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }
}
