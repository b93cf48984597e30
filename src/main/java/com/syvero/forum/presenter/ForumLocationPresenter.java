/*
 * Backs a screen where a post's location is either shown or hidden. It keeps the chosen type code
 * and address in a ForumLocationBean, switches the view between the two choices, and launches a
 * location picker with request code 18. On back it hands the outcome to the calling Activity. Type
 * codes "0" and "2" show the address row and "1" hides it. Two change flags decide whether any
 * result is set, so an untouched screen finishes without one. onDestroyPresenter clears the view
 * and bean, after which onBackPressed returns early.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumLocationBean;
import com.syvero.forum.contract.ForumLocationContract;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.map.PluginMapLocationBean;

public class ForumLocationPresenter implements ForumLocationContract.Presenter {
    private ForumLocationContract.View mView;
    private ForumLocationBean mBean;
    /**
     * Last picked location. It is null after hiding or when nothing was picked, and in that case
     * no "address" extra is returned.
     */
    private PluginMapLocationBean pluginMap;
    private boolean isHideLocationChanged = false;//是否修改了隐藏位置设置
    private boolean isLocationChanged = false;//位置是否修改

    public ForumLocationPresenter(ForumLocationContract.View view, String type ,String locationAddress) {
        mView = view;
        mBean = new ForumLocationBean();
        mBean.setType(type);
        mBean.setLocationAddress(locationAddress);
    }

    @Override
    public void setType() {
        // "0" and "2" are treated alike here. Any value other than "0", "1" or "2" leaves the view
        // unchanged.
        if (TextUtils.equals(mBean.getType(),"0") || TextUtils.equals(mBean.getType(),"2")){
            mView.setLocationChoose();
            mView.showLocationAddressItem(true);
        }else if (TextUtils.equals(mBean.getType(),"1")){
            //隐藏位置
            mView.setHiddenLocationChoose();
            mView.showLocationAddressItem(false);
        }
    }

    @Override
    public void onHiddenLocationClick(boolean isHiddenLocation) {
        // Set on every tap, even one that repeats the current choice, so onBackPressed will return
        // a result.
        isHideLocationChanged = true;
        if (isHiddenLocation) {
            mView.setHiddenLocationChoose();
            mView.showLocationAddressItem(false);
            // Dropping the picked location means a hidden choice never sends an "address" extra
            // back.
            pluginMap = null;
            mView.showLocationAddress(mView.getContext().getResources().getString(R.string.event_surround_location_do));
            mBean.setType("1");
        } else {
            // Un-hiding always stores "2", never "0", so any type sent back is "1" or "2".
            mBean.setType("2");
            mView.showLocationAddressItem(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (mView == null || mBean == null){
            return;
        }
        // The view's context is cast to Activity, so the view must be hosted by one.
        Activity activity = ((Activity) mView.getContext());
        if (isLocationChanged || isHideLocationChanged) {
            Intent intent = new Intent();
            // Type "0" is not sent. For example, a screen opened with "0" where only a new address
            // was picked returns just the "address" extra.
            if (TextUtils.equals(mBean.getType(),"1") || TextUtils.equals(mBean.getType(),"2")){
                intent.putExtra("type",mBean.getType());
            }
            if (pluginMap != null) {
                intent.putExtra("address", pluginMap);
            }
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }

    @Override
    public void onToLocationClick() {
        // Request code 18 must match the check in onActivityResult.
        new OpenForumAssist().openGroupToLocation((Activity) mView.getContext(), 18);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //修改位置处理
        if (requestCode == 18 && data != null) {
            // The result code is not checked, so any returned data with code 18 marks the location
            // as changed.
            isLocationChanged = true;
            // The serializable extra is turned into a string and parsed as JSON into a
            // PluginMapLocationBean.
            pluginMap = JsonConversionUtil.fromJson(data.getSerializableExtra("mapLocationBean").toString(), PluginMapLocationBean.class);
            if (pluginMap != null) {
                mBean.setLocationAddress(pluginMap.getContent());
                mView.showLocationAddress(pluginMap.getContent());
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mBean = null;
        pluginMap = null;
    }
}
