package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 电子证照详情
 */
public class UserEcardDetailBean implements Serializable {

}
