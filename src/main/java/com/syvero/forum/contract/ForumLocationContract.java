/*
 * MVP contract for a forum's location setting. The presenter handles the hide-location toggle, the
 * go-to-location click, back presses and activity results. The view switches between the hidden
 * and chosen states, shows the address and decides whether the address row appears.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

public interface ForumLocationContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

        void setHiddenLocationChoose();

        void setLocationChoose();

        void showLocationAddress(String address);

        void showLocationAddressItem(boolean show);
    }

    interface Presenter extends IBasePresenter {

        void setType();

        void onHiddenLocationClick(boolean isHiddenLocation);

        void onBackPressed();

        void onToLocationClick();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
