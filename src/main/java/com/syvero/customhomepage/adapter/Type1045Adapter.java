/*
 * Shows each FirstPageInfo entry as a single banner image in a RecyclerView, one row per entry,
 * using the 1045 item layout. setList swaps in the backing list and refreshes the view.
 * onBindViewHolder fetches the entry's picture through the shared image loader and attaches a
 * click listener. That listener forwards the entry to the OnItemClickAPP given to
 * setOnItemClickApp, and it reads that field only when a click happens.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class Type1045Adapter extends RecyclerView.Adapter{
    protected Context mContext;
    /**
     * Starts as an empty list and is later replaced by reference in setList, so within this class
     * it is never null.
     */
    protected List<FirstPageInfo> list;
    protected OnItemClickAPP apponclick;
    protected ILoader.Options mOptions;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public Type1045Adapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1045, parent, false);
        return new BeanDao(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDao beanDao = (BeanDao)holder;
        // The position comes from RecyclerView and stays below getItemCount, so get(position) is
        // in range for the current list.
        FirstPageInfo fpi = getList().get(position);
        // A null entry is skipped, so its holder keeps whatever image and listener it was last
        // bound with.
        if (fpi != null){
            // A null or empty picture URL is turned into the empty string, so the loader is never
            // handed null.
            ImageLoaderFactory.getInstance().loadNet(beanDao.banner, !TextUtils.isEmpty(fpi.getAppPic()) ? fpi.getAppPic() : "", mOptions);
            // A fresh listener is created on each bind and captures this entry, so a click reports
            // the entry the view was last bound to.
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A null or empty list is ignored and the current items stay on screen, so an empty list
     * cannot be used to clear the adapter.
     */
    public void setList(List<FirstPageInfo> infos) {
        if (infos == null) {
            return;
        }
        if (infos.size() == 0){
            return;
        }
        list = infos;
        notifyDataSetChanged();
    }

    public List<FirstPageInfo> getList() {
        if (list == null) {
            return null;
        }
        return list;
    }

    private class OnItemClick implements View.OnClickListener{
        private FirstPageInfo fpi;
        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View v) {
            // With no listener set the click is dropped; a listener set after binding still
            // receives later clicks.
            if (fpi != null && apponclick != null){
                apponclick.onitemClick(fpi);
            }
        }
    }

    private class BeanDao extends RecyclerView.ViewHolder{
        private ImageView banner;

        public BeanDao(View itemView) {
            super(itemView);
            banner = (ImageView) itemView.findViewById(R.id.iv_banner);
        }
    }
}
