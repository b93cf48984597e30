/*
 * Requests the user's e-card detail using the person token and app type, keeps only responses that
 * carry data, and stores that data in HomepageCacheUtil as each result passes through.
 */
package com.syvero.customhomepage.models;

import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.UserEcardDetailBean;
import com.syvero.customhomepage.bean.UserEcardDetailRequest;
import com.syvero.customhomepage.configs.ToonMetaData;
import com.syvero.customhomepage.util.HomepageCacheUtil;

import rx.Observable;
import rx.functions.Func1;

public class HPEcardModel {
    public Observable<BaseOutput<UserEcardDetailBean>> postUserEcardDetail(String token) {

        UserEcardDetailRequest request = new UserEcardDetailRequest();
        // The single argument fills both the e-card type code and the sample type code, so the two
        // codes sent are always equal.
        request.setEcardTypeCode(token);
        request.setSampleTypeCode(token);

        Observable<BaseOutput<UserEcardDetailBean>> result = Api.getHomepageEcardService().postUserEcardDetail(AppConfig.newInstance().getPersonToken(), ToonMetaData.TOON_APP_TYPE + "", request);

        result = result.filter(new Func1<BaseOutput<UserEcardDetailBean>, Boolean>() {
            @Override
            public Boolean call(BaseOutput<UserEcardDetailBean> settingBaseTeamResponseBaseOutput) {
                if (settingBaseTeamResponseBaseOutput == null || null == settingBaseTeamResponseBaseOutput.getData())
                    return false;
                return true;
            }
        }).map(new Func1<BaseOutput<UserEcardDetailBean>, BaseOutput<UserEcardDetailBean>>() {
            @Override
            public BaseOutput<UserEcardDetailBean> call(BaseOutput<UserEcardDetailBean> baseOutput) {
                // The cache write happens only while a subscriber drives the stream; building the
                // Observable alone stores nothing.
                HomepageCacheUtil.setUserEcardDFDetail(baseOutput.getData());
                return baseOutput;
            }
        });
        return result;
    }
}
