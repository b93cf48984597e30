/*
 * Maps router paths to reading, writing and navigation methods of the forum feed provider, so
 * other modules can call them by name. While the mirror is constructed, one provider instance is
 * created and each method is looked up by reflection and stored with comma-separated parameter
 * names and type names under keys derived from the path. Overloaded provider methods get separate
 * paths, told apart by suffixes such as "one", "two" and "three", because each path can hold only
 * one Method. The invoke method then passes the path, the call parameters, the shared instance and
 * the map to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.forum.bean.GroupFeed;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupOutputForm;
import com.syvero.forum.bean.group.TNPUpdateGroupInputFormOld;
import com.syvero.forum.provider.ForumFeedProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.List;

/**
 * All lookups run in the constructor, so an absent or renamed provider method makes building the
 * mirror throw instead of failing later at call time.
 */
public final class Mirror_toon_forumfeedprovider implements IMirror {
  /**
   * Single provider instance shared by every route of this mirror, made through its public
   * no-argument constructor.
   */
  private final Object original = ForumFeedProvider.class.newInstance();

  /**
   * Raw HashMap holding Method values under "_METHOD" keys and String values under "_AGRS" and
   * "_TYPES" keys.
   */
  private final HashMap mapping = new HashMap();

  /**
   * Entry order has no effect unless a key repeats; every key in this constructor is distinct, so
   * no entry replaces another.
   */
  public Mirror_toon_forumfeedprovider() throws Exception {
    mapping.put("/getgroupaspect_METHOD", original.getClass().getMethod("getGroupAspect", String.class, String.class));
    mapping.put("/getgroupaspect_AGRS", "myFeedId,groupFeedId");
    mapping.put("/getgroupaspect_TYPES", "java.lang.String,java.lang.String");

    // getMethod takes the erased List.class, while the type string keeps the generic element type;
    // both describe the same single parameter.
    mapping.put("/addgroupfeeds_METHOD", original.getClass().getMethod("addGroupFeeds", List.class));
    mapping.put("/addgroupfeeds_AGRS", "list");
    mapping.put("/addgroupfeeds_TYPES", "java.util.List<com.syvero.forum.bean.GroupFeed>");

    // "one" and "two" split the two addOrUpdateMyGroup overloads, one taking a GroupFeed and the
    // other a TNPUpdateGroupInputFormOld; the parameter class passed to getMethod selects which.
    mapping.put("/addorupdatemygroupone_METHOD", original.getClass().getMethod("addOrUpdateMyGroup", GroupFeed.class));
    mapping.put("/addorupdatemygroupone_AGRS", "group");
    mapping.put("/addorupdatemygroupone_TYPES", "com.syvero.forum.bean.GroupFeed");

    mapping.put("/addorupdatemygrouptwo_METHOD", original.getClass().getMethod("addOrUpdateMyGroup", TNPUpdateGroupInputFormOld.class));
    mapping.put("/addorupdatemygrouptwo_AGRS", "input");
    mapping.put("/addorupdatemygrouptwo_TYPES", "com.syvero.forum.bean.group.TNPUpdateGroupInputFormOld");

    mapping.put("/addorupdatemygroups_METHOD", original.getClass().getMethod("addOrUpdateMyGroups", List.class));
    mapping.put("/addorupdatemygroups_AGRS", "list");
    mapping.put("/addorupdatemygroups_TYPES", "java.util.List<com.syvero.forum.bean.GroupFeed>");

    mapping.put("/deletemygroup_METHOD", original.getClass().getMethod("deleteMyGroup", GroupFeed.class));
    mapping.put("/deletemygroup_AGRS", "group");
    mapping.put("/deletemygroup_TYPES", "com.syvero.forum.bean.GroupFeed");

    // A no-argument method is recorded with empty name and type strings rather than with absent
    // keys.
    mapping.put("/getgroupfeedid_METHOD", original.getClass().getMethod("getGroupFeedId"));
    mapping.put("/getgroupfeedid_AGRS", "");
    mapping.put("/getgroupfeedid_TYPES", "");

    mapping.put("/getgroupfeedbyfeedid_METHOD", original.getClass().getMethod("getGroupFeedByFeedId", String.class, String.class));
    mapping.put("/getgroupfeedbyfeedid_AGRS", "feedId,cardFeedId");
    mapping.put("/getgroupfeedbyfeedid_TYPES", "java.lang.String,java.lang.String");

    mapping.put("/getmygroupbyfeedid_METHOD", original.getClass().getMethod("getMyGroupByFeedId", String.class, String.class));
    mapping.put("/getmygroupbyfeedid_AGRS", "feedId,cardFeedId");
    mapping.put("/getmygroupbyfeedid_TYPES", "java.lang.String,java.lang.String");

    mapping.put("/getmygroupcreaterbyfeedid_METHOD", original.getClass().getMethod("getMyGroupCreaterByFeedId", String.class));
    mapping.put("/getmygroupcreaterbyfeedid_AGRS", "feedId");
    mapping.put("/getmygroupcreaterbyfeedid_TYPES", "java.lang.String");

    // Five parameters in this order: three Strings, then pageIndex and pageSize as primitive ints,
    // as both the lookup and the type string show.
    mapping.put("/getmygroupbypageandsearch_METHOD", original.getClass().getMethod("getMyGroupByPageAndSearch", String.class, String.class, String.class, int.class, int.class));
    mapping.put("/getmygroupbypageandsearch_AGRS", "feedId,type,searchContent,pageIndex,pageSize");
    mapping.put("/getmygroupbypageandsearch_TYPES", "java.lang.String,java.lang.String,java.lang.String,int,int");

    // "one" is the single-String overload of getMyGroupBySearch; "two" below is the three-String
    // overload with feedId and type first.
    mapping.put("/getmygroupbysearchone_METHOD", original.getClass().getMethod("getMyGroupBySearch", String.class));
    mapping.put("/getmygroupbysearchone_AGRS", "searchContent");
    mapping.put("/getmygroupbysearchone_TYPES", "java.lang.String");

    mapping.put("/getmygroupbysearchtwo_METHOD", original.getClass().getMethod("getMyGroupBySearch", String.class, String.class, String.class));
    mapping.put("/getmygroupbysearchtwo_AGRS", "feedId,type,searchContent");
    mapping.put("/getmygroupbysearchtwo_TYPES", "java.lang.String,java.lang.String,java.lang.String");

    mapping.put("/getgroupbysearch_METHOD", original.getClass().getMethod("getGroupBySearch", String.class, String.class, String.class));
    mapping.put("/getgroupbysearch_AGRS", "feedId,type,searchContent");
    mapping.put("/getgroupbysearch_TYPES", "java.lang.String,java.lang.String,java.lang.String");

    mapping.put("/getmygroupcountbysearch_METHOD", original.getClass().getMethod("getMyGroupCountBySearch", String.class, String.class, String.class));
    mapping.put("/getmygroupcountbysearch_AGRS", "feedId,type,searchContent");
    mapping.put("/getmygroupcountbysearch_TYPES", "java.lang.String,java.lang.String,java.lang.String");

    mapping.put("/updatemygroupstatus_METHOD", original.getClass().getMethod("updateMyGroupStatus", String.class, String.class));
    mapping.put("/updatemygroupstatus_AGRS", "feedId,status");
    mapping.put("/updatemygroupstatus_TYPES", "java.lang.String,java.lang.String");

    // Single-String lookups like this one and the two that follow differ only in method name, so
    // the name alone picks the target.
    mapping.put("/getgroupoutputformfeedid_METHOD", original.getClass().getMethod("getGroupOutputFormFeedId", String.class));
    mapping.put("/getgroupoutputformfeedid_AGRS", "feedId");
    mapping.put("/getgroupoutputformfeedid_TYPES", "java.lang.String");

    mapping.put("/getcardfeedidlistbyfeedid_METHOD", original.getClass().getMethod("getCardFeedIdListByFeedId", String.class));
    mapping.put("/getcardfeedidlistbyfeedid_AGRS", "feedId");
    mapping.put("/getcardfeedidlistbyfeedid_TYPES", "java.lang.String");

    // The suffixes jump from "one" to "three"; "one" is the (String, String, int) overload and
    // "three" the one taking a List of TNPPluginBubble.
    mapping.put("/updategroupbubbleone_METHOD", original.getClass().getMethod("updateGroupBubble", String.class, String.class, int.class));
    mapping.put("/updategroupbubbleone_AGRS", "cardFeedId,groupFeedId,readNum");
    mapping.put("/updategroupbubbleone_TYPES", "java.lang.String,java.lang.String,int");

    mapping.put("/updategroupbubblethree_METHOD", original.getClass().getMethod("updateGroupBubble", List.class));
    mapping.put("/updategroupbubblethree_AGRS", "groupBubbles");
    mapping.put("/updategroupbubblethree_TYPES", "java.util.List<com.syvero.forum.bean.TNPPluginBubble>");

    // The path "/clear" maps to the provider's no-argument clear method.
    mapping.put("/clear_METHOD", original.getClass().getMethod("clear"));
    mapping.put("/clear_AGRS", "");
    mapping.put("/clear_TYPES", "");

    mapping.put("/deletemygroupbycard_METHOD", original.getClass().getMethod("deleteMyGroupByCard", String.class));
    mapping.put("/deletemygroupbycard_AGRS", "cardId");
    mapping.put("/deletemygroupbycard_TYPES", "java.lang.String");

    // The list parameter is named feedIdList even though the route and method refer to cards; its
    // type string gives List of String.
    mapping.put("/deletemygroupbycardlist_METHOD", original.getClass().getMethod("deleteMyGroupByCardList", List.class));
    mapping.put("/deletemygroupbycardlist_AGRS", "feedIdList");
    mapping.put("/deletemygroupbycardlist_TYPES", "java.util.List<java.lang.String>");

    mapping.put("/getdata1_METHOD", original.getClass().getMethod("getData1", String.class));
    mapping.put("/getdata1_AGRS", "feedId");
    mapping.put("/getdata1_TYPES", "java.lang.String");

    mapping.put("/getregisteredapps_METHOD", original.getClass().getMethod("getRegisteredApps", String.class));
    mapping.put("/getregisteredapps_AGRS", "feedId");
    mapping.put("/getregisteredapps_TYPES", "java.lang.String");

    mapping.put("/getgrouprecommend_METHOD", original.getClass().getMethod("getGroupRecommend", String.class));
    mapping.put("/getgrouprecommend_AGRS", "feedId");
    mapping.put("/getgrouprecommend_TYPES", "java.lang.String");

    // Takes a String feedId and a TNPGroupOutputForm named data, in that order.
    mapping.put("/addorupdategroupbasicinfo_METHOD", original.getClass().getMethod("addOrUpdateGroupBasicInfo", String.class, TNPGroupOutputForm.class));
    mapping.put("/addorupdategroupbasicinfo_AGRS", "feedId,data");
    mapping.put("/addorupdategroupbasicinfo_TYPES", "java.lang.String,com.syvero.forum.bean.group.TNPGroupOutputForm");

    mapping.put("/addorupdategroupregisterapp_METHOD", original.getClass().getMethod("addOrUpdateGroupRegisterApp", String.class, List.class));
    mapping.put("/addorupdategroupregisterapp_AGRS", "feedId,registeredApps");
    mapping.put("/addorupdategroupregisterapp_TYPES", "java.lang.String,java.util.List<com.syvero.forum.bean.TNPGetListRegisterAppOutput>");

    // This route and "/insertorupdategroupappmember" share one signature (String, String,
    // TNPGroupCardListOutput) but point at differently named methods and give different parameter
    // names.
    mapping.put("/insertorupdategroupmember_METHOD", original.getClass().getMethod("insertOrUpdateGroupMember", String.class, String.class, TNPGroupCardListOutput.class));
    mapping.put("/insertorupdategroupmember_AGRS", "feedId,groupNum,groupMember");
    mapping.put("/insertorupdategroupmember_TYPES", "java.lang.String,java.lang.String,com.syvero.forum.bean.group.TNPGroupCardListOutput");

    mapping.put("/insertorupdategroupappmember_METHOD", original.getClass().getMethod("insertOrUpdateGroupAppMember", String.class, String.class, TNPGroupCardListOutput.class));
    // Names are stored as written, including the capitalised "Data" and "Output".
    mapping.put("/insertorupdategroupappmember_AGRS", "feedId,Data,Output");
    mapping.put("/insertorupdategroupappmember_TYPES", "java.lang.String,java.lang.String,com.syvero.forum.bean.group.TNPGroupCardListOutput");

    mapping.put("/getgroupmember_METHOD", original.getClass().getMethod("getGroupMember", String.class, String.class));
    mapping.put("/getgroupmember_AGRS", "feedId,type");
    mapping.put("/getgroupmember_TYPES", "java.lang.String,java.lang.String");

    mapping.put("/toforumrelationactivity_METHOD", original.getClass().getMethod("toForumRelationActivity", Activity.class, String.class, String.class, int.class));
    mapping.put("/toforumrelationactivity_AGRS", "activity,visitFeedId,cardName,pageIndex");
    mapping.put("/toforumrelationactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");

    mapping.put("/toforummainactivity_METHOD", original.getClass().getMethod("toForumMainActivity", Activity.class, String.class, String.class));
    mapping.put("/toforummainactivity_AGRS", "activity,visitFeedId,forumId");
    mapping.put("/toforummainactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String");

    // The "_1" suffix in the path matches the method name toForumMainActivity_1, not an overload
    // counter; this variant adds group_source and requestCode.
    mapping.put("/toforummainactivity_1_METHOD", original.getClass().getMethod("toForumMainActivity_1", Activity.class, String.class, String.class, String.class, int.class));
    mapping.put("/toforummainactivity_1_AGRS", "activity,visitFeedId,forumId,group_source,requestCode");
    mapping.put("/toforummainactivity_1_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int");

    // Also keyed with "_1" to match getForumMainInfo_1, which takes only forumId.
    mapping.put("/getforummaininfo_1_METHOD", original.getClass().getMethod("getForumMainInfo_1", String.class));
    mapping.put("/getforummaininfo_1_AGRS", "forumId");
    mapping.put("/getforummaininfo_1_TYPES", "java.lang.String");

  }

  /**
   * No state changes here; each call reuses the shared provider instance and the map built once in
   * the constructor.
   */
  @Override
  public final void invoke(String path, ParamsWrapper pw) throws Exception {
    ModuleDelegater.invoke(path, pw, original, mapping);
  }

}
