/*
 * Reshapes home page and app market responses for the selected role and the user's organizations.
 * Both contrast methods walk the app groups and let getAppGroupsBean replace organization groups
 * with the role's preloaded apps. They also cap non-organization lists at seven entries and drop
 * groups whose org is not among the cards from HomepageRouter, tagging the URLs of kept groups
 * with org code and user ID. Selected role and region come from HomePreferencesUtil and custom
 * services are cached through HomepageCacheUtil, so results depend on that shared state. Also
 * formats notice times and marks whether a region response contains the selected district.
 */
package com.syvero.customhomepage.util;

import android.text.TextUtils;

import com.syvero.customhomepage.HPBaseConfig;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.MoreServiceResponse;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.OrgBean;
import com.syvero.customhomepage.bean.OrginazationTaipPreLoadApps;
import com.syvero.customhomepage.bean.OrginazationTaipTapp;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.bean.RoleAndRegionRequest;
import com.syvero.customhomepage.bean.RoleBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomeDataUtil {

    /**
     * Style value marking the "my apps" group in the app market response; only that group may have
     * its list replaced by the home page apps.
     */
    public static final String APP_STYLE = "B9999";

    /**
     * 将首页已有的应用在应用市场数据中标记为选中，
     * 并按角色和组织处理应用市场的分组数据
     *
     * @param bean
     * @return
     */
    public static MoreServiceResponse contrastToonAppsData(MoreServiceResponse bean, List<FirstPageInfo> appInfoList, boolean isSetMyApps) {

        // A null response gives null; a response with no groups falls through the check below and
        // is returned with nothing marked or filtered.
        if (bean == null) {
            return null;
        }
        //option1 标记首页已有的应用为选中
        Map<Long, Long> tmpMap = new HashMap<Long, Long>();
        List<AppGroupsBean> appGroups = bean.getAppGroups();
        RoleBean selectedRoleInfo = HomePreferencesUtil.getInstance().getSelectorRole();

        if (appGroups != null && appGroups.size() > 0) {
            // Each home page app is compared by getId with every app of every group, and tmpMap
            // holds IDs already marked, so an ID found in several groups is set selected only at
            // its first occurrence. appInfoList is iterated without a null check, so it must not
            // be null when groups exist.
            for (FirstPageInfo appInfoBean : appInfoList) {
                if (appInfoBean == null) {
                    continue;
                }
                for (int i = 0; i < appGroups.size(); i++) {
                    AppGroupsBean appGroupsBean = appGroups.get(i);
                    if (appGroupsBean == null) {
                        continue;
                    }
                    if (appGroupsBean != null) {
                        List<FirstPageInfo> appInfoBeans1 = appGroupsBean.getAppInfoList();
                        if (appInfoBeans1 == null || appInfoBeans1.size() <= 0) {
                            continue;
                        }
                        for (FirstPageInfo appInfoBean1 : appInfoBeans1) {
                            long appId = appInfoBean.getId();
                            long appId1 = appInfoBean1.getId();
                            if (appId1 == appId) {
                                if (!tmpMap.containsKey(appInfoBean1.getId())) { //过滤appid相同的
                                    tmpMap.put(appId1, appId1);
                                    appInfoBean1.setIsSelect(true);
                                }
                            }
                        }
                    }
                }
            }
            tmpMap.clear();


            // Organization cards are fetched once and used for every group's membership check
            // below.
            List<OrgBean> orgBeanList = HomepageRouter.getAllCardsData();
            Iterator<AppGroupsBean> it = appGroups.iterator();
            while (it.hasNext()) {
                AppGroupsBean appGroupsBean = it.next();

                // Rebuilds an organization group from the selected role's preloaded apps and
                // records its category for the role, before the "my apps" override below.
                getAppGroupsBean(appGroupsBean, selectedRoleInfo);

                if (appGroupsBean == null) {
                    continue;
                }
                if (TextUtils.equals(appGroupsBean.getStyle(), APP_STYLE)) {
                    /**
                     * B9999 是我的应用市场的数据展示
                     */

                    boolean isContrastToonClient = HPBaseConfig.newInstance().getBoolean("isManagerMyappsSetData", false);
                    // The override applies only when the "isManagerMyappsSetData" config flag is
                    // true; otherwise the market's own list stays, with only the selection marks
                    // from above.
                    if (isContrastToonClient) {
                        if (appInfoList != null) {
                            //组织的应用市场如果有加号 则不处理
                            if (appInfoList != null && appGroupsBean.getIsOrg() != 1) {
                                // For a non-organization group a list of 8 or more is cut to its
                                // first 7, e.g. 10 home apps become apps 0 to 6; 7 or fewer are
                                // kept whole. The reassigned appInfoList stays cut for later
                                // groups in this loop.
                                if (appInfoList.size() >= 8) {
                                    appInfoList = appInfoList.subList(0, 7);
                                }
                            }
                            // A new ArrayList separates the group's list from the home page list
                            // and from the subList view.
                            ArrayList<FirstPageInfo> tempAppInfoList = new ArrayList<>();
                            tempAppInfoList.addAll(appInfoList);
                            appGroupsBean.setAppInfoList(tempAppInfoList); //设置首页的应用市场数据
                        }
                    }
                }

                // Groups with an org value stay only if a matching card organization exists;
                // removal goes through the iterator so the walk over the list can continue.
                if (!TextUtils.isEmpty(appGroupsBean.getOrg())) {
                    if (!ifIncludeOrg(appGroupsBean, orgBeanList)) {
                        it.remove();
                    }
                }

            }
        }
        return bean;

    }


    /**
     * 根据角色切换app数据
     *
     * @param appGroupsBean
     * @param roleBean
     * @return
     */
    public static AppGroupsBean getAppGroupsBean(AppGroupsBean appGroupsBean, RoleBean roleBean) {
        // The group's category is saved for the role on every call, for organization and other
        // groups alike.
        if (roleBean != null) {
            HomePreferencesUtil.getInstance().setOrgCategoryByRole(roleBean.getRole(), appGroupsBean.getOrgAppCategory());
        }
        String orgAppCategory = appGroupsBean.getOrgAppCategory();
        // Only groups with isOrg == 1 are rebuilt; others return unchanged, as do organization
        // groups when no organization service list is available or no role is selected.
        if (appGroupsBean.getIsOrg() == 1) { //组织应用
            //通过不同的orgId获取不同的组织初始化应用
            List<OrginazationTaipTapp> orginazationTaipTappList = HomepageRouter.getAllOrginazationAppService();
            if (orginazationTaipTappList == null || orginazationTaipTappList.size() == 0) {
                return appGroupsBean;
            }
            for (OrginazationTaipTapp orginazationTaipTapp : orginazationTaipTappList) {
                if (roleBean != null) {
                    // The first service whose orgId equals the selected role wins: its preloaded
                    // apps become the group's list, all of them for category "all", otherwise only
                    // those whose category equals orgAppCategory. With no match the list stays as
                    // it was.
                    if (orginazationTaipTapp.getOrgId().equals(roleBean.getRole())) {//判断是否和roleBean是否是同一个角色
                        List<FirstPageInfo> firstPageInfoList = new ArrayList<FirstPageInfo>();
                        List<OrginazationTaipPreLoadApps> orginazationTaipPreLoadAppsList = orginazationTaipTapp.getPreLoadApps();
                        if ("all".equals(orgAppCategory)) {
                            for (OrginazationTaipPreLoadApps ota : orginazationTaipPreLoadAppsList) {
                                FirstPageInfo firstPageInfo = changeData(ota);
                                firstPageInfoList.add(firstPageInfo);
                            }
                        } else {
                            for (OrginazationTaipPreLoadApps ota : orginazationTaipPreLoadAppsList) {
                                if (orgAppCategory.equals(ota.getAppCategory())) {
                                    FirstPageInfo firstPageInfo = changeData(ota);
                                    firstPageInfoList.add(firstPageInfo);
                                }
                            }
                        }
                        appGroupsBean.setAppInfoList(firstPageInfoList);
                        break;
                    } else {
                        continue;
                    }
                }
            }

        }
        return appGroupsBean;
    }

    /**
     * 根据onLinke规则改变返回值的数据--首页数据
     *
     * @param bean 请求网络获取的数据
     * @return
     */
    public static HomePageResponse contrastHomepageAppsData(HomePageResponse bean) {

        RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();

        // Null responses and responses without groups are returned as they are.
        if (bean == null || bean.getAppGroups() == null || bean.getAppGroups().size() <= 0) {
            return bean;
        }

        List<AppGroupsBean> appGroups = bean.getAppGroups();
        List<OrgBean> orgBeanList = HomepageRouter.getAllCardsData();

        Iterator<AppGroupsBean> it = appGroups.iterator();
        while (it.hasNext()) {
            AppGroupsBean appGroupsBean = it.next();
            getAppGroupsBean(appGroupsBean, roleBean);
            // Style "1001" marks the custom services group; every group has already been passed
            // through getAppGroupsBean above.
            if (appGroupsBean.getStyle().equals("1001")) {//判断是否是1001（自定义服务数据源）
                //需要判断当前是否有没有进入过编辑(启动服务请求数据后保存的数据中有没有改变本地的自定义服务数据源)
                List<FirstPageInfo> myCustomServices;

                // After an edit the flag is true and the cached custom list replaces the network
                // list; otherwise the network list is used as is.
                boolean changeState = HomePreferencesUtil.getInstance().getMyCustomServicesChangeState();
                //判断是在进入编辑后有没有刷新过首页
                if (changeState) {
                    myCustomServices = HomepageCacheUtil.getMyCustomServices();//获取自定义服务数据源
                } else {
                    myCustomServices = appGroupsBean.getAppInfoList();//获取请求的网络数据(首页启动服务)
                }
                //option2-非组织数据个数大于等于8个时，只取前7个。
                if (myCustomServices != null) {
                    // Same cap as the app market: a non-organization list of 8 or more keeps its
                    // first 7, copied into a new ArrayList so later adds and removes work and
                    // leave the source list alone.
                    if (myCustomServices.size() >= 8) {
                        if (appGroupsBean.getIsOrg() != 1) {
                            myCustomServices = new ArrayList<>(myCustomServices.subList(0, 7));//新建实例 数据可增删
                        }
                    }
                    //option3-保存自定义服务数据源
                    if (myCustomServices.size() > 0) {
                        // An empty list is not cached, so an earlier cached list survives, but the
                        // group still receives the empty list below.
                        HomepageCacheUtil.setMyCustomServices(myCustomServices);
                    }
                    appGroupsBean.setAppInfoList(myCustomServices);//重新设置数据的数据源
                }

            }
            // Same org membership filter as in contrastToonAppsData, which also rewrites URLs of
            // kept groups.
            if (!TextUtils.isEmpty(appGroupsBean.getOrg())) {
                if (!ifIncludeOrg(appGroupsBean, orgBeanList)) {
                    it.remove();
                }
            }
        }
        return bean;
    }

    /**
     * 初始化orginazation应用数据
     *
     * @return
     */
    public static List<AppGroupsBean> getOrginazationAppServiceByCategory(String orginazationAppCategtory) {

        RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();

        List<AppGroupsBean> appGroupsBeans = new ArrayList<>();
        AppGroupsBean appGroupsBean = new AppGroupsBean();
        List<OrginazationTaipTapp> orginazationTaipTappList = HomepageRouter.getAllOrginazationAppService();
        // No organization service list returns null; a missing role or no service for the role
        // returns an empty list; otherwise the list holds one group with the role's apps.
        if (orginazationTaipTappList == null || orginazationTaipTappList.size() == 0) {
            return null;
        }
        for (OrginazationTaipTapp orginazationTaipTapp : orginazationTaipTappList) {
            if (roleBean != null) {
                if (orginazationTaipTapp.getOrgId().equals(roleBean.getRole())) {//判断是否和roleBean是否是同一个角色
                    List<FirstPageInfo> firstPageInfoList = new ArrayList<FirstPageInfo>();
                    List<OrginazationTaipPreLoadApps> orginazationTaipPreLoadAppsList = orginazationTaipTapp.getPreLoadApps();

                    if ("all".equals(orginazationAppCategtory)) {
                        for (OrginazationTaipPreLoadApps ota : orginazationTaipPreLoadAppsList) {
                            FirstPageInfo firstPageInfo = changeData(ota);
                            firstPageInfoList.add(firstPageInfo);
                        }
                    } else {
                        for (OrginazationTaipPreLoadApps ota : orginazationTaipPreLoadAppsList) {
                            if (orginazationAppCategtory.equals(ota.getAppCategory())) {
                                FirstPageInfo firstPageInfo = changeData(ota);
                                firstPageInfoList.add(firstPageInfo);
                            }
                        }
                    }

                    // The built group is marked as an organization group with ID 1, a fixed title
                    // and the requested category, so getAppGroupsBean would rebuild it on later
                    // passes.
                    appGroupsBean.setAppInfoList(firstPageInfoList);
                    appGroupsBean.setAppGroupId(1L);
                    appGroupsBean.setIsOrg(1);
                    appGroupsBean.setTitle("组织应用");
                    appGroupsBean.setOrgAppCategory(orginazationAppCategtory);

                    appGroupsBeans.add(appGroupsBean);
                    break;
                } else {
                    continue;
                }
            }
        }

        return appGroupsBeans;
    }

    private static FirstPageInfo changeData(OrginazationTaipPreLoadApps ota) {
        // The icon fills both icon and picture, and the app ID fills both appId and id, so these
        // entries match by getId when contrastToonAppsData marks selected apps.
        FirstPageInfo firstPageInfo = new FirstPageInfo();
        firstPageInfo.setAppIcon(ota.getIcon());
        firstPageInfo.setAppPic(ota.getIcon());
        firstPageInfo.setAppTitle(ota.getName());
        firstPageInfo.setAppUrl(ota.getAppUrl());
        firstPageInfo.setAppId(ota.getAppId());
        firstPageInfo.setAppSubTitle(ota.getDesc());
        firstPageInfo.setId(ota.getAppId());
        firstPageInfo.setAppType(0);
        return firstPageInfo;
    }

    /**
     * 获取 RoleAndRegionRequest
     *
     * @return
     */
    public static RoleAndRegionRequest getRoleAndRegionRequest() {
        RoleAndRegionRequest roleAndRegionRequest = new RoleAndRegionRequest();
        // The timestamp is always 1; region and role are set only when a selection is stored,
        // otherwise they keep their defaults.
        roleAndRegionRequest.setTimestamp(1L);
        RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
        if (regionBean != null) {
            roleAndRegionRequest.setRegion(regionBean.getDistrict());
        }
        RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
        if (roleBean != null) {
            roleAndRegionRequest.setRole(roleBean.getRole());
        }
        return roleAndRegionRequest;
    }

    /**
     * 处理item数据
     */
    public static void handleItemYear(List<NoticeItem> noticeItems) {
        if (noticeItems == null || noticeItems.isEmpty()) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < noticeItems.size(); i++) {
            NoticeItem item = noticeItems.get(i);
            // A zero publish time falls back to the update date, so the day, month, time and year
            // below come from whichever value is used.
            long time = item.getPublishTime();
            if (time == 0) {
                time = item.getUpdateDate();
            }
            calendar.setTimeInMillis(time);
            //获取日期
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Day, hour and minute are padded to two digits, e.g. 5:07 on day 3 gives "03" and
            // "05:07"; the month is the full month name for Locale.CHINA.
            String dayString = day < 10 ? ("0" + day) : String.valueOf(day);
            //获取月份
            String monthString = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.CHINA);
            //获取时间
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            String hourString = hour < 10 ? ("0" + hour) : String.valueOf(hour);
            String minuteString = minute < 10 ? ("0" + minute) : String.valueOf(minute);
            String dataString = hourString + ":" + minuteString;
            //获取年
            int year = calendar.get(Calendar.YEAR);
            item.setYear(year);
            item.setDay(dayString);
            item.setMonth(monthString);
            item.setTime(dataString);

            //如果是第一个item比较当前日期
            if (i == 0) {
                // The first item shows its year only when it differs from the current year;
                // reusing the calendar here does not affect the item, whose fields were all read
                // above.
                long currentTime = System.currentTimeMillis();
                calendar.setTimeInMillis(currentTime);
                int currentYear = calendar.get(Calendar.YEAR);
                //如果不是同一年
                if (year != currentYear) {
                    item.setShowYear(true);
                }
            } else if (i > 0) {
                // Later items show their year when it differs from the previous item's year, so a
                // year label appears at each year change in list order; the previous year comes
                // from its publish time alone, with no fallback to the update date.
                long lastTime = noticeItems.get(i - 1).getPublishTime();
                calendar.setTimeInMillis(lastTime);
                int lastYear = calendar.get(Calendar.YEAR);
                //如果不是同一年
                if (year != lastYear) {
                    item.setShowYear(true);
                }
            }
        }
    }

    /**
     * 注入参数
     */
    public static RegionResponse getRegionResponse(RegionResponse response) {
        boolean isExist = false;
        // A null response yields a fresh RegionResponse whose exist flag is left at its default.
        if (response == null) {
            return new RegionResponse();
        }
        RegionBean regionBean = HomePreferencesUtil.getInstance().getSelectorRegion();
        // With no stored region exist is true; with one, it is true only if some entry's district
        // equals the stored district, e.g. stored "A" and regions "B","A" give true; null entries
        // and null districts are skipped.
        if (regionBean != null) {
            List<RegionBean> regionBeanList = response.getRegions();
            if (regionBeanList != null && regionBeanList.size() > 0) {
                for (RegionBean region : regionBeanList) {
                    if (region != null && region.getDistrict() != null) {
                        if (TextUtils.equals(region.getDistrict(), regionBean.getDistrict())) {
                            isExist = true;
                        }
                    }
                }
            }
        } else {
            isExist = true;
        }

        response.setExist(isExist);
        return response;
    }


    /**
     * 从组织列表中找到匹配当前服务的组织，然后处理应用url，返回应用列表
     *
     * @param appGroupsBean
     * @param orgBeanList
     * @return
     */
    private static boolean ifIncludeOrg(AppGroupsBean appGroupsBean, List<OrgBean> orgBeanList) {

        if (TextUtils.isEmpty(appGroupsBean.getOrg())) {
            return false;
        }

        // No matching card organization returns false; on a match every non-empty app URL in the
        // group is rewritten in place and true is returned.
        OrgBean orgBean = CommonUtils.ifIncludeOrgBean(appGroupsBean.getOrg(), orgBeanList);

        if (orgBean != null) {
            List<FirstPageInfo> firstPageInfoList = appGroupsBean.getAppInfoList();

            for (FirstPageInfo firstPageInfo : firstPageInfoList) {
                String url = firstPageInfo.getAppUrl();
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                // After the first append the URL always contains "?", so userId is always joined
                // with "&": "p" becomes "p?orgCode=<code>&userId=<id>".
                if (url.contains("?")) {
                    url += "&orgCode=";
                } else {
                    url += "?orgCode=";
                }
                url += orgBean.getOrgCode();

                if (url.contains("?")) {
                    url += "&userId=";
                } else {
                    url += "?userId=";
                }
                url += orgBean.getUserId();

                firstPageInfo.setAppUrl(url);
            }
            return true;
        } else {
            return false;
        }
    }
}
