/*
 * Opens the forum content detail screen for a result, copying a ContentDetailAssistBean's ids,
 * media index and tab into extras under the keys that ForumContentDetailActivity and its base
 * class read. The deprecated overload builds that bean from loose arguments and delegates to the
 * bean-based method.
 */
package com.syvero.forum.content.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.forum.content.lib.content.bean.ContentDetailAssistBean;

public class ContentDetailAssist {

    /**
     * 打开内容详情
     * @param activity
     * @param detailAssistBean {@link ContentDetailAssistBean}
     */
    public static void openForumDetailActivity(Activity activity, ContentDetailAssistBean detailAssistBean, int requestCode) {
        // A null activity or bean opens nothing and gives no signal to the caller.
        if(activity == null || detailAssistBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The trends id travels under KEY_CONTENT_ID, which the activity requires to be non-empty;
        // without it the activity skips its whole data setup.
        bundle.putString(ForumContentDetailActivity.KEY_CONTENT_ID, detailAssistBean.getTrendsId());
        bundle.putString("rssId", detailAssistBean.getRssId());
        bundle.putString("visit_feedId", detailAssistBean.getFeedId());
        bundle.putInt("media_index", detailAssistBean.getMediaIndex());
        bundle.putInt("scroll_to_tab", detailAssistBean.getScrollToTab());
        Intent intent = new Intent(activity, ForumContentDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Deprecated
    public static void openForumContentDetailActivity(Activity activity, String contendtId,String rssId, String feedId, int mediaIndex, int requestCode) {
        // The null check is repeated here so that no bean is built when there is no activity to
        // start from.
        if(activity == null) return;
        openForumDetailActivity(activity, new ContentDetailAssistBean(feedId, contendtId, contendtId, -1, mediaIndex), requestCode);
    }
}
