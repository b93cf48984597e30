/*
 * Front for contact, card, group and address-detail calls to the native contact and group
 * services, plus a search of the phone's own contacts. Contact lists are filtered in Java:
 * getContactList applies relation and status filters, and the org-based lists build on its
 * friends-only result. The singleton holds two pieces of state: the contact-page configuration
 * list and a concurrent map of address details filled only by server lookups. Card text parsing
 * and building, friend requests and updates pass straight through to the native service.
 */
package com.garlatro.service.chat;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.garlatro.bean.chat.TNPGroupChat;
import com.garlatro.contact.base.utils.ContactTools;
import com.garlatro.contact.bean.ConfigGroupBean;
import com.garlatro.module.TmailInitManager;
import com.garlatro.service.entitys.CdtpAllMiniElement;
import com.garlatro.service.entitys.CdtpCard;
import com.garlatro.service.entitys.CdtpCardChain;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.entitys.CdtpTemail;
import com.garlatro.service.entitys.CdtpVCardInfo;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.tutils.TAppManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 联系人、名片和通讯录配置
 */
public class ContactManager {

    private static final ContactManager INSTANCE = new ContactManager();

    /**
     * Replaced as a whole by setContactConfigs and copied on each read.
     */
    private List<ConfigGroupBean> mContactConfigs = new ArrayList<>();

    /**
     * Cache of address details, written only by getTemailDetailFromServer. ConcurrentHashMap
     * allows access from several threads.
     */
    private final Map<String, CdtpTemail> mTemailDetails = new ConcurrentHashMap<>();

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    public CdtpContact getContact(String temail, String myTemail) {
        return NativeApiServices.ContactServer.getContact(temail, myTemail);
    }

    /**
     * 本机用的temail
     */
    public List<String> getMyTemailList() {
        // A new instance reads the same preferences-backed list as the shared one.
        return new TmailInitManager().getTemails();
    }

    /**
     * 我的联系人: 默认只有好友(relationType 0)且状态正常的
     */
    public List<CdtpContact> getContactList(String myTemail, boolean withStranger, boolean withRemoved) {
        List<CdtpContact> list = new ArrayList<>();
        for (CdtpContact contact : NativeApiServices.ContactServer.getContactList(myTemail)) {
            // Strangers are kept only with withStranger, and statuses other than 1 only with
            // withRemoved. A contact with relation 2 and status 1 is kept only when withStranger
            // is true.
            if ((withStranger || contact.getRelationType() == 0) && (withRemoved || contact.getStatus() == 1)) {
                list.add(contact);
            }
        }
        return list;
    }

    /**
     * 通讯录页的配置(分组及其入口), 取自配置中心
     */
    public List<ConfigGroupBean> getContactConfigs() {
        // Returns a copy, so callers cannot change the stored list through it.
        return new ArrayList<>(mContactConfigs);
    }

    public void setContactConfigs(List<ConfigGroupBean> configs) {
        // The caller's list itself is kept, not a copy. Null becomes an empty list, so
        // getContactConfigs never copies null.
        mContactConfigs = configs == null ? new ArrayList<ConfigGroupBean>() : configs;
    }

    /**
     * 组织联系人: 名片上带组织的联系人, 按组织归类
     */
    public List<CdtpContact> getSourceContactList(String temail, boolean withRemoved) {
        List<CdtpContact> list = new ArrayList<>();
        // Strangers are always excluded, and only contacts with a non-empty org remain.
        for (CdtpContact contact : getContactList(temail, false, withRemoved)) {
            if (!TextUtils.isEmpty(contact.getOrg())) {
                list.add(contact);
            }
        }
        return list;
    }

    public List<String> getContactOrgs(String temail) {
        List<String> orgs = new ArrayList<>();
        for (CdtpContact contact : getSourceContactList(temail, false)) {
            // The orgs are distinct and sorted with String.compareTo, so uppercase letters sort
            // before lowercase.
            if (!orgs.contains(contact.getOrg())) {
                orgs.add(contact.getOrg());
            }
        }
        Collections.sort(orgs);
        return orgs;
    }

    public List<CdtpContact> getContactsByOrg(String temail, String org) {
        List<CdtpContact> list = new ArrayList<>();
        for (CdtpContact contact : getSourceContactList(temail, false)) {
            // TextUtils.equals handles null on either side. Because every listed contact has a
            // non-empty org, a null org matches nothing.
            if (TextUtils.equals(contact.getOrg(), org)) {
                list.add(contact);
            }
        }
        return list;
    }

