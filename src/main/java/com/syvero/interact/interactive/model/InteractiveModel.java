/*
 * Fetches the interactive tab list from the remote service and turns the wrapped response into a
 * plain RxJava stream. getInteractList flat-maps every BaseMetaOutput through toObservable, so
 * callers get either the data or an RxError. contactHeader builds a request header map from the
 * current user id and the app type.
 */
package com.syvero.interact.interactive.model;

import android.text.TextUtils;

import com.syvero.interact.interactive.bean.InteractiveListBean;
import com.syvero.interact.interactive.contract.InteractiveContract;
import com.syvero.interact.net.bean.BaseMetaOutput;
import com.syvero.interact.service.Api;
import com.syvero.tutils.TAppManager;
import com.solbeto.router.AndroidRouter;
import com.welreren.toon.common.exception.RxError;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class InteractiveModel implements InteractiveContract.Model {

    @Override
    public Observable<InteractiveListBean> getInteractList() {
        Observable<InteractiveListBean> observable = Api.getInteractService()
                .getInteractiveTabList()
                .flatMap(new Func1<BaseMetaOutput<InteractiveListBean>, Observable<InteractiveListBean>>() {
                    @Override
                    public Observable<InteractiveListBean> call(BaseMetaOutput<InteractiveListBean> output) {
                        return toObservable(output);
                    }
                });

        return observable;
    }

    /**
     * The user id comes from the router's user provider; toonType is the "toon_app_type" meta-data
     * value, or 200 when that is absent.
     */
    public Map<String, String> contactHeader() {
        Map<String, String> mapH = new HashMap<>();
        final String userId = (String) AndroidRouter.open("toon", "TUserProvider", "/getUserId").getValue();
        int tootnType = TAppManager.getIntMetaData("toon_app_type", 200);
        mapH.put("toonType", tootnType + "");
        mapH.put("userId", userId);
        return mapH;
    }

    /**
     * A null response gives an RxError with codes -1/-1; code "0" emits the data (which may itself
     * be null); any other code errors with the server's message.
     */
    private <T> Observable<T> toObservable(BaseMetaOutput<T> output) {
        if (output == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (TextUtils.equals(output.getCode(), "0")) {
            return Observable.just(output.getData());
        } else {
            return Observable.error(RxError.create(1, -1, output.getErrorMsg()));
        }
    }
}
