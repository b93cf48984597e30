/*
 * MVP contract for a map screen: the View adds no methods, and the Presenter reports whether GPS
 * is on and receives runtime permission results forwarded from the host.
 */
package com.syvero.business.contact.contract;

import android.support.annotation.NonNull;

import com.welreren.toon.common.base.IBasePresenter;
import com.welreren.toon.common.base.IBaseView;

public interface GovernmentMapContract {
    interface View extends IBaseView<Presenter> {

    }

    interface Presenter extends IBasePresenter {

        boolean isGpsOpen();

        void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
    }
}
