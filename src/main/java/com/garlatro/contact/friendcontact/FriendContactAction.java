/*
 * Defines the action types and payload builders for the friend-contact screen. Each static factory
 * packs its arguments into a new LightBundle under names from Keys and wraps the bundle with one
 * action type string. Every type string is PREFIX plus its own name, so SET_SELECT_PARAM becomes
 * FriendContactAction_SET_SELECT_PARAM, and all types from this class begin with
 * FriendContactAction_. The type and bundle reach AbstractAction through the constructor.
 */
package com.garlatro.contact.friendcontact;

import android.app.Activity;

import com.garlatro.contact.bean.SelectContactParam;
import com.garlatro.contact.chatcontact.ChatContactActions;
import com.garlatro.service.entitys.CdtpContact;
import com.tmail.common.archframework.avs.AbstractAction;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.List;

public class FriendContactAction extends AbstractAction {
	private static final String PREFIX = "FriendContactAction_";
	public static final String SET_SELECT_PARAM = PREFIX + "SET_SELECT_PARAM";
	public static final String GET_CONTACT_LIST = PREFIX + "GET_CONTACT_LIST";
	public static final String SYNC_CONTACT = PREFIX + "SYNC_CONTACT";
	public static final String ADD_NEW_CONTACT = PREFIX + "ADD_NEW_CONTACT";
	public static final String UPDATE_CONTACT = PREFIX + "UPDATE_CONTACT";
	public static final String SEARCH_CONTACT = PREFIX + "SEARCH_CONTACT";
	public static final String SET_SELECT_RESULT = PREFIX + "SET_SELECT_RESULT";
	public static final String OPEN_OPERATE_URL = PREFIX + "OPEN_OPERATE_URL";

	/**
	 * The factories below write only A_ keys from here; the select-parameter key A_SELECT_PARAM is
	 * used as a literal and is not one of these constants.
	 */
	public interface Keys {
		String A_MY_TMAIL = "A_MY_TMAIL";
		String A_NEW_CONTACT = "A_NEW_CONTACT";
		String A_CONTACT_BEAN = "A_CONTACT_BEAN";
		String A_VCARD_INFO = "A_VCARD_INFO";
		String A_SEARCH = "A_SEARCH";
		String A_CHECK_LIST = "A_CHECK_LIST";
		String A_UNCHECK_LIST = "A_UNCHECK_LIST";
		String A_PROMISE_TAG = "A_PROMISE_TAG";
		String A_OPERATE_URL = "A_OPERATE_URL";
		String A_EXTRA_DATA = "A_EXTRA_DATA";
		String A_ACTIVITY = "A_ACTIVITY";

		String S_MY_TEMAIL_LIST = "S_MY_TEMAIL_LIST";
		String S_CONTACT_FEEDS = "S_CONTACT_FEEDS";
		String S_SEARCH_KEY = "S_SEARCH_KEY";
		String S_SEARCH_DATA = "S_SEARCH_DATA";
	}

	public FriendContactAction(String type, LightBundle result) {
		super(type, result);
	}

	/**
	 * Returns a ChatContactActions, not a FriendContactAction, though the type string is this
	 * class's SET_SELECT_PARAM; the parameter goes under the literal key A_SELECT_PARAM.
	 */
	public static ChatContactActions setSelectParam(SelectContactParam param) {
		LightBundle data = new LightBundle();
		data.putValue("A_SELECT_PARAM", param);
		return new ChatContactActions(SET_SELECT_PARAM, data);
	}

	public static FriendContactAction addNewContact(CdtpContact contact) {
		LightBundle data = new LightBundle();
		data.putValue(Keys.A_NEW_CONTACT, contact);
		return new FriendContactAction(ADD_NEW_CONTACT, data);
	}

	/**
	 * Uses the same literal A_SELECT_PARAM key as setSelectParam, so both bundles carry the select
	 * parameter under one name.
	 */
	public static FriendContactAction getContactList(String myTmail, SelectContactParam param) {
		LightBundle data = new LightBundle();
		data.putValue(Keys.A_MY_TMAIL, myTmail);
		data.putValue("A_SELECT_PARAM", param);
		return new FriendContactAction(GET_CONTACT_LIST, data);
	}

	/**
	 * Carries an empty bundle rather than null; the action type alone identifies the request.
	 */
	public static FriendContactAction syncContact() {
		LightBundle data = new LightBundle();
		return new FriendContactAction(SYNC_CONTACT, data);
	}

	/**
	 * vCardInfo is a String here, stored under A_VCARD_INFO next to the contact bean.
	 */
	public static FriendContactAction updateContact(CdtpContact contact, String vCardInfo) {
		LightBundle data = new LightBundle();
		data.putValue(Keys.A_CONTACT_BEAN, contact);
		data.putValue(Keys.A_VCARD_INFO, vCardInfo);
		return new FriendContactAction(UPDATE_CONTACT, data);
	}

	public static FriendContactAction searchContact(String searchKey) {
		LightBundle data = new LightBundle();
		data.putValue(Keys.A_SEARCH, searchKey);
		return new FriendContactAction(SEARCH_CONTACT, data);
	}

	/**
	 * Checked and unchecked contacts travel as two separate lists, with promiseTag, in a single
	 * action.
	 */
	public static FriendContactAction setSelectResult(List<CdtpContact> checkList, List<CdtpContact> unCheckList, String promiseTag) {
		LightBundle data = new LightBundle();
		data.putValue(Keys.A_CHECK_LIST, checkList);
		data.putValue(Keys.A_UNCHECK_LIST, unCheckList);
		data.putValue(Keys.A_PROMISE_TAG, promiseTag);
		return new FriendContactAction(SET_SELECT_RESULT, data);
	}

	/**
	 * A_CONTACT_BEAN and A_MY_TMAIL reuse the key names written by updateContact and
	 * getContactList; extraData is stored as an untyped Object under A_EXTRA_DATA.
	 */
	public static FriendContactAction openOperateUrl(Activity activity, String operateUrl, CdtpContact contact, String myTmail, Object extraData) {
		LightBundle data = new LightBundle();
		data.putValue(Keys.A_ACTIVITY, activity);
		data.putValue(Keys.A_OPERATE_URL, operateUrl);
		data.putValue(Keys.A_CONTACT_BEAN, contact);
		data.putValue(Keys.A_MY_TMAIL, myTmail);
		data.putValue(Keys.A_EXTRA_DATA, extraData);
		return new FriendContactAction(OPEN_OPERATE_URL, data);
	}
}
