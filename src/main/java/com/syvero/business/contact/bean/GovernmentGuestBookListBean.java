package com.syvero.business.contact.bean;

import java.io.Serializable;

/**
 * 留言列表条目
 */
public class GovernmentGuestBookListBean implements Serializable {

}
