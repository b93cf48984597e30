/*
 * Five notification hooks, one for each content event: forum classify change, detail deletion,
 * publish result, like and comment. Each carries the ids and a source channel that identify the
 * event.
 */
package com.welreren.content.business.dependencies.interfaces;

/**
 * 内容模块发出的进程内广播
 */
public interface IContentBroadcast {

    void broadcastWithForumClassify(String forumId, String classifyId, String classifyName, String feedId, int status);

    void broadcastWithDetailDelete(String contentId, String feedId, int sourceCannel);

    void broadcastWithPublish(String feedId, String result, int sourceCannel);

    void broadcastDoLike(int sourceChannel, String feedId, String contentId);

    void broadcastComment(int sourceChannel);
}
