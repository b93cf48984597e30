package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 广告请求
 */
public class AdverdisingRequestHomeBean implements Serializable {

}
