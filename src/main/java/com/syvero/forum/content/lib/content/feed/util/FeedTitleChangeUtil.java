/*
 * Chooses the title text shown for a feed item. Each of the first two public methods lets a
 * non-empty remark name from getRemarkName replace the title. The comment variants then ask
 * TitleSubUtils whether the title may be cut and whether this feed needs it. They fall back to the
 * unchanged title whenever cutting is not allowed, throws, or yields an empty string.
 */
package com.syvero.forum.content.lib.content.feed.util;

import android.text.TextUtils;

import com.syvero.forum.content.lib.content.util.TitleSubUtils;

/**
 * @describe：转换标题
 */
public final class FeedTitleChangeUtil {

    /**
     * 获取转换后的标题,根据获取转发者备注
     *
     * @param title  标题
     * @param feedId 动态ID
     * @param tfId   转发者的tfId
     * @return 转换后的标题
     */
    public static String getChangeTitle(String title, String feedId, String tfId) {
        String remarkName = getRemarkName(tfId, feedId);
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        }
        return title;
    }


    public static String getChangeTitleForComment(String title, String feedId, String tfId) {
        String remarkName = getRemarkName(tfId, feedId);
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;

        }
        //若不可以截取,返回原标题
        if (!TitleSubUtils.isCanCutDown(title)) {
            return title;
        }
        // Stays null unless shortening runs and succeeds, so the empty check below returns the
        // original title in every other case.
        String title1 = null;
        if (TitleSubUtils.isNeedCutDown(feedId)) {
            try {
                title1 = TitleSubUtils.subTitle(title);
            } catch (NullPointerException e) {
                // A null or out-of-range failure inside subTitle is only logged; title1 stays null
                // and the untouched title is returned.
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(title1)) {
            return title1;
        }
        return title;
    }


    private static String getRemarkName(String identityId, String tfId) {
        if (TextUtils.isEmpty(identityId)) {
            return null;
        }
        if (TextUtils.isEmpty(tfId)) {
            return null;
        }
        return null;
    }

    /**
     * Uses the same cut-down rules as getChangeTitleForComment but has no remark-name step, so the
     * result depends only on title and feedId.
     */
    public static String getChangeTitleForInformationAndForumContentComment(String title, String feedId, String tfId) {
        //若不可以截取,返回原标题
        if (!TitleSubUtils.isCanCutDown(title)) {
            return title;
        }
        String title1 = null;
        if (TitleSubUtils.isNeedCutDown(feedId)) {
            try {
                title1 = TitleSubUtils.subTitle(title);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(title1)) {
            return title1;
        }
        return title;
    }
}
