package com.welreren.content.business.dependencies.util;

import com.welreren.content.business.util.CommonUtil;

/**
 * 同 {@link CommonUtil}
 */
public class CommonUtils extends CommonUtil {
}
