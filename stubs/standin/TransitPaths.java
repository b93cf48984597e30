/*
 * Stands in for the servers of the transit wallet and of real-name authentication: the transit
 * server (accounts opened for authenticated users, risk rules, platform certificates, OAuth tokens
 * from its authorisation page, trades, recharge orders through its payment pages, invoices, the
 * internal-test whitelist, subway codes), the CST auth server (audit info per user, ID-card, face
 * and bank-card checks, SMS codes to the bank's mobile), the e-card server and the trusted-identity
 * server (each user's personal temail, registered on first call, and the temails the user holds in
 * organisations, handed out as certificates of the chat SDK's accounts). Answers come from
 * the server's in-memory state: what a run seeded (identities with their ID photos, bank cards,
 * whitelisted mobiles, e-cards, trades) and what earlier calls stored. Users are the accounts of
 * the user server (StartPaths), known by their token header.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class TransitPaths {
    /** Transit server codes. */
    public static final int TOKEN_INVALID = 200011;
    public static final int BAD_PARAM = 214001;
    public static final int LOW_BALANCE = 214004;
    public static final int FROZEN = 214007;
    public static final int NO_ACCOUNT = 214014;
    public static final int UNFINISHED_TRIP = 214018;
    /** CST auth server codes. */
    public static final int CHECK_FAILED = 3000003;
    public static final int BOUND_ELSEWHERE = 3000004;
    public static final int HELD_AT_L3 = 3000006;
    public static final int WRONG_SMS_CODE = 2000002;
    public static final int SMS_CODE_EXPIRED = 2000008;
    public static final int SMS_TOO_OFTEN = 6000007;
    public static final int VERIFY_TOKEN_INVALID = 6000010;
    /** Trusted-identity server: the personal temail's signature does not hold. */
    public static final int SIGN_INVALID = 7000001;
    /** The domain keys of the trusted-identity server (IpInterfaceMgr). */
    public static final String TRUST_DOMAIN_KEY = "api.trustauth.syvero.com";
    public static final String TRUST_PERSONAL_DOMAIN_KEY = "api.trustauth.personal.syvero.com";
    /** The domain of personal temails. */
    public static final String PERSONAL_TEMAIL_DOMAIN = "msg-a.example";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final LocalDateTime EPOCH_2017 = LocalDateTime.of(2017, 1, 1, 0, 0);

    private TransitPaths() {
    }

    /** Registers the paths and the state they read (once per server). */
    public static synchronized void register(StandInServer server) {
        if (server.state.containsKey("transitAccounts")) {
            return;
        }
        for (String name : new String[]{"transitAccounts", "transitTokens", "oauthTickets", "payAuthTickets", "payAuthCodes",
                "payOrders", "invoices", "auditInfo", "identities", "idPhotos", "bankCards", "verifyTokens", "smsOutbox", "eCards",
                "trustPersonal", "memberKeys"}) {
            server.state.put(name, new ConcurrentHashMap<String, JsonObject>());
        }
        server.state.put("trades", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("whiteMobiles", ConcurrentHashMap.newKeySet());
        server.state.put("transitSeq", new AtomicLong(1000));
        // the server's configuration: risk rules by index and the face-check vendors it offers
        JsonArray rules = new JsonArray();
        int[][] values = {{0, 0}, {1, 100000}, {1, 200}, {1, 60}, {0, 0}, {1, 1000}, {1, 200}};
        for (int[] value : values) {
            JsonObject rule = new JsonObject();
            rule.addProperty("inuse", value[0]);
            rule.addProperty("unitValue", String.valueOf(value[1]));
            rules.add(rule);
        }
        server.state.put("riskRules", rules);
        JsonArray sdks = new JsonArray();
        sdks.add("HAIXIN");
        server.state.put("faceSdkList", sdks);
        // one person the identity check knows (with a bank card), for the account made at start
        putIdentity(server, "110105199003074536", "王小明", "standin-id-photo-110105199003074536".getBytes(StandardCharsets.UTF_8));
        putBankCard(server, "6222020200112233445", "王小明", "110105199003074536", "13800138000");
        // the start account holds a temail in the seeded organisation
        putMemberKey(server, "13800138000", "13800138000@zwzx.example");

        registerTransit(server);
        registerAuth(server);
        registerTrust(server);
    }

    // ---------------------------------------------------------------- transit server

    private static void registerTransit(StandInServer server) {
        server.on("/transit/getAccountInfo", call -> {
            JsonObject account = map(server, "transitAccounts").get(String.valueOf(call.param("vcardNo")));
            return account == null ? StandInServer.Reply.fail(NO_ACCOUNT, "该账户不存在") : StandInServer.Reply.ok(account);
        });
        server.on("/transit/qureyRiskRegulate", call -> StandInServer.Reply.ok(server.state.get("riskRules")));
        server.on("/transit/gotoOpenAccount", call -> {
            String toonNo = call.param("toonNo");
            JsonObject holder = holderOf(server, toonNo);
            if (holder == null || !"1".equals(str(holder, "certIdentyStatus"))) {
                return StandInServer.Reply.fail(BAD_PARAM, "未完成实名认证");
            }
            if (map(server, "transitAccounts").containsKey(toonNo)) {
                return StandInServer.Reply.ok("exists");
            }
            JsonObject user = userById(server, str(holder, "userId"));
            JsonObject account = new JsonObject();
            account.addProperty("userId", str(holder, "userId"));
            account.addProperty("mobile", user == null ? "" : str(user, "mobile"));
            account.addProperty("userIdNo", str(holder, "certNo"));
            account.addProperty("accountNo", "A" + seq(server));
            account.addProperty("accountStatus", "00");
            account.addProperty("accountType", "1");
            account.addProperty("avaBalance", "0");
            account.addProperty("version", "1");
            map(server, "transitAccounts").put(toonNo, account);
            return StandInServer.Reply.ok("opened");
        });
        server.on("/transit/getPlatformSign", call -> {
            String toonNo = call.param("vcardNo");
            JsonObject account = map(server, "transitAccounts").get(String.valueOf(toonNo));
            if (account == null) {
                return StandInServer.Reply.fail(NO_ACCOUNT, "该账户不存在");
            }
            String publicKey = call.param("publicKey");
            if (publicKey == null || publicKey.isEmpty()) {
                return StandInServer.Reply.fail(BAD_PARAM, "参数不正确");
            }
            long now = secondsSince2017();
            long expiration = now + 7 * 24 * 3600;
            String signNo = "C" + seq(server);
            String userIdent = java.util.Base64.getEncoder().encodeToString(
                    StandInServer.hex("MD5", str(account, "accountNo").getBytes(StandardCharsets.UTF_8)).substring(0, 16).getBytes(StandardCharsets.UTF_8));
            byte[] cert = java.security.MessageDigest.getInstance("SHA-256")
                    .digest((publicKey + expiration + signNo + userIdent).getBytes(StandardCharsets.UTF_8));
            account.addProperty("publicKey", publicKey);
            JsonObject sign = new JsonObject();
            sign.addProperty("endTime", String.valueOf(now));
            sign.addProperty("expirationTime", String.valueOf(expiration));
            sign.addProperty("olMaxConsume", rule(server, 5));
            sign.addProperty("platformCode", "SY0001");
            sign.addProperty("platformSign", java.util.Base64.getEncoder().encodeToString(cert));
            sign.addProperty("qrIdentCode", str(account, "accountNo"));
            sign.addProperty("signNo", signNo);
            sign.addProperty("userIdentCode", userIdent);
            return StandInServer.Reply.ok(sign);
        });
        server.on("/transit/checkInnerWhite", call -> {
            String mobile = call.param("mobile");
            JsonObject user = StartPaths.users(server).get(String.valueOf(mobile));
            String expected = user == null ? null
                    : StandInServer.hex("MD5", ("mobile=" + mobile + "&key=" + str(user, "userId")).getBytes(StandardCharsets.UTF_8));
            if (expected == null || !expected.equalsIgnoreCase(call.param("sign"))) {
                return StandInServer.Reply.fail(BAD_PARAM, "签名错误");
            }
            JsonObject white = new JsonObject();
            white.addProperty("flagWhite", whiteMobiles(server).contains(mobile));
            return StandInServer.Reply.ok(white);
        });
        // OAuth: the app opens the page the answer names; the page issues the wallet's token
        server.on("/transit/getRedirecturl", call -> {
            JsonObject user = userByPersonToken(server, call.param("personToken"));
            if (user == null) {
                return StandInServer.Reply.fail(BAD_PARAM, "参数不正确");
            }
            String ticket = UUID.randomUUID().toString();
            JsonObject pending = new JsonObject();
            pending.addProperty("userId", str(user, "userId"));
            pending.addProperty("state", call.param("state"));
            map(server, "oauthTickets").put(ticket, pending);
            JsonObject out = new JsonObject();
            out.addProperty("reqInfo", StandInServer.ADDRESS + "/transit/oauth/authorize?ticket=" + ticket);
            return StandInServer.Reply.ok(out);
        });
        server.on("/transit/oauth/authorize", call -> {
            JsonObject pending = map(server, "oauthTickets").remove(String.valueOf(call.param("ticket")));
            String toonNo = pending == null ? null : toonNoOfUser(server, str(pending, "userId"));
            JsonObject account = toonNo == null ? null : map(server, "transitAccounts").get(toonNo);
            if (account == null) {
                return html("<p>授权失败：未开通交通账户</p>");
            }
            String token = UUID.randomUUID().toString();
            JsonObject grant = new JsonObject();
            grant.addProperty("toonNo", toonNo);
            grant.addProperty("createTokenTime", System.currentTimeMillis());
            grant.addProperty("cacheTimeLength", 3600);
            map(server, "transitTokens").put(token, grant);
            JsonObject holder = holderOf(server, toonNo);
            JsonObject user = userById(server, str(account, "userId"));
            JsonObject args = new JsonObject();
            args.addProperty("uniqueId", str(account, "userId"));
            args.addProperty("userType", "1");
            args.addProperty("userName", user == null ? "" : str(user, "nickName"));
            args.addProperty("mobile", str(account, "mobile"));
            args.addProperty("mail", "");
            args.addProperty("certName", str(holder, "certName"));
            args.addProperty("certNo", str(holder, "certNo"));
            args.addProperty("certLevel", str(holder, "certLevel"));
            args.addProperty("version", str(account, "version"));
            args.addProperty("sex", str(holder, "sex"));
            args.addProperty("toonNo", toonNo);
            args.addProperty("userId", str(account, "userId"));
            args.addProperty("accountStatus", str(account, "accountStatus"));
            args.addProperty("accountType", str(account, "accountType"));
            args.addProperty("avaBalance", str(account, "avaBalance"));
            args.addProperty("accountNo", str(account, "accountNo"));
            args.addProperty("userIdNo", java.net.URLEncoder.encode(str(account, "userIdNo"), "utf-8"));
            args.addProperty("createTokenTime", grant.get("createTokenTime").getAsString());
            args.addProperty("userAuthToken", token);
            args.addProperty("cacheTimeLength", grant.get("cacheTimeLength").getAsString());
            return html("<a id=\"qrCode\" href=\"toon://municipalWallet/qrCode?args="
                    + java.net.URLEncoder.encode(args.toString(), "utf-8") + "\">" + args + "</a>");
        });
        server.on("/transit/getSubwayQrCode", call -> {
            String toonNo = tokenOwner(server, call.param("userAuthToken"));
            if (toonNo == null || !toonNo.equals(call.param("vcardNo"))) {
                return StandInServer.Reply.fail(TOKEN_INVALID, "token认证失败");
            }
            JsonObject account = map(server, "transitAccounts").get(toonNo);
            if (!"00".equals(str(account, "accountStatus"))) {
                return StandInServer.Reply.fail(FROZEN, "账户冻结");
            }
            if ("unfinished".equals(str(account, "subway"))) {
                return StandInServer.Reply.fail(UNFINISHED_TRIP, "有未结束行程单");
            }
            if (Integer.parseInt(str(account, "avaBalance")) < Integer.parseInt(rule(server, 6))) {
                return StandInServer.Reply.fail(LOW_BALANCE, "账户余额不足");
            }
            TreeMap<String, Object> fields = new TreeMap<>();
            fields.put("qrCodeStr", "SUBWAY-" + ("in".equals(str(account, "subway")) ? "OUT-" : "IN-") + UUID.randomUUID());
            if ("in".equals(str(account, "subway"))) {
                fields.put("outTime", LocalDateTime.now().plusMinutes(30).format(TIME));
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                out.addProperty(field.getKey(), field.getValue().toString());
            }
            out.addProperty("sign", sign(fields, walletKey(toonNo)));
            return StandInServer.Reply.ok(out);
        });
        // recharge: the platform's authorisation page, the order, and the payment page
        server.on("/transit/getAuthCode", call -> {
            String toonNo = tokenOwner(server, call.param("userAuthToken"));
            if (toonNo == null || !toonNo.equals(call.param("vcardNo"))) {
                return StandInServer.Reply.fail(TOKEN_INVALID, "token认证失败");
            }
            JsonObject out = new JsonObject();
            JsonObject granted = map(server, "payAuthCodes").values().stream()
                    .filter(code -> toonNo.equals(str(code, "toonNo"))).findFirst().orElse(null);
            if (granted != null) {
                out.addProperty("userPlatAuthCode", str(granted, "code"));
            } else {
                String ticket = UUID.randomUUID().toString();
                JsonObject pending = new JsonObject();
                pending.addProperty("toonNo", toonNo);
                map(server, "payAuthTickets").put(ticket, pending);
                out.addProperty("url", StandInServer.ADDRESS + "/transit/bossauth");
                out.addProperty("data", ticket);
            }
            return StandInServer.Reply.ok(out);
        });
        server.on("/transit/bossauth", call -> {
            JsonObject pending = map(server, "payAuthTickets").remove(String.valueOf(call.param("data")));
            if (pending == null) {
                return html("<p>授权已失效</p>");
            }
            String code = UUID.randomUUID().toString().replace("-", "");
            JsonObject granted = new JsonObject();
            granted.addProperty("toonNo", str(pending, "toonNo"));
            granted.addProperty("code", code);
            map(server, "payAuthCodes").put(code, granted);
            return html("<a id=\"callback\" href=\"" + StandInServer.ADDRESS + "/callback/bossauth?state=1&userPlatAuthCode=" + code + "\">授权成功</a>");
        });
        server.on("/transit/createPayOrder", call -> {
            String toonNo = call.param("vcardNo");
            JsonObject granted = map(server, "payAuthCodes").get(String.valueOf(call.param("userPlatAuthCode")));
            JsonObject account = map(server, "transitAccounts").get(String.valueOf(toonNo));
            if (granted == null || account == null || !toonNo.equals(str(granted, "toonNo"))) {
                return StandInServer.Reply.fail(BAD_PARAM, "授权码无效");
            }
            TreeMap<String, Object> fields = new TreeMap<>();
            for (String name : new String[]{"amount", "orderBrief", "orderDesc", "orderTemplate", "orderTitle", "userPlatAuthCode", "vcardNo"}) {
                fields.put(name, call.param(name));
            }
            // the order from the recharge screen is signed; the one from the payment page's callback is not
            if (call.param("sysSign") != null && !sign(fields, walletKey(toonNo)).equalsIgnoreCase(call.param("sysSign"))) {
                return StandInServer.Reply.fail(BAD_PARAM, "签名错误");
            }
            int amount = Integer.parseInt(call.param("amount"));
            if (amount <= 0 || Integer.parseInt(str(account, "avaBalance")) + amount > Integer.parseInt(rule(server, 1))) {
                return StandInServer.Reply.fail(BAD_PARAM, "充值金额超出余额上限");
            }
            String orderNo = "P" + seq(server);
            JsonObject order = new JsonObject();
            order.addProperty("toonNo", toonNo);
            order.addProperty("amount", amount);
            map(server, "payOrders").put(orderNo, order);
            TreeMap<String, Object> out = new TreeMap<>();
            out.put("url", StandInServer.ADDRESS + "/transit/pay");
            out.put("developerId", "standin");
            out.put("timestamp", String.valueOf(System.currentTimeMillis()));
            out.put("data", orderNo);
            out.put("method", "pay");
            out.put("version", "1.0");
            out.put("sign", StandInServer.hex("MD5", (orderNo + amount).getBytes(StandardCharsets.UTF_8)));
            JsonObject reply = new JsonObject();
            for (Map.Entry<String, Object> field : out.entrySet()) {
                reply.addProperty(field.getKey(), field.getValue().toString());
            }
            reply.addProperty("sysSign", sign(out, walletKey(toonNo)));
            return StandInServer.Reply.ok(reply);
        });
        server.on("/transit/pay", call -> {
            JsonObject order = map(server, "payOrders").remove(String.valueOf(call.param("data")));
            if (order == null) {
                return html("<a id=\"result\" href=\"toon://municipalwallet/payResult?payResultState=-1\">支付失败</a>");
            }
            JsonObject account = map(server, "transitAccounts").get(str(order, "toonNo"));
            int amount = order.get("amount").getAsInt();
            account.addProperty("avaBalance", String.valueOf(Integer.parseInt(str(account, "avaBalance")) + amount));
            addTrade(server, str(order, "toonNo"), "2", "充值", amount, LocalDateTime.now());
            return html("<a id=\"result\" href=\"toon://municipalwallet/payResult?payResultState=1\">支付成功</a>");
        });
        // trades and invoices
        server.on("/transit/getListTransactRecord", call -> {
            String type = call.param("tradeType");
            String end = call.param("endTime");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject trade : trades(server)) {
                if (str(trade, "toonNo").equals(call.param("vcardNo")) && ("0".equals(type) || str(trade, "tradeType").equals(type))
                        && (end == null || str(trade, "tradeTime").compareTo(end) <= 0)) {
                    found.add(trade);
                }
            }
            return StandInServer.Reply.ok(page(found, call.param("page"), call.param("pageSize")));
        });
        server.on("/transit/getTransactInfo", call -> {
            JsonObject trade = trade(server, call.param("vcardNo"), call.param("tradeFlowNo"));
            return trade == null ? StandInServer.Reply.fail(BAD_PARAM, "交易不存在") : StandInServer.Reply.ok(trade);
        });
        server.on("/transit/getListInvoice", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject trade : trades(server)) {
                if (str(trade, "toonNo").equals(call.param("vcardNo")) && !"2".equals(str(trade, "tradeType")) && !trade.has("invoiceFlowNo")) {
                    found.add(trade);
                }
            }
            return StandInServer.Reply.ok(page(found, call.param("page"), call.param("pageSize")));
        });
        server.on("/transit/drawInvoiceApply", call -> {
            String toonNo = call.param("vcardNo");
            List<JsonObject> chosen = new ArrayList<>();
            int amount = 0;
            JsonArray infos = call.json().has("invoiceInfoList") ? call.json().getAsJsonArray("invoiceInfoList") : new JsonArray();
            for (JsonElement info : infos) {
                JsonObject trade = trade(server, toonNo, str(info.getAsJsonObject(), "tradeFlowNo"));
                if (trade == null || trade.has("invoiceFlowNo") || "2".equals(str(trade, "tradeType"))) {
                    return StandInServer.Reply.fail(BAD_PARAM, "交易不可开票");
                }
                chosen.add(trade);
                amount += Integer.parseInt(str(trade, "amount"));
            }
            if (chosen.isEmpty()) {
                return StandInServer.Reply.fail(BAD_PARAM, "参数不正确");
            }
            String invoiceFlowNo = "I" + seq(server);
            JsonObject invoice = new JsonObject();
            invoice.addProperty("toonNo", toonNo);
            invoice.addProperty("invoiceFlowNo", invoiceFlowNo);
            invoice.addProperty("drawInvoiceName", call.param("drawInvoiceName"));
            invoice.addProperty("invoiceType", call.param("invoiceType"));
            invoice.addProperty("mobile", call.param("mobile"));
            invoice.addProperty("taxpayerNo", call.param("taxpayerNo"));
            invoice.addProperty("amount", String.valueOf(amount));
            invoice.addProperty("drawInvoiceTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            for (JsonObject trade : chosen) {
                trade.addProperty("invoiceFlowNo", invoiceFlowNo);
            }
            map(server, "invoices").put(invoiceFlowNo, invoice);
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/transit/getListInvoiceRecord", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject invoice : map(server, "invoices").values()) {
                if (str(invoice, "toonNo").equals(call.param("vcardNo"))) {
                    found.add(invoice);
                }
            }
            found.sort((a, b) -> str(b, "invoiceFlowNo").compareTo(str(a, "invoiceFlowNo")));
            return StandInServer.Reply.ok(page(found, call.param("page"), call.param("pageSize")));
        });
        server.on("/transit/sendInvoiceToMail", call -> {
            JsonObject invoice = map(server, "invoices").get(String.valueOf(call.param("invoiceFlowNo")));
            if (invoice == null || !str(invoice, "toonNo").equals(call.param("vcardNo"))) {
                return StandInServer.Reply.fail(BAD_PARAM, "发票不存在");
            }
            invoice.addProperty("mailedTo", call.param("email"));
            return StandInServer.Reply.ok("sent");
        });
    }

    // ---------------------------------------------------------------- CST auth and e-card servers

    private static void registerAuth(StandInServer server) {
        server.on("/cstauth/queryUserAuditInfo", call -> {
            JsonObject info = auditOf(server, call);
            return info == null ? StandInServer.Reply.fail(StartPaths.TOKEN_INVALID, "登录已失效") : StandInServer.Reply.ok(info);
        });
        server.on("/cstauth/getSdkList", call -> StandInServer.Reply.ok(server.state.get("faceSdkList")));
        server.on("/cstauth/checkCard", call -> {
            JsonObject info = auditOf(server, call);
            if (info == null) {
                return StandInServer.Reply.fail(StartPaths.TOKEN_INVALID, "登录已失效");
            }
            String certNo = call.param("idCard");
            StandInServer.Reply refused = refuseIdentity(server, info, certNo, call.param("name"), call.param("isChange"));
            if (refused != null) {
                return refused;
            }
            bind(server, info, certNo, call.param("name"));
            JsonObject out = new JsonObject();
            out.addProperty("cardFlag", "0");
            out.addProperty("passwordFlag", "0");
            out.addProperty("certName", str(info, "certName"));
            out.addProperty("toonNo", str(info, "toonNo"));
            out.addProperty("toonCard", str(info, "toonNo"));
            return StandInServer.Reply.ok(out);
        });
        server.on("/cstauth/checkCardForFace", call -> {
            JsonObject info = auditOf(server, call);
            if (info == null) {
                return StandInServer.Reply.fail(StartPaths.TOKEN_INVALID, "登录已失效");
            }
            StandInServer.Reply refused = refuseIdentity(server, info, call.param("idCard"), call.param("name"), call.param("isChange"));
            if (refused != null) {
                return refused;
            }
            JsonObject out = new JsonObject();
            out.addProperty("verifyToken", verifyToken(server, info, call.param("idCard"), call.param("name"), null, null));
            return StandInServer.Reply.ok(out);
        });
        server.on("/cstauth/faceCheck", call -> {
            JsonObject info = auditOf(server, call);
            if (info == null) {
                return StandInServer.Reply.fail(StartPaths.TOKEN_INVALID, "登录已失效");
            }
            JsonObject token = call.param("phone") == null ? null : map(server, "verifyTokens").get(call.param("phone"));
            String certNo = token != null ? str(token, "certNo") : str(info, "certNo");
            String name = token != null ? str(token, "name") : str(info, "certName");
            JsonObject holder = map(server, "identities").get(certNo);
            if (holder != null && "L3".equals(str(holder, "level")) && !str(holder, "userId").equals(str(info, "userId"))) {
                return StandInServer.Reply.fail(HELD_AT_L3, "该身份证已完成L3认证");
            }
            JsonObject photo = map(server, "idPhotos").get(certNo);
            if (certNo.isEmpty() || photo == null || !str(photo, "photo").equals(call.param("imageId"))) {
                return StandInServer.Reply.fail(CHECK_FAILED, "人脸比对不通过");
            }
            if (token != null) {
                map(server, "verifyTokens").remove(call.param("phone"));
            }
            bind(server, info, certNo, name);
            info.addProperty("certFaceStatus", "1");
            JsonObject out = new JsonObject();
            out.addProperty("passwordFlag", "0");
            out.addProperty("username", str(info, "certName"));
            out.addProperty("toonNo", str(info, "toonNo"));
            out.addProperty("toonCard", str(info, "toonNo"));
            out.addProperty("cardFlag", "0");
            return StandInServer.Reply.ok(out);
        });
        server.on("/cstauth/checkBankInfo", call -> {
            JsonObject info = auditOf(server, call);
            if (info == null) {
                return StandInServer.Reply.fail(StartPaths.TOKEN_INVALID, "登录已失效");
            }
            JsonObject card = map(server, "bankCards").get(String.valueOf(call.param("bankNo")));
            if (card == null || !str(card, "certNo").equals(call.param("certNo")) || !str(card, "name").equals(call.param("certName"))
                    || !str(card, "mobile").equals(call.param("mobile"))) {
                return StandInServer.Reply.fail(CHECK_FAILED, "银行卡信息不符");
            }
            JsonObject holder = map(server, "identities").get(call.param("certNo"));
            if (holder != null && !str(holder, "userId").equals(str(info, "userId"))) {
                return "L3".equals(str(holder, "level")) ? StandInServer.Reply.fail(HELD_AT_L3, "该身份证已完成L3认证")
                        : StandInServer.Reply.fail(BOUND_ELSEWHERE, "该银行卡已用于其他账号");
            }
            JsonObject out = new JsonObject();
            out.addProperty("verifyToken", verifyToken(server, info, call.param("certNo"), call.param("certName"),
                    call.param("bankNo"), call.param("mobile")));
            return StandInServer.Reply.ok(out);
        });
        server.on("/cstauth/sendSmsCodeToBankMobile", call -> {
            JsonObject token = map(server, "verifyTokens").get(String.valueOf(call.param("verifyToken")));
            if (token == null || !token.has("mobile")) {
                return StandInServer.Reply.fail(VERIFY_TOKEN_INVALID, "认证信息失效");
            }
            if (token.has("sentAt") && System.currentTimeMillis() - token.get("sentAt").getAsLong() < 60000) {
                return StandInServer.Reply.fail(SMS_TOO_OFTEN, "验证码发送过于频繁");
            }
            String code = String.format("%06d", (int) (Math.random() * 1000000));
            token.addProperty("smsCode", code);
            token.addProperty("sentAt", System.currentTimeMillis());
            JsonObject sms = new JsonObject();
            sms.addProperty("code", code);
            map(server, "smsOutbox").put(str(token, "mobile"), sms);
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/cstauth/submitBankCertInfo", call -> {
            JsonObject info = auditOf(server, call);
            JsonObject token = map(server, "verifyTokens").get(String.valueOf(call.param("verifyToken")));
            if (info == null || token == null || !token.has("smsCode")) {
                return StandInServer.Reply.fail(VERIFY_TOKEN_INVALID, "认证信息失效");
            }
            if (System.currentTimeMillis() - token.get("sentAt").getAsLong() > 5 * 60000) {
                return StandInServer.Reply.fail(SMS_CODE_EXPIRED, "验证码已过期");
            }
            if (!str(token, "smsCode").equals(call.param("smsCode"))) {
                return StandInServer.Reply.fail(WRONG_SMS_CODE, "验证码有误");
            }
            map(server, "verifyTokens").remove(call.param("verifyToken"));
            bind(server, info, str(token, "certNo"), str(token, "name"));
            info.addProperty("certBankCardStatus", "1");
            JsonObject out = new JsonObject();
            out.addProperty("cardFlag", "0");
            out.addProperty("passwordFlag", "0");
            out.addProperty("certName", str(info, "certName"));
            out.addProperty("toonNo", str(info, "toonNo"));
            out.addProperty("toonCard", str(info, "toonNo"));
            return StandInServer.Reply.ok(out);
        });
        server.on("/ecard/queryECardIcons", call -> {
            JsonObject cards = map(server, "eCards").get(String.valueOf(call.param("certNo")));
            JsonObject out = new JsonObject();
            out.add("ecardIconsInfoList", cards == null ? new JsonArray() : cards.get("icons"));
            return StandInServer.Reply.ok(out);
        });
        server.on("/ecard/getECardPic", call -> {
            String certNo = null;
            JsonObject user = userByPersonToken(server, call.param("personToken"));
            JsonObject info = user == null ? null : map(server, "auditInfo").get(str(user, "userId"));
            if (info != null && str(info, "toonNo").equals(call.param("toonNo"))) {
                certNo = str(info, "certNo");
            }
            JsonObject cards = certNo == null ? null : map(server, "eCards").get(certNo);
            JsonObject out = new JsonObject();
            if (cards != null && cards.has("picture")) {
                out.add("picture", cards.get("picture"));
                out.addProperty("note", "您的电子卡已生成");
            }
            return StandInServer.Reply.ok(out);
        });
    }

    // ---------------------------------------------------------------- trusted-identity server

    private static void registerTrust(StandInServer server) {
        server.route(TRUST_DOMAIN_KEY, StandInServer.ADDRESS);
        server.route(TRUST_PERSONAL_DOMAIN_KEY, StandInServer.ADDRESS);
        server.on("/member/account/registerGarlatro", call -> {
            JsonObject user = trustUser(server, call);
            if (user == null) {
                return StandInServer.Reply.fail(StartPaths.TOKEN_INVALID, "登录已失效");
            }
            JsonObject personal = map(server, "trustPersonal").computeIfAbsent(str(user, "userId"), id -> {
                JsonObject entry = new JsonObject();
                entry.addProperty(str(user, "mobile") + "@" + PERSONAL_TEMAIL_DOMAIN, UUID.randomUUID().toString());
                return entry;
            });
            return StandInServer.Reply.ok(tissues(personal));
        });
        server.on("/taip/miyou/getMemberKeyInfo", call -> {
            JsonObject user = trustUser(server, call);
            if (user == null) {
                return StandInServer.Reply.fail(StartPaths.TOKEN_INVALID, "登录已失效");
            }
            String temail = call.param("temail");
            String sign = call.param("sign");
            JsonObject personal = map(server, "trustPersonal").get(str(user, "userId"));
            if (personal == null || temail == null || !personal.has(temail) || sign == null
                    || com.garlatro.service.services.NativeApiServices.keyPair(temail) == null
                    || !com.garlatro.service.services.TsbServer.verify(com.garlatro.service.services.TsbServer.ALG_ECC,
                    temail, str(user, "userId") + call.param("timestamp"), sign, null)) {
                return StandInServer.Reply.fail(SIGN_INVALID, "签名验证失败");
            }
            JsonObject keys = map(server, "memberKeys").get(str(user, "userId"));
            return StandInServer.Reply.ok(tissues(keys == null ? new JsonObject() : keys));
        });
    }

    /** The user whose userId and userToken the body names, or null when the token is not that user's. */
    private static JsonObject trustUser(StandInServer server, StandInServer.Call call) {
        String userId = call.param("userId");
        String token = call.param("userToken");
        if (userId == null || token == null || !userId.equals(StartPaths.tokens(server).get(token))) {
            return null;
        }
        return userById(server, userId);
    }

    /**
     * The certificates of temails (temail to password), each from its account of the chat SDK,
     * made there when the SDK does not hold it.
     */
    private static JsonArray tissues(JsonObject passwords) throws Exception {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : passwords.entrySet()) {
            String temail = entry.getKey();
            String password = entry.getValue().getAsString();
            com.garlatro.service.services.NativeApiServices.createAccount(temail, password, true);
            java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("trust");
            java.io.File file = com.garlatro.service.services.NativeApiServices.exportCertificate(temail, password, dir.toFile());
            JsonObject tissue = new JsonObject();
            tissue.addProperty("temail", temail);
            tissue.addProperty("certificate", java.util.Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(file.toPath())));
            tissue.addProperty("password", password);
            out.add(tissue);
            file.delete();
            dir.toFile().delete();
        }
        return out;
    }

    // ---------------------------------------------------------------- seeding

    /** A person the identity check knows: name, 18-digit ID number and the ID photo face checks compare with. */
    public static void putIdentity(StandInServer server, String certNo, String name, byte[] photo) {
        JsonObject entry = new JsonObject();
        entry.addProperty("name", name);
        entry.addProperty("photo", java.util.Base64.getEncoder().encodeToString(photo));
        map(server, "idPhotos").put(certNo, entry);
    }

    /** A bank card as the bank holds it: card number, holder's name and ID number, reserved mobile. */
    public static void putBankCard(StandInServer server, String bankNo, String name, String certNo, String mobile) {
        JsonObject card = new JsonObject();
        card.addProperty("name", name);
        card.addProperty("certNo", certNo);
        card.addProperty("mobile", mobile);
        map(server, "bankCards").put(bankNo, card);
    }

    /** A temail the user of a mobile holds in an organisation (its certificate's password made here). */
    public static void putMemberKey(StandInServer server, String mobile, String temail) {
        String userId = str(StartPaths.users(server).get(mobile), "userId");
        map(server, "memberKeys").computeIfAbsent(userId, id -> new JsonObject()).addProperty(temail, UUID.randomUUID().toString());
    }

    /** Takes a temail back from the user of a mobile (the user left the organisation). */
    public static void removeMemberKey(StandInServer server, String mobile, String temail) {
        JsonObject keys = map(server, "memberKeys").get(str(StartPaths.users(server).get(mobile), "userId"));
        if (keys != null) {
            keys.remove(temail);
        }
    }

    /** Puts a mobile on the internal-test whitelist. */
    public static void addWhiteMobile(StandInServer server, String mobile) {
        whiteMobiles(server).add(mobile);
    }

    /** Records a trade of a transit account (type 1 bus, 2 recharge, 3 subway, 4 mibiao), amount in fen. */
    public static String addTrade(StandInServer server, String toonNo, String tradeType, String subject, int amount, LocalDateTime time) {
        String flowNo = "T" + seq(server);
        JsonObject trade = new JsonObject();
        trade.addProperty("toonNo", toonNo);
        trade.addProperty("tradeFlowNo", flowNo);
        trade.addProperty("tradeType", tradeType);
        trade.addProperty("subject", subject);
        trade.addProperty("amount", String.valueOf(amount));
        trade.addProperty("tradeTime", time.format(TIME));
        trade.addProperty("travelTime", "3".equals(tradeType) ? time.minusMinutes(25).format(TIME) : "");
        trade.addProperty("tradeDetail", "2".equals(tradeType) ? "账户充值" : subject + "扣款");
        trades(server).add(0, trade);
        trades(server).sort((a, b) -> str(b, "tradeTime").compareTo(str(a, "tradeTime")));
        return flowNo;
    }

    /** Sets a transit account's subway state: "in" (entered, the next code is an exit code) or "unfinished". */
    public static void setSubwayState(StandInServer server, String toonNo, String state) {
        map(server, "transitAccounts").get(toonNo).addProperty("subway", state);
    }

    /** The e-cards of a person: card names with icon addresses, and the picture shown after authentication. */
    public static void putECards(StandInServer server, String certNo, JsonArray icons, byte[] picture) {
        JsonObject cards = new JsonObject();
        cards.add("icons", icons);
        if (picture != null) {
            cards.addProperty("picture", java.util.Base64.getEncoder().encodeToString(picture));
        }
        map(server, "eCards").put(certNo, cards);
    }

    /** The SMS code last sent to a mobile, as the phone shows it; null when none. */
    public static String lastSmsCode(StandInServer server, String mobile) {
        JsonObject sms = map(server, "smsOutbox").get(mobile);
        return sms == null ? null : str(sms, "code");
    }

    /** A transit account by toon number, or null. */
    public static JsonObject account(StandInServer server, String toonNo) {
        return map(server, "transitAccounts").get(toonNo);
    }

    // ---------------------------------------------------------------- helpers

    /** The audit record of the caller (made at level L1, with its toon number, on first sight), or null for an unknown token. */
    private static JsonObject auditOf(StandInServer server, StandInServer.Call call) {
        String userId = StartPaths.tokens(server).get(String.valueOf(call.header("X-Toon-User-Token")));
        if (userId == null) {
            return null;
        }
        return map(server, "auditInfo").computeIfAbsent(userId, id -> {
            JsonObject info = new JsonObject();
            info.addProperty("userId", id);
            info.addProperty("certLevel", "L1");
            info.addProperty("certIdentyStatus", "0");
            info.addProperty("certFaceStatus", "0");
            info.addProperty("certBankCardStatus", "0");
            info.addProperty("bindStatus", "0");
            info.addProperty("toonNo", "9" + id);
            return info;
        });
    }

    /** Why an ID number cannot be taken by this user, or null when it can. */
    private static StandInServer.Reply refuseIdentity(StandInServer server, JsonObject info, String certNo, String name, String isChange) {
        JsonObject known = certNo == null ? null : map(server, "idPhotos").get(certNo);
        if (known == null || !validId(certNo) || !str(known, "name").equals(name)) {
            return StandInServer.Reply.fail(CHECK_FAILED, "身份信息核验失败");
        }
        JsonObject holder = map(server, "identities").get(certNo);
        if (holder != null && !str(holder, "userId").equals(str(info, "userId"))) {
            if ("L3".equals(str(holder, "level"))) {
                return StandInServer.Reply.fail(HELD_AT_L3, "该身份证已完成L3认证");
            }
            if (!"1".equals(isChange)) {
                return StandInServer.Reply.fail(BOUND_ELSEWHERE, "该身份证已认证在其他账号");
            }
        }
        return null;
    }

    /** Binds an identity to the user: level L2, the identity checked. */
    private static void bind(StandInServer server, JsonObject info, String certNo, String name) {
        JsonObject holder = map(server, "identities").get(certNo);
        if (holder != null && !str(holder, "userId").equals(str(info, "userId"))) {
            JsonObject previous = map(server, "auditInfo").get(str(holder, "userId"));
            if (previous != null) {
                for (String field : new String[]{"certName", "certNo", "certificateNo", "sex", "birthday"}) {
                    previous.remove(field);
                }
                previous.addProperty("certLevel", "L1");
                previous.addProperty("certIdentyStatus", "0");
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", str(info, "userId"));
        entry.addProperty("level", "L2");
        map(server, "identities").put(certNo, entry);
        info.addProperty("certName", name);
        info.addProperty("certNo", certNo);
        info.addProperty("certificateNo", certNo.substring(0, 6) + "********" + certNo.substring(14));
        info.addProperty("sex", (certNo.charAt(16) - '0') % 2 == 1 ? "1" : "2");
        info.addProperty("birthday", certNo.substring(6, 10) + "-" + certNo.substring(10, 12) + "-" + certNo.substring(12, 14));
        info.addProperty("certLevel", "L2");
        info.addProperty("certIdentyStatus", "1");
        info.addProperty("bindStatus", "1");
    }

    private static String verifyToken(StandInServer server, JsonObject info, String certNo, String name, String bankNo, String mobile) {
        String token = UUID.randomUUID().toString();
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", str(info, "userId"));
        entry.addProperty("certNo", certNo);
        entry.addProperty("name", name);
        if (bankNo != null) {
            entry.addProperty("bankNo", bankNo);
            entry.addProperty("mobile", mobile);
        }
        map(server, "verifyTokens").put(token, entry);
        return token;
    }

    private static boolean validId(String certNo) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        if (!certNo.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (certNo.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(certNo.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    private static JsonObject holderOf(StandInServer server, String toonNo) {
        for (JsonObject info : map(server, "auditInfo").values()) {
            if (toonNo != null && toonNo.equals(str(info, "toonNo"))) {
                return info;
            }
        }
        return null;
    }

    private static String toonNoOfUser(StandInServer server, String userId) {
        JsonObject info = map(server, "auditInfo").get(userId);
        return info == null || !info.has("toonNo") ? null : str(info, "toonNo");
    }

    private static String tokenOwner(StandInServer server, String token) {
        JsonObject grant = token == null ? null : map(server, "transitTokens").get(token);
        if (grant == null || System.currentTimeMillis() - grant.get("createTokenTime").getAsLong() > grant.get("cacheTimeLength").getAsLong() * 1000) {
            return null;
        }
        return str(grant, "toonNo");
    }

    private static JsonObject userById(StandInServer server, String userId) {
        for (JsonObject user : StartPaths.users(server).values()) {
            if (str(user, "userId").equals(userId)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject userByPersonToken(StandInServer server, String personToken) {
        for (JsonObject user : StartPaths.users(server).values()) {
            if (str(user, "personToken").equals(personToken)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject trade(StandInServer server, String toonNo, String flowNo) {
        for (JsonObject trade : trades(server)) {
            if (str(trade, "tradeFlowNo").equals(flowNo) && str(trade, "toonNo").equals(toonNo)) {
                return trade;
            }
        }
        return null;
    }

    private static JsonArray page(List<JsonObject> items, String page, String pageSize) {
        int size = pageSize == null ? 10 : Integer.parseInt(pageSize);
        int from = ((page == null ? 1 : Integer.parseInt(page)) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < items.size() && i < from + size; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /** The key of the wallet's signatures: the first 8 characters of MD5(toon number), upper case. */
    private static String walletKey(String toonNo) throws Exception {
        return StandInServer.hex("MD5", toonNo.getBytes(StandardCharsets.UTF_8)).toUpperCase().substring(0, 8);
    }

    /** Sorted key=value pairs joined by &amp;, then &amp;key=secret, MD5 in upper-case hex. */
    private static String sign(TreeMap<String, Object> fields, String secret) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (field.getValue() == null || field.getValue().toString().isEmpty()) {
                continue;
            }
            sb.append(sb.length() > 0 ? "&" : "").append(field.getKey()).append('=').append(field.getValue());
        }
        sb.append("&key=").append(secret);
        return StandInServer.hex("MD5", sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
    }

    private static long secondsSince2017() {
        return Duration.between(EPOCH_2017, LocalDateTime.now()).getSeconds();
    }

    private static String rule(StandInServer server, int index) {
        return ((JsonArray) server.state.get("riskRules")).get(index).getAsJsonObject().get("unitValue").getAsString();
    }

    private static long seq(StandInServer server) {
        return ((AtomicLong) server.state.get("transitSeq")).incrementAndGet();
    }

    private static StandInServer.Reply html(String body) {
        return new StandInServer.Reply(200, "text/html;charset=utf-8",
                ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> map(StandInServer server, String name) {
        return (Map<String, JsonObject>) server.state.get(name);
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> trades(StandInServer server) {
        return (List<JsonObject>) server.state.get("trades");
    }

    @SuppressWarnings("unchecked")
    private static java.util.Set<String> whiteMobiles(StandInServer server) {
        return (java.util.Set<String>) server.state.get("whiteMobiles");
    }
}
