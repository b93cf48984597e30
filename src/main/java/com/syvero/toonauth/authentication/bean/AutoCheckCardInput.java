/*
 * Request body for ID card checks, set once through a constructor, with no setters or getters.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * 身份证核验：姓名与身份证号，level为申请的认证等级，isChange为1时是换绑
 */
public class AutoCheckCardInput {

    private String mobile;
    private String idCard;
    private String idCardType;
    private String channel;
    private String name;
    private String level;
    private String photoIdCard;
    private int isChange;

    public AutoCheckCardInput(String mobile, String idCard, String idCardType, String channel, String name,
                              String level, String photoIdCard, int isChange) {
        this.mobile = mobile;
        this.idCard = idCard;
        this.idCardType = idCardType;
        this.channel = channel;
        this.name = name;
        this.level = level;
        this.photoIdCard = photoIdCard;
        this.isChange = isChange;
    }

    /**
     * 人脸识别前的核验
     */
    public AutoCheckCardInput(String idCard, String name, int isChange) {
        this.idCard = idCard;
        this.name = name;
        this.isChange = isChange;
    }
}
