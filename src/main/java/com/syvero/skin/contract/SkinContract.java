/*
 * Groups the skin MVP contracts: a model that emits the skin response as an Observable, a view
 * bound to the presenter, and presenter calls for the lifecycle and for downloading a zip.
 */
package com.syvero.skin.contract;

import com.syvero.skin.bean.SkinResOutput;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;

import rx.Observable;

public interface SkinContract {

    interface Model{
        Observable<SkinResOutput> initSkinData();
    }

    interface View extends IBaseView<SkinContract.Presenter>{

    }

    interface Presenter extends IBasePresenter{
        void init();
        void onResume();

        void downLoadZip(String url, String stroePath, String fileSuffix);
    }

}
