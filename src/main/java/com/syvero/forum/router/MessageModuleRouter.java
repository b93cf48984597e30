/*
 * Connects the forum to the messageProvider host for chat groups and chat screens. The four
 * getChatGroupDes methods return the promise from AndroidRouter.open without calling it, so the
 * caller decides how to fire it and read the result. The three open methods fire it with getValue
 * and a Reject that sends the route to printLog. createChatGroup and obtainCreateChatGroup call it
 * with Resolve and Reject callbacks.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.forum.bean.ContactHeadBean;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.interfaces.ForUmGroupChatCallBack;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.welreren.content.business.dependencies.bean.TNPFeed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageModuleRouter extends BaseForumModuleRouter {

    private static final String scheme = "toon";
    private static final String host = "messageProvider";
    private static final String path_create_GroupChat = "/createChatGroup";
    /**
     * Used by getChatGroupDesByMyFeedId. The router matches the path string, not the constant's
     * name.
     */
    private static final String path_getChatGroupDesByChatId = "/getChatGroupDesByMyFeedId";
    private static final String path_obtainCreateChatGroup = "/obtainCreateChatGroup";
    private static final String path_getChatGroupDesByChatIds = "/getChatGroupDesByChatIds";
    private static final String path_openChatActivity = "/openChatActivity";
    private static final String path_openChatCreateGroupFragment = "/openChatCreateGroupFragment";
    private static final String path_openTotalChatGroupActivity = "/openTotalChatGroupActivity";

    //通过服务器获取群信息
    private static final String path_getChatGroupDesByChatIdFromServer = "/getChatGroupDesByChatIdFromServer";
    private static final String path_getChatGroupDesByChatIdsFromServer = "/getChatGroupDesByChatIdsFromServer";


    /**
     * Returns the promise without calling it, unlike the open methods. leftID travels as myFeedId.
     */
    public CPromise getChatGroupDesByMyFeedId(String leftID) {

        Map<String, Object> map = new HashMap<>();
        map.put("myFeedId", leftID);
        return AndroidRouter.open(scheme, host, path_getChatGroupDesByChatId, map);
    }

    /**
     * Same pattern as getChatGroupDesByMyFeedId, but keyed by groupId on the FromServer route.
     */
    public CPromise getChatGroupDesByChatIdFromServer(String groupId) {

        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        return AndroidRouter.open(scheme, host, path_getChatGroupDesByChatIdFromServer, map);
    }


    public void createChatGroup(String myFeedId, String groupName, List<TNPFeed> mData, final ForUmGroupChatCallBack callBack) {

        Map<String, Object> map = new HashMap<>();
        map.put("myFeedId", myFeedId);
        map.put("chatGroupName", groupName);
        map.put("feeds", mData);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_create_GroupChat, map);
        // callBack is captured by the anonymous Resolve, so it must be non-null whenever the
        // provider resolves with 0.
        cPromise.call(new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // doOk runs only when the resolved Integer equals 0. Any other value leaves the
                // callback untouched.
                if (integer == 0) {
                    callBack.doOk();
                }
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                //异常
            }
        });
    }

    /**
     * The caller's Resolve and Reject go straight to call, so the caller handles both the
     * TNPFeedGroupChat result and any failure.
     */
    public void obtainCreateChatGroup(List<ContactHeadBean> listHeadData, Resolve<TNPFeedGroupChat> resolve, Reject reject) {

        Map<String, Object> map = new HashMap<>();
        map.put("listHeadData", listHeadData);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_obtainCreateChatGroup, map);
        cPromise.call(resolve, reject);
    }

    public void openChatActivity(Activity activity, int chatType, String myFeedId, String conversationId,
                                 int backMainAfterFinish) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("chatType", chatType);
        map.put("myFeedId", myFeedId);
        // conversationId travels as talker and backMainAfterFinish as backType.
        map.put("talker", conversationId);
        map.put("backType", backMainAfterFinish);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_openChatActivity, map);
        cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(MessageModuleRouter.class.getSimpleName(), scheme,
                        host, path_openChatActivity);
            }
        });
    }

    /**
     * The gids array reference is stored in the map. The caller fires the returned promise.
     */
    public CPromise getChatGroupDesByChatIds(String[] gids) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupIds", gids);
        return AndroidRouter.open(scheme, host, path_getChatGroupDesByChatIds, map);
    }

    /**
     * Uses the same groupIds key as getChatGroupDesByChatIds. Only the path differs.
     */
    public CPromise getChatGroupDesByChatIdsFromServer(String[] gids) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupIds", gids);
        return AndroidRouter.open(scheme, host, path_getChatGroupDesByChatIdsFromServer, map);
    }

    public void openTotalChatGroupActivity(Activity activity, String myFeedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("myFeedId", myFeedId);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_openTotalChatGroupActivity, map);
        cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(MessageModuleRouter.class.getSimpleName(), scheme,
                        host, path_openTotalChatGroupActivity);
            }
        });
    }

    public void openChatCreateGroupFragment(Activity activity, String calleeFeedId, String faceUrl,
                                            List<ContactHeadBean> beans, String myFeedId, boolean isAct, int requestCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // The provider reads these values by key, so this map, not the parameter names, decides
        // which argument fills each key.
        map.put("title", calleeFeedId);
        map.put("cardName", faceUrl);
        map.put("listHeadData", beans);
        map.put("action", myFeedId);
        map.put("isFinish", isAct);
        map.put("requestCode", requestCode);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_openChatCreateGroupFragment, map);
        cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(MessageModuleRouter.class.getSimpleName(), scheme,
                        host, path_openChatCreateGroupFragment);
            }
        });
    }
}
