/*
 * Contract whose implementers return the domain and path of a share-info request.
 */
package com.welreren.content.business.router.share.params;

/**
 * 获取分享信息的请求: 域名和路径, 其余字段作为请求参数
 */
public interface IGetShareInfoInput {

    String getDomain();

    String getPath();
}
