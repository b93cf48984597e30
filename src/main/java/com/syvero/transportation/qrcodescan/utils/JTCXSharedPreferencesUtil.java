/*
 * Keeps the app's login, token and wallet state in one private SharedPreferences file named
 * toon_user_data, reached through a lazily created singleton. getInstance opens the file once and
 * keeps one reader and one Editor in static fields, so every other method depends on getInstance
 * having run first. Most keys are scoped to the logged-in user by appending getUserId() to a fixed
 * prefix, so putUserId has to be stored before the per-user values it scopes are written or read.
 * Plain values go straight into the file; beans and lists go through setObject and getObject,
 * which Java-serialize them and store the encoded bytes as a string.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetPlatformSignOutput;
import com.syvero.transportation.bean.MuGetQureyRiskRegulateOutput;
import com.syvero.transportation.bean.MuOpenAccountOutput;
import com.syvero.tutils.Base64;
import com.welreren.content.business.app.AppContextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class JTCXSharedPreferencesUtil {

    /**
     * One Editor shared by every writer: each method stages a change and then commits, so a commit
     * also writes anything another call staged on this same editor and had not yet committed.
     */
    private static SharedPreferences.Editor saveEditor;
    /**
     * Null until the first getInstance call; every getter dereferences it directly.
     */
    private static SharedPreferences saveInfo;
    /**
     * volatile so the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile JTCXSharedPreferencesUtil uniqueInstance;

    /**
     * Key of the current user id; it carries no user suffix itself, because the suffix of the
     * other keys is read from it.
     */
    private static final String LOGIN_USERID = "userId";
    private static final String LOGIN_PERSON_TOKEN = "LOGIN_PERSON_TOKEN";

    private static final String PERSON_CARD_DETAIL_OFFICIAL_CACHE = "person_card_detail_official_cache";
    private static final String USER_TOON_NO = "USER_TOON_NO";
    /**
     * Public prefixes, but the values are stored under the prefix plus the current user id.
     */
    public static final String INVOICE_COMPANY = "invoice_company";
    public static final String INVOICE_SELF = "invoice_self";
    private static final String USER_UNIQUEID = "USER_UNIQUEID";
    private static final String CARD_DETAIL_OFFICIAL_CACHE = "card_detail_official_cache";
    private static final String USER_AUTH_TOKEN_CREATE_TIME = "USER_AUTH_TOKEN_CREATE_TIME";
    private static final String USER_AUTH_TOKEN_OVERDUE_TIME  = "USER_AUTH_TOKEN_OVERDUE_TIME";
    private static final String CACHE_TIME_LENGTH = "CACHE_TIME_LENGTH";
    private static final String USER_AUTH_TOKEN = "USER_AUTH_TOKEN";
    private static final String REDIRECT_URL = "REDIRECT_URL";
    private static final String TIME_OFFSET = "time_offset";
    private static final String PHONE_NUM = "mobile";
    private static final String WHITE_PERSON = "white_person";
    public static final String MU_WALLET_EMAIL_ADDRESS = "mu_wallet_email_address";
    /**
     * Prefixes for objects written through setObject; the user id is appended at each use.
     */
    private static final String MU_OPEN_ACCOUNT_OUTPUT = "mu_open_account_output";
    private static final String MU_GET_ACCOUNT_INFO_OUTPUT = "mu_get_account_info_output";
    private static final String MU_GET_QUREY_RISK_REGULATE_OUTPUT = "mu_get_qurey_risk_regulate_output";
    private static final String MU_GET_PLATFORM_SIGN_OUTPUT = "mu_get_platform_sign_output";
    private static final String EFUZHOU_PUBLIC_KEY = "efuzhou_public_key";

    private static final String SH_DATA_NAME = "toon_user_data";
    private static final String SCAN_KEY_NAME_TEST = "SCAN_KEY_NAME_TEST";

    //北京用户实名认证相关的key
    public static final String BEIJING_USER_REAL_NAME_AUTH_INFO = "beijingRealNameAuthInfo";
    public static final String BEIJING_USER_APPROVEINFO = "beijingApporveInfo";
    public static final String BEIJING_USER_APPROVESTATUS = "beijingApporveStatus";
    public static final String BEIJING_USER_REAL_NAME_AUTH_STATUS = "beijingRealNameAuthStatus";
    /**
     * 单例，外部通过 getInstance 获取
     *
     */
    private JTCXSharedPreferencesUtil() {

    }

    /**
     * Returns the singleton and, on first use, binds the static reader and editor to the
     * application context, so callers need no Context of their own.
     */
    public static JTCXSharedPreferencesUtil getInstance() {

        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (uniqueInstance == null) {
            synchronized (JTCXSharedPreferencesUtil.class) {
                if (uniqueInstance == null) {
                    uniqueInstance = new JTCXSharedPreferencesUtil();
                }
            }
        }

        // Checked separately from the instance, so the preferences are opened whenever saveInfo is
        // still null, even if the instance already exists.
        if (saveInfo == null) {
            saveInfo = AppContextUtils.getAppContext().getSharedPreferences(SH_DATA_NAME, Context.MODE_PRIVATE);
            saveEditor = saveInfo.edit();
        }
        return uniqueInstance;

    }

    public static final String IS_ON_LINE = "isOnLine";

    public boolean getIsOnLine() {
        return saveInfo.getBoolean(IS_ON_LINE, false);
    }

    /**
     * Returns commit's result, true only when the change was written to storage.
     */
    public boolean putIsOnLine(boolean value) {
        saveEditor.putBoolean(IS_ON_LINE, value);
        return saveEditor.commit();
    }

    public static final String WIFI_STATE = "wifi_state";

    public String getWifiStatus() {
        // Defaults to the string "1" when nothing was saved, the same default getWifiShowView
        // uses.
        return saveInfo.getString(WIFI_STATE, "1");
    }

    public void putWifiStatus(String value) {
        saveEditor.putString(WIFI_STATE, value);
        saveEditor.commit();
    }

    public static final String NET_ID = "net_id";

    public int getWifiNetId() {
        return saveInfo.getInt(NET_ID, 0);
    }

    public void putWifiNetId(int value) {
        saveEditor.putInt(NET_ID, value);
        saveEditor.commit();
    }

    public static final String WIFI_SHOW_VIEW = "wifi_show_view";

    public String getWifiShowView() {
        return saveInfo.getString(WIFI_SHOW_VIEW, "1");
    }

    public void putWifiShowView(String value) {
        saveEditor.putString(WIFI_SHOW_VIEW, value);
        saveEditor.commit();
    }

    /**
     * 清除官方的个人名片缓存
     *
     * @return 是否提交成功
     */
    public boolean removePersonCardDetailOfficial() {
        // The cache keys carry no user suffix, so this clears the entry no matter which user id is
        // stored.
        saveEditor.remove(PERSON_CARD_DETAIL_OFFICIAL_CACHE);
        return saveEditor.commit();
    }

    /**
     * 清除官方名片缓存
     *
     * @return 是否提交成功
     */
    public boolean removeCardDetailOfficial() {
        saveEditor.remove(CARD_DETAIL_OFFICIAL_CACHE);
        return saveEditor.commit();
    }

    /**
     * 将对对象序列化、将序列化后的数据写到SP文件里
     * @param key 要保存的key
     * @param value 要保存的对象
     * @return 是否保存成功：true or false
     */
    public boolean setObject(String key, Object value){
        //创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Declared outside the try so the finally block can close it; it stays null if the
        // ObjectOutputStream constructor throws.
        ObjectOutputStream out = null;
        try {
            //创建对象输出流，并封装字节流
            out = new ObjectOutputStream(baos);
            //将对象写入字节流
            out.writeObject(value);
            //将字节流编码成base64的字符串
            String oAuth_Base64 = Base64.encode(baos.toByteArray());
            //将base64的字符串保存到SharedPreference
            saveEditor.putString(key, oAuth_Base64);
            return saveEditor.commit();
        } catch (IOException e) {
            // Reached when serialization fails, for example NotSerializableException when the
            // value or an object it references does not implement Serializable; putString has not
            // run yet, so nothing is staged.
            e.printStackTrace();
            return false;
        }finally{
            // Closing has its own try so a close failure only prints; the value already chosen by
            // the return in the try block is still returned.
            try {
                baos.close();
                if(out != null){
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回SP中key存储的对象。将SP文件中存储的数据转化为对象，并返回；
     * @return  返回key存储的对象
     */
    public <T>T getObject(String key, Class<T> clazz){
        //判断key是否存在
        if(saveInfo.contains(key)){
            //先将保存的字符串读取出来解码。
            String productBase64 = saveInfo.getString(key, null);
            // The key exists at this point; a string that setObject did not produce, such as one
            // written by a plain putString under the same key, does not decode to an object stream
            // and ends in the catch blocks below.
            byte[] base64Bytes = Base64.decode(productBase64);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                //读取对象
                T data = (T) ois.readObject();
                // The cast is unchecked and clazz is never consulted, so an object of another type
                // is handed back as is and only fails with ClassCastException where the caller
                // assigns it.
                return data;
            } catch (StreamCorruptedException e) {
                // Corrupt data, a class missing from the app or any other read failure all fall
                // through to return null, the same result as an absent key.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                try {
                    bais.close();
                    if(ois != null){
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * 开通账户
     *
     * @param muOpenAccountOutput
     * @return
     */
    public boolean setMuOpenAccountOutput(MuOpenAccountOutput muOpenAccountOutput) {
        // With no user id stored, string concatenation appends the text "null", giving the key
        // mu_open_account_outputnull, so values written without a user share that one entry.
        return setObject(MU_OPEN_ACCOUNT_OUTPUT + getUserId(), muOpenAccountOutput);
    }

    /**
     * 开通账户
     *
     * @return
     */
    public MuOpenAccountOutput getMuOpenAccountOutput() {
        // Reads the same user-scoped key as the setter; after the user id changes, earlier users'
        // entries are no longer found but stay in the file.
        return getObject(MU_OPEN_ACCOUNT_OUTPUT + getUserId(), MuOpenAccountOutput.class);
    }

    /**
     * 账户信息
     *
     * @param muGetAccountInfoOutput
     * @return
     */
    public boolean setMuGetAccountInfoOutput(MuGetAccountInfoOutput muGetAccountInfoOutput) {
        return setObject(MU_GET_ACCOUNT_INFO_OUTPUT + getUserId(), muGetAccountInfoOutput);
    }

    /**
     * 账户信息
     *
     * @return
     */
    public MuGetAccountInfoOutput getMuGetAccountInfoOutput() {
        return getObject(MU_GET_ACCOUNT_INFO_OUTPUT + getUserId(), MuGetAccountInfoOutput.class);
    }

    public void clearMuGetAccountInfoOutput() {
        saveEditor.remove(MU_GET_ACCOUNT_INFO_OUTPUT + getUserId());
        saveEditor.commit();
    }


    /**
     * ID信息风控查询
     *
     * @param list
     * @return
     */
    public boolean setMuGetQureyRiskRegulateOutput(List<MuGetQureyRiskRegulateOutput> list) {
        // The list is serialized whole, so the List implementation and every element must be
        // Serializable.
        return setObject(MU_GET_QUREY_RISK_REGULATE_OUTPUT + getUserId(), list);
    }

    /**
     * ID信息风控查询
     *
     * @return
     */
    public List<MuGetQureyRiskRegulateOutput> getMuGetQureyRiskRegulateOutput() {
        // List.class only satisfies getObject's signature; element types are not checked, so a
        // wrong element type shows up as ClassCastException only when an element is used.
        return  (List<MuGetQureyRiskRegulateOutput>)getObject(MU_GET_QUREY_RISK_REGULATE_OUTPUT + getUserId(), List.class);
    }

    /**
     * 获取保存的验签Bean MuGetPlatformSignOutput
     *
     * @return
     */
    public MuGetPlatformSignOutput getMuGetPlatformSignOutput() {
        // Returns null when the current user has no record or it cannot be read back, which both
        // checks in PlatformSignUtils treat as expired.
        return getObject(MU_GET_PLATFORM_SIGN_OUTPUT + getUserId(), MuGetPlatformSignOutput.class);
    }

    /**
     * 保存验签Bean MuGetPlatformSignOutput
     *
     * @return
     */
    public boolean setMuGetPlatformSignOutput(MuGetPlatformSignOutput muGetPlatformSignOutput) {
        return setObject(MU_GET_PLATFORM_SIGN_OUTPUT + getUserId(), muGetPlatformSignOutput);
    }

    /**
     * 清除 MuGetPlatformSignOutput 数据
     *
     * @return
     */
    public boolean clearMuGetPlatformSignOutput() {
        saveEditor.remove(MU_GET_PLATFORM_SIGN_OUTPUT + getUserId());
        return saveEditor.commit();
    }

    /**
     * 保存、获取、清除平台公钥
     * @param key
     * @return
     */
    public boolean putEfuzhouPublicKey(String key) {
        saveEditor.putString(EFUZHOU_PUBLIC_KEY + getUserId(), key);
        return saveEditor.commit();
    }

    public String getEfuzhouPublicKey() {
        return saveInfo.getString(EFUZHOU_PUBLIC_KEY + getUserId(), "");
    }

    public void clearEfuzhouPublicKey() {
        saveEditor.remove(EFUZHOU_PUBLIC_KEY + getUserId());
        saveEditor.commit();
    }

    /**
     * 保存、获取、清除白名单用户标记
     */
    public void putWhitePerson(boolean isWhite) {
        saveEditor.putBoolean(WHITE_PERSON + getUserId(), isWhite).commit();
    }

    public boolean getWhitePerson() {
        return saveInfo.getBoolean(WHITE_PERSON + getUserId(), false);
    }

    public void clearWhitePerson(){
        saveEditor.remove(WHITE_PERSON + getUserId());
        saveEditor.commit();
    }

    /**
     * 手机时间与服务器事件的时差 time_offset
     */
    public void putTimeOffset(int time_offset) {
        saveEditor.putInt(TIME_OFFSET + getUserId(), time_offset).commit();
    }

    public int getTimeOffset() {
        // -1 is returned when no offset was saved, so callers that add this value to the current
        // time shift it by -1 rather than 0.
        return saveInfo.getInt(TIME_OFFSET + getUserId(), -1);
    }

    /**
     * 保存发送发票时提交的数据 信息
     */
    public void putInvoiceCommitDataCompany(String invoiceCommitDate) {
        saveEditor.putString(INVOICE_COMPANY + getUserId(), invoiceCommitDate);
        saveEditor.commit();
    }

    public String getInvoiceCommitDataCompany() {
        return saveInfo.getString(INVOICE_COMPANY + getUserId(), "");
    }

    public void putInvoiceCommitDataSelf(String invoiceCommitDate) {
        saveEditor.putString(INVOICE_SELF + getUserId(), invoiceCommitDate);
        saveEditor.commit();
    }

    public String getInvoiceCommitDataSelf() {
        return saveInfo.getString(INVOICE_SELF + getUserId(), "");
    }

    /**
     * 保存目标钱包的邮箱地址
     */
    public void putMuWalletEmailAddress(String muWalletEmailAddress) {
        saveEditor.putString(MU_WALLET_EMAIL_ADDRESS + getUserId(), muWalletEmailAddress);
        saveEditor.commit();
    }

    public String getMuWalletEmailAddress() {
        return saveInfo.getString(MU_WALLET_EMAIL_ADDRESS + getUserId(), "");
    }

    /**
     * 保存和获取 UserID
     *
     * @param userId
     */
    public boolean putUserId(String userId) {
        saveEditor.putString(LOGIN_USERID, userId);
        return saveEditor.commit();
    }

    /**
     * 保存个人的token
     *
     * @param token
     */
    public void putPersonToken(String token) {
        // Null or empty tokens are ignored, so an earlier token for this user stays in place
        // instead of being overwritten.
        if (!TextUtils.isEmpty(token)) {
            saveEditor.putString(LOGIN_PERSON_TOKEN + getUserId(), token);
            saveEditor.commit();
        }
    }

    /**
     * 获取个人的token
     */
    public String getPersonToken() {
        return saveInfo.getString(LOGIN_PERSON_TOKEN + getUserId(), "");
    }



    public void putUserAuthToken(String token) {
        // Written without the emptiness check that putPersonToken applies.
        saveEditor.putString(USER_AUTH_TOKEN + getUserId(), token);
        saveEditor.commit();

    }


    public String getUserAuthToken() {
        return saveInfo.getString(USER_AUTH_TOKEN + getUserId(), "");
    }


    public void clearUserAuthToken() {
        saveEditor.remove(USER_AUTH_TOKEN + getUserId());
        saveEditor.commit();
    }

    /**
     * 保存重定向地址
     */
    public void putRedirecturl(String redirecturl) {
        saveEditor.putString(REDIRECT_URL + getUserId(), redirecturl);
        saveEditor.commit();
    }

    public String getRedirecturl() {
        return saveInfo.getString(REDIRECT_URL + getUserId(), "");
    }

    public void clearRedirecturl() {
        saveEditor.remove(REDIRECT_URL + getUserId());
        saveEditor.commit();
    }

    //记录缓存时间长度 CACHE_TIME_LENGTH
    public void putCacheTimeLength(long cacheTimeLength) {
        saveEditor.putLong(CACHE_TIME_LENGTH + getUserId(), cacheTimeLength);
        saveEditor.commit();
    }

    public long getCacheTimeLength() {
        // Per-user, like the token times below; -1 means no value was saved for this user.
        return saveInfo.getLong(CACHE_TIME_LENGTH + getUserId(), -1);
    }

    public void putUserAuthTokenCreateTime(long createTime) {
        saveEditor.putLong(USER_AUTH_TOKEN_CREATE_TIME + getUserId(), createTime);
        saveEditor.commit();
    }

    /**
     * 获取 UserToken 创建时间
     */
    public long getUserAuthTokenCreateTime() {
        return saveInfo.getLong(USER_AUTH_TOKEN_CREATE_TIME + getUserId(), -1);
    }

    /**
     * put 用户 Token 的过期时间
     */
    public void putUserAuthTokenOverdueTime(int overdueTime) {
        // Stored as an int while the creation time is a long, so the two are read with different
        // getters.
        saveEditor.putInt(USER_AUTH_TOKEN_OVERDUE_TIME + getUserId(), overdueTime);
        saveEditor.commit();
    }

    /**
     * 获取Token的过期时间
     */
    public int getUserAuthTokenOverdueTime() {
        return saveInfo.getInt(USER_AUTH_TOKEN_OVERDUE_TIME + getUserId(), -1);
    }

    /**
     * 保存和获取号码
     *
     * @param toonNo
     */
    public void putToonNo(String toonNo) {
        saveEditor.putString(USER_TOON_NO + getUserId(), toonNo);
        saveEditor.commit();
    }

    public String getToonNo() {
        return saveInfo.getString(USER_TOON_NO + getUserId(), "");
    }

    //保存和获取 UniqueId
    public void putUniqueId(String uniqueId) {
        saveEditor.putString(USER_UNIQUEID + getUserId(), uniqueId);
        saveEditor.commit();
    }

    public String getUniqueId() {
        return saveInfo.getString(USER_UNIQUEID + getUserId(), "");
    }

    public String getUserId() {
        // An empty stored id is mapped to null as well, so callers need only one check for a
        // missing user.
        if (!TextUtils.isEmpty(saveInfo.getString(LOGIN_USERID, null))) {
            return saveInfo.getString(LOGIN_USERID, null);
        }
        return null;
    }

    public String getScanKeyInfo(){
        // Global key with a null default, unlike the per-user string getters, which default to an
        // empty string.
        return saveInfo.getString(SCAN_KEY_NAME_TEST, null);

    }
    public void setScanKeyInfo(String value){
        saveEditor.putString( SCAN_KEY_NAME_TEST,value );
        saveEditor.commit();


    }
    /**
     * 保存和获取 mobile
     *
     * @param mobile
     */
    public boolean putMobile(String mobile) {
        // The mobile number is not scoped by user id, so a later putMobile replaces it whichever
        // user is stored.
        saveEditor.putString(PHONE_NUM, mobile);
        return saveEditor.commit();
    }
    public String getMobile() {
        return saveInfo.getString(PHONE_NUM, "");
    }

}
