package com.syvero.customhomepage.models;

/**
 * 评论服务
 */
public interface CommentService {
}
