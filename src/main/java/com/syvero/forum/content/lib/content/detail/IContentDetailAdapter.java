package com.syvero.forum.content.lib.content.detail;

import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;

import java.util.List;

/**
 * 详情列表Adapter
 */
public interface IContentDetailAdapter {

    <O extends AContentDetailBinder> void setDetail(List<O> list);

    <O extends AContentDetailBinder> void appendCommentList(List<O> list);

    <O extends AContentDetailBinder> void appendLikeList(List<O> list);
}
