package com.syvero.business.contact.bean;

import java.io.Serializable;

/**
 * 政务单位信息
 */
public class GovernmentUnitInfo implements Serializable {

}
