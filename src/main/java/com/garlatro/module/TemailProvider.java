/*
 * Router-facing provider that puts many lower services behind one object. Crypto calls forward to
 * TsbServer: the ECC ones fix the algorithm, and the others take it as an argument. Account calls
 * read and change the local temail list kept by TmailInitManager, create or import certificates,
 * and trigger logins. Contact and session calls go through ContactManager and NativeApiServices.
 * Methods with a VPromise answer by resolving with the result or rejecting with an exception; the
 * others return directly or throw.
 */
package com.garlatro.module;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.garlatro.base.utils.SessionUtils;
import com.garlatro.chat.ChatFragment;
import com.garlatro.chat.session.BusinessNoticeAction;
import com.garlatro.chat.session.BusinessNoticeActivity;
import com.garlatro.chat.session.helper.HelperDialog;
import com.garlatro.chat.session.util.AssistantUtils;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpCard;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.entitys.CdtpError;
import com.garlatro.service.entitys.CdtpTemail;
import com.garlatro.service.message.CTNMessage;
import com.garlatro.service.message.CTNSession;
import com.garlatro.service.push.ConnectivityReceiver;
import com.garlatro.service.services.NativeApiServices;
import com.garlatro.service.services.TsbServer;
import com.solbeto.router.VPromise;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.TAppManager;
import com.tmail.common.archframework.avs.ActionDispatcher;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * toon://chat: temail账号和证书、加解密与签名(TSB)、联系人、会话和消息页的入口
 */
public class TemailProvider {

    /**
     * The ECC methods pin the algorithm to TsbServer.ALG_ECC, and TsbServer exceptions propagate
     * to the caller.
     */
    public String eccSign(String temail, String input) throws Exception {
        return TsbServer.sign(TsbServer.ALG_ECC, temail, input);
    }

    public Boolean eccVerifySign(String temail, String input, String sign) throws Exception {
        // Passes null as the public key; tsbVerifyWithAlgPubKey is the variant that supplies one.
        return TsbServer.verify(TsbServer.ALG_ECC, temail, input, sign, null);
    }

    public String eccEncryptData(String temail, String data) throws Exception {
        return TsbServer.encrypt(TsbServer.ALG_ECC, temail, data);
    }

    public String eccDecryptData(String temail, String data) throws Exception {
        return TsbServer.decrypt(TsbServer.ALG_ECC, temail, data);
    }

    /**
     * The WithAlg methods take the algorithm type from the caller and forward it unchanged.
     */
    public String getPublicKeyWithAlg(int cryptAlgType, String tid) throws Exception {
        return TsbServer.publicKey(cryptAlgType, tid);
    }

    public String tsbEncryptWithAlg(int cryptAlgType, String tid, String data) throws Exception {
        return TsbServer.encrypt(cryptAlgType, tid, data);
    }

    public String tsbDecryptWithAlg(int cryptAlgType, String tid, String data) throws Exception {
        return TsbServer.decrypt(cryptAlgType, tid, data);
    }

    public String tsbSignWithAlg(int cryptAlgType, String temail, String input) throws Exception {
        return TsbServer.sign(cryptAlgType, temail, input);
    }

    public Boolean tsbVerifyWithAlg(int cryptAlgType, String tid, String input, String sign) throws Exception {
        return TsbServer.verify(cryptAlgType, tid, input, sign, null);
    }

    public Boolean tsbVerifyWithAlgPubKey(int cryptAlgType, String tid, String input, String sign, String pubKey) throws Exception {
        // Same as tsbVerifyWithAlg, but with an explicit public key instead of null.
        return TsbServer.verify(cryptAlgType, tid, input, sign, pubKey);
    }

