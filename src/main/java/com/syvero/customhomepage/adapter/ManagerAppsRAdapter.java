/*
 * Manage-apps page list: each AppGroupsBean becomes a row with its title and a four-column grid
 * fed by the inner AppsAdapter. In manage mode (mShowBG) each cell adds an add or remove badge and
 * a background. Cell clicks go to onAppClick. It opens the app through OnItemClickAPP, or in
 * manage mode asks the AddDataInterface callback to add the app to or delete it from the my-apps
 * list.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.AddDataInterface;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理应用页的全部应用：每个分组一行(标题与四列应用)。管理模式下(showBG)应用显示加入或移出
 * "我的应用"的标记，点击即加入或移出；普通模式下点击打开应用
 */
public class ManagerAppsRAdapter extends RecyclerView.Adapter<ManagerAppsRAdapter.GroupHolder> {

    private final Context mContext;
    /**
     * isOrg == 1 blocks removing a selected app in manage mode; any other value allows it.
     */
    private final int isOrg;
    private OnItemClickAPP mAppItemClick;
    private AddDataInterface mCallback;
    private List<AppGroupsBean> mList = new ArrayList<>();
    private boolean mShowBG;
    private boolean mShowLeftNavigation;
    /**
     * The same gray placeholder fills both Options arguments, and this one Options instance is
     * shared by every cell.
     */
    private final ILoader.Options mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);

    public ManagerAppsRAdapter(Context context, OnItemClickAPP appItemClick, int isOrg) {
        mContext = context;
        mAppItemClick = appItemClick;
        this.isOrg = isOrg;
    }

    public void setAppitemclick(OnItemClickAPP appItemClick) {
        mAppItemClick = appItemClick;
    }

    public void setCallback(AddDataInterface callback) {
        mCallback = callback;
    }

    public void setList(List<AppGroupsBean> list) {
        mList = list == null ? new ArrayList<AppGroupsBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * Neither showBG nor setShowLeftNavigation refreshes anything; the caller must notify the
     * adapter before visible rows change.
     */
    public void showBG(boolean showBG) {
        mShowBG = showBG;
    }

    public void setShowLeftNavigation(boolean showLeftNavigation) {
        mShowLeftNavigation = showLeftNavigation;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_manager_apps_group, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        AppGroupsBean group = mList.get(position);
        holder.title.setText(group.getTitle());
        // With the left navigation on, each row gets left padding of the hp_px_45 dimension; the
        // other three sides are always reset to 0.
        holder.itemView.setPadding(mShowLeftNavigation ? mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_45) : 0, 0, 0, 0);
        // The grid adapter receives the group's own app list, not a copy; a null list shows an
        // empty grid because ArrayListAdapter counts null as 0.
        holder.adapter.setList(group.getAppInfoList());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 点击应用：管理模式下加入或移出"我的应用"(组织应用不能移出)，否则打开应用
     */
    private void onAppClick(FirstPageInfo app) {
        if (!mShowBG) {
            if (mAppItemClick != null) {
                mAppItemClick.onitemClick(app);
            }
            return;
        }
        if (mCallback == null) {
            return;
        }
        // getIsSelect is a Boolean that may be null; null counts as not selected, so such an app
        // goes to addData.
        if (app.getIsSelect() != null && app.getIsSelect()) {
            if (isOrg == 1) {
                return;
            }
            // delData gets the app's index in the my-apps adapter, found by matching ids; if no id
            // matches, or the clicked app's id is null, nothing is deleted.
            List<FirstPageInfo> myApps = mCallback.getMyAppsAdapter().getData();
            for (int i = 0; myApps != null && i < myApps.size(); i++) {
                if (myApps.get(i) != null && app.getId() != null && app.getId().equals(myApps.get(i).getId())) {
                    mCallback.delData(app, i);
                    return;
                }
            }
        } else {
            // "add" is passed as the operation label; updating isSelect and redrawing the grids
            // are left to the callback.
            mCallback.addData(app, "add");
        }
    }

    class GroupHolder extends RecyclerView.ViewHolder {
        TextView title;
        AppsAdapter adapter;

        GroupHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.serviceType);
            NoScrollGridView grid = (NoScrollGridView) itemView.findViewById(R.id.gridview);
            grid.setNumColumns(4);
            adapter = new AppsAdapter(mContext);
            grid.setAdapter(adapter);
        }
    }

    /**
     * A private inner class, so getView can call the outer onAppClick and read mShowBG and
     * mOptions.
     */
    private class AppsAdapter extends ArrayListAdapter<FirstPageInfo> {

        AppsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when given, but each child view below is looked up again on
            // every call since no holder is cached.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_mangerapp_header_item_type, parent, false);
            }
            final FirstPageInfo app = (FirstPageInfo) getItem(position);
            TextView name = (TextView) convertView.findViewById(R.id.appName);
            ImageView icon = (ImageView) convertView.findViewById(R.id.appicon);
            ImageView opera = (ImageView) convertView.findViewById(R.id.appstatus);
            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            // A null app or empty title becomes an empty string, so a recycled cell never keeps
            // the previous app's name.
            name.setText(app == null || TextUtils.isEmpty(app.getAppTitle()) ? "" : app.getAppTitle());
            ImageLoaderFactory.getInstance().loadNet(icon, app == null || TextUtils.isEmpty(app.getAppIcon()) ? "" : app.getAppIcon(), mOptions);
            boolean selected = app != null && app.getIsSelect() != null && app.getIsSelect();
            if (mShowBG) {
                opera.setVisibility(View.VISIBLE);
                opera.setImageResource(selected ? R.drawable.hp_subtract_app : R.drawable.hp_add_app);
                layout.setBackgroundResource(R.drawable.hp_app_bg);
            } else {
                opera.setVisibility(View.GONE);
                // Resource 0 clears the background, undoing the manage-mode background on a
                // recycled cell.
                layout.setBackgroundResource(0);
            }
            // A new listener is set on every call, capturing this cell's app; a null app makes the
            // click do nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (app != null) {
                        onAppClick(app);
                    }
                }
            });
            return convertView;
        }
    }
}
