/*
 * Recycler adapter for workbench function entries: each row shows an item's icon and title, and a
 * tap records a "MYPageClick" analytics event, then opens the item's URL through AppModuleRouter.
 * Rows come from the adapter's own list, which setList fills and getItemCount counts.
 */
package com.welreren.tuser.workbench.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.welreren.tuser.R;
import com.welreren.toon.view.alphabetical.BaseRecyclerAdapter;
import com.welreren.toon.view.alphabetical.BaseViewHolder;
import com.welreren.tuser.workbench.bean.UserFunctionConfigItem;
import com.welreren.tuser.workbench.router.AppModuleRouter;
import com.welreren.tuser.workbench.router.ImageModuleRouter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerViewAdapter extends BaseRecyclerAdapter<UserFunctionConfigItem> {

    /**
     * The same list instance is kept for the adapter's life; setList clears and refills it, so
     * later edits to the caller's list are not seen.
     */
    List<UserFunctionConfigItem> userFunctionConfigItemList = new ArrayList<>();

    public RecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int position) {
        return R.layout.recyclerview_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RelativeLayout linearLayout = (RelativeLayout) holder.get(R.id.rl_whole);
        ImageView item_icon = (ImageView) holder.get(R.id.item_icon);
        TextView item_name = (TextView) holder.get(R.id.item_name);

        // Icon and title are written only when non-empty, so an empty field leaves that view as it
        // was.
        final UserFunctionConfigItem item = userFunctionConfigItemList.get(position);

        if (!TextUtils.isEmpty(item.getIcon())) {
            new ImageModuleRouter().displayImageWithEmpty(item_icon, item.getIcon(),
                    R.drawable.workbench_my_default);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            item_name.setText(item.getTitle());
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击统计
                try {
                    JSONObject properties = new JSONObject();
                    // Concatenating with "" turns the id and title into strings; a null value
                    // becomes the text "null".
                    properties.put("config_id", "" + item.getAppId());
                    properties.put("config_name", "" + item.getTitle());
                    SensorsDataUtils.track("MYPageClick", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // mContext must be an Activity here, or the cast throws ClassCastException.
                new AppModuleRouter().openAppDisplay((Activity) mContext, item.getUrl());
            }
        });

    }

    @Override
    public int getItemCount() {
        return userFunctionConfigItemList != null ? userFunctionConfigItemList.size() : 0;
    }

    public void setList(List<UserFunctionConfigItem> list) {
        if (userFunctionConfigItemList != null) {
            userFunctionConfigItemList.clear();
        }
        userFunctionConfigItemList.addAll(list);
        // Every row is refreshed, since no item-level change is reported.
        notifyDataSetChanged();
    }
}
