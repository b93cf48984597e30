/*
 * Static helpers for contact lists: adding without duplicates, matching search text, merging
 * lists, and ordering by pinyin initial. Duplicates are judged through same and contains, either
 * by temail alone or by temail plus the owner's myTemail. Each add does a linear scan of the list.
 * Letter sections and sorting share getLetter, which maps a contact to an uppercase initial or
 * "#".
 */
package com.garlatro.contact.base.utils;

import android.text.TextUtils;

import com.garlatro.service.entitys.CdtpAllTypeSearchSubItem;
import com.garlatro.service.entitys.CdtpContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 联系人列表的合并、去重、搜索匹配和按拼音排序
 */
public class ContactTools {

    private static boolean same(CdtpContact a, CdtpContact b, boolean byMyTemail) {
        // With byMyTemail false only the address is compared; with true, both address and myTemail
        // must match. TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(a.getTemail(), b.getTemail()) && (!byMyTemail || TextUtils.equals(a.getMyTemail(), b.getMyTemail()));
    }

    private static boolean contains(List list, CdtpContact contact, boolean byMyTemail) {
        for (Object item : list) {
            // The raw list may hold other types; items that are not CdtpContact are skipped rather
            // than cast.
            if (item instanceof CdtpContact && same((CdtpContact) item, contact, byMyTemail)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加入列表; 同一个我的temail下的同一个地址只留一个
     */
    public static void addMultiContact(List<CdtpContact> list, CdtpContact contact) {
        if (contact != null && !contains(list, contact, true)) {
            list.add(contact);
        }
    }

    public static void addMultiContact2(List<CdtpContact> list, CdtpContact contact) {
        addMultiContact(list, contact);
    }

    /**
     * 搜索结果: 同一个地址只留一个
     */
    public static void addSingleSearch(List list, CdtpContact contact, String search) {
        if (contact != null && !contains(list, contact, false)) {
            list.add(contact);
        }
    }

    /**
     * 搜索结果: 不同的我的temail下的同一个地址各留一个
     */
    public static void addMultiSearch(List list, CdtpContact contact, String search) {
        if (contact != null && !contains(list, contact, true)) {
            list.add(contact);
        }
    }

    /**
     * 网页来源的结果: 匹配搜索词且还没有的才加
     */
    public static void addFilterSearch(List list, CdtpContact contact, String search) {
        // Example: the search "zh" matches a contact whose pinyin is "zhangsan"; an empty search
        // never adds anything.
        if (containsSearchContact(contact, search)) {
            addSingleSearch(list, contact, search);
        }
    }

    /**
     * 同类型、同一个我的temail下的同一个地址只留一个
     */
    public static void addSortSearchItem(List<CdtpAllTypeSearchSubItem> list, CdtpAllTypeSearchSubItem item, StringBuilder multipleTemails) {
        for (CdtpAllTypeSearchSubItem exist : list) {
            // An item is skipped when an existing one has the same type and its data has the same
            // temail and myTemail. Items whose data is null never count as duplicates.
            if (exist.getType() == item.getType() && exist.getObjData() != null && item.getObjData() != null
                    && TextUtils.equals(exist.getObjData().getTemail(), item.getObjData().getTemail())
                    && TextUtils.equals(exist.getObjData().getMyTemail(), item.getObjData().getMyTemail())) {
                return;
            }
        }
        list.add(item);
    }

    /**
     * 名字、拼音或地址里含有搜索词(不分大小写)
     */
    public static boolean containsSearchContact(CdtpContact contact, String search) {
        if (contact == null || TextUtils.isEmpty(search)) {
            return false;
        }
        // Both sides are lowercased so the match ignores case; null fields are skipped.
        String key = search.toLowerCase();
        for (String value : new String[]{contact.getName(), contact.getNamePinyin(), contact.getTemail()}) {
            if (value != null && value.toLowerCase().contains(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把contact合进list, 同一个地址只留第一个
     */
    public static List<CdtpContact> getDistinctTmail(CdtpContact contact, List<CdtpContact> list) {
        // Entries from list are added first, so if contact repeats an address already present, the
        // list's entry is kept and contact is dropped.
        List<CdtpContact> result = new ArrayList<>();
        for (CdtpContact item : list) {
            addSingleSearch(result, item, null);
        }
        addSingleSearch(result, contact, null);
        return result;
    }

    /**
     * 把checkList合进list, 同一个地址只留第一个
     */
    public static List<CdtpContact> getDistinctTmail(List<CdtpContact> checkList, List<CdtpContact> list) {
        List<CdtpContact> result = new ArrayList<>();
        // A null list counts as empty. Entries from list come before entries from checkList with
        // the same address and win over them.
        if (list != null) {
            for (CdtpContact item : list) {
                addSingleSearch(result, item, null);
            }
        }
        if (checkList != null) {
            for (CdtpContact item : checkList) {
                addSingleSearch(result, item, null);
            }
        }
        return result;
    }

    public static void removeSingleContact(List<CdtpContact> list, CdtpContact contact) {
        Iterator<CdtpContact> iterator = list.iterator();
        while (iterator.hasNext()) {
            // Removes every entry with the same address, whatever its myTemail.
            if (same(iterator.next(), contact, false)) {
                iterator.remove();
            }
        }
    }

    /**
     * 拼音的首字母(大写), 不是字母的为"#"
     */
    public static String getLetter(CdtpContact contact) {
        String pinyin = contact.getNamePinyin();
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        // Example: "zhang" gives "Z", while "3d" or "é" gives "#"; an empty or null pinyin also
        // gives "#".
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /**
     * 第一个首字母为letter的联系人的位置, 没有时为-1
     */
    public static int getLetterSection(List<CdtpContact> list, String letter) {
        if (list == null) {
            return -1;
        }
        // Returns the first match, which is the start of that letter's section only when the list
        // was sorted with sortContactByPinyin.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(getLetter(list.get(i)), letter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按拼音排, 首字母不是字母的排在最后
     */
    public static void sortContactByPinyin(List<CdtpContact> list) {
        Collections.sort(list, new Comparator<CdtpContact>() {
            @Override
            public int compare(CdtpContact a, CdtpContact b) {
                boolean aOther = "#".equals(getLetter(a));
                boolean bOther = "#".equals(getLetter(b));
                // Contacts whose initial is "#" go after all lettered ones. Within each side,
                // lowercase pinyin decides, and a null pinyin compares as an empty string and so
                // comes first.
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                String pa = a.getNamePinyin() == null ? "" : a.getNamePinyin().toLowerCase();
                String pb = b.getNamePinyin() == null ? "" : b.getNamePinyin().toLowerCase();
                return pa.compareTo(pb);
            }
        });
    }

    public static void sortDeptList(List<String> deptList) {
        if (deptList != null) {
            // Uses natural String order, which compares char codes, not pinyin.
            Collections.sort(deptList);
        }
    }
}
