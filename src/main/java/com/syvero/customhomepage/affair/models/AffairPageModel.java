/*
 * Builds the Rx observables for three home page requests: the background image, the app list and
 * the custom services. Each observable filters out a null response or one whose data is null, and
 * in that case the subscriber receives no item. The map step then writes the data to
 * AffairPageCacheUtil and passes the response on unchanged.
 */
package com.syvero.customhomepage.affair.models;

import android.text.TextUtils;

import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.affair.util.AffairPageCacheUtil;
import com.syvero.customhomepage.bean.BackgroundBean;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.ContrastCustomResponse;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.models.Api;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class AffairPageModel {

    /**
     * 请求背景图
     */
    public Observable<BaseOutput<BackgroundBean>> getAffairBackgroundImg() {
        Map<String, String> paramsMap = new HashMap<>();
        // region and role are always sent as empty strings.
        paramsMap.put("region", "");
        paramsMap.put("role", "");
        return AffairApi.getAffairpageService().getAffairBackgroudImg(paramsMap)
                .filter(new Func1<BaseOutput<BackgroundBean>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<BackgroundBean> response) {
                        // A response dropped here also skips the map step and its cache write.
                        return response != null && response.getData() != null;
                    }
                }).map(new Func1<BaseOutput<BackgroundBean>, BaseOutput<BackgroundBean>>() {
                    @Override
                    public BaseOutput<BackgroundBean> call(BaseOutput<BackgroundBean> response) {
                        //保存背景图片信息
                        AffairPageCacheUtil.putBackgroundInfo(response.getData());
                        // Returning the response unchanged keeps the cache write a side effect, so
                        // the subscriber still receives what the server sent.
                        return response;
                    }
                });
    }


    /**
     * 获取应用列表服务
     */
    public Observable<BaseOutput<HomePageResponse>> getAffairServiceInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("region", "");
        paramsMap.put("role", "");
        String mobile = AppConfig.newInstance().getMobile();
        // A null or empty mobile leaves uphone out of the form entirely instead of sending it
        // blank.
        if (!TextUtils.isEmpty(mobile)) {
            paramsMap.put("uphone", mobile);
        }
        return AffairApi.getAffairpageService().getAffairPageData(paramsMap)
                .filter(new Func1<BaseOutput<HomePageResponse>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<HomePageResponse> response) {
                        return response != null && response.getData() != null;
                    }
                }).map(new Func1<BaseOutput<HomePageResponse>, BaseOutput<HomePageResponse>>() {
                    @Override
                    public BaseOutput<HomePageResponse> call(BaseOutput<HomePageResponse> response) {
                        //保存apps应用
                        AffairPageCacheUtil.setHomeApps(response.getData());
                        return response;
                    }
                });
    }

    /**
     * 获取定制服务
     */
    public Observable<BaseOutput<ContrastCustomResponse>> getContrastCustomServices(Map<String, Object> paramsMap) {
        // Unlike the other two methods, this one goes through Api.getHomepageService and passes
        // the caller's map straight through without adding any fixed fields.
        return Api.getHomepageService().getContrastCustomServices(paramsMap)
                .filter(new Func1<BaseOutput<ContrastCustomResponse>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<ContrastCustomResponse> response) {
                        return response != null && response.getData() != null;
                    }
                }).map(new Func1<BaseOutput<ContrastCustomResponse>, BaseOutput<ContrastCustomResponse>>() {
                    @Override
                    public BaseOutput<ContrastCustomResponse> call(BaseOutput<ContrastCustomResponse> response) {
                        // Only the apps list from the data is cached, while the whole response
                        // still passes downstream.
                        AffairPageCacheUtil.setMyCustomServices(response.getData().getApps());
                        return response;
                    }
                });
    }
}
