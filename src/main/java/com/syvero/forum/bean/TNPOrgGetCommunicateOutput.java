package com.syvero.forum.bean;

/**
 * 组织名片的可沟通状态(调用方只传递，不读取其中的值)
 */
public class TNPOrgGetCommunicateOutput {
}
