/*
 * Binds ContactListOutput search results into the not-yet-added unit row layout, showing only the
 * unit name and, when enabled, colouring its first match of the search text. setSearchOption sets
 * the highlight switch and the search text together, while setSearchHighLight toggles only the
 * switch and keeps the last text.
 */
package com.syvero.business.contact.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.syvero.business.contact.bean.ContactListOutput;
import com.syvero.phoenix.R;
import com.welreren.toon.adapter.internal.BaseAdapter;
import com.welreren.toon.adapter.internal.ItemHolder;

import java.util.List;

/**
 * 政务单位列表搜索适配器
 */
public class GovernmentUnitSearchAdapter extends BaseAdapter<ContactListOutput> {
    private Context mContext;
    protected boolean mSearchHighLight;
    protected String mSearchContent;

    public void setSearchOption(boolean highLight, String searchContent){
        this.mSearchHighLight = highLight;
        this.mSearchContent = searchContent;
    }

    public void setSearchHighLight(boolean mSearchHighLight) {
        this.mSearchHighLight = mSearchHighLight;
    }

    public GovernmentUnitSearchAdapter(Context context, List<ContactListOutput> list) {
        // Uses the same row layout as GovernmentUnitAdapter, but binds only the name view and
        // attaches no click handling.
        super(context,list, R.layout.item_government_not_add_unit);
        mContext = context;
    }

    @Override
    public void onBind(ItemHolder holder, ContactListOutput item, int position, int type) {
        TextView tvName = (TextView) holder.getView(R.id.tv_add_government_unit_name);
        // The name is set before any highlighting, so with highlighting off or an empty search
        // text the row shows the plain name.
        tvName.setText(item.getName());
        if (mSearchHighLight) {
            changeTextColor(item.getName(), tvName);
        }
    }
    
    /**
     * Colours the match with R.color.mainColor. For the name "Water Bureau" and the search
     * "Bureau", the span covers indices 6 to 12, end exclusive.
     */
    private void changeTextColor(String content, TextView childView) {
        ForegroundColorSpan color = new ForegroundColorSpan(mContext.getResources().getColor(R.color.mainColor));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        if (TextUtils.isEmpty(mSearchContent)) {
            return;
        }
        // indexOf is case-sensitive and finds only the first occurrence, so a term that appears
        // twice is coloured once.
        int index = content.indexOf(mSearchContent);
        if (index == -1) {
            childView.setText(content);
        } else {
            spannableStringBuilder.setSpan(color, index, index + mSearchContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            childView.setText(spannableStringBuilder);
            }
    }
}
