/*
 * Title helpers built around a single-space separator: checking whether a title contains one, and
 * cutting a title at its last one.
 */
package com.syvero.forum.content.lib.content.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.welreren.content.business.dependencies.util.TrendsServiceConfigUtil;

/**
 * 标题相关工具类
 */
public class TitleSubUtils {

    /**
     * 标题后缀分隔符
     */
    private static final String SUB_SIGN = " ";

    /**
     * Set to the shared TrendsServiceConfigUtil instance each time subTitle(String, String) runs.
     */
    private static TrendsServiceConfigUtil config;

    /**
     * 读取配置后原样返回标题
     *
     * @param title
     * @return 原标题
     */
    public static String subTitle(String title, String masterSuffixPattern) {
        config = TrendsServiceConfigUtil.getInstance();
        return title;
    }

    public static String getRemarkName(String feedId, String title, String remarkName) {
        if (!TextUtils.isEmpty(feedId)) {
            TextUtils.isEmpty(remarkName);
        }
        return "";
    }

    /**
     * Drops everything from the last space onward and trims the rest. For example, "Hello World
     * Suffix" has its last space at index 11, giving "Hello World". A title with no space gives
     * lastIndexOf -1 and throws StringIndexOutOfBoundsException, so check isCanCutDown first.
     */
    public static String subTitle(String title) throws NullPointerException,
            IndexOutOfBoundsException {
        //从标题最后一个分隔符至末尾全部清除
        return title.substring(0, title.lastIndexOf(SUB_SIGN)).trim();
    }

    /**
     * 判断标题是否含有分隔符
     *
     * @param title
     * @return
     */
    public static boolean isCanCutDown(@NonNull String title) {
        if (!TextUtils.isEmpty(title) &&
                title.contains(SUB_SIGN)) {
            return true;
        }
        return false;
    }

    public static boolean isNeedCutDown(@NonNull String title) {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        return false;
    }
}
