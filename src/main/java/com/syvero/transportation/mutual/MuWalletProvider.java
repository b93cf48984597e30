package com.syvero.transportation.mutual;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.welreren.content.business.app.AppContextUtils;
import com.syvero.transportation.contract.IMuWalletProvider;
import com.syvero.transportation.qrcodescan.router.QrcodeScannerRouter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.view.QrCodeScannerActivity;
import com.syvero.transportation.view.MuWalletInvoiceChooseActivity;
import com.syvero.transportation.view.MuWalletRechargeActivity;
import com.syvero.transportation.view.MuWalletTradeDetailActivity;
import com.syvero.transportation.view.MuWalletTradeHistoryActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@RouterModule(host = "municipalWallet", scheme = "toon")
public class MuWalletProvider implements IMuWalletProvider {
    @Override
    @RouterPath("/recharge")
    public void openMuWalletRechargeActivity(Activity context, String params,
                                             int requestCode) {
        // 跳转充值页面
        Log.d("jtcx", "toon://municipalWallet/recharge");

        Intent intent = new Intent(context, MuWalletRechargeActivity.class);

        // Null or empty params still open the screen, just without extras.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                // getString throws JSONException on a missing key, so one absent key drops all
                // three extras, but the activity still starts below.
                String toonNo = json.getString("toonNo");
                String tradeType = json.getString("tradeType");
                String userAuthToken = json.getString("userAuthToken");

                // Extras are attached only when toonNo and userAuthToken are both non-empty. For
                // example, {"toonNo":"","tradeType":"1","userAuthToken":"t"} opens the screen with
                // no extras, tradeType included.
                if (!TextUtils.isEmpty(toonNo) && !TextUtils.isEmpty(userAuthToken)) {
                    intent.putExtra("toonNo", toonNo);
                    intent.putExtra("tradeType", tradeType);
                    intent.putExtra("userAuthToken", userAuthToken);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reached whether or not params parsed, so the recharge screen opens even after a JSON
        // error.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    @RouterPath("/invoice")
    public void openMuWalletInvoiceChooseActivity(Activity context, String params,
                                                  int requestCode) {
        // 跳转发票首选页面
        Intent intent = new Intent(context, MuWalletInvoiceChooseActivity.class);
        // params is ignored here; the invoice screen gets no extras.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    @RouterPath("/tradeList")
    public void openMuWalletTradeHistoryActivity(Activity context, String params,
                                                 int requestCode) {
        // 跳转历史流水列表
        Log.d("jtcx", "toon://municipalWallet/tradeList");

        Intent intent = new Intent(context, MuWalletTradeHistoryActivity.class);

        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                // optString returns an empty string for a missing key, so unlike recharge a
                // partial object still sets every extra; only malformed JSON skips them.
                String toonNo = json.optString("toonNo");
                String uniqueId = json.optString("uniqueId");
                String userAuthToken = json.optString("userAuthToken");
                String tradeType = json.optString("tradeType");

                intent.putExtra("toonNo", toonNo);
                intent.putExtra("uniqueId", uniqueId);
                intent.putExtra("userAuthToken", userAuthToken);
                // tradeType defaults to "0" when absent or empty. For example, {"toonNo":"9"}
                // sends toonNo "9", uniqueId "", userAuthToken "" and tradeType "0".
                intent.putExtra("tradeType", TextUtils.isEmpty(tradeType) ? "0" : tradeType);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        context.startActivityForResult(intent, requestCode);
    }

    @Override
    @RouterPath("/qrCode")
    public void openMuWalletQrCodeScannerActivity(Activity context, String params,
                                                  int requestCode) {
        // 跳转二维码页面
        Log.d("jtcx", "toon://municipalWallet/qrCode");

        Intent intent = new Intent(context, QrCodeScannerActivity.class);

        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                // 消费开户信息
                String uniqueId = json.getString("uniqueId");
                String userType = json.getString("userType");
                String userName = json.getString("userName");
                String mobile = json.getString("mobile");
                String mail = json.getString("mail");
                String certName = json.getString("certName");
                String certNo = json.getString("certNo");
                String certLevel = json.getString("certLevel");
                String version = json.getString("version");
                String sex = json.getString("sex");
                // 消费账户信息
                String toonNo = json.getString("toonNo");
                String userId = json.getString("userId");
                String accountStatus = json.getString("accountStatus");
                String accountType = json.getString("accountType");
                String avaBalance = json.getString("avaBalance");
                String accountNo = json.getString("accountNo");
                // userIdNo arrives URL-encoded and is decoded as UTF-8 before being passed on as
                // an extra.
                String userIdNo = URLDecoder.decode(json.getString("userIdNo"), "utf-8");
                // 消费授权信息
                String createTokenTime = json.getString("createTokenTime");
                String userAuthToken = json.getString("userAuthToken");
                String cacheTimeLength = json.getString("cacheTimeLength");

                // Unlike the other paths, the scanner starts only inside this check. Empty params,
                // a parse failure, or an empty toonNo, uniqueId or userAuthToken therefore opens
                // nothing.
                if (!TextUtils.isEmpty(toonNo) && !TextUtils.isEmpty(uniqueId) && !TextUtils.isEmpty(userAuthToken)) {
                    intent.putExtra("uniqueId", uniqueId);
                    intent.putExtra("userType", userType);
                    intent.putExtra("userName", userName);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("mail", mail);
                    intent.putExtra("certName", certName);
                    intent.putExtra("certNo", certNo);
                    intent.putExtra("certLevel", certLevel);
                    intent.putExtra("version", version);
                    intent.putExtra("sex", sex);

                    intent.putExtra("toonNo", toonNo);
                    intent.putExtra("userId", userId);
                    intent.putExtra("accountStatus", accountStatus);
                    intent.putExtra("accountType", accountType);
                    intent.putExtra("avaBalance", avaBalance);
                    intent.putExtra("accountNo", accountNo);
                    intent.putExtra("userIdNo", userIdNo);

                    intent.putExtra("createTokenTime", createTokenTime);
                    intent.putExtra("userAuthToken", userAuthToken);
                    intent.putExtra("cacheTimeLength", cacheTimeLength);

                    context.startActivityForResult(intent, requestCode);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This three-argument form ignores params and requestCode. Unlike the two-argument overload,
     * it does not set the white-person flag, store a toonNo or check the auth level before opening
     * the scanner.
     */
    @Override
    @RouterPath("/authorizedbybus")
    public void openAuthorizedbybus(Activity context, String params, int requestCode) {
        Log.d("jtcx", "toon://municipalWallet/authorizedbybus");

        // 初始化app
        AppContextUtils.initApp(context);
        // 获取当前用户信息
        HashMap<String, Object> value = (HashMap<String, Object>) AndroidRouter.open(
                "toon", "TUserProvider", "/getUserInfo").getValue();
        // The route's value is cast to a map keyed by these names, and each entry is cast to
        // String, so a non-String value throws ClassCastException.
        String personToken = (String) value.get("personToken");
        String phoneNum = (String) value.get("phoneNum");
        String userId = (String) value.get("userId");


        // Stored before the scanner opens, so later code that reads JTCXSharedPreferencesUtil,
        // such as MunicipalWalletModel.getAccountInfo and sign, sees this user.
        JTCXSharedPreferencesUtil.getInstance().putUserId(userId);
        JTCXSharedPreferencesUtil.getInstance().putMobile(phoneNum);
        JTCXSharedPreferencesUtil.getInstance().putPersonToken(personToken);

        // 跳转扫码页面
        QrcodeScannerRouter.getInstance().openQrcodeScannerActivity(context);
    }


    /**
     * Two-argument form of the same path. Besides storing the user, it sets the white-person flag,
     * records the authenticated toonNo when one is returned, and opens the scanner only if the
     * auth-level check passes.
     */
    @Override
    @RouterPath("/authorizedbybus")
    public void openAuthorizedbybus(final Activity context, String params) {

        // 初始化app
        AppContextUtils.initApp(context);
        // 获取当前用户信息
        HashMap<String, Object> value = (HashMap<String, Object>) AndroidRouter.open(
                "toon", "TUserProvider", "/getUserInfo").getValue();
        String personToken = (String) value.get("personToken");
        String phoneNum = (String) value.get("phoneNum");
        String userId = (String) value.get("userId");


        JTCXSharedPreferencesUtil.getInstance().putUserId(userId);
        JTCXSharedPreferencesUtil.getInstance().putMobile(phoneNum);
        JTCXSharedPreferencesUtil.getInstance().putPersonToken(personToken);
        // Set before the auth check and with no condition, so the flag stays true even when
        // scanning is then refused.
        JTCXSharedPreferencesUtil.getInstance().putWhitePerson(true);


        String toonNo = (String) AndroidRouter.open(
                "toon", "CSTAuthProvider", "/getAuthToonNo").getValue();
        // An empty toonNo leaves any previously stored value in place rather than overwriting it.
        if (!TextUtils.isEmpty(toonNo)) {
            JTCXSharedPreferencesUtil.getInstance().putToonNo(toonNo);
        }

        // 认证等级满足要求才打开扫码页面
        Map<String, Object> maps = new HashMap<>();
        maps.put("activity", context);
        // Asks CSTAuthProvider whether the user meets required level 1; the activity is passed
        // along with the request.
        maps.put("requiredAuthLevel", 1);
        // The router's Object value is unboxed to boolean; only true opens the scanner, and
        // otherwise nothing is opened here.
        boolean canScan = (boolean) AndroidRouter.open(
                "toon", "CSTAuthProvider", "/checkAuthLevelValid", maps).getValue();
        if (canScan) {
            QrcodeScannerRouter.getInstance().openQrcodeScannerActivity(context);
        }
    }

    @Override
    @RouterPath("/tradeDetail")
    public void openMuWalletTradeDetailActivity(Activity context, String params,
                                                int requestCode) {
        // 跳转交易详情页面
        Log.d("jtcx", "toon://municipalWallet/tradeDetail");

        Intent intent = new Intent(context, MuWalletTradeDetailActivity.class);

        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject json = new JSONObject(params);
                // A missing tradeFlowNo throws and skips the extra, but the detail screen still
                // opens below without it.
                String tradeFlowNo = json.getString("tradeFlowNo");

                if (!TextUtils.isEmpty(tradeFlowNo)) {
                    intent.putExtra("tradeFlowNo", tradeFlowNo);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        context.startActivityForResult(intent, requestCode);
    }
}
