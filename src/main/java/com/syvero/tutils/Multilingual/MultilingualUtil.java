/*
 * Reports the language code of the default locale, such as "zh" or "en".
 */
package com.syvero.tutils.Multilingual;

import java.util.Locale;

public class MultilingualUtil {

    /**
     * 当前语言, 如 "zh"、"en"
     */
    public static String currentLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
