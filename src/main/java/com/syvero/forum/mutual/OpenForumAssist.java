/*
 * Collects the forum module's group screens behind one entry point. Each public method does one of
 * three things: it packs its arguments into Intent or Bundle extras and starts a group screen, it
 * shows a dialog, or it hands a request to a freshly built GroupModel or router. No instance state
 * is kept, so calls can come in any order and a new instance works as well as a shared one. The
 * group-creation paths first ask GroupCheckUtils.isMaxGroup(); the native ones then show a limit
 * dialog, while the H5 one reports failure as a JSON string with a statusCode field. Results come
 * back through the calling activity's onActivityResult, matched by the request code passed in or,
 * for the my-created-groups screen, a fixed one.
 */
package com.syvero.forum.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.bean.group.TNPGetGroupInputForm;
import com.syvero.forum.bean.group.TNPGroupTimeStampOutputForm;
import com.syvero.forum.bean.group.TNPInviteGroupMemberInput;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.utils.GroupCheckUtils;
import com.syvero.forum.view.CreateForumActivity;
import com.syvero.forum.view.EditForumActivity;
import com.syvero.forum.view.ForumAddGroupChatActivity;
import com.syvero.forum.view.ForumAnnouncementActivity;
import com.syvero.forum.view.ForumAnnouncementReleaseActivity;
import com.syvero.forum.view.ForumAuditingActivity;
import com.syvero.forum.view.ForumCategoryActivity;
import com.syvero.forum.view.ForumChangeLeaderActivity;
import com.syvero.forum.view.ForumFromWorkBenchActivity;
import com.syvero.forum.view.ForumInfoActivity;
import com.syvero.forum.view.ForumJoinModeActivity;
import com.syvero.forum.view.ForumLocationActivity;
import com.syvero.forum.view.ForumMembersActivity;
import com.syvero.forum.view.ForumSearchActivity;
import com.syvero.forum.view.MyCreateForumActivity;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.welreren.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.listener.ToonModelListener;
import com.welreren.content.business.map.MapModuleRouter;
import com.welreren.content.business.util.CommonConfig;
import com.welreren.toon.view.bean.TCommonDialogBean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class OpenForumAssist {
    public static final String ANNOUNCE_RESULT_LIST = "announce_result_list";

    /**
     * 创建组上限提示
     */
    private void showCreateGroupPopWindow(Activity activity) {
        // Both the activity and its Resources must be present; otherwise the dialog is skipped
        // silently with no fallback message.
        if (activity == null || activity.getResources() == null) {
            return;
        }
        Resources res = activity.getResources();
        // The bean sets only a title and a right button, so the limit notice is a one-button
        // acknowledgement.
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setTitle(res.getString(R.string.create_forum_limit_dialog_content));
        bean.setTitleColor(res.getColor(R.color.c28));
        bean.setRightButText(res.getString(R.string.forum_ok));
        bean.setRightButColor(res.getColor(R.color.color_007aff));
        DialogProvider dialogProvider = new DialogProvider();
        // The callback is empty: dismissing the dialog is the whole effect, and the calling method
        // returns without opening the creation screen.
        dialogProvider.showNewDialog(activity, bean, new Resolve<Integer>() {
            @Override
            public void call(Integer obj) {

            }
        });
    }

    /**
     * 创建组成功提示
     */
    public void showCreateForumSuccessView(final Activity activity, final String forumId, final String feedId, final String groupSource, final int requestCode) {
        if (activity == null || activity.getResources() == null) {
            return;
        }
        Resources res = activity.getResources();
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setTitle(res.getString(R.string.forum_create_success_content));
        bean.setTitleColor(res.getColor(R.color.c28));
        bean.setRightButText(res.getString(R.string.forum_create_success_tosee));
        bean.setRightButColor(res.getColor(R.color.color_007aff));
        // Unlike the limit dialog, this one adds a left button, so the user gets two choices.
        bean.setLeftButText(res.getString(R.string.forum_create_success_know));
        bean.setLeftButColor(res.getColor(R.color.c8));

        DialogProvider dialogProvider = new DialogProvider();
        dialogProvider.showNewDialog(activity, bean, new Resolve<Integer>() {
            @Override
            public void call(Integer obj) {
                // Only a result of 0 opens the new group's main screen; any other value just
                // closes the dialog.
                if (obj == 0) {
                    //跳转群组
                    ForumFeedProvider forumFeedProvider = new ForumFeedProvider();
                    // feedId comes before forumId in this call, the reverse of this method's own
                    // parameter order, so keep them in this order when editing.
                    forumFeedProvider.toForumMainActivity_1(activity, feedId, forumId, groupSource, requestCode);
                }
            }
        });
    }

    /**
     * 返回时，已编辑信息弹窗
     */
    public void showDialogAnnouncement(final Activity activity) {
        if (activity == null || activity.getResources() == null) {
            return;
        }
        Resources res = activity.getResources();
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setTitle(res.getString(R.string.forum_give_up_input));
        bean.setTitleColor(res.getColor(R.color.c28));
        bean.setRightButText(res.getString(R.string.ok));
        bean.setRightButColor(res.getColor(R.color.color_007aff));
        bean.setLeftButText(res.getString(R.string.cancel));
        bean.setLeftButColor(res.getColor(R.color.c8));
        DialogProvider dialogProvider = new DialogProvider();
        dialogProvider.showNewDialog(activity, bean, new Resolve<Integer>() {
            @Override
            public void call(Integer obj) {
                // A result of 0 discards the unsaved input by finishing the activity; any other
                // result leaves it open so editing can continue.
                if (obj == 0) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * 打开ForumCategoryActivity
     */
    public void openForumCategoryActivity(Activity activity, List<TNPInviteGroupMemberInput> list, String school, String createFeedId, int requestCode) {
        // The group limit is checked before any screen opens; when it is reached, only the limit
        // dialog is shown and nothing is started for requestCode.
        if (GroupCheckUtils.isMaxGroup()) {
            showCreateGroupPopWindow(activity);
            return;
        }
        Intent intent = new Intent(activity, ForumCategoryActivity.class);
        intent.putExtra("from", "createGroup");
        // The cast needs a Serializable List such as ArrayList; a list type that is not
        // Serializable throws ClassCastException here, while null goes through as a null extra.
        intent.putExtra("groupInviteMembers", (Serializable) list);
        intent.putExtra("school", school);
        intent.putExtra("createFeedId", createFeedId);
        // This extra is "0" here and in openCreateForumActivity's default, and "1" in
        // openCreateForumActivityFromH5.
        intent.putExtra("create_group_from_where", "0"); //不是h5、单聊建群
        //打开群分类页面
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开CreateForumActivity(h5建群)
     *
     * @return 校验失败时的json，否则为null
     */
    public String openCreateForumActivityFromH5(Activity activity, String fromKey, String createFeedId,
                                                String groupName, String groupDesc, String groupAvatar,
                                                String groupBackgroundUrl, String broadcastCategory, String enrollType, int requestCode) {
        // The limit check runs before argument validation, so statusCode "5" wins even when
        // fromKey or createFeedId is also invalid.
        if (GroupCheckUtils.isMaxGroup()) {
            JSONObject json = new JSONObject();
            try {
                json.put("statusCode", "5");
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An invalid fromKey gives code "1" whether or not the card id is valid; only a valid
        // fromKey with an invalid createFeedId gives "2". Example: fromKey fails and createFeedId
        // passes, so the outer test is true and code becomes "1".
        if (!GroupCheckUtils.checkUserId(fromKey) || !GroupCheckUtils.checkCardId(createFeedId)) {
            String code = "2";
            if (!GroupCheckUtils.checkUserId(fromKey)) {
                code = "1";
            }
            JSONObject json = new JSONObject();
            try {
                json.put("statusCode", code);
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //创建群聊页面
        Intent intent = new Intent(activity, CreateForumActivity.class);
        intent.putExtra("from", "createGroup");
        // broadcastCategory is added only when non-empty, so the screen sees a missing extra
        // rather than an empty string; the edit screen, by contrast, always receives it.
        if (!TextUtils.isEmpty(broadcastCategory)) {
            intent.putExtra("broadcastCategory", broadcastCategory);
        }
        intent.putExtra("groupBackgroundUrl", groupBackgroundUrl);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupDesc", groupDesc);
        intent.putExtra("groupAvatar", groupAvatar);
        intent.putExtra("createFeedId", createFeedId);
        intent.putExtra("enrollType", enrollType);
        intent.putExtra("create_group_from_where", "1"); //从h5、单聊建群
        activity.startActivityForResult(intent, requestCode);
        // null tells the H5 caller the screen was started and no status JSON applies.
        return null;
    }

    /**
     * 打开CreateForumActivity(单聊建群)
     */
    public void openCreateForumActivity(Activity activity, String createFeedId, String create_group_from_where, String group_source, int requestCode) {
        // This is the same limit gate as in openForumCategoryActivity: at the limit, the dialog
        // replaces the screen launch.
        if (GroupCheckUtils.isMaxGroup()) {
            showCreateGroupPopWindow(activity);
            return;
        }
        //创建群聊页面
        Intent intent = new Intent(activity, CreateForumActivity.class);
        intent.putExtra("createFeedId", createFeedId);
        // A null or empty create_group_from_where falls back to "0", so the extra is never empty;
        // any other value passes through unchanged.
        intent.putExtra("create_group_from_where", TextUtils.isEmpty(create_group_from_where) ? "0" : create_group_from_where);//不是h5、

        // group_source is stored with an underscore key, unlike the camelCase keys used on the H5
        // path.
        intent.putExtra("group_source", group_source);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开编辑页
     */
    public void openEditForumActivity(Activity activity, String createFeedId, String groupFeedId, String groupName, String groupDesc, String groupBackgroundUrl,
                                      String groupAvatar, String broadcastCategory, String bbsType, String enrollType, String backTitle, String create_group_from_where, int requestCode) {
        // Every argument is copied into an extra with no checks and no group-limit test.
        Intent intent = new Intent(activity, EditForumActivity.class);
        intent.putExtra("createFeedId", createFeedId);
        intent.putExtra("groupFeedId", groupFeedId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupDesc", groupDesc);
        intent.putExtra("groupBackgroundUrl", groupBackgroundUrl);
        intent.putExtra("groupAvatar", groupAvatar);
        intent.putExtra("broadcastCategory", broadcastCategory);
        // The parameter bbsType is stored under the key bbs_type, and the receiving screen must
        // read that spelling.
        intent.putExtra("bbs_type", bbsType);
        intent.putExtra("enrollType", enrollType);
        intent.putExtra("backTitle", backTitle);
        intent.putExtra("create_group_from_where", TextUtils.isEmpty(create_group_from_where) ? "0" : create_group_from_where);//不是h5、
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开我创建的群组页面
     */
    public void openMyCreatedForumActivity(Activity activity, String fromType, String currentFeed) {
        Intent intent = new Intent(activity, MyCreateForumActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("currentCardFeedId", currentFeed);
        // The request code is fixed at 12341 rather than passed in, so the caller's
        // onActivityResult must match this literal value.
        activity.startActivityForResult(intent, 12341);
    }

    /**
     * 打开选择名片界面  多选
     */
    public void openChooseCard(Activity activity, String visitFeedId, String beVisitFeedId, int minRange, int mostRange,
                               int requestCode, int pickGroupFlag, int vipCardFlag, int commonCardFlag, int orgCard, String preSelectFeedId, String quitFeedId) {
        ForumCardModuleRouter forumCardModuleRouter = new ForumCardModuleRouter();
        // The call forwards to the card router with two empty string arguments inserted after
        // beVisitFeedId; the range, flag and feed id arguments that follow keep their order.
        forumCardModuleRouter.openChooseCard(activity, visitFeedId, beVisitFeedId, "", "", minRange, mostRange, requestCode,
                pickGroupFlag, vipCardFlag, commonCardFlag, orgCard, preSelectFeedId, quitFeedId);
    }

    /**
     * 查看群成员
     */
    public void openGroupMembersActivity(Activity activity, String visitFeedId, String beVisitFeedId, String permissionType,
                                         String groupName, String backTitle, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", visitFeedId);
        bundle.putString("beVisitFeedId", beVisitFeedId);
        bundle.putString("permissionType", permissionType);
        bundle.putString("groupName", groupName);
        bundle.putString("backTitle", backTitle);
        // The screen is started through SpecialStartActivitiesUtil with a Bundle rather than a
        // direct Intent; these keys must match what ForumMembersActivity reads.
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, ForumMembersActivity.class, requestCode);
    }

    /**
     * 群资料设置界面
     */
    public void openForumInfoActivity(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", visitFeedId);
        bundle.putString("beVisitFeedId", beVisitFeedId);
        bundle.putString("backTitle", backTitle);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, ForumInfoActivity.class, requestCode);
    }

    /**
     * 群资料设置界面,返回带json
     *
     * @return 校验失败时的json，否则为null
     */
    public String openGroupSettingForH5(Activity activity, String fromKey, String visitFeedId, String beVisitFeedId, int requestCode) {
        // Validation uses the same code rules as openCreateForumActivityFromH5 ("1" for a bad user
        // id first, else "2") but checks visitFeedId, and there is no group-limit check.
        if (!GroupCheckUtils.checkUserId(fromKey) || !GroupCheckUtils.checkCardId(visitFeedId)) {
            String code = "2";
            if (!GroupCheckUtils.checkUserId(fromKey)) {
                code = "1";
            }
            JSONObject json = new JSONObject();
            try {
                json.put("statusCode", code);
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", visitFeedId);
        bundle.putString("beVisitFeedId", beVisitFeedId);
        // The open_group_setting_for_h5 flag set to "1" marks the H5 launch; no backTitle is
        // passed on this path, unlike in openForumInfoActivity.
        bundle.putString("open_group_setting_for_h5", "1");
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, ForumInfoActivity.class, requestCode);
        // null means the settings screen was started and no status JSON is returned.
        return null;
    }

    /**
     * 选择加入模式界面
     */
    public void openChooseJoinModeActivityForResult(Activity activity, String enrollType, int requestCode) {
        Intent intent = new Intent(activity, ForumJoinModeActivity.class);
        intent.putExtra("enrollType", enrollType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择群分类界面
     */
    public void openForumCategory(Activity activity, String broadcastCategory, int requestCode) {
        // This opens the same category screen as openForumCategoryActivity but passes only
        // broadcastCategory, without the from, invite or creation extras and without the limit
        // check.
        Intent intent = new Intent(activity, ForumCategoryActivity.class);
        intent.putExtra("broadcastCategory", broadcastCategory);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从工作台打开群发现
     */
    public void openForumFromWorkBench(Activity activity, String feedId, int source, String title, boolean isCreateGroup, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("feedId", feedId);
        bundle.putInt("source", source);
        bundle.putString("title", title);
        // isCreateGroup travels as a boolean under the key is_create_group, alongside source as an
        // int.
        bundle.putBoolean("is_create_group", isCreateGroup);
        SpecialStartActivitiesUtil.getInstance().startActivityForResult(activity, bundle, ForumFromWorkBenchActivity.class, requestCode);
    }

    /**
     * 通过关键词搜索群组
     */
    public void openForumSearchActivity(Context context, String feedId, int source){
        // The screen is opened with plain startActivity, so no result comes back from it.
        Intent intent = new Intent();
        intent.setClass(context, ForumSearchActivity.class);
        intent.putExtra("feedId", feedId);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }


    /**
     * 获取群成员数量
     */
    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput form){
        // A new GroupModel is built per call, and its Observable is returned as is, so subscribing
        // to it is left to the caller.
        GroupModel groupModel = new GroupModel();
        return groupModel.getGroupMemberCount(form);
    }

    /**
     * 更新群资料
     */
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm input){
        GroupModel groupModel = new GroupModel();
        return groupModel.updateGroup(input);
    }

    /**
     * 删除群成员
     */
    public void removeGroupMember(TNPGetGroupInputForm input, ToonModelListener<TNPGroupTimeStampOutputForm> listener){
        // Unlike the two Observable methods, this one reports through the listener and returns
        // nothing.
        GroupModel groupModel = new GroupModel();
        groupModel.removeGroupMember(input,listener);
    }

    /**
     * 大群转移群主
     */
    public void openGroupChangeLeaderActivity(Activity createActivity, String visitFeedId, String beVisitId, String backTitle, int requestCode) {
        Intent intent = new Intent(createActivity, ForumChangeLeaderActivity.class);
        intent.putExtra("visitFeedId", visitFeedId);
        // The beVisitId parameter is stored under beVisitFeedId, the key the other group screens
        // use too.
        intent.putExtra("beVisitFeedId", beVisitId);
        intent.putExtra("backTitle", backTitle);
        createActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens ForumAnnouncementActivity for a result, passing aspect under the shared
     * CommonConfig.ASPECT key along with both feed ids.
     */
    public void openGroupAnnouncement(Activity createActivity, String aspect, String visitFeedId, String beVisitId, int requestCode) {
        Intent intent = new Intent(createActivity, ForumAnnouncementActivity.class);
        intent.putExtra(CommonConfig.ASPECT, aspect);
        intent.putExtra("visitFeedId", visitFeedId);
        intent.putExtra("beVisitFeedId", beVisitId);
        createActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens ForumAnnouncementReleaseActivity with only the two feed ids; no aspect is passed here.
     */
    public void openGroupReleaseAnnouncement(Activity createActivity,String visitFeedId, String beVisitId, int requestCode){
        Intent intent = new Intent(createActivity, ForumAnnouncementReleaseActivity.class);
        intent.putExtra("visitFeedId",visitFeedId);
        intent.putExtra("beVisitFeedId",beVisitId);
        createActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开周边地址选择页面
     * @param address 地址
     * @param backTitle title
     * @param requestCode code
     */
    public void openGroupSurroundLocation(Activity activity, String type, String address, String backTitle,int requestCode){
        // type, address and backTitle are passed as given, with no null or empty checks.
        Intent intent = new Intent(activity, ForumLocationActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("address",address);
        intent.putExtra("backTitle",backTitle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开Map地图选择页面
     */
    public void openGroupToLocation(Activity activity, int requestCode){
        // The call delegates to the map module router, passing the caller's requestCode along with
        // a fixed int argument.
        MapModuleRouter router = new MapModuleRouter();
        router.openLocationMap(activity, 2, requestCode);
    }

    /**
     * 移交群群聊
     */
    public void openGroupChatChoiceActivity(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle, int requestCode){
        Intent intent = new Intent(activity, ForumAddGroupChatActivity.class);
        intent.putExtra("visitFeedId",visitFeedId);
        intent.putExtra("beVisitFeedId",beVisitFeedId);
        // backTitle is stored under the key title here, not backTitle as on the other screens.
        intent.putExtra("title",backTitle);
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * 待审列表打开
     */
    public void openForumAuditingActivity(Activity activity, String visitFeedId, String groupFeedId, int applyCount, int requestCode){
        Intent intent = new Intent(activity, ForumAuditingActivity.class);
        intent.putExtra("visitFeedId",visitFeedId);
        // groupFeedId goes under beVisitFeedId and applyCount is stored as an int extra, so the
        // screen must read them with those keys and types.
        intent.putExtra("beVisitFeedId",groupFeedId);
        intent.putExtra("applyCount",applyCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
