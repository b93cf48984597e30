/*
 * Handles a single-type search action. It reads the key and type from the payload, then queries
 * the native search service, or the homepage provider through the router, across the user's own
 * account list. It resolves the promise with the payload carrying the matches. Most types store
 * their list under one result key and resolve at the end of the method. The homepage type instead
 * returns early, resolves from router callbacks and stores its list under a separate key.
 */
package com.garlatro.search.searchbytype;

import android.text.TextUtils;

import com.garlatro.search.searchallcategories.SearchServiceResponse;
import com.garlatro.search.searchallcategories.TmailSearchBaseViewState;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpAllMiniElement;
import com.garlatro.service.entitys.CdtpAllTypeSearchSubItem;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.ActionPromise;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearcyByTypeViewState extends TmailSearchBaseViewState {
    public SearcyByTypeViewState() {
    }

    /**
     * The no-account reject and the homepage branch each return, so each path reaches only one
     * settle call written in this method.
     */
    @Action({"SearchByTypeAction_of_type_search"})
    public void singleChatSearch(LightBundle payload, ActionPromise promise){
        // Scratch list of contact categories, shared by the contact branches; each branch clears
        // it before filling so categories never carry over.
        List<String> contactTypes = new ArrayList<>();
        List<String> myTemailList = ContactManager.getInstance().getMyTemailList();
        // With no accounts there is nothing to search, so it rejects with code -1 before reading
        // anything from the payload.
        if (myTemailList == null || myTemailList.size() == 0) {
            promise.reject("SearchByTypeAction_return_search_result", -1, "错误信息");
            return;
        }

        String searchKey = (String)payload.getValue("SearchByTypeAction_search_key");
        // Unboxed directly, so the payload must hold an Integer under this key.
        int searchType = (Integer)payload.getValue("SearchByTypeAction_search_type");
        // The search source is read but not used
        ((Integer)payload.getValue("key_search_source")).intValue();
        List<CdtpAllTypeSearchSubItem> result = null;
        // These are separate ifs rather than else-if; with distinct type constants at most one of
        // them assigns result.
        if(searchType == FTSDataType_Session) {
            result = operationList(NativeApiServices.SearchServer.jquerySessionRecords(myTemailList, searchKey), FTSDataType_Session);
        }

        if(searchType == FTSDataType_Group) {
            result = operationList(NativeApiServices.SearchServer.jqueryGroupInfos(myTemailList, searchKey), FTSDataType_Group);
        }

        if(searchType == FTSDataType_Contact) {
            contactTypes.clear();
            contactTypes.add(CONTACT_TYPE_CONTACT);
            // Only regular contacts are queried here; matches from the phone book are added
            // afterwards.
            result = operationContactList(NativeApiServices.SearchServer.jnewQueryContact(myTemailList, searchKey, contactTypes), FTSDataType_Contact);
            List<CdtpAllMiniElement> phoneContacts = ContactManager.getInstance().jSearchContactPhone(searchKey);
            if(phoneContacts != null && phoneContacts.size() > 0) {
                // If the contact query returned null, the phone matches become the whole result
                // instead of being appended.
                if(result != null) {
                    result.addAll(this.packagePhoneList(phoneContacts));
                } else {
                    result = this.packagePhoneList(phoneContacts);
                }
            }
        }

        if(searchType == FTSDataType_File) {
            // Files are found through the relation query, with the file type passed as the filter.
            result = operationList(NativeApiServices.SearchServer.jqueryRelation(myTemailList, searchKey, FTSDataType_File), FTSDataType_File);
        }

        if(searchType == FTSDataType_App) {
            contactTypes.clear();
            contactTypes.add(CONTACT_TYPE_APP);
            contactTypes.add(CONTACT_TYPE_EMAIL);
            // App and email categories are asked for together in one contact query.
            result = operationContactList(NativeApiServices.SearchServer.jnewQueryContact(myTemailList, searchKey, contactTypes), FTSDataType_App);
        }

        if(searchType == FTSDataType_Homepage){
            HashMap values = new HashMap<>();
            values.put("keyWord", searchKey);
            // The homepage lookup answers through this callback; on both success and error it
            // resolves the payload as this search's result.
            AndroidRouter.open("toon://homeProvider/seachhomedata",values).call((String s) -> {
                if(!TextUtils.isEmpty(s)){
                    List<SearchServiceResponse.DocsBean> data = JsonConversionUtil.fromJsonList(s, SearchServiceResponse.DocsBean.class);
                    if(data != null && !data.isEmpty()){
                        List<SearchServiceResponse.DocsBean> paramsData = null;
                        // Keep at most three entries and flag the first one when more exist
                        if(data.size() > 3){
                            // subList is a view of the first three docs; with five docs, items 0–2
                            // are sent and item 0 is flagged as having more.
                            paramsData = data.subList(0,3);
                            paramsData.get(0).setMore(true);
                        }else{
                            // Three or fewer docs are copied whole and none is flagged.
                            paramsData = new ArrayList<>(data);
                        }
                        // Stored under the all-types homepage key, not the by-type result key; an
                        // empty or unparsable reply leaves it unset, yet the promise still
                        // resolves.
                        payload.putValue("TmailSearchAllTypesAction_search_homepage_result",paramsData);
                    }
                }
                promise.resolve("SearchByTypeAction_return_search_result", payload);
            }, new Reject() {
                @Override
                public void call(Exception e) {
                    promise.resolve("SearchByTypeAction_return_search_result", payload);
                }
            });
            // Returning here keeps the resolve at the end from also running for homepage searches.
            return;
        }

        // Stays null when no type matches.
        payload.putValue("SearchByTypeAction_search_result", result);
        promise.resolve("SearchByTypeAction_return_search_result", payload);
    }
}
