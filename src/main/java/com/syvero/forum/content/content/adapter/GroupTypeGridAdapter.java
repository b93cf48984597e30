/*
 * Shows topic category names in a RecyclerView grid and reports taps through a single listener.
 * updateTypeList copies the given types into mAllTypeList and picks the shown list: either all of
 * them, or the first five plus a null entry that binds as a "more" cell with an arrow icon. A tap
 * on any cell passes that cell's entry to the listener, so the "more" cell reports null.
 */
package com.syvero.forum.content.content.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 类型列表（话题组定置顶那个）adapter
 */

public class GroupTypeGridAdapter extends RecyclerView.Adapter<GroupTypeGridAdapter.MyViewHolder> {

    /**
     * The number of types shown before the "more" cell; the same value also sets the 5 dp gap
     * between the "more" label and its arrow.
     */
    private int five = 5; // 展示类型的数量
    private List<TopicTypeListBean> mTypeList = new ArrayList<>(); // 要展示的类型列表
    private List<TopicTypeListBean> mAllTypeList = new ArrayList<>(); // 所有的类型列表
    private OnItemClickListener mOnItemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_content_item_grid_type, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mTypeList == null) return;
        final TopicTypeListBean mTopicTypeListBean = mTypeList.get(position);
        if (mTopicTypeListBean == null) {
            // A null entry is the "more" cell: it gets the fixed label and an arrow at its end.
            holder.mTypeName.setText(R.string.content_group_type_grid_more);
            Drawable dra = AppContextUtils.getAppContext().getResources().getDrawable(R.drawable.content_jump_arrow_icon);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first.
            dra.setBounds(0, 0, dra.getMinimumWidth(), dra.getMinimumHeight());
            holder.mTypeName.setCompoundDrawables(null, null, dra, null);
            holder.mTypeName.setCompoundDrawablePadding(ScreenUtils.dp2px(five));
        } else {
            holder.mTypeName.setText(mTopicTypeListBean.getClassifyName());
            // Drawables are cleared because a recycled holder may have shown the "more" cell
            // before.
            holder.mTypeName.setCompoundDrawables(null, null, null, null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener!=null){
                    // The entry captured at bind time is passed on, null for the "more" cell, so
                    // the listener receives null in that case.
                    mOnItemClickListener.onclick(mTopicTypeListBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTypeList != null ? mTypeList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTypeName;

        MyViewHolder(View itemView) {
            super(itemView);
            mTypeName = itemView.findViewById(R.id.tv_forum_content_type_name);
        }
    }

    /**
     * 设置要展示的类型列表
     *
     * @param typeList
     */
    public void updateTypeList(List<TopicTypeListBean> typeList) {
        if (typeList == null) {
            typeList = new ArrayList<>();
        }
        // The adapter keeps its own copy, so the caller's list is left as it was.
        mAllTypeList.clear();
        mAllTypeList.addAll(typeList);
        // With 7 or more types, the first 5 plus a "more" cell are shown (6 cells). With exactly
        // 6, all are shown. subList is a view, so adding null also inserts it at index 5 of
        // mAllTypeList, the adapter's own copy.
        if (mAllTypeList.size() > five + 1) {
            // For example, 8 types give a shown list of types 0 to 4 plus null, 6 cells in all,
            // while mAllTypeList grows to 9 entries.
            mTypeList = mAllTypeList.subList(0, five);
            mTypeList.add(null);
        } else {
            mTypeList = mAllTypeList;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置recyclerView点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only one listener is kept; a new one replaces it, and null stops tap reporting.
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onclick(TopicTypeListBean item);
    }

}
