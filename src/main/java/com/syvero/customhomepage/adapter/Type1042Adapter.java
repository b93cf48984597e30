/*
 * Binds FirstPageInfo entries into RecyclerView cells that show a title over a background image
 * loaded from the network. Items sit in a list that setList replaces; null or empty input is
 * ignored, and any other input refreshes the whole view. Each bind attaches a click listener that
 * hands the bound item to the OnItemClickAPP registered with setOnItemClickApp, if one is set.
 * Cell size comes from the inflated layout alone.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class Type1042Adapter extends RecyclerView.Adapter {

    /**
     * Created in the constructor, with one gray drawable as both placeholders for every image
     * load.
     */
    protected ILoader.Options mOptions;
    protected OnItemClickAPP apponclick;

    protected Context mContext;
    protected List<FirstPageInfo> list;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public Type1042Adapter(Context mContext) {
        this.mContext = mContext;
        // Starts empty, so getItemCount reports 0 until setList supplies data.
        list = new ArrayList<>();
        this.mContext = mContext;
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1042, parent, false);
        return new BeanDao(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDao bean = (BeanDao) holder;
        // getList returns the stored field, and positions arrive already bounded by getItemCount.
        FirstPageInfo item = getList().get(position);
        if (item != null) {
            // A missing title is written as empty text, clearing the text left by the holder's
            // previous item.
            bean.title.setText(!TextUtils.isEmpty(item.getAppTitle()) ? item.getAppTitle() : "");
            // The picture loads into the background view; a null or empty URL is passed as the
            // empty string.
            ImageLoaderFactory.getInstance().loadNet(bean.ivBackground, !TextUtils.isEmpty(item.getAppPic()) ? item.getAppPic() : "", mOptions);
            // Each bind installs a new listener, so a reused cell reports the item it currently
            // shows.
            holder.itemView.setOnClickListener(new OnItemClick(item));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<FirstPageInfo> list) {
        // Null or empty input leaves the previous list in place and skips the refresh.
        if (list == null || list.size() == 0) {
            return;
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public List<FirstPageInfo> getList() {
        if (list == null) {
            return null;
        }
        return list;
    }

    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View view) {
            // A tap before setOnItemClickApp has been called does nothing.
            if (fpi != null && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
        }
    }

    /**
     * Finds the title and background image views once per inflated cell, so binding does not
     * search the view tree again.
     */
    private class BeanDao extends RecyclerView.ViewHolder {
        private ImageView ivBackground;
        private TextView title;

        public BeanDao(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.titleTextview);
            ivBackground = (ImageView) view.findViewById(R.id.iv_background);
        }
    }


}
