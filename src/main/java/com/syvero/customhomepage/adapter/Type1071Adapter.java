/*
 * Shows every FirstPageInfo entry as a cell with a title, a subtitle and a picture, all in one
 * layout. setList replaces the backing list by reference and refreshes the whole view. Each bind
 * attaches a listener that forwards the entry to OnItemClickAPP when a handler is registered.
 * groupId and groupName are only stored through their setters here.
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

public class Type1071Adapter extends RecyclerView.Adapter {
    protected List<FirstPageInfo> list;
    protected Context mContext;
    protected OnItemClickAPP apponclick;
    protected ILoader.Options mOptions;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public Type1071Adapter(Context mContext) {
        list = new ArrayList<FirstPageInfo>();
        this.mContext = mContext;
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    }

    private String groupId;
    private String groupName;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1071, parent, false);
        return new BeanDaoA(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BeanDaoA beanDaoB = (BeanDaoA) holder;
        // The index is in range because getItemCount returns list.size() exactly.
        FirstPageInfo fpi = getList().get(position);
        if (fpi != null) {
            String appName = "";
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                appName = fpi.getAppTitle();
            }
            // The title is always set, empty when missing, so a recycled view never keeps the
            // previous entry's text.
            beanDaoB.titleTextview.setText(appName);
            String appStatus = "";
            if (!TextUtils.isEmpty(fpi.getAppSubTitle())) {
                appStatus = fpi.getAppSubTitle();
            }
            // The subtitle follows the same rule: an empty string replaces any stale text.
            beanDaoB.subtitleTextview.setText(appStatus);
            String type1071Image = "";
            if (!TextUtils.isEmpty(fpi.getAppPic())) {
                type1071Image = fpi.getAppPic();
            }
            // The load is requested even with an empty address, so the image view always gets a
            // new request.
            ImageLoaderFactory.getInstance().loadNet(beanDaoB.typebImage, type1071Image, mOptions);
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }
    }

    @Override
    public int getItemCount() {
        // No null check is needed here because list is never null. The constructor creates it, and
        // setList assigns only non-empty lists.
        return list.size();
    }

    /**
     * Empty or null input leaves the current list and display unchanged.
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
     * Binds one entry at bind time; the apponclick check happens at click time.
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

    private class BeanDaoA extends RecyclerView.ViewHolder {
        private ImageView typebImage;
        private TextView titleTextview;
        private TextView subtitleTextview;


        public BeanDaoA(View v) {
            super(v);
            typebImage = (ImageView) v.findViewById(R.id.typebImage);
            titleTextview = (TextView) v.findViewById(R.id.titleTextview);
            subtitleTextview = (TextView) v.findViewById(R.id.subtitleTextview);
        }
    }

}
