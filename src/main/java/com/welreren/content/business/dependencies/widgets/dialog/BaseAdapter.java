/*
 * Generic list adapter base that holds a data list and reuses row views through holder objects.
 * getView asks the subclass for a holder only when there is no convertView, tags the holder's root
 * view with it, and on reuse reads it back from that tag. It then sets the holder's position and
 * lets the subclass bind the item. Holders cache child views by id.
 */
package com.welreren.content.business.dependencies.widgets.dialog;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<E,V extends BaseAdapter.ToonBaseHolder> extends android.widget.BaseAdapter {
    private List<E> listData;
    private Context mContext;

    public BaseAdapter(Context context, List<E> data) {
        this.mContext = context;
        this.listData = data;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 刷新ListData
     *
     * @param listData
     */
    public void refreshListData(List<E> listData, boolean isNeedClear) {
        // With isNeedClear, the list object held until now is emptied before the new reference
        // replaces it, which also empties it for any other holder of that list.
        if (isNeedClear)
            this.listData.clear();
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void addListData(E listData) {
        this.listData.add(listData);
        notifyDataSetChanged();
    }

    public void remove(int position, boolean isNeedNotify) {
        listData.remove(position);
        if (isNeedNotify)
            notifyDataSetChanged();
    }

    public void insert(E object, int position, boolean isNeedNotify) {
        listData.add(position, object);
        if (isNeedNotify)
            notifyDataSetChanged();
    }

    /**
     * 获取Data
     */
    public List<E> getAdapterData() {
        return listData;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public E getItem(int position) {
        // Returns null when there is no list or the entry is null; a position outside the list
        // still throws from List.get.
        return listData != null && listData.get(position) != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        V holder;
        if (convertView == null) {
            holder = createViewHolder(position, parent);
            // A subclass must return a holder with a non-null root view, otherwise a
            // NullPointerException is thrown and the row is not built.
            if (holder == null || holder.getParentView() == null)
                throw new NullPointerException("createViewHolder不能返回null或view为null的实例");
            holder.getParentView().setTag(holder);
        } else {
            // Reuse relies on every convertView having come from this method, so its tag is a
            // holder of type V.
            holder = (V) convertView.getTag();
        }
        holder.setPosition(position);
        bindViewHolder(holder, position, getItem(position));
        return holder.getParentView();
    }

    protected abstract V createViewHolder(int position, ViewGroup parent);

    protected abstract void bindViewHolder(V holder, int position, E item);

    public static class ToonBaseHolder {
        private SparseArray<View> viewCache = new SparseArray<>();
        private View parentView;
        private int position = -1;

        public ToonBaseHolder(View view) {
            parentView = view;
        }

        public View getParentView() {
            return parentView;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * The first lookup for an id searches the root view and stores the result, and later
         * lookups return the stored view. The cast to R is unchecked, so a wrong target type fails
         * at the caller's assignment.
         */
        public <R> R getView(@IdRes int viewId) {
            View v = viewCache.get(viewId);
            if (v == null) {
                v = parentView.findViewById(viewId);
                viewCache.put(viewId, v);
            }
            return (R) v;
        }

    }

}
