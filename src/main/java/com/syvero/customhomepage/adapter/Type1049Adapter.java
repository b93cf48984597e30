/*
 * Shows FirstPageInfo entries in a RecyclerView as items with an image, a title and a subtitle,
 * using the 1049 item layout. Images load through the shared image loader with gray drawable
 * options built in the constructor. The list comes from setList. The group id and name set
 * alongside it are passed with every click to the three-argument onitemClick of the
 * OnItemClickAPP.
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

public class Type1049Adapter extends RecyclerView.Adapter {
    protected Context mContext;
    protected List<FirstPageInfo> list;
    protected OnItemClickAPP apponclick;
    /**
     * Read at click time rather than at bind time, so any change takes effect for every item; both
     * are null until their setters are called.
     */
    private String groupId;
    private String groupName;

    protected ILoader.Options mOptions;
    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public Type1049Adapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
        this.mContext = mContext;

        // The same gray drawable fills both option slots for every image this adapter loads.
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);

    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item layout's root layout params are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1049, null);
        return new BeanDaoA(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDaoA beanDaoA = (BeanDaoA) holder;
        // The position is within getItemCount, and within this class the list is never null.
        FirstPageInfo fpi = getList().get(position);
        if (fpi != null) {
            // A null or empty text becomes the empty string, so a rebound holder never shows the
            // previous entry's title or subtitle.
            beanDaoA.titleTextview.setText(!TextUtils.isEmpty(fpi.getAppTitle()) ? fpi.getAppTitle() : "");
            beanDaoA.subtitleTextview.setText(!TextUtils.isEmpty(fpi.getAppSubTitle()) ? fpi.getAppSubTitle() : "");
            // The entry's picture URL, or the empty string if it is empty, is loaded into the
            // image view.
            ImageLoaderFactory.getInstance().loadNet(beanDaoA.typebImage, !TextUtils.isEmpty(fpi.getAppPic()) ? fpi.getAppPic() : "", mOptions);
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }
    }

    @Override
    public int getItemCount() {
        // Relies on list being non-null, which holds inside this class because setList rejects
        // null.
        return list.size();
    }

    /**
     * Null or empty input is ignored and the old items stay; a non-null list is kept by reference.
     */
    public void setList(List<FirstPageInfo> infos) {
        if (infos == null) {
            return;
        }
        if (infos.size() == 0) {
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

    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View v) {
            if (fpi != null && apponclick != null) {
                // Passes the entry along with the group id and name as they stand at click time.
                apponclick.onitemClick(fpi, groupId, groupName);
            }
        }
    }

    private class BeanDaoA extends RecyclerView.ViewHolder {
        private ImageView typebImage;
        private TextView titleTextview;
        private TextView subtitleTextview;

        public BeanDaoA(View itemView) {
            super(itemView);
            typebImage = (ImageView) itemView.findViewById(R.id.typebImage);
            titleTextview = (TextView) itemView.findViewById(R.id.titleTextview);
            subtitleTextview = (TextView) itemView.findViewById(R.id.subtitleTextview);
        }
    }
}
