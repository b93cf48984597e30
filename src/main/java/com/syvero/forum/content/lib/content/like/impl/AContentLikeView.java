package com.syvero.forum.content.lib.content.like.impl;

import android.support.annotation.NonNull;

import com.syvero.forum.content.lib.content.like.IContentLikeBean;
import com.syvero.forum.content.lib.content.like.IContentLikeListOutput;
import com.syvero.forum.content.lib.content.like.IContentLikeOutput;
import com.syvero.forum.content.lib.content.like.IContentLikeView;

/**
 * @describe: 点赞View的基类,实现IContentLikeView接口方法,
 * 子类View可有选择的重载方法实现业务逻辑
 */
public abstract class AContentLikeView implements IContentLikeView {

    /**
     * 请求成功后的回调
     *
     * @param contentLikeOutput 输出对象
     * @param likeBean          含点赞信息的Bean
     * @param likeCount         点赞数
     */
    @Override
    public <T extends IContentLikeOutput, O extends IContentLikeBean> void onDoLikeResponseSuccess(@NonNull T contentLikeOutput, O likeBean, int likeCount) {

    }

    /**
     * 请求失败后的回调
     *
     * @param throwable
     */
    @Override
    public void onDoLikeResponseError(Throwable throwable) {

    }

    /**
     * 请求成功后的回调
     *
     * @param contentLikeOutput 输出对象
     * @param likeCount         点赞数
     */
    @Override
    public <T extends IContentLikeOutput> void onUndoLikeResponseSuccess(@NonNull T contentLikeOutput, int likeCount) {

    }

    /**
     * 请求失败后的回调
     *
     * @param throwable
     */
    @Override
    public void onUndoLikeResponseError(Throwable throwable) {

    }

    /**
     * 请求成功后的回调
     *
     * @param contentLikeListOutput 输出的点赞列表对象
     */
    @Override
    public <T extends IContentLikeListOutput> void onLikeListResponseSuccess(@NonNull T contentLikeListOutput) {

    }

    /**
     * 请求失败后的回调
     *
     * @param throwable
     */
    @Override
    public void onLikeListResponseError(Throwable throwable) {

    }

    /**
     * 完成后的回调
     */
    @Override
    public void onResponseComplete() {

    }

}
