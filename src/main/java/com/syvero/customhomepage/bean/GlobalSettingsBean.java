package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 全局配置
 */
public class GlobalSettingsBean implements Serializable {

}
