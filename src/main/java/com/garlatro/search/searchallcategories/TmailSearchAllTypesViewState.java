/*
 * Runs the combined search behind one action. It queries contacts, phone contacts, sessions,
 * groups and files for the user's own temails, groups the resulting items by type in map, then
 * flattens them into totalList, keeping at most three items per type. The first item added for
 * each type is flagged first, and the first item of a cut group is flagged as having more. Both
 * collections are cleared and refilled on each call, and the payload gets these same objects, so a
 * later call empties what an earlier payload refers to. For source 3 the promise waits for an
 * extra homepage lookup through the router, and it resolves whether that lookup succeeds or fails.
 */
package com.garlatro.search.searchallcategories;

import com.garlatro.card.utils.CardUtils;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpAllMiniElement;
import com.garlatro.service.entitys.CdtpAllTypeSearch;
import com.garlatro.service.entitys.CdtpAllTypeSearchSubItem;
import com.garlatro.service.entitys.CdtpContactSearchBean;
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
import java.util.Map;

public class TmailSearchAllTypesViewState extends TmailSearchBaseViewState {

    /**
     * Keyed by item type (the FTSDataType_* values). Each list keeps arrival order and its first
     * element carries the first flag; a list is only created together with its first item, so no
     * list in it is empty.
     */
    private Map<Integer,List<CdtpAllTypeSearchSubItem>> map = new HashMap<>();
    /**
     * Display-ordered flat view of map, rebuilt by SortSearchData.
     */
    private List<CdtpAllTypeSearchSubItem> totalList = new ArrayList<>();

    /**
     * Sources 1, 2 and 3 run every query. Any other source skips them and resolves with an empty
     * map and list.
     */
    @Action("TmailSearchAllTypesAction_search_all_types_action")
    public void singleChatSearch(final LightBundle payload, final ActionPromise promise){

        //key : TmailSearchAllTypesAction_search_key
        List<String> myTemailList = ContactManager.getInstance().getMyTemailList();
        // Without an own temail nothing can be queried, so the promise is rejected with code -1
        // and no payload values are set.
        if (myTemailList == null || myTemailList.size() == 0) {
            promise.reject("TmailSearchAllTypesAction_search_all_types_result", -1, "错误信息");
            return;
        }
        if (map == null) {
            map = new HashMap<>();
        }
        // Clearing drops the groups from the previous search so they do not mix with these
        // results.
        map.clear();
        String word = (String) payload.getValue("TmailSearchAllTypesAction_search_key");
        // Defaults to 1 when the payload has no source, so a missing value still searches.
        int searchSource = payload.getInt("key_search_source", 1);
        if (searchSource == 1 || searchSource == 3 || searchSource == 2) {
            List<String> types = new ArrayList<>();
            types.add(CONTACT_TYPE_CONTACT);
            types.add(CONTACT_TYPE_APP);
            types.add(CONTACT_TYPE_EMAIL);

            // The native contact query is limited to the type codes "1", "4" and "5", which
            // operationContactList maps to contact and app items.
            List<CdtpContactSearchBean> cdtpAllTypeSearchItem = NativeApiServices.SearchServer.jnewQueryContact(myTemailList, word, types);
            operationContactListOfMap(cdtpAllTypeSearchItem, FTSDataType_Contact);

            // Phone contacts are added after the native contacts. If any contact was found, they
            // are appended behind those items and do not get the first flag.
            List<CdtpAllMiniElement> cdtpAllMiniElements = ContactManager.getInstance().jSearchContactPhone(word);
            packagePhoneListOfMap(cdtpAllMiniElements);

            // operationList sorts session results newest first by last message time.
            List<CdtpAllTypeSearch> jquerySessionRecords = NativeApiServices.SearchServer.jquerySessionRecords(myTemailList, word);
            operationListOfMap(jquerySessionRecords, FTSDataType_Session);

            List<CdtpAllTypeSearch> jqueryGroupInfos = NativeApiServices.SearchServer.jqueryGroupInfos(myTemailList, word);
            operationListOfMap(jqueryGroupInfos, FTSDataType_Group);

            // File relations are passed FTSDataType_File, so operationList parses each item's JSON
            // content into a file object.
            List<CdtpAllTypeSearch> jquerySessionRecordByGMember = NativeApiServices.SearchServer.jqueryRelation(myTemailList, word, FTSDataType_File);
            operationListOfMap(jquerySessionRecordByGMember, FTSDataType_File);
        }
        // Must run after every fill step, because it reads the finished map.
        SortSearchData();
        payload.putValue("TmailSearchAllTypesAction_search_result_map", map);
        payload.putValue("TmailSearchAllTypesAction_search_result", totalList);
        if (searchSource == 3) {
            // This local map shadows the field and only carries the keyword to the router.
            HashMap<String, Object> map = new HashMap<>();
            map.put("keyWord", word);

            // Both the success and the reject path resolve, so the caller always gets the local
            // results. The homepage key is added only on success with non-empty data.
            AndroidRouter.open("toon://homeProvider/seachhomedata", map).call((String s) -> {
                if(!android.text.TextUtils.isEmpty(s)) {
                    List<SearchServiceResponse.DocsBean> listTest;
                    List<SearchServiceResponse.DocsBean> docsBeanArrayList = JsonConversionUtil.fromJsonList(s, SearchServiceResponse.DocsBean.class);
                    if (docsBeanArrayList != null && !docsBeanArrayList.isEmpty()) {
                        // Same cap as setTotalList: for example, 5 docs become docs 0 to 2, with
                        // doc 0 marked as having more. subList is a view backed by the parsed
                        // list.
                        if (docsBeanArrayList.size() > 3) {
                            listTest = docsBeanArrayList.subList(0, 3);
                            listTest.get(0).setMore(true);
                        } else {
                            listTest = new ArrayList<>(docsBeanArrayList);
                        }
                        payload.putValue("TmailSearchAllTypesAction_search_homepage_result", listTest);
                    }
                }
                promise.resolve("TmailSearchAllTypesAction_search_all_types_result", payload);
            }, new Reject() {
                @Override
                public void call(Exception e) {
                    promise.resolve("TmailSearchAllTypesAction_search_all_types_result", payload);
                }
            });
        } else {
            promise.resolve("TmailSearchAllTypesAction_search_all_types_result", payload);
        }
    }

