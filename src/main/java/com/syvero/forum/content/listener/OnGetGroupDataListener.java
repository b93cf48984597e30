/*
 * Callback for a group topic list load: one output on success, or the error.
 */
package com.syvero.forum.content.listener;

import com.syvero.forum.content.bean.GroupContentListOutput;

/**
 * 小组主题列表的结果
 */
public interface OnGetGroupDataListener {

    void onError(Throwable e);

    void onNext(GroupContentListOutput output);
}
