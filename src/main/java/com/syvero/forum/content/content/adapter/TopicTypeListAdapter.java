/*
 * Shows a list of topic types as RecyclerView rows, each with a name, a divider and a sort icon
 * whose visibility is one adapter-wide flag. The list is replaced whole through updateTypeList or
 * edited one row at a time by addOneItem and delOneItem, and each change triggers a full
 * notifyDataSetChanged. Each bind attaches fresh click and long-click handlers that forward the
 * row's bean, or for the sort icon the ViewHolder itself, to listeners set beforehand. An unset
 * listener leaves a click doing nothing and a long-click returning false. Skin colours and font
 * scaling are reapplied on every bind.
 */
package com.syvero.forum.content.content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.forum.content.content.contract.TopicTypeManageContract;
import com.syvero.forum.content.content.listener.TopicTypeItemClickListener;
import com.syvero.forum.content.content.listener.TopicTypeItemLongClickListener;
import com.syvero.forum.content.content.listener.TopicTypeSortIconLongClickListener;
import com.syvero.forum.utils.FontConvertUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 碎片化帖子类型适配器
 */

public class TopicTypeListAdapter extends RecyclerView.Adapter<TopicTypeListAdapter.TopicTypeViewHolder> {

    //适配器显示的帖子类型列表
    private List<TopicTypeListBean> mTypeList;

    //是否显示排序icon
    private boolean mIsSortIconVisable;

    //自身ItemView长按监听
    private TopicTypeItemLongClickListener mItemLongClickListener;

    //排序icon长按监听
    private TopicTypeSortIconLongClickListener mSortIconLongClickListener;

    //基本点击监听
    private TopicTypeItemClickListener mItemClickListener;

    public TopicTypeListAdapter(Context context, TopicTypeManageContract.Presenter presenter) {
        // The list starts empty and is non-null from here on, since updateTypeList puts a new
        // ArrayList in place of null.
        mTypeList = new ArrayList<>();
    }

