/*
 * Builds the two organisation requests for the home page preview: a fetch of the user's
 * organisation list and a bind of the user's organisations, tmail addresses and push id. Both read
 * identity fields from AppConfig and the app type from ToonMetaData at call time.
 * getOrginazationList returns an Observable for the caller to subscribe to, while userBind
 * subscribes by itself on the io scheduler and drops every result and error.
 */
package com.syvero.customhomepage.models;

import android.text.TextUtils;

import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.OrginazationTaipResponseBean;
import com.syvero.customhomepage.bean.OrginazationUserBindBean;
import com.syvero.customhomepage.bean.TEmailAddressBean;
import com.syvero.customhomepage.configs.ToonMetaData;
import com.syvero.tutils.TAppManager;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CustomHomePagePreviewModel {

    public Observable<BaseOutput<OrginazationTaipResponseBean>> getOrginazationList() {

        String cellphone = AppConfig.newInstance().getMobile();
        String token = AppConfig.newInstance().getUserToken();
        String userId = AppConfig.newInstance().getUserId();
        String toonType = ToonMetaData.TOON_APP_TYPE + "";
        String version = TAppManager.getPackageInfo().versionName;
        Map<String, Object> params = new HashMap<>();
        // An empty or null mobile number is sent as "0" so the phone key always has a value;
        // userId below is handled the same way, but token is sent as read, possibly null.
        if (TextUtils.isEmpty(cellphone)) {
            cellphone = "0";
        }
        params.put("phone", cellphone);
        params.put("token", token);
        params.put("toonType", toonType);
        if (TextUtils.isEmpty(userId)) {
            userId = "0";
        }
        params.put("userId", userId);


        // The params map is the request data, while toonType, the "android" literal and the app
        // versionName travel as separate arguments whose binding is declared on
        // OrginazationService.
        Observable<BaseOutput<OrginazationTaipResponseBean>> result = Api.getOrginazationService().getOrginazationList(params, toonType, "android", version);

        // Null responses are dropped, so a null body ends the stream without any onNext; the map
        // that follows returns its input unchanged.
        result = result.filter(new Func1<BaseOutput<OrginazationTaipResponseBean>, Boolean>() {
            @Override
            public Boolean call(BaseOutput<OrginazationTaipResponseBean> baseOutput) {

                if (baseOutput == null) return false;

                return true;
            }
        }).map(new Func1<BaseOutput<OrginazationTaipResponseBean>, BaseOutput<OrginazationTaipResponseBean>>() {
            @Override
            public BaseOutput<OrginazationTaipResponseBean> call(BaseOutput<OrginazationTaipResponseBean> settingBaseTeamResponseBaseOutput) {
                return settingBaseTeamResponseBaseOutput;

            }
        });


        return result;
    }


    public void userBind(final List<OrginazationUserBindBean> orgUserInfos) {


        // The bind runs inside the router callback, so nothing is sent until the chat route
        // answers with its tmail list.
        AndroidRouter.open("toon", "chat", "/getTemailList").call(new Resolve<List<String>>() {
            @Override
            public void call(List<String> temailList) {
                // Unlike getOrginazationList, empty mobile or userId values are not replaced with
                // "0" here.
                String cellPhone = AppConfig.newInstance().getMobile();
                String pushId = getPushId();
                String toonType = ToonMetaData.TOON_APP_TYPE + "";
                String userId = AppConfig.newInstance().getUserId();
                Map<String, Object> body = new HashMap<String, Object>();

                body.put("cellPhone", cellPhone);
                // Both branches store the key, so orgUserInfos is always present in the body,
                // mapped to null when no list was passed.
                if (orgUserInfos != null) {
                    body.put("orgUserInfos", orgUserInfos);
                } else {
                    body.put("orgUserInfos", null);

                }

                body.put("toonType", toonType);
                body.put("userId", userId);
                body.put("platform", "android");

                // Each tmail string is wrapped in its own TEmailAddressBean, so two addresses give
                // a two-element list; a null list is sent as an empty string rather than an empty
                // list, so the field's value type differs between the two cases.
                if (temailList != null) {
                    List<TEmailAddressBean> beanList = new ArrayList<>();
                    for (String tmail : temailList) {
                        TEmailAddressBean bean = new TEmailAddressBean();
                        bean.setTmail(tmail);
                        beanList.add(bean);
                    }
                    body.put("tmailBindInfos", beanList);
                } else {
                    body.put("tmailBindInfos", "");
                }

                // pushId is the value read from the push provider.
                body.put("pushId", pushId);

                // Without a push id the whole bind is skipped, even though the body has already
                // been built.
                if (!TextUtils.isEmpty(pushId)) {
                    Api.getOrginazationUserService().userBind(body).subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new Observer<BaseOutput<Object>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(BaseOutput<Object> objectBaseOutput) {

                                }
                            });
                }

            }
        });
    }

    /**
     * Reads the push id synchronously from the push provider route and casts the returned value to
     * String.
     */
    private String getPushId() {
        return (String) AndroidRouter.open("toon", "TPushProvider", "/getPushId").getValue();
    }


}
