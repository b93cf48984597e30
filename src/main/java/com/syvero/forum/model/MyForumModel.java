/*
 * Loads forum level data and the user's count data from the server and emits them as parsed beans.
 * getMyForumLevel and getForumLevel send the same POST: a MyForumResponse carrying the forum ids
 * and the logged-in user's id, sent to the integral domain. The first merges the returned levels
 * into the caller's MyForumBean list; the second emits the raw level response. getCommentCount
 * sends a GET to the group host resolved through HttpDns. In each chain the body is parsed with
 * Gson into a pair with PhenixMeta and passed to ForumModelUtil.toObservable. getPermissionType
 * skips the network and reads MyForumDB directly.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.bean.MyForumLevelBean;
import com.syvero.forum.bean.MyForumLevelResponse;
import com.syvero.forum.bean.MyForumResponse;
import com.syvero.forum.contract.MyForumContact;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MyForumModel implements MyForumContact.Model {
    /**
     * This host name is used as is, unlike the group requests, which go through getGroupDomin and
     * HttpDns.
     */
    private String domain_integral = "integral.example";
    private String url_getMultipleForumLevel = "/user/forumIntegral/getMultipleForumLevel";
    private String url_getUserCount = "/user/getUserCount";


    /**
     * Writes levels into the objects of forumBeanList in place and emits that same list instance,
     * so the caller's own beans end up carrying the levels.
     */
    @Override
    public Observable<List<MyForumBean>> getMyForumLevel(String forumIds, List<MyForumBean> forumBeanList) {
        MyForumResponse myForumResponse = new MyForumResponse();
        myForumResponse.setForumIds(forumIds);
        // The request body, including the user id from LoginUtils, is built when this method is
        // called, not later.
        myForumResponse.setUserId(LoginUtils.getInstance().getId());
        return PhenixRxWrapper.addPostJsonRequest(domain_integral, url_getMultipleForumLevel, myForumResponse)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<MyForumBean>>>() {
                    @Override
                    public Pair<PhenixMeta, List<MyForumBean>> call(Pair<PhenixMeta, Object> metaMyForumLevelResponsePair) {
                        Gson gson = new Gson();
                        MyForumLevelResponse myForumLevelResponse = gson.fromJson(metaMyForumLevelResponsePair.second.toString(), new TypeToken<MyForumLevelResponse>() {
                        }.getType());
                        // If the response, its levels list or forumBeanList is null or empty, the
                        // list is returned unchanged with no levels set.
                        if (myForumLevelResponse != null) {
                            List<MyForumLevelBean> myForumLevelBeanList = myForumLevelResponse.getLevelsList();
                            if (myForumLevelBeanList != null && myForumLevelBeanList.size() > 0) {
                                if (forumBeanList != null && forumBeanList.size() > 0) {
                                    int forumListSize = forumBeanList.size();
                                    int myForumLevelListSize = myForumLevelBeanList.size();

                                    // For each forum, the levels are searched in order and the
                                    // first entry with a matching id wins. For example, forums [A,
                                    // B] with levels [{B,3}, {A,1}] leave A at 1 and B at 3. A
                                    // forum with no matching entry keeps whatever level it already
                                    // had.
                                    for (int i = 0; i < forumListSize; i++) {
                                        MyForumBean myForum = forumBeanList.get(i);

                                        for (int y = 0; y < myForumLevelListSize; y++) {
                                            MyForumLevelBean myForumLevelBean = myForumLevelBeanList.get(y);
                                            // Each bean's groupFeedId is compared with the level
                                            // entry's forumId. ForumOperation sends group feed ids
                                            // as the forumIds, so these are the same kind of id.
                                            if (myForum.getGroupFeedId().equals(myForumLevelBean.getForumId())) {
                                                myForum.setLevel(myForumLevelBean.getLevel());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The meta is paired with forumBeanList even when it is null, and the
                        // later toObservable step sees it that way.
                        return new Pair<PhenixMeta, List<MyForumBean>>(metaMyForumLevelResponsePair.first, forumBeanList);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, List<MyForumBean>>, Observable<List<MyForumBean>>>() {
                    @Override
                    public Observable<List<MyForumBean>> call(Pair<PhenixMeta, List<MyForumBean>> metaListPair) {
                        return ForumModelUtil.toObservable(metaListPair);
                    }
                });
    }

    /**
     * Sends the same request as getMyForumLevel but merges nothing and emits the parsed
     * MyForumLevelResponse as it is.
     */
    @Override
    public Observable<MyForumLevelResponse> getForumLevel(String forumIds) {
        MyForumResponse myForumResponse = new MyForumResponse();
        myForumResponse.setForumIds(forumIds);
        myForumResponse.setUserId(LoginUtils.getInstance().getId());
        return PhenixRxWrapper.addPostJsonRequest(domain_integral, url_getMultipleForumLevel, myForumResponse)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, MyForumLevelResponse>>() {
                    @Override
                    public Pair<PhenixMeta, MyForumLevelResponse> call(Pair<PhenixMeta, Object> metaObjectPair) {

                        Gson gson = new Gson();
                        MyForumLevelResponse myForumLevelResponse = gson.fromJson(metaObjectPair.second.toString(), new TypeToken<MyForumLevelResponse>() {
                        }.getType());

                        Pair<PhenixMeta, MyForumLevelResponse> pair = new Pair<>(metaObjectPair.first, myForumLevelResponse);
                        return pair;
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, MyForumLevelResponse>, Observable<MyForumLevelResponse>>() {
                    @Override
                    public Observable<MyForumLevelResponse> call(Pair<PhenixMeta, MyForumLevelResponse> myForumLevelResponsePair) {
                        return ForumModelUtil.toObservable(myForumLevelResponsePair);
                    }
                });
    }

    /**
     * GET with no parameters; the parsed MyForumDataBean goes through the same meta-pair and
     * toObservable step as the other calls.
     */
    @Override
    public Observable<MyForumDataBean> getCommentCount() {
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), url_getUserCount, null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, MyForumDataBean>>() {
                    @Override
                    public Pair<PhenixMeta, MyForumDataBean> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        Gson gson = new Gson();
                        MyForumDataBean dataBean = gson.fromJson(metaObjectPair.second.toString(), new TypeToken<MyForumDataBean>() {
                        }.getType());

                        return new Pair<>(metaObjectPair.first, dataBean);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, MyForumDataBean>, Observable<MyForumDataBean>>() {
                    @Override
                    public Observable<MyForumDataBean> call(Pair<PhenixMeta, MyForumDataBean> metaMyForumDataBeanPair) {
                        return ForumModelUtil.toObservable(metaMyForumDataBeanPair);
                    }
                });
    }

    /**
     * Runs synchronously on the calling thread against the local database, with no network
     * request.
     */
    public Integer getPermissionType(String groupFeedId, String userId) {
        return MyForumDB.getInstance().getPermissionType(groupFeedId, userId);
    }

    /**
     * Gives the same result as the helper in ForumTalentListModel: the host HttpDns.firstIp
     * returns for the group API domain.
     */
    private String getGroupDomin() {
        String domain = "api.group.example";
        return HttpDns.firstIp(domain);
    }
}
