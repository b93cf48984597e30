/*
 * Static converters between the server-side group types (TNPGroupOutputForm,
 * TNPUpdateGroupInputFormOld, TNPToonGroup) and the local GroupInfo, TNPFeed and GroupFeed
 * objects. Most take a target that they fill and return, creating one when it is null, and return
 * null when the source is null. Each copies a field only when the source value is set, meaning
 * non-null for objects and non-zero for the numeric ones. Fields absent from the source therefore
 * keep the target's earlier values, which lets a caller merge an update into an existing record.
 * Numbers move between int or long and String along the way.
 */
package com.syvero.forum.presenter;

import android.text.TextUtils;

import com.syvero.forum.bean.GroupFeed;
import com.syvero.forum.bean.group.TNPGroupOutputForm;
import com.syvero.forum.bean.group.TNPToonGroup;
import com.syvero.forum.bean.group.TNPUpdateGroupInputFormOld;
import com.syvero.forum.bean.group.TNPUpdateGroupResult;
import com.welreren.content.business.db.entity.forum.GroupInfo;
import com.welreren.content.business.dependencies.bean.TNPFeed;

public class ForumFeedServiceTransducer {

	/**Tnp数据转换为本地数据**/
	public static TNPFeed buildTNPFeedWithTNPToonGroup(TNPGroupOutputForm tNPGroupOutputForm, TNPFeed commonCardDisplay) {
		// Copies the name to the title, the feed id, the spread title to the subtitle and the
		// group logo to the avatar id; for example a form with only a name renames an existing
		// feed and leaves its other fields alone.
		if(tNPGroupOutputForm == null){
			return null;
		}
		
		if(commonCardDisplay == null){
			commonCardDisplay = new TNPFeed();
		}
		
		if(tNPGroupOutputForm.getName() != null){
			commonCardDisplay.setTitle(tNPGroupOutputForm.getName());
		}
		
		if(tNPGroupOutputForm.getFeedId() != null){
			commonCardDisplay.setFeedId(tNPGroupOutputForm.getFeedId());
		}
		if(tNPGroupOutputForm.getSpreadTitle() != null) {
			commonCardDisplay.setSubtitle(tNPGroupOutputForm.getSpreadTitle());
		}
		if(tNPGroupOutputForm.getGroupLogo() != null){
			commonCardDisplay.setAvatarId(tNPGroupOutputForm.getGroupLogo());
		}
		
		return commonCardDisplay;
	}

	/**Tnp数据转换为feed**/
	public static TNPFeed buildTNPFeedWithTNPUpdateGroupInputForm(TNPUpdateGroupInputFormOld tNPUpdateGroupInputForm, TNPFeed commonCardDisplay) {
		// Same mapping as the method above but from an update form, whose target feed id
		// (toFeedId) becomes the feed id.
		if(tNPUpdateGroupInputForm == null){
			return null;
		}


		if(commonCardDisplay == null){
			commonCardDisplay = new TNPFeed();
		}

		if(tNPUpdateGroupInputForm.getName() != null){
			commonCardDisplay.setTitle(tNPUpdateGroupInputForm.getName());
		}

		if(tNPUpdateGroupInputForm.getToFeedId() != null){
			commonCardDisplay.setFeedId(tNPUpdateGroupInputForm.getToFeedId());
		}
		if(tNPUpdateGroupInputForm.getSpreadTitle() != null) {
			commonCardDisplay.setSubtitle(tNPUpdateGroupInputForm.getSpreadTitle());
		}
		if(tNPUpdateGroupInputForm.getGroupLogo() != null){
			commonCardDisplay.setAvatarId(tNPUpdateGroupInputForm.getGroupLogo());
		}

		return commonCardDisplay;
	}
	
