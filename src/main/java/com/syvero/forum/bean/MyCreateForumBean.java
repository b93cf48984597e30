/*
 * Carries the parameters for the created-groups page: a from type, the current card feed id, the
 * visited feed id, a search word and a list of TNPFeed group entries. Each field is read and
 * written directly. The list is stored by reference, so changes made through it after setting are
 * seen by any holder.
 */
package com.syvero.forum.bean;

import com.welreren.content.business.dependencies.bean.TNPFeed;
import java.io.Serializable;
import java.util.List;

/**
 * 我创建的小组页的参数
 */
public class MyCreateForumBean implements Serializable {

    /**
     * Free text; the bean does not check its values.
     */
    private String fromType;
    private String currentCardFeedId;
    private String beVisitedFeedId;
    /**
     * May stay null; nothing here trims or checks it.
     */
    private String searchWord;
    private List<TNPFeed> groupListData;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getCurrentCardFeedId() {
        return currentCardFeedId;
    }

    public void setCurrentCardFeedId(String currentCardFeedId) {
        this.currentCardFeedId = currentCardFeedId;
    }

    public String getBeVisitedFeedId() {
        return beVisitedFeedId;
    }

    public void setBeVisitedFeedId(String beVisitedFeedId) {
        this.beVisitedFeedId = beVisitedFeedId;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public List<TNPFeed> getGroupListData() {
        return groupListData;
    }

    public void setGroupListData(List<TNPFeed> groupListData) {
        this.groupListData = groupListData;
    }
}
