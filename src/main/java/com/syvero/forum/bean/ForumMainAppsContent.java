package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 小组主页的应用与链接
 */
public class ForumMainAppsContent implements Serializable {
}
