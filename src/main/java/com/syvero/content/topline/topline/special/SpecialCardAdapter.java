/*
 * Binds sub-category names into grid cells that act as single-choice toggles. The adapter keeps
 * the id of the selected category. A click toggles that id and rebinds every cell, so only cells
 * whose id matches show as selected. The click is then forwarded to the listener given at
 * construction.
 */
package com.syvero.content.topline.topline.special;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.bean.SpecialSubCategoryItem;
import com.welreren.content.business.util.ContentSkinUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialCardAdapter extends RecyclerView.Adapter {

    private List<SpecialSubCategoryItem> list;
    private Context mContext;
    /**
     * Id of the selected sub-category, or null when none is. It is compared with TextUtils.equals,
     * so a null id on an item also matches a null selection.
     */
    private String categoryId;
    private OnSpecialCardClickListener mSpecialCardClickListener;

    public SpecialCardAdapter(Context context, OnSpecialCardClickListener specialCardClickListener) {
        mContext = context;
        mSpecialCardClickListener = specialCardClickListener;
        this.list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_topline_special_header, parent, false);

        return new SHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SHolder sHolder = (SHolder) holder;
        final SpecialSubCategoryItem categoryBean = list.get(position);

        sHolder.name.setText(categoryBean.getSubCategoryName());

        // A selector drawable is fetched and set on every bind, so each cell's background can
        // follow its own selected state.
        Drawable drawableSelector = ContentSkinUtil.getDrawableSelector("topline_special_header_item_selector", "mainColor", "color_f2f2f4");
        sHolder.name.setBackground(drawableSelector);

        if (TextUtils.equals(categoryId, categoryBean.getSubCategoryId())) {
            sHolder.name.setSelected(true);
        } else {
            sHolder.name.setSelected(false);
        }

        sHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击以后切换效果
                if (TextUtils.equals(categoryId, categoryBean.getSubCategoryId())) {
                    setCategoryId(null);
                } else {
                    setCategoryId(categoryBean.getSubCategoryId());
                }
                if (mSpecialCardClickListener != null) {
                    mSpecialCardClickListener.onClick(v, categoryBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<SpecialSubCategoryItem> list) {
        // A null list becomes an empty one, so onBindViewHolder never sees null after this call.
        // The list is kept by reference, not copied.
        this.list = list == null ? new ArrayList<SpecialSubCategoryItem>() : list;
        notifyDataSetChanged();
    }


    /**
     * 设置选中的分类
     *
     * @param categoryId
     */
    private void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        // A full refresh is needed because changing the selection can also deselect a cell other
        // than the one clicked.
        notifyDataSetChanged();
    }

    private class SHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public SHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.choose_item);
        }
    }

}
