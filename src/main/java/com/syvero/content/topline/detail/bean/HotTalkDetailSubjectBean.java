/*
 * Serializable data holder for a topic's header: its banner list, content id, introduction and
 * title. It also implements IContentDetailItem so it can sit in the detail list. Its author and
 * identify accessors hold no state: the getters return null and the setters discard their
 * argument.
 */
package com.syvero.content.topline.detail.bean;

import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.detail.IContentDetailItem;

import java.io.Serializable;
import java.util.List;

public class HotTalkDetailSubjectBean implements Serializable, IContentDetailItem {

    /**
     * Null until set. HotTalkHeadBinder passes it unchanged to TopicDetailView.
     */
    private List<HotTalkDetailBannerBean> bannerList;
    private String contentId;
    private String introduce;
    private String title;

    public List<HotTalkDetailBannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HotTalkDetailBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public AuthorBean getAuthor() {
        return null;
    }

    @Override
    public void setAuthor(AuthorBean author) {

    }

    @Override
    public String getIdentify() {
        return null;
    }

    @Override
    public void setIdentify(String identify) {

    }

    /**
     * Always 0. HotTalkDetailBinderFactory picks the header binder by instanceof, not by this
     * type.
     */
    @Override
    public int getType() {
        return 0;
    }


}
