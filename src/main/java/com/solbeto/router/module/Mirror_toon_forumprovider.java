/*
 * Makes a fixed set of ForumProvider methods callable through the router by string key.
 * Construction creates one ForumProvider instance. For each route it looks up a public method by
 * reflection and stores three entries under that route: the Method object, the comma-separated
 * parameter names, and the comma-separated declared type names. invoke then passes the route key,
 * the caller's ParamsWrapper, that single instance and the whole map to ModuleDelegater, so every
 * routed call runs on the same provider object. If a signature no longer matches, getMethod throws
 * while the mirror is being built, not when the route is first used.
 */
package com.solbeto.router.module;

import com.syvero.forum.provider.ForumProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Holds no state besides the provider instance and the lookup map, both fixed at construction.
 * Being final, the mirror's behaviour can only change by editing the registrations below.
 */
final public class Mirror_toon_forumprovider implements IMirror{

    /**
     * The field initializer runs before the constructor body, so the instance exists before any
     * getMethod call. Class.newInstance needs an accessible no-argument constructor and can throw
     * checked exceptions. Java lets a field initializer throw checked exceptions only when every
     * constructor declares them, which is why the constructor declares throws Exception. The field
     * is typed Object, but getClass() still returns ForumProvider, so the lookups resolve against
     * that class.
     */
    private final Object original = ForumProvider.class.newInstance();

    /**
     * The map is raw, so values of different kinds share it: each route prefix such as
     * "/getlistgroup" gets a "_METHOD" entry holding a java.lang.reflect.Method and two String
     * entries, "_AGRS" and "_TYPES". Keys are compared as exact strings, so a reader must use
     * these suffixes with this exact spelling and lowercase prefix.
     */
    private final HashMap mapping = new HashMap();

