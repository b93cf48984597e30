/*
 * Shows every FirstPageInfo entry in a single layout with a title, an icon and a background
 * picture. setList swaps in the caller's list and triggers a full refresh. Each bound cell gets a
 * listener that hands its entry to the registered OnItemClickAPP when one is set at click time.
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

public class Type1070Adapter extends RecyclerView.Adapter {
    protected List<FirstPageInfo> list;
    protected Context mContext;
    protected OnItemClickAPP apponclick;
    protected ILoader.Options mOptions;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public Type1070Adapter(Context mContext) {
        list = new ArrayList<FirstPageInfo>();
        this.mContext = mContext;
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the XML root's layout params without
        // adding the view, because RecyclerView adds it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1070, parent, false);
        return new BeanDao(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BeanDao beanDaoA = (BeanDao) holder;
        // position is below list.size(), since getItemCount returns that size uncapped.
        FirstPageInfo fpi = getList().get(position);
        if (fpi != null) {
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                beanDaoA.titleTextview.setText(fpi.getAppTitle());
            } else {
                beanDaoA.titleTextview.setText("");
            }
            String type1070AImage = "";
            if (!TextUtils.isEmpty(fpi.getAppIcon())) {
                type1070AImage = fpi.getAppIcon();
            }
            // The icon goes into typebImage; the picture below is loaded separately into
            // backgroupImage with the same options.
            ImageLoaderFactory.getInstance().loadNet(beanDaoA.typebImage, type1070AImage, mOptions);

            String type1070bImage = "";
            if (!TextUtils.isEmpty(fpi.getAppPic())) {
                type1070bImage = fpi.getAppPic();
            }
            ImageLoaderFactory.getInstance().loadNet(beanDaoA.backgroupImage, type1070bImage, mOptions);
            // The listener captures this entry and replaces whatever listener the recycled view
            // had.
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Null or empty input is ignored and the old contents remain. A non-empty list is stored by
     * reference, not copied.
     */
    public void setList(List<FirstPageInfo> ls) {
        if (ls == null || ls.size() == 0) {
            return;
        }

        list = ls;

        notifyDataSetChanged();
    }

    public List<FirstPageInfo> getList() {
        if (list == null) {
            return null;
        }
        return list;
    }

    /**
     * Reads apponclick only when clicked, so registering it after binding still works.
     */
    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View v) {
            if (fpi != null && apponclick != null) {

                apponclick.onitemClick(fpi);
            }
        }
    }

    /**
     * Caches the three child views once per created holder so binding avoids repeated lookups.
     */
    private class BeanDao extends RecyclerView.ViewHolder {
        private TextView titleTextview;
        private ImageView typebImage;
        private ImageView backgroupImage;

        public BeanDao(View v) {
            super(v);
            titleTextview = (TextView) v.findViewById(R.id.titleTextview);
            typebImage = (ImageView) v.findViewById(R.id.typebImage);
            backgroupImage = (ImageView) v.findViewById(R.id.backgroupImage);
        }
    }
}
