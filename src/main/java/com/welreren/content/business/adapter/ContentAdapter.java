/*
 * Drives a RecyclerView from an ordered list of ContentBinder items, each of which supplies its
 * own layout and does its own binding. The list index is the adapter position, and the binder's
 * layout resource id is the view type that onCreateViewHolder inflates. Every bind also stamps the
 * holder with the parent position set from outside. The mutating methods change the list first and
 * then send the matching range notification, so the positions RecyclerView is told about match the
 * list contents.
 */
package com.welreren.content.business.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.interfaces.ContentBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 公用Adapter, 使用时与{@link ContentBinder}一同使用
 */

public class ContentAdapter<T extends ContentBinder<?>> extends RecyclerView.Adapter<ContentViewHolder> {

    private final static int ROOT_PARENT_POSITION = -1;   //默认根为RootAdapter, 因为为-1;如果有上级时, 需要客户端调方法设置

    private final static int NOTIFY_START_POSITION = 0;     //全局或部分数据变换时,角标初始位置

    private int mParentPosition = ROOT_PARENT_POSITION;     //记录上级位置

    private final List<T> mBinders = new ArrayList<>(7);    //存储binder

    @Override
    public int getItemViewType(int position) {
        return mBinders.get(position).getLayoutResId(); //布局id作为viewtype
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, so it is inflated directly; binders that
        // share a layout share one view type and one pool of recycled holders.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ContentViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        onBindViewHolderInner(holder, position, NOTIFY_START_POSITION);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            //为空时，则全部更新
            onBindViewHolderInner(holder, position, NOTIFY_START_POSITION);
        } else {
            for (Object payload : payloads) {
                //根据payload对itemView进行局部更新
                int i = payload instanceof Integer ? (Integer)payload :
                        NOTIFY_START_POSITION;

                // An Integer payload is passed on as payloadPosition, and any other payload falls
                // back to 0, the same value a full bind uses. Each payload in the batch therefore
                // causes one binder call.
                onBindViewHolderInner(holder, position, i);
            }
        }
    }

    private void onBindViewHolderInner(ContentViewHolder holder, int position, int payloadPosition) {
        mBinders.get(position).onBindViewHolder(holder, position, payloadPosition);
        // Runs after every bind, full or partial, so each bind refreshes the holder's parent
        // position from mParentPosition.
        holder.setParentPosition(mParentPosition);
    }

    @Override
    public int getItemCount() {
        return mBinders.size();
    }

    /**
     * @Description: viewHolder回收时, 释放资源或者缓存数据
     */
    @Override
    public void onViewRecycled(ContentViewHolder holder) {
        super.onViewRecycled(holder);
        if (mBinders == null) {
            return;
        }

        // getAdapterPosition can be -1 (no position) for a holder already detached from the data,
        // so this range check skips the binder call instead of indexing out of bounds.
        int adapterPos = holder.getAdapterPosition();
        if (adapterPos < NOTIFY_START_POSITION || adapterPos >= mBinders.size()) {
            return;
        }

        ContentBinder innerBinder = mBinders.get(adapterPos);
        if (innerBinder != null) {
            innerBinder.onRecycleViewHolder(holder);
        }
    }

    /**
     * @Description: 设置上级的角标, 以便客户端先内部的viewHolder中获取改变的position
     */
    public void setParentAdapterPosition(int parentPos) {
        mParentPosition = parentPos;
    }

    public void setBinders(List<T> binders) {
        if (binders == null) {
            return;
        }
        if (mBinders == null) {
            return;
        }
        int originSize = mBinders.size();
        //先清空
        mBinders.clear();
        // Removal is notified for the old count before insertion for the new one. For 3 old and 5
        // new binders this sends removed(0, 3) and then inserted(0, 5).
        notifyItemRangeRemoved(NOTIFY_START_POSITION, originSize);
        //添加
        mBinders.addAll(binders);
        notifyItemRangeInserted(NOTIFY_START_POSITION, mBinders.size());
    }

    public void appendBinders(List<T> binders) {
        if (binders == null) {
            return;
        }
        if (mBinders == null) {
            return;
        }
        int originSize = mBinders.size();
        //添加
        mBinders.addAll(binders);
        // The new block starts at the old size. Appending 2 binders to a list of 4 notifies
        // inserted(4, 2).
        notifyItemRangeInserted(originSize, binders.size());
    }

    public void insertBinders(int position, List<T> binders) {
        if (binders == null || binders.size() <= 0) {
            return;
        }
        if (mBinders == null) {
            return;
        }
        // position may equal the current size, which appends at the end. Any value outside 0..size
        // is ignored without a notification.
        if (position < 0 || position > mBinders.size()) {
            return;
        }
        //插入
        mBinders.addAll(position, binders);
        notifyItemRangeInserted(position, binders.size());
    }
    /**
     * 从{@param fromPosition}开始, 将后面的数据替换
     */
    public void replaceBinderAfter(int fromPosition, List<T> binders) {
        if (binders == null || binders.size() <= 0) {
            return;
        }
        if (mBinders == null) {
            return;
        }
        if (fromPosition < 0 || fromPosition > mBinders.size()) {
            return;
        }
        //从开始位置都位置的数据都添加, 先remove, 再insert
        int originSize = mBinders.size();
        // Clearing the subList view removes the tail in place. With 5 binders, fromPosition 2 and
        // 3 new ones, items 2..4 are removed, the new three land at 2..4, and the adapter is told
        // removed(2, 3) then inserted(2, 3). A fromPosition equal to size removes nothing and acts
        // as an append.
        mBinders.subList(fromPosition, mBinders.size()).clear();
        //添加
        mBinders.addAll(fromPosition, binders);
        notifyItemRangeRemoved(fromPosition, originSize - fromPosition);
        notifyItemRangeInserted(fromPosition, binders.size());
    }

    public void insertBinder(int position, T binder) {
        if (binder == null)
            return;
        if (mBinders == null) {
            return;
        }
        if (position < 0 || position > mBinders.size()) {
            return;
        }
        mBinders.add(position, binder);
        notifyItemInserted(position);
    }

    public T remove(int position) {
        if (mBinders == null) {
            return null;
        }
        T item = null;
        if (position >= 0 && position < mBinders.size()) {
            item = mBinders.remove(position);
            // An out-of-range position returns null. notifyItemRemoved is sent only when the
            // removed entry is non-null.
            if (item != null) {
                notifyItemRemoved(position);
            }
        }
        return item;
    }

    public final ContentBinder<?> getBinder(int position) {
        // Unlike remove, this does no range check, so an invalid position throws
        // IndexOutOfBoundsException from the list.
        return mBinders.get(position);
    }

    public final int indexOf(ContentBinder binder) {
        // The lookup uses equals on the stored binders and returns -1 when the binder is absent.
        return mBinders.indexOf(binder);
    }
}
