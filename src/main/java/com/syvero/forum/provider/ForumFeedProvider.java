/*
 * Routes forum and topic-group data requests from other modules to the local database layer, and
 * opens forum screens. Membership, group-info, search and bubble calls go to ForumFeedDBMgr.
 * Stored group details, registered apps and member lists go to ForumInfoDBMgr. Group-info updates
 * also write a matching feed record through ForumFeedModuleRouter. The class holds no fields, so
 * all state lives in those managers. Many methods fall back to the logged-in user's id when a feed
 * or card id is empty.
 */
package com.syvero.forum.provider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.forum.bean.GroupFeed;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.TNPPluginBubble;
import com.syvero.forum.bean.TNPToonAppListOutput;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupOutputForm;
import com.syvero.forum.bean.group.TNPToonGroup;
import com.syvero.forum.bean.group.TNPUpdateGroupInputFormOld;
import com.syvero.forum.bean.group.TNPUpdateGroupResult;
import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.model.ForumInfoDBMgr;
import com.syvero.forum.model.ForumMainModel;
import com.syvero.forum.presenter.ForumFeedServiceTransducer;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.forum.view.ForumRelationActivity;
import com.syvero.tlog.TLog;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.welreren.content.business.db.entity.forum.GroupInfo;
import com.welreren.content.business.db.entity.forum.MyForum;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.welreren.content.business.login.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

@RouterModule(scheme = "toon", host = "forumFeedProvider")
public class ForumFeedProvider implements IRouter {

    /**
     * Builds a new instance on every call rather than caching one; since the class has no fields,
     * any two instances behave the same.
     */
    public static ForumFeedProvider getInstance() {
        return new ForumFeedProvider();
    }

    /**
     * 获取某个群的身份
     */
    @RouterPath("/getGroupAspect")
    public int getGroupAspect(String myFeedId, String groupFeedId) {
        // An empty or null myFeedId is replaced by the logged-in user's id before the lookup, so
        // callers may pass null to mean the current user.
        if (TextUtils.isEmpty(myFeedId))
            myFeedId = LoginUtils.getInstance().getId();

        return ForumFeedDBMgr.getInstance().getGroupAspect(myFeedId, groupFeedId);
    }

    @RouterPath("/addGroupFeeds")
    public boolean addGroupFeeds(List<GroupFeed> linkFeeds) {
        // A null or empty list returns false without reaching the database, so false can mean
        // either no input or a failed insert.
        if (linkFeeds == null || linkFeeds.size() == 0) {
            return false;
        }
        return ForumFeedDBMgr.getInstance().addGroupFeeds(linkFeeds);
    }

    @RouterPath("/addOrUpdateMyGroupOne")
    public void addOrUpdateMyGroup(GroupFeed groupFeed) {
        if (groupFeed == null) return;

        String groupFeedId = groupFeed.getFeedId();
        String myFeedId = groupFeed.getCardFeedId();

        // Both ids are needed because a membership row is identified by the group's feed id
        // together with the member card's feed id.
        if (TextUtils.isEmpty(groupFeedId) || TextUtils.isEmpty(myFeedId)) return;

        // In this overload an isDel of "0" removes the membership row for this pair. Any other
        // value, including null, upserts the whole GroupFeed.
        if (TextUtils.equals(groupFeed.getIsDel(), "0")) { // 删除我的话题群
            ForumFeedDBMgr.getInstance().deleteMyGroup(groupFeedId, myFeedId);
        } else {
            ForumFeedDBMgr.getInstance().addOrUpdateMyGroup(null, null, groupFeed);
        }
    }

