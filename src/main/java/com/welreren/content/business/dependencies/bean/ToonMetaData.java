/*
 * Adds one channel constant to the shared manifest-metadata class. The constant is read from the
 * manifest once, when this class is first initialized.
 */
package com.welreren.content.business.dependencies.bean;

import com.syvero.toon.common.utils.AppContextUtils;

/**
 * manifest中的配置项, 与com.syvero.toon.common.utils.ToonMetaData相同, 另有渠道号
 */
public class ToonMetaData extends com.syvero.toon.common.utils.ToonMetaData {

    public static final String UMENG_CHANNEL = AppContextUtils.getStringMetaData("UMENG_CHANNEL");
}
