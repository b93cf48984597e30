/*
 * Reports whether the GPS location provider is enabled, using the view's context.
 * onDestroyPresenter drops the view and context, and isGpsOpen must not be called after that
 * because mContext is then null.
 */
package com.syvero.business.contact.presenter;

import android.content.Context;
import android.location.LocationManager;
import android.support.annotation.NonNull;

import com.syvero.business.contact.contract.GovernmentMapContract;

public class GovernmentMapPresenter implements GovernmentMapContract.Presenter {
    private GovernmentMapContract.View mView;
    private Context mContext;

    public GovernmentMapPresenter(GovernmentMapContract.View view) {
        this.mView = view;
        this.mContext = view.getContext();
    }

    @Override
    public boolean isGpsOpen() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = false;
        // getSystemService can return null. In that case GPS is reported as off instead of the
        // call throwing.
        if (locationManager != null) {
            // getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return gpsEnabled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void onDestroyPresenter() {
        this.mContext = null;
        if (this.mView != null) {
            this.mView = null;
        }
    }
}
