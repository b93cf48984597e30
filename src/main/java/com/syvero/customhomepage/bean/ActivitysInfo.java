package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 活动信息
 */
public class ActivitysInfo implements Serializable {

}
