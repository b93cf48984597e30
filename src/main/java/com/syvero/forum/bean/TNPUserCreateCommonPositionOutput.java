/*
 * Wraps one TNPUserCommonPosition, exposed through a getter only with no setter.
 */
package com.syvero.forum.bean;

/**
 * 新增的常用位置
 */
public class TNPUserCreateCommonPositionOutput {

    private TNPUserCommonPosition commonPosition;

    public TNPUserCommonPosition getCommonPosition() {
        return commonPosition;
    }
}
