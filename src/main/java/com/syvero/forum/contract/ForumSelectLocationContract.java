/*
 * MVP contract for picking a saved location. The presenter loads the user's common positions,
 * tracks the chosen index through item clicks, and saves it or opens the add-address flow and
 * handles its result. The view fills the list with a selected position, marks a position, enables
 * or disables the right button and shows prompts.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import android.widget.AdapterView;
import com.syvero.forum.bean.TNPUserCommonPosition;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

public interface ForumSelectLocationContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

        void isRightBtnEnable(boolean isEnable);

        void setAdapterData(List<TNPUserCommonPosition> mLocationList, int position);

        void setPosition(int position);

        void showTextViewPrompt(String msg);
    }

    interface Presenter extends IBasePresenter {

        void onBackButtonClick();

        void saveCardLocation();

        void loadData();

        void showData();

        void onAddNewAddressClick();

        void getPosition();

        boolean isChoose();

        void onItemClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void onActivityResult(int requestCode, Intent data);
    }
}
