package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 返回字符串结果
 */
public class GetStringResponse implements Serializable {

}
