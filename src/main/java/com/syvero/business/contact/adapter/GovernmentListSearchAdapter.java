/*
 * Binds TNPFeed search results into rows that show a title and a subtitle, and can colour the part
 * of the title that matches the current search text. Callers set the search text and the highlight
 * switch through setSearchOption, or the switch alone through setSearchHighLight, and onBind reads
 * both for each row it binds.
 */
package com.syvero.business.contact.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.syvero.phoenix.R;
import com.welreren.toon.adapter.internal.BaseAdapter;
import com.welreren.toon.adapter.internal.ItemHolder;
import com.welreren.toon.router.provider.feed.TNPFeed;
import com.welreren.toon.view.ShapeImageView;

import java.util.List;

/**
 * 政务单位列表搜索适配器
 */
public class GovernmentListSearchAdapter extends BaseAdapter<TNPFeed> {
    private Context mContext;
    protected boolean mSearchHighLight;
    protected String mSearchContent;

    /**
     * Sets both values together, which the highlighting needs; setSearchHighLight alone keeps
     * whatever search text was set last.
     */
    public void setSearchOption(boolean highLight, String searchContent) {
        this.mSearchHighLight = highLight;
        this.mSearchContent = searchContent;
    }

    public void setSearchHighLight(boolean mSearchHighLight) {
        this.mSearchHighLight = mSearchHighLight;
    }

    public GovernmentListSearchAdapter(Context context, List<TNPFeed> list) {
        super(context, list, R.layout.item_government_list_search);
        mContext = context;
    }

    @Override
    public void onBind(ItemHolder holder, TNPFeed item, int position, int type) {
        ShapeImageView ivAvatar = (ShapeImageView) holder.getView(R.id.siv_government_avatar_image);
        TextView tvName = (TextView) holder.getView(R.id.tv_government_name);
        TextView tvSubtitle = (TextView) holder.getView(R.id.tv_government_subtitle);
        tvName.setText(item.getTitle());
        // The plain title is set first, so the row still shows the title when highlighting is off
        // or the search text is empty.
        if (mSearchHighLight) {
            changeTextColor(item.getTitle(), tvName);
        }
        String subTitle = item.getSubtitle();
        // A null or empty subtitle is shown as an empty string, so a reused row does not keep an
        // earlier item's subtitle.
        tvSubtitle.setText(TextUtils.isEmpty(subTitle) ? "" : subTitle);

    }

    /**
     * Colours only the first match of mSearchContent in the title, using R.color.guide_blue.
     * indexOf is case-sensitive, so searching "road" leaves "Road Office" uncoloured and sets the
     * plain text.
     */
    private void changeTextColor(String content, TextView childView) {
        ForegroundColorSpan color = new ForegroundColorSpan(mContext.getResources().getColor(R.color.guide_blue));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        if (TextUtils.isEmpty(mSearchContent)) {
            return;
        }
        int index = content.indexOf(mSearchContent);
        if (index == -1) {
            childView.setText(content);
        } else {
            // The span runs from the match index for the length of the search text, end exclusive,
            // so "Water Bureau" searched with "Bureau" colours indices 6 to 12.
            spannableStringBuilder.setSpan(color, index, index + mSearchContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            childView.setText(spannableStringBuilder);
        }
    }
}
