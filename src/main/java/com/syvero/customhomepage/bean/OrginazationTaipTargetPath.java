package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 组织应用目标路径
 */
public class OrginazationTaipTargetPath implements Serializable {

}