    public String safeBase64Encode(String input) {
        // Uses UTF-8 bytes, the URL-safe alphabet ('-' and '_' instead of '+' and '/'), one line
        // and no '=' padding: "a" gives "YQ", where standard Base64 gives "YQ==".
        return Base64.encodeToString(input.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    public String safeBase64Decode(String input) {
        // Mirrors the encoder's flags, so safeBase64Encode output round-trips, and the bytes are
        // read back as UTF-8.
        return new String(Base64.decode(input, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8);
    }

    public void destoryTsbSdk(String tid) {
        TsbServer.destroy(tid);
    }

    public void getTemailList(VPromise promise) {
        // Resolves with the current local temail list, exactly as getMyTemailList does.
        promise.resolve(new TmailInitManager().getTemails());
    }

    /**
     * 不再用这个temail, 回剩下的temail
     */
    public List<String> removeTemail(String temail) {
        // A fresh manager is created per call, and the list returned is read after the removal.
        TmailInitManager manager = new TmailInitManager();
        manager.removeTemail(temail);
        return manager.getTemails();
    }

    /**
     * 用证书文件(path)和密码恢复temail账号
     */
    public void importCertificate(String temail, String password, String path, VPromise promise) {
        // The import result is judged by the error code alone; any code other than no-error
        // rejects with its description.
        CdtpError error = NativeApiServices.importCertificate(temail, password, new File(path));
        if (error.getErrorCode() == CdtpError.ErrorCode.ERROR_NO_ERROR) {
            promise.resolve(temail);
        } else {
            promise.reject(new Exception(error.getDescription()));
        }
    }

    /**
     * 证书导入后: 这些temail加入本机的列表并登录
     */
    public void importCertSuccess(Application application, List<String> temailList, boolean personal) {
        // Adds the temails to the local list first, then tries to log each one in.
        new TmailInitManager().addTemails(temailList);
        makeCerSuccess(temailList);
    }

    /**
     * 为temail注册账号、生成密钥, 证书用密码保护写在应用目录里; 回证书文件的路径
     */
    public void makeCertificate(String temail, String password, String tips, String accessType, VPromise promise) {
        // An empty or null password rejects before any account is created.
        if (TextUtils.isEmpty(password)) {
            promise.reject(new Exception("password is empty"));
            return;
        }
        // An account creation failure rejects with its description and stops.
        CdtpError error = NativeApiServices.createAccount(temail, password, true);
        if (error.getErrorCode() != CdtpError.ErrorCode.ERROR_NO_ERROR) {
            promise.reject(new Exception(error.getDescription()));
            return;
        }
        try {
            // The certificate file goes in the app's files directory; a failure here rejects with
            // the exception, and the temail is not added to the local list.
            File file = NativeApiServices.exportCertificate(temail, password, TAppManager.getContext().getFilesDir());
            // The temail is added only after the export succeeds.
            new TmailInitManager().addTemails(Collections.singletonList(temail));
            promise.resolve(file.getAbsolutePath());
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    public void makeCerSuccess(List<String> temailList) {
        for (String temail : temailList) {
            // Login attempts run on the calling thread, one per temail, in list order.
            ConnectivityReceiver.tryLogin(temail);
        }
    }

    /**
     * 打开消息中心; tmail不为空时只看它的会话
     */
    public void openSession(Activity activity, int sessionType, String tmail) {
        Intent intent = new Intent(activity, BusinessNoticeActivity.class);
        intent.putExtra("sessionType", sessionType);
        // A null tmail is still put as the extra.
        intent.putExtra(BusinessNoticeActivity.KEY_TMAIL, tmail);
        activity.startActivity(intent);
    }

    public void tsbLogin(String password, VPromise promise) {
        // Resolves with whatever TsbServer returns; a failed login is not turned into a reject
        // here.
        promise.resolve(TsbServer.login(password));
    }

    public void tsbReset(String oldPwd, String newPwd, VPromise promise) {
        promise.resolve(TsbServer.resetPassword(oldPwd, newPwd));
    }

    public void changeTsbCryptAlgType(int type) {
        // Changes TsbServer's default algorithm; nothing is returned.
        TsbServer.setDefaultAlg(type);
    }

    public void tsbPwdConfirm(String password, VPromise promise) {
        promise.resolve(TsbServer.confirmPassword(password));
    }

    public void getMyTemailList(VPromise promise) {
        promise.resolve(new TmailInitManager().getTemails());
    }

    /**
     * Distinct domains of the local temails in first-seen order; two temails on one domain give
     * one entry.
     */
    public void getDomainList(VPromise promise) {
        List<String> domains = new ArrayList<>();
        for (String temail : new TmailInitManager().getTemails()) {
            String domain = SessionUtils.getTmailDomain(temail);
            if (!domains.contains(domain)) {
                domains.add(domain);
            }
        }
        promise.resolve(domains);
    }

    /**
     * 我的temail里组织的域名
     */
    public void getOrgDomainList(String temail, VPromise promise) {
        List<String> domains = new ArrayList<>();
        for (String my : new TmailInitManager().getTemails()) {
            String domain = SessionUtils.getTmailDomain(my);
            // Only temails that pass HelperDialog.filterOrgGroup contribute, deduplicated the same
            // way as in getDomainList.
            if (HelperDialog.filterOrgGroup(my) && !domains.contains(domain)) {
                domains.add(domain);
            }
        }
        promise.resolve(domains);
    }

    public void syncContactList(String temail, VPromise promise) {
        promise.resolve(ContactManager.getInstance().getContactList(temail, false, false));
    }

    public void syncSourceContactList(String temail, VPromise promise) {
        promise.resolve(ContactManager.getInstance().getSourceContactList(temail, false));
    }

    public void getContact(String mytemail, String temail, VPromise promise) {
        CdtpContact contact = ContactManager.getInstance().getContact(temail, mytemail);
        // A missing contact rejects with an exception that names the temail.
        if (contact == null) {
            promise.reject(new Exception("no contact " + temail));
        } else {
            promise.resolve(contact);
        }
    }

    public void getSourceContactList(String temail, VPromise promise) {
        // Same call as syncSourceContactList.
        promise.resolve(ContactManager.getInstance().getSourceContactList(temail, false));
    }

    public void searchSourceContact(String temail, String search, VPromise promise) {
        promise.resolve(ContactManager.getInstance().searchContact(temail, search));
    }

    /**
     * 发一个CDTP请求: header为JSON {"from", "to"}, data为内容; 回消息id
     */
    public void sendCdtpRequest(String header, String data, VPromise promise) {
        // The header is parsed as a JSON string map, and its "from" and "to" entries pick the
        // sender and receiver.
        Map<String, String> head = JsonConversionUtil.fromJsonMap(header);
        CTNMessage message = head == null ? null : NativeApiServices.ChatServer.sendMessage(head.get("from"), head.get("to"), data);
        // An unparseable header and a null result from sendMessage both reject with the same
        // message.
        if (message == null) {
            promise.reject(new Exception("sender is not a temail of this device"));
        } else {
            // Resolves with the new message's id.
            promise.resolve(message.getMsgId());
        }
    }

    public void getTSBCommonUid(VPromise promise) {
        promise.resolve(TsbServer.commonUid());
    }

    public void generateTSBCommon(String uid, VPromise promise) {
        // Resolves with the uid that was passed in, once generation returns.
        TsbServer.generateCommon(uid);
        promise.resolve(uid);
    }

    public void getTSBCommonKey(String uid, String desp, VPromise promise) throws Exception {
        String key = TsbServer.commonKey(uid, desp);
        // A null key rejects, while an exception from TsbServer is thrown by the method instead.
        if (key == null) {
            promise.reject(new Exception("no common key for " + uid));
        } else {
            promise.resolve(key);
        }
    }

    public void destroyTSBCommon(VPromise promise, String tid) {
        TsbServer.destroy(tid);
        // Resolves with the tid after destroying it.
        promise.resolve(tid);
    }

    public void backTSBCommon(VPromise promise) throws Exception {
        // The backup is written under the files directory, and the method resolves with its
        // absolute path.
        promise.resolve(TsbServer.backup(TAppManager.getContext().getFilesDir()).getAbsolutePath());
    }

    public void restorTSBCommon(String path, VPromise promise) throws Exception {
        promise.resolve(TsbServer.restore(new File(path)));
    }

    /**
     * 备份文件的信息: 路径、大小、修改时间; 不存在的文件不在里面
     */
    public void tsbGetBackFileInfo(ArrayList<String> files, VPromise promise) {
        List<Map<String, Object>> infos = new ArrayList<>();
        for (String path : files) {
            File file = new File(path);
            // isFile skips missing paths and directories, and the output follows the input order.
            if (file.isFile()) {
                Map<String, Object> info = new HashMap<>();
                info.put("path", path);
                // size is in bytes and time is in milliseconds since the epoch, both read from
                // java.io.File.
                info.put("size", file.length());
                info.put("time", file.lastModified());
                infos.add(info);
            }
        }
        promise.resolve(infos);
    }

    /**
     * 我的名片改了: 会话列表里我的头像要刷新
     */
    public void onCardModify() {
        for (String temail : new TmailInitManager().getTemails()) {
            // One avatar-change action per local temail, because no parameter says which card
            // changed.
            ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.avatarChange(temail));
        }
    }

    public CdtpTemail getTemailDetail(String temail) {
        return ContactManager.getInstance().getTemailDetail(temail);
    }

    public CdtpTemail getTemailDetailFromServer(String temail) {
        return ContactManager.getInstance().getTemailDetailFromServer(temail);
    }

    /**
     * 加一个联系人(好友); createSysMsg时同时有了和他的会话
     */
    public void createContact(CdtpContact cdtpContact, boolean createSysMsg, VPromise promise) {
        // Relation type 0 is written into the caller's own object before saving, and that same
        // object is resolved.
        cdtpContact.setRelationType(0);
        ContactManager.getInstance().updateContact(cdtpContact);
        if (createSysMsg) {
            // The session is fetched by an id built from my temail and then the contact's temail,
            // and its id is dispatched so the list reloads that session.
            CTNSession session = NativeApiServices.ChatServer.getSession(0,
                    SessionUtils.makeSessionId(cdtpContact.getMyTemail(), cdtpContact.getTemail()), true, 1);
            ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.loadSessionAction(session.getSessionId()));
        }
        promise.resolve(cdtpContact);
    }

    public List<CdtpCard> getMyCardsOfTmail(String temail) {
        List<CdtpCard> cards = new ArrayList<>();
        // At most one card, the default one; the list is empty when there is none.
        CdtpCard card = ContactManager.getInstance().getDefaultCard(temail);
        if (card != null) {
            cards.add(card);
        }
        return cards;
    }

    /**
     * 写信: jsonParam为{"myTmail", "talkerTmail"}
     */
    public void openWritten(Activity activity, String jsonParam, int mode) {
        Map<String, String> params = JsonConversionUtil.fromJsonMap(jsonParam);
        // The keys read are ChatFragment.KEY_MY_TMAIL and KEY_TALKER_TMAIL.
        String myTmail = params == null ? null : params.get(ChatFragment.KEY_MY_TMAIL);
        // A missing or empty sender falls back to the first local temail, or to null when there
        // are none.
        if (TextUtils.isEmpty(myTmail)) {
            List<String> temails = new TmailInitManager().getTemails();
            myTmail = temails.isEmpty() ? null : temails.get(0);
        }
        // Opens with chat type 0 and back type 1; a null sender or talker makes openChatFragment
        // return without opening anything.
        MessageModel.getInstance().openChatFragment(activity, "", myTmail, params == null ? null : params.get(ChatFragment.KEY_TALKER_TMAIL), 0, 1);
    }

    public void openSetting(Activity activity) {
        AssistantUtils.openSettings(activity);
    }

    public void aesEncryptData(String key, String data, VPromise promise) throws Exception {
        // Resolves with TsbServer's AES result, and exceptions propagate to the caller.
        promise.resolve(TsbServer.aesEncrypt(key, data));
    }

    public void aesDecryptData(String key, String data, VPromise promise) throws Exception {
        promise.resolve(TsbServer.aesDecrypt(key, data));
    }

    public List<CdtpCard> getMyCards() {
        List<CdtpCard> cards = new ArrayList<>();
        // At most one default card per temail, in temail order.
        for (String temail : new TmailInitManager().getTemails()) {
            cards.addAll(getMyCardsOfTmail(temail));
        }
        return cards;
    }

    /**
     * 首页的搜索: 同时搜首页服务
     */
    public void openSearch(Activity activity) {
        AssistantUtils.openSearch(activity, 3);
    }

    public CTNSession getSession(String talkerTmail, String myTmail, int chatType) {
        // Parameters arrive talker first, but the session id is built with my temail first, the
        // same order createContact uses.
        return NativeApiServices.ChatServer.getSession(chatType, SessionUtils.makeSessionId(myTmail, talkerTmail));
    }
}
