/*
 * Comment model for forum content. It supplies the host and the list, add and delete paths the
 * base comment model uses, and it builds the add-comment request itself. That request gathers the
 * input's fields into a JSON body and stamps the logged-in user as author. It then lets extra
 * input params overwrite any key and posts the body. The response text is parsed into
 * ContentCommentOutput, and the meta/output pair goes to ForumModelUtil.toObservable, which builds
 * the stream the caller receives.
 */
package com.syvero.forum.content.detail;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;
import com.syvero.forum.content.lib.content.comment.impl.AContentCommentModel;
import com.syvero.forum.content.lib.content.comment.impl.ContentCommentOutput;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

/**
 * 论坛内容详情评论Model
 */
public class ForumContentDetailCommentModel extends AContentCommentModel {
    /**
     * These paths are relative to the host returned by getDomain.
     */
    protected static final String forumDetailCommentListPath = "/user/getCommentList";
    protected static final String forumDetailCommentAddPath = "/user/addComment";
    protected static final String forumDetailCommentDeletePath = "/user/deleteComment";

    public static final String GROUP_FEEDID = "groupFeedId";

    @Override
    public <I extends IContentCommentAddInput> Observable<ContentCommentOutput> requestAddComment(@NonNull final I input) {
        // 6 is only the initial capacity; the map grows as author and extra params are added.
        Map<String, Object> body = new ArrayMap<>(6);
        body.put("content", input.getContent());
        // feedId is sent only when the input has an author; pictureList, rssId, contentId and
        // toCommentId are put even when null.
        if (input.getAuthor() != null) {
            body.put("feedId", input.getAuthor().getIdentityId());
        }
        body.put("pictureList", input.getPictureList());
        body.put("rssId", input.getRssId());
        body.put("contentId", input.getContentId());
        body.put("toCommentId", input.getToCommentId());
        //回复时需传递toAuthor
        if (input.getToAuthor() != null) {
            body.put("toAuthor", input.getToAuthor());
        }
        String feedId = LoginUtils.getInstance().getId();
        String name = LoginUtils.getInstance().getTitle();
        String userid = LoginUtils.getInstance().getTarget();
        String avatarUrl = LoginUtils.getInstance().getAvatar();
        // The author in the body is always built from the current login, whatever author the input
        // carries.
        AuthorBean authorBean = new AuthorBean(feedId, name, userid, avatarUrl);
        body.put("author", authorBean);

        // Extras are copied last, so an extra whose key is, for example, "content" replaces the
        // content set above.
        if(input.getExtraInputParams() != null) {
            Set<String> keys = input.getExtraInputParams().keySet();
            for (String key : keys) {
                body.put(key, input.getExtraInputParams().get(key));
            }
        }
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getCommentAddPath(), body).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentCommentOutput>>() {
            @Override
            public Pair<PhenixMeta, ContentCommentOutput> call(Pair<PhenixMeta, Object> pair) {
                // The raw response's toString is parsed as JSON; the meta from the first element
                // is kept unchanged alongside the parsed output.
                ContentCommentOutput commentOutput = JsonConversionUtil.fromJson(pair.second.toString(), ContentCommentOutput.class);
                return new Pair<>(pair.first, commentOutput);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, ContentCommentOutput>, Observable<ContentCommentOutput>>() {
            @Override
            public Observable<ContentCommentOutput> call(Pair<PhenixMeta, ContentCommentOutput> pair) {
                return ForumModelUtil.toObservable(pair);
            }
        });
    }

    @Override
    protected String getDomain() {
        // The host is looked up through HttpDns each time a request needs the domain.
        return HttpDns.firstIp("api.forum.example");
    }

    @Override
    protected String getCommentAddPath() {
        return forumDetailCommentAddPath;
    }

    @Override
    protected String getCommentDelPath() {
        return forumDetailCommentDeletePath;
    }

    @Override
    protected String getCommentListPath() {
        return forumDetailCommentListPath;
    }
}
