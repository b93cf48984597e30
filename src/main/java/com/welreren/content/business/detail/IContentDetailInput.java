package com.welreren.content.business.detail;

/**
 * 详情请求的输入
 */
public interface IContentDetailInput {
}
