/*
 * Serializes the organization lists kept by HomePreferencesUtil into JSON for router callers, one
 * route per list, and answers with an empty string when a list is absent.
 */
package com.syvero.customhomepage.provider;

import com.google.gson.Gson;
import com.syvero.customhomepage.bean.OrginazationTaipTorg;
import com.syvero.customhomepage.bean.OrginazationUserBindBean;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.util.List;

/**
 * 用户所在组织：登录后取得并保存在本地的组织绑定与组织列表(JSON)
 */
@RouterModule(host = "OrginazationProvider", scheme = "toon")
public class OrginazationProvider implements IRouter {

    /**
     * 组织绑定列表，没有时为空串
     */
    @RouterPath("/getOrgIds")
    public String getOrgIds() {
        List<OrginazationUserBindBean> orgIds = HomePreferencesUtil.getInstance().getOrgIdList();
        // An empty list serializes to [] rather than the empty string, so callers can see three
        // results: "", [] or a filled array.
        return orgIds == null ? "" : new Gson().toJson(orgIds);
    }

    /**
     * 组织列表(含vpn令牌)，没有时为空串
     */
    @RouterPath("/getTorgList")
    public String getTorgList() {
        List<OrginazationTaipTorg> torgList = HomePreferencesUtil.getInstance().getTorgList();
        return torgList == null ? "" : new Gson().toJson(torgList);
    }
}
