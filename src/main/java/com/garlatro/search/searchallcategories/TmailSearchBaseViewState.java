/*
 * Converts raw native search results into sub items ready for display, editing the result elements
 * in place. operationList retypes session, group and file items, fills avatars and parses file
 * JSON. operationContactList flattens contact beans into contact and app items, and
 * packagePhoneList wraps phone contacts as contact items. Session results are ordered newest first
 * with SortByLastMsgTime. The type codes and contact type strings held as fields are shared with
 * the subclass that groups these items.
 */
package com.garlatro.search.searchallcategories;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlatro.chat.utils.ChatUtils;
import com.garlatro.contact.base.utils.ContactTools;
import com.garlatro.global.Avatar;
import com.garlatro.service.entitys.CdtpAllFileType;
import com.garlatro.service.entitys.CdtpAllMiniElement;
import com.garlatro.service.entitys.CdtpAllTypeSearch;
import com.garlatro.service.entitys.CdtpAllTypeSearchSubItem;
import com.garlatro.service.entitys.CdtpContactSearchBean;
import com.garlatro.service.entitys.ItemInfoBean;
import com.tmail.common.archframework.avs.AbstractViewState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TmailSearchBaseViewState extends AbstractViewState {

    /**
     * Session through topic are single-bit codes. App (4000) and homepage (4001) lie outside that
     * series, so they cannot be combined as bits.
     */
    protected int FTSDataType_Session = 1;
    protected int FTSDataType_MsgText = 2;
    protected int FTSDataType_Group = 4;
    protected int FTSDataType_GMember = 8;
    protected int FTSDataType_Contact = 16;
    protected int FTSDataType_Card = 32;
    protected int FTSDataType_File = 64;
    protected int FTSDataType_EmlTitle = 128;
    protected int FTSDataType_Topic = 256;
    protected int FTSDataType_App = 4000;
    protected int FTSDataType_Homepage = 4001;

    /**
     * 16 | 64 = 80, contact plus file.
     */
    protected int alltype = FTSDataType_Contact | FTSDataType_File;

    /**
     * String forms of the element types that the native contact query takes. The numbers 1, 4 and
     * 5 match the element types checked in operationContactList.
     */
    protected String CONTACT_TYPE_CONTACT = "1";
    protected String CONTACT_TYPE_APP = "4";
    protected String CONTACT_TYPE_EMAIL = "5";

    /**
     * One Gson instance, reused to parse every file item's content.
     */
    private Gson gson = new Gson();


    /**
     * Returns null for null or empty input. Otherwise it returns a list that can still be empty
     * when every bean's list is empty, so callers check both cases.
     */
    public List<CdtpAllTypeSearchSubItem> operationList(List<CdtpAllTypeSearch> cdtpAllTypeSearches, int cdtpFtsDataType){
        if(cdtpAllTypeSearches == null || cdtpAllTypeSearches.size() == 0){
            return null;
        }
        List<CdtpAllTypeSearchSubItem> cdtpAllTypeSearchSubItems = new ArrayList<>();
        for (CdtpAllTypeSearch cdtpAllTypeSearch : cdtpAllTypeSearches) {
            List<CdtpAllTypeSearchSubItem> cmds = cdtpAllTypeSearch.getrList();
            if(cmds != null && cmds.size() > 0){
                for (CdtpAllTypeSearchSubItem cdtpAllTypeSearchSubItem : cmds) {
                    // A contact item whose element has type 4 or 5 is moved to the app group
                    // (4000).
                    if(cdtpAllTypeSearchSubItem.getType() == FTSDataType_Contact && cdtpAllTypeSearchSubItem.getObjData() != null &&
                            (cdtpAllTypeSearchSubItem.getObjData().getType() == 4 ||
                                    cdtpAllTypeSearchSubItem.getObjData().getType() == 5)) {
                        cdtpAllTypeSearchSubItem.setType(FTSDataType_App);
                    }
                    // Only in session searches are topic items (256) folded into the session
                    // group.
                    if(cdtpFtsDataType == FTSDataType_Session &&
                            cdtpAllTypeSearchSubItem.getType() == FTSDataType_Topic){
                        cdtpAllTypeSearchSubItem.setType(FTSDataType_Session);
                    }
                    // Single chat (chat type 0): the avatar comes from ChatUtils, and the first
                    // argument is true when the own and talker temails are equal. Nothing changes
                    // when it returns null.
                    if (cdtpAllTypeSearchSubItem.getObjData() != null && cdtpAllTypeSearchSubItem.getObjData().getChatType() == 0) {
                        CdtpAllMiniElement cdtpAllMiniElement = cdtpAllTypeSearchSubItem.getObjData();
                        ItemInfoBean itemInfoBean = ChatUtils.getAvatar(TextUtils.equals(cdtpAllMiniElement.getMyTemail(), cdtpAllMiniElement.getTalkerTemail()),0,
                                cdtpAllMiniElement.getMyTemail(),cdtpAllMiniElement.getTalkerTemail(),"","");
                        int avaterType = Avatar.getAvatarType(cdtpAllMiniElement.getMyTemail(),cdtpAllMiniElement.getTalkerTemail());
                        if(itemInfoBean != null){
                            cdtpAllMiniElement.setAvatarType(itemInfoBean.getAvatarType());
                            cdtpAllMiniElement.setAvatar(itemInfoBean.getAvatar());
                        }
                    }

                    // Chat types 1, 4, 5 and 6 get a group avatar and type. The key is the group
                    // temail, or the talker temail when the group temail is empty, or "" when both
                    // are empty.
                    if (cdtpAllTypeSearchSubItem.getObjData() != null && (cdtpAllTypeSearchSubItem.getObjData().getChatType() == 1
                            || cdtpAllTypeSearchSubItem.getObjData().getChatType() == 5
                            || cdtpAllTypeSearchSubItem.getObjData().getChatType() == 4
                            || cdtpAllTypeSearchSubItem.getObjData().getChatType() == 6)) {
                        CdtpAllMiniElement cdtpAllMiniElement = cdtpAllTypeSearchSubItem.getObjData();
                        String groupTemail = "";
                        if (!TextUtils.isEmpty(cdtpAllMiniElement.getGroupTemail())) {
                            groupTemail = cdtpAllMiniElement.getGroupTemail();

                        } else if (!TextUtils.isEmpty(cdtpAllMiniElement.getTalkerTemail())) {
                            groupTemail = cdtpAllMiniElement.getTalkerTemail();
                        }
                        String avatar = Avatar.getGroupAvatar(cdtpAllMiniElement.getMyTemail(), groupTemail);
                        int avaterType = Avatar.getAvatarType(cdtpAllMiniElement.getMyTemail(), groupTemail);
                        cdtpAllMiniElement.setAvatarType(avaterType);
                        cdtpAllMiniElement.setAvatar(avatar);
                    }

                    // File items hold JSON with escaped quotes. Removing every backslash turns
                    // content like {\"a\":1} into {"a":1} before Gson parses it. Malformed content
                    // makes Gson throw, which ends the whole call.
                    if(cdtpAllTypeSearchSubItem.getType() == FTSDataType_File && cdtpAllTypeSearchSubItem.getObjData() != null){
                        if(!TextUtils.isEmpty(cdtpAllTypeSearchSubItem.getObjData().getContent())) {
                            String replaceFile = cdtpAllTypeSearchSubItem.getObjData().getContent().replace("\\", "");
                            CdtpAllFileType cdtpAllFileType = gson.fromJson(replaceFile, new TypeToken<CdtpAllFileType>() {
                            }.getType());
                            if (cdtpAllFileType != null) {
                                cdtpAllTypeSearchSubItem.getObjData().setFileContent(cdtpAllFileType);
                            }
                        }
                    }
                    cdtpAllTypeSearchSubItems.add(cdtpAllTypeSearchSubItem);
                }
            }
        }
        // Only session results are reordered; every other type keeps the native order.
        if(cdtpAllTypeSearchSubItems.size() > 0 && cdtpFtsDataType == FTSDataType_Session){
            Collections.sort(cdtpAllTypeSearchSubItems, new SortByLastMsgTime());
        }
        return cdtpAllTypeSearchSubItems;
    }

    /**
     * Returns null for empty input. Otherwise each element is flagged as a phone contact and
     * wrapped as a contact-type item.
     */
    public List<CdtpAllTypeSearchSubItem> packagePhoneList(List<CdtpAllMiniElement> cdtpAllMiniElements){

        if(cdtpAllMiniElements == null || cdtpAllMiniElements.size() == 0){
            return null;
        }

        List<CdtpAllTypeSearchSubItem> cdtpAllTypeSearchSubItems = new ArrayList<>();
        if(cdtpAllMiniElements != null && cdtpAllMiniElements.size() > 0){
            for (int i = 0; i < cdtpAllMiniElements.size(); i++) {
                CdtpAllMiniElement cdtpAllMiniElement = cdtpAllMiniElements.get(i);
                CdtpAllTypeSearchSubItem cdtpAllTypeSearchSubItem = new CdtpAllTypeSearchSubItem();
                cdtpAllMiniElement.setPhoneContact(true);
                cdtpAllTypeSearchSubItem.setType(FTSDataType_Contact);
                cdtpAllTypeSearchSubItem.setObjData(cdtpAllMiniElement);
                cdtpAllTypeSearchSubItems.add(cdtpAllTypeSearchSubItem);
            }
        }
        return cdtpAllTypeSearchSubItems;
    }

    /**
     * Sorts newest first: for last message times 5 and 9, compare returns 1, so the item with 9
     * comes first. It returns -1 whenever either side has no element.
     */
    class SortByLastMsgTime implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            CdtpAllTypeSearchSubItem a = (CdtpAllTypeSearchSubItem)o1;
            CdtpAllTypeSearchSubItem b = (CdtpAllTypeSearchSubItem)o2;
            if(a.getObjData() == null || b.getObjData() == null){
                return -1;
            }
            if ( a.getObjData().getLastMsgTime() == b.getObjData().getLastMsgTime()){
                return 0;}
            else
            if ( a.getObjData().getLastMsgTime() < b.getObjData().getLastMsgTime()) {
                return 1;}
            else
            { return -1;}
        }
    }

    /**
     * Flattens every result list of every bean. Element type 1 becomes a contact item and types 4
     * and 5 become app items; other types keep the item's default type. An avatar is filled only
     * when none is set and both temails are present. An address found again under the same own
     * temail and type is listed once.
     */
    public List<CdtpAllTypeSearchSubItem> operationContactList(List<CdtpContactSearchBean> cdtpContactSearchBeans, int cdtpFtsDataType){
        // Returns null for null or empty input. Beans without sub type maps and entries without
        // result lists are skipped.
        if(cdtpContactSearchBeans == null || cdtpContactSearchBeans.size() == 0){
            return null;
        }
        // Same repeat tracking as in the subclass. The resulting record is handed to
        // ContactTools.addSortSearchItem.
        StringBuilder multipulSearch = new StringBuilder();
        int searchNum = 0;
        StringBuilder allSearchContact = new StringBuilder();

        List<CdtpAllTypeSearchSubItem> cdtpAllTypeSearchSubItems = new ArrayList<>();
        for (CdtpContactSearchBean cdtpContactSearchBean : cdtpContactSearchBeans) {
            List<CdtpContactSearchBean.SubTypeMapBean> subTypeMap = cdtpContactSearchBean.getSubTypeMap();
            if(subTypeMap == null || subTypeMap.size() == 0){
                continue;
            }
            for (CdtpContactSearchBean.SubTypeMapBean subTypeMapBean : subTypeMap) {
                List<CdtpAllMiniElement> rList = subTypeMapBean.getRList();
                if(rList == null || rList.isEmpty()){
                    continue;
                }
                int rListSize = rList.size();
                for (int i = 0; i < rListSize; i++) {
                    CdtpAllMiniElement cdtpAllMiniElement = rList.get(i);
                    CdtpAllTypeSearchSubItem cdtpAllTypeSearchSubItem = new CdtpAllTypeSearchSubItem();
                    if(cdtpAllMiniElement.getType() == 1){
                        // For contacts the avatar type is always recomputed, while the avatar
                        // itself is kept if already set.
                        int avaterType = Avatar.getAvatarType(cdtpAllMiniElement.getMyTemail(), cdtpAllMiniElement.getTemail());
                        cdtpAllMiniElement.setAvatarType(avaterType);
                        if(TextUtils.isEmpty(cdtpAllMiniElement.getAvatar()) && !TextUtils.isEmpty(cdtpAllMiniElement.getMyTemail()) && !TextUtils.isEmpty(cdtpAllMiniElement.getTemail())){
                            String avatar = Avatar.getSingleTalkerAvatar(cdtpAllMiniElement.getMyTemail(), cdtpAllMiniElement.getTemail());
                            cdtpAllMiniElement.setAvatar(avatar);
                        }
                        cdtpAllTypeSearchSubItem.setType(FTSDataType_Contact);
                    }else if(cdtpAllMiniElement.getType() == 4 || cdtpAllMiniElement.getType() == 5){
                        if(TextUtils.isEmpty(cdtpAllMiniElement.getAvatar()) && !TextUtils.isEmpty(cdtpAllMiniElement.getMyTemail()) && !TextUtils.isEmpty(cdtpAllMiniElement.getTemail())) {
                            String avatar = Avatar.getSingleTalkerAvatar(cdtpAllMiniElement.getMyTemail(), cdtpAllMiniElement.getTemail());
                            cdtpAllMiniElement.setAvatar(avatar);
                        }
                        cdtpAllTypeSearchSubItem.setType(FTSDataType_App);
                    }
                    String temail = cdtpAllMiniElement.getTemail();
                    String multipuleSearchStr = allSearchContact.toString();
                    // Records a temail equal to, or contained in, one seen earlier. The reset
                    // after each hit means that in a run of three identical temails only the
                    // second is recorded.
                    if (multipuleSearchStr.contains(temail) && searchNum == 0) {
                        multipulSearch.append(temail);
                        if (searchNum == 0) {
                            searchNum = searchNum + 1;
                        }
                    } else {
                        searchNum = 0;
                    }
                    allSearchContact.append(temail).append(",");
                    cdtpAllTypeSearchSubItem.setObjData(cdtpAllMiniElement);
                    cdtpAllTypeSearchSubItems.add(cdtpAllTypeSearchSubItem);
                }
            }
        }
        if(cdtpAllTypeSearchSubItems.size() > 0){
            ArrayList<CdtpAllTypeSearchSubItem> cdtpAllTypeSearchSubItemArrayList = new ArrayList<>();
            for (CdtpAllTypeSearchSubItem allTypeSearchSubItem : cdtpAllTypeSearchSubItems) {
                // The flat list is rebuilt item by item through ContactTools.addSortSearchItem,
                // together with the repeat record, and the rebuilt list replaces it.
                ContactTools.addSortSearchItem(cdtpAllTypeSearchSubItemArrayList, allTypeSearchSubItem, multipulSearch);
            }
            cdtpAllTypeSearchSubItems = cdtpAllTypeSearchSubItemArrayList;
            // The subclass passes FTSDataType_Contact, so contact results are not reordered there.
            if(cdtpFtsDataType == FTSDataType_Session){
                Collections.sort(cdtpAllTypeSearchSubItems, new SortByLastMsgTime());
            }
        }

        return cdtpAllTypeSearchSubItems;
    }
}
