/*
 * Share-info request for a group topic: it carries feedId and contentId and, as an
 * IGetShareInfoInput, also supplies the endpoint. getDomain resolves a fixed group API host
 * through HttpDns.firstIp each time it is called, and getPath returns TrendsConfig.GET_SHAREINFO,
 * so the target is fixed when those getters run rather than when the bean is built.
 */
package com.syvero.forum.content.content.bean;

import com.syvero.forum.content.configs.TrendsConfig;
import com.syvero.tdns.HttpDns;
import com.welreren.content.business.router.share.params.IGetShareInfoInput;

/**
 * 分享小组主题时获取分享信息的请求：feedId为小组id
 */
public class ForumShareBean implements IGetShareInfoInput {

    private String feedId;

    private String contentId;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String getDomain() {
        return HttpDns.firstIp("group-api.example");
    }

    @Override
    public String getPath() {
        return TrendsConfig.GET_SHAREINFO;
    }
}
