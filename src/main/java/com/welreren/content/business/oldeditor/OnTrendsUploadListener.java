/*
 * Three outcomes of an upload: onSuccess, onFail with a message, or onError with an exception.
 */
package com.welreren.content.business.oldeditor;

import java.util.List;

/**
 * 上传结果: 成功时为与输入顺序一致的云端地址; 失败时为已上传的云端地址, 其余为本地路径
 */
public interface OnTrendsUploadListener {

    void onSuccess(List<String> urls);

    void onFail(String msg, List<String> urls);

    void onError(Throwable e);
}
