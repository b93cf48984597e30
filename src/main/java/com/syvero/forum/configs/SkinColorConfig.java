package com.syvero.forum.configs;

import com.welreren.content.business.config.ContentSkinColorConfig;

/**
 * 皮肤颜色, 与内容模块的 ContentSkinColorConfig 相同
 */
public class SkinColorConfig extends ContentSkinColorConfig {
}