    /**
     * Every item from packagePhoneList has type FTSDataType_Contact, so all phone contacts go into
     * the contact group. A new group is started, with its first item flagged, only if no contact
     * was found earlier.
     */
    private void packagePhoneListOfMap(List<CdtpAllMiniElement> cdtpAllMiniElements){
        List<CdtpAllTypeSearchSubItem> cdtpAllTypeSearchSubItems = packagePhoneList(cdtpAllMiniElements);
        if(cdtpAllTypeSearchSubItems != null && cdtpAllTypeSearchSubItems.size() > 0){
            for (CdtpAllTypeSearchSubItem cdtpAllTypeSearchSubItem: cdtpAllTypeSearchSubItems) {
                if(map.containsKey(cdtpAllTypeSearchSubItem.getType())){
                    List<CdtpAllTypeSearchSubItem> cdtpAllMiniElementList = map.get(cdtpAllTypeSearchSubItem.getType());
                    cdtpAllMiniElementList.add(cdtpAllTypeSearchSubItem);
                    map.put(cdtpAllTypeSearchSubItem.getType(), cdtpAllMiniElementList);
                } else {
                    List<CdtpAllTypeSearchSubItem> cdtpAllTypeSearchSubItemList = new ArrayList<>();
                    cdtpAllTypeSearchSubItem.setFirst(true);
                    cdtpAllTypeSearchSubItemList.add(cdtpAllTypeSearchSubItem);
                    map.put(cdtpAllTypeSearchSubItem.getType(), cdtpAllTypeSearchSubItemList);
                }
            }
        }
    }

