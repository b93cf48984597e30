/*
 * List adapter for the user function configuration screen, where each row holds a nested ListView.
 * getItemViewType sorts configs by style type into group rows and item rows. getView inflates the
 * matching layout once, caches its views in a ViewHolder tag, and on each bind builds a fresh
 * nested adapter for that row. Data enters through setParams, which must run first because it
 * creates the list, and updateData replaces the contents later.
 */
package com.welreren.tuser.workbench.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.welreren.tuser.R;
import com.welreren.tuser.workbench.bean.UserFunctionConfig;
import com.welreren.tuser.workbench.bean.UserFunctionConfigItem;
import com.welreren.tuser.workbench.config.Utility;
import com.welreren.tuser.workbench.router.AppModuleRouter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示用户功能配置
 */
public class WorkBenchUserFunctionAdapter extends BaseAdapter {
    protected Context mContext;
    protected UserFunctionConfig settingItem;
    protected List<UserFunctionConfig> mStringList;
    /**
     * Style-type values compared in getItemViewType: "1" marks a group row and "2" an item row.
     */
    public String GROUP_STYLETYPE = "1";
    public String STYLETYPE = "2";

    /**
     * Appends to the existing list rather than replacing it, so two calls keep both sets of
     * entries; a null list adds nothing.
     */
    public void setParams(Context context, List<UserFunctionConfig> stringList) {
        mContext = context;
        if (mStringList == null) {
            mStringList = new ArrayList<>();
        }
        if (stringList != null) {
            mStringList.addAll(stringList);
        }
    }

    @Override
    public int getCount() {
        return mStringList != null ? mStringList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mStringList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Style "1" maps to type 1; "2", any other value, or null maps to type 2, so each config
        // renders with one of the two layouts.
        String styleType = mStringList.get(position).getStyleType();
        if (styleType != null) {
            if (styleType.equals(GROUP_STYLETYPE)) {
                return 1;
            } else if (styleType.equals(STYLETYPE)) {
                return 2;
            }
        }
        return 2;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // ListView recycles views per getItemViewType, so a recycled view's cached holder belongs
        // to the same layout.
        if (view == null) {

            if (getItemViewType(position) == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.workbenchuserfunction_group, null);
                holder = new ViewHolder();
                holder.group_listview = (ListView) view.findViewById(R.id.group_listview);
                view.setTag(holder);
            } else if (getItemViewType(position) == 2) {
                view = LayoutInflater.from(mContext).inflate(R.layout.workbenchuserfunction_item, null);
                holder = new ViewHolder();
                holder.item_listview = (ListView) view.findViewById(R.id.item_listview);
                holder.top_view = view.findViewById(R.id.top_view);
                view.setTag(holder);
            }
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (getItemViewType(position) == 1) {
            // A new nested adapter is created on each bind, so no row state carries over through a
            // recycled view.
            final WorkBenchUserFunctionGroupAdapter workBenchUserFunctionGroupAdapter = new WorkBenchUserFunctionGroupAdapter(mContext);
            final UserFunctionConfig groupData = mStringList.get(position);
            workBenchUserFunctionGroupAdapter.setList(groupData);
            holder.group_listview.setAdapter(workBenchUserFunctionGroupAdapter);

        } else if (getItemViewType(position) == 2) {
            final ViewHolder finalHolder = holder;
            final WorkBenchUserFunctionItemAdapter itemAdapter = new WorkBenchUserFunctionItemAdapter(mContext);
            final UserFunctionConfig functionConfig = mStringList.get(position);
            // Without an entry list, the nested adapter stays empty but is still attached.
            if (functionConfig.getEntryList() != null) {
                itemAdapter.setList(functionConfig.getEntryList());
                finalHolder.item_listview.setFocusable(true);
            }
            finalHolder.item_listview.setAdapter(itemAdapter);
            // Called after setAdapter, so Utility sees the nested list with its new adapter.
            Utility.setListViewHeightBasedOnChildren(finalHolder.item_listview);
            finalHolder.item_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Here position is the row within the nested list, shadowing getView's
                    // position; only UserFunctionConfigItem rows are tracked and opened.
                    if (position >= 0 && parent.getItemAtPosition(position) != null && parent.getItemAtPosition(position) instanceof UserFunctionConfigItem) {
                        UserFunctionConfigItem itemClick = (UserFunctionConfigItem) parent.getItemAtPosition(position);
                        //点击统计
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("config_id",""+ itemClick.getAppId());
                            properties.put("config_name", ""+itemClick.getTitle());
                            SensorsDataUtils.track("MYPageClick", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // mContext must be an Activity, or this cast throws ClassCastException.
                        new AppModuleRouter().openAppDisplay((Activity)mContext,itemClick.getUrl());
                    }
                }
            });

            // top_view shows only under the last config: with four configs, position 3 shows it
            // and positions 0 to 2 hide it.
            if (position == mStringList.size() - 1) {

                finalHolder.top_view.setVisibility(View.VISIBLE);
            } else {
                finalHolder.top_view.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public void updateData(List<UserFunctionConfig> data) {
        // Relies on setParams having created mStringList; a null argument just empties the list.
        mStringList.clear();
        if (data != null) {
            mStringList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Shared by both layouts: group rows set only group_listview, while item rows set
     * item_listview and top_view.
     */
    class ViewHolder {
        ListView group_listview;
        ListView item_listview;
        View top_view;
    }


}
