package com.syvero.toonauth.authentication.bean;

/**
 * 查询当前用户的实名认证信息(用户由请求头确定)
 */
public class TNPGetAuditInfoInput {

}
