/*
 * Issues the manage-apps page's network calls and caches their results inside map, so caching
 * happens only when the returned Observable is subscribed. getMoreService sends the selected
 * region district and role, then caches the response. takeMyApps then saves the B9999 group as the
 * user's apps and flags matching apps in every group as selected. postUserSelfMenu sends the app
 * ids joined by commas and, on meta code 0, stores the submitted list for the affairs page.
 */
package com.syvero.customhomepage.models;

import android.text.TextUtils;

import com.syvero.customhomepage.affair.util.AffairPageCacheUtil;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.GetStringResponse;
import com.syvero.customhomepage.bean.MoreServiceResponse;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 管理应用页的数据：全部服务、我的应用上传、应用访问记录
 */
public class CustomManagerModel {

    /**
     * 全部服务(按当前地区与身份)，返回后缓存
     */
    public Observable<BaseOutput<MoreServiceResponse>> getMoreService() {
        Map<String, String> params = new HashMap<>();
        RegionBean region = HomePreferencesUtil.getInstance().getSelectorRegion();
        RoleBean role = HomePreferencesUtil.getInstance().getSelectorRole();
        // A missing region or district becomes "", and the same holds for role, so no null reaches
        // the request map.
        params.put("region", region == null || region.getDistrict() == null ? "" : region.getDistrict());
        params.put("role", role == null || role.getRole() == null ? "" : role.getRole());
        return Api.getHomepageService().getMoreService(params)
                .map(new Func1<BaseOutput<MoreServiceResponse>, BaseOutput<MoreServiceResponse>>() {
                    @Override
                    public BaseOutput<MoreServiceResponse> call(BaseOutput<MoreServiceResponse> output) {
                        if (output != null && output.getData() != null) {
                            HomepageCacheUtil.setManagerApps(output.getData());
                            // Sets the isSelect flags through setIsSelect on the objects returned
                            // by getAppGroups.
                            takeMyApps(output.getData().getAppGroups());
                        }
                        return output;
                    }
                });
    }

    /**
     * "我的应用"分组(B9999)即页面显示的我的应用：存为管理模式读取的我的应用，并在各分组中标为已添加
     */
    private static void takeMyApps(List<AppGroupsBean> groups) {
        // A null list is iterated as empty. The return below means only the first B9999 group is
        // used.
        for (AppGroupsBean mine : groups == null ? new ArrayList<AppGroupsBean>() : groups) {
            if ("B9999".equals(mine.getStyle()) && mine.getAppInfoList() != null) {
                // Saves a new ArrayList, so later changes to the group's list structure are not
                // reflected; the items themselves are shared.
                HomepageCacheUtil.setMyCustomServices(new ArrayList<>(mine.getAppInfoList()));
                // This includes the B9999 group itself, so its own apps are flagged as well.
                for (AppGroupsBean group : groups) {
                    // The loop condition skips groups whose app list is null.
                    for (int i = 0; group.getAppInfoList() != null && i < group.getAppInfoList().size(); i++) {
                        for (FirstPageInfo my : mine.getAppInfoList()) {
                            // Ids are compared with equals, and a B9999 app with a null id never
                            // matches. Example: B9999 holds ids 3 and 7, so in a group with ids 1,
                            // 3 and 5 only 3 is flagged.
                            if (my.getId() != null && my.getId().equals(group.getAppInfoList().get(i).getId())) {
                                // Only ever sets true; apps already flagged elsewhere stay as they
                                // are.
                                group.getAppInfoList().get(i).setIsSelect(true);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * 上传我的应用(应用id以逗号分隔)，成功后存为办事页的我的应用
     */
    public Observable<BaseOutput<GetStringResponse>> postUserSelfMenu(List<FirstPageInfo> apps) {
        // Copied now, so the list saved on success is exactly what was sent, even if the caller
        // changes apps afterwards.
        final List<FirstPageInfo> mine = apps == null ? new ArrayList<FirstPageInfo>() : new ArrayList<>(apps);
        List<String> ids = new ArrayList<>();
        if (apps != null) {
            for (FirstPageInfo app : apps) {
                // Null apps and null ids are left out of the request, e.g. ids 3, null and 7 give
                // "3,7", but they remain in the list saved on success.
                if (app != null && app.getId() != null) {
                    ids.add(String.valueOf(app.getId()));
                }
            }
        }
        Map<String, String> params = new HashMap<>();
        // A null or empty list sends an empty string.
        params.put("ids", TextUtils.join(",", ids));
        return Api.getHomepageService().postUserSelfMenu(params)
                .map(new Func1<BaseOutput<GetStringResponse>, BaseOutput<GetStringResponse>>() {
                    @Override
                    public BaseOutput<GetStringResponse> call(BaseOutput<GetStringResponse> output) {
                        // Success requires a meta that is present with code 0; otherwise nothing
                        // is stored.
                        if (output != null && output.getMeta() != null && output.getMeta().getCode() == 0) {
                            AffairPageCacheUtil.setMyCustomServices(mine);
                        }
                        return output;
                    }
                });
    }

    /**
     * 应用访问记录
     */
    public Observable<BaseOutput<Object>> addVisitingRecord(Map<String, Object> data) {
        // Passes the caller's map straight through, with no caching.
        return Api.getHomepageService().addVisitingRecord(data);
    }
}
