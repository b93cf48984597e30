package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 广告返回
 */
public class AdvertisingHomeBean implements Serializable {

}
