/*
 * Prepares app-group, notice and region data for the affair home page by changing the beans passed
 * in and returning the same objects. Both app-group methods end with the same filter. That filter
 * removes a group whose org is non-empty and not matched by CommonUtils.ifIncludeOrgId against
 * HomepageRouter.getAllCardsDatas(). The user's saved choices come from HomePreferencesUtil and
 * feed three places: the role/region request, the "my apps" list when its change flag is set, and
 * the check that the saved region exists. Notice items get their display date fields from their
 * publish time, or from their update time when that is 0.
 */
package com.syvero.customhomepage.affair.util;

import android.text.TextUtils;

import com.syvero.customhomepage.HPBaseConfig;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.MoreServiceResponse;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.bean.RoleAndRegionRequest;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.util.HomepageRouter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AffairDataUtil {
    /**
     * Style code of the group that contrastToonAppsData replaces with the caller's own app list
     * when the isManagerMyappsSetData config flag is true.
     */
    public static final String APP_STYLE = "B9999";

    /**
     * 处理所有显示的应用
     */
    public static MoreServiceResponse contrastToonAppsData(MoreServiceResponse appsData, List<FirstPageInfo> appsInfo, boolean ifAffairData) {
        // A null response is returned as null; otherwise the same object is changed in place and
        // returned.
        if (appsData == null)
            return null;
        // Records ids already marked, so each id is selected at most once. The first matching
        // entry in group order wins, and later copies in other groups, or repeated ids in
        // appsInfo, stay unmarked.
        Map<Long, Long> idCount = new HashMap<>();
        List<AppGroupsBean> appGroupsBeans = appsData.getAppGroups();
        if (appGroupsBeans != null && appGroupsBeans.size() > 0) {
            //处理"我的应用"固定tab数据状态
            for (FirstPageInfo appInfoBean : appsInfo != null ? appsInfo : new ArrayList<FirstPageInfo>()) {
                if (appInfoBean != null) {
                    for (int i = 0; i < appGroupsBeans.size(); i++) {
                        AppGroupsBean groupsBean = appGroupsBeans.get(i);
                        if (groupsBean != null) {
                            List<FirstPageInfo> info = groupsBean.getAppInfoList();
                            if (info != null && info.size() > 0) {
                                for (FirstPageInfo homePageInfo : info) {
                                    // Casting both ids to long makes this a numeric comparison.
                                    if ((long) appInfoBean.getId() == (long) homePageInfo.getId() && !idCount.containsKey(homePageInfo.getId())) {
                                        idCount.put(homePageInfo.getId(), homePageInfo.getId());
                                        homePageInfo.setIsSelect(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            idCount.clear();

            // The org list is fetched once and reused for every group in the removal check below.
            List<String> allOrgList = HomepageRouter.getAllCardsDatas();
            // An explicit Iterator is needed because groups are removed during the walk; removing
            // from the list inside a for-each would throw ConcurrentModificationException.
            Iterator<AppGroupsBean> iterator = appGroupsBeans.iterator();
            while (iterator.hasNext()) {
                AppGroupsBean groupsBean = iterator.next();
                boolean b = TextUtils.equals(groupsBean.getStyle(), APP_STYLE);
                if (groupsBean != null && b
                        && HPBaseConfig.newInstance().getBoolean("isManagerMyappsSetData", false)) {
                    if (appsInfo != null) {
                        // A list of 8 or more is cut to its first 7 entries, so 10 apps become 7
                        // and 7 stays 7. appsInfo itself is reassigned, so any later matching
                        // group gets the list that was already cut.
                        if (appsInfo != null && appsInfo.size() >= 8) {
                            appsInfo = appsInfo.subList(0, 7);
                        }
                        // Copied into a new list so the group does not hold a subList view backed
                        // by the caller's list.
                        List<FirstPageInfo> list = new ArrayList<>();
                        list.addAll(appsInfo);
                        groupsBean.setAppInfoList(list);
                    }
                }
                // A group with no org is always kept; a group with an org stays only if that org
                // is found in allOrgList.
                if (!TextUtils.isEmpty(groupsBean.getOrg()) &&
                        !CommonUtils.ifIncludeOrgId(groupsBean.getOrg(), allOrgList)) {
                    iterator.remove();
                }
            }
        }
        return appsData;
    }

    /**
     * 处理首页数据
     */
    public static HomePageResponse contrastHomepageAppsData(HomePageResponse homePageResponse) {
        List<AppGroupsBean> appGroupsBeans;
        // A null response, or one with a null or empty group list, is returned unchanged.
        if (homePageResponse != null && homePageResponse.getAppGroups() != null
                && homePageResponse.getAppGroups().size() > 0) {
            appGroupsBeans = homePageResponse.getAppGroups();
            List<String> allOrgList = HomepageRouter.getAllCardsDatas();
            Iterator<AppGroupsBean> iterator = appGroupsBeans.iterator();
            while (iterator.hasNext()) {
                AppGroupsBean groupsBean = iterator.next();
                // Style 1001 marks the "my apps" group. Its list is replaced by the cached custom
                // services when the user has changed them; otherwise the server's list is kept.
                if (groupsBean.getStyle().equals("1001")) {
                    //设置"我的应用"缓存数据
                    List<FirstPageInfo> customServicesBeanList;
                    if (HomePreferencesUtil.getInstance().getMyCustomServicesChangeState()) {
                        customServicesBeanList = HomepageCacheUtil.getMyCustomServices();
                    } else {
                        customServicesBeanList = groupsBean.getAppInfoList();
                    }
                    if (customServicesBeanList != null) {
                        if (customServicesBeanList.size() >= 8) {
                            // Cut to 7 when there are 8 or more, and wrapped in a new ArrayList so
                            // the cached and displayed list does not depend on the original list.
                            customServicesBeanList = new ArrayList<>(customServicesBeanList.subList(0, 7));
                        }
                        // An empty list is still set on the group but is never written to the
                        // cache, so an earlier non-empty cache entry survives.
                        if (customServicesBeanList.size() > 0) {
                            HomepageCacheUtil.setMyCustomServices(customServicesBeanList);
                        }
                        groupsBean.setAppInfoList(customServicesBeanList);
                    }
                }
                // Same org filter as in contrastToonAppsData: groups without an org always stay.
                if (!TextUtils.isEmpty(groupsBean.getOrg()) &&
                        !CommonUtils.ifIncludeOrgId(groupsBean.getOrg(), allOrgList)) {
                    iterator.remove();
                }
            }
        }
        return homePageResponse;
    }

    /**
     * 获取RoleAndRegionRequest对象
     */
    public static RoleAndRegionRequest getRoleAndRegionRequest() {
        // Built from the last saved selections. A missing region or role leaves that field unset,
        // and the timestamp is set to 1.
        RoleAndRegionRequest request = new RoleAndRegionRequest();
        //时间戳
        request.setTimestamp((long) 1);
        //上次选择的region
        RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (regionBean != null) {
            request.setRegion(regionBean.getDistrict());
        }

        //上次选择的role
        RoleBean selectedRole = HomePreferencesUtil.getInstance().getSelectorRole();
        if (selectedRole != null) {
            request.setRole(selectedRole.getRole());
        }
        return request;
    }

    //处理年月日(多加了一个showYear)
    public static void handleItemYear(List<NoticeItem> list) {
        // A null or empty list is left untouched.
        if (null == list || list.isEmpty()) {
            return;
        }

        // One Calendar in the default time zone is reused. Each use sets its time first, so this
        // item's fields are read before the calendar is moved to now or to the previous item.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < list.size(); i++) {
            NoticeItem item = list.get(i);
            long time = item.getPublishTime();
            // A publish time of 0 falls back to the update date for this item's own fields.
            if (time == 0) {
                time = item.getUpdateDate();
            }
            calendar.setTimeInMillis(time);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The day is padded to two digits, e.g. 3 gives "03".
            String dayText = day < 10 ? "0" + day : String.valueOf(day);
            // The month is the long-form display name in Locale.CHINA.
            String month = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG,
                    Locale.CHINA);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);
            // Hour and minute are padded the same way, so 9 and 5 give "09:05".
            String timeText = (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
            int year = calendar.get(Calendar.YEAR);

            item.setYear(year);
            item.setDay(dayText);
            item.setMonth(month);
            item.setTime(timeText);

            // showYear is only ever set to true here, never cleared. The first item shows its year
            // when that year is not the current one; each later item shows it when its year
            // differs from the previous item's.
            if (0 == i) {//首位
                calendar.setTimeInMillis(System.currentTimeMillis());
                int currentYear = calendar.get(Calendar.YEAR);
                if (year != currentYear) {
                    item.setShowYear(true);
                }
            } else if (i > 0) { //非首位
                // The previous item's year comes from its publish time only, without the
                // update-date fallback used above.
                long preTime = list.get(i - 1).getPublishTime();
                calendar.setTimeInMillis(preTime);
                int preYear = calendar.get(Calendar.YEAR);

                if (year != preYear) {
                    item.setShowYear(true);
                }
            }
        }
    }

    public static RegionResponse getRegionResponse(RegionResponse response) {
        //判断区域列表中是否存在用户上次选择的region
        if (response == null) {
            // A null response gives a new empty RegionResponse instead of null.
            return new RegionResponse();
        }
        // exist ends true when no region was saved, or when any region's district equals the saved
        // district. A saved region with a null or empty list gives false.
        boolean contains = false;
        RegionBean selectorRegion = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (selectorRegion != null) {
            List<RegionBean> regions = response.getRegions();
            if (regions != null && regions.size() > 0) {
                for (RegionBean bean : regions) {
                    if (bean != null && bean.getDistrict() != null
                            && TextUtils.equals(bean.getDistrict(), selectorRegion.getDistrict())) {
                        contains = true;
                    }
                }
            }
        } else {
            contains = true;
        }
        response.setExist(contains);
        return response;
    }
}
