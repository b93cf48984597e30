/*
 * Holds the per-forum levels as MyForumLevelBean entries; the list is null until setLevelsList
 * stores a reference.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小组等级列表
 */
public class MyForumLevelResponse implements Serializable {

    private List<MyForumLevelBean> levelsList;

    public List<MyForumLevelBean> getLevelsList() {
        return levelsList;
    }

    public void setLevelsList(List<MyForumLevelBean> levelsList) {
        this.levelsList = levelsList;
    }
}
