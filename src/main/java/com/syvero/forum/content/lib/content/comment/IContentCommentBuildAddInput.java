/*
 * Receives the finished comment input, or the Throwable that stopped building it.
 */
package com.syvero.forum.content.lib.content.comment;

/**
 * 评论参数(含图片上传)构建完成的回调
 */
public interface IContentCommentBuildAddInput {

    void buildSuccess(IContentCommentAddInput addInput);

    void buildFalure(Throwable e);
}
