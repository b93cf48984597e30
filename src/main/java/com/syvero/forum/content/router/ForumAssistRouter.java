/*
 * Opens the forum content detail screen by calling ContentDetailAssist directly instead of
 * AndroidRouter. It packs forumId, selfId and labelId into a ContentDetailAssistBean and passes
 * requestCode alongside.
 */
package com.syvero.forum.content.router;

import android.app.Activity;

import com.syvero.forum.content.detail.ContentDetailAssist;
import com.syvero.forum.content.lib.content.bean.ContentDetailAssistBean;

public class ForumAssistRouter extends BaseModuleRouter{
    public void openRichDetailActivity(Activity activity, String selfId, String messageId, String forumId, int labelId, int requestCode) {
        ContentDetailAssist.openForumDetailActivity(activity,
                new ContentDetailAssistBean(forumId, selfId, selfId, -1, labelId), requestCode);
    }
}
