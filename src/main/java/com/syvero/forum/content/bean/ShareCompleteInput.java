package com.syvero.forum.content.bean;

/**
 * 分享完成的上报
 */
public class ShareCompleteInput {
}
