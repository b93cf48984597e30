package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 组织列表
 */
public class OrginazationListResponseBean implements Serializable {

}
