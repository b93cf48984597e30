package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 弹框信息
 */
public class PopupInfo implements Serializable {

}
