/*
 * Builds request signatures and holds a few app-wide setup helpers. javaBean2Map flattens an
 * object's own non-empty fields into a map, getSignString turns that map into a key-sorted query
 * string, and getMD5Sign hashes the string into lowercase hex, so a bean is signed by calling the
 * three in that order. initStaticValue copies string resources into static config fields.
 * doamin2ip resolves a fixed host off the calling thread and only logs the result. Instance
 * methods are reached through the eagerly created singleton from getInstance.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.transportation.R;
import com.syvero.transportation.config.CommonConfig;
import com.syvero.transportation.config.SpecialConfigs;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SamsaraUtils {
    private SamsaraUtils() {
    }

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static SamsaraUtils instance = new SamsaraUtils();

    public static SamsaraUtils getInstance() {
        return instance;
    }

    /**
     * 解析域名，获取IP地址
     */
    public static void doamin2ip() {
        final String web = "api.transit.example";
        // The lookup runs on a new thread because getAllByName blocks on the network, which
        // Android does not allow on the main thread; nothing is returned, and the addresses only
        // reach the log.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("jtcx pagj", "正在获取" + web + "的IP地址...");
                    final InetAddress[] resultMore = InetAddress
                            .getAllByName(web);
                    for (int i = 0; i < resultMore.length; i++) {
                        InetAddress addresses = resultMore[i];

                        // Numbering starts at 1, so a host with two addresses logs "第1个ip" and
                        // then "第2个ip".
                        Log.e("jtcx", "第" + (i + 1) + "个ip：" + addresses);
                    }
                } catch (final UnknownHostException e) {
                    Log.e("jtcx", "获取网站IP地址失败！没有对应的IP！");
                }
            }
        }).start();
    }

    /**
     * 获取签名的key=value字符串
     *
     * @param map 传递的参数
     * @return String
     */
    public String getSignString(Map<String, Object> map) {
        List<String> list = new ArrayList<>(map.keySet());
        // Sorting makes the output independent of map order: {b=2, a=1} becomes "a=1&b=2". An
        // empty map yields "".
        Collections.sort(list);

        StringBuffer signStringBuf = new StringBuffer();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            // The separator goes before every pair but the first, so no leading or trailing "&"
            // appears.
            if (count > 0)
                signStringBuf.append("&");
            signStringBuf.append(key);
            signStringBuf.append("=");
            // Each value must be non-null, since toString is called on it; maps built by
            // javaBean2Map meet this because they drop null values.
            signStringBuf.append(map.get(key).toString());
            count++;
        }
        return signStringBuf.toString();
    }

    /**
     * java bean to map
     *
     * @param javaBean javaBean
     * @return map
     */
    public Map<String, Object> javaBean2Map(Object javaBean)
            throws Exception {
        Map<String, Object> productMap = new HashMap<String, Object>();

        Class<?> productCla = javaBean.getClass();
        // getDeclaredFields returns only the fields declared on the bean's own class, private and
        // static ones included, but none inherited from a superclass.
        Field[] fields = productCla.getDeclaredFields();

        for (Field field : fields) {
            field.setAccessible(true); // 取消Java语言访问检查值

            // 获取字段名称
            String keyName = field.getName();

            // 获取字段对应的值
            Object valueObj = field.get(javaBean);

            // 不计算这几个变量(serialVersionUID、signType、sign和vcode)
            if (TextUtils.equals("serialVersionUID", keyName)) {
                continue;
            }
            if (TextUtils.equals("signType", keyName)) {
                continue;
            }
            if (TextUtils.equals("sign", keyName)) {
                continue;
            }
            if (TextUtils.equals("vcode", keyName)) {
                continue;
            }
            // Null values and the empty string are dropped, so unset fields take no part in the
            // signature.
            if (valueObj != null && !"".equals(valueObj)) {
                productMap.put(keyName, valueObj);
            }

        }

        return productMap;
    }

    /**
     * MD5加密
     *
     * @param reqStr 待加密字符串
     * @return String
     */
    public String getMD5Sign(String reqStr) {
        // Null or empty input gives "" without hashing.
        if (TextUtils.isEmpty(reqStr))
            return "";
        String sign = "";

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(reqStr.getBytes("utf-8"));
            byte[] signBytes = md.digest();
            StringBuffer md5 = new StringBuffer("");
            for (int i = 0; i < signBytes.length; i++) {
                // Java bytes are signed, so negatives are shifted into 0..255: byte -1 becomes 255
                // and is written "ff".
                int v = signBytes[i];
                if (v < 0)
                    v += 256;
                // Pads single-digit values so each byte gives two characters: 5 becomes "05", and
                // the 16-byte digest always gives 32 characters.
                if (v < 16)
                    md5.append("0");
                md5.append(Integer.toHexString(v));
            }
            sign = md5.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return sign;
    }

    /**
     * 初始化静态变量，来自String.xml文件
     *
     * @param context context
     */
    public void initStaticValue(Context context) {
        // String文件中修改的静态变量
        CommonConfig.NAME = context.getResources().getString(
                R.string.common_title);
        // NAME and APP_NAME both come from common_title; these fields keep their old values until
        // this runs, so it must run before they are read.
        CommonConfig.APP_NAME = context.getResources().getString(
                R.string.common_title);
        SpecialConfigs.SHARE_OR_DOWNLOAD_URL = context.getResources()
                .getString(R.string.app_qrcode_share_url);

    }


    public String getAESEncry(){
        return "";
    }
}
