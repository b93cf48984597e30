/*
 * Detail response: a string status and a conversion into typed row beans.
 */
package com.syvero.forum.content.lib.content.detail;

import java.util.List;

/**
 * 详情返回结果
 */
public interface IContentDetailOutput {

    String getStatus();

    List<IContentDetailItemBean> convertBean();
}