    public List<CdtpContact> searchContact(String temail, String search) {
        List<CdtpContact> list = new ArrayList<>();
        for (CdtpContact contact : getSourceContactList(temail, false)) {
            // ContactTools does the matching, and only org contacts are searched, not all friends.
            if (ContactTools.containsSearchContact(contact, search)) {
                list.add(contact);
            }
        }
        return list;
    }

    public List<TNPGroupChat> getMyGroupList(String temail) {
        return NativeApiServices.GroupServer.getMyGroups(temail);
    }

    public void updateContact(CdtpContact contact) {
        NativeApiServices.ContactServer.updateContact(contact);
    }

    public boolean acceptAddFriend(String myTemail, String talkerTemail) {
        return NativeApiServices.ContactServer.acceptAddFriend(myTemail, talkerTemail);
    }

    /**
     * 申请加好友, 返回0为成功
     */
    public int applyAddFriend(String myTemail, String targetTemail, String applyMsg, String remark, int type, int status) {
        return NativeApiServices.ContactServer.applyAddFriend(myTemail, targetTemail, applyMsg, remark, type, status);
    }

    public CdtpVCardInfo parseVcard(String vcard) {
        return NativeApiServices.ContactServer.parseVcard(vcard);
    }

    public String buildVcard(CdtpVCardInfo info) {
        return NativeApiServices.ContactServer.buildVcard(info);
    }

    public CdtpCard getDefaultCard(String temail) {
        return NativeApiServices.ContactServer.getMyCard(temail);
    }

    /**
     * 本地已取到的地址信息
     */
    public CdtpTemail getTemailDetail(String temail) {
        // ConcurrentHashMap rejects null keys, so null is answered without a lookup. This method
        // never queries the server.
        return temail == null ? null : mTemailDetails.get(temail);
    }

    public CdtpTemail getTemailDetailFromServer(String temail) {
        CdtpTemail detail = NativeApiServices.ContactServer.getTemailDetail(temail);
        // Only a non-null result is cached, so a failed lookup leaves any earlier entry in place.
        if (detail != null) {
            mTemailDetails.put(temail, detail);
        }
        return detail;
    }

    /**
     * 对方公开的名片上的名字
     */
    public List<CdtpCardChain> jQueryChainCard(String myTemail, List<String> temails) {
        List<CdtpCardChain> chains = new ArrayList<>();
        // Each address is looked up on its own. Addresses without a card are left out, and the
        // rest keep their input order.
        for (String temail : temails) {
            CdtpCard card = NativeApiServices.ContactServer.getMyCard(temail);
            if (card != null) {
                CdtpCardChain chain = new CdtpCardChain();
                chain.setTemail(temail);
                chain.setName(card.getName());
                chains.add(chain);
            }
        }
        return chains;
    }

    /**
     * 手机通讯录里名字或号码含有key的联系人
     */
    public List<CdtpAllMiniElement> jSearchContactPhone(String key) {
        List<CdtpAllMiniElement> list = new ArrayList<>();
        // An empty key returns at once, since the pattern "%%" would match every phone contact.
        if (TextUtils.isEmpty(key)) {
            return list;
        }
        ContentResolver resolver = TAppManager.getContext().getContentResolver();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        String selection = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ? OR "
                + ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?";
        // The key is passed as a bound argument, not into the SQL text, but % or _ inside it still
        // act as LIKE wildcards. With key "an", names "Ann" and "Dan" both match.
        String like = "%" + key + "%";
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, selection, new String[]{like, like}, null);
            // A null cursor ends the loop at once and leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                CdtpAllMiniElement element = new CdtpAllMiniElement();
                // Each phone row becomes a type 1 element whose name and title are the display
                // name and whose temail field holds the phone number. A contact with two matching
                // numbers gives two elements.
                element.setType(1);
                element.setName(cursor.getString(0));
                element.setTitle(cursor.getString(0));
                element.setTemail(cursor.getString(1));
                list.add(element);
            }
        } catch (SecurityException e) {
            // 没有读通讯录的权限
        } finally {
            // The cursor is closed on every path, including a denied permission, in which case the
            // list gathered so far is returned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public String queryCardContent(String targetTemail, String myTemail) {
        return NativeApiServices.ContactServer.queryCardContent(targetTemail, myTemail);
    }
}
