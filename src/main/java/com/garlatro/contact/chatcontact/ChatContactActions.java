/*
 * Builds action objects for a contact-selection screen. Each static factory packs its arguments
 * into a fresh LightBundle under names from the nested Keys interface. It then pairs that bundle
 * with one of the sub-action strings and hands both to AbstractAction. Whatever handles the action
 * reads the values back by the same key names, so a factory and its consumer must agree on each
 * key and on the stored value's type. Only A_ keys are written here; no factory in this class
 * fills an S_ key.
 */
package com.garlatro.contact.chatcontact;

import android.app.Activity;
import android.content.Context;

import com.garlatro.contact.bean.SelectContactParam;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.message.TmailDetail;
import com.tmail.common.archframework.avs.AbstractAction;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.List;

public class ChatContactActions extends AbstractAction{
    /**
     * Prefixed onto every sub-action name so that, for example, SYNC_CONTACT becomes
     * "ChatContactActions_SYNC_CONTACT", making a clash with same-named actions from other action
     * classes unlikely.
     */
    private static final String PREFIX = "ChatContactActions_";


    /**
     * Each constant is the sub-action string passed to AbstractAction; a handler compares against
     * these values to decide which bundle keys to read.
     */
    public static final String ADD_NEW_CONTACT = PREFIX + "ADD_NEW_CONTACT";
    public static final String GET_RECENT_CONTACT = PREFIX + "GET_RECENT_CONTACT";
    public static final String UPDATE_CONTACT = PREFIX + "UPDATE_CONTACT";
    public static final String SYNC_CONTACT = PREFIX + "SYNC_CONTACT";
    public static final String SEARCH_CONTACT = PREFIX + "SEARCH_CONTACT";
    public static final String PARSE_CUSTOM_VIEW_DATA = PREFIX + "PARSE_CUSTOM_VIEW_DATA";
    public static final String OPEN_EXTRA_VIEW = PREFIX + "OPEN_EXTRA_VIEW";
    public static final String CHECK_EXTERNAL_DATA = PREFIX + "CHECK_EXTERNAL_DATA";
    public static final String SET_SELECT_PARAM = PREFIX + "SET_SELECT_PARAM";
    public static final String GET_MOBILE_CONTACT = PREFIX + "GET_MOBILE_CONTACT";
    public static final String SELECT_RECENT_CONTACT = PREFIX + "SELECT_RECENT_CONTACT";
    public static final String GET_CONTACT_LIST = PREFIX + "GET_CONTACT_LIST";
    public static final String SET_MY_TEMAIL = PREFIX + "SET_MY_TEMAIL";
    public static final String SHOW_RECENT_CONTACT = PREFIX + "SHOW_RECENT_CONTACT";
    public static final String INIT_CONTACT = PREFIX + "INIT_CONTACT";
    public static final String REGISTER_D_GROUP = PREFIX + "REGISTER_D_GROUP";

    /**
     * Public, so callers may build an action directly, but they then must fill the bundle with the
     * keys the handler for that sub-action expects.
     */
    public ChatContactActions(String subAction, LightBundle input) {
        super(subAction, input);
    }

    /**
     * Stores the selection parameters under A_SELECT_PARAM; nothing here checks for null.
     */
    public static ChatContactActions setSelectParam(SelectContactParam selectParam){
        LightBundle input = new LightBundle();
        input.putValue(Keys.A_SELECT_PARAM, selectParam);
        return new ChatContactActions(SET_SELECT_PARAM, input);
    }

    /**
     * Wraps a single contact under A_NEW_CONTACT for the ADD_NEW_CONTACT sub-action.
     */
    public static ChatContactActions addNewContact(CdtpContact cdtpContact){
        LightBundle input = new LightBundle();
        input.putValue(Keys.A_NEW_CONTACT, cdtpContact);
        return new ChatContactActions(ADD_NEW_CONTACT, input);
    }

    /**
     * The caller's own address is stored under A_MY_TMAIL, the same key parseCustomViewData uses.
     */
    public static ChatContactActions getRecentContact(String myTmail){
        LightBundle input = new LightBundle();
        input.putValue(Keys.A_MY_TMAIL, myTmail);
        return new ChatContactActions(GET_RECENT_CONTACT, input);
    }

    /**
     * Sends an empty bundle, so the sub-action name alone carries the request.
     */
    public static ChatContactActions syncContact(){
        LightBundle input = new LightBundle();
        return new ChatContactActions(SYNC_CONTACT, input);
    }

    /**
     * The contact and its vCard text go under separate keys; either may be null since neither is
     * checked.
     */
    public static ChatContactActions updateContact(CdtpContact cdtpContact, String vCardInfo){
        LightBundle input = new LightBundle();
        input.putValue(Keys.A_CONTACT_BEAN, cdtpContact);
        input.putValue(Keys.A_VCARD_INFO, vCardInfo);
        return new ChatContactActions(UPDATE_CONTACT, input);
    }

    /**
     * The search text goes in as given, including an empty or null string.
     */
    public static ChatContactActions searchContact(String search){
        LightBundle input = new LightBundle();
        input.putValue(Keys.A_SEARCH, search);
        return new ChatContactActions(SEARCH_CONTACT, input);
    }

    /**
     * Uses A_CHECK_LIST, the same key openExtraView fills, so a handler reading it gets a List of
     * CdtpContact in both cases.
     */
    public static ChatContactActions checkExternalData(List<CdtpContact> checkList){
        LightBundle input = new LightBundle();
        input.putValue(Keys.A_CHECK_LIST, checkList);
        return new ChatContactActions(CHECK_EXTERNAL_DATA, input);
    }