    @RouterPath("/addOrUpdateMyGroupTwo")
    public void addOrUpdateMyGroup(TNPUpdateGroupInputFormOld form) {
        if (form == null) return;

        String groupFeedId = form.getToFeedId();
        String myFeedId = form.getFromFeedId();

        if (TextUtils.isEmpty(groupFeedId) || TextUtils.isEmpty(myFeedId)) return;

        // In this overload deletion is triggered by an isDel of "1". Otherwise the input form is
        // first converted to a GroupFeed so that the same upsert path is used.
        if (TextUtils.equals(form.getIsDel(), "1")) { // 删除我的话题群
            ForumFeedDBMgr.getInstance().deleteMyGroup(groupFeedId, myFeedId);
        } else {
            GroupFeed groupFeed = ForumFeedServiceTransducer.buildFeedWithInputForm(form);
            ForumFeedDBMgr.getInstance().addOrUpdateMyGroup(null, null, groupFeed);
        }
    }

    @RouterPath("/addOrUpdateMyGroups")
    public void addOrUpdateMyGroups(List<GroupFeed> groupFeeds) {
        if (groupFeeds == null || groupFeeds.size() == 0) return;

        // Entries to keep are gathered here and written in one batch after the loop. Deletions are
        // applied one at a time as they are met.
        List<GroupFeed> newList = new ArrayList<>();
        // If an exception is thrown partway through, the scan stops and is only logged. Entries
        // collected before that point are still written below.
        try {
            int length = groupFeeds.size();
            for (int i = 0; i < length; i++) { // 保持顺序
                GroupFeed groupFeed = groupFeeds.get(i);
                if (groupFeed == null) continue;

                String groupFeedId = groupFeed.getFeedId();
                String myFeedId = groupFeed.getCardFeedId();

                // Entries missing either id are skipped silently rather than failing the batch.
                if (TextUtils.isEmpty(groupFeedId) || TextUtils.isEmpty(myFeedId)) continue;

                if (TextUtils.equals(groupFeed.getIsDel(), "0")) { // 删除我的话题群
                    ForumFeedDBMgr.getInstance().deleteMyGroup(groupFeedId, myFeedId);
                } else {
                    newList.add(groupFeed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when newList is empty, for example when every entry was a deletion or was
        // skipped.
        ForumFeedDBMgr.getInstance().addOrUpdateMyGroups(newList);
    }

    @RouterPath("/deleteMyGroup")
    public void deleteMyGroup(GroupFeed groupFeed) {
        if (groupFeed == null) return;

        String groupFeedId = groupFeed.getFeedId();
        String myFeedId = groupFeed.getCardFeedId();

        if (TextUtils.isEmpty(groupFeedId) || TextUtils.isEmpty(myFeedId)) return;

        ForumFeedDBMgr.getInstance().deleteMyGroup(groupFeedId, myFeedId);
    }

    @RouterPath("/getGroupFeedId")
    public List<String> getGroupFeedId() {
        return ForumFeedDBMgr.getInstance().findGroupFeedId();
    }

    @RouterPath("/getGroupFeedByFeedId")
    public GroupFeed getGroupFeedByFeedId(String groupFeedId, String myFeedId) {
        if (TextUtils.isEmpty(myFeedId))
            myFeedId = LoginUtils.getInstance().getId();

        // The checks run after the fallback, so null is returned only when the group id is empty
        // or no user is logged in.
        if (TextUtils.isEmpty(groupFeedId)) return null;
        if (TextUtils.isEmpty(myFeedId)) return null;

        return ForumFeedDBMgr.getInstance().findGroupFeedByFeedId(groupFeedId, myFeedId);
    }

    @RouterPath("/getMyGroupByFeedId")
    public MyForum getMyGroupByFeedId(String groupFeedId, String myFeedId) {
        if (TextUtils.isEmpty(myFeedId))
            myFeedId = LoginUtils.getInstance().getId();

        if (TextUtils.isEmpty(groupFeedId)) return null;
        if (TextUtils.isEmpty(myFeedId)) return null;

        return ForumFeedDBMgr.getInstance().findMyGroupByFeedId(groupFeedId, myFeedId);
    }

    @RouterPath("/getMyGroupCreaterByFeedId")
    public String getMyGroupCreaterByFeedId(String groupFeedId) {
        if (TextUtils.isEmpty(groupFeedId)) return null;

        // Looks up the group's creator row and returns that row's card feed id, or null when no
        // creator row is stored.
        MyForum group = ForumFeedDBMgr.getInstance().findMyGroupCreaterByFeedId(groupFeedId);
        if (group != null)
            return group.getCardFeedId();

        return null;
    }

    public boolean isCreaterByFeedId(String groupFeedId, String myFeedId) {
        if (TextUtils.isEmpty(myFeedId))
            myFeedId = LoginUtils.getInstance().getId();

        if (TextUtils.isEmpty(groupFeedId)) return false;
        if (TextUtils.isEmpty(myFeedId)) return false;

        // TextUtils.equals handles nulls, so an unknown creator (null) never matches the non-empty
        // myFeedId and the result is false.
        return TextUtils.equals(getMyGroupCreaterByFeedId(groupFeedId),myFeedId);
    }

    public long getMyGroupCount() {
        return ForumFeedDBMgr.getInstance().getGroupCount();
    }

    public List<String> getMyFeedIdsByGroupId(String myCardsId) {
        // An empty id returns null rather than an empty list, so callers must check for null.
        if (TextUtils.isEmpty(myCardsId))
            return null;

        return ForumFeedDBMgr.getInstance().getMyFeedIdsByGroupId(myCardsId);
    }

    @RouterPath("/getMyGroupByPageAndSearch")
    public List<TNPFeed> getMyGroupByPageAndSearch(String myCardsId, String myFeedId,
                                                   String searchKey, int pageIndex, int pageSize) {
        String search = searchKey;
        // Each single quote is doubled, which is how SQL writes a quote inside a string literal.
        // For example, "it's" becomes "it''s". Null or empty keys pass through unchanged.
        if (!TextUtils.isEmpty(search)) {
            search = search.replaceAll("'", "''");
        }

        // The total group count is checked first. When it is zero, null is returned instead of an
        // empty list, and no page query is run.
        long groupCount = getMyGroupCount();
        if (groupCount <= 0) {
            return null;
        } else {
            // Out-of-range paging falls back to defaults. For example, pageIndex 0 and pageSize -5
            // become page 1 of size 10.
            if (pageIndex <= 0)
                pageIndex = 1;
            if (pageSize <= 0)
                pageSize = 10;

            return ForumFeedDBMgr.getInstance().findGroupByPageAndSearch(myCardsId, myFeedId, search, pageIndex, pageSize);
        }
    }

    @RouterPath("/getMyGroupBySearchOne")
    public List<TNPFeed> getMyGroupBySearch(String searchKey) {
        String search = searchKey;
        if (!TextUtils.isEmpty(search)) {
            search = search.replaceAll("'", "''");
        }

        return ForumFeedDBMgr.getInstance().findGroupBySearch(search);
    }

    @RouterPath("/getMyGroupBySearchTwo")
    public List<TNPFeed> getMyGroupBySearch(String myFeedId, String noMyFeedId, String searchKey) {
        // Only myFeedId falls back to the logged-in id here. noMyFeedId is passed as given, even
        // when it is null.
        if (TextUtils.isEmpty(myFeedId))
            myFeedId = LoginUtils.getInstance().getId();

        String search = searchKey;
        if (!TextUtils.isEmpty(search)) {
            search = search.replaceAll("'", "''");
        }

        return ForumFeedDBMgr.getInstance().findGroupBySearch(myFeedId, noMyFeedId, search);
    }

    public List<TNPFeed> getMyGroupBySearchAsc(String myFeedId, String noMyFeedId, String searchKey) {
        if (TextUtils.isEmpty(myFeedId))
            myFeedId = LoginUtils.getInstance().getId();

        String search = searchKey;
        if (!TextUtils.isEmpty(search)) {
            search = search.replaceAll("'", "''");
        }

        return ForumFeedDBMgr.getInstance().findGroupBySearchAsc(myFeedId, noMyFeedId, search);
    }

    @RouterPath("/getGroupBySearch")
    public List<TNPFeed> getGroupBySearch(String myCardsId, String myFeedId,
                                                   String searchKey) {
        // In this method and the count below, the fallback applies to myCardsId, while myFeedId is
        // passed through unchanged.
        if (TextUtils.isEmpty(myCardsId))
            myCardsId = LoginUtils.getInstance().getId();

        String search = searchKey;
        if (!TextUtils.isEmpty(search)) {
            search = search.replaceAll("'", "''");
        }


        return ForumFeedDBMgr.getInstance().getGroupBySearch(myCardsId, myFeedId, search);
    }

    @RouterPath("/getMyGroupCountBySearch")
    public int getMyGroupCountBySearch(String myCardsId, String myFeedId,
                                              String searchKey) {
        if (TextUtils.isEmpty(myCardsId))
            myCardsId = LoginUtils.getInstance().getId();

        String search = searchKey;
        if (!TextUtils.isEmpty(search)) {
            search = search.replaceAll("'", "''");
        }


        return ForumFeedDBMgr.getInstance().getGroupCountBySearch(myCardsId, myFeedId, search);
    }

    @RouterPath("/updateMyGroupStatus")
    public void updateMyGroupStatus(String myCardsId, String myFeedId) {
        // Both ids must be present; the update is skipped silently otherwise.
        if (TextUtils.isEmpty(myCardsId)) return;
        if (TextUtils.isEmpty(myFeedId)) return;

        ForumFeedDBMgr.getInstance().updateMyForumStatus(myCardsId, myFeedId);
    }

    /**
     * 获取话题群列表，有分页
     */
    public List<TNPFeed> getLatestMyGroupList(String myCardId, String myFeedId, String searchKey,
                                              int pageIndex, int pageSize) {
        String cardId = myCardId;
        if (TextUtils.isEmpty(cardId))
            cardId = LoginUtils.getInstance().getId();

        // If no id is given and no user is logged in, null is returned before any paging or count
        // query runs.
        if (TextUtils.isEmpty(cardId)) return null;

        return getMyGroupByPageAndSearch(cardId, myFeedId, searchKey, pageIndex, pageSize);
    }

    //*************************************群信息更新************************************
    public void addOrUpdateGroupInfo(TNPGroupOutputForm groupInfo) {
        if (groupInfo == null) return;
        if (TextUtils.isEmpty(groupInfo.getFeedId())) return;

        // The existing row is read before the write, and may be null, so the transducer receives
        // both the incoming form and the stored state.
        GroupInfo oldGroupInfo = getGroupInfoByFeedId(groupInfo.getFeedId());
        GroupInfo newGroupInfo = ForumFeedServiceTransducer.buildGroupInfoWhitTNPToonGroup(groupInfo, oldGroupInfo);

        ForumFeedDBMgr.getInstance().addOrUpdateGroupInfo(newGroupInfo);

        // 补充处理feed表里的话题群数据
        TNPFeed tnpFeed = new ForumFeedModuleRouter().getFeedById(groupInfo.getFeedId());
        TNPFeed newTNPFeed = ForumFeedServiceTransducer.buildTNPFeedWithTNPToonGroup(groupInfo, tnpFeed);
        new ForumFeedModuleRouter().addOrUpdateFeed(newTNPFeed);
    }

    public void addOrUpdateGroupInfo(TNPUpdateGroupInputFormOld inputForm, TNPUpdateGroupResult result) {
        if (inputForm == null) return;

        if (result == null) return;

        GroupInfo oldInfo = ForumFeedDBMgr.getInstance().getToonGroupByFeedId(inputForm.getToFeedId());

        // The group table is updated only when a row for this group already exists; this overload
        // never creates one. The feed-table update below still runs either way.
        if (oldInfo != null) {
            GroupInfo newInfo = ForumFeedServiceTransducer.buildGroupTableWithTNPGroupInputForm(oldInfo, inputForm, result);

            if (newInfo != null) {
                ForumFeedDBMgr.getInstance().addOrUpdateGroupInfo(newInfo);
            }
        }

        // 补充处理feed表里的话题群数据
        TNPFeed tnpFeed = new ForumFeedModuleRouter().getFeedById(inputForm.getToFeedId());
        // The feed lookup may return null; the transducer receives it as is.
        TNPFeed newTNPFeed = ForumFeedServiceTransducer.buildTNPFeedWithTNPUpdateGroupInputForm(inputForm, tnpFeed);
        new ForumFeedModuleRouter().addOrUpdateFeed(newTNPFeed);
    }

    /**
     * Returns null when the feed id is empty or no group row is stored. Otherwise the stored row
     * is converted with no second source.
     */
    public TNPToonGroup getToonGroupByFeedId(String feedId) {
        GroupInfo groupInfo = getGroupInfoByFeedId(feedId);
        if (groupInfo != null) {
            return ForumFeedServiceTransducer.buildTNPToonGroupWithGroupInfo(groupInfo, null);
        }
        return null;
    }

    /**
     * 根据群的feedId获取群的TNPGroupOutputForm
     */
    @RouterPath("/getGroupOutputFormFeedId")
    public TNPGroupOutputForm getGroupOutputFormFeedId(String feedId) {
        GroupInfo groupInfo = getGroupInfoByFeedId(feedId);
        if (groupInfo != null) {
            return ForumFeedServiceTransducer.buildTNPGroupOutputFormWithGroupInfo(groupInfo, null);
        }
        return null;
    }

    public GroupInfo getGroupInfoByFeedId(String feedId) {
        if (TextUtils.isEmpty(feedId)) return null;
        return ForumFeedDBMgr.getInstance().getToonGroupByFeedId(feedId);
    }

    @RouterPath("/getCardFeedIdListByFeedId")
    public List<String> getCardFeedIdListByFeedId(String groupFeedId) {
        if (TextUtils.isEmpty(groupFeedId)) return null;
        List<MyForum> myForumList = ForumFeedDBMgr.getInstance().getCradFeedIdListByFeedId(groupFeedId);
        // When no members are found the result is null, not an empty list. Each MyForum row
        // contributes its card feed id in query order, and duplicates are kept.
        if (myForumList == null || myForumList.size() == 0) return null;
        List<String> cardFeedIds = new ArrayList<>();
        for (MyForum myForum : myForumList) cardFeedIds.add(myForum.getCardFeedId());
        return cardFeedIds;
    }

    //*********************************气泡****************************
    public void addOrUpdateGroupBubble(List<TNPPluginBubble> dbBubbles, List<TNPPluginBubble> newBubbles, Map<String, TNPPluginBubble> dbMap, boolean createOrDot) {
        // dbBubbles must be non-empty because it is the list written at the end. An empty
        // newBubbles still rewrites dbBubbles unchanged.
        if (dbBubbles == null || dbBubbles.size() <= 0) return;
        if (newBubbles == null) return;
        if (dbMap == null) return;

        for (TNPPluginBubble newBubble : newBubbles) {
            // dbMap is keyed as "fromFeedId,toFeedId". Changes are made on the map's objects, so
            // they are saved only if those same objects are in dbBubbles. New bubbles with no
            // stored match are ignored.
            TNPPluginBubble oldBubble = dbMap.get(newBubble.getFromFeedId() + "," + newBubble.getToFeedId());
            if (oldBubble != null) {
                // When createOrDot is true the bubble is marked fully read: the unread count
                // becomes 0 and the read count equals the total amount.
                if (createOrDot) {
                    oldBubble.setUnReadNum((short) 0);
                    oldBubble.setReadedNum(oldBubble.getAmount());
                } else {
                    // Unread is the stored total minus the incoming read count. For example,
                    // amount 10 and readedNum 12 give -2, which is logged and clamped to 0.
                    int unReadNum = (int) (oldBubble.getAmount() - newBubble.getReadedNum());
                    if (unReadNum < 0) {
                        TLog.logE("bubble", "发现未读数出现负数:" + newBubble.getFromFeedId() + "," + newBubble.getToFeedId() + "," + oldBubble.getAmount() + "," + newBubble.getReadedNum() + "," + unReadNum);
                        unReadNum = 0;
                    }
                    // The count is stored as a short, so values above the short range wrap.
                    oldBubble.setUnReadNum((short) unReadNum);
                    oldBubble.setReadedNum(newBubble.getReadedNum());
                }
            }
        }

        ForumFeedDBMgr.getInstance().updateGroupBubble(dbBubbles);
    }

    //********************************* feed分享气泡逻辑 ************************//
    @RouterPath("/updateGroupBubbleOne")
    public void updateGroupBubble(String toFeedId, String fromFeedId, int readedNum) {
        TNPPluginBubble oldBubble = getGroupBubble(toFeedId, fromFeedId);
        if (oldBubble != null) {
            // Moves readedNum from unread to read. For example, unread 5, read 3 and readedNum 2
            // become unread 3 and read 5.
            int num = oldBubble.getUnReadNum() - readedNum;
            oldBubble.setUnReadNum((short) num);
            oldBubble.setReadedNum(oldBubble.getReadedNum() + readedNum);

            ForumFeedDBMgr.getInstance().updateGroupBubble(oldBubble);
        }
    }

    public void updateGroupBubble(List<String> dbFromFeedIds, int readedNum) {
        List<TNPPluginBubble> oldBubbleList = getGroupBubble(dbFromFeedIds);
        if (oldBubbleList != null) {
            for (TNPPluginBubble dbBubble : oldBubbleList) {
                // Only the read count grows by readedNum; the unread count is left unchanged in
                // this overload.
                dbBubble.setReadedNum(dbBubble.getReadedNum() + readedNum);
            }

            ForumFeedDBMgr.getInstance().updateGroupBubble(oldBubbleList);
        }
    }

    @RouterPath("/updateGroupBubbleThree")
    public void updateGroupBubble(List<TNPPluginBubble> dbBubbleList) {
        // A null or empty list is ignored rather than sent to the database.
        if (dbBubbleList == null || dbBubbleList.size() <= 0) return;
        ForumFeedDBMgr.getInstance().updateGroupBubble(dbBubbleList);
    }

    public TNPPluginBubble getGroupBubble(String fromFeedId,String toFeedId) {
        if (TextUtils.isEmpty(fromFeedId)) return null;
        if (TextUtils.isEmpty(toFeedId)) return null;
        return ForumFeedDBMgr.getInstance().getGroupBubble(fromFeedId, toFeedId);
    }

    public List<TNPPluginBubble> getGroupBubble(List<String> fromFeedIds) {
        return ForumFeedDBMgr.getInstance().getGroupBubble(fromFeedIds);
    }

    public List<TNPPluginBubble> findGroupByFeed() {
        return ForumFeedDBMgr.getInstance().findGroupByFeed();
    }

    @RouterPath("/clear")
    public void clear() {
        ForumFeedDBMgr.getInstance().clear();
    }

    @RouterPath("/deleteMyGroupByCard")
    public void deleteMyGroupByCard(String cardFeedId) {
        // An empty card id means the logged-in user's groups are deleted.
        if (TextUtils.isEmpty(cardFeedId))
            cardFeedId = LoginUtils.getInstance().getId();

        ForumFeedDBMgr.getInstance().deleteMyGroupByCard(cardFeedId);
    }

    @RouterPath("/deleteMyGroupByCardList")
    public void deleteMyGroupByCardList(List<String> cardFeedIdList) {
        // A null or empty list is replaced by a one-item list holding the logged-in id, so this
        // call always deletes for at least one card.
        if (cardFeedIdList == null || cardFeedIdList.isEmpty()) {
            cardFeedIdList = new ArrayList<>();
            cardFeedIdList.add(LoginUtils.getInstance().getId());
        }

        ForumFeedDBMgr.getInstance().deleteMyGroupByCardList(cardFeedIdList);
    }

    @RouterPath("/getData1")
    public TNPGroupOutputForm getData1(String myFeedId) {
        // This group of methods passes its arguments to ForumInfoDBMgr unchanged, with no checks
        // or defaults applied here.
        return ForumInfoDBMgr.getInstance().getData1(myFeedId);
    }

    @RouterPath("/getRegisteredApps")
    public List<TNPGetListRegisterAppOutput> getRegisteredApps(String feedId) {
        return ForumInfoDBMgr.getInstance().getRegisteredApps(feedId);
    }

    @RouterPath("/getGroupRecommend")
    public TNPToonAppListOutput getGroupRecommend(String feedId) {
        return ForumInfoDBMgr.getInstance().getGroupRecommend(feedId);
    }

    @RouterPath("/addOrUpdateGroupBasicInfo")
    public void addOrUpdateGroupBasicInfo(String feedId, TNPGroupOutputForm forumOutputForm) {
        ForumInfoDBMgr.getInstance().addOrUpdateGroupBasicInfo(feedId, forumOutputForm);
    }

    @RouterPath("/addOrUpdateGroupRegisterApp")
    public void addOrUpdateGroupRegisterApp(String feedId, List<TNPGetListRegisterAppOutput> apps) {
        ForumInfoDBMgr.getInstance().addOrUpdateGroupRegisterApp(feedId, apps);
    }

    @RouterPath("/insertOrUpdateGroupMember")
    public void insertOrUpdateGroupMember(String myFeedId, String selectedTag, TNPGroupCardListOutput groupCardLists) {
        ForumInfoDBMgr.getInstance().insertOrUpdateGroupMember(myFeedId, selectedTag, groupCardLists);
    }

    @RouterPath("/insertOrUpdateGroupAppMember")
    public void insertOrUpdateGroupAppMember(String myFeedId, String selectedTag, TNPGroupCardListOutput groupCardLists) {
        ForumInfoDBMgr.getInstance().insertOrUpdateGroupAppMember(myFeedId, selectedTag, groupCardLists);
    }

    @RouterPath("/getGroupMember")
    public TNPGroupCardListOutput getGroupMember(String myFeedId, String selectedTag) {
        return ForumInfoDBMgr.getInstance().getGroupMember(myFeedId, selectedTag);
    }

    @RouterPath("/toForumRelationActivity")
    public void toForumRelationActivity(Activity activity, String myCardId, String cardName, int position) {

        // ForumRelationActivity receives the card id as visitFeedId, the card name, and the
        // position as pageIndex. An empty card id falls back to the logged-in id.
        Intent intent = new Intent(activity, ForumRelationActivity.class);
        myCardId = TextUtils.isEmpty(myCardId) ? LoginUtils.getInstance().getId() : myCardId;
        intent.putExtra("visitFeedId", myCardId);
        intent.putExtra("cardName", cardName);
        intent.putExtra("pageIndex", position);
        activity.startActivity(intent);
    }

    @RouterPath("/toForumMainActivity")
    public void toForumMainActivity(Activity activity, String myCardId, String feedId) {

        myCardId = TextUtils.isEmpty(myCardId) ? LoginUtils.getInstance().getId() : myCardId;
        // The frame is opened for the resolved card id and the target feed id, with null as the
        // final argument.
        new FrameModuleRouter().openFrame(activity,myCardId, feedId, null);
    }

    @RouterPath("/toForumMainActivity_1")
    public void toForumMainActivity_1(Activity activity, String myCardId, String feedId, String groupSource, int requestCodeResult) {

        // The Bundle carries visitFeedId, forumId and group_source to ForumMainChangeActivity.
        // requestCodeResult is passed on so the caller can match the returned result.
        Bundle data = new Bundle();
        myCardId = TextUtils.isEmpty(myCardId) ? LoginUtils.getInstance().getId() : myCardId;
        data.putString("visitFeedId", myCardId);
        data.putString("forumId", feedId);
        data.putString("group_source", groupSource);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(
                activity, data, ForumMainChangeActivity.class, requestCodeResult);
    }

    @RouterPath("/getForumMainInfo_1")
    public Observable<String> getForumMainInfo_1(String feedId) {
        // A new ForumMainModel is created per call, and its Observable of the forum main info as a
        // String is returned directly.
        return new ForumMainModel().getForumMainInfoString(feedId);
    }
}
