/*
 * Shows at most one row, a function group made of a header and a grid of its entries. setList
 * stores the group and asks the list to redraw, and getCount then reports one row, or none while
 * no group is held. getView fills the header's title, description and "more" area from the stored
 * group and gives the grid a new RecyclerViewAdapter on each call. A tap on the "more" area opens
 * the group URL through AppModuleRouter, which needs the context to be an Activity.
 */
package com.welreren.tuser.workbench.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tutils.ui.ViewHolder;
import com.welreren.tuser.R;
import com.welreren.tuser.workbench.bean.UserFunctionConfig;
import com.welreren.tuser.workbench.bean.UserFunctionConfigItem;
import com.welreren.tuser.workbench.router.AppModuleRouter;

import java.util.List;

/**
 * 个人中心页
 */
public class WorkBenchUserFunctionGroupAdapter extends BaseAdapter {
    Context mContext;
    UserFunctionConfig mConfig;

    public WorkBenchUserFunctionGroupAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Passing null empties the list, since getCount then returns 0.
     */
    public void setList(UserFunctionConfig funcs) {
        if (mConfig != null)
            mConfig = null;

        this.mConfig = funcs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A whole group is a single row no matter how many entries it has, so getItem returns the
        // group for any position.
        return mConfig != null ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return mConfig;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated once and bound on every call. mConfig must be non-null here, which
        // holds while getCount is 1.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.toon_item_workbench_personal_group_view, null);
        }
        {
            TextView groupTitile = ViewHolder.get(convertView, R.id.group_title);
            TextView groupDesc = ViewHolder.get(convertView, R.id.group_desc);
            RelativeLayout groupJump = ViewHolder.get(convertView, R.id.group_jump);
            View viewTop = ViewHolder.get(convertView, R.id.view_titletop_group);
            RecyclerView recyclerView = ViewHolder.get(convertView, R.id.group_recyclerview);

            // An empty title leaves the TextView's current text as it is.
            if (!TextUtils.isEmpty(mConfig.getTitle()))
                groupTitile.setText(mConfig.getTitle());

            // The "more" area shows only when there is description text; with an empty groupUrl it
            // still shows, but a tap does nothing.
            if (!TextUtils.isEmpty(mConfig.getGroupDesc())) {
                groupDesc.setText(mConfig.getGroupDesc());
                groupJump.setVisibility(View.VISIBLE);
            } else {
                groupJump.setVisibility(View.GONE);
            }

            groupJump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(mConfig.getGroupUrl())) {
                        // mConfig is read when the tap happens, so a later setList changes where
                        // the tap goes; the cast needs mContext to be an Activity.
                        new AppModuleRouter().openAppDisplay((Activity) mContext,mConfig.getGroupUrl());
                    }
                }
            });

            List<UserFunctionConfigItem> groupList = mConfig.getEntryList();
            // Four columns, so for example 6 entries fill one full row of 4 and a second row of 2.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            recyclerView.setLayoutManager(layoutManager);
            // The grid gets a new adapter on every bind, so nothing carries over from an earlier
            // binding; a null or empty entry list leaves that new adapter empty.
            RecyclerViewAdapter adapter = new RecyclerViewAdapter(mContext);
            recyclerView.setAdapter(adapter);

            if (groupList != null && !groupList.isEmpty()) {
                adapter.setList(groupList);
            }
        }
        return convertView;
    }
}
