/*
 * Parameters an H5 page passes when it asks for face recognition, exposed through two getters.
 */
package com.syvero.toonauth.authentication.bean;

/**
 * H5发起人脸识别的参数：isSingleAction为"1"时只做一个动作，str1为用户标识
 */
public class JiaZhengH5RequestBean {

    private String isSingleAction;
    private String str1;

    public String getIsSingleAction() {
        return isSingleAction;
    }

    public String getStr1() {
        return str1;
    }
}
