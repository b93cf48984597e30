package com.syvero.transportation.bean;

/**
 * 开户参数
 */
public class MuOpenAccountInput {

}
