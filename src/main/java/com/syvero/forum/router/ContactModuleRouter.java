package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.forum.R;
import com.syvero.forum.bean.ContactFeed;
import com.syvero.forum.bean.FeedSelectConfig;
import com.syvero.forum.bean.ForumTalentListBean;
import com.syvero.forum.bean.TNPAddFriendInput;
import com.syvero.forum.bean.TNPAskForFriendInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ContactModuleRouter extends BaseForumModuleRouter {
    public static final String host = "contactProvider";
    public static final String scheme = "toon";

    private static final String path_getFriendIdList = "/getFriendIdList";
    /**
     * The older picker route; the newer openContactChoosePeople uses /openFeedSelect instead.
     */
    private static final String path_openContactChoosePeopleOld = "/openContactChoosePeople";


    private String path_isFriend = "/isFriend";//是否是我的好友
    private String path_addFriend = "/addFriend";
    private String path_askForFriend = "/askForFriend";
    private String path_getContactMyFeedId = "/getContactMyFeedId";

    /**
     * 获取通讯录好友ID,从好友列表选择,数量为 friendCount 的好友列表
     */
    public List<String> getFriendIdList(int friendCount) {
        Map<String, Object> map = new HashMap<>();
        map.put("friendCount", friendCount);
        List<String> list = (List<String>) AndroidRouter.open(scheme, host, path_getFriendIdList, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_getFriendIdList, e);
            }
        });
        return list;
    }




    /**
     * 打开通讯录选人
     * @param activity
     * @param operateType
     * @param myFeedId
     * @param selectedTitles
     * @param selectedFeedIds
     * @param feedList
     * @param feedIdOrGroupId
     * @param requestCode
     */
    private static final String path_openContactChoosePeople  = "/openFeedSelect";
    /**
     * Sends only activity, a FeedSelectConfig, feedIdOrGroupId and requestCode to the route; the
     * config caps selection at 50, with a hint read from the activity's resources, so activity
     * must be non-null. Example: operateType 9 also sets a minimum of 2 selections, while any
     * other value leaves the minimum unset.
     */
    public void openContactChoosePeople(Activity activity,int operateType, String myFeedId, ArrayList<String> selectedTitles, ArrayList<String> selectedFeedIds,String feedList,String feedIdOrGroupId,int requestCode) {
        Map<String,Object> map = new HashMap<>();
        map.put("activity",activity);
        FeedSelectConfig config = new FeedSelectConfig();
        config.setMyFeedId(myFeedId);
        config.setMaxSelectCount(50);
        config.setExceedMaxSelectHint(activity.getResources().getString(R.string.forum_invite_member_out_max));
        if (operateType == 9){
            config.setMinSelectCount(2);
        }
        map.put("config", config);
        map.put("feedIdOrGroupId", feedIdOrGroupId);
        map.put("requestCode", requestCode);


        AndroidRouter.open(scheme, host, path_openContactChoosePeople, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_openContactChoosePeople, e);
            }
        });

    }

    /**
     * Passes operateType through and, for operateType 9 only, adds isLimitLeast=true; for other
     * types the key is absent rather than false.
     */
    public void openContactChoosePeopleOld(Activity activity, int operateType, String feedId, String friendFeedIdOrGroupId,int max_count,int requestCode) {
        Map<String,Object> map = new HashMap<>();
        map.put("activity",activity);
        map.put("operateType",operateType);
        map.put("feedId",feedId);
        map.put("friendFeedIdOrGroupId",friendFeedIdOrGroupId);
        if (operateType == 9){
            map.put("isLimitLeast",true);
        }
        map.put("requestCode",requestCode);

        AndroidRouter.open(scheme, host, path_openContactChoosePeopleOld, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ContactModuleRouter.class.getSimpleName(), scheme, host, path_openContactChoosePeopleOld, e);
            }
        });
    }

    /**
     * 判断好友关系
     * @return true: 是好友; false: 不是好友
     */
    public boolean isFriend(String feedId, String friendFeedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("myFeedId", feedId);
        map.put("friendFeedId", friendFeedId);
        // Reads the relation with getValue() and no Reject, unboxing the result straight into
        // boolean.
        return (boolean) AndroidRouter.open(scheme, host, path_isFriend, map).getValue();
    }

    /**
     * 添加好友
     * @param forumTalentListBean  数据对象
     * @param feedId  我的feedId
     * @param title  此好友在我这备注的title
     */
    public Observable<Object> addFriend(ForumTalentListBean forumTalentListBean, String feedId, String title){
        // Copies the friend's feedId, name and userid only when the bean is non-null; otherwise
        // the input carries just my feedId, title and the fixed fromWhere value 5.
        TNPAddFriendInput input = new TNPAddFriendInput();
        input.setFeedId(feedId);
        input.setTitle(title);
        if(forumTalentListBean!=null){
            input.setFriendFeedId(forumTalentListBean.getFeedId());
            input.setFriendTitle(forumTalentListBean.getName());
            input.setFriendUserId(forumTalentListBean.getUserid());
        }
        input.setFromWhere(5);
        Map<String, Object> map = new HashMap<>();
        map.put("input",input);
        // filterNull turns a null value from the router into an Observable that emits one null
        // item.
        return filterNull((Observable<Object>) AndroidRouter.open(scheme, host, path_addFriend, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_addFriend);
            }
        }));
    }

    /**
     * 申请好友
     * @param forumTalentListBean  数据对象
     * @param feedId  我的feedId
     * @param title  此好友在我这备注的title
     */
    public Observable<Object> askForFriend(ForumTalentListBean forumTalentListBean, String feedId, String title){
        // Same input shape as addFriend, but no fromWhere field is set.
        TNPAskForFriendInput input = new TNPAskForFriendInput();
        input.setFeedId(feedId);
        input.setTitle(title);
        if(forumTalentListBean!=null){
            input.setFriendFeedId(forumTalentListBean.getFeedId());
            input.setFriendTitle(forumTalentListBean.getName());
            input.setFriendUserId(forumTalentListBean.getUserid());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("input",input);
        return filterNull((Observable<Object>) AndroidRouter.open(scheme, host, path_askForFriend, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_askForFriend);
            }
        }));
    }

    /**
     * Sends toFeedId under the friendFeedId key and returns the router's list without a Reject
     * handler.
     */
    public List<String> getContactMyFeedId(String toFeedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("friendFeedId", toFeedId);
        List<String> list = (List<String>) AndroidRouter.open(scheme, host, path_getContactMyFeedId, map).getValue();
        return list;
    }

    private String path_getSpecContactList = "/getSpecContactList";
    /**
     * Returns the provider's ContactFeed list for the given friend feed ids, sent under
     * friendIdList, with no Reject handler.
     */
    public List<ContactFeed> getContactsFeedIds(String feedId, List<String> listFriendFeedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", feedId);
        map.put("friendIdList", listFriendFeedId);
        List<ContactFeed> list = (List<ContactFeed>) AndroidRouter.open(scheme, host, path_getSpecContactList, map).getValue();
        return list;
    }

    /**
     * Hands back the CPromise from open without calling call or getValue on it, so the caller
     * decides how the route is driven; no parameter map is sent.
     */
    public CPromise updateAllContactFeed() {
        CPromise mCPromise = AndroidRouter.open(scheme, host, "/updateAllContactFeed");
        return mCPromise;
    }

    public ContactFeed getContactFeed(String feedId, String fendFeedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("myFeedId", feedId);
        map.put("friendFeedId", fendFeedId);
        // The path and the log arguments are literals here rather than the constants, but they
        // name the same scheme and host.
        ContactFeed contactFeed = (ContactFeed) AndroidRouter.open(scheme, host, "/getContactFeed", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "contactProvider", "/getContactFeed");
            }
        });
        return contactFeed;
    }

    /**
     * 添加好友
     *
     * @param tnpAddFriendInput 参数
     */
    public Observable<Object> addFriend(TNPAddFriendInput tnpAddFriendInput) {
        Map<String, Object> map = new HashMap<>();
        map.put("input", tnpAddFriendInput);
        return filterNull((Observable<Object>) AndroidRouter.open(scheme, host, "/addFriend", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("toon", "contactProvider", "/addFriend");
            }
        }));
    }
}
