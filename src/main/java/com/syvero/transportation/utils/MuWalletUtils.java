/*
 * Static helpers for the wallet: formatting amounts given in cents, encrypting and decrypting
 * fields with a key derived from the user id, MD5 hex digests, request signing, and format checks
 * for phone numbers, email and recharge limits. Signing turns a bean into a map of its declared
 * fields, joins the entries into one string, appends the user id and an optional token, and hashes
 * the result. sign hands those steps to SamsaraUtils, while this class also carries its own
 * getSignString and javaBean2Map.
 */
package com.syvero.transportation.utils;

import android.text.TextUtils;

import com.welreren.toon.common.utils.EncryptUtil;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.utils.SamsaraUtils;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MuWalletUtils {

    /**
     * 计算实际付款金额格式化数据
     */
    public static String countShowAmount(String amount) {
        try {
            // Example: "1234" parses to 1234.0, divides to 12.34 and formats as "12.34"; "5" gives
            // "0.05"; non-numeric or null input returns "".
            double amounDou = Double.parseDouble(amount);
            amounDou = amounDou / 100;
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(amounDou);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 计算实际付款金额
     */
    public static String countShowAmount(int amount) {
        // Widened to double before dividing so cents are not lost to integer division; -150
        // formats as "-1.50".
        double tempAmount = amount;
        tempAmount = tempAmount / 100;
        try {
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(tempAmount);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 加密
     *
     * @param str 待加密字段
     * @return 加密后的字段
     */
    public static String encryptField(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // The key is the first 8 characters of the user id's MD5 hex, upper-cased; decryptField
        // derives the same key from the current user id, so both must run under the same user.
        return EncryptUtil.encode(getMD5Sign(JTCXSharedPreferencesUtil.getInstance().getUserId()).substring(0, 8).toUpperCase(), str);
    }

    /**
     * 解密
     *
     * @param str 待解密字段
     * @return 解密后的字段
     */
    public static String decryptField(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return EncryptUtil.decode(getMD5Sign(JTCXSharedPreferencesUtil.getInstance().getUserId()).substring(0, 8).toUpperCase(), str);
    }


    /**
     * 返回值由32个16进制数组成
     */
    public static String getMD5Sign(String password) {
        if (TextUtils.isEmpty(password)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            md5.update(password.getBytes());

            byte[] arr = md5.digest();
            StringBuffer md5StrBuff = new StringBuffer("");
            for (int i = 0; i < arr.length; i++) {
                // Bytes are signed, so -1 becomes 255 here; values below 16 get a leading zero so
                // each byte yields two hex digits, e.g. 10 gives "0a", making 32 digits for 16
                // bytes.
                int temp = arr[i];
                if (temp < 0) {
                    temp += 256;
                }
                if (temp < 16) {
                    md5StrBuff.append("0");
                }
                md5StrBuff.append(Integer.toHexString(temp));
            }
            return md5StrBuff.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 判断手机号
     */
    public static boolean isPhoneNum(String mobiles) {
        // Accepts 11 digits whose prefix is 13x, 14x, 15x other than 154, 17x, 180 or 185 to 189;
        // for example, 13812345678 matches.
        return Pattern.compile("^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$").matcher(mobiles).matches();
    }

    /**
     * 判断邮箱
     */
    public static boolean isEmail(String email) {
        return Pattern.compile("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$").matcher(email).matches();
    }

    /**
     * 签名字符串
     *
     * @param object sign的JavaBean
     * @param token  用于登录的token
     */
    public static String sign(Object object, String token) {
        // The hashed string is SamsaraUtils' sign string followed by "&key=" and the user id and,
        // when token is non-empty, "&token=" and the token; any exception returns "".
        StringBuffer buffer = new StringBuffer();
        try {
            Map<String, Object> map = SamsaraUtils.getInstance().javaBean2Map(object);
            buffer.append(SamsaraUtils.getInstance().getSignString(map)).append("&key=")
                    .append(JTCXSharedPreferencesUtil.getInstance().getUserId());
            if (!TextUtils.isEmpty(token)) {
                buffer.append("&token=").append(token);
            }

            return SamsaraUtils.getInstance().getMD5Sign(buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取签名字符串
     *
     * @param map 用于签名的属性的 Map
     * @return 签名字符串
     */
    public static String getSignString(Map<String, Object> map) {
        List<String> list = new ArrayList<String>(map.keySet());
        // Sorting the keys makes the result independent of map iteration order: {b=2, a=1} gives
        // "a=1&b=2".
        Collections.sort(list);
        StringBuffer sb = new StringBuffer();
        int index = 0;
        String paramterKey;

        for (int i = 0; i < list.size(); i++) {
            paramterKey = list.get(i);
            // index counts the entries already written, so "&" goes only between entries.
            if (index > 0) {
                sb.append("&");
            }
            sb.append(paramterKey).append("=").append(map.get(paramterKey).toString());
            index++;
        }
        return sb.toString();
    }

    /**
     * JavaBean to map
     *
     * @param javaBean 需要签名的JavaBean
     * @return 返回JavaBean的属性摸你
     * @throws Exception 反射的异常
     */
    public static Map<String, Object> javaBean2Map(Object javaBean) throws Exception {
        Map<String, Object> result = new HashMap<>();
        Class<? extends Object> cls = javaBean.getClass();
        // getDeclaredFields covers only the fields of the bean's own class, not inherited ones;
        // setAccessible lets private fields be read.
        Field[] fields = cls.getDeclaredFields();
        Field field;
        String fieldName;
        Object fieldValue;
        for (int i = 0; i < fields.length; i++) {
            field = fields[i];
            field.setAccessible(true);
            fieldName = field.getName();
            fieldValue = field.get(javaBean);
            //剔除常量属性
            if (TextUtils.equals("serialVersionUID", fieldName)) {
                continue;
            }

            //剔除签名字段,剔除验证码字段
            if (TextUtils.equals("signType", fieldName) || TextUtils.equals("sign", fieldName)
                    || TextUtils.equals("vcode", fieldName)) {
                continue;
            }

            //剔除为null的属性
            if (null == fieldValue || "" == fieldValue) {
                continue;
            }
            result.put(fieldName, fieldValue);
        }
        return result;
    }

    /**
     * 判断充值值是否符合要求
     */
    public static boolean isRechargeValueAllowed(int balance, int defaultAmount, int maxAmount) {
        // Example: balance 4000, defaultAmount 1000 and maxAmount 5000 give 5000 <= 5000, which is
        // true, so reaching exactly the maximum is allowed.
        if (balance + defaultAmount <= maxAmount) {
            return true;
        }
        return false;
    }
}
