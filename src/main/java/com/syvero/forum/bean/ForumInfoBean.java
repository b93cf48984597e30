/*
 * Holds the identifiers and group settings of one forum plus a list of registered app and link
 * entries, and turns that list into three display lists. getLinkBean, getAppBean and getChatList
 * each take the caller's list, empty it if it has items, and return a list that ends with a
 * placeholder entry whose app id is -1. Entries picked from registAppOrLinkOrChat by AppLinkUtils
 * are inserted in front of that placeholder. Call setRegistAppOrLinkOrChat, and setRecommend for
 * the app list, before the builders, or the result holds only the placeholder.
 */
package com.syvero.forum.bean;

import android.support.annotation.NonNull;

import com.syvero.forum.bean.group.TNPGroupOutputForm;
import com.syvero.forum.utils.AppLinkUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumInfoBean {
    private String cardFeedId;
    private String groupFeedId;
    private String schoolCardId;
    private int fromType;
    private TNPGroupOutputForm settingInfo;
    /**
     * Source for all three builders; while it is null they return just the placeholder.
     */
    private List<TNPGetListRegisterAppOutput> registAppOrLinkOrChat;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getGroupFeedId() {
        return groupFeedId;
    }

    public void setGroupFeedId(String groupFeedId) {
        this.groupFeedId = groupFeedId;
    }

    public String getSchoolCardId() {
        return schoolCardId;
    }

    public void setSchoolCardId(String schoolCardId) {
        this.schoolCardId = schoolCardId;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public TNPGroupOutputForm getSettingInfo() {
        return settingInfo;
    }

    public void setSettingInfo(TNPGroupOutputForm settingInfo) {
        this.settingInfo = settingInfo;
    }

    /**
     * Because the argument is cleared first, the empty check below always holds and a new
     * ArrayList is returned. The caller's list is left empty, not filled, so use the return value.
     */
    public ArrayList<TNPGetListRegisterAppOutput> getLinkBean(ArrayList<TNPGetListRegisterAppOutput> linkBean) {
        if (linkBean != null && linkBean.size() > 0) {
            linkBean.clear();
        }
        if(linkBean == null||linkBean.isEmpty()){
            linkBean=new ArrayList<TNPGetListRegisterAppOutput>();
            linkBean.add(addData());
        }else{
            linkBean.add(addData());
        }
        // Inserting at index 0 keeps the placeholder last; for example three filtered entries give
        // a list of four with the -1 entry at index 3.
        if (registAppOrLinkOrChat != null) {
            ArrayList<TNPGetListRegisterAppOutput> linkBeans = (ArrayList) AppLinkUtils.getRegisterAppOrLink(registAppOrLinkOrChat, 3, 2);
            ArrayList<TNPGetListRegisterAppOutput> linkBeans2 = (ArrayList) AppLinkUtils.filterDtata(linkBeans, 0);
            if(linkBeans2!=null){
                linkBean.addAll(0, linkBeans2);
            }
        }
        return linkBean;
    }

    public ArrayList<TNPGetListRegisterAppOutput> getAppBean(ArrayList<TNPGetListRegisterAppOutput> latestBean) {

        if (latestBean != null && latestBean.size() > 0) {
            latestBean.clear();
        }
        if (latestBean == null || latestBean.isEmpty()) {
            latestBean = new ArrayList<TNPGetListRegisterAppOutput>();
            latestBean.add(addData());
        } else {
            latestBean.add(addData());
        }
        if (registAppOrLinkOrChat != null) {
            ArrayList<TNPGetListRegisterAppOutput> latestBeans = (ArrayList) AppLinkUtils.getRegisterAppOrLink(registAppOrLinkOrChat, 3, 1);
            if (latestBeans != null) {
                latestBean.addAll(0,latestBeans);
            }

        }
        // Added at index 0 after the registered apps, so recommended entries come first: two
        // recommended and three registered give recommended, registered, then the -1 entry at
        // index 5.
        if (recommend != null) {
            latestBean.addAll(0, recommend);
        }
        return latestBean;
    }

    public ArrayList<TNPGetListRegisterAppOutput> getChatList(ArrayList<TNPGetListRegisterAppOutput> chatBean) {
        if (chatBean != null && chatBean.size() > 0) {
            chatBean.clear();
        }
        if(chatBean == null||chatBean.isEmpty()){
            chatBean=new ArrayList<TNPGetListRegisterAppOutput>();
            chatBean.add(addData());
        } else {
            chatBean.add(addData());
        }
        if (registAppOrLinkOrChat != null) {
            ArrayList<TNPGetListRegisterAppOutput> linkBeans = (ArrayList) AppLinkUtils.getRegisterAppOrLink(registAppOrLinkOrChat, 3, 2);
            // Same selection call as getLinkBean; only the second argument to filterDtata differs,
            // 1 here and 0 there.
            ArrayList<TNPGetListRegisterAppOutput> linkBeans2 = (ArrayList) AppLinkUtils.filterDtata(linkBeans, 1);
            if(linkBeans2!=null){
                chatBean.addAll(0, linkBeans2);
            }
        }
        return chatBean;
    }

    public void setRegistAppOrLinkOrChat(List<TNPGetListRegisterAppOutput> registAppOrLinkOrChat) {
        this.registAppOrLinkOrChat = registAppOrLinkOrChat;
    }

    /**
     * Builds the trailing placeholder as a fresh instance on each call, so no two lists share it.
     */
    @NonNull
    private TNPGetListRegisterAppOutput addData() {
        TNPGetListRegisterAppOutput bean = new TNPGetListRegisterAppOutput();
        bean.setAppId(-1L);
        return bean;
    }

    /**
     * Read only by getAppBean, where it is prepended ahead of all other entries.
     */
    private ArrayList<TNPGetListRegisterAppOutput> recommend;

    public void setRecommend(ArrayList<TNPGetListRegisterAppOutput> recommend) {
        this.recommend = recommend;
    }

}