    /**
     * A Context is stored under A_ACTIVITY, and selectType is boxed to Integer, so the reader must
     * fetch it as an Integer.
     */
    public static ChatContactActions parseCustomViewData(Context context, String myTmail, int selectType){
        LightBundle input = new LightBundle();
        input.putValue(Keys.A_ACTIVITY, context);
        input.putValue(Keys.A_MY_TMAIL, myTmail);
        input.putValue(Keys.A_SELECT_TYPE, selectType);
        return new ChatContactActions(PARSE_CUSTOM_VIEW_DATA, input);
    }

    /**
     * Takes an Activity but stores it under the same A_ACTIVITY key that parseCustomViewData and
     * openExtraView fill with a plain Context.
     */
    public static ChatContactActions getMobileContact(Activity context){
        LightBundle input = new LightBundle();
        input.putValue(Keys.A_ACTIVITY, context);
        return new ChatContactActions(GET_MOBILE_CONTACT, input);
    }

    public static ChatContactActions openExtraView(Context context,
                                                   String url,
                                                   int selectType,
                                                   int selectedMode,
                                                   List<CdtpContact> checkList,
                                                   List<String> selectedList,
                                                   int maxCount,
                                                   String operateUrl,
                                                   Object extraData){
        // Nine values go into one bundle; the three int parameters are boxed to Integer, and the
        // caller chooses the order of selectType, selectedMode and maxCount, which share a type
        // and are easy to swap.
        LightBundle input = new LightBundle();
        input.putValue(Keys.A_ACTIVITY, context);
        input.putValue(Keys.A_URL, url);
        input.putValue(Keys.A_SELECT_TYPE, selectType);
        input.putValue(Keys.A_SELECTED_MODE, selectedMode);
        input.putValue(Keys.A_CHECK_LIST, checkList);
        input.putValue(Keys.A_SELECTED_LIST, selectedList);
        input.putValue(Keys.A_SELECT_MAX_COUNT, maxCount);
        input.putValue(Keys.A_OPERATE_URL, operateUrl);
        input.putValue(Keys.A_EXTRA_DATA, extraData);
        return new ChatContactActions(OPEN_EXTRA_VIEW, input);
    }

    /**
     * Like syncContact, carries no data beyond the sub-action name.
     */
    public static ChatContactActions initContact(){
        LightBundle input = new LightBundle();
        return new ChatContactActions(INIT_CONTACT, input);
    }

    /**
     * 注册群组，groupName为群名，joinTmailDetails为入群成员
     */
    public static ChatContactActions registerDGroupAction(String myTmail,
                                                          String groupName,
                                                          List<TmailDetail> joinTmailDetails) {
        // The caller's address is stored under the literal key "myTmail" rather than
        // Keys.A_MY_TMAIL, so the REGISTER_D_GROUP handler must read it with that exact string.
        LightBundle input = new LightBundle();
        input.putValue("myTmail", myTmail);
        input.putValue(Keys.A_GROUP_NAME, groupName);
        input.putValue(Keys.A_JOIN_TMAILS, joinTmailDetails);
        return new ChatContactActions(REGISTER_D_GROUP, input);
    }

    /**
     * Every key's value is identical to its constant name; the A_ keys are the ones the factories
     * above write into action bundles.
     */
    public interface Keys{
        String A_NEW_CONTACT = "A_NEW_CONTACT"; //添加新的cdtpContact
        String S_CONTACT_FEEDS = "S_CONTACT_FEEDS"; //cdtpContact列表
        String S_MY_TEMAIL_LIST = "S_MY_TEMAIL_LIST"; //新的my tmail list
        String S_NEW_FRIEND_NUM = "S_NEW_FRIEND_NUM"; //新的好友数
        String A_MY_TMAIL = "A_MY_TMAIL"; //自己的Tmail
        String A_CONTACT_BEAN = "A_CONTACT_BEAN";
        String A_SEARCH = "A_SEARCH";
        String S_SEARCH_DATA = "S_SEARCH_DATA";
        String S_SEARCH_KEY = "S_SEARCH_KEY";
        String S_CUSTOM_VIEW_BEANS = "S_CUSTOM_VIEW_BEANS";
        String A_ACTIVITY = "A_ACTIVITY";
        String A_URL = "A_URL";
        String S_EXTRA_CHECK = "S_EXTRA_CHECK";
        String S_EXTRA_UNCHECK = "S_EXTRA_UNCHECK";
        String A_CHECK_LIST = "A_CHECK_LIST";
        String A_SELECT_TYPE = "A_SELECT_TYPE";
        String S_EXTRA_POST = "S_EXTRA_POST";
        String A_SELECT_PARAM = "A_SELECT_PARAM";
        String A_VCARD_INFO = "A_VCARD_INFO";
        String A_SELECTED_LIST = "A_SELECTED_LIST";
        String A_SELECTED_MODE = "A_SELECTED_MODE";
        String A_SELECT_MAX_COUNT = "A_SELECT_MAX_COUNT";
        String A_OPERATE_URL = "A_OPERATE_URL";
        String A_EXTRA_DATA = "A_EXTRA_DATA";
        String A_GROUP_NAME = "A_GROUP_NAME";
        String A_JOIN_TMAILS = "A_JOIN_TMAILS";
    }


}
