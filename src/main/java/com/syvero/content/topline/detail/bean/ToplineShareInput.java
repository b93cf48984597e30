/*
 * Describes a share-info request for a topline object. The object id and tab code form the
 * payload, while getDomain and getPath tell the shared share router where to send it.
 */
package com.syvero.content.topline.detail.bean;

import com.syvero.tdns.HttpDns;
import com.welreren.content.business.config.ContentConfig;
import com.welreren.content.business.router.share.params.IGetShareInfoInput;

/**
 * 头条分享信息的请求: 对象id与分享类型(news 资讯, special 专题, subjects 话题)
 */
public class ToplineShareInput implements IGetShareInfoInput {
    private String objId;
    private String tabCode;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getTabCode() {
        return tabCode;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    @Override
    public String getDomain() {
        // Looked up through HttpDns.firstIp each time the domain is read; nothing is stored in
        // this object.
        return HttpDns.firstIp("api.headline.example");
    }

    @Override
    public String getPath() {
        return ContentConfig.PATH_GET_SHARE_INFO;
    }
}
