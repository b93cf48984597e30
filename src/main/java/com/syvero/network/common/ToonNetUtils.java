/*
 * Static helpers that build request headers, signing strings and identity info from the values
 * stored in SharedPreferencesUtil. Every call reads the stored user, token and device values
 * again, so headers follow the current login. The user-agent header packs key:value pairs
 * separated by DOT. getSortParams builds a sorted "key=value&..." string, and doHmacMD5 gives the
 * HMAC-MD5 hex of such a string, or "" on failure.
 */
package com.syvero.network.common;

import android.os.Build;

import com.syvero.network.common.bean.OpenSearchInput;
import com.syvero.network.common.bean.TNPSearchInput;
import com.syvero.network.common.bean.TNPUserVerfiyInfo;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.EncryptUtil;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.SysUtils;
import com.syvero.toon.common.utils.ToonMetaData;
import com.solvotec.logger.log.ToonLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * 网络访问帮助类
 */
public final class ToonNetUtils {
	/**
	 * Used as the separator between the key:value pairs of X-Toon-User-Agent.
	 */
	private static final String DOT = ",";

	/**
	 * 创建默认存储的头文件信息
	 */
	public static Map<String, String> buildHeader() {
		Map<String, String> header = new HashMap<>();
		header.put("Accept-Encoding", "gzip");
		header.put("Accept", "application/json");
		header.put("X-Toon-User-ID", SharedPreferencesUtil.getInstance().getUserId());
		header.put("X-Toon-User-Token", SharedPreferencesUtil.getInstance().getToken());
		header.put("X-Toon-User-Agent", "platform:android" + DOT +
				"deviceId:" + SharedPreferencesUtil.getInstance().getDeviceId() + DOT +
				"appVersion:" + SysUtils.getVersion(AppContextUtils.getAppContext()) + DOT +
				"platformVersion:" + Build.VERSION.SDK_INT + DOT +
				"toonType:" + ToonMetaData.TOON_APP_TYPE);
		return header;
	}

	/**
	 * Sends admin credentials in place of the user ID and token headers; the other entries match
	 * buildHeader().
	 */
	public static Map<String, String> buildHeader(String admin, String password) {
		Map<String, String> header = new HashMap<>();
		header.put("Accept-Encoding", "gzip");
		header.put("Accept", "application/json");
		header.put("X-Toon-Admin-Account", admin);
		header.put("X-Toon-Admin-Token", password);
		header.put("X-Toon-User-Agent", "platform:android" + DOT +
				"deviceId:" + SharedPreferencesUtil.getInstance().getDeviceId() + DOT +
				"appVersion:" + SysUtils.getVersion(AppContextUtils.getAppContext()) + DOT +
				"platformVersion:" + Build.VERSION.SDK_INT + DOT +
				"toonType:" + ToonMetaData.TOON_APP_TYPE);
		return header;
	}

	/**
	 * 计算HMAC-MD5并返回十六进制字符串，失败时返回空字符串
	 */
	public static String doHmacMD5(String content, String secretKey) {
		// Stays "" when EncryptUtil throws, so callers get an empty signature instead of an
		// exception.
		String str = "";
		try {
			str = EncryptUtil.hmacMd5Hex(content, secretKey);
		} catch (Exception e) {
			ToonLog.log_e("tnp", "doHmacMD5 is exception: " + e.getMessage());
		}
		return str;
	}

	/**
	 * 接口参数排序
	 */
	public static String getSortParams(TNPSearchInput params) {
		StringBuilder result = new StringBuilder();
		// The TreeSet sorts the whole "key=value" strings in natural order, which gives appId,
		// data, timestamp whatever the order of the add calls.
		Set<String> set = new TreeSet<String>();
		try {
			set.add("data=" + params.getData());
			set.add("appId=" + params.getAppId());
			// Worked case: appId 7, data "x", timestamp 100 gives "appId=7&data=x&timestamp=100".
			// A null params throws inside the try, and the method returns "".
			set.add("timestamp=" + params.getTimestamp());
			if (set.size() > 0) {
				for (String str : set) {
					result.append(str);
					result.append("&");
				}
				if (result.length() > "&".length()) {
					// Drops the final '&'.
					result.setLength(result.length() - "&".length());
					return result.toString();
				}
			}
		} catch (Exception e) {
			ToonLog.log_e("tnp", "getSortParams is exception: " + e.getMessage());
		}
		return "";
	}

	public static String getSortParams(OpenSearchInput params) {
		StringBuilder result = new StringBuilder();
		// Sorting gives appKey, data, timestamp.
		Set<String> set = new TreeSet<String>();
		try {
			set.add("appKey=" + params.getAppKey());
			set.add("timestamp=" + params.getTimestamp());
			set.add("data=" + params.getData());

			if (set.size() > 0) {
				for (String str : set) {
					result.append(str);
					result.append("&");
				}
				if (result.length() > "&".length()) {
					result.setLength(result.length() - "&".length());
					return result.toString();
				}
			}
		} catch (Exception e) {
			ToonLog.log_e("tnp", "getSortParams is exception: " + e.getMessage());
		}
		return "";
	}

	/**
	 * 获取用户身份信息
	 */
	public static TNPUserVerfiyInfo getAuthJson() {
		// Collects the same stored user, token and device values used by buildHeader, plus the
		// ticket, into one bean.
		TNPUserVerfiyInfo authInfo = new TNPUserVerfiyInfo();
		authInfo.setDeviceId(SharedPreferencesUtil.getInstance().getDeviceId());//当前手机的设备ID
		authInfo.setPlatform("android");//用于说明当前用户信息,是从iOS还是Android端提交过来
		authInfo.setPlatformVersion(Build.VERSION.SDK_INT + "");//当前系的版本信息
		authInfo.setTicket(SharedPreferencesUtil.getInstance().getTicket());//当前toon下发的ticket
		authInfo.setUserId(SharedPreferencesUtil.getInstance().getUserId());//当前用户的ID
		authInfo.setUserToken(SharedPreferencesUtil.getInstance().getToken());//当前用户的身份认证Token
		authInfo.setAppVersion(SysUtils.getVersion(AppContextUtils.getAppContext()));//当前应用的版本号
		return authInfo;
	}

}
