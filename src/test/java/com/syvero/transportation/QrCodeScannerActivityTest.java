/*
 * Drives the transit code screen against the server started by Harness.startServer under
 * Robolectric. It covers the authentication prompt, the signed bus code, trade pushes, the back
 * key and an expired wallet token. Most tests first build a signed-in L2 user with a transit
 * account through TransitFixtures.walletUser. They then open screens through AndroidRouter and
 * read started intents from Robolectric shadows. The bus-code test decodes the QR bitmap with
 * ZXing and verifies its SM2 signature with Bouncy Castle against the public key the server stored
 * for the account.
 */
package com.syvero.transportation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.syvero.toongine.adapter.view.ToongineWebActivity;
import com.syvero.transportation.config.MuWalletConfig;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.utils.SmUtils;
import com.syvero.transportation.qrcodescan.view.QrCodeScannerActivity;
import com.syvero.transportation.view.MuWalletTradeResultlActivity;
import com.ui.template.bottom.tab.WindowTemplateActivity;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;
import standin.TransitPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrCodeScannerActivityTest {

    /**
     * Router targets here read the caller under both "activity" and "context", so the same screen
     * goes under both keys.
     */
    private static Map<String, Object> from(Activity caller) {
        Map<String, Object> args = new HashMap<>();
        args.put("activity", caller);
        args.put("context", caller);
        return args;
    }

    @Test
    public void theTransitTileAsksForAuthenticationFirstThenOpensTheWalletsAuthorisation() throws Exception {
        StandInServer server = Harness.startServer();
        // Only a login, with no identity check, so the user has no L2 level when the tile is
        // tapped.
        TransitFixtures.login(server);
        Activity caller = TransitFixtures.caller();
        assertTrue(Harness.waitUntil(() -> com.syvero.toonauth.authentication.utils.RealNameAuthUtil.getInstance().readRealNameInfo() != null, 5000));
        AndroidRouter.open("toon", "municipalWallet", "/authorizedbybus", from(caller)).call();
        Harness.idle(100);
        // The dialog asks for real-name authentication before the service can be used.
        assertNotNull(Harness.find(Harness.dialog().getWindow().getDecorView(), "该服务需要实名认证，请先完成实名认证"));
        // Nothing is started while the dialog is up.
        assertEquals(null, shadowOf(caller).getNextStartedActivity());

        // walletUser finishes L2 authentication and repeats /authorizedbybus, after which a web
        // activity must start.
        TransitFixtures.walletUser(server, "高远");
        // A one-element array lets the polling lambda store the intent, since a lambda can only
        // capture effectively final locals. Each poll takes the next started intent, so unrelated
        // intents are skipped.
        Intent[] web = new Intent[1];
        assertTrue(Harness.waitUntil(() -> (web[0] = Harness.nextStarted()) != null
                && ToongineWebActivity.class.getName().equals(web[0].getComponent().getClassName()), 5000));
        // The web page must open at the server's OAuth authorize path.
        assertTrue(web[0].getStringExtra(ToongineWebActivity.EXTRA_URL).startsWith(StandInServer.ADDRESS + "/transit/oauth/authorize"));
    }

    @Test
    public void theCodeScreenOpensWithTheAuthorisationTheWebPageGaveAndShowsASignedBusCode() throws Exception {
        StandInServer server = Harness.startServer();
        String toonNo = TransitFixtures.walletUser(server, "程诚");
        // The balance is kept in cents: "1250" must show as ￥12.50 (1250 / 100 = 12.50).
        TransitPaths.account(server, toonNo).addProperty("avaBalance", "1250");
        // Whitelisting the stored mobile makes checkInnerWhite set the white-person flag that the
        // wait below checks.
        TransitPaths.addWhiteMobile(server, JTCXSharedPreferencesUtil.getInstance().getMobile());
        // the home page's prefetch: the whitelist flag and the risk rules
        AndroidRouter.open("toon://qrcodeScannerProvider/checkInnerWhite").call();
        // getRiskControl caches the risk rules that the same wait reads.
        AndroidRouter.open("toon", "qrcodeScannerProvider", "/getRiskControl", from(TransitFixtures.caller())).call();
        assertTrue(Harness.waitUntil(() -> JTCXSharedPreferencesUtil.getInstance().getWhitePerson()
                && JTCXSharedPreferencesUtil.getInstance().getMuGetQureyRiskRegulateOutput() != null, 5000));

        Activity caller = TransitFixtures.caller();
        Map<String, Object> args = from(caller);
        // authorisedArgs fetches what the authorisation page would hand back for this person
        // token, in place of the web step.
        args.put("args", TransitFixtures.authorisedArgs(UserSharedPreferenceUtils.getInstance().getPersonToken()));
        args.put("requestCode", 1);
        AndroidRouter.open("toon", "municipalWallet", "/qrCode", args).call();
        // The router only records the intent on the caller's shadow; Harness.launch actually
        // starts the screen.
        Harness.launch(shadowOf(caller).getNextStartedActivity());
        ImageView code = (ImageView) Harness.find("qrcode_img");
        // The code image is drawn asynchronously, so the test polls up to 8000 ms for a drawable.
        assertTrue(Harness.waitUntil(() -> code.getDrawable() != null, 8000));
        assertEquals("￥12.50", ((TextView) Harness.find("wallet_text")).getText().toString());
        String certNo = com.syvero.toonauth.authentication.utils.RealNameAuthUtil.getInstance().readRealNameInfo().getCertNo();
        // The identification text shows the certified ID number after its label.
        assertEquals("标识码:" + certNo, ((TextView) Harness.find("identification_code_text")).getText().toString());
        assertSignedByTheCertifiedKey(((BitmapDrawable) code.getDrawable()).getBitmap(), TransitPaths.account(server, toonNo).get("publicKey").getAsString());

        // the subway code comes from the server; the record button then opens the web journey page
        Harness.click("subway_btn");
        // Switching to the subway code replaces the identification text with the entry warning
        // once the server answers.
        assertTrue(Harness.waitUntil(() -> "此码用于进站，请勿泄漏".equals(((TextView) Harness.find("identification_code_text")).getText().toString()), 5000));
        Harness.idle(600);
        Harness.click("mibiao_btn");
        // After the record button, record_text must read the payment information title.
        assertEquals("缴费信息", ((TextView) Harness.find("record_text")).getText().toString());
    }

    @Test
    public void aTradePushForTheScreenOpensTheTradeResult() throws Exception {
        StandInServer server = Harness.startServer();
        TransitFixtures.walletUser(server, "韦东");
        // The code screen is launched directly, without the router.
        Activity screen = Harness.launch(QrCodeScannerActivity.class);
        JsonObject notice = new JsonObject();
        notice.addProperty("catalogId", 144);
        notice.addProperty("content", "{\"type\":\"1\",\"orderNo\":\"T9001\"}");
        // The notice goes out as the sync-center broadcast with its JSON under
        // "message_center_send_radio". The orderNo inside its content must reach the result screen
        // as tradeFlowNo.
        Intent push = new Intent(MuWalletConfig.SYNC_CENTER_ACTION);
        push.putExtra("message_center_send_radio", notice.toString());
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        Harness.idle(200);
        Intent result = shadowOf(screen).getNextStartedActivity();
        // Started intents are drained until the trade-result screen. If it never starts, result
        // ends null and the next line fails with a NullPointerException.
        while (result != null && !MuWalletTradeResultlActivity.class.getName().equals(result.getComponent().getClassName())) {
            result = shadowOf(screen).getNextStartedActivity();
        }
        assertEquals("T9001", result.getStringExtra("tradeFlowNo"));
        // The code screen finishes itself once it hands over to the result.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBackKeyLeavesTheCodeScreenForTheMainWindow() throws Exception {
        StandInServer server = Harness.startServer();
        TransitFixtures.walletUser(server, "叶青");
        Activity screen = Harness.launch(QrCodeScannerActivity.class);
        // A full back press is an ACTION_DOWN followed by an ACTION_UP.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent main = shadowOf(screen).getNextStartedActivity();
        // The same draining as above, here for the main window; main stays null if it never
        // starts, which assertNotNull reports.
        while (main != null && !WindowTemplateActivity.class.getName().equals(main.getComponent().getClassName())) {
            main = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(main);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anExpiredOrMissingWalletTokenSendsTheUserToTheAuthorisationAgain() throws Exception {
        StandInServer server = Harness.startServer();
        TransitFixtures.walletUser(server, "方正");
        Activity caller = TransitFixtures.caller();
        JTCXSharedPreferencesUtil.getInstance().putUserAuthToken("stale-token");
        // The token was created 7200 s ago against a cache length of 3600 s. Since 7200 > 3600,
        // the token is past its length and the screen must send the user to the authorisation
        // page.
        JTCXSharedPreferencesUtil.getInstance().putUserAuthTokenCreateTime(System.currentTimeMillis() - 7200 * 1000L);
        JTCXSharedPreferencesUtil.getInstance().putCacheTimeLength(3600);
        AndroidRouter.open("toon", "qrcodeScannerProvider", "/openQrcodeScannerActivity", from(caller)).call();
        assertTrue(Harness.waitUntil(() -> {
            // peek does not remove the intent, so this waits until the first started activity is
            // the web page.
            Intent next = shadowOf(caller).peekNextStartedActivity();
            return next != null && ToongineWebActivity.class.getName().equals(next.getComponent().getClassName());
        }, 5000));
    }

    @Test
    public void anSm2SignatureVerifiesForTheDataItSignedOnly() {
        // A fresh key pair; the public key is derived from the private one.
        String privateKey = SmUtils.sm2PrivateKey();
        String sign = SmUtils.sm2Sign(privateKey, "qrIdentCode=A1001");
        assertTrue(SmUtils.sm2Verify(SmUtils.sm2PublicKey(privateKey), "qrIdentCode=A1001", sign));
        // Changing one character of the signed text must make verification fail.
        assertFalse(SmUtils.sm2Verify(SmUtils.sm2PublicKey(privateKey), "qrIdentCode=A1002", sign));
    }

    /**
     * Decodes the QR bitmap and walks its Base64 payload of fixed-size fields and
     * one-byte-length-prefixed fields. It rebuilds the signed bytes in read order and checks the
     * SM2 signature with the given public key. The whole payload must be present; a short buffer
     * throws BufferUnderflowException.
     */
    private static void assertSignedByTheCertifiedKey(Bitmap bitmap, String publicKey) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are copied row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        ByteBuffer in = ByteBuffer.wrap(Base64.decode(text, Base64.NO_WRAP));
        // The two leading bytes are skipped unread.
        in.get();
        in.get();
        // The first variable field must equal the account's public key byte for byte.
        assertEquals(publicKey, Base64.encodeToString(var(in), Base64.NO_WRAP));
        // This field, the int and the next field are skipped; none of them goes into the signed
        // data.
        var(in);
        in.getInt();
        var(in);
        byte[] cert = var(in);
        // 24 bytes are taken as they are and follow the certificate in the signed data.
        byte[] signedStart = new byte[16 + 4 + 4];
        in.get(signedStart);
        byte[] userIdent = var(in);
        byte[] amount = new byte[2];
        in.get(amount);
        byte[] buzz = new byte[32];
        in.get(buzz);
        byte[] sig = var(in);
        // The signed data is cert, the 24 fixed bytes, userIdent, 2 amount bytes and 32 bytes, in
        // read order. The length prefixes themselves are not signed.
        ByteBuffer signed = ByteBuffer.allocate(cert.length + signedStart.length + userIdent.length + 2 + 32);
        signed.put(cert).put(signedStart).put(userIdent).put(amount).put(buzz);
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
        // The stored key is 64 raw bytes of X then Y. Prefixing 0x04 makes the uncompressed point
        // that decodePoint expects.
        byte[] point = new byte[65];
        point[0] = 4;
        System.arraycopy(Base64.decode(publicKey, Base64.NO_WRAP), 0, point, 1, 64);
        // PlainDSAEncoding reads the signature as raw r followed by s rather than DER.
        SM2Signer verifier = new SM2Signer(PlainDSAEncoding.INSTANCE);
        // false sets the signer up for verification.
        verifier.init(false, new ECPublicKeyParameters(curve.getCurve().decodePoint(point), domain));
        verifier.update(signed.array(), 0, signed.array().length);
        assertTrue(verifier.verifySignature(sig));
        // The certificate field must not be all zero bytes.
        assertFalse(Arrays.equals(cert, new byte[cert.length]));
    }

    private static byte[] var(ByteBuffer in) {
        // The length byte is masked so lengths 128 to 255 stay positive: 0x90 reads as -112, and &
        // 0xff gives 144. A field therefore holds at most 255 bytes.
        byte[] field = new byte[in.get() & 0xff];
        in.get(field);
        return field;
    }
}
