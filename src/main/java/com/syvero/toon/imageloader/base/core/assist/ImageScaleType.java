package com.syvero.toon.imageloader.base.core.assist;

import com.syvero.toon.imageloader.ToonImageScaleType;

/**
 * 解码缩放方式; 都缩小到不超过显示区域
 */
public enum ImageScaleType {
    EXACTLY(ToonImageScaleType.EXACTLY),
    EXACTLY_STRETCHED(ToonImageScaleType.EXACTLY);

    private final ToonImageScaleType toonScaleType;

    ImageScaleType(ToonImageScaleType toonScaleType) {
        this.toonScaleType = toonScaleType;
    }

    public ToonImageScaleType toToonScaleType() {
        return toonScaleType;
    }
}
