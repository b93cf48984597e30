/*
 * Answers the contact picker's actions, which the framework routes here by @Action name. It builds
 * the recent-contact feed, searches preselected contacts, recent contacts, group chats and web
 * organisation sources, marks candidates as already known, and assembles the config-driven entries
 * of the custom contact view. Actions share state: mSelectParam, mMyTmailList, the last feed in
 * mContactList, and mHasWebSource. Search therefore depends on earlier getRecentContact,
 * setSelectParam and parseCustomViewData calls. Results go back as keys put into the payload
 * before the promise is resolved, and some actions resolve the same promise more than once.
 */
package com.garlatro.contact.chatcontact;

import android.app.Activity;
import android.text.TextUtils;

import com.garlatro.bean.chat.TNPGroupChat;
import com.garlatro.contact.base.utils.ContactConfigModel;
import com.garlatro.contact.base.utils.ContactHelper;
import com.garlatro.contact.base.utils.ContactTools;
import com.garlatro.contact.base.utils.ConvertContactUtils;
import com.garlatro.contact.base.utils.PinyinUtils;
import com.garlatro.contact.bean.ConfigGroupBean;
import com.garlatro.contact.bean.ContactWebSource;
import com.garlatro.contact.bean.ExtraCustomParam;
import com.garlatro.contact.bean.SelectContactParam;
import com.garlatro.contact.export.router.ChatContactModuleRouter;
import com.garlatro.contact.export.router.TmailModuleRouter;
import com.garlatro.global.Avatar;
import com.garlatro.module.MessageModel;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpAllTypeSearch;
import com.garlatro.service.entitys.CdtpAllTypeSearchSubItem;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.entitys.CdtpVCardInfo;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.tconfigcenter.bean.TNPConfigCenterOutput;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tlog.TLog;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.LogEx;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.AbstractViewState;
import com.tmail.common.archframework.avs.ActionPromise;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatContactViewState extends AbstractViewState {
    /**
     * Last feed built by getRecentContact. searchContact filters it and checkExternalData matches
     * against it, so both find nothing here until a recent feed has been loaded.
     */
    private List<CdtpContact> mContactList = new ArrayList();
    /**
     * Own addresses whose contacts are in scope. getMyTmailList and syncContact replace it
     * wholesale, while setSelectParam only appends a missing address.
     */
    private List<String> mMyTmailList = new ArrayList();
    /**
     * Set to true only in checkWebSource and never set back to false in this class, cleanUp
     * included. Once true, every later searchContact also starts a web search, if the select param
     * allows organisations.
     */
    private boolean mHasWebSource = false;
    /**
     * A null value means plain browsing: the filters below treat a missing param as "show
     * everything". cleanUp clears it.
     */
    private SelectContactParam mSelectParam;
    private static final String TAG = ChatContactViewState.class.getSimpleName();

    @Action(value = "ChatContactActions_SET_SELECT_PARAM")
    public void setSelectParam(LightBundle payload, ActionPromise promise) {
        // If the param carries its own address, that address is appended unless already present.
        // Otherwise the list becomes all own addresses from the router. A null param leaves the
        // list untouched, and this action resolves nothing.
        mSelectParam = (SelectContactParam) payload.getValue("A_SELECT_PARAM");
        if (mSelectParam != null) {
            if (!TextUtils.isEmpty(mSelectParam.getMyTmail())) {
                if (!mMyTmailList.contains(mSelectParam.getMyTmail())) {
                    mMyTmailList.add(mSelectParam.getMyTmail());
                }
            } else {
                mMyTmailList = new TmailModuleRouter().getMyTemailList();
            }
        }
    }

    /**
     * Hides a contact only in selected mode 1, and only when its address equals an entry of the
     * param's selected list. Entries are cast to String, so that list must hold strings. In any
     * other mode, or with no param, nothing is hidden.
     */
    private boolean isHideContact(String tmail) {
        if (mSelectParam != null) {
            if (mSelectParam.getSelectedMode() == 1) {
                List selectedList = (List) mSelectParam.getSelectedList();
                if (selectedList != null && selectedList.size() > 0) {
                    for (Object data : selectedList) {
                        String str = (String) data;
                        if (TextUtils.equals(str, tmail)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns whatever list the param hands out, after filling missing pinyin in place, or a fresh
     * empty list. getRecentContact then appends to and sorts the returned list directly.
     */
    private List<CdtpContact> getSelectContactList() {
        // instanceof is false for null as well, so a missing contact list falls through to the
        // empty result.
        if (mSelectParam != null && mSelectParam.getContactList() instanceof List) {
            List<CdtpContact> select = mSelectParam.getContactList();
            // Only the first element is type-checked; the loop below casts every element to
            // CdtpContact.
            if (select != null && select.size() > 0 && (select.get(0) instanceof CdtpContact)) {
                for (CdtpContact contact : select) {
                    if (TextUtils.isEmpty(contact.getNamePinyin())) {
                        contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(contact.getName()));
                    }
                }
                return select;
            }
        }
        return new ArrayList<>();
    }

    /**
     * A given address narrows the scope to that single address; a null or empty one widens it to
     * all own addresses. Because the field is replaced, later searches run in the same scope.
     */
    private List getMyTmailList(String myTmail) {
        if (!TextUtils.isEmpty(myTmail)) {
            mMyTmailList = new ArrayList<>(Collections.singletonList(myTmail));
        } else {
            mMyTmailList = new TmailModuleRouter().getMyTemailList();
        }
        return mMyTmailList;
    }

    @Action(value = "ChatContactActions_GET_RECENT_CONTACT")
    public void getRecentContact(LightBundle payload, ActionPromise promise) {
        LogEx.i(TAG, "getRecentContact()");
        String myTmail = (String) payload.getValue("A_MY_TMAIL");
        // Scope is fixed here, before the feed is built, so searchContact later walks the same
        // addresses.
        List myList = getMyTmailList(myTmail);
        // The feed starts as the preselected contacts, so recent contacts are merged in after
        // them.
        List<CdtpContact> feeds = getSelectContactList();
        // Recent contacts are merged only when there is at least one own address and there is no
        // param or the param shows contacts. Otherwise the feed is just the preselected list.
        if (myList != null && myList.size() > 0 && (mSelectParam == null || mSelectParam.isShowContact())) {
            for (Object tmail : myList) {
                String str = (String) tmail;
                List<CdtpContact> contactList = ContactHelper.getInstance().getRecentContact(str);
                LogEx.i(TAG, "getRecentContact()->getRecentContact size:" + (contactList != null ? contactList.size() : 0));
                if (contactList != null && contactList.size() > 0) {
                    for (CdtpContact contact : contactList) {
                        // Blacklisted contacts and contacts already selected in mode 1 are
                        // skipped. Pinyin is filled from the name before the visibility check.
                        if (!contact.getBlackStatus() && !isHideContact(contact.getTemail())) {
                            if (TextUtils.isEmpty(contact.getNamePinyin())) {
                                contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(contact.getName()));
                            }
                            if (ContactHelper.getInstance().isShowContact(mSelectParam, contact)) {
                                // Contacts of type 5, or with status 0 or 4096, are left out of
                                // the feed even when isShowContact accepts them.
                                if ((contact.getType() != 5) && (contact.getStatus() != 0) && (contact.getStatus() != 4096)) {
                                    ContactTools.addMultiContact(feeds, contact);
                                    ContactHelper.getInstance().syncContactAvatar(contact);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Newest first by last time. For last times 300, 100 and 200 the order becomes 300, 200,
        // 100. Collections.sort is stable, so equal times keep their merge order.
        Collections.sort(feeds, new SortByLastMsgTime());
        // Stored for later searchContact and checkExternalData calls.
        mContactList = feeds;
        payload.putValue("S_CONTACT_FEEDS", feeds);
        // With no param or select type 0, the address is echoed back and SHOW is resolved. Any
        // other select type resolves SELECT without the address.
        if (mSelectParam == null || mSelectParam.getSelectType() == 0) {
            payload.putValue("A_MY_TMAIL", myTmail);
            promise.resolve("ChatContactActions_SHOW_RECENT_CONTACT", payload);
        } else {
            promise.resolve("ChatContactActions_SELECT_RECENT_CONTACT", payload);
        }
    }

    @Action(value = "ChatContactActions_SYNC_CONTACT")
    public void syncContact(LightBundle payload, ActionPromise promise) {
        // Refreshes the full own-address list, dropping any narrowing done by getMyTmailList or
        // setSelectParam.
        mMyTmailList = new TmailModuleRouter().getMyTemailList();
        payload.putValue("S_MY_TEMAIL_LIST", mMyTmailList);
        promise.resolve(payload);
    }

    @Action(value = "ChatContactActions_UPDATE_CONTACT")
    public void updateContact(LightBundle payload, ActionPromise promise) {
        // Requires A_CONTACT_BEAN and a card that parseVcard turns into a non-null result; both
        // are dereferenced directly.
        CdtpContact contact = (CdtpContact) payload.getValue("A_CONTACT_BEAN");
        String cardInfo = (String) payload.getValue("A_VCARD_INFO");
        CdtpVCardInfo vCardInfo = new ChatContactModuleRouter().parseVcard(cardInfo);
        // Only the first EMAIL entry is used, and only when non-empty. The N, PHOTO, TITLE and ORG
        // fields below follow the same rule, so empty card fields keep the contact's old values.
        if (vCardInfo.EMAIL != null && vCardInfo.EMAIL.size() > 0) {
            String email = vCardInfo.EMAIL.get(0).m_value;
            if (!TextUtils.isEmpty(email)) {
                contact.setTemail(email);
            }
        }
        if (vCardInfo.N != null) {
            if (!TextUtils.isEmpty(vCardInfo.N.m_value)) {
                contact.setName(vCardInfo.N.m_value);
            }
        }
        if (vCardInfo.PHOTO != null) {
            if (!TextUtils.isEmpty(vCardInfo.PHOTO.m_value)) {
                contact.setAvartar(vCardInfo.PHOTO.m_value);
            }
        }
        if (vCardInfo.TITLE != null) {
            if (!TextUtils.isEmpty(vCardInfo.TITLE.m_value)) {
                contact.setTitle(vCardInfo.TITLE.m_value);
            }
        }
        if (vCardInfo.ORG != null) {
            if (!TextUtils.isEmpty(vCardInfo.ORG.m_value)) {
                contact.setOrg(vCardInfo.ORG.m_value);
            }
        }
        // An explicit spell field in the card wins. Otherwise pinyin is recomputed from the name,
        // which may just have been replaced. With an empty name the old pinyin stays.
        if (vCardInfo.X_GARLATRO_SPELL != null && !TextUtils.isEmpty(vCardInfo.X_GARLATRO_SPELL.m_value)) {
            contact.setNamePinyin(vCardInfo.X_GARLATRO_SPELL.m_value);
        } else {
            if (!TextUtils.isEmpty(contact.getName()))
                contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(contact.getName()));
        }
        // The raw card text is kept on the contact before it is saved, and the payload is resolved
        // unchanged.
        contact.setCardContent(cardInfo);
        ContactManager.getInstance().updateContact(contact);
        promise.resolve(payload);
    }

    /**
     * Preselected contacts must pass three tests: not hidden, matching the search text, and
     * visible under the param. ContactTools.addSingleSearch adds those that pass.
     */
    private List<CdtpContact> searchSelectContact(String search) {
        List feeds = new ArrayList();
        List<CdtpContact> select = getSelectContactList();
        for (CdtpContact contact : select) {
            if (contact != null && !isHideContact(contact.getTemail())) {
                if (ContactTools.containsSearchContact(contact, search)) {
                    if (ContactHelper.getInstance().isShowContact(mSelectParam, contact)) {
                        ContactTools.addSingleSearch(feeds, contact, search);
                    }
                }
            }
        }
        return feeds;
    }

    @Action(value = "ChatContactActions_SEARCH_CONTACT")
    public void searchContact(LightBundle payload, ActionPromise promise) {
        String search = (String) payload.getValue("A_SEARCH");
        List feeds = new ArrayList();
        // The whole local search runs inside this runnable. search and feeds are captured from the
        // enclosing call and payload is filled inside it.
        TaskDispatcher.exec(new Runnable() {
            @Override
            public void run() {
                // Preselected matches come first in the results, then recent contacts, then
                // groups.
                List<CdtpContact> selectContactList = searchSelectContact(search);
                feeds.addAll(selectContactList);
                if (mSelectParam == null || mSelectParam.isShowContact()) {
                    // Walks mContactList once per own address and keeps only contacts owned by
                    // that address. Contacts whose own address is no longer in scope are dropped.
                    for (String tmail : mMyTmailList) {
                        for (CdtpContact contact : mContactList) {
                            if (contact != null && TextUtils.equals(contact.getMyTemail(), tmail)) {
                                if (!isHideContact(contact.getTemail())) {
                                    if (ContactTools.containsSearchContact(contact, search)) {
                                        if (ContactHelper.getInstance().isShowContact(mSelectParam, contact)) {
                                            ContactTools.addSingleSearch(feeds, contact, search);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Group search runs when there is no param, or when the param shows collaborations
                // or groups.
                if (mSelectParam == null || mSelectParam.isShowCollaboration() || mSelectParam.isShowGroup()) {
                    List<CdtpContact> groupContactList = searchGroupContact(search);
                    feeds.addAll(groupContactList);
                }
                payload.putValue("S_SEARCH_KEY", search);
                payload.putValue("S_SEARCH_DATA", feeds);
                // Local results always resolve, even when empty, under S_SEARCH_KEY and
                // S_SEARCH_DATA.
                promise.resolve(payload);
            }
        });
        // The web search resolves the same promise separately, writing the same keys into the same
        // payload. Callers can therefore receive two search results for one query.
        if (mHasWebSource && (mSelectParam == null || mSelectParam.isShowOrg())) {
            searchWebContact(payload, promise);
        }
    }

    /**
     * Queries the router once for each own address. Web contacts are filtered only by
     * isHideContact, not by isShowContact, and added through addFilterSearch; each kept contact
     * also gets its avatar synced.
     */
    public void searchWebContact(LightBundle payload, ActionPromise promise) {
        String search = (String) payload.getValue("A_SEARCH");
        List feeds = new ArrayList();
        TaskDispatcher.exec(new Runnable() {
            @Override
            public void run() {
                ChatContactModuleRouter chatContactModuleRouter = new ChatContactModuleRouter();
                for (String myTmail : mMyTmailList) {
                    List<CdtpContact> contactList = chatContactModuleRouter.searchWebContact(myTmail, search);
                    if (contactList != null) {
                        for (CdtpContact contact : contactList) {
                            if (!isHideContact(contact.getTemail())) {
                                ContactTools.addFilterSearch(feeds, contact, search);
                                ContactHelper.getInstance().syncContactAvatar(contact);
                            }
                        }
                    }
                }
                // Resolves only when something was found, so an empty web result never overwrites
                // the local results already delivered.
                if (feeds.size() > 0) {
                    payload.putValue("S_SEARCH_KEY", search);
                    payload.putValue("S_SEARCH_DATA", feeds);
                    promise.resolve(payload);
                }
            }
        });
    }

    private List<CdtpContact> searchGroupContact(String search) {
        List feeds = new ArrayList();
        // One query covers all own addresses at once. Each returned block carries its own list of
        // sub-items.
        List<CdtpAllTypeSearch> allTypeSearchList = NativeApiServices.SearchServer.jqueryGroupInfos(mMyTmailList, search);
        if (allTypeSearchList != null && allTypeSearchList.size() > 0) {
            for (CdtpAllTypeSearch allTypeSearch : allTypeSearchList) {
                List<CdtpAllTypeSearchSubItem> subItems = allTypeSearch.getrList();
                if (subItems != null && subItems.size() > 0) {
                    for (CdtpAllTypeSearchSubItem subItem : subItems) {
                        if (subItem.getObjData() != null) {
                            // Only sub-items with chat type 1, 4, 5 or 6 become contacts; all
                            // others are ignored.
                            if ((subItem.getObjData().getChatType() == 1) || (subItem.getObjData().getChatType() == 5)
                                    || (subItem.getObjData().getChatType() == 4) || (subItem.getObjData().getChatType() == 6)) {
                                CdtpContact contact = ConvertContactUtils.convertSearchSubItem2Contact(subItem);
                                if (contact != null && !isHideContact(contact.getTemail())) {
                                    // Type 2 is set before the visibility check, so isShowContact
                                    // sees the converted contact as that type.
                                    contact.setType(2);
                                    if (ContactHelper.getInstance().isShowContact(mSelectParam, contact)) {
                                        // Avatar and avatar type are looked up from the pair of
                                        // own address and group address, replacing whatever the
                                        // conversion set.
                                        String groupAvatar = Avatar.getGroupAvatar(contact.getMyTemail(), contact.getTemail());
                                        contact.setAvartar(groupAvatar);
                                        int avatarType = Avatar.getAvatarType(contact.getMyTemail(), contact.getTemail());
                                        contact.setAvatarType(avatarType);
                                        ContactTools.addSingleSearch(feeds, contact, search);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return feeds;
    }

    @Action(value = "ChatContactActions_CHECK_EXTERNAL_DATA")
    public void checkExternalData(LightBundle payload, ActionPromise promise) {
        // Marks each candidate checked if its address matches, in order: the recent feed, a group
        // chat of any own address, or a source contact of any own address. Once a candidate is
        // checked, later lists are skipped. For example, an address found only in a group list is
        // missed by the first loop, set by the second, and skips the third.
        List<CdtpContact> list = (List<CdtpContact>) payload.getValue("A_CHECK_LIST");
        if (list != null && list.size() > 0) {
            List chantList = new ArrayList();
            List contactList = new ArrayList();
            // The group and source lists are loaded for every own address on each call, and only
            // when there are candidates.
            for (Object tmail : mMyTmailList) {
                String str = (String) tmail;
                List<TNPGroupChat> groupList = ContactManager.getInstance().getMyGroupList(str);
                if (groupList != null && groupList.size() > 0) {
                    chantList.addAll(groupList);
                }

                List<CdtpContact> sourceList = ContactManager.getInstance().getSourceContactList(str, false);
                if (sourceList != null && sourceList.size() > 0) {
                    contactList.addAll(sourceList);
                }
            }
            for (CdtpContact contact : list) {
                if (mContactList != null && mContactList.size() > 0) {
                    for (CdtpContact data : mContactList) {
                        if (TextUtils.equals(contact.getTemail(), data.getTemail())) {
                            // Flags are only ever set to true, so a candidate that arrives checked
                            // stays checked.
                            contact.setChecked(true);
                            break;
                        }
                    }
                }
                if (chantList.size() > 0 && !contact.isChecked()) {
                    for (Object data : chantList) {
                        TNPGroupChat chat = (TNPGroupChat) data;
                        if (TextUtils.equals(contact.getTemail(), chat.getGroupTmail())) {
                            contact.setChecked(true);
                            break;
                        }
                    }
                }
                if (contactList.size() > 0 && !contact.isChecked()) {
                    for (Object data : contactList) {
                        CdtpContact cdtpContact = (CdtpContact) data;
                        if (TextUtils.equals(contact.getTemail(), cdtpContact.getTemail())) {
                            contact.setChecked(true);
                            break;
                        }
                    }
                }
            }
        }
        // The list is returned as given, with flags set in place. It is returned even when it was
        // null or empty.
        payload.putValue("S_EXTRA_CHECK", list);
        promise.resolve(payload);
    }

    @Action(value = "ChatContactActions_REGISTER_D_GROUP")
    public void registerDGroup(LightBundle payload, ActionPromise promise) {
    }

    @Action(value = "ChatContactActions_PARSE_CUSTOM_VIEW_DATA")
    public void parseCustomViewData(LightBundle payload, ActionPromise promise) {
        LogEx.i(TAG, "parseCustomViewData()");
        Activity activity = (Activity) payload.getValue("A_ACTIVITY");
        String myTmail = (String) payload.getValue("A_MY_TMAIL");
        // A_SELECT_TYPE is unboxed, so the payload must contain it.
        int selectType = (int) payload.getValue("A_SELECT_TYPE");
        // In select mode the param's own address overrides the one from the payload.
        if (selectType != 0 && mSelectParam != null) {
            myTmail = mSelectParam.getMyTmail();
        }
        List<ConfigGroupBean> parentBeans = ContactManager.getInstance().getContactConfigs();
        // With no cached configs, a config fetch is started with an empty callback and nothing is
        // resolved for this call.
        if (parentBeans == null || parentBeans.size() == 0) {
            LogEx.i(TAG, "parseCustomViewData()->getContactConfigs size:0");
            MessageModel.getInstance().getListAppConfig(new Resolve<TNPConfigCenterOutput>() {
                @Override
                public void call(TNPConfigCenterOutput tnpConfigCenterOutput) {
                }
            });
        } else {
            // Group entries are removed when the param hides groups, then config URLs are matched
            // to the chosen address.
            List<ExtraCustomParam> configBeans = getCustomBeansFromConfigs(parentBeans, selectType);
            if (mSelectParam != null && !mSelectParam.isShowGroup()) {
                ContactConfigModel.getInstance().removeConfigItemParms(configBeans, "CONTACT_GROUP_MYCONTACTS_GROUPCHAT");
            }
            ContactConfigModel.getInstance().matchConfigParamUrl(configBeans, myTmail);
            LogEx.i(TAG, "parseCustomViewData()->get friend and group data.");
            payload.putValue("A_MY_TMAIL", myTmail);
            payload.putValue("S_CUSTOM_VIEW_BEANS", configBeans);
            // First resolve delivers the base entries at once. The same list object is then
            // extended below and resolved a second time.
            promise.resolve(payload);
            if (selectType == 0) {
                List<ExtraCustomParam> newBeans = ContactHelper.getInstance().getNewFriendParams(activity, myTmail);
                LogEx.i(TAG, "parseCustomViewData()->getNewFriendParams size:" + (newBeans != null ? newBeans.size() : 0));
                // New-friend entries are placed at the front of the list.
                configBeans.addAll(0, newBeans);
                List<ExtraCustomParam> orgBeans = ContactHelper.getInstance().getSourceParams(activity, myTmail);
                LogEx.i(TAG, "parseCustomViewData()->getSourceParams size:" + (orgBeans != null ? orgBeans.size() : 0));
                ContactConfigModel.getInstance().addConfigItemParms(configBeans, orgBeans, "CONTACT_GROUP_COMPANY");
            } else {
                // In select mode, organisation entries are added only when the param exists and
                // shows organisations.
                if (mSelectParam != null && mSelectParam.isShowOrg()) {
                    List<ExtraCustomParam> orgBeans = ContactHelper.getInstance().selectSourceParams(activity, myTmail);
                    LogEx.i(TAG, "parseCustomViewData()->getSourceParams size:" + (orgBeans != null ? orgBeans.size() : 0));
                    ContactConfigModel.getInstance().addConfigItemParms(configBeans, orgBeans, "CONTACT_GROUP_COMPANY");
                }
            }
            // Runs on the final list, so organisation entries added above count toward
            // mHasWebSource. Invalid entries are then removed before the second resolve.
            checkWebSource(configBeans);
            removeInvalidChildItem(configBeans);
            LogEx.i(TAG, "parseCustomViewData()->get new friend and org data.");
            payload.putValue("A_MY_TMAIL", myTmail);
            payload.putValue("S_CUSTOM_VIEW_BEANS", configBeans);
            promise.resolve(payload);
        }
    }

    /**
     * removeConfigChild is applied to the passed groups before conversion. Browse mode drops only
     * the recent-contacts child. Select mode also drops the company child and keeps only the five
     * listed group ids.
     */
    public List<ExtraCustomParam> getCustomBeansFromConfigs(List<ConfigGroupBean> parentBeans, int selectType) {
        List<ExtraCustomParam> configBeans;
        if (selectType == 0) {
            ContactConfigModel.getInstance().removeConfigChild(parentBeans, "CONTACT_GROUP_RECENTCONTACTS");
            configBeans = ConvertContactUtils.convertConfig2CustomParam(parentBeans);
        } else {
            ContactConfigModel.getInstance().removeConfigChild(parentBeans, "CONTACT_GROUP_COMPANY", "CONTACT_GROUP_RECENTCONTACTS");
            parentBeans = ContactConfigModel.getInstance().getConfigGroupByIds(parentBeans,
                    "CONTACT_GROUP_COMPANY", "CONTACT_GROUP_MYCONTACTS", "CONTACT_GROUP_MYCONTACTS_FRIEND",
                    "CONTACT_GROUP_MYCONTACTS_GROUPCHAT", "CONTACT_GROUP_RECENTCONTACTS");
            configBeans = ConvertContactUtils.convertConfig2CustomParam(parentBeans);
        }
        return configBeans;
    }

    /**
     * Drops top-level entries of type 2 that have no open URL; nested items are not visited.
     */
    public void removeInvalidChildItem(List<ExtraCustomParam> beans) {
        if (beans != null && beans.size() > 0) {
            Iterator iterator = beans.iterator();
            while (iterator.hasNext()) {
                ExtraCustomParam param = (ExtraCustomParam) iterator.next();
                if ((param.getType() == 2) && TextUtils.isEmpty(param.getOpenUrl())) {
                    iterator.remove();
                    beans.remove(param);
                }
            }
        }
    }

    /**
     * Each non-empty param is parsed as a JSON list of ContactWebSource, and only the first
     * element of each list is checked. The first one with a non-empty sign key sets the flag and
     * ends the scan. Parse failures are printed and the scan moves on, so no valid source leaves
     * the flag unchanged.
     */
    public void checkWebSource(List<ExtraCustomParam> beans) {
        if (beans != null && beans.size() > 0) {
            for (ExtraCustomParam bean : beans) {
                if (!TextUtils.isEmpty(bean.getParam())) {
                    try {
                        List sourceList = JsonConversionUtil.fromJsonList(bean.getParam(), ContactWebSource.class);
                        if (sourceList != null && sourceList.size() > 0) {
                            ContactWebSource source = (ContactWebSource) sourceList.get(0);
                            if (!TextUtils.isEmpty(source.getSignKey())) {
                                mHasWebSource = true;
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Action(value = "ChatContactActions_OPEN_EXTRA_VIEW")
    public void openExtraView(LightBundle payload, ActionPromise promise) {
        final Activity activity = (Activity) payload.getValue("A_ACTIVITY");
        final String url = (String) payload.getValue("A_URL");
        // These int values are unboxed, so the payload must contain every one of them.
        int selectType = (int) payload.getValue("A_SELECT_TYPE");
        int selectedMode = (int) payload.getValue("A_SELECTED_MODE");
        List selectedList = (ArrayList) payload.getValue("A_SELECTED_LIST");
        List<CdtpContact> list = (List<CdtpContact>) payload.getValue("A_CHECK_LIST");
        int selectMaxCount = (int) payload.getValue("A_SELECT_MAX_COUNT");
        String operateUrl = (String) payload.getValue("A_OPERATE_URL");
        Object extraData = payload.getValue("A_EXTRA_DATA");
        // Everything the opened page needs, the activity included, travels in this map under fixed
        // keys.
        Map params = new HashMap();
        params.put("selectType", selectType);
        params.put("selectedMode", selectedMode);
        params.put("checkList", list);
        params.put("selectedList", selectedList);
        params.put("selectMaxCount", selectMaxCount);
        params.put("operateUrl", operateUrl);
        params.put("extraData", extraData);
        params.put("context", activity);
        // The router is opened on the UI thread. Its answer resolves the promise from inside the
        // callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AndroidRouter.open(url, params).call(new Resolve() {
                    @Override
                    public void call(Object o) {
                        // A Map answer yields the check and uncheck lists. Any other answer is
                        // passed through as S_EXTRA_POST.
                        if (o instanceof Map) {
                            Map map = (Map) o;
                            List<CdtpContact> check = (List<CdtpContact>) map.get("check");
                            List<CdtpContact> uncheck = (List<CdtpContact>) map.get("uncheck");
                            payload.putValue("S_EXTRA_CHECK", check);
                            payload.putValue("S_EXTRA_UNCHECK", uncheck);
                            promise.resolve(payload);
                        } else {
                            payload.putValue("S_EXTRA_POST", o);
                            promise.resolve(payload);
                        }
                    }
                }, new Reject() {
                    // A rejection is only logged and the promise is left unresolved.
                    @Override
                    public void call(Exception e) {
                        TLog.logI(TAG, "open extra view exception");
                    }
                });
            }
        });
    }

    /**
     * Only the select param is cleared. Contact lists, own addresses and the web-source flag
     * survive.
     */
    @Override
    public void cleanUp() {
        super.cleanUp();
        mSelectParam = null;
    }

    /**
     * Orders contacts by last time, newest first. A negative result puts the left contact first,
     * so the larger time leads: times 5 and 9 compare to 1, placing 9 before 5.
     */
    class SortByLastMsgTime implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            CdtpContact l = (CdtpContact) lhs;
            CdtpContact r = (CdtpContact) rhs;
            if (l.getLastTime() == r.getLastTime()) {
                return 0;
            } else if (l.getLastTime() < r.getLastTime()) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
