/*
 * Groups the interfaces of a splash screen: the presenter loads data, checks login, opens the main
 * screen and forwards activity results, while the view supplies a Context and receives an
 * advertisement or the picture to show first.
 */
package com.syvero.launcher.business.contract;

import android.content.Context;
import android.content.Intent;

import com.syvero.launcher.business.bean.AdvertisingBean;

public interface SplashContract {

    interface View {

        Context getContext();

        void setAdvertising(AdvertisingBean advertisingBean);

        void startEnterMain(String picType, String picUrl, String localPath);
    }

    interface Model {
    }

    interface Presenter {

        void loadData();

        void taipEventCenterCall(boolean start);

        void enterMainActivity();

        void setAuthExtra(String appTokenKey, String logoUrl, String appName);

        void onDestroyPresenter();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

}
