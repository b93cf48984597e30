package com.syvero.toon.imageloader;

/**
 * 解码时的缩放方式
 */
public enum ToonImageScaleType {
    /**
     * 原图大小, 不缩小
     */
    NONE,
    /**
     * 按2的幂缩小, 不小于显示区域
     */
    IN_SAMPLE_POWER_OF_2,
    /**
     * 缩小到不超过显示区域
     */
    EXACTLY
}
