package com.syvero.forum.content.bean;

import java.io.Serializable;

/**
 * 动态首页列表的一条(头条缓存的元素类型)
 */
public class TrendsHomePageListItem implements Serializable {
}
