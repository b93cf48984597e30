/*
 * Drives a list for choosing one of the user's saved common positions. It fetches the list through
 * UserModuleRouter and selects the entry whose coordinate matches a stored lat/lng, or the first
 * entry. The chosen TNPUserCommonPosition is returned to the calling Activity under
 * ForumConfigs.LOCATION_DATA. Adding an address opens the map with request code 18. The picked
 * place is then saved as a new common position, its coordinate is stored, and the list is reloaded
 * so the new entry becomes selected. All state lives in a ForumSelectLocationBean, and callbacks
 * check mView for null because onDestroyPresenter clears it.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumSelectLocationBean;
import com.syvero.forum.bean.TNPUserCommonPosition;
import com.syvero.forum.bean.TNPUserCreateCommonPositionOutput;
import com.syvero.forum.bean.TNPUserGetListCommonPositionOutput;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.forum.contract.ForumSelectLocationContract;
import com.syvero.forum.router.UserModuleRouter;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.map.MapModuleRouter;
import com.welreren.content.business.map.PluginMapLocationBean;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.tnetwork.exception.RxError;

import rx.subscriptions.CompositeSubscription;

public class ForumSelectLocationPresenter implements ForumSelectLocationContract.Presenter {
    private ForumSelectLocationContract.View mView;
    private ForumSelectLocationBean mBean;
    private CompositeSubscription mSubscription;

    public ForumSelectLocationPresenter(ForumSelectLocationContract.View view, String nowTime, String locationData) {
        mView = view;
        mBean = new ForumSelectLocationBean();
        mBean.setUpdateTime(nowTime);
        mBean.setLocationData(locationData);
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onBackButtonClick() {
        Activity context = (Activity) mView.getContext();
        // Returns result code -2 with an empty Intent, which differs from the RESULT_OK used by
        // saveCardLocation.
        context.setResult(-2, new Intent());
        context.finish();
    }

    @Override
    public void saveCardLocation() {
        Intent intent = new Intent();
        // Takes the entry at the current index, which is set by getPosition or by an item tap.
        TNPUserCommonPosition ecommonPositions = mBean.getAddressList().get(mBean.getPosition());
        // An entry without a coordinate is rejected with an error prompt, and the screen stays
        // open.
        if (ecommonPositions != null && !TextUtils.isEmpty(ecommonPositions.getLocationCoordinate())) {
            intent.putExtra(ForumConfigs.LOCATION_DATA, ecommonPositions);
            Activity context = (Activity) mView.getContext();
            context.setResult(Activity.RESULT_OK, intent);
            context.finish();
        } else {
            mView.showTextViewPrompt(mView.getContext().getString(R.string.forum_address_error));
        }
    }

    @Override
    public void loadData() {
        // An empty update time defaults to "0" before loading.
        if (TextUtils.isEmpty(mBean.getUpdateTime())) {
            mBean.setUpdateTime("0");
        }
        // The dialog shown here is dismissed in either callback of showData.
        this.mView.showLoadingDialog(true);
        showData();
    }

    @Override
    public void showData() {
        new UserModuleRouter().getListCommonPosition(LoginUtils.getInstance().getId())
                .call(new Resolve<TNPUserGetListCommonPositionOutput>() {
                    @Override
                    public void call(TNPUserGetListCommonPositionOutput output) {
                        if (mView == null) return;
                        // A null or empty list changes nothing but the dialog, so the previously
                        // shown list stays.
                        if (output != null && output.getListObj() != null && output.getListObj().size() > 0) {
                            mBean.setAddressList(output.getListObj());
                            getPosition();
                            mView.setAdapterData(mBean.getAddressList(), mBean.getPosition());
                            // The flag makes the right button get enabled only once, on the first
                            // non-empty load. isChoose reports the same flag.
                            if (!mBean.isFlag()) {
                                mView.isRightBtnEnable(true);
                                mBean.setFlag(true);
                            }
                        }
                        mView.dismissLoadingDialog();
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        if (mView == null) return;
                        mView.dismissLoadingDialog();
                        // An RxError's code is mapped to its user message; any other exception
                        // shows a generic string.
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        } else {
                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string
                                    .common_000_001));
                        }
                    }
                });
    }

    @Override
    public void onAddNewAddressClick() {
        // Request code 18 is the one handled in onActivityResult.
        new MapModuleRouter().openLocationMap((Activity) mView.getContext(), 2, 18);
    }

    @Override
    public void getPosition() {
        // Example: latLng "30.1,120.2" with list coordinates ["10,20", "30.1,120.2"] selects index
        // 1. If nothing matches, the position keeps its previous value.
        if (!TextUtils.isEmpty(mBean.getLatLng())) {
            for (int i = 0, length = mBean.getAddressList().size(); i < length; i++) {
                if (mBean.getLatLng().equals(mBean.getAddressList().get(i).getLocationCoordinate())) {
                    mBean.setPosition(i);
                    break;
                }
            }
        } else {
            mBean.setPosition(0);
        }
    }

    @Override
    public boolean isChoose() {
        return mBean.isFlag();
    }

    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        mBean.setPosition(position);
        // Bean and view are updated together so saveCardLocation returns the tapped row.
        mView.setPosition(position);
    }

    @Override
    public void onActivityResult(int requestCode, Intent data) {
        if (data == null) {
            return;
        }
        if (requestCode == 18) {
            PluginMapLocationBean locationBean = JsonConversionUtil.fromJson(data.getSerializableExtra
                    ("mapLocationBean").toString(), PluginMapLocationBean.class);
            if (locationBean != null) {
                mBean.setLocationData(locationBean.getContent());
                // The coordinate is joined as "latitude,longitude", so 30.1 and 120.2 become
                // "30.1,120.2".
                new UserModuleRouter().addCommonPosition(LoginUtils.getInstance().getId(), locationBean.getContent(),
                        locationBean.getLocation(), locationBean.getLatitude() + "," + locationBean.getLongitude(), locationBean.getAdCode())
                        .call(new Resolve<TNPUserCreateCommonPositionOutput>() {
                            @Override
                            public void call(TNPUserCreateCommonPositionOutput output) {
                                if (mView == null || mBean == null) return;
                                // Storing the saved coordinate lets getPosition select the new
                                // entry when showData reloads.
                                mBean.setLatLng(output.getCommonPosition()
                                        .getLocationCoordinate());
                                showData();
                            }
                        });
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mBean = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
