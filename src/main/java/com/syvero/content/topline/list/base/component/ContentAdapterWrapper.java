/*
 * Joins a list of head components, an optional title row and an inner RecyclerView adapter into
 * one adapter: heads occupy positions 0 to headCount-1, the title row comes next, then the inner
 * items. getGroupBelonged maps a position to its group, and getItemViewType records each returned
 * view type in mViewTypePool so onCreateViewHolder can find the group again; binding goes to the
 * inner adapter or to the head component with the local index. Heads report visibility through
 * mHeadChangeListener, and inner changes arrive through mAdapterObserver, which shifts their
 * positions past the heads and title. RecyclerView asks for a view type before creating a holder
 * for it, which the pool lookup depends on.
 */
package com.syvero.content.topline.list.base.component;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContentAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int GROUP_TYPE_HEAD = 1;
    private static final int GROUP_TYPE_CONTENT_TITLE = 2;
    private static final int GROUP_TYPE_CONTENT = 3;
    private static final int GROUP_TYPE_FOOT = 4;

    /**
     * The pool lookup returns this for a view type that was never recorded, which leads
     * onCreateViewHolder to the empty holder.
     */
    private static final int VIEW_TYPE_EMPTY = 0;

    /**
     * Heads in display order; because they start the list, a component's index here is also its
     * adapter position.
     */
    private final List<AListHeadComponent> mHeadViews = new ArrayList<>(5);
    private RecyclerView.Adapter mInnerAdapter;

    /**
     * Layout of the title row; 0 means no title row, as getTitleCount checks.
     */
    private @LayoutRes
    int mLayoutResId;

    /**
     * Maps each view type returned by getItemViewType to its group. onCreateViewHolder receives
     * only the view type, so it needs this map. Head and title types are layout ids and content
     * types come from the inner adapter. If the same number is put twice, the later put decides
     * the group.
     */
    private final SparseIntArray mViewTypePool = new SparseIntArray();

    /**
     * Registers mAdapterObserver on the adapter passed in, so its change notices are forwarded
     * with shifted positions; null throws IllegalArgumentException.
     */
    public void setInnerAdapter(final RecyclerView.Adapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("InnerAdapter cannot be null.");
        }
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(mAdapterObserver);
    }

    public void addHeadView(final AListHeadComponent component) {
        addHeadView(Collections.singletonList(component));
    }

    /**
     * @param headViews
     */
    public void addHeadView(final List<AListHeadComponent> headViews) {
        // Null entries and components already present are skipped; index counts only newly
        // appended ones, so one insert notice covers the tail. Example: 2 heads present and a list
        // of 3 with one already present gives index 2 and notifyItemRangeInserted(4 - 2, 2), that
        // is (2, 2).
        if (headViews != null) {
            int index = 0;
            for (AListHeadComponent itemView : headViews) {
                if (itemView == null) {
                    continue;
                }
                if (!mHeadViews.contains(itemView)) {
                    itemView.setChangeListener(mHeadChangeListener);
                    mHeadViews.add(itemView);
                    index++;
                }
            }
            if (index > 0) {
                notifyItemRangeInserted(mHeadViews.size() - index, index);
            }
        }
    }

    public void setContentTitle(final @LayoutRes int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public boolean removeHeadView(final AListHeadComponent headView) {
        if (headView == null) {
            return false;
        }
        // Since head index equals adapter position, the found index goes straight to
        // notifyItemRemoved; null or an absent component returns false.
        final int position = mHeadViews.indexOf(headView);
        if (position >= 0) {
            mHeadViews.remove(position);
            notifyItemRemoved(position);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears state without notifying RecyclerView; afterwards getItemCount is 0, since the title
     * row needs content.
     */
    public void onDestroy() {
        mHeadViews.clear();
        mViewTypePool.clear();
        mInnerAdapter = null;
    }

    /**
     * GROUP_TYPE_HEAD 以 viewType 作为布局资源创建。<br/>
     * GROUP_TYPE_CONTENT_TITLE 以 mLayoutResId 创建。<br/>
     * GROUP_TYPE_CONTENT 去 mInnerAdapter 中根据 viewType 创建。<br/>
     * 其余情况创建空的 ViewHolder。<br/>
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Finds which group recorded this view type in getItemViewType; unknown types give
        // VIEW_TYPE_EMPTY.
        final int group = mViewTypePool.get(viewType, VIEW_TYPE_EMPTY);
        switch (group) {
            case GROUP_TYPE_CONTENT_TITLE:
                holder = createDefaultHolder(parent, mLayoutResId);
                break;
            case GROUP_TYPE_CONTENT:
                if (mInnerAdapter != null) {
                    // Content view types are the inner adapter's own numbers, so they are passed
                    // back unchanged.
                    holder = mInnerAdapter.onCreateViewHolder(parent, viewType);
                }
                break;
            case GROUP_TYPE_HEAD:
                // A head's view type is its layout id, so it is inflated directly.
                holder = createDefaultHolder(parent, viewType);
                break;
            case VIEW_TYPE_EMPTY:
            default:
                break;
        }
        // A null from the inner adapter, a 0 layout id or an unknown type all end with a
        // zero-height placeholder, so this method does not return null.
        if (holder == null) {
            holder = createEmptyHolder(parent);
        }

        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is turned back into a group and local index; the title row and positions
        // outside every group have nothing to bind.
        int group = getGroupBelonged(position);
        switch (group) {
            case GROUP_TYPE_CONTENT:
                int index = getContentIndex(position);
                if (mInnerAdapter != null && index >= 0) {
                    mInnerAdapter.onBindViewHolder(holder, index);
                }
                break;
            case GROUP_TYPE_HEAD:
                index = getHeadIndex(position);
                if (index < 0) {
                    break;
                }
                AListHeadComponent component = mHeadViews.get(index);
                if (component != null) {
                    component.onBindViewHolder(holder, index);
                }
                break;
            case GROUP_TYPE_CONTENT_TITLE:
                break;
            case GROUP_TYPE_FOOT:
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position outside every group reports type 0.
        int itemViewType = 0;
        int index;
        int group = getGroupBelonged(position);
        switch (group) {
            case GROUP_TYPE_CONTENT:
                index = getContentIndex(position);
                if (mInnerAdapter != null && index >= 0) {
                    // The inner adapter is asked with the content index: with 2 heads and a title,
                    // position 5 is inner index 2.
                    itemViewType = mInnerAdapter.getItemViewType(index);
                    mViewTypePool.put(itemViewType, GROUP_TYPE_CONTENT);
                }
                break;
            case GROUP_TYPE_HEAD:
                index = getHeadIndex(position);
                if (index < 0) {
                    break;
                }
                AListHeadComponent component = mHeadViews.get(index);
                if (component != null) {
                    // A head's layout id serves as its view type and is recorded as a head type.
                    itemViewType = component.getResId();
                    mViewTypePool.put(component.getResId(), GROUP_TYPE_HEAD);
                }
                break;
            case GROUP_TYPE_CONTENT_TITLE:
                // The title row's layout id is its view type, so its holders never mix with the
                // inner adapter's; the lookup creates it from mLayoutResId.
                itemViewType = mLayoutResId;
                mViewTypePool.put(mLayoutResId, GROUP_TYPE_CONTENT_TITLE);
                break;
            default:
                break;
        }
        return itemViewType;
    }

    @Override
    public int getItemCount() {
        // The title adds 1 only when a layout id is set and the inner adapter has items.
        return getHeadCount() + getContentCount() + getTitleCount();
    }

    public int getHeadCount() {
        return mHeadViews.size();
    }

    public int getTitleCount() {
        if (mLayoutResId == 0) {
            return 0;
        }
        // Example: a layout id set with 0 inner items gives 0, so empty content also hides the
        // title.
        return getContentCount() > 0 ? 1 : 0;
    }

    public int getContentCount() {
        return mInnerAdapter != null ? mInnerAdapter.getItemCount() : 0;
    }

    private int getHeadIndex(int position) {
        final int group = getGroupBelonged(position);
        if (GROUP_TYPE_HEAD == group) {
            // Heads start at position 0, so the position is the index.
            return position;
        } else {
            return -1;
        }
    }

    private int getComponentPosition(AListHeadComponent component) {
        return mHeadViews.indexOf(component);
    }

    private int getContentIndex(int position) {
        final int group = getGroupBelonged(position);
        if (GROUP_TYPE_CONTENT == group) {
            // Example: 2 heads and a shown title put the title at 2, so position 3 gives 3 - 2 - 1
            // = 0.
            return position - getHeadCount() - getTitleCount();
        } else {
            return -1;
        }
    }

    private int getContentPositionInAdapter(final int contentIndex) {
        // Inverse of getContentIndex using the current counts: inner index 0 with 2 heads and a
        // title gives 3.
        return contentIndex + getHeadCount() + getTitleCount();
    }

    /**
     * Checks heads first, then the title at position headCount, then content; past the end it
     * returns -1. Example: 1 head, a title and 3 items give 0 head, 1 title, 2 to 4 content and 5
     * as -1. With no title, position headCount is already content.
     */
    private int getGroupBelonged(int position) {

        final int headCount = getHeadCount();
        if (headCount > 0 && position < headCount) {
            return GROUP_TYPE_HEAD;
        }

        if (getTitleCount() > 0) {
            if (position == headCount) {
                return GROUP_TYPE_CONTENT_TITLE;
            }
        }

        int contentCount = getContentCount();
        int contentIndex = position - headCount - getTitleCount();
        if (contentCount > 0 && contentIndex < contentCount) {
            return GROUP_TYPE_CONTENT;
        }

        return -1;
    }

    private RecyclerView.ViewHolder createDefaultHolder(ViewGroup parent,
                                                        final @LayoutRes int layoutResId) {
        View itemView;
        // A 0 layout id returns null so onCreateViewHolder falls back to the empty holder.
        if (layoutResId != 0) {
            itemView = LayoutInflater.from(parent.getContext()).
                    inflate(layoutResId, parent, false);
        } else {
            return null;
        }
        return new DefaultViewHolder(itemView);
    }

    private RecyclerView.ViewHolder createEmptyHolder(ViewGroup parent) {
        // Full width and zero height, so an unrecognised row takes no space.
        final View itemView = new View(parent.getContext());
        itemView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new DefaultViewHolder(itemView);
    }

    private static final class DefaultViewHolder extends RecyclerView.ViewHolder {
        DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Handles states sent by AListHeadComponent: 0 removes the component from the heads, 1 asks
     * RecyclerView to rebind its row. Components not in the list and other states are ignored.
     */
    private final IComponentChangeListener mHeadChangeListener = new
            IComponentChangeListener<AListHeadComponent>() {

                @Override
                public void onChangeState(AListHeadComponent component, int state) {
                    int position = getComponentPosition(component);
                    if (position < 0) {
                        return;
                    }
                    switch (state) {
                        case 0:
                            // removeHeadView already notifies the removal
                            removeHeadView(component);
                            break;
                        case 1:
                            notifyItemChanged(position);
                            break;
                    }
                }
            };

    /**
     * Translates inner-adapter notices to this adapter's positions by adding the head and title
     * offsets, using the counts the inner adapter reports when it notifies.
     */
    private final RecyclerView.AdapterDataObserver mAdapterObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            // A full inner change may change its count and the title row with it, so the whole
            // list is re-notified.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            positionStart = getContentPositionInAdapter(positionStart);
            notifyItemRangeChanged(positionStart,itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            positionStart = getContentPositionInAdapter(positionStart);
            notifyItemRangeChanged(positionStart,itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            positionStart = getContentPositionInAdapter(positionStart);
            // The first items of an empty content bring the title row in above them.
            if (getTitleCount() > 0 && getContentCount() == itemCount) {
                // Example: 1 head, a title layout and 0 items, then 3 inserted at 0: the start
                // maps to 0 + 1 + 1 = 2, the count equals 3, so the notice becomes 4 rows from 1,
                // covering title and items.
                positionStart--;
                itemCount++;
            }
            notifyItemRangeInserted(positionStart,itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            positionStart = getContentPositionInAdapter(positionStart);
            // Removing the last items takes the title row above them too.
            if (mLayoutResId != 0 && itemCount > 0 && getContentCount() == 0) {
                // Example: 1 head, a title layout and the last 3 items removed from 0: the title
                // count is now 0, so the start maps to 1, the title's old position, and 4 rows are
                // removed.
                itemCount++;
            }
            notifyItemRangeRemoved(positionStart,itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            fromPosition = getContentPositionInAdapter(fromPosition);
            toPosition = getContentPositionInAdapter(toPosition);
            // Both ends get the same head and title offset, and one notifyItemMoved is sent for
            // the shifted pair.
            notifyItemMoved(fromPosition,toPosition);
        }
    };
}