    @Override
    public TopicTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.forum_content_item_topic_type, parent, false);
        // The background colour is set once per created view from the skin, while the text and
        // divider colours are refreshed on each bind.
        view.setBackgroundColor(SkinColorConfig.getSkinColor("list_background_color"));
        TopicTypeViewHolder holder = new TopicTypeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TopicTypeViewHolder holder, int position) {
        // position must lie within mTypeList. The bean is captured final so the handlers below
        // report the item bound here, and each rebind replaces them.
        final TopicTypeListBean bean = mTypeList.get(position);
        holder.mTypeName.setText(bean.getClassifyName());
        // The flag is read at bind time, so a change made through setSortIconVisable shows only on
        // rows bound after it, such as after the next notifyDataSetChanged.
        if(mIsSortIconVisable) {
            holder.mSortImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mSortImageView.setVisibility(View.GONE);
        }
        holder.mTypeName.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        holder.vDivider.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        // These sizes are assigned after the ViewHolder constructor's own font and icon sizing, so
        // on a bound row they replace it: text in dip from key DX1 with base 16, and an icon 37
        // wide and 24 high under key DX3.
        holder.mTypeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealIntValue("DX1", 16));
        holder.mSortImageView.getLayoutParams().width = FontConvertUtil.getRealIntValue("DX3", 37);
        holder.mSortImageView.getLayoutParams().height = FontConvertUtil.getRealIntValue("DX3", 24);

        holder.itemView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                doOnClick(bean);
            }
        });

        // Returning false when no listener is set leaves the long press unconsumed, so Android may
        // still deliver the ordinary click when the finger lifts.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return doOnLongClick(bean);
            }
        });
        // Passes the ViewHolder rather than the bean, so the listener works with the row's view
        // and its adapter position.
        holder.mSortImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(mSortIconLongClickListener != null) {
                    return mSortIconLongClickListener.onSortIconLongClick(holder);
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTypeList != null ? mTypeList.size() : 0;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later addOneItem and delOneItem edit
     * that same list, which must therefore support add and remove. Null is treated as an empty
     * list.
     */
    public void updateTypeList(List<TopicTypeListBean> typeList) {
        if(typeList == null) {
            this.mTypeList = new ArrayList<>();
        } else {
            this.mTypeList = typeList;
        }
        notifyDataSetChanged();
    }

    public void addOneItem(TopicTypeListBean data) {
        // Appends at the end, and the whole list is redrawn rather than reporting a single
        // insertion.
        mTypeList.add(data);
        notifyDataSetChanged();
    }

    /**
     * Removes every entry whose classifyId equals the deleted id, so duplicates all go. The
     * Iterator's remove avoids the ConcurrentModificationException that removing inside a for-each
     * would raise. With no match the list stays unchanged but is still redrawn. output must be
     * non-null.
     */
    public void delOneItem(DelTypeItemOutput output) {
        long delId = output.getClassifyId();
        Iterator<TopicTypeListBean> iterator = mTypeList.iterator();
        while(iterator.hasNext()) {
            TopicTypeListBean data = iterator.next();
            if(data.getClassifyId() == delId) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag and triggers no redraw, so the caller has to follow with a data change
     * notification before bound rows update.
     */
    public void setSortIconVisable(boolean isVisable) {
        this.mIsSortIconVisable = isVisable;
    }

    private boolean doOnLongClick(TopicTypeListBean data) {
        if(mItemLongClickListener != null) {
            return mItemLongClickListener.onLongClick(data);

        } else {
            return false;
        }
    }


    private void doOnClick(TopicTypeListBean data) {
        if(mItemClickListener != null) {
            mItemClickListener.onClick(data);
        }
    }

    /**
     * Null is ignored here and in the two setters below, so once a listener is set it cannot be
     * cleared through them.
     */
    public void setSortIconLongClickListener(TopicTypeSortIconLongClickListener listener) {
        if(listener!= null) {
            mSortIconLongClickListener = listener;
        }
    }

    public void setItemLongClickListener(TopicTypeItemLongClickListener listener) {
        if(listener != null) {
            mItemLongClickListener = listener;
        }
    }

    public void setItemClickListener(TopicTypeItemClickListener listener) {
        if(listener != null) {
            mItemClickListener = listener;
        }
    }

    class TopicTypeViewHolder extends RecyclerView.ViewHolder {

        //类型名
        TextView mTypeName;

        //排序icon
        ImageView mSortImageView;

        //分割线
        View vDivider;

        public TopicTypeViewHolder(View itemView) {
            super(itemView);

            mTypeName = (TextView)itemView.findViewById(R.id.forumcontent_item_topic_type_tv_name);
            vDivider = itemView.findViewById(R.id.v_divider_topic);
            mSortImageView = (ImageView) itemView.findViewById(R.id.forum_content_adapter_sort_icon);
            setFontMultiple(mTypeName, 15f, "DX1");
            // The dimen_37 value is passed as height and dimen_24 as width, following
            // setImageViewMultiple's (height, width) parameter order.
            setImageViewMultiple(mSortImageView, "DX1", ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_37), ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_24));
        }
    }

    /**
     * Converts the dp size to pixels, lets FontConvertUtil scale it by the key, then converts back
     * to dp for setTextSize. For example, 15 dp on a density-3 screen becomes 45 px before
     * scaling. A null view, a non-positive size or a non-positive scaled result leaves the text
     * size untouched.
     */
    private void setFontMultiple(TextView textView, float originText, String notchKey) {
        if (textView == null || originText <= 0) {
            return;
        }
        float dp2PxFontSize = ScreenUtils.dp2px(originText);
        float realTextValue = FontConvertUtil.getRealFloatValue(notchKey, dp2PxFontSize);
        if (realTextValue > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(realTextValue));
        }
    }

    /**
     * The cast requires the ImageView's parent to be a RelativeLayout, otherwise it throws
     * ClassCastException. The int casts truncate the scaled floats, so 36.9 becomes 36.
     */
    private void setImageViewMultiple(ImageView imageView, String notchKey, float height, float width) {
        if (imageView == null) {
            return;
        }
        float realHeight = FontConvertUtil.getRealFloatValue(notchKey, height);
        float realWidth = FontConvertUtil.getRealFloatValue(notchKey, width);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.height = (int) realHeight;
        layoutParams.width = (int) realWidth;
        imageView.setLayoutParams(layoutParams);
    }
}
