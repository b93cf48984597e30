package com.syvero.forum.bean;

/**
 * 安装成功的一个应用或链接(调用方只关心安装是否成功)
 */
public class TNPAddRegisterAppOutput {
}