    /**
     * The type argument is not read. Items are always built as contacts, and their own types
     * decide the group.
     */
    private void operationContactListOfMap(List<CdtpContactSearchBean> cdtpContactSearchBeans, int cdtpFtsDataType){
        if(cdtpContactSearchBeans == null || cdtpContactSearchBeans.size() == 0){
            return;
        }

        StringBuilder multipulSearch = new StringBuilder();
        int searchNum = 0;
        StringBuilder allSearchContact = new StringBuilder();
        // Not null here, because the empty case returned above and operationContactList returns
        // null only for empty input.
        List<CdtpAllTypeSearchSubItem> list = operationContactList(cdtpContactSearchBeans, FTSDataType_Contact);

        // collect temails that were already seen, so those entries get the user's own card attached
        for (CdtpAllTypeSearchSubItem bean: list) {
            String temail = bean.getObjData().getTemail();
            String multipuleSearchStr = allSearchContact.toString();
            // This marks a temail that repeats the previous one, with a reset after each hit. For
            // A, A, A, B the record holds "A" once: the second A matches, and the third A only
            // resets the count. The check is a substring match, so a temail contained in an
            // earlier one also matches.
            if (multipuleSearchStr.contains(temail) && searchNum == 0) {
                multipulSearch.append(temail);
                if (searchNum == 0) {
                    searchNum = searchNum + 1;
                }
            } else {
                searchNum = 0;
            }
            allSearchContact.append(temail).append(",");
        }

        if (list != null && list.size() > 0) {
            for (CdtpAllTypeSearchSubItem bean : list) {
                if(map.containsKey(bean.getType())){
                    List<CdtpAllTypeSearchSubItem> cdtpAllMiniElementList = map.get(bean.getType());
                    CdtpAllMiniElement cdtpAllMiniElement = bean.getObjData();
                    // Also a substring match against the concatenated repeats. A matching entry
                    // gets the card looked up for its own temail before joining the group.
                    if (multipulSearch.toString().contains(cdtpAllMiniElement.getTemail()) ) {
                        cdtpAllMiniElement.setMyCard(CardUtils.getMyCard(cdtpAllMiniElement.getMyTemail()));
                        bean.setObjData(cdtpAllMiniElement);
                    }
                    cdtpAllMiniElementList.add(bean);
                    map.put(bean.getType(), cdtpAllMiniElementList);
                }else{
                    List<CdtpAllTypeSearchSubItem> cdtpAllTypeSearchSubItemList = new ArrayList<>();
                    CdtpAllMiniElement cdtpAllMiniElement = bean.getObjData();
                    if (multipulSearch.toString().contains(cdtpAllMiniElement.getTemail()) ) {
                        cdtpAllMiniElement.setMyCard(CardUtils.getMyCard(cdtpAllMiniElement.getMyTemail()));
                        bean.setObjData(cdtpAllMiniElement);
                    }
                    // First entry of a new group, flagged so it can start a section.
                    bean.setFirst(true);
                    cdtpAllTypeSearchSubItemList.add(bean);
                    map.put(bean.getType(), cdtpAllTypeSearchSubItemList);
                }
            }
        }
    }

    /**
     * Items keep the type that operationList gave them, which can differ from the requested type.
     * For example, a session search can yield app or contact items, and each is filed under its
     * own type.
     */
    private void operationListOfMap(List<CdtpAllTypeSearch> cdtpAllTypeSearches, int cdtpFtsDataType){
        List<CdtpAllTypeSearchSubItem> cdtpAllTypeSearchSubItems = operationList(cdtpAllTypeSearches, cdtpFtsDataType);
        if(cdtpAllTypeSearchSubItems != null && cdtpAllTypeSearchSubItems.size() > 0){
            for (CdtpAllTypeSearchSubItem cdtpAllTypeSearchSubItem: cdtpAllTypeSearchSubItems) {
                if(map.containsKey(cdtpAllTypeSearchSubItem.getType())){
                    List<CdtpAllTypeSearchSubItem> cdtpAllMiniElementList = map.get(cdtpAllTypeSearchSubItem.getType());
                    cdtpAllMiniElementList.add(cdtpAllTypeSearchSubItem);
                    map.put(cdtpAllTypeSearchSubItem.getType(), cdtpAllMiniElementList);
                } else {
                    List<CdtpAllTypeSearchSubItem> cdtpAllTypeSearchSubItemList = new ArrayList<>();
                    cdtpAllTypeSearchSubItem.setFirst(true);
                    cdtpAllTypeSearchSubItemList.add(cdtpAllTypeSearchSubItem);
                    map.put(cdtpAllTypeSearchSubItem.getType(), cdtpAllTypeSearchSubItemList);
                }
            }
        }
    }

    /**
     * Groups are laid out in a fixed order: contact, group, session, file, app. Any other type
     * present in map stays there but never reaches totalList.
     */
    void SortSearchData() {
        if(totalList == null){
            totalList = new ArrayList<>();
        }
        totalList.clear();
        if(map.size() > 0){
            if(map.containsKey(FTSDataType_Contact)){
                setTotalList(totalList, FTSDataType_Contact);
            }
            if(map.containsKey(FTSDataType_Group)){
                setTotalList(totalList, FTSDataType_Group);
            }
            if(map.containsKey(FTSDataType_Session)){
                setTotalList(totalList, FTSDataType_Session);
            }
            if(map.containsKey(FTSDataType_File)){
                setTotalList(totalList, FTSDataType_File);
            }
            if(map.containsKey(FTSDataType_App)){
                setTotalList(totalList, FTSDataType_App);
            }
        }
    }

    /**
     * One to three items are copied whole. A longer group contributes only its first three items,
     * with the first marked as having more; for example, 7 items give items 0 to 2. The else
     * branch only sees sizes above 3, because groups are never empty.
     */
    void setTotalList(List<CdtpAllTypeSearchSubItem> totalList, int key){
        List<CdtpAllTypeSearchSubItem> list = map.get(key);
        if(list.size() > 0 && list.size() <= 3){
            totalList.addAll(list);
        } else {
            List<CdtpAllTypeSearchSubItem> searchFiles = list.subList(0, 3);
            searchFiles.get(0).setMore(true);
            totalList.addAll(searchFiles);
        }
    }
}
