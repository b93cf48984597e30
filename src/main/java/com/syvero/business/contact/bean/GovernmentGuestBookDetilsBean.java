package com.syvero.business.contact.bean;

import java.io.Serializable;

/**
 * 留言详情
 */
public class GovernmentGuestBookDetilsBean implements Serializable {

}
