/*
 * Shows FirstPageInfo entries as text-only items in a RecyclerView, using the 1048 item layout.
 * Besides the list, the caller supplies a group id and a group name. Clicks pass the clicked entry
 * together with those two values to the three-argument onitemClick of the OnItemClickAPP. This
 * adapter loads no images.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class Type1048Adapter extends RecyclerView.Adapter {
    protected Context mContext;
    protected List<FirstPageInfo> list;
    protected OnItemClickAPP apponclick;
    /**
     * The group id and name are read only when a click happens, so the last values set are the
     * ones reported, even for items bound earlier; both are null until set.
     */
    private String groupId;
    private String groupName;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public Type1048Adapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
        this.mContext = mContext;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from the item layout are not
        // applied, and RecyclerView supplies default ones.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1048, null);
        return new BeanDaoA(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDaoA beanDaoA = (BeanDaoA) holder;
        // The position is below getItemCount, and within this class the list is never null.
        FirstPageInfo fpi = getList().get(position);
        if (fpi != null) {
            // An empty title clears the text view, so a recycled holder does not show the previous
            // entry's title.
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                beanDaoA.titleTextview.setText(fpi.getAppTitle());
            } else {
                beanDaoA.titleTextview.setText("");
            }
            // A new listener is created on each bind and captures this entry.
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }

    }

    @Override
    public int getItemCount() {
        // No null check is made here; within this class list starts empty and setList only assigns
        // non-null lists.
        return list.size();
    }

    /**
     * Null or empty input is ignored, so the previous items and the display stay as they were.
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
                // Reports the entry together with the current group id and name.
                apponclick.onitemClick(fpi, groupId, groupName);
            }
        }
    }

    private class BeanDaoA extends RecyclerView.ViewHolder {
        private TextView titleTextview;

        public BeanDaoA(View itemView) {
            super(itemView);
            titleTextview = (TextView) itemView.findViewById(R.id.titleTextview);
        }
    }
}