    /**
     * Each getMethod call throws NoSuchMethodException when no public method with exactly that
     * name and those parameter classes exists. The constructor then fails, and a partly filled
     * mirror is never returned. Registration order matters only when two blocks use the same key,
     * because the later put wins.
     */
    public Mirror_toon_forumprovider() throws Exception {
        // ForumProvider.toForumMainActivity_1(Activity activity, String forumId, String group_source, int requestCode)
        mapping.put("/toforummainactivity_1_METHOD", original.getClass().getMethod("toForumMainActivity_1", new Class[] { android.app.Activity.class, java.lang.String.class, java.lang.String.class, int.class }));
        // Names are listed in declaration order, one per entry in the Class array above. Here that
        // is four names for four classes; the three lists of a route have to stay aligned by
        // position.
        mapping.put("/toforummainactivity_1_AGRS", "activity,forumId,group_source,requestCode");
        // Primitive parameters are written as "int" here and looked up as int.class. getMethod
        // matches parameter types exactly, so Integer.class would not find this method.
        mapping.put("/toforummainactivity_1_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");

        // ForumProvider.openRichDetailActivity(Activity activity, String contentId, String forumId, int visitType, int requestCode)
        mapping.put("/openrichdetailactivity_METHOD", original.getClass().getMethod("openRichDetailActivity", new Class[] { android.app.Activity.class, java.lang.String.class, java.lang.String.class, int.class, int.class }));
        // Later in this constructor these three keys are written again for the six-parameter
        // overload, and HashMap.put replaces the values. After construction this route therefore
        // describes the version that also takes feedId.
        mapping.put("/openrichdetailactivity_AGRS", "activity,contentId,forumId,visitType,requestCode");
        mapping.put("/openrichdetailactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int,int");

        // ForumProvider.toForumRelationActivity(Activity activity, int pageIndex)
        mapping.put("/toforumrelationactivity_METHOD", original.getClass().getMethod("toForumRelationActivity", new Class[] { android.app.Activity.class, int.class }));
        mapping.put("/toforumrelationactivity_AGRS", "activity,pageIndex");
        mapping.put("/toforumrelationactivity_TYPES", "android.app.Activity,int");

        // ForumProvider.openCreateForumActivity(Activity activity, String createId, String fromWhere, String groupSource, int requestCode)
        mapping.put("/opencreateforumactivity_METHOD", original.getClass().getMethod("openCreateForumActivity", new Class[] { android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class }));
        mapping.put("/opencreateforumactivity_AGRS", "activity,createId,fromWhere,groupSource,requestCode");
        mapping.put("/opencreateforumactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int");

        // ForumProvider.openForumCategoryActivity(Activity activity, List<TNPInviteGroupMemberInput> groupMemberList, String schoolCardId, String createFeedId, int requestCode)
        mapping.put("/openforumcategoryactivity_METHOD", original.getClass().getMethod("openForumCategoryActivity", new Class[] { android.app.Activity.class, java.util.List.class, java.lang.String.class, java.lang.String.class, int.class }));
        // The lookup uses the raw List.class because generic type arguments are erased at runtime.
        // The element type survives only as text in the TYPES entry on the next line.
        mapping.put("/openforumcategoryactivity_AGRS", "activity,groupMemberList,schoolCardId,createFeedId,requestCode");
        // This string keeps the generic argument, so it is the only place in this route that still
        // says what the list is meant to contain.
        mapping.put("/openforumcategoryactivity_TYPES", "android.app.Activity,java.util.List<com.syvero.forum.bean.group.TNPInviteGroupMemberInput>,java.lang.String,java.lang.String,int");

        // ForumProvider.openCreateForumActivityFromH5(Activity activity, String userId, String createFeedId, String groupName, String groupDesc, String groupAvatar, String backgroundUrl, String broadcastCategory, String enrollType, String isSpecifyLocation, String address, String lat, String lng, String memberListString, int requestCode)
        mapping.put("/opencreateforumactivityfromh5_METHOD", original.getClass().getMethod("openCreateForumActivityFromH5", new Class[] { android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class }));
        // Worked count: the Class array holds Activity, thirteen String classes and int, which
        // makes 15 parameters. This name list also has 15 entries, from activity through
        // requestCode, and the TYPES string below lists the same 15 in the same order.
        mapping.put("/opencreateforumactivityfromh5_AGRS", "activity,userId,createFeedId,groupName,groupDesc,groupAvatar,backgroundUrl,broadcastCategory,enrollType,isSpecifyLocation,address,lat,lng,memberListString,requestCode");
        mapping.put("/opencreateforumactivityfromh5_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int");

        // ForumProvider.openGroupMembersActivity(Activity activity, String fromFeedId, String toFeedId, String permissionType, String groupName, String backTitle, int resultCode)
        mapping.put("/opengroupmembersactivity_METHOD", original.getClass().getMethod("openGroupMembersActivity", new Class[] { android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class }));
        // The final int is named resultCode as it stands, while most other routes call the last
        // int requestCode. The name string must match the method as registered.
        mapping.put("/opengroupmembersactivity_AGRS", "activity,fromFeedId,toFeedId,permissionType,groupName,backTitle,resultCode");
        mapping.put("/opengroupmembersactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int");

        // ForumProvider.openMyCreatedForumActivity(Context context, String formType, String cardFeedId)
        mapping.put("/openmycreatedforumactivity_METHOD", original.getClass().getMethod("openMyCreatedForumActivity", new Class[] { android.content.Context.class, java.lang.String.class, java.lang.String.class }));
        // This method declares android.content.Context rather than Activity. getMethod does not
        // accept a subtype in place of the declared parameter type, so Activity.class here would
        // make the lookup fail.
        mapping.put("/openmycreatedforumactivity_AGRS", "context,formType,cardFeedId");
        mapping.put("/openmycreatedforumactivity_TYPES", "android.content.Context,java.lang.String,java.lang.String");

        // ForumProvider.openForumInfoActivity(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle, int resultCode)
        mapping.put("/openforuminfoactivity_METHOD", original.getClass().getMethod("openForumInfoActivity", new Class[] { android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class }));
        mapping.put("/openforuminfoactivity_AGRS", "activity,visitFeedId,beVisitFeedId,backTitle,resultCode");
        mapping.put("/openforuminfoactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int");

        // ForumProvider.openGroupSettingForH5(Activity activity, String userId, String vFeedId, String sFeedId, int requestCode)
        mapping.put("/opengroupsettingforh5_METHOD", original.getClass().getMethod("openGroupSettingForH5", new Class[] { android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class }));
        mapping.put("/opengroupsettingforh5_AGRS", "activity,userId,vFeedId,sFeedId,requestCode");
        mapping.put("/opengroupsettingforh5_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int");

        // ForumProvider.getListGroup(TNPGetListGroupInputForm from)
        mapping.put("/getlistgroup_METHOD", original.getClass().getMethod("getListGroup", new Class[] { com.syvero.forum.bean.group.TNPGetListGroupInputForm.class }));
        // The only parameter is named "from", exactly as listed here.
        mapping.put("/getlistgroup_AGRS", "from");
        mapping.put("/getlistgroup_TYPES", "com.syvero.forum.bean.group.TNPGetListGroupInputForm");

        // ForumProvider.getListGroupCard(TNPGetGroupMemberInputForm input, ToonModelListener<TNPGroupCardListOutput> modelListener, VPromise promise)
        mapping.put("/getlistgroupcard_METHOD", original.getClass().getMethod("getListGroupCard", new Class[] { com.syvero.forum.bean.group.TNPGetGroupMemberInputForm.class, com.welreren.content.business.listener.ToonModelListener.class, com.solbeto.router.VPromise.class }));
        // Both ToonModelListener.class and the router's own VPromise class are given as raw
        // classes. The listener's output type is recorded only in the TYPES text below.
        mapping.put("/getlistgroupcard_AGRS", "input,modelListener,promise");
        mapping.put("/getlistgroupcard_TYPES", "com.syvero.forum.bean.group.TNPGetGroupMemberInputForm,com.welreren.content.business.listener.ToonModelListener<com.syvero.forum.bean.group.TNPGroupCardListOutput>,com.solbeto.router.VPromise");

        // ForumProvider.getListGroupCard(TNPGetGroupMemberInputForm input)
        mapping.put("/getlistgroupcardrx_METHOD", original.getClass().getMethod("getListGroupCard", new Class[] { com.syvero.forum.bean.group.TNPGetGroupMemberInputForm.class }));
        // Java allows only one Method per map key. The one-parameter overload of getListGroupCard
        // therefore gets its own "rx"-suffixed key, and the three-parameter form keeps the plain
        // key.
        mapping.put("/getlistgroupcardrx_AGRS", "input");
        mapping.put("/getlistgroupcardrx_TYPES", "com.syvero.forum.bean.group.TNPGetGroupMemberInputForm");

        // ForumProvider.acceptJoinGroupRequest(TNPAcceptJoinGroupInputForm input, ToonModelListener<Object> modelListener)
        mapping.put("/acceptjoingrouprequest_METHOD", original.getClass().getMethod("acceptJoinGroupRequest", new Class[] { com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm.class, com.welreren.content.business.listener.ToonModelListener.class }));
        mapping.put("/acceptjoingrouprequest_AGRS", "input,modelListener");
        mapping.put("/acceptjoingrouprequest_TYPES", "com.syvero.forum.bean.group.TNPAcceptJoinGroupInputForm,com.welreren.content.business.listener.ToonModelListener<java.lang.Object>");

        // ForumProvider.addGroupRecommendation(TNPCreateGroupRecommendInputForm input, ToonModelListener<Object> modelListener)
        mapping.put("/addgrouprecommendation_METHOD", original.getClass().getMethod("addGroupRecommendation", new Class[] { com.syvero.forum.bean.group.TNPCreateGroupRecommendInputForm.class, com.welreren.content.business.listener.ToonModelListener.class }));
        mapping.put("/addgrouprecommendation_AGRS", "input,modelListener");
        mapping.put("/addgrouprecommendation_TYPES", "com.syvero.forum.bean.group.TNPCreateGroupRecommendInputForm,com.welreren.content.business.listener.ToonModelListener<java.lang.Object>");

        // ForumProvider.applyJoinGroup(TNPApplyJoinGroupInputForm input, ToonModelListener<TNPGroupAcceptJoinOutputForm> modelListener)
        mapping.put("/applyjoingroup_METHOD", original.getClass().getMethod("applyJoinGroup", new Class[] { com.syvero.forum.bean.group.TNPApplyJoinGroupInputForm.class, com.welreren.content.business.listener.ToonModelListener.class }));
        mapping.put("/applyjoingroup_AGRS", "input,modelListener");
        mapping.put("/applyjoingroup_TYPES", "com.syvero.forum.bean.group.TNPApplyJoinGroupInputForm,com.welreren.content.business.listener.ToonModelListener<com.syvero.forum.bean.group.TNPGroupAcceptJoinOutputForm>");

        // ForumProvider.getGroupCardByUser(TNPGetGroupByUserInput inputForm, ToonModelListener<TNPGroupCardByUserMapOutput> modelListener)
        mapping.put("/getgroupcardbyuser_METHOD", original.getClass().getMethod("getGroupCardByUser", new Class[] { com.syvero.forum.bean.group.TNPGetGroupByUserInput.class, com.welreren.content.business.listener.ToonModelListener.class }));
        mapping.put("/getgroupcardbyuser_AGRS", "inputForm,modelListener");
        mapping.put("/getgroupcardbyuser_TYPES", "com.syvero.forum.bean.group.TNPGetGroupByUserInput,com.welreren.content.business.listener.ToonModelListener<com.syvero.forum.bean.group.TNPGroupCardByUserMapOutput>");

        // ForumProvider.inviteGroupMember(TNPInviteGroupMemberInputForm inputForm, ToonModelListener<TNPGroupMemberInviteOutput> modelListener)
        mapping.put("/invitegroupmember_METHOD", original.getClass().getMethod("inviteGroupMember", new Class[] { com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm.class, com.welreren.content.business.listener.ToonModelListener.class }));
        mapping.put("/invitegroupmember_AGRS", "inputForm,modelListener");
        mapping.put("/invitegroupmember_TYPES", "com.syvero.forum.bean.group.TNPInviteGroupMemberInputForm,com.welreren.content.business.listener.ToonModelListener<com.syvero.forum.bean.group.TNPGroupMemberInviteOutput>");

        // ForumProvider.quitGroup(TNPGetGroupInputForm inputForm, ToonModelListener<Object> modelListener)
        mapping.put("/quitgroup_METHOD", original.getClass().getMethod("quitGroup", new Class[] { com.syvero.forum.bean.group.TNPGetGroupInputForm.class, com.welreren.content.business.listener.ToonModelListener.class }));
        mapping.put("/quitgroup_AGRS", "inputForm,modelListener");
        mapping.put("/quitgroup_TYPES", "com.syvero.forum.bean.group.TNPGetGroupInputForm,com.welreren.content.business.listener.ToonModelListener<java.lang.Object>");

        // ForumProvider.removeGroupMember(TNPGetGroupInputForm inputForm, ToonModelListener<TNPGroupTimeStampOutputForm> modelListener)
        mapping.put("/removegroupmember_METHOD", original.getClass().getMethod("removeGroupMember", new Class[] { com.syvero.forum.bean.group.TNPGetGroupInputForm.class, com.welreren.content.business.listener.ToonModelListener.class }));
        mapping.put("/removegroupmember_AGRS", "inputForm,modelListener");
        mapping.put("/removegroupmember_TYPES", "com.syvero.forum.bean.group.TNPGetGroupInputForm,com.welreren.content.business.listener.ToonModelListener<com.syvero.forum.bean.group.TNPGroupTimeStampOutputForm>");

        // ForumProvider.updateGroup(TNPUpdateGroupInputForm inputForm)
        mapping.put("/updategroup_METHOD", original.getClass().getMethod("updateGroup", new Class[] { com.syvero.forum.bean.TNPUpdateGroupInputForm.class }));
        // This input form is in com.syvero.forum.bean, not the group sub-package used by the
        // neighbouring routes. The Class in the lookup must be that exact type.
        mapping.put("/updategroup_AGRS", "inputForm");
        mapping.put("/updategroup_TYPES", "com.syvero.forum.bean.TNPUpdateGroupInputForm");

        // ForumProvider.updateGroupRecommendation(TNPUpdateGroupRecommendInputForm inputForm, ToonModelListener<Object> modelListener)
        mapping.put("/updategrouprecommendation_METHOD", original.getClass().getMethod("updateGroupRecommendation", new Class[] { com.syvero.forum.bean.group.TNPUpdateGroupRecommendInputForm.class, com.welreren.content.business.listener.ToonModelListener.class }));
        mapping.put("/updategrouprecommendation_AGRS", "inputForm,modelListener");
        mapping.put("/updategrouprecommendation_TYPES", "com.syvero.forum.bean.group.TNPUpdateGroupRecommendInputForm,com.welreren.content.business.listener.ToonModelListener<java.lang.Object>");

        // ForumProvider.getGroupMemberCount(TNPGetGroupMemberCountInput inputForm, ToonModelListener<TNPGetGroupMemberCountOutput> modelListener)
        mapping.put("/getgroupmembercount_METHOD", original.getClass().getMethod("getGroupMemberCount", new Class[] { com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput.class, com.welreren.content.business.listener.ToonModelListener.class }));
        // The input type comes from a package outside the forum bean packages. The TYPES entry
        // below repeats that fully qualified name.
        mapping.put("/getgroupmembercount_AGRS", "inputForm,modelListener");
        mapping.put("/getgroupmembercount_TYPES", "com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput,com.welreren.content.business.listener.ToonModelListener<com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountOutput>");

        // ForumProvider.getGroupMemberCount(TNPGetGroupMemberCountInput inputForm)
        mapping.put("/getgroupmembercountrx_METHOD", original.getClass().getMethod("getGroupMemberCount", new Class[] { com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput.class }));
        // This is the one-argument overload of getGroupMemberCount, kept apart from the
        // two-argument form by the "rx" suffix on the key.
        mapping.put("/getgroupmembercountrx_AGRS", "inputForm");
        mapping.put("/getgroupmembercountrx_TYPES", "com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput");

        // ForumProvider.obtainGroupClassifyCategory(VPromise promise)
        mapping.put("/obtaingroupclassifycategory_METHOD", original.getClass().getMethod("obtainGroupClassifyCategory", new Class[] { com.solbeto.router.VPromise.class }));
        // The router's VPromise is the sole argument. It is passed in like any other parameter
        // rather than being treated as a return value.
        mapping.put("/obtaingroupclassifycategory_AGRS", "promise");
        mapping.put("/obtaingroupclassifycategory_TYPES", "com.solbeto.router.VPromise");

        // ForumProvider.obtainGroupBroadcastType()
        mapping.put("/obtaingroupbroadcasttype_METHOD", original.getClass().getMethod("obtainGroupBroadcastType", new Class[] {  }));
        // For a method with no parameters, the Class array is empty and both the name and type
        // entries are registered as empty strings, so all three entries still exist for this key.
        mapping.put("/obtaingroupbroadcasttype_AGRS", "");
        mapping.put("/obtaingroupbroadcasttype_TYPES", "");

        // ForumProvider.obtainGroupClassifyList()
        mapping.put("/obtaingroupclassifylist_METHOD", original.getClass().getMethod("obtainGroupClassifyList", new Class[] {  }));
        mapping.put("/obtaingroupclassifylist_AGRS", "");
        mapping.put("/obtaingroupclassifylist_TYPES", "");

        // ForumProvider.searchGroup(TNPGetSearchGroupInputForm inputForm, ToonModelListener<TNPGroupListOutput> modelListener)
        mapping.put("/searchgroup_METHOD", original.getClass().getMethod("searchGroup", new Class[] { com.syvero.forum.bean.group.TNPGetSearchGroupInputForm.class, com.welreren.content.business.listener.ToonModelListener.class }));
        mapping.put("/searchgroup_AGRS", "inputForm,modelListener");
        mapping.put("/searchgroup_TYPES", "com.syvero.forum.bean.group.TNPGetSearchGroupInputForm,com.welreren.content.business.listener.ToonModelListener<com.syvero.forum.bean.group.TNPGroupListOutput>");

        // ForumProvider.getGroupIdByGroupNo(String groupNo, ToonModelListener<String> modelListener)
        mapping.put("/getgroupidbygroupno_METHOD", original.getClass().getMethod("getGroupIdByGroupNo", new Class[] { java.lang.String.class, com.welreren.content.business.listener.ToonModelListener.class }));
        mapping.put("/getgroupidbygroupno_AGRS", "groupNo,modelListener");
        mapping.put("/getgroupidbygroupno_TYPES", "java.lang.String,com.welreren.content.business.listener.ToonModelListener<java.lang.String>");

        // ForumProvider.createGroupChat(TNPCreateGroupChatInput inputForm, ToonModelListener<Object> modelListener)
        mapping.put("/creategroupchat_METHOD", original.getClass().getMethod("createGroupChat", new Class[] { com.syvero.forum.bean.group.TNPCreateGroupChatInput.class, com.welreren.content.business.listener.ToonModelListener.class }));
        mapping.put("/creategroupchat_AGRS", "inputForm,modelListener");
        mapping.put("/creategroupchat_TYPES", "com.syvero.forum.bean.group.TNPCreateGroupChatInput,com.welreren.content.business.listener.ToonModelListener<java.lang.Object>");

        // ForumProvider.removeGroup(TNPRemoveGroupInput input)
        mapping.put("/removegroup_METHOD", original.getClass().getMethod("removeGroup", new Class[] { com.syvero.forum.bean.group.TNPRemoveGroupInput.class }));
        mapping.put("/removegroup_AGRS", "input");
        mapping.put("/removegroup_TYPES", "com.syvero.forum.bean.group.TNPRemoveGroupInput");

        // ForumProvider.quitJoinGroup(TNPQuitJoinGroupInput inputForm, ToonModelListener<Object> modelListener)
        mapping.put("/quitjoingroup_METHOD", original.getClass().getMethod("quitJoinGroup", new Class[] { com.syvero.forum.bean.group.TNPQuitJoinGroupInput.class, com.welreren.content.business.listener.ToonModelListener.class }));
        mapping.put("/quitjoingroup_AGRS", "inputForm,modelListener");
        mapping.put("/quitjoingroup_TYPES", "com.syvero.forum.bean.group.TNPQuitJoinGroupInput,com.welreren.content.business.listener.ToonModelListener<java.lang.Object>");

        // ForumProvider.quitJoinGroup(TNPQuitJoinGroupInput inputForm)
        mapping.put("/quitjoingrouprx_METHOD", original.getClass().getMethod("quitJoinGroup", new Class[] { com.syvero.forum.bean.group.TNPQuitJoinGroupInput.class }));
        // This is the same overload pattern as the other "rx" keys: the one-parameter
        // quitJoinGroup, separate from the two-parameter version registered just above.
        mapping.put("/quitjoingrouprx_AGRS", "inputForm");
        mapping.put("/quitjoingrouprx_TYPES", "com.syvero.forum.bean.group.TNPQuitJoinGroupInput");

        // ForumProvider.updateGroupTypeByFeedId(String feedId, String type)
        mapping.put("/updategrouptypebyfeedid_METHOD", original.getClass().getMethod("updateGroupTypeByFeedId", new Class[] { java.lang.String.class, java.lang.String.class }));
        mapping.put("/updategrouptypebyfeedid_AGRS", "feedId,type");
        mapping.put("/updategrouptypebyfeedid_TYPES", "java.lang.String,java.lang.String");

        // ForumProvider.removeGroupErrorData(VPromise promise)
        mapping.put("/removegrouperrordata_METHOD", original.getClass().getMethod("removeGroupErrorData", new Class[] { com.solbeto.router.VPromise.class }));
        mapping.put("/removegrouperrordata_AGRS", "promise");
        mapping.put("/removegrouperrordata_TYPES", "com.solbeto.router.VPromise");

        // ForumProvider.openForumFromWorkBench(Activity activity, String feedId, int source, String title, int requestCode)
        mapping.put("/openforumfromworkbench_METHOD", original.getClass().getMethod("openForumFromWorkBench", new Class[] { android.app.Activity.class, java.lang.String.class, int.class, java.lang.String.class, int.class }));
        // The int source parameter sits between two Strings. The name and type lists follow that
        // positional order, not grouping by type.
        mapping.put("/openforumfromworkbench_AGRS", "activity,feedId,source,title,requestCode");
        mapping.put("/openforumfromworkbench_TYPES", "android.app.Activity,java.lang.String,int,java.lang.String,int");

        // ForumProvider.openContactForumActivity(Activity activity, String feedId, int source, int type, String title, int requestCode)
        mapping.put("/opencontactforumactivity_METHOD", original.getClass().getMethod("openContactForumActivity", new Class[] { android.app.Activity.class, java.lang.String.class, int.class, int.class, java.lang.String.class, int.class }));
        // Two consecutive ints, source and type, come before title. Swapping their order in any of
        // the three lists would put the arguments in the wrong places.
        mapping.put("/opencontactforumactivity_AGRS", "activity,feedId,source,type,title,requestCode");
        mapping.put("/opencontactforumactivity_TYPES", "android.app.Activity,java.lang.String,int,int,java.lang.String,int");

        // ForumProvider.openContactForumActivity1(Activity activity, String feedId)
        mapping.put("/opencontactforumactivity1_METHOD", original.getClass().getMethod("openContactForumActivity1", new Class[] { android.app.Activity.class, java.lang.String.class }));
        // openContactForumActivity1 is a separately named method, not an overload, so it gets its
        // own key derived from that name.
        mapping.put("/opencontactforumactivity1_AGRS", "activity,feedId");
        mapping.put("/opencontactforumactivity1_TYPES", "android.app.Activity,java.lang.String");

        // ForumProvider.forumIncrement(VPromise promise)
        mapping.put("/forumincrement_METHOD", original.getClass().getMethod("forumIncrement", new Class[] { com.solbeto.router.VPromise.class }));
        mapping.put("/forumincrement_AGRS", "promise");
        mapping.put("/forumincrement_TYPES", "com.solbeto.router.VPromise");

        // ForumProvider.fullUpdateForumFeeds(VPromise promise)
        mapping.put("/fullupdateforumfeeds_METHOD", original.getClass().getMethod("fullUpdateForumFeeds", new Class[] { com.solbeto.router.VPromise.class }));
        mapping.put("/fullupdateforumfeeds_AGRS", "promise");
        mapping.put("/fullupdateforumfeeds_TYPES", "com.solbeto.router.VPromise");

        // ForumProvider.openGroupChatChoice(Activity activity, String visitFeedId, String beVisitFeedId, String groupName, int requestCode)
        mapping.put("/opengroupchat_METHOD", original.getClass().getMethod("openGroupChatChoice", new Class[] { android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class }));
        // The key "/opengroupchat" is not derived from the Java method name openGroupChatChoice.
        // Callers must use the key, and renaming the method only needs the getMethod string
        // changed.
        mapping.put("/opengroupchat_AGRS", "activity,visitFeedId,beVisitFeedId,groupName,requestCode");
        mapping.put("/opengroupchat_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int");

        // ForumProvider.JumpToSelectForumActivity(Activity activity, ShareContentBean bean)
        mapping.put("/jumptoselectforumactivity_METHOD", original.getClass().getMethod("JumpToSelectForumActivity", new Class[] { android.app.Activity.class, com.welreren.content.business.router.share.bean.ShareContentBean.class }));
        // getMethod is case-sensitive, so the capitalised name JumpToSelectForumActivity must be
        // written as declared, even though the route key is all lowercase.
        mapping.put("/jumptoselectforumactivity_AGRS", "activity,bean");
        mapping.put("/jumptoselectforumactivity_TYPES", "android.app.Activity,com.welreren.content.business.router.share.bean.ShareContentBean");

        // ForumProvider.getMyFeedIdsByForum(String feedId)
        mapping.put("/getforumlistnative_METHOD", original.getClass().getMethod("getMyFeedIdsByForum", new Class[] { java.lang.String.class }));
        // The key "/getforumlistnative" maps to getMyFeedIdsByForum, so the route name and the
        // method name differ.
        mapping.put("/getforumlistnative_AGRS", "feedId");
        mapping.put("/getforumlistnative_TYPES", "java.lang.String");

        // ForumProvider.getMyFeedIdsByForumToMyForumBean(String feedId)
        mapping.put("/getforumlistnativetomyforumbean_METHOD", original.getClass().getMethod("getMyFeedIdsByForumToMyForumBean", new Class[] { java.lang.String.class }));
        // The same key scheme applies: the "tomyforumbean" key resolves to
        // getMyFeedIdsByForumToMyForumBean, which takes the same single String feedId.
        mapping.put("/getforumlistnativetomyforumbean_AGRS", "feedId");
        mapping.put("/getforumlistnativetomyforumbean_TYPES", "java.lang.String");

        // ForumProvider.findForumFeedIds()
        mapping.put("/findforumfeedids_METHOD", original.getClass().getMethod("findForumFeedIds", new Class[] {  }));
        mapping.put("/findforumfeedids_AGRS", "");
        mapping.put("/findforumfeedids_TYPES", "");

        // ForumProvider.getForumInfo(String feedId, VPromise promise)
        mapping.put("/getforuminfo_METHOD", original.getClass().getMethod("getForumInfo", new Class[] { java.lang.String.class, com.solbeto.router.VPromise.class }));
        mapping.put("/getforuminfo_AGRS", "feedId,promise");
        mapping.put("/getforuminfo_TYPES", "java.lang.String,com.solbeto.router.VPromise");

        // ForumProvider.IncrementUpDataMyForum(List<MyForumBean> list)
        mapping.put("/incrementupdatamyforum_METHOD", original.getClass().getMethod("IncrementUpDataMyForum", new Class[] { java.util.List.class }));
        // The method name IncrementUpDataMyForum has to keep its exact capitalisation for
        // getMethod. Its List parameter is looked up as the raw List.class.
        mapping.put("/incrementupdatamyforum_AGRS", "list");
        mapping.put("/incrementupdatamyforum_TYPES", "java.util.List<com.syvero.forum.bean.MyForumBean>");

        // ForumProvider.openRichDetailActivity(Activity activity, String contentId, String forumId, String feedId, int visitType, int requestCode)
        mapping.put("/openrichdetailactivity_METHOD", original.getClass().getMethod("openRichDetailActivity", new Class[] { android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class, int.class }));
        // This reuses the "/openrichdetailactivity" keys from earlier. HashMap.put overwrites all
        // three values, so the Method, the six names and the six types here replace the
        // five-parameter registration, which the map no longer holds.
        mapping.put("/openrichdetailactivity_AGRS", "activity,contentId,forumId,feedId,visitType,requestCode");
        mapping.put("/openrichdetailactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int,int");

        // ForumProvider.openRichDetailActivity_2(Activity activity, String code, int cardtype)
        mapping.put("/openrichdetailactivity_2_METHOD", original.getClass().getMethod("openRichDetailActivity_2", new Class[] { android.app.Activity.class, java.lang.String.class, int.class }));
        // The "_2" from the method name is kept in the key before the "_METHOD", "_AGRS" and
        // "_TYPES" suffixes are added.
        mapping.put("/openrichdetailactivity_2_AGRS", "activity,code,cardtype");
        mapping.put("/openrichdetailactivity_2_TYPES", "android.app.Activity,java.lang.String,int");

        // ForumProvider.getPermissionType(String cardFeedId, String groupFeedId)
        mapping.put("/getpermissiontype_METHOD", original.getClass().getMethod("getPermissionType", new Class[] { java.lang.String.class, java.lang.String.class }));
        mapping.put("/getpermissiontype_AGRS", "cardFeedId,groupFeedId");
        mapping.put("/getpermissiontype_TYPES", "java.lang.String,java.lang.String");

        // ForumProvider.getGroupMaxAspect(String groupFeedId)
        mapping.put("/getgroupmaxaspect_METHOD", original.getClass().getMethod("getGroupMaxAspect", new Class[] { java.lang.String.class }));
        mapping.put("/getgroupmaxaspect_AGRS", "groupFeedId");
        mapping.put("/getgroupmaxaspect_TYPES", "java.lang.String");

        // ForumProvider.updateForumByFeedId(List<String> feedIds)
        mapping.put("/updateforumbyfeedid_METHOD", original.getClass().getMethod("updateForumByFeedId", new Class[] { java.util.List.class }));
        // The String element type is erased in the lookup and kept only in the TYPES text.
        mapping.put("/updateforumbyfeedid_AGRS", "feedIds");
        mapping.put("/updateforumbyfeedid_TYPES", "java.util.List<java.lang.String>");

    }

    /**
     * This is the single entry point the router uses. All per-call data arrives in the wrapper,
     * and the route is chosen by methodKey.
     */
    @Override
    final public void invoke(String methodKey, ParamsWrapper wrapper) throws Exception {
        // The shared provider instance and the full map go with every call, so each routed
        // invocation runs on the one ForumProvider created for this mirror. Exceptions from the
        // delegate propagate to the caller.
        ModuleDelegater.invoke(methodKey, wrapper, original, mapping);
    }
    
}