	/**Tnp数据转换为GroupInfo**/
	public static GroupInfo buildGroupInfoWhitTNPToonGroup ( TNPGroupOutputForm tNPToonGroup, GroupInfo groupInfo ) {
		// Zero counts as unset for enrollType, groupMemberCount and isSpecifyLocation, so a server
		// value of 0 never overwrites what groupInfo already holds; set values are stored as
		// strings, for example a member count of 25 becomes "25".
		if ( tNPToonGroup == null ) {
			return null;
		}
		
		if ( groupInfo == null ) {
			groupInfo = new GroupInfo();
		}
		
		if ( tNPToonGroup.getGroupNo() != null ) {
			groupInfo.setGroupNo( tNPToonGroup.getGroupNo() );
		}
		
		if ( tNPToonGroup.getDes() != null ) {
			groupInfo.setGroupDes( tNPToonGroup.getDes() );
		}
		
		if ( tNPToonGroup.getFeedId () != null ) {
			groupInfo.setFeedId( tNPToonGroup.getFeedId() );
		}
		
		if ( tNPToonGroup.getEnrollType ()  !=0 ) {
			groupInfo.setEnrollType( tNPToonGroup.getEnrollType() + "" );
		}
		
		if ( tNPToonGroup.getBroadcastCategory ()  != null ) {
			groupInfo.setBroadcastCategory( tNPToonGroup.getBroadcastCategory() );
		}
		
		if ( tNPToonGroup.getBroadcastSubCategory ()  != null ) {
			groupInfo.setBroadcastSubCategory( tNPToonGroup.getBroadcastSubCategory() );
		}
		
		if ( tNPToonGroup.getGroupMemberCount() != 0 ) {
			groupInfo.setGroupMemberCount( tNPToonGroup.getGroupMemberCount() + "" );
		}
		
		if ( tNPToonGroup.getIsSpecifyLocation ()  !=0 ) {
			groupInfo.setIsSpecifyLocation( tNPToonGroup.getIsSpecifyLocation() + "" );
		}
		
		return groupInfo;
	}
	

	/**GroupInfo数据转换为Tnp**/
	public static TNPToonGroup buildTNPToonGroupWithGroupInfo ( GroupInfo groupInfo, TNPToonGroup tNPToonGroup) {
		// Copies the local record back into a TNPToonGroup field by field, storing the group
		// version as the toon group's version; values pass through as they are, without parsing.
		if ( groupInfo == null ) {
			return null;
		}
		
		if ( tNPToonGroup == null ) {
			tNPToonGroup = new TNPToonGroup();
		}
		
		if ( groupInfo.getGroupNo () != null ) {
			tNPToonGroup.setGroupNo( groupInfo.getGroupNo() );
		}
		
		if ( groupInfo.getBackgroundId () != null ) {
			tNPToonGroup.setBackgroundId( groupInfo.getBackgroundId() );
		}
		
		if ( groupInfo.getStatus() != null ) {
			tNPToonGroup.setStatus( groupInfo.getStatus() );
		}
		
		if ( groupInfo.getGroupVersion() != null ) {
			tNPToonGroup.setVersion( groupInfo.getGroupVersion() );
		}
		
		if ( groupInfo.getFeedId() != null ) {
			tNPToonGroup.setFeedId( groupInfo.getFeedId() );
		}
		
		if ( groupInfo.getEnrollType ()  != null ) {
			tNPToonGroup.setEnrollType( groupInfo.getEnrollType() );
		}
		
		if ( groupInfo.getGroupMember ()  != null ) {
			tNPToonGroup.setGroupMember( groupInfo.getGroupMember() );
		}
		
		if ( groupInfo.getBroadcastCategory ()  != null ) {
			tNPToonGroup.setBroadcastCategory( groupInfo.getBroadcastCategory() );
		}
		
		if ( groupInfo.getBroadcastSubCategory ()  != null ) {
			tNPToonGroup.setBroadcastSubCategory( groupInfo.getBroadcastSubCategory() );
		}
		
		if ( groupInfo.getGroupMemberCount() != null ) {
			tNPToonGroup.setGroupMemberCount( groupInfo.getGroupMemberCount() );
		}
		
		if ( groupInfo.getIsSpecifyLocation ()  != null ) {
			tNPToonGroup.setIsSpecifyLocation( groupInfo.getIsSpecifyLocation() );
		}
		
		return tNPToonGroup;
	}
	
