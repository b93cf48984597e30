/*
 * Implements IContentBroadcast by posting events on the shared RxBus instead of system broadcasts.
 * Most methods pack their arguments into a bare Intent, and its "purpose" extra names the event so
 * subscribers can tell them apart. Publish results go out as a typed ContentPublishEvent instead.
 * broadcastComment sends nothing.
 */
package com.welreren.content.business.dependencies.util;

import android.content.Intent;

import com.welreren.content.business.dependencies.interfaces.IContentBroadcast;
import com.welreren.content.business.event.ContentPublishEvent;
import com.welreren.content.business.event.RxBus;

/**
 * 通过RxBus发送内容模块的广播
 *
 */
public class BroadcastUtils implements IContentBroadcast {

    @Override
    public void broadcastWithForumClassify(String forumId,String classifyId,String classifyName,String feedId,int status) {
        // The Intent has no action or target. It only carries extras over RxBus, so receivers must
        // read "purpose" to know which fields are present.
        Intent intent = new Intent();
        // Receivers match on this exact string, so renaming it breaks them.
        intent.putExtra("purpose", "broadcastWithForumClassify");
        intent.putExtra("forumId", forumId);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("classifyName", classifyName);
        intent.putExtra("feedId", feedId);
        intent.putExtra("status", status);
        RxBus.getInstance().send(intent);
    }
    //动态详情删除
    @Override
    public void broadcastWithDetailDelete(String contentId, String feedId, int sourceCannel) {
        Intent intent = new Intent();
        intent.putExtra("purpose", "broadcastWithDetailDelete");
        intent.putExtra("contentId", contentId);
        intent.putExtra("feedId", feedId);
        // The key is spelled "sourceCannel" here, while the like event uses "sourceChannel".
        // Receivers must use the key each event actually sets.
        intent.putExtra("sourceCannel", sourceCannel);
        RxBus.getInstance().send(intent);
    }

    //动态发布广播
    @Override
    public void broadcastWithPublish(String feedId, String result,int sourceCannel) {
        // Publish results use their own event type, so subscribers can filter on the class rather
        // than on a purpose extra.
        ContentPublishEvent contentPublishEvent=new ContentPublishEvent();
        contentPublishEvent.setFeedId(feedId);
        contentPublishEvent.setResult(result);
        contentPublishEvent.setSourceCannel(sourceCannel);
        RxBus.getInstance().send(contentPublishEvent);
    }

    @Override
    public void broadcastDoLike(int sourceChannel, String feedId,String contentId) {
        Intent intent = new Intent();
        // The purpose value is "broadcaseDoLike", spelled differently from the method name, and
        // receivers must match this spelling.
        intent.putExtra("purpose", "broadcaseDoLike");
        intent.putExtra("sourceChannel", sourceChannel);
        intent.putExtra("contentId", contentId);
        intent.putExtra("feedId", feedId);
        RxBus.getInstance().send(intent);
    }

    @Override
    public void broadcastComment(int sourceChannel) {

    }

}
