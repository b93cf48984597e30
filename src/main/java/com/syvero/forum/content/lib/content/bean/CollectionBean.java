/*
 * Holds the list of rss id beans exposed through the bean-list getter and setter.
 */
package com.syvero.forum.content.lib.content.bean;

import java.util.List;

public class CollectionBean {

    private List<CollectionRssIdBean> rssIds;

    public List<CollectionRssIdBean> getBeanList() {
        return this.rssIds;
    }

    public void setBeanList(List<CollectionRssIdBean> arr) {
        this.rssIds = arr;
    }

}