	/**GroupInfo数据转换为OutputForm**/
	public static TNPGroupOutputForm buildTNPGroupOutputFormWithGroupInfo (
			GroupInfo groupInfo, TNPGroupOutputForm tNPGroupOutputForm) {
		// Turns the record's string fields back into numbers: enrollType and isSpecifyLocation go
		// through Integer.valueOf and the member count through Long.valueOf.
		if ( groupInfo == null ) {
			return null;
		}
		
		if ( tNPGroupOutputForm == null ) {
			tNPGroupOutputForm = new TNPGroupOutputForm();
		}
		
		if ( groupInfo.getGroupNo () != null ) {
			tNPGroupOutputForm.setGroupNo( groupInfo.getGroupNo() );
		}
		
		if ( groupInfo.getFeedId() != null ) {
			tNPGroupOutputForm.setFeedId( groupInfo.getFeedId() );
		}
		
		if ( groupInfo.getEnrollType ()  != null ) {
			tNPGroupOutputForm.setEnrollType( Integer.valueOf(groupInfo.getEnrollType()) );
		}
		
		if ( groupInfo.getBroadcastCategory ()  != null ) {
			tNPGroupOutputForm.setBroadcastCategory( groupInfo.getBroadcastCategory() );
		}
		
		if ( groupInfo.getBroadcastSubCategory ()  != null ) {
			tNPGroupOutputForm.setBroadcastSubCategory( groupInfo.getBroadcastSubCategory() );
		}
		
		if ( groupInfo.getGroupMemberCount() != null ) {
			// Only the member count parse is caught: a value such as "abc" is logged and the count
			// is left unset, whereas a non-numeric enrollType or isSpecifyLocation makes
			// Integer.valueOf throw NumberFormatException out of the method.
			try {
				tNPGroupOutputForm.setGroupMemberCount( Long.valueOf(groupInfo.getGroupMemberCount()) );
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if ( groupInfo.getIsSpecifyLocation ()  != null ) {
			tNPGroupOutputForm.setIsSpecifyLocation( Integer.valueOf(groupInfo.getIsSpecifyLocation()) );
		}
		
		return tNPGroupOutputForm;
	}

	/**Tnp数据转换为群数据**/
	public static GroupInfo buildGroupTableWithTNPGroupInputForm(GroupInfo group, TNPUpdateGroupInputFormOld tNPUpdateGroupInputFormOld, TNPUpdateGroupResult tNPUpdateGroupResult) {

		// The input form must not be null, and both feed ids must be non-empty or nothing is
		// built; the update result must also be non-null because its version is read without a
		// check below.
		if (TextUtils.isEmpty(tNPUpdateGroupInputFormOld.getFromFeedId()) || TextUtils.isEmpty(tNPUpdateGroupInputFormOld.getToFeedId())) {
			return null;
		}

		if (group == null) {
			group = new GroupInfo();
		}

		if (tNPUpdateGroupInputFormOld.getToFeedId() != null) {
			group.setFeedId(tNPUpdateGroupInputFormOld.getToFeedId());
		}

		if (tNPUpdateGroupInputFormOld.getEnrollType() != null) {
			group.setEnrollType(tNPUpdateGroupInputFormOld.getEnrollType());
		}

		if (tNPUpdateGroupInputFormOld.getGroupMember() != null) {
			group.setGroupMember(tNPUpdateGroupInputFormOld.getGroupMember());
		}

		if (tNPUpdateGroupInputFormOld.getBroadcastCategory() != null) {
			group.setBroadcastCategory(tNPUpdateGroupInputFormOld.getBroadcastCategory());
		}

		if (tNPUpdateGroupInputFormOld.getBroadcastSubCategory() != null) {
			group.setBroadcastSubCategory(tNPUpdateGroupInputFormOld.getBroadcastSubCategory());
		}

		if (tNPUpdateGroupInputFormOld.getGroupMemberCoun() != null) {
			group.setGroupMemberCount(tNPUpdateGroupInputFormOld.getGroupMemberCoun());
		}

		if (tNPUpdateGroupInputFormOld.getIsSpecifyLocation() != null) {
			group.setIsSpecifyLocation(tNPUpdateGroupInputFormOld.getIsSpecifyLocation());
		}

		// The version comes from the update result, not from the form.
		if (tNPUpdateGroupResult.getVersion() != null) {
			group.setGroupVersion(tNPUpdateGroupResult.getVersion());
		}

		return group;
	}

	/**Tnp数据转换为feed表数据**/
	public static GroupFeed buildFeedWithInputForm(TNPUpdateGroupInputFormOld tNPUpdateGroupInputFormOld) {

		// Always builds a fresh GroupFeed rather than filling an existing one: toFeedId becomes
		// the feed id, fromFeedId the card feed id and the group background image the background
		// id.
		if (tNPUpdateGroupInputFormOld == null) {
			return null;
		}

		GroupFeed feed = new GroupFeed();

		if (tNPUpdateGroupInputFormOld.getToFeedId() != null) {
			feed.setFeedId(tNPUpdateGroupInputFormOld.getToFeedId());
		}

		if (tNPUpdateGroupInputFormOld.getFromFeedId() != null) {
			feed.setCardFeedId(tNPUpdateGroupInputFormOld.getFromFeedId());
		}

		if (tNPUpdateGroupInputFormOld.getGroupBlackImg() != null) {
			feed.setBackgroundId(tNPUpdateGroupInputFormOld.getGroupBlackImg());
		}

		// The type is set to "2" whatever the form holds.
		feed.setType("2");

		if (tNPUpdateGroupInputFormOld.getIsDel() != null) {
			feed.setIsDel(tNPUpdateGroupInputFormOld.getIsDel());
		}

		if (tNPUpdateGroupInputFormOld.getOperateTime() != null) {
			feed.setOperateTime(tNPUpdateGroupInputFormOld.getOperateTime());
		}
		return feed;
	}
}
