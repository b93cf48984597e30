/*
 * Defines the view, presenter and model roles for the mini-app login screen: the presenter loads
 * login options into the view, and the model supplies them and the token login as Rx streams.
 */
package com.welreren.tuser.third.contract;

import com.solbeto.router.VPromise;
import com.welreren.tuser.common.base.view.IBaseExtraView;
import com.welreren.tuser.common.base.view.IBasePresenter;
import com.welreren.tuser.third.bean.AppQueryInfoInput;
import com.welreren.tuser.third.bean.MiniAppsConfigOutput;
import com.welreren.tuser.third.bean.MiniAppsQueryOutput;

import java.util.List;

import rx.Observable;

public interface MiniAppsContract {

    interface View extends IBaseExtraView<Presenter> {

        void showData(List<MiniAppsConfigOutput> output);

        /**
         * The presenter resolves this router promise with the auth result, and skips resolving
         * when it is null.
         */
        VPromise getPromise();
    }

    interface Presenter extends IBasePresenter {
        void loadData();
    }


    interface Model {
        Observable<List<MiniAppsConfigOutput>> getLoginConfigList();

        Observable<MiniAppsQueryOutput> loginUsingToken(AppQueryInfoInput input);
    }
}
