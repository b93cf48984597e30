/*
 * Defines the action types for choosing contacts from a source, and the factories that build each
 * action together with its LightBundle. Each type string is PREFIX plus the constant's own name.
 * The keys in Keys are split into A_ inputs, which the factories set, and S_ results. A caller
 * builds an action with one factory and dispatches it. The handler is matched by the type string
 * and reads values back by the same key constants, so a renamed key or prefix must change on both
 * sides.
 */
package com.garlatro.contact.source;

import android.app.Activity;

import com.garlatro.service.entitys.CdtpContact;
import com.tmail.common.archframework.avs.AbstractAction;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.List;

public class ContactSourceActions extends AbstractAction {
    /**
     * Every type below is built from this prefix; for example, INIT_DATA becomes
     * "ContactSourceActions_INIT_DATA", and handlers keyed by the literal string stop matching if
     * the prefix changes.
     */
    private static final String PREFIX = "ContactSourceActions_";

    public static final String INIT_DATA = PREFIX + "INIT_DATA";  //初始化参数集合
    public static final String GET_SOURCE_CONTACT = PREFIX + "GET_SOURCE_CONTACT";  //获取组织联系人
    public static final String SEARCH_SOURCE_CONTACT = PREFIX + "SEARCH_SOURCE_CONTACT"; //搜索联系人
    public static final String ON_ITEM_CLICK = PREFIX + "ON_ITEM_CLICK";  //item点击
    public static final String SET_UNCHECK_CONTACT = PREFIX + "SET_UNCHECK_CONTACT";  //remove选择项
    public static final String SET_SELECT_RESULT = PREFIX + "SET_SELECT_RESULT";  //为结果集赋值
    public static final String SHOW_SELECT_MAX_COUNT = PREFIX + "SHOW_SELECT_MAX_COUNT";  //提示选择人数已达到最大人数
    public static final String OPEN_OPERATE_URL = PREFIX + "OPEN_OPERATE_URL";  //打开操作url
    public static final String SHOW_EMPTY_DATA = PREFIX + "SHOW_EMPTY_DATA";  //直接显示空页面

    public ContactSourceActions(String type, LightBundle bundle) {
        super(type, bundle);
    }

    /**
     * Each key's value equals its name. A_CHECK_LIST and A_ACTIVITY are written by more than one
     * factory. A_TEMAIL and A_MY_TEMAIL are distinct keys, so a handler must read the one its
     * factory wrote.
     */
    public interface Keys {
        //intent
        String A_ACTIVITY = "A_ACTIVITY";
        String A_SELECTED_MODE = "A_SELECTED_MODE";
        String A_CHECK_LIST = "A_CHECK_LIST";
        String A_GRAY_SELECT_LIST = "A_GRAY_SELECT_LIST";
        String A_SELECT_MAX_COUNT = "A_SELECT_MAX_COUNT";
        String A_PROMISE_TAG = "A_PROMISE_TAG";
        //get source contact
        String A_TEMAIL = "A_TEMAIL";
        String A_SELECT_TYPE = "A_SELECT_TYPE";
        //search
        String A_SEARCH = "A_SEARCH";
        //home item click
        String A_CONTACT = "A_CONTACT";
        String A_IS_SEARCH = "A_IS_SEARCH";
        //uncheck
        String A_UNCHECK_LIST = "A_UNCHECK_LIST";
        //operate url
        String A_OPERATE_URL = "A_OPERATE_URL";
        String A_MY_TEMAIL = "A_MY_TEMAIL";
        String A_EXTRA_DATA = "A_EXTRA_DATA";
        //result
        String S_CONTACT_MAP = "S_CONTACT_MAP";
        String S_CONTACT_LIST = "S_CONTACT_LIST";
        String S_DEPT_LIST = "S_DEPT_LIST";
        String S_IS_SEARCH = "S_IS_SEARCH";
        String S_SEARCH = "S_SEARCH";
        String S_SEARCH_RESULT = "S_SEARCH_RESULT";
        String S_SELECT_LIST = "S_SELECT_LIST";
    }

    /**
     * Carries the whole selection setup in one bundle: the activity, selection mode, already
     * checked contacts, gray list, the limit on how many can be selected, and the promise tag.
     */
    public static ContactSourceActions initData(Activity activity, int selectedMode, List<CdtpContact> list, List<String> grayList, int maxCount, String promiseTag) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_ACTIVITY, activity);
        bundle.putValue(Keys.A_SELECTED_MODE, selectedMode);
        bundle.putValue(Keys.A_CHECK_LIST, list);
        bundle.putValue(Keys.A_GRAY_SELECT_LIST, grayList);
        bundle.putValue(Keys.A_SELECT_MAX_COUNT, maxCount);
        bundle.putValue(Keys.A_PROMISE_TAG, promiseTag);
        return new ContactSourceActions(INIT_DATA, bundle);
    }

    /**
     * Puts the checked list under the same A_CHECK_LIST key that initData uses, next to the tmail
     * and the select type.
     */
    public static ContactSourceActions getSourceContact(String tmail, int selectType, List<CdtpContact> list) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_TEMAIL, tmail);
        bundle.putValue(Keys.A_SELECT_TYPE, selectType);
        bundle.putValue(Keys.A_CHECK_LIST, list);
        return new ContactSourceActions(GET_SOURCE_CONTACT, bundle);
    }

    /**
     * Only the tmail and the search string are sent; the search string is stored exactly as given,
     * including when it is null or empty.
     */
    public static ContactSourceActions searchSourceContact(String tmail, String searchStr) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_TEMAIL, tmail);
        bundle.putValue(Keys.A_SEARCH, searchStr);
        return new ContactSourceActions(SEARCH_SOURCE_CONTACT, bundle);
    }

    /**
     * isSearch tells the handler whether the click came from search results or from the home list.
     */
    public static ContactSourceActions onItemClick(CdtpContact contact, boolean isSearch) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_CONTACT, contact);
        bundle.putValue(Keys.A_IS_SEARCH, isSearch);
        return new ContactSourceActions(ON_ITEM_CLICK, bundle);
    }

    public static ContactSourceActions setUnCheckContact(List<CdtpContact> list) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_UNCHECK_LIST, list);
        return new ContactSourceActions(SET_UNCHECK_CONTACT, bundle);
    }

    /**
     * Carries an empty bundle; the action type alone asks for the selection result to be set.
     */
    public static ContactSourceActions setSelectResult() {
        LightBundle bundle = new LightBundle();
        return new ContactSourceActions(SET_SELECT_RESULT, bundle);
    }

    /**
     * dataSourceMap is stored as a plain Object under A_EXTRA_DATA, so the handler must cast it
     * back to whatever type the caller passed. The tmail here goes under A_MY_TEMAIL, not
     * A_TEMAIL.
     */
    public static ContactSourceActions openOperateUrl(Activity activity, String operateUrl, CdtpContact contact, String myTemail, Object dataSourceMap) {
        LightBundle bundle = new LightBundle();
        bundle.putValue(Keys.A_ACTIVITY, activity);
        bundle.putValue(Keys.A_OPERATE_URL, operateUrl);
        bundle.putValue(Keys.A_CONTACT, contact);
        bundle.putValue(Keys.A_MY_TEMAIL, myTemail);
        bundle.putValue(Keys.A_EXTRA_DATA, dataSourceMap);
        return new ContactSourceActions(OPEN_OPERATE_URL, bundle);
    }
}
