package com.syvero.forum.content.lib.content.bean;

/**
 * 收藏记录中的一项
 */
public class CollectionRssIdBean {
}
