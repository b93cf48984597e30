/*
 * Binds a header section from one app group's list: a background image, a three-item service grid,
 * a location row with a subtitle, and a second grid holding the remaining items.
 * inflateContentView caches the views once, and bindContentView later fills them from the
 * inherited mAppGroupsBean and mApponclick. The list is split by position. Items 0 to 2 feed the
 * top grid, item 3 backs the location row and its subtitle, and items 4 onward feed the bottom
 * grid.
 */
package com.syvero.customhomepage.affair.holder;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.Type1044BottomItemAdapter;
import com.syvero.customhomepage.adapter.Type1044HeadItemAdapter;
import com.syvero.customhomepage.base.BaseHeaderViewHolder;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.NoScrollGridView;

public class HomeType1044Holder extends BaseHeaderViewHolder {
    private ConstraintLayout clBackground;
    private NoScrollGridView ngvService;
    private Type1044HeadItemAdapter serviceAdapter;
    private NoScrollGridView ngvOtherService;
    private Type1044BottomItemAdapter otherServiceAdapter;
    private TextView tvPosition;
    private TextView tvIntroduce;

    public HomeType1044Holder(View itemView, OnItemClickAPP clickAPP, HomepageCusPtrClassicFrameLayout ptrFrameLayout) {
        super(itemView, clickAPP, ptrFrameLayout);
    }

    @Override
    protected int getContentResId() {
        return R.layout.hp_adapter_item_view_type_1044;
    }

    @Override
    protected void inflateContentView() {
        clBackground = (ConstraintLayout) ViewHolder.get(itemView, R.id.cl_background);
        ngvService = (NoScrollGridView) ViewHolder.get(itemView, R.id.gridview);
        ngvOtherService = (NoScrollGridView) ViewHolder.get(itemView, R.id.gv_other_service);
        tvPosition = (TextView) ViewHolder.get(itemView, R.id.tv_position);
        tvIntroduce = (TextView) ViewHolder.get(itemView, R.id.tv_introduce);
    }

    @Override
    protected void bindContentView() {
        // At least five items are required because index 3 is read directly and the bottom grid
        // starts at index 4, so exactly five items leave one in the bottom grid. With fewer than
        // five, the whole section is hidden rather than partly filled.
        if (mAppGroupsBean.getAppInfoList().size() >= 5) {
            itemView.setVisibility(View.VISIBLE);

            // The image becomes the container's background rather than the content of an
            // ImageView, so a custom ViewTarget applies it when the load finishes. getCurrent
            // supplies the drawable's current frame.
            Glide.with(mContext)
                    .load(TextUtils.isEmpty(mAppGroupsBean.getBackGroupImg()) ? "" : mAppGroupsBean.getBackGroupImg())
                    .into(new ViewTarget<View, GlideDrawable>(clBackground) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            view.setBackground(resource.getCurrent());
                        }
                    });

            // A new adapter is made on every bind and gets the click callback before the grid
            // receives it.
            serviceAdapter = new Type1044HeadItemAdapter(mContext);
            serviceAdapter.setOnItemClickApp(mApponclick);
            ngvService.setAdapter(serviceAdapter);
            // subList(0, 3) takes items 0, 1 and 2, which keeps item 3 out of the grid for the
            // location row below.
            serviceAdapter.setList(mAppGroupsBean.getAppInfoList().subList(0, 3));
            // 设置副标题
            tvPosition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the location line sends item 3 through the map callback instead of
                    // the general item click.
                    mApponclick.onMapItemClick(mAppGroupsBean.getAppInfoList().get(3));
                }
            });
            // A null or empty subtitle is shown as blank text.
            tvIntroduce.setText(TextUtils.isEmpty(mAppGroupsBean.getAppInfoList().get(3).getAppSubTitle()) ? "" : mAppGroupsBean.getAppInfoList().get(3).getAppSubTitle());

            // 设置位置
            if(mAppGroupsBean.getExtendData() != null) {
                String address = (String) mAppGroupsBean.getExtendData();
                tvPosition.setText(address);
            } else  tvPosition.setText("我的位置");
            if (!TextUtils.isEmpty(HomepageCacheUtil.readLocation()) && hasLocationPermission()) {
                tvPosition.setText(HomepageCacheUtil.readLocation());
            }
            otherServiceAdapter = new Type1044BottomItemAdapter(mContext);
            otherServiceAdapter.setOnItemClickApp(mApponclick);
            ngvOtherService.setAdapter(otherServiceAdapter);
            // The bottom grid receives items 4 to the end, so with seven items that is indices 4,
            // 5 and 6.
            otherServiceAdapter.setList(mAppGroupsBean.getAppInfoList().subList(4, mAppGroupsBean.getAppInfoList().size()));
        } else
            itemView.setVisibility(View.GONE);

    }


    private boolean hasLocationPermission() {
        // Only ACCESS_FINE_LOCATION is checked, so a coarse-only grant returns false and the
        // cached location is not shown.
        int checkSelfPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    protected int getViewType() {
        return 1;
    }

}
