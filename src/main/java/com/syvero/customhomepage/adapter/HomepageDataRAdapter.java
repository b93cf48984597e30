/*
 * Home page list where each AppGroupsBean group is one row. The view type is the group's style
 * parsed as an int. ViewHolderFactory maps that type to a holder class, which is built
 * reflectively with the view, click listener and refresh frame. Binding hands the group and the
 * shared special groups to the holder. A parse or construction failure falls back to
 * HomeType10034Holder.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.BaseViewHolder;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.ViewHolderFactory;
import com.syvero.customhomepage.holder.HomeType10034Holder;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分组列表：每个分组按style(样式编号)由ViewHolderFactory取条目类型，未识别的样式用加载失败条目
 */
public class HomepageDataRAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * "我的应用"(定制服务)分组的样式
     */
    private static final String MY_APPS_STYLE = "1001";

    private Context mContext;
    private OnItemClickAPP mApponclick;
    private HomepageCusPtrClassicFrameLayout mPtrFrame;
    private List<AppGroupsBean> mGroups = new ArrayList<>();
    /**
     * Passed unchanged to every bound holder; it is null if setList received null for it.
     */
    private List<AppGroupsBean> mSpecialGroups;

    public HomepageDataRAdapter(Context context, OnItemClickAPP apponclick, HomepageCusPtrClassicFrameLayout ptrFrame) {
        mContext = context;
        mApponclick = apponclick;
        mPtrFrame = ptrFrame;
    }

    public void setList(List<AppGroupsBean> groups, List<AppGroupsBean> specialGroups) {
        // The outer list is copied, so later changes to the caller's list are not seen here. The
        // group objects are shared, so setMyCustomApps and setItemData change the caller's beans.
        mGroups = groups == null ? new ArrayList<AppGroupsBean>() : new ArrayList<>(groups);
        mSpecialGroups = specialGroups;
        notifyDataSetChanged();
    }

    /**
     * 用定制的服务替换"我的应用"分组的应用
     */
    public void setMyCustomApps(List<FirstPageInfo> apps) {
        if (apps == null) {
            return;
        }
        for (AppGroupsBean group : mGroups) {
            // Each group with style 1001 gets its own copy of apps; a null apps list leaves all
            // groups untouched and skips the refresh.
            if (group != null && TextUtils.equals(MY_APPS_STYLE, group.getStyle())) {
                group.setAppInfoList(new ArrayList<>(apps));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 给样式为path的分组设置扩展数据
     */
    public void setItemData(String path, Object data) {
        for (AppGroupsBean group : mGroups) {
            // Matching is by style, so path must be a style string such as "1001"; a null path
            // matches groups whose style is null, since TextUtils.equals treats two nulls as
            // equal.
            if (group != null && TextUtils.equals(path, group.getStyle())) {
                group.setExtendData(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        AppGroupsBean group = mGroups.get(position);
        try {
            // A style of "1001" becomes view type 1001; a null, empty or non-numeric style, or a
            // null group, throws here and falls back to HOLDER_TYPE10034.
            return Integer.parseInt(group.getStyle());
        } catch (Exception e) {
            return ViewHolderFactory.HOLDER_TYPE10034;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_base, parent, false);
        try {
            // The holder class needs a public constructor taking exactly (View, OnItemClickAPP,
            // HomepageCusPtrClassicFrameLayout); if getConstructor or newInstance throws, or the
            // factory yields null, the fallback holder is used.
            return ViewHolderFactory.getViewHolderByType(viewType)
                    .getConstructor(View.class, OnItemClickAPP.class, HomepageCusPtrClassicFrameLayout.class)
                    .newInstance(itemView, mApponclick, mPtrFrame);
        } catch (Exception e) {
            return new HomeType10034Holder(itemView, mApponclick, mPtrFrame);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(mGroups.get(position), mSpecialGroups);
    }

    @Override
    public int getItemCount() {
        return mGroups.size();
    }
}
