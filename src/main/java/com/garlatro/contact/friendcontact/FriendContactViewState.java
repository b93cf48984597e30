/*
 * Handles contact-picker actions, each dispatched by its action name, for a view that lists,
 * searches and selects contacts. GET_CONTACT_LIST rebuilds mContactList from the preselected
 * contacts plus the contacts of each of the user's own addresses, then sorts it by pinyin.
 * ADD_NEW_CONTACT appends to that list, and local search scans a copy of it. mSelectParam is set
 * by SET_SELECT_PARAM or GET_CONTACT_LIST and drives every filter: hiding, showing, and whether
 * org and web search run. mMyTmailList is replaced by GET_CONTACT_LIST and SYNC_CONTACT, then read
 * by both searches and echoed by UPDATE_CONTACT.
 */
package com.garlatro.contact.friendcontact;

import android.app.Activity;
import android.text.TextUtils;

import com.garlatro.contact.base.utils.ContactHelper;
import com.garlatro.contact.base.utils.ContactTools;
import com.garlatro.contact.base.utils.PinyinUtils;
import com.garlatro.contact.bean.SelectContactParam;
import com.garlatro.contact.export.router.ChatContactModuleRouter;
import com.garlatro.contact.export.router.TmailModuleRouter;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.entitys.CdtpVCardInfo;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;
import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.AbstractViewState;
import com.tmail.common.archframework.avs.ActionPromise;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendContactViewState extends AbstractViewState {
    /**
     * Reused across loads: GET_CONTACT_LIST clears and refills this same instance, and it is the
     * object handed back under S_CONTACT_FEEDS.
     */
    private List<CdtpContact> mContactList = new ArrayList<>();
    /**
     * Holds either a one-element immutable list or whatever the tmail router returns, depending on
     * the last caller.
     */
    private List<String> mMyTmailList = new ArrayList<>();
    private SelectContactParam mSelectParam;
    /**
     * searchContact starts the web search only while this is true; it starts out false.
     */
    private boolean mHasWebSource = false;

    @Action(value = "FriendContactAction_SET_SELECT_PARAM")
    public void setSelectParam(LightBundle payload, final ActionPromise promise) {
        // Nothing is sent back here; later actions read the stored param for their filtering.
        mSelectParam = (SelectContactParam) payload.getValue("A_SELECT_PARAM");
    }

    @Action(value = "FriendContactAction_ADD_NEW_CONTACT")
    public void addNewContact(LightBundle payload, final ActionPromise promise) {
        CdtpContact contact = (CdtpContact) payload.getValue("A_NEW_CONTACT");
        // The payload must carry a contact; blacklisted contacts are dropped before any other
        // check.
        if (contact.getBlackStatus()) {
            return;
        }

        if (isHideContact(contact.getTemail())) {
            return;
        }

        // Pinyin is computed only when it is missing, so a spelling that is already set is kept.
        if (TextUtils.isEmpty(contact.getNamePinyin())) {
            contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(contact.getName()));
        }
        // No re-sort follows, so the new entry stays wherever addMultiContact2 put it until the
        // next GET_CONTACT_LIST.
        if (ContactHelper.getInstance().isShowContact(mSelectParam, contact)) {
            ContactTools.addMultiContact2(mContactList, contact);
            ContactHelper.getInstance().syncContactAvatar(contact);
        }
    }

    /**
     * A non-empty address narrows the list to that one address, for example "a@x" gives ["a@x"];
     * otherwise every own address comes from the router. The field is overwritten as well, and
     * getContactList loops over the field, which is the same object as the return value.
     */
    private List getMyTmailList(String myTmail) {
        if (!TextUtils.isEmpty(myTmail)) {
            mMyTmailList = Collections.singletonList(myTmail);
        } else {
            mMyTmailList = new TmailModuleRouter().getMyTemailList();
        }
        return mMyTmailList;
    }

    @Action(value = "FriendContactAction_GET_CONTACT_LIST")
    public void getContactList(LightBundle payload, final ActionPromise promise) {
        // The param is replaced on every load, so all later filtering follows the most recent load
        // request.
        mSelectParam = (SelectContactParam) payload.getValue("A_SELECT_PARAM");
        List<String> myTemailList = getMyTmailList((String) payload.getValue("A_MY_TMAIL"));

        // Preselected contacts go in first. addAll copies their elements, so mContactList stays a
        // separate list from the param's own list.
        mContactList.clear();
        mContactList.addAll(getSelectContactList());
        // Own contacts load only when at least one own address exists and the param is absent or
        // allows contacts. Otherwise the result holds just the preselected contacts.
        if (myTemailList != null && myTemailList.size() > 0 && (mSelectParam == null || mSelectParam.isShowContact())) {
            List<CdtpContact> list;
            for (String myTmail : mMyTmailList) {
                list = ContactManager.getInstance().getContactList(myTmail, false, false);
                if (list != null && list.size() > 0) {
                    for (CdtpContact contact : list) {
                        if (contact.getBlackStatus()) {
                            continue;
                        }

                        if (isHideContact(contact.getTemail())) {
                            continue;
                        }

                        if (TextUtils.isEmpty(contact.getNamePinyin())) {
                            contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(contact.getName()));
                        }
                        if (ContactHelper.getInstance().isShowContact(mSelectParam, contact) && contact.getType() != 5 && contact.getStatus() != 0 && contact.getStatus() != 4096) {
                            ContactTools.addMultiContact2(mContactList, contact);
                            ContactHelper.getInstance().syncContactAvatar(contact);
                        }
                    }
                }
            }
        }
        // The sort runs once, after both sources are merged, so preselected and loaded contacts
        // end up interleaved by pinyin.
        ContactTools.sortContactByPinyin(mContactList);
        payload.putValue("S_CONTACT_FEEDS", mContactList);
        promise.resolve(payload);
    }

    @Action(value = "FriendContactAction_SYNC_CONTACT")
    public void syncContact(LightBundle payload, final ActionPromise promise) {
        // Refreshes the own-address list without reloading any contacts; later searches iterate
        // this new list.
        mMyTmailList = new TmailModuleRouter().getMyTemailList();
        payload.putValue("S_MY_TEMAIL_LIST", mMyTmailList);
        promise.resolve(payload);
    }

    @Action(value = "FriendContactAction_UPDATE_CONTACT")
    public void updateContact(LightBundle payload, final ActionPromise promise) {
        CdtpContact contact = (CdtpContact) payload.getValue("A_CONTACT_BEAN");
        String vcardInfo = (String) payload.getValue("A_VCARD_INFO");
        // Each vCard field overrides the contact only when it is present and non-empty. For
        // example, a card with N but no PHOTO renames the contact and keeps its old avatar.
        CdtpVCardInfo cdtpVcardInfo = new ChatContactModuleRouter().parseVcard(vcardInfo);
        if (cdtpVcardInfo.EMAIL != null && cdtpVcardInfo.EMAIL.size() > 0) {
            // Only the first email entry of the card is used as the address.
            String tmail = cdtpVcardInfo.EMAIL.get(0).m_value;
            if (!TextUtils.isEmpty(tmail)) {
                contact.setTemail(tmail);
            }
        }
        if (cdtpVcardInfo.N != null && !TextUtils.isEmpty(cdtpVcardInfo.N.m_value)) {
            contact.setName(cdtpVcardInfo.N.m_value);
        }
        if (cdtpVcardInfo.PHOTO != null && !TextUtils.isEmpty(cdtpVcardInfo.PHOTO.m_value)) {
            contact.setAvartar(cdtpVcardInfo.PHOTO.m_value);
        }
        if (cdtpVcardInfo.TITLE != null && !TextUtils.isEmpty(cdtpVcardInfo.TITLE.m_value)) {
            contact.setTitle(cdtpVcardInfo.TITLE.m_value);
        }

        if (cdtpVcardInfo.ORG != null && !TextUtils.isEmpty(cdtpVcardInfo.ORG.m_value)) {
            contact.setOrg(cdtpVcardInfo.ORG.m_value);
        }

        // A spelling carried in the card wins. Otherwise pinyin is recomputed from the name, which
        // may have just been replaced. When both the spelling and the name are empty, the old
        // pinyin stays.
        if (cdtpVcardInfo.X_GARLATRO_SPELL != null && !TextUtils.isEmpty(cdtpVcardInfo.X_GARLATRO_SPELL.m_value)) {
            contact.setNamePinyin(cdtpVcardInfo.X_GARLATRO_SPELL.m_value);
        } else {
            if (!TextUtils.isEmpty(contact.getName())) {
                contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(contact.getName()));
            }
        }
        // The raw card string is stored on the contact before ContactManager persists it.
        contact.setCardContent(vcardInfo);
        ContactManager.getInstance().updateContact(contact);

        payload.putValue("S_MY_TEMAIL_LIST", mMyTmailList);
        promise.resolve(payload);
    }

    /**
     * Matches the query against the preselected contacts only, skipping null and hidden entries.
     * Unlike the list load, it does not check blacklist status here.
     */
    private List<CdtpContact> searchSelectContact(String filterValue) {
        List<CdtpContact> result = new ArrayList<>();
        List<CdtpContact> selectList = getSelectContactList();
        for (CdtpContact contact : selectList) {
            if (contact == null) {
                continue;
            }

            if (isHideContact(contact.getTemail())) {
                continue;
            }
            if (ContactTools.containsSearchContact(contact, filterValue) && ContactHelper.getInstance().isShowContact(mSelectParam, contact)) {
                ContactTools.addSingleSearch(result, contact, filterValue);
            }
        }
        return result;
    }

    @Action(value = "FriendContactAction_SEARCH_CONTACT")
    public void searchContact(final LightBundle payload, final ActionPromise promise) {
        final String searchValue = (String) payload.getValue("A_SEARCH");
        final List<Object> feeds = new ArrayList<>();
        // The field reference and a copy of the contact list are taken on the calling thread. A
        // reload that clears mContactList while the task runs therefore does not change what is
        // iterated. mSelectParam, by contrast, is read live inside the task.
        final List<String> myTmailList = mMyTmailList;
        final List<CdtpContact> contactListCopy = new ArrayList<>(mContactList);
        TaskDispatcher.exec(new Runnable() {
            @Override
            public void run() {
                feeds.addAll(searchSelectContact(searchValue));

                // The outer loop over own addresses, combined with the getMyTemail match, groups
                // the results by own address in list order. A contact whose own address is not in
                // the list is never returned.
                if (mSelectParam == null || mSelectParam.isShowContact()) {
                    for (String myTmail : myTmailList) {
                        for (CdtpContact contact : contactListCopy) {
                            if (contact == null) {
                                continue;
                            }
                            if (TextUtils.equals(contact.getMyTemail(), myTmail) &&
                                    !isHideContact(contact.getTemail()) &&
                                    ContactTools.containsSearchContact(contact, searchValue) &&
                                    ContactHelper.getInstance().isShowContact(mSelectParam, contact)) {
                                ContactTools.addMultiSearch(feeds, contact, searchValue);
                            }
                        }
                    }
                }

                payload.putValue("S_SEARCH_KEY", searchValue);
                payload.putValue("S_SEARCH_DATA", feeds);
                promise.resolve(payload);
            }
        });

        // The web search runs as a separate task. It writes the same payload keys and resolves the
        // same promise as the local search, in whatever order the dispatcher finishes them.
        if (mHasWebSource && (mSelectParam == null || mSelectParam.isShowOrg())) {
            searchWebContact(payload, promise);
        }
    }

    public void searchWebContact(final LightBundle payload, final ActionPromise promise) {
        final String searchValue = (String) payload.getValue("A_SEARCH");
        final List<Object> feeds = new ArrayList<>();
        TaskDispatcher.exec(new Runnable() {
            @Override
            public void run() {
                ChatContactModuleRouter contactModule = new ChatContactModuleRouter();
                List<CdtpContact> contactList;
                // Reads the field at run time rather than taking a snapshot, so an address list
                // refreshed before the task runs is the one searched.
                for (String myTmail : mMyTmailList) {
                    contactList = contactModule.searchWebContact(myTmail, searchValue);
                    if (contactList != null) {
                        for (CdtpContact contact : contactList) {
                            if (isHideContact(contact.getTemail())) {
                                continue;
                            }
                            ContactTools.addFilterSearch(feeds, contact, searchValue);
                            ContactHelper.getInstance().syncContactAvatar(contact);
                        }
                    }
                }
                // Resolves only when the web search found something. An empty web result sends
                // nothing, so the local result stays in place.
                if (feeds.size() > 0) {
                    payload.putValue("S_SEARCH_KEY", searchValue);
                    payload.putValue("S_SEARCH_DATA", feeds);
                    promise.resolve(payload);
                }
            }
        });
    }

    @Action(value = "FriendContactAction_SET_SELECT_RESULT")
    public void setSelectResult(LightBundle payload, final ActionPromise promise) {
        List<CdtpContact> diffCheckedList = (List<CdtpContact>) payload.getValue("A_CHECK_LIST");
        List<CdtpContact> diffUnCheckedList = (List<CdtpContact>) payload.getValue("A_UNCHECK_LIST");
        String promiseTag = (String) payload.getValue("A_PROMISE_TAG");

        // The tag looks up a VPromise held by AndroidRouter. With no tag, or with no promise found
        // for it, nothing happens, and the action's own promise is not used at all.
        if (!TextUtils.isEmpty(promiseTag)) {
            VPromise vPromise = AndroidRouter.findPromiseByTag(promiseTag);
            if (null != vPromise) {
                Map<String, List<CdtpContact>> selectResult = new HashMap<>();
                // Both diff lists are passed through unchanged, under the keys "check" and
                // "uncheck"; either may be null if the payload lacked it.
                selectResult.put("check", diffCheckedList);
                selectResult.put("uncheck", diffUnCheckedList);
                vPromise.resolve(selectResult);
            }
        }
    }

    @Action(value = "FriendContactAction_OPEN_OPERATE_URL")
    public void openOperateUrl(final LightBundle payload, final ActionPromise promise) {
        Activity activity = (Activity) payload.getValue("A_ACTIVITY");
        String url = (String) payload.getValue("A_OPERATE_URL");
        CdtpContact card = (CdtpContact) payload.getValue("A_CONTACT_BEAN");
        String myTmail = (String) payload.getValue("A_MY_TMAIL");
        Object extraData = payload.getValue("A_EXTRA_DATA");
        // Both a url and a contact are required; without them the call returns without opening
        // anything or resolving.
        if (!TextUtils.isEmpty(url) && card != null) {
            final Map<String, Object> params = new HashMap<>();
            params.put("activity", activity);
            params.put("myTmail", myTmail);
            // The contact is serialized to JSON as a one-element array.
            params.put("selectContact", JsonConversionUtil.toJson(Arrays.asList(card)));
            params.put("extraData", extraData);
            // On success the original payload is resolved back to the caller; a rejection leaves
            // the promise unresolved.
            AndroidRouter.open(url, params).call(new Resolve() {
                @Override
                public void call(Object result) {
                    promise.resolve(payload);
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {

                }
            });
        }
    }

    /**
     * 判断是否影藏联系人
     */
    private boolean isHideContact(String temail) {
        // Hiding applies only in selected mode 1, where the param's selected list is read as
        // address strings. Matching is exact through TextUtils.equals, so a null entry matches a
        // null address.
        if (mSelectParam != null
                && mSelectParam.getSelectedMode() == 1) {
            List<String> hideContactList = (List<String>) mSelectParam.getSelectedList();
            if (hideContactList != null && hideContactList.size() > 0) {
                for (String hideTemail : hideContactList) {
                    if (TextUtils.equals(hideTemail, temail)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 已选择联系人
     */
    private List<CdtpContact> getSelectContactList() {
        // The instanceof test also rules out null. Only the first element's type is checked before
        // every element is cast.
        if (mSelectParam != null && mSelectParam.getContactList() instanceof List) {
            List<CdtpContact> selectContactList = (List<CdtpContact>) mSelectParam.getContactList();
            if (selectContactList != null && selectContactList.size() > 0 && selectContactList.get(0) instanceof CdtpContact) {
                CdtpContact contact;
                for (Object o : selectContactList) {
                    contact = (CdtpContact) o;
                    // Pinyin is filled in place on the param's own contact objects, so later calls
                    // find it already set.
                    if (TextUtils.isEmpty(contact.getNamePinyin())) {
                        contact.setNamePinyin(PinyinUtils.getIntance().getPinyin(contact.getName()));
                    }
                }
                // Returns the param's list itself, not a copy; callers read it or copy from it.
                return selectContactList;
            }
        }

        // A new empty list is returned when there is no param, the list is empty, or its first
        // element is not a contact.
        return new ArrayList<>();
    }

    @Override
    public void cleanUp() {
        super.cleanUp();
        // Only the select param is cleared; the contact list and the address list keep their
        // contents.
        mSelectParam = null;
    }
}
