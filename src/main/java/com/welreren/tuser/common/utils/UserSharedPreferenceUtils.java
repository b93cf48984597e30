/*
 * Persists one user's account data in a SharedPreferences file named after the user id current at
 * first use. The file is reached through a lazily created singleton. All put methods share a
 * single static Editor and commit synchronously, returning commit's success flag. Get methods
 * mostly turn missing or empty values into "" and decode Base64 or EncryptUtil encodings where the
 * matching put method applied them. setObject and getObject store arbitrary Serializable objects
 * as Base64 strings of Java serialization bytes.
 */
package com.welreren.tuser.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syvero.tutils.Base64;
import com.syvero.tutils.TAppManager;
import com.welreren.toon.common.utils.EncryptUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;

import static com.welreren.tuser.common.utils.UserSharedPreferenceConfigs.*;

/**
 * Instance methods rely on the static saveInfo and saveEditor being set, which happens only inside
 * getInstance, so every access must go through it.
 */
public class UserSharedPreferenceUtils {

    private static String shUid;
    private static SharedPreferences saveInfo;
    private static SharedPreferences.Editor saveEditor;
    private static final String SH_DATA_NAME = "_user_data";

    private static volatile UserSharedPreferenceUtils uniqueInstance;

    /**
     * Double-checked locking on the volatile field builds the instance once. The file name is
     * fixed then as the id plus "_user_data", for example "42_user_data" when USER_ID is "42" and
     * "null_user_data" when it is empty. Later changes to UserCommonConfigs.USER_ID do not switch
     * files.
     */
    public static UserSharedPreferenceUtils getInstance() {
        if (uniqueInstance == null) {
            synchronized (UserSharedPreferenceUtils.class) {
                if (uniqueInstance == null) {
                    if (!TextUtils.isEmpty(UserCommonConfigs.USER_ID)) {
                        shUid = UserCommonConfigs.USER_ID;
                    } else {
                        shUid = "null";
                    }
                    saveInfo = TAppManager.getContext().getSharedPreferences(shUid + SH_DATA_NAME, Context.MODE_PRIVATE);
                    saveEditor = saveInfo.edit();
                    saveEditor.apply();
                    uniqueInstance = new UserSharedPreferenceUtils();
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * 保存Object
     * 可用于保存List
     *
     * @param key 保存key
     * @param obj 保存Object
     * @return boolean
     */
    public boolean setObject(String key, Object obj) {

        // Serialises obj into memory and Base64-encodes the bytes so they fit a string preference.
        // A non-Serializable object throws an IOException subclass, which is caught, and the
        // method then returns false.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            String string64 = Base64.encode(baos.toByteArray());
            saveEditor.putString(key, string64);
            return  saveEditor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取Object
     *
     * @param key 保存key
     */
    public <T> T getObject(String key, Class<T> cls) {
        // Returns null for a missing key, a null stored string, or any decode or deserialisation
        // failure.
        if (saveInfo.contains(key)) {
            String string64 = saveInfo.getString(key, null);
            if (string64 == null) {

                return null;
            }
            byte[] base64 = Base64.decode(string64);
            ByteArrayInputStream bis = new ByteArrayInputStream(base64);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bis);
                // The cast is unchecked because of erasure, so a mismatched type is not detected
                // here and fails later at the caller's assignment.
                return (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    bis.close();
                    if (ois != null) {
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
     * 存储用户id
     */
    public boolean putUserId(String userId) {
        saveEditor.putString(USER_ID, userId);
        return saveEditor.commit();
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        // An empty stored id is reported as null, the same as an absent one.
        if (!TextUtils.isEmpty(saveInfo.getString(USER_ID, null))) {
            return saveInfo.getString(USER_ID, null);
        }
        return null;
    }

    /**
     * 存储token
     */
    public boolean putToken(String token) {
        saveEditor.putString(USER_TOKEN, token);
        return saveEditor.commit();
    }

    /**
     * 获取token
     */
    public String getToken() {
        // Unlike getUserId, a missing or empty token yields "" rather than null.
        if (!TextUtils.isEmpty(saveInfo.getString(USER_TOKEN, ""))) {
            return saveInfo.getString(USER_TOKEN, null);
        }
        return "";
    }

    public boolean putCountryCode(String countryCode) {
        saveEditor.putString(COUNTRY_CODE, countryCode);
        return saveEditor.commit();
    }

    public String getCountryCode() {
        if (!TextUtils.isEmpty(saveInfo.getString(COUNTRY_CODE, ""))) {
            return saveInfo.getString(COUNTRY_CODE, "");
        }
        return "";
    }

    /**
     * The number is encoded with EncryptUtil under a key fixed in this method. getMobile decodes
     * with the same literal, so the two must change together.
     */
    public boolean putMobile(String mobile) {
        String key = "ENCRYPT_KEY_PLACEHOLDER";
        saveEditor.putString(USER_MOBILE, EncryptUtil.encode(key, mobile));
        return saveEditor.commit();
    }

    public String getMobile() {
        String phone = saveInfo.getString(USER_MOBILE, "");
        String key = "ENCRYPT_KEY_PLACEHOLDER";
        if (!TextUtils.isEmpty(phone)) {
            // An 11-character value starting with "1" is taken as stored unencoded. It is
            // rewritten through putMobile, and this call then returns "", while later calls decode
            // the stored form.
            if (phone.length() == 11 && phone.startsWith("1")) {
                putMobile(phone);
            } else {
                return EncryptUtil.decode(key, phone);
            }
        }
        return "";
    }

    public boolean putUserAvatar(String avatar) {

        saveEditor.putString(USER_AVATAR, avatar);
        return saveEditor.commit();
    }

    public String getAvatar() {
        return !TextUtils.isEmpty(saveInfo.getString(USER_AVATAR, "")) ? saveInfo.getString(USER_AVATAR, "") : "";
    }

    public boolean putUserName(String UserName) {
        saveEditor.putString(USER_NAME, UserName);
        return saveEditor.commit();
    }

    public String getUserName() {
        return !TextUtils.isEmpty(saveInfo.getString(USER_NAME, "")) ? saveInfo.getString(USER_NAME, "") : "";
    }




    /**
     * The password is stored as Base64 of its UTF-8 bytes. A null pwd throws a
     * NullPointerException before anything is staged.
     */
    public boolean putUserOldPwd(String pwd) {
        try {
            saveEditor.putString(USER_OLD_PWD, Base64.encode(pwd.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return saveEditor.commit();
    }

    public String getUserOldPwd() {
        // new String(byte[]) uses the platform default charset, which is UTF-8 on Android, so it
        // matches the encoding used by the put method.
        return !TextUtils.isEmpty(saveInfo.getString(USER_OLD_PWD, "")) ? new String(Base64.decode(saveInfo.getString(USER_OLD_PWD, ""))) : "";
    }

    public boolean putUserNewPwd(String pwd) {
        try {
            saveEditor.putString(USER_NEW_PWD, Base64.encode(pwd.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return saveEditor.commit();
    }

    public String getUserNewPwd() {
        return !TextUtils.isEmpty(saveInfo.getString(USER_NEW_PWD, "")) ? new String(Base64.decode(saveInfo.getString(USER_NEW_PWD, ""))) : "";
    }

    public boolean putEmail(String email) {
        saveEditor.putString(USER_EMAIL, email);
        return saveEditor.commit();
    }

    public String getEmail() {
        return !TextUtils.isEmpty(saveInfo.getString(USER_EMAIL, "")) ? saveInfo.getString(USER_EMAIL, "") : "";
    }

    public boolean putEmailStatus(int emailStatus) {
        saveEditor.putInt(USER_EMAIL_STATE, emailStatus);
        return saveEditor.commit();
    }

    public int getEmailStatus() {
        // An absent value reads as 2, not 0.
        return saveInfo.getInt(USER_EMAIL_STATE, 2);
    }

    public boolean putQuestionState(int state) {
        saveEditor.putInt(USER_QUESTION_STATE, state);
        return saveEditor.commit();
    }

    public int getQuestionStatus() {
        return saveInfo.getInt(USER_QUESTION_STATE, 0);
    }


    public boolean putMeaageTmail(String tmail) {
        saveEditor.putString(TMAIL, tmail);
        return saveEditor.commit();
    }

    public String getMeaageTmail() {
        return !TextUtils.isEmpty(saveInfo.getString(TMAIL, "")) ? saveInfo.getString(TMAIL, "") : "";
    }

    public boolean putPersonToken(String personToken) {
        saveEditor.putString(PERSON_TOKEN, personToken);
        return saveEditor.commit();
    }

    public String getPersonToken() {
        return !TextUtils.isEmpty(saveInfo.getString(PERSON_TOKEN, "")) ? saveInfo.getString(PERSON_TOKEN, "") : "";
    }

    public boolean putPasswordStatus(boolean isSetPwd) {
        saveEditor.putBoolean(IS_SET_PASSWORD, isSetPwd);
        return saveEditor.commit();
    }

    public boolean isSetPassword() {
        return saveInfo.getBoolean(IS_SET_PASSWORD, false);
    }

    public long getLastShowUpdateTime() {
        return saveInfo.getLong(LAST_SHOW_UPDATE_TIME, 0);
    }

    public boolean putLastShowUpdateTime(long timeMillis) {
        return saveEditor.putLong(LAST_SHOW_UPDATE_TIME, timeMillis).commit();
    }
    
    public boolean putUserAgreement(boolean  isShow) {
        saveEditor.putBoolean(ISSHOWPROTOCOL, isShow);
        return saveEditor.commit();
    }
    
    
    public boolean getUserAgreement() {
        // An absent value reads as true, so the flag is on until putUserAgreement(false) is
        // committed.
        return saveInfo.getBoolean(ISSHOWPROTOCOL, true);
    }
    
    /**
     * Same Base64-of-UTF-8 scheme as the password methods; the matching getter reverses it and
     * returns "" when nothing is stored.
     */
    public boolean putCardNo(String CardNo){
        try {
            saveEditor.putString(SCAN_QRCODE_CARD_NO, Base64.encode(CardNo.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return saveEditor.commit();
    }

    public String getCardNo(){
        return !TextUtils.isEmpty(saveInfo.getString(SCAN_QRCODE_CARD_NO,"")) ? new String(Base64.decode(saveInfo.getString(SCAN_QRCODE_CARD_NO, ""))):"" ;
    }

    public boolean putCardBalance(String Balance){
        try {
            saveEditor.putString(SCAN_QRCODE_BALANCE, Base64.encode(Balance.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return saveEditor.commit();
    }

    public String getCardBalance(){
        return !TextUtils.isEmpty(saveInfo.getString(SCAN_QRCODE_BALANCE,"")) ? new String(Base64.decode(saveInfo.getString(SCAN_QRCODE_BALANCE, "")) ):"" ;
    }

    public boolean putCitizenCard(String cardNumber){
        try {
            saveEditor.putString(CITIZEN_CARD_NUMBER, Base64.encode(cardNumber.getBytes("utf-8")));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return saveEditor.commit();
    }

    public String getCitizenCard(){
        return !TextUtils.isEmpty(saveInfo.getString(CITIZEN_CARD_NUMBER,"")) ? new String(Base64.decode(saveInfo.getString(CITIZEN_CARD_NUMBER, "")) ):"" ;
    }
    public boolean putTime(String time){
        try {
            saveEditor.putString(TIME, Base64.encode(time.getBytes("utf-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return saveEditor.commit();
    }

    public String getTime(){
        return !TextUtils.isEmpty(saveInfo.getString(TIME,"")) ? new String(Base64.decode(saveInfo.getString(TIME, "")) ):"" ;
    }

    /**
     * The removal is only staged on the shared editor. It reaches storage when a later put method
     * or removeUserData commits.
     */
    public void removeKey(String key) {
        saveEditor.remove(key);
        return;
    }

    /**
     * Clears only the listed account keys. Country code, mobile, tmail, password status, update
     * time, agreement flag and card data stay. Any removal staged earlier through removeKey is
     * committed here too.
     */
    public boolean removeUserData() {
        //账户相关
        saveEditor.remove(USER_ID);
        saveEditor.remove(USER_NAME);
        saveEditor.remove(USER_AVATAR);
        saveEditor.remove(USER_OLD_PWD);
        saveEditor.remove(USER_NEW_PWD);
        saveEditor.remove(USER_TOKEN);
        saveEditor.remove(PERSON_TOKEN);
        saveEditor.remove(USER_EMAIL);
        saveEditor.remove(USER_EMAIL_STATE);
        saveEditor.remove(USER_QUESTION_STATE);
        return saveEditor.commit();
    }
}
