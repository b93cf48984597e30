/*
 * Keeps the data list and two optional listeners. onCreateViewHolder inflates whatever layout the
 * subclass returns for each view type and wires the item view's click and long-click to those
 * listeners. Positions are read from the holder at click time, not captured at creation, so
 * recycled or moved rows report their current index. The list is never null, because the
 * constructor and replaceList swap null for an empty list.
 */
package com.welreren.toon.view.alphabetical;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类：子类给出每种viewType的布局并在onBindViewHolder里填数据。
 * 条目点击与长按交给AdapterView的监听（parent参数为null）。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;

    protected List<T> mList;

    private AdapterView.OnItemClickListener mOnItemClickListener;

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        mContext = context;
        // The caller's list is stored, not copied, so later edits to it change what this adapter
        // reports.
        mList = list != null ? list : new ArrayList<T>();
    }

    public abstract int onCreateViewLayoutID(int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the item the parent's layout
        // params without adding it; RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can return NO_POSITION while the item is being removed or
                // data is pending; such clicks are dropped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // AdapterView listeners expect an AdapterView, but there is none here, so null
                    // is passed; listeners must not use that argument.
                    mOnItemClickListener.onItemClick(null, v, position, getItemId(position));
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returns false when no listener is set or the position is gone, so the long press
                // is not consumed.
                return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && mOnItemLongClickListener.onItemLongClick(null, v, position, getItemId(position));
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        // Out-of-range positions, including NO_POSITION (-1), return null instead of throwing.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 换成新的数据并刷新
     */
    public void replaceList(List<T> list) {
        // notifyDataSetChanged rebinds every row, since the old and new lists are not compared.
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    public void replaceItem(T item, int position) {
        if (position >= 0 && position < mList.size()) {
            // Indices outside 0..size-1 are silently ignored. set replaces in place, so the stored
            // list must support set.
            mList.set(position, item);
            notifyItemChanged(position);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }
}
