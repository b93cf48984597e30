package com.garlatro.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garlatro.ChatFixtures;
import com.garlatro.chat.ChatFragment;
import com.garlatro.contact.export.router.MessageModuleRouter;
import com.garlatro.service.entitys.CdtpVCardInfo;
import com.garlatro.service.entitys.CdtpVCardTag;
import com.garlatro.service.services.NativeApiServices;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.phoenix.Harness;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.nativeapi.factory.TNModuleFactory;
import com.syvero.trusted.authentication.trustauth.router.GarlaTroRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatRoutesTest {

    /**
     * Sender and talker accounts; their order in getTemailList is asserted, so LI has to be
     * created before WANG.
     */
    private static final String LI = "li@msg-a.example";
    private static final String WANG = "wang@mail-b.example";
    private Activity activity;

    @Before
    public void setUp() {
        // Runs before every test, so each one sees a fresh server and empty fixtures; the Activity
        // is the context for the bridge, router and dialog calls.
        Harness.startServer();
        ChatFixtures.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pairs keyValues as key, value, key, value, so value(url, "uid", u) builds {uid=u}; an odd
     * count makes keyValues[i + 1] throw. The slot is read as soon as call returns, so only a
     * promise answered before that is seen, and a later answer leaves null.
     */
    private static Object value(String url, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        // A one-slot array lets the anonymous callbacks store a result that the enclosing method
        // can return.
        final Object[] answer = new Object[1];
        AndroidRouter.open(url, params).call(new Resolve<Object>() {
            @Override
            public void call(Object o) {
                answer[0] = o;
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                answer[0] = e;
            }
        });
        return answer[0];
    }

    @Test
    public void aCertificateIsMadeSignsAndIsImportedBackWithItsPassword() throws Exception {
        // The returned certificate path is kept so the same file can be imported again after LI is
        // removed.
        String path = (String) value("toon://chat/makeCertificate", "temail", LI, "password", "Abc12345", "tips", "生日", "accessType", "1");
        ChatFixtures.account(WANG);
        // Expects the certificate made for LI to list that account ahead of the WANG account added
        // afterwards.
        assertEquals(Arrays.asList(LI, WANG), GarlaTroRouter.getInstance().getTemailList());

        String sign = GarlaTroRouter.getInstance().eccSign(LI, "登录挑战");
        // The signature verifies only against the exact input that was signed; any other input
        // answers FALSE.
        assertEquals(Boolean.TRUE, value("toon://chat/eccVerifySign", "temail", LI, "input", "登录挑战", "sign", sign));
        assertEquals(Boolean.FALSE, value("toon://chat/eccVerifySign", "temail", LI, "input", "别的内容", "sign", sign));

        // Removing LI leaves only WANG, so the import below has to restore LI from the file.
        GarlaTroRouter.getInstance().removeTemail(LI);
        assertEquals(Arrays.asList(WANG), GarlaTroRouter.getInstance().getTemailList());
        // A wrong password makes the import reject, and value hands back the exception.
        assertTrue(value("toon://chat/importCertificate", "temail", LI, "password", "Wrong999", "path", path) instanceof Exception);
        // With the right password the import answers the temail, and the signature made before
        // removal still verifies, so the same key came back.
        assertEquals(LI, value("toon://chat/importCertificate", "temail", LI, "password", "Abc12345", "path", path));
        assertEquals(Boolean.TRUE, value("toon://chat/eccVerifySign", "temail", LI, "input", "登录挑战", "sign", sign));
    }

    @Test
    public void theBoxPasswordGuardsItsKeysAndDataIsSealedBothWays() throws Exception {
        // Logging in to the box sets its password; confirming with a different one answers FALSE.
        assertEquals(Boolean.TRUE, value("toon://chat/tsbLogin", "password", "123456"));
        assertEquals(Boolean.FALSE, value("toon://chat/tsbPwdConfirm", "password", "654321"));
        String uid = (String) value("toon://chat/getTSBCommonUid");
        value("toon://chat/generateTSBCommon", "uid", uid);
        // A key depends on uid and desp: the same desp gives the same key again, and a different
        // desp gives a different key.
        String key = (String) value("toon://chat/getTSBCommonKey", "uid", uid, "desp", "相册");
        assertEquals(key, value("toon://chat/getTSBCommonKey", "uid", uid, "desp", "相册"));
        assertFalse(key.equals(value("toon://chat/getTSBCommonKey", "uid", uid, "desp", "通讯录")));

        // cryptAlgType 2 seals the data with the common uid as tid; decrypting with the same type
        // and tid returns the plain text.
        String sealed = (String) value("toon://chat/tsbEncryptWithAlg", "cryptAlgType", 2, "tid", uid, "data", "国密数据");
        assertEquals("国密数据", value("toon://chat/tsbDecryptWithAlg", "cryptAlgType", 2, "tid", uid, "data", sealed));
        String aes = (String) value("toon://chat/aesEncryptData", "key", "k1", "data", "明文");
        assertEquals("明文", value("toon://chat/aesDecryptData", "key", "k1", "data", aes));
        // Decrypting with a key other than the one used rejects, so value returns an exception.
        assertTrue(value("toon://chat/aesDecryptData", "key", "k2", "data", aes) instanceof Exception);
    }

    @Test
    public void aWebPageStartsAChatThroughTheBridge() {
        ChatFixtures.account(LI);
        BridgeWebView webView = new BridgeWebView(activity);
        // Empty params start nothing, so no activity is queued.
        TNModuleFactory.getModule("tcTemail", "chat").invoke("createSession", activity, "", webView, null);
        assertNull(Harness.nextStarted());

        // With sessionType 0 and both temails, the bridge starts a chat with WANG as the talker;
        // follow waits up to 5000 ms for the screen.
        TNModuleFactory.getModule("tcTemail", "chat").invoke("createSession", activity,
                "{\"sessionType\":\"0\",\"myTmail\":\"" + LI + "\",\"talkerTmail\":\"" + WANG + "\"}", webView, null);
        Activity chat = Harness.follow(5000);
        assertEquals(WANG, chat.getIntent().getStringExtra(ChatFragment.KEY_TALKER_TMAIL));
        // A chat started this way is expected to carry back type 1.
        assertEquals(1, chat.getIntent().getIntExtra(ChatFragment.KEY_BACK_TYPE, 0));
    }

    @Test
    public void theMessageModuleAnswersMyTemailsAndCards() {
        ChatFixtures.account(LI);
        MessageModuleRouter router = new MessageModuleRouter();
        // getMyTmailList(0) answers the logged-in temails, here only LI.
        assertEquals(Arrays.asList(LI), router.getMyTmailList(0).getValue());
        CdtpVCardInfo info = new CdtpVCardInfo();
        info.N = new CdtpVCardTag("李明");
        info.TEL = new ArrayList<>(Arrays.asList(new CdtpVCardTag("13800138000"), new CdtpVCardTag("010-12345678")));
        // The card goes to VCF text and back; the name and the second of two numbers both survive,
        // so TEL order is kept.
        String vcf = router.buildCdtpVCardToVcf(info).getValue();
        CdtpVCardInfo parsed = router.parseVcfToCdtpVCard(vcf).getValue();
        assertEquals("李明", parsed.N.m_value);
        assertEquals("010-12345678", parsed.TEL.get(1).m_value);
        // Text that is not a vCard yields a null value.
        assertNull(router.parseVcfToCdtpVCard("不是名片").getValue());

        // Opening with type 1 still puts chat type 0 on the intent, and afterwards a type-0
        // session keyed "LI:WANG" (the two temails joined by a colon) exists.
        router.openChat(activity, LI, WANG, "", 1);
        Activity chat = Harness.follow(5000);
        assertEquals(0, chat.getIntent().getIntExtra(ChatFragment.KEY_CHAT_TYPE, -1));
        assertNotNull(NativeApiServices.ChatServer.getSession(0, LI + ":" + WANG));
    }

    @Test
    public void theMessageModelDialogsAnswerTheButtonPressed() {
        final List<Integer> answers = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("context", activity);
        params.put("message", "确定退出吗");
        params.put("btnLeftContent", "取消");
        params.put("btnRightContent", "退出");
        // Uses the scheme, host, path form of open; the resolve receives the index of the pressed
        // button.
        AndroidRouter.open("toon", "messageModelProvider", "/showDialogWithNoTitle", params).call(new Resolve<Integer>() {
            @Override
            public void call(Integer which) {
                answers.add(which);
            }
        });
        // Idling lets the dialog show before its button is found and clicked, and the second idle
        // lets the click's callback run.
        Harness.idle(200);
        ((AlertDialog) Harness.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle(200);
        // The positive (right) button answers 1, and the callback fires exactly once.
        assertEquals(Arrays.asList(1), answers);
    }
}
