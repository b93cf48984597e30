/*
 * Holds the state of a contact picker that groups contacts by organization, and answers the
 * picker's UI actions. initData must run first, because it loads the selection mode, the
 * preselected and grayed lists, the maximum count and the promise tag. getSourceContact then loads
 * each org's contacts, drops hidden ones, marks preselected ones checked and resolves with the org
 * list, the map and the current selection. Clicks toggle contacts in mSelectContactList and record
 * deselected preselections in mUnCheckList. setSelectResult hands both lists to the router promise
 * found by the tag.
 */
package com.garlatro.contact.source;

import android.app.Activity;
import android.text.TextUtils;

import com.garlatro.contact.base.utils.ContactTools;
import com.garlatro.contact.common.OpenContactAssist;
import com.garlatro.contact.export.router.TmailModuleRouter;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpContact;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ContactSourceViewState extends AbstractViewState {

    private Activity mContext;
    private List<String> mDeptList;
    /**
     * Maps an org name to its contacts and is filled by getSourceContact; it is never cleared, so
     * a repeat call only overwrites the keys it loads again.
     */
    private Map<String, List<CdtpContact>> mContactMap = new HashMap<>();
    /**
     * In mode 0, isGraySelect matches against mSelectedList; in mode 1, isHideSelect does instead.
     */
    private int mSelectedMode;//  0:普通联系人模式,1:隐藏已选模式
    /**
     * Temails from A_GRAY_SELECT_LIST, which are locked as selected in mode 0 or removed from the
     * lists in mode 1.
     */
    private List<String> mSelectedList;
    /**
     * Upper bound on mSelectCount when adding in multi-select; zero or less disables the check.
     */
    private int mSelectMaxCount;
    /**
     * Starts as the check list size plus the grayed list size, then rises on each pick and falls
     * on each removal; for example, 2 checked plus 3 grayed gives 5, so with a maximum of 5 no new
     * pick is allowed.
     */
    private int mSelectCount = 0;
    /**
     * Current selection, built from check-list matches in getSourceContact and from clicks, and
     * sent as "check" by setSelectResult.
     */
    private List<CdtpContact> mSelectContactList = new ArrayList<>();
    private List<CdtpContact> mCheckList;
    /**
     * Preselected contacts the user deselected, sent as "uncheck"; an entry is dropped when the
     * same temail is picked again.
     */
    private List<CdtpContact> mUnCheckList = new ArrayList<>();
    private String mPromiseTag;
    private TmailModuleRouter tmailRouter = new TmailModuleRouter();
    private String mTemail;
    /**
     * 2 is multi-select, 1 is single select with an immediate result, and any other value opens
     * the contact card on click.
     */
    private int mSelectType = 0;

    @Action("ContactSourceActions_INIT_DATA")
    public void initData(LightBundle payload, ActionPromise promise) {
        // The (int) casts unbox, so a payload without A_SELECTED_MODE or A_SELECT_MAX_COUNT throws
        // NullPointerException.
        mContext = (Activity) payload.getValue("A_ACTIVITY");
        mSelectedMode = (int) payload.getValue("A_SELECTED_MODE");
        mCheckList = (List<CdtpContact>) payload.getValue("A_CHECK_LIST");
        mSelectedList = (List<String>) payload.getValue("A_GRAY_SELECT_LIST");
        mSelectMaxCount = (int) payload.getValue("A_SELECT_MAX_COUNT");
        mPromiseTag = (String) payload.getValue("A_PROMISE_TAG");
        // Counting both lists makes the maximum cover preselected and grayed entries as well; a
        // null list counts as zero.
        mSelectCount = (mCheckList == null ? 0 : mCheckList.size()) + (mSelectedList == null ? 0 : mSelectedList.size());
    }

    @Action("ContactSourceActions_GET_SOURCE_CONTACT")
    public void getSourceContact(LightBundle payload, ActionPromise promise) {
        mTemail = (String) payload.getValue("A_TEMAIL");
        mSelectType = (int) payload.getValue("A_SELECT_TYPE");
        // Replaces the check list stored by initData, and isPrevCheck reads this newer one.
        mCheckList = (List<CdtpContact>) payload.getValue("A_CHECK_LIST");
        mDeptList = ContactManager.getInstance().getContactOrgs(mTemail);
        // An account with no orgs rejects with the empty-data action instead of resolving.
        if (mDeptList != null && mDeptList.size() > 0) {
            for (String key : mDeptList) {
                List<CdtpContact> contactList = ContactManager.getInstance().getContactsByOrg(mTemail, key);
                // Hiding runs before checking, so a contact that will not be shown is never added
                // to the selection.
                filterHideContact(contactList);
                filterCheckContact(mCheckList, contactList);
                // Stores the list returned by ContactManager after it has been filtered in place.
                mContactMap.put(key, contactList);
            }
            payload.putValue("S_DEPT_LIST", mDeptList);
            payload.putValue("S_CONTACT_MAP", mContactMap);
            payload.putValue("S_SELECT_LIST", mSelectContactList);
            promise.resolve(payload);
        } else {
            promise.reject("ContactSourceActions_SHOW_EMPTY_DATA", -1, "");
        }
    }

    /**
     * 构建dept和联系人数据
     */
    private void buildDeptContact(List<CdtpContact> contactList) {
        if (mDeptList == null) {
            mDeptList = new ArrayList<>();
        }
        if (mContactMap == null) {
            mContactMap = new HashMap<>();
        }
        // Groups the visible contacts by getOrg; an org is appended to mDeptList the first time it
        // appears, and the list is sorted at the end even when nothing was added.
        if (contactList != null && contactList.size() > 0) {
            for (CdtpContact contacts : contactList) {
                if (!isHideSelect(contacts.getTemail())) {
                    List<CdtpContact> deptContacts = mContactMap.get(contacts.getOrg());
                    if (deptContacts == null) {
                        deptContacts = new ArrayList<>();
                        deptContacts.add(contacts);
                        mContactMap.put(contacts.getOrg(), deptContacts);
                        mDeptList.add(contacts.getOrg());
                    } else {
                        deptContacts.add(contacts);
                    }
                }
            }
        }
        ContactTools.sortDeptList(mDeptList);
    }

    private void filterHideContact(List<CdtpContact> contactList) {
        if (contactList != null && contactList.size() > 0) {
            // Removing through the iterator avoids ConcurrentModificationException; outside mode 1
            // nothing is removed.
            Iterator<CdtpContact> iterator = contactList.iterator();
            while (iterator.hasNext()) {
                CdtpContact cdtpContact = iterator.next();
                if (isHideSelect(cdtpContact.getTemail())) {
                    iterator.remove();
                }
            }
        }
    }

    private void filterCheckContact(List<CdtpContact> checkList, List<CdtpContact> cdtpContactList) {
        if (checkList != null && checkList.size() > 0 && cdtpContactList != null && cdtpContactList.size() > 0) {
            // For each checked contact, marks the first list entry with the same temail and adds
            // that list entry, not the check-list object, to the selection; break stops after the
            // first match.
            for (CdtpContact checkContact : checkList) {
                for (CdtpContact origiContact : cdtpContactList) {
                    if (TextUtils.equals(checkContact.getTemail(), origiContact.getTemail())) {
                        origiContact.setChecked(true);
                        mSelectContactList.add(origiContact);
                        break;
                    }
                }
            }
        }
    }

    public boolean isGraySelect(String temail) {
        // True only in mode 0, for a non-empty temail found in mSelectedList; onItemClick never
        // removes such a contact.
        if (!TextUtils.isEmpty(temail) && mSelectedMode == 0) {
            if (mSelectedList != null && mSelectedList.size() > 0) {
                for (String temails : mSelectedList) {
                    if (TextUtils.equals(temails, temail)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isHideSelect(String temail) {
        // Unlike isGraySelect, this does not reject an empty temail, so a null temail matches a
        // null entry through TextUtils.equals.
        if (mSelectedMode == 1) {
            if (mSelectedList != null && mSelectedList.size() > 0) {
                for (String temails : mSelectedList) {
                    if (TextUtils.equals(temails, temail)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isPrevCheck(String temail) {
        if (!TextUtils.isEmpty(temail) && mCheckList != null && mCheckList.size() > 0) {
            for (CdtpContact contact : mCheckList) {
                if (TextUtils.equals(contact.getTemail(), temail)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Action("ContactSourceActions_ON_ITEM_CLICK")
    public void onItemClick(LightBundle payload, ActionPromise promise) {
        CdtpContact contact = (CdtpContact) payload.getValue("A_CONTACT");
        boolean isSearch = (boolean) payload.getValue("A_IS_SEARCH");
        // A null contact returns without resolving or rejecting the promise.
        if(contact == null){
            return;
        }
        if (mSelectType == 2) {//是多选
            if (isExistSelect(contact)) {
                //不能移除灰色选中
                if (!isGraySelect(contact.getTemail())) {
                    // getSelectContact returns the stored entry with the same temail, so the
                    // removal works even when the clicked object is a different instance.
                    mSelectContactList.remove(getSelectContact(contact));
                    mSelectCount--;
                }
                // A deselected preselection is recorded once, so the caller can learn it was
                // unchecked.
                if(isPrevCheck(contact.getTemail()) && !mUnCheckList.contains(contact)){
                    mUnCheckList.add(contact);
                }
            } else {
                if (!isGraySelect(contact.getTemail())) {//排除灰色选择
                    // For example, with a maximum of 5 and a count of 5, the click rejects with
                    // the max-count action and leaves the selection unchanged.
                    if (mSelectMaxCount > 0 && mSelectCount >= mSelectMaxCount) {
                        promise.reject("ContactSourceActions_SHOW_SELECT_MAX_COUNT", -1, "");
                        return;
                    }
                    contact.setChecked(true);
                    mSelectContactList.add(contact);
                    mSelectCount++;
                    // Picking a contact again drops every uncheck record with its temail, so it is
                    // not reported as both checked and unchecked.
                    Iterator<CdtpContact> unCheckIterator = mUnCheckList.iterator();
                    while (unCheckIterator.hasNext()) {
                        if (TextUtils.equals(unCheckIterator.next().getTemail(), contact.getTemail())) {
                            unCheckIterator.remove();
                        }
                    }
                }
            }
            // A click on a grayed contact still resolves, with the list unchanged.
            payload.putValue("S_SELECT_LIST", mSelectContactList);
            payload.putValue("S_IS_SEARCH", isSearch);
            promise.resolve(payload);
        } else if (mSelectType == 1) {
            // Single select adds the contact and delivers the result at once.
            mSelectContactList.add(contact);
            setSelectResult(payload, promise);
        } else {
            OpenContactAssist.getInstance().openVcardReader(mContext, contact, 101);
        }
    }

    private boolean isExistSelect(CdtpContact contact) {
        if (mSelectContactList != null && mSelectContactList.size() > 0) {
            for (CdtpContact oriContact : mSelectContactList) {
                // Matches by temail, not by object identity.
                if (TextUtils.equals(oriContact.getTemail(), contact.getTemail())) {
                    return true;
                }
            }
        }
        return false;
    }

    private CdtpContact getSelectContact(CdtpContact contact) {
        if (mSelectContactList != null && mSelectContactList.size() > 0) {
            for (CdtpContact oriContact : mSelectContactList) {
                if (TextUtils.equals(oriContact.getTemail(), contact.getTemail())) {
                    return oriContact;
                }
            }
        }
        // Falls back to the argument itself when no stored entry matches.
        return contact;
    }

    @Action("ContactSourceActions_SEARCH_SOURCE_CONTACT")
    public void searchSourceContact(LightBundle payload, ActionPromise promise) {
        String temail = (String) payload.getValue("A_TEMAIL");
        String search = (String) payload.getValue("A_SEARCH");
        // An empty search resolves with a null result and no S_SEARCH value.
        if (TextUtils.isEmpty(search)) {
            payload.putValue("S_SEARCH_RESULT", null);
            promise.resolve(payload);
        } else {
            List<CdtpContact> searchResult = ContactManager.getInstance().searchContact(temail, search);
            // Results get the same hide filter as the org lists, but no check marking.
            filterHideContact(searchResult);
            payload.putValue("S_SEARCH_RESULT", searchResult);
            payload.putValue("S_SEARCH", search);
            promise.resolve(payload);
        }
    }

    @Action("ContactSourceActions_SET_UNCHECK_CONTACT")
    public void setUnCheckContact(LightBundle payload, ActionPromise promise) {
        List<CdtpContact> uncheckList = (List<CdtpContact>) payload.getValue("A_UNCHECK_LIST");
        if (mUnCheckList != null) {
            // The action promise is not resolved here.
            mUnCheckList.addAll(uncheckList);
        }
    }

    @Action("ContactSourceActions_SET_SELECT_RESULT")
    public void setSelectResult(LightBundle payload, ActionPromise promise) {
        // Nothing is sent when the tag is empty or no promise is registered under it; the action
        // promise passed in is never resolved.
        if (!TextUtils.isEmpty(mPromiseTag)) {
            VPromise vPromise = AndroidRouter.findPromiseByTag(mPromiseTag);
            if (vPromise != null) {
                Map<String, Object> data = new HashMap<>();
                data.put("check", mSelectContactList);
                data.put("uncheck", mUnCheckList);
                vPromise.resolve(data);
            }
        }
    }

    @Action("ContactSourceActions_OPEN_OPERATE_URL")
    public void openOperateUrl(LightBundle payload, ActionPromise promise) {
        Activity activity = (Activity) payload.getValue("A_ACTIVITY");
        String operateUrl = (String) payload.getValue("A_OPERATE_URL");
        CdtpContact cdtpContact = (CdtpContact) payload.getValue("A_CONTACT");
        String myTemail = (String) payload.getValue("A_MY_TEMAIL");
        Object extraData = payload.getValue("A_EXTRA_DATA");
        // Sends the clicked contact as a one-element JSON list; the action promise resolves only
        // when the router call resolves, and nothing happens when the URL is empty or the contact
        // is null.
        if (!TextUtils.isEmpty(operateUrl) && cdtpContact != null) {
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("activity", activity);
            objectMap.put("myTmail", myTemail);
            objectMap.put("selectContact", JsonConversionUtil.toJson(Arrays.asList(cdtpContact)));
            objectMap.put("extraData", extraData);
            AndroidRouter.open(operateUrl, objectMap).call(new Resolve() {
                @Override
                public void call(Object o) {
                    promise.resolve(payload);
                }
            }, new Reject() {
                @Override
                public void call(Exception e) {

                }
            });
        }
    }
}
