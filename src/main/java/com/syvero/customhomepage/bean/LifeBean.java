package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 生活应用
 */
public class LifeBean implements Serializable {

}
