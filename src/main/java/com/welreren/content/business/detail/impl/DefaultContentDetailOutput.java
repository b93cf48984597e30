package com.welreren.content.business.detail.impl;

import com.welreren.content.business.detail.bean.ContentDetailBean;

/**
 * 详情接口(/detail)返回的内容
 */
public class DefaultContentDetailOutput extends ContentDetailBean {
}
