/*
 * Defines the two roles for choosing a link icon. The presenter loads the screen data and records
 * the chosen icon. The view shows suggested icons, an empty state, or another screen opened from
 * an Intent. The Model interface declares nothing.
 */
package com.syvero.forum.view.link;

import android.content.Intent;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

public interface LinkIconChooseContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * imgWidth and imgHeight size the empty-state image named by drawableId.
         */
        void showNoDataView(int drawableId, String tip, int imgWidth, int imgHeight);

        void setSuggestIcons(List<String> icons);

        void openFrontView(Intent intent);
    }

    interface Presenter extends IBasePresenter {

        void updateLinkIcon(String icon);

        void loadActivityData();
    }
}
