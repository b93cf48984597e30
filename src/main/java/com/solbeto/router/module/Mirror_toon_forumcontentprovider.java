/*
 * Exposes a fixed set of forum content screen openers to the router by string path, so callers can
 * reach them without linking against the provider class. Creating the mirror instantiates the
 * provider once, then looks up each target method by reflection and records three entries per
 * path: the Method object, the parameter names, and the parameter type names. Both name lists are
 * comma-separated and follow the order of the getMethod parameters. Each later call to invoke
 * hands the path, its parameters, the shared instance and the whole map to ModuleDelegater, so any
 * route must be registered here before it can be called.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.forum.content.content.provider.ForumContentProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Constructing an instance fails if any listed method is missing or has a different signature,
 * because getMethod throws NoSuchMethodException and the constructor passes it on.
 */
public final class Mirror_toon_forumcontentprovider implements IMirror {
  /**
   * Created through the public no-argument constructor; instantiation errors escape from the
   * mirror's constructor, which declares throws Exception.
   */
  private final Object original = ForumContentProvider.class.newInstance();

  /**
   * Raw map whose values mix Method objects and String lists; the suffix of each key ("_METHOD",
   * "_AGRS", "_TYPES") tells which kind of value it holds.
   */
  private final HashMap mapping = new HashMap();

  /**
   * getMethod sees only public methods, including inherited ones, so each target must be public on
   * the provider or one of its supertypes.
   */
  public Mirror_toon_forumcontentprovider() throws Exception {
    // This lookup still has to succeed while the constructor runs, even though the map entry it
    // creates is replaced a few lines below.
    mapping.put("/opentopictypemanageactivity_METHOD", original.getClass().getMethod("openTopicTypeManageActivity", Activity.class, String.class, String.class));
    mapping.put("/opentopictypemanageactivity_AGRS", "activity,feedId,groupFeedId");
    mapping.put("/opentopictypemanageactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String");

    // Same keys as above: this four-argument variant replaces the three-argument one.
    mapping.put("/opentopictypemanageactivity_METHOD", original.getClass().getMethod("openTopicTypeManageActivity", Activity.class, String.class, String.class, String.class));
    mapping.put("/opentopictypemanageactivity_AGRS", "activity,feedId,groupFeedId,groupName");
    mapping.put("/opentopictypemanageactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String");

    // The route name drops "Activity" casing but keeps the method's words; keys are all lower case
    // regardless of the method name.
    mapping.put("/openforumricheditactivity_METHOD", original.getClass().getMethod("openForumRichEditActivity", Activity.class, String.class, String.class, String.class));
    mapping.put("/openforumricheditactivity_AGRS", "activity,feedId,groupFeedId,mClassifyId");
    mapping.put("/openforumricheditactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String");

    // This path and "/grouptopictypeactivity" reach two overloads of openGroupTopicTypeActivity;
    // here the int sourceChannel comes second, and there it comes last.
    mapping.put("/opengrouptopictypeactivity_METHOD", original.getClass().getMethod("openGroupTopicTypeActivity", Activity.class, int.class, String.class, String.class, String.class, String.class, String.class));
    mapping.put("/opengrouptopictypeactivity_AGRS", "activity,sourceChannel,feedId,groupFeedId,groupIdentity,groupTypeName,groupTypeId");
    // Primitive parameters are written as plain "int", matching int.class in the lookup rather
    // than java.lang.Integer.
    mapping.put("/opengrouptopictypeactivity_TYPES", "android.app.Activity,int,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String");

    mapping.put("/openforumricheditactivitybyagreement_METHOD", original.getClass().getMethod("openForumRichEditActivityByAgreement", Activity.class, String.class, String.class, String.class));
    mapping.put("/openforumricheditactivitybyagreement_AGRS", "activity,feedId,groupFeedId,classifyId");
    mapping.put("/openforumricheditactivitybyagreement_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String");

    // Route name differs from the method name; the parameter list (five Strings, then an int)
    // picks the overload.
    mapping.put("/grouptopictypeactivity_METHOD", original.getClass().getMethod("openGroupTopicTypeActivity", Activity.class, String.class, String.class, String.class, String.class, int.class));
    mapping.put("/grouptopictypeactivity_AGRS", "activity,feedId,groupFeedId,classifyId,classifyName,sourceChannel");
    mapping.put("/grouptopictypeactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,int");

    mapping.put("/openmycommentactivity_METHOD", original.getClass().getMethod("openMyCommentActivity", Activity.class, int.class));
    mapping.put("/openmycommentactivity_AGRS", "activity,requestCode");
    mapping.put("/openmycommentactivity_TYPES", "android.app.Activity,int");

    mapping.put("/openmytopicactivity_METHOD", original.getClass().getMethod("openMyTopicActivity", Activity.class, int.class));
    mapping.put("/openmytopicactivity_AGRS", "activity,requestCode");
    mapping.put("/openmytopicactivity_TYPES", "android.app.Activity,int");

    mapping.put("/openrefinelistactivity_METHOD", original.getClass().getMethod("openRefineListActivity", Activity.class, String.class, String.class, int.class));
    mapping.put("/openrefinelistactivity_AGRS", "activity,feedId,groupFeedId,requestCode");
    mapping.put("/openrefinelistactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int");

    mapping.put("/getgrouptopiclistview_METHOD", original.getClass().getMethod("getGroupTopicListView", Activity.class));
    mapping.put("/getgrouptopiclistview_AGRS", "activity");
    mapping.put("/getgrouptopiclistview_TYPES", "android.app.Activity");

    mapping.put("/openforumcontentdetailactivity_METHOD", original.getClass().getMethod("openForumContentDetailActivity", Activity.class, String.class, String.class, String.class, int.class, int.class));
    mapping.put("/openforumcontentdetailactivity_AGRS", "activity,contentId,forumId,feedId,visitType,requestCode");
    mapping.put("/openforumcontentdetailactivity_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,int,int");

    // Three entries for this route as for every other: method, the four names code, cardType and
    // requestCode, and their types in the same order.
    mapping.put("/opendecodeforumcontentdetailactivity_METHOD", original.getClass().getMethod("openDecodeForumContentDetailActivity", Activity.class, String.class, int.class, int.class));
    mapping.put("/opendecodeforumcontentdetailactivity_AGRS", "activity,code,cardType,requestCode");
    mapping.put("/opendecodeforumcontentdetailactivity_TYPES", "android.app.Activity,java.lang.String,int,int");

  }

  /**
   * Keeps no state of its own between calls; every route shares the one provider instance and the
   * map built in the constructor.
   */
  @Override
  public final void invoke(String path, ParamsWrapper pw) throws Exception {
    ModuleDelegater.invoke(path, pw, original, mapping);
  }

}
