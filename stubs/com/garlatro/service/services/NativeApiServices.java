/*
 * Stands in for the Java face of the native chat SDK (CDTP), which cannot run here. It keeps in
 * memory what the SDK keeps in its database and on its server: the temail accounts made on this
 * device (each with its own key pair and card), contacts, friend requests, sessions and their
 * messages, chat groups with their members, and module configs. The temails of this device reach
 * each other: a message or a friend request to one of them is delivered to its sessions; a temail
 * the SDK does not hold is unknown. Answers come from what earlier calls stored or a run seeded.
 */
package com.garlatro.service.services;

import android.text.TextUtils;
import android.util.Base64;

import com.garlatro.bean.chat.TNPGroupChat;
import com.garlatro.bean.chat.TNPGroupChatMember;
import com.garlatro.service.entitys.CdtpAllMiniElement;
import com.garlatro.service.entitys.CdtpAllTypeSearch;
import com.garlatro.service.entitys.CdtpAllTypeSearchSubItem;
import com.garlatro.service.entitys.CdtpCard;
import com.garlatro.service.entitys.CdtpConfig;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.entitys.CdtpContactSearchBean;
import com.garlatro.service.entitys.CdtpError;
import com.garlatro.service.entitys.CdtpTemail;
import com.garlatro.service.entitys.CdtpVCardInfo;
import com.garlatro.service.entitys.CdtpVCardTag;
import com.garlatro.service.message.CTNMessage;
import com.garlatro.service.message.CTNSession;
import com.garlatro.service.services.async.AsyncCallbackAdapter;
import com.garlatro.service.services.async.AsyncCallbackManager;
import com.prinoren.mq.subjects.SubCollector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class NativeApiServices {

    /** Not logged in, not activated, unknown temail, expired QR code, no such item. */
    public static final int ERROR_UNKNOWN_TEMAIL = 404;
    public static final int ERROR_NOT_ACTIVATED = 403;
    public static final int ERROR_QR_EXPIRED = 470;
    /** A group QR code stays valid for seven days after it was made. */
    static final long QR_VALID_MS = 7L * 24 * 3600 * 1000;

    static final Map<String, Account> accounts = new LinkedHashMap<>();
    static final Map<String, Map<String, CdtpContact>> contacts = new HashMap<>();
    static final Map<String, CTNSession> sessions = new LinkedHashMap<>();
    static final Map<String, CTNSession> requests = new LinkedHashMap<>();
    static final Map<String, List<CTNMessage>> messages = new HashMap<>();
    static final Map<String, Group> groups = new LinkedHashMap<>();
    static final Map<String, List<CdtpConfig>> netConfigs = new HashMap<>();
    static final Map<String, List<CdtpConfig>> localConfigs = new HashMap<>();
    private static int nextCardId = 1;

    private NativeApiServices() {
    }

    static final class Account {
        String temail;
        String password;
        KeyPair keyPair;
        boolean activated;
        boolean loggedIn;
        int type = 1;
        CdtpCard card;
        String vcard;
    }

    static final class Group {
        TNPGroupChat info;
        final List<TNPGroupChatMember> members = new ArrayList<>();
    }

    /** Forgets everything (a fresh install). */
    public static synchronized void reset() {
        accounts.clear();
        contacts.clear();
        sessions.clear();
        requests.clear();
        messages.clear();
        groups.clear();
        netConfigs.clear();
        localConfigs.clear();
    }

    public static synchronized boolean linkIsLoggedIn(String temail) {
        Account account = accounts.get(temail);
        return account != null && account.loggedIn;
    }

    /**
     * Makes the account of a temail with a new key pair and its card (named after the part before
     * "@"); activated accounts may log in at once.
     */
    public static synchronized CdtpError createAccount(String temail, String password, boolean activated) {
        if (TextUtils.isEmpty(temail) || !temail.contains("@")) {
            return new CdtpError(ERROR_UNKNOWN_TEMAIL, "temail is invalid");
        }
        Account account = accounts.get(temail);
        if (account == null) {
            account = new Account();
            account.temail = temail;
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                account.keyPair = generator.generateKeyPair();
            } catch (Exception e) {
                return new CdtpError(-1, e.toString());
            }
            account.card = new CdtpCard();
            account.card.setCardId(nextCardId++);
            account.card.setName(temail.substring(0, temail.indexOf('@')));
            account.card.setTemail(temail);
            CdtpVCardInfo info = new CdtpVCardInfo();
            info.UID = new CdtpVCardTag(String.valueOf(account.card.getCardId()));
            info.N = new CdtpVCardTag(account.card.getName());
            info.FN = new CdtpVCardTag(account.card.getName());
            info.EMAIL = new ArrayList<>(Collections.singletonList(new CdtpVCardTag(temail)));
            account.vcard = ContactServer.buildVcard(info);
            accounts.put(temail, account);
        }
        account.password = password;
        account.activated = account.activated || activated;
        return new CdtpError(CdtpError.ErrorCode.ERROR_NO_ERROR, "");
    }

    /**
     * Writes the certificate of a temail (its key pair, sealed with the password) to a file in dir.
     */
    public static File exportCertificate(String temail, String password, File dir) throws Exception {
        KeyPair pair = keyPair(temail);
        if (pair == null) {
            throw new IllegalArgumentException("no account " + temail);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new Object[]{temail, pair.getPublic().getEncoded(), pair.getPrivate().getEncoded()});
        }
        File file = new File(dir, temail + ".cert");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(TsbServer.seal(password, bytes.toByteArray()));
        }
        return file;
    }

    /**
     * Restores the account of a temail from its certificate file; a wrong password or another
     * temail's certificate is refused.
     */
    public static CdtpError importCertificate(String temail, String password, File file) {
        Object[] content;
        try {
            byte[] sealed = java.nio.file.Files.readAllBytes(file.toPath());
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(TsbServer.open(password, sealed)))) {
                content = (Object[]) in.readObject();
            }
        } catch (Exception e) {
            return new CdtpError(ERROR_NOT_ACTIVATED, "certificate or password is wrong");
        }
        if (!TextUtils.equals((String) content[0], temail)) {
            return new CdtpError(ERROR_UNKNOWN_TEMAIL, "certificate of another temail");
        }
        synchronized (NativeApiServices.class) {
            CdtpError error = createAccount(temail, password, true);
            try {
                KeyFactory factory = KeyFactory.getInstance("EC");
                accounts.get(temail).keyPair = new KeyPair(factory.generatePublic(new X509EncodedKeySpec((byte[]) content[1])),
                        factory.generatePrivate(new PKCS8EncodedKeySpec((byte[]) content[2])));
            } catch (Exception e) {
                return new CdtpError(-1, e.toString());
            }
            return error;
        }
    }

    /** The key pair of a temail held on this device, or null. */
    public static synchronized KeyPair keyPair(String temail) {
        Account account = accounts.get(temail);
        return account == null ? null : account.keyPair;
    }

    /** Connects a temail; the answer goes to OnCdtpConnectionTopic.onLoginResp(temail, code). */
    public static void login(String temail) {
        int code;
        synchronized (NativeApiServices.class) {
            Account account = accounts.get(temail);
            if (account == null) {
                code = ERROR_UNKNOWN_TEMAIL;
            } else if (!account.activated) {
                code = ERROR_NOT_ACTIVATED;
            } else {
                account.loggedIn = true;
                code = CdtpError.ErrorCode.ERROR_NO_ERROR;
            }
        }
        Map<String, Object> values = new HashMap<>();
        values.put("temail", temail);
        values.put("code", code);
        SubCollector.getInstance().publish("OnCdtpConnectionTopic.onLoginResp", values);
    }

    /** Disconnects a temail (its account stays); the answer goes to OnCdtpConnectionTopic.onLogoutResp. */
    public static void logout(String temail) {
        synchronized (NativeApiServices.class) {
            Account account = accounts.get(temail);
            if (account != null) {
                account.loggedIn = false;
            }
        }
        Map<String, Object> values = new HashMap<>();
        values.put("temail", temail);
        values.put("code", CdtpError.ErrorCode.ERROR_NO_ERROR);
        SubCollector.getInstance().publish("OnCdtpConnectionTopic.onLogoutResp", values);
    }

    static String sessionId(String my, String talker) {
        return my + ":" + talker;
    }

    static CdtpContact contact(String my, String temail) {
        Map<String, CdtpContact> mine = contacts.get(my);
        return mine == null ? null : mine.get(temail);
    }

    static CdtpContact putContact(String my, String temail, int relationType) {
        Map<String, CdtpContact> mine = contacts.get(my);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            contacts.put(my, mine);
        }
        CdtpContact contact = mine.get(temail);
        if (contact == null) {
            contact = new CdtpContact();
            contact.setMyTemail(my);
            contact.setTemail(temail);
            Account account = accounts.get(temail);
            contact.setName(account != null ? account.card.getName() : temail);
            contact.setType(account != null && account.type == 4 ? 4 : 1);
            contact.setCardContent(account != null ? account.vcard : null);
            mine.put(temail, contact);
        }
        contact.setStatus(1);
        contact.setRelationType(relationType);
        return contact;
    }

    static String titleOf(String my, String talker) {
        Group group = groups.get(talker);
        if (group != null) {
            return group.info.getGroupName();
        }
        CdtpContact contact = contact(my, talker);
        if (contact != null && !TextUtils.isEmpty(contact.getName())) {
            return contact.getName();
        }
        Account account = accounts.get(talker);
        return account != null ? account.card.getName() : talker;
    }

    static int chatTypeOf(String talker) {
        if (!groups.containsKey(talker)) {
            return 0;
        }
        return talker.startsWith("D.") ? 4 : talker.startsWith("C.") ? 6 : 5;
    }

    static CTNSession session(String my, String talker) {
        String id = sessionId(my, talker);
        CTNSession session = sessions.get(id);
        if (session == null) {
            session = new CTNSession();
            session.setSessionId(id);
            session.setMyTmail(my);
            session.setTalkerTmail(talker);
            session.setType(chatTypeOf(talker));
            CdtpContact contact = contact(my, talker);
            session.setNew(session.getType() == 0 && (contact == null || contact.getRelationType() != 0));
            session.setContactType(session.isNew() ? -1 : session.getType());
            sessions.put(id, session);
        }
        session.setStatus(1);
        session.setTitle(titleOf(my, talker));
        CdtpContact contact = contact(my, talker);
        boolean black = contact != null && contact.getBlackStatus();
        session.setBlack(black);
        session.setSuspicious(black);
        session.setVIP(contact != null && contact.isVipStatus());
        return session;
    }

    static void addMessage(CTNSession session, CTNMessage message, boolean unread) {
        List<CTNMessage> list = messages.get(session.getSessionId());
        if (list == null) {
            list = new ArrayList<>();
            messages.put(session.getSessionId(), list);
        }
        message.setStatus(unread ? 1 : 2);
        list.add(message);
        session.setLastMsgId(message.getMsgId());
        session.setLastMsg(message.getMsgBody().getPushInfo());
        session.setLastMsgTime(message.getTimestamp());
        if (unread) {
            session.setUnreadCount(session.getUnreadCount() + 1);
        }
        CdtpContact contact = contact(session.getMyTmail(), session.getTalkerTmail());
        if (contact != null) {
            contact.setLastTime(message.getTimestamp());
        }
    }

    public static final class ChatServer {

        public static CTNSession getSession(int type, String sessionId) {
            synchronized (NativeApiServices.class) {
                return sessions.get(sessionId);
            }
        }

        public static CTNSession getSession(int type, String sessionId, boolean create, int count) {
            synchronized (NativeApiServices.class) {
                CTNSession session = sessions.get(sessionId);
                if (session == null && create && sessionId != null && sessionId.contains(":")) {
                    String[] ids = sessionId.split(":");
                    session = session(ids[0], ids[1]);
                }
                return session;
            }
        }

        /** The sessions of these temails, top ones first, then the newest message first. */
        public static ArrayList<CTNSession> getSessionList(List<String> temails, int count) {
            synchronized (NativeApiServices.class) {
                ArrayList<CTNSession> list = new ArrayList<>();
                for (CTNSession session : sessions.values()) {
                    if (temails != null && temails.contains(session.getMyTmail())) {
                        session.setTitle(titleOf(session.getMyTmail(), session.getTalkerTmail()));
                        list.add(session);
                    }
                }
                Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                        : Long.compare(b.getLastMsgTime(), a.getLastMsgTime()));
                return count > 0 && list.size() > count ? new ArrayList<>(list.subList(0, count)) : list;
            }
        }

        /** As getSessionList, answered later on another thread through the callback. */
        public static void getSessionListAsyncFromServer(List<String> temails, int count, AsyncCallbackAdapter callback) {
            final int id = AsyncCallbackManager.getInstance().add(callback);
            new Thread(() -> {
                ArrayList<CTNSession> list = getSessionList(temails, count);
                CdtpError error = new CdtpError(CdtpError.ErrorCode.ERROR_NO_ERROR, "");
                error.setId(id);
                callback.onCallBackWithSessionList(error, list);
            }, "cdtp-session").start();
        }

        /** Session kind 2: the friend requests to these temails. */
        public static List<CTNSession> getSessionListFromServer(List<String> temails, int count, int kind) {
            synchronized (NativeApiServices.class) {
                List<CTNSession> list = new ArrayList<>();
                Map<String, CTNSession> source = kind == 2 ? requests : sessions;
                for (CTNSession session : source.values()) {
                    if (temails != null && temails.contains(session.getMyTmail())) {
                        list.add(session);
                    }
                }
                return list;
            }
        }

        public static void clearUnreadCount(String sessionId) {
            synchronized (NativeApiServices.class) {
                CTNSession session = sessions.containsKey(sessionId) ? sessions.get(sessionId) : requests.get(sessionId);
                if (session != null) {
                    session.setUnreadCount(0);
                    List<CTNMessage> list = messages.get(sessionId);
                    if (list != null) {
                        for (CTNMessage message : list) {
                            if (message.getStatus() == 1) {
                                message.setStatus(2);
                            }
                        }
                    }
                }
            }
        }

        public static CdtpError setSessionArchiveStatus(String sessionId, Boolean archive) {
            synchronized (NativeApiServices.class) {
                CTNSession session = sessions.get(sessionId);
                if (session == null) {
                    return new CdtpError(ERROR_UNKNOWN_TEMAIL, "session not found");
                }
                session.setArchive(Boolean.TRUE.equals(archive));
                return new CdtpError(CdtpError.ErrorCode.ERROR_NO_ERROR, "");
            }
        }

        public static CdtpError setSessionTopStatus(String sessionId, boolean top) {
            synchronized (NativeApiServices.class) {
                CTNSession session = sessions.get(sessionId);
                if (session == null) {
                    return new CdtpError(ERROR_UNKNOWN_TEMAIL, "session not found");
                }
                session.setTop(top);
                return new CdtpError(CdtpError.ErrorCode.ERROR_NO_ERROR, "");
            }
        }

        public static void setSessionDisturbStatus(String sessionId, boolean noDisturb) {
            synchronized (NativeApiServices.class) {
                CTNSession session = sessions.get(sessionId);
                if (session != null) {
                    session.setNoDisturb(noDisturb);
                }
            }
        }

        public static CdtpError deleteSession(String sessionId) {
            synchronized (NativeApiServices.class) {
                if (sessions.remove(sessionId) == null) {
                    return new CdtpError(ERROR_UNKNOWN_TEMAIL, "session not found");
                }
                messages.remove(sessionId);
                return new CdtpError(CdtpError.ErrorCode.ERROR_NO_ERROR, "");
            }
        }

        public static CTNMessage getMessage(String sessionId, String msgId) {
            synchronized (NativeApiServices.class) {
                List<CTNMessage> list = messages.get(sessionId);
                if (list != null) {
                    for (CTNMessage message : list) {
                        if (TextUtils.equals(message.getMsgId(), msgId)) {
                            return message;
                        }
                    }
                }
                return null;
            }
        }

        public static List<CTNMessage> getMessages(String sessionId) {
            synchronized (NativeApiServices.class) {
                List<CTNMessage> list = messages.get(sessionId);
                return list == null ? new ArrayList<CTNMessage>() : new ArrayList<>(list);
            }
        }

        /**
         * Sends a text from my temail: kept in my session, delivered unread to the talker's
         * session when the talker is a temail of this device, and to every other member of a group.
         */
        public static CTNMessage sendMessage(String my, String talker, String text) {
            synchronized (NativeApiServices.class) {
                if (!accounts.containsKey(my)) {
                    return null;
                }
                String msgId = UUID.randomUUID().toString();
                CTNSession mine = session(my, talker);
                CTNMessage sent = new CTNMessage(msgId, mine.getSessionId(), my, talker, text);
                addMessage(mine, sent, false);
                Group group = groups.get(talker);
                List<String> receivers = new ArrayList<>();
                if (group != null) {
                    for (TNPGroupChatMember member : group.members) {
                        receivers.add(member.getMemberTmail());
                    }
                } else {
                    receivers.add(talker);
                }
                for (String receiver : receivers) {
                    if (receiver.equals(my) || !accounts.containsKey(receiver)) {
                        continue;
                    }
                    String other = group != null ? talker : my;
                    CTNSession theirs = session(receiver, other);
                    addMessage(theirs, new CTNMessage(msgId, theirs.getSessionId(), my, talker, text), true);
                }
                return sent;
            }
        }
    }

    public static final class ContactServer {

        /** 1 activated, 0 to be activated, -1 unknown (to be registered). */
        public static int checkActivationStatus(String temail) {
            synchronized (NativeApiServices.class) {
                Account account = accounts.get(temail);
                return account == null ? -1 : account.activated ? 1 : 0;
            }
        }

        public static CdtpCard getMyCard(String temail) {
            synchronized (NativeApiServices.class) {
                Account account = accounts.get(temail);
                return account == null ? null : account.card;
            }
        }

        /**
         * A temail's public detail as JSON; an address no temail here holds is a plain mail
         * address, without a public key; null for what is no address.
         */
        public static String jGetTmailDetailFromServer(String temail) {
            synchronized (NativeApiServices.class) {
                CdtpTemail detail = getTemailDetail(temail);
                if (detail == null) {
                    if (TextUtils.isEmpty(temail) || !temail.contains("@")) {
                        return null;
                    }
                    detail = new CdtpTemail();
                    detail.setType(1);
                    detail.setPubKey("");
                }
                for (CTNSession session : sessions.values()) {
                    if (TextUtils.equals(session.getTalkerTmail(), temail) && session.getContactType() == -1) {
                        session.setContactType(detail.getType() == 4 ? 4 : 0);
                    }
                }
                return "{\"temail\":\"" + temail + "\",\"pubKey\":\"" + detail.getPubKey() + "\",\"type\":" + detail.getType() + "}";
            }
        }

        public static CdtpTemail getTemailDetail(String temail) {
            synchronized (NativeApiServices.class) {
                Account account = accounts.get(temail);
                if (account == null) {
                    return null;
                }
                CdtpTemail detail = new CdtpTemail();
                detail.setTemail(temail);
                detail.setType(account.type);
                detail.setPubKey(Base64.encodeToString(account.keyPair.getPublic().getEncoded(), Base64.NO_WRAP));
                return detail;
            }
        }

        /** The card (vCard) of a temail as its holder published it. */
        public static String queryCardContent(String target, String my) {
            synchronized (NativeApiServices.class) {
                Account account = accounts.get(target);
                if (account == null) {
                    CdtpContact contact = contact(my, target);
                    return contact == null ? null : contact.getCardContent();
                }
                CdtpContact contact = contact(my, target);
                if (contact != null) {
                    contact.setCardContent(account.vcard);
                }
                return account.vcard;
            }
        }

        /** Keeps my copy of a contact's card; my own card when target is mine. */
        public static void forceUpdateContactCard(String my, String target, String vcard) {
            synchronized (NativeApiServices.class) {
                Account account = accounts.get(target);
                if (account != null && TextUtils.equals(my, target)) {
                    account.vcard = vcard;
                    CdtpVCardInfo info = parseVcard(vcard);
                    if (info != null && info.N != null && !TextUtils.isEmpty(info.N.m_value)) {
                        account.card.setName(info.N.m_value);
                    }
                }
                CdtpContact contact = contact(my, target);
                if (contact != null) {
                    contact.setCardContent(vcard);
                }
            }
        }

        public static CdtpContact getContact(String temail, String my) {
            synchronized (NativeApiServices.class) {
                return contact(my, temail);
            }
        }

        public static List<CdtpContact> getContactList(String my) {
            synchronized (NativeApiServices.class) {
                Map<String, CdtpContact> mine = contacts.get(my);
                return mine == null ? new ArrayList<CdtpContact>() : new ArrayList<>(mine.values());
            }
        }

        public static void updateContact(CdtpContact contact) {
            synchronized (NativeApiServices.class) {
                Map<String, CdtpContact> mine = contacts.get(contact.getMyTemail());
                if (mine == null) {
                    mine = new LinkedHashMap<>();
                    contacts.put(contact.getMyTemail(), mine);
                }
                mine.put(contact.getTemail(), contact);
                CTNSession session = sessions.get(sessionId(contact.getMyTemail(), contact.getTemail()));
                if (session != null) {
                    session(contact.getMyTemail(), contact.getTemail());
                }
            }
        }

        public static CdtpError deleteContact(String my, String temail) {
            synchronized (NativeApiServices.class) {
                Map<String, CdtpContact> mine = contacts.get(my);
                if (mine == null || mine.remove(temail) == null) {
                    return new CdtpError(ERROR_UNKNOWN_TEMAIL, "contact not found");
                }
                return new CdtpError(CdtpError.ErrorCode.ERROR_NO_ERROR, "");
            }
        }

        /**
         * Asks target to add my temail: an app (type 4) is added at once; a temail of this device
         * gets the request with its text; any other temail is unknown.
         */
        public static int applyAddFriend(String my, String target, String applyMsg, String remark, int type, int status) {
            synchronized (NativeApiServices.class) {
                Account account = accounts.get(target);
                if (account == null || !accounts.containsKey(my)) {
                    return ERROR_UNKNOWN_TEMAIL;
                }
                if (account.type == 4) {
                    putContact(my, target, 0);
                    return CdtpError.ErrorCode.ERROR_NO_ERROR;
                }
                putContact(my, target, 1);
                CTNSession request = requests.get(sessionId(target, my));
                if (request == null) {
                    request = new CTNSession();
                    request.setSessionId(sessionId(target, my));
                    request.setMyTmail(target);
                    request.setTalkerTmail(my);
                    request.setType(3);
                    requests.put(request.getSessionId(), request);
                }
                request.setTitle(accounts.get(my).card.getName());
                addMessage(request, new CTNMessage(UUID.randomUUID().toString(), request.getSessionId(), my, target,
                        applyMsg == null ? "" : applyMsg), true);
                return CdtpError.ErrorCode.ERROR_NO_ERROR;
            }
        }

        /** Accepts the request of talker to my temail: both become friends. */
        public static boolean acceptAddFriend(String my, String talker) {
            synchronized (NativeApiServices.class) {
                CTNSession request = requests.remove(sessionId(my, talker));
                if (request == null) {
                    return false;
                }
                putContact(my, talker, 0);
                if (accounts.containsKey(talker)) {
                    putContact(talker, my, 0);
                }
                for (String id : new String[]{sessionId(my, talker), sessionId(talker, my)}) {
                    CTNSession session = sessions.get(id);
                    if (session != null) {
                        session.setNew(false);
                        session.setContactType(0);
                    }
                }
                return true;
            }
        }

        public static CdtpContact setBlackStatus(String my, String talker, boolean black) {
            synchronized (NativeApiServices.class) {
                CdtpContact contact = contact(my, talker);
                if (contact == null) {
                    contact = putContact(my, talker, 1);
                }
                contact.setBlackStatus(black);
                CTNSession session = sessions.get(sessionId(my, talker));
                if (session != null) {
                    session(my, talker);
                }
                return contact;
            }
        }

        /** Parses vCard 3.0 text; null when it is not a vCard. */
        public static CdtpVCardInfo parseVcard(String vcard) {
            if (vcard == null || !vcard.contains("BEGIN:VCARD")) {
                return null;
            }
            CdtpVCardInfo info = new CdtpVCardInfo();
            info.TEL = new ArrayList<>();
            info.ADR = new ArrayList<>();
            info.EMAIL = new ArrayList<>();
            for (String line : vcard.split("\r?\n")) {
                int colon = line.indexOf(':');
                if (colon <= 0) {
                    continue;
                }
                String name = line.substring(0, colon);
                int semicolon = name.indexOf(';');
                String field = (semicolon > 0 ? name.substring(0, semicolon) : name).toUpperCase();
                CdtpVCardTag tag = new CdtpVCardTag(line.substring(colon + 1).replace("\\n", "\n").replace("\\,", ",").replace("\\;", ";"));
                switch (field) {
                    case "UID": info.UID = tag; break;
                    case "N": info.N = tag; break;
                    case "FN": info.FN = tag; break;
                    case "PHOTO": info.PHOTO = tag; break;
                    case "ORG": info.ORG = tag; break;
                    case "TITLE": info.TITLE = tag; break;
                    case "NOTE": info.NOTE = tag; break;
                    case "BDAY": info.BDAY = tag; break;
                    case "X-GARLATRO-SPELL": info.X_GARLATRO_SPELL = tag; break;
                    case "TEL": info.TEL.add(tag); break;
                    case "ADR": info.ADR.add(tag); break;
                    case "EMAIL": info.EMAIL.add(tag); break;
                    default: break;
                }
            }
            return info;
        }

        public static String buildVcard(CdtpVCardInfo info) {
            StringBuilder sb = new StringBuilder("BEGIN:VCARD\nVERSION:3.0\n");
            line(sb, "UID", info.UID);
            line(sb, "N", info.N);
            line(sb, "FN", info.FN);
            line(sb, "PHOTO", info.PHOTO);
            line(sb, "ORG", info.ORG);
            line(sb, "TITLE", info.TITLE);
            line(sb, "NOTE", info.NOTE);
            line(sb, "BDAY", info.BDAY);
            line(sb, "X-GARLATRO-SPELL", info.X_GARLATRO_SPELL);
            lines(sb, "TEL;TYPE=WORK", info.TEL);
            lines(sb, "ADR;TYPE=WORK", info.ADR);
            lines(sb, "EMAIL;TYPE=WORK", info.EMAIL);
            return sb.append("END:VCARD\n").toString();
        }

        private static void lines(StringBuilder sb, String name, List<CdtpVCardTag> tags) {
            if (tags != null) {
                for (CdtpVCardTag tag : tags) {
                    line(sb, name, tag);
                }
            }
        }

        private static void line(StringBuilder sb, String name, CdtpVCardTag tag) {
            if (tag != null && !TextUtils.isEmpty(tag.m_value)) {
                sb.append(name).append(':').append(tag.m_value.replace("\n", "\\n")).append('\n');
            }
        }
    }

    public static final class GroupServer {

        public static TNPGroupChat getGroupInfoFromServer(String my, String group, int type, int count, boolean save) {
            synchronized (NativeApiServices.class) {
                Group found = groups.get(group);
                return found == null ? null : found.info;
            }
        }

        public static List<TNPGroupChatMember> getGroupMembers(String group) {
            synchronized (NativeApiServices.class) {
                Group found = groups.get(group);
                return found == null ? new ArrayList<TNPGroupChatMember>() : new ArrayList<>(found.members);
            }
        }

        /** Makes a group owned by my temail with me and the given members in it. */
        public static TNPGroupChat createGroup(String my, String prefix, String name, List<TNPGroupChatMember> members) {
            synchronized (NativeApiServices.class) {
                Group group = new Group();
                group.info = new TNPGroupChat();
                String domain = my.substring(my.indexOf('@') + 1);
                group.info.setGroupTmail(prefix + UUID.randomUUID().toString().substring(0, 8) + "@" + domain);
                group.info.setGroupName(name);
                group.info.setOwnerTmail(my);
                TNPGroupChatMember owner = new TNPGroupChatMember();
                owner.setMemberTmail(my);
                owner.setGroupTmail(group.info.getGroupTmail());
                owner.setAdmin(true);
                owner.setTitle(accounts.containsKey(my) ? accounts.get(my).card.getName() : my);
                group.members.add(owner);
                groups.put(group.info.getGroupTmail(), group);
                addMembers(group.info.getGroupTmail(), members);
                return group.info;
            }
        }

        public static CdtpError addMembers(String group, List<TNPGroupChatMember> members) {
            synchronized (NativeApiServices.class) {
                Group found = groups.get(group);
                if (found == null) {
                    return new CdtpError(ERROR_UNKNOWN_TEMAIL, "group not found");
                }
                for (TNPGroupChatMember member : members) {
                    if (!isMember(found, member.getMemberTmail())) {
                        member.setGroupTmail(group);
                        found.members.add(member);
                    }
                }
                for (TNPGroupChatMember member : found.members) {
                    if (accounts.containsKey(member.getMemberTmail())) {
                        session(member.getMemberTmail(), group);
                    }
                }
                return new CdtpError(CdtpError.ErrorCode.ERROR_NO_ERROR, "");
            }
        }

        /** Joins by a group QR code made by barcodeTmail at timestamp; codes older than seven days are refused. */
        public static CdtpError joinByBarCode(String my, String group, List<TNPGroupChatMember> members, String barcodeTmail, long timestamp) {
            synchronized (NativeApiServices.class) {
                if (System.currentTimeMillis() - timestamp > QR_VALID_MS) {
                    return new CdtpError(ERROR_QR_EXPIRED, "QR code expired");
                }
                Group found = groups.get(group);
                if (found == null || !isMember(found, barcodeTmail)) {
                    return new CdtpError(ERROR_UNKNOWN_TEMAIL, "group not found");
                }
                return addMembers(group, members);
            }
        }

        public static boolean isMember(String my, String group) {
            synchronized (NativeApiServices.class) {
                Group found = groups.get(group);
                return found != null && isMember(found, my);
            }
        }

        private static boolean isMember(Group group, String tmail) {
            for (TNPGroupChatMember member : group.members) {
                if (TextUtils.equals(member.getMemberTmail(), tmail)) {
                    return true;
                }
            }
            return false;
        }

        public static CdtpError removeMembers(String cur, String group, List<String> tmails) {
            synchronized (NativeApiServices.class) {
                Group found = groups.get(group);
                if (found == null) {
                    return new CdtpError(ERROR_UNKNOWN_TEMAIL, "group not found");
                }
                if (!TextUtils.equals(found.info.getOwnerTmail(), cur) && !(tmails.size() == 1 && tmails.contains(cur))) {
                    return new CdtpError(ERROR_NOT_ACTIVATED, "only the owner removes members");
                }
                for (int i = found.members.size() - 1; i >= 0; i--) {
                    String tmail = found.members.get(i).getMemberTmail();
                    if (tmails.contains(tmail)) {
                        found.members.remove(i);
                        sessions.remove(sessionId(tmail, group));
                    }
                }
                return new CdtpError(CdtpError.ErrorCode.ERROR_NO_ERROR, "");
            }
        }

        public static CdtpError disband(String cur, String group) {
            synchronized (NativeApiServices.class) {
                Group found = groups.get(group);
                if (found == null || !TextUtils.equals(found.info.getOwnerTmail(), cur)) {
                    return new CdtpError(ERROR_NOT_ACTIVATED, "only the owner disbands the group");
                }
                for (TNPGroupChatMember member : found.members) {
                    sessions.remove(sessionId(member.getMemberTmail(), group));
                }
                groups.remove(group);
                return new CdtpError(CdtpError.ErrorCode.ERROR_NO_ERROR, "");
            }
        }

        public static CdtpError setNickname(String cur, String group, String nickname) {
            synchronized (NativeApiServices.class) {
                Group found = groups.get(group);
                if (found != null) {
                    for (TNPGroupChatMember member : found.members) {
                        if (TextUtils.equals(member.getMemberTmail(), cur)) {
                            member.setNickname(nickname);
                            return new CdtpError(CdtpError.ErrorCode.ERROR_NO_ERROR, "");
                        }
                    }
                }
                return new CdtpError(ERROR_UNKNOWN_TEMAIL, "not a member");
            }
        }

        public static List<TNPGroupChat> getMyGroups(String my) {
            synchronized (NativeApiServices.class) {
                List<TNPGroupChat> list = new ArrayList<>();
                for (Group group : groups.values()) {
                    if (isMember(group, my)) {
                        list.add(group.info);
                    }
                }
                return list;
            }
        }
    }

    public static final class SearchServer {

        private static boolean matches(String key, String... values) {
            for (String value : values) {
                if (value != null && key != null && value.toLowerCase().contains(key.toLowerCase())) {
                    return true;
                }
            }
            return false;
        }

        /** Contacts of the temails whose name or address holds the key, by contact type ("1", "4", "5"). */
        public static List<CdtpContactSearchBean> jnewQueryContact(List<String> temails, String key, List<String> types) {
            synchronized (NativeApiServices.class) {
                List<CdtpContactSearchBean.SubTypeMapBean> byType = new ArrayList<>();
                for (String type : types) {
                    List<CdtpAllMiniElement> found = new ArrayList<>();
                    for (String my : temails) {
                        for (CdtpContact contact : ContactServer.getContactList(my)) {
                            if (String.valueOf(contact.getType()).equals(type) && contact.getStatus() == 1
                                    && matches(key, contact.getName(), contact.getTemail(), contact.getNamePinyin())) {
                                CdtpAllMiniElement element = new CdtpAllMiniElement();
                                element.setType(contact.getType());
                                element.setMyTemail(my);
                                element.setTemail(contact.getTemail());
                                element.setTalkerTemail(contact.getTemail());
                                element.setName(contact.getName());
                                element.setTitle(contact.getName());
                                element.setAvatar(contact.getAvartar());
                                found.add(element);
                            }
                        }
                    }
                    if (!found.isEmpty()) {
                        byType.add(new CdtpContactSearchBean.SubTypeMapBean(found));
                    }
                }
                List<CdtpContactSearchBean> result = new ArrayList<>();
                if (!byType.isEmpty()) {
                    result.add(new CdtpContactSearchBean(byType));
                }
                return result;
            }
        }

        /** Per session of the temails, the messages holding the key (type 1 items). */
        public static List<CdtpAllTypeSearch> jquerySessionRecords(List<String> temails, String key) {
            synchronized (NativeApiServices.class) {
                List<CdtpAllTypeSearch> result = new ArrayList<>();
                for (CTNSession session : sessions.values()) {
                    if (!temails.contains(session.getMyTmail())) {
                        continue;
                    }
                    List<CdtpAllTypeSearchSubItem> items = new ArrayList<>();
                    for (CTNMessage message : ChatServer.getMessages(session.getSessionId())) {
                        if (matches(key, message.getMsgBody().getPushInfo())) {
                            CdtpAllMiniElement element = new CdtpAllMiniElement();
                            element.setChatType(session.getType());
                            element.setMyTemail(session.getMyTmail());
                            element.setTalkerTemail(session.getTalkerTmail());
                            element.setTemail(session.getTalkerTmail());
                            element.setSessionId(session.getSessionId());
                            element.setTitle(session.getTitle());
                            element.setContent(message.getMsgBody().getPushInfo());
                            element.setMsgId(message.getMsgId());
                            element.setFrom(message.getFrom());
                            element.setTo(message.getTo());
                            element.setLastMsgTime(message.getTimestamp());
                            CdtpAllTypeSearchSubItem item = new CdtpAllTypeSearchSubItem();
                            item.setType(1);
                            item.setObjData(element);
                            items.add(item);
                        }
                    }
                    if (!items.isEmpty()) {
                        result.add(new CdtpAllTypeSearch(items));
                    }
                }
                return result;
            }
        }

        /** The groups of the temails whose name holds the key (type 4 items). */
        public static List<CdtpAllTypeSearch> jqueryGroupInfos(List<String> temails, String key) {
            synchronized (NativeApiServices.class) {
                List<CdtpAllTypeSearchSubItem> items = new ArrayList<>();
                for (String my : temails) {
                    for (TNPGroupChat group : GroupServer.getMyGroups(my)) {
                        if (matches(key, group.getGroupName())) {
                            CdtpAllMiniElement element = new CdtpAllMiniElement();
                            element.setChatType(chatTypeOf(group.getGroupTmail()));
                            element.setMyTemail(my);
                            element.setTemail(group.getGroupTmail());
                            element.setTalkerTemail(group.getGroupTmail());
                            element.setGroupTemail(group.getGroupTmail());
                            element.setGroupName(group.getGroupName());
                            element.setName(group.getGroupName());
                            element.setSessionId(sessionId(my, group.getGroupTmail()));
                            CdtpAllTypeSearchSubItem item = new CdtpAllTypeSearchSubItem();
                            item.setType(4);
                            item.setObjData(element);
                            items.add(item);
                        }
                    }
                }
                List<CdtpAllTypeSearch> result = new ArrayList<>();
                if (!items.isEmpty()) {
                    result.add(new CdtpAllTypeSearch(items));
                }
                return result;
            }
        }

        /** Relations of the given data type; only text messages are kept here, so there are no files (64). */
        public static List<CdtpAllTypeSearch> jqueryRelation(List<String> temails, String key, int dataType) {
            synchronized (NativeApiServices.class) {
                return dataType == 1 ? jquerySessionRecords(temails, key) : new ArrayList<CdtpAllTypeSearch>();
            }
        }
    }

    public static final class UserConfig {

        /** The configs of a module this device keeps (from earlier network queries). */
        public static List<CdtpConfig> queryConfigs(List<String> keys, String module) {
            synchronized (NativeApiServices.class) {
                List<CdtpConfig> list = localConfigs.get(module);
                return list == null ? new ArrayList<CdtpConfig>() : new ArrayList<>(list);
            }
        }

        /** Asks the server for a module's configs and keeps them. */
        public static List<CdtpConfig> queryNetModule2(String module) {
            synchronized (NativeApiServices.class) {
                List<CdtpConfig> list = netConfigs.get(module);
                if (list != null) {
                    localConfigs.put(module, new ArrayList<>(list));
                }
                return list == null ? new ArrayList<CdtpConfig>() : new ArrayList<>(list);
            }
        }

        /** What the config server holds for a module (a run seeds it). */
        public static void putNetModule(String module, String... iValues) {
            synchronized (NativeApiServices.class) {
                List<CdtpConfig> list = new ArrayList<>();
                for (String value : iValues) {
                    list.add(new CdtpConfig(module, value));
                }
                netConfigs.put(module, list);
            }
        }
    }

    public static final class BusinessServer {

        /** The download address of a group's head image; null while the group has none. */
        public static String downloadFileUrl(String my, String from, String group) {
            synchronized (NativeApiServices.class) {
                Group found = groups.get(group);
                return found == null || TextUtils.isEmpty(found.info.getGroupChatHeadImage()) ? null : found.info.getGroupChatHeadImage();
            }
        }
    }
}
