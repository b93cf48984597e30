/*
 * Resolves named feature switches and a push heartbeat interval to concrete values through one
 * singleton. Each public getter asks getOneKey for a key with a default. getOneKey falls back to
 * that default whenever the key is empty, the lookup yields no map, or the entry is not a string.
 * Boolean switches then pass through correctResult, so only "0" or "1" survives. The draft flag is
 * a static field read without the instance.
 */
package com.welreren.content.business.dependencies.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * wb_trends_service NR配置项
 */

public class TrendsServiceConfigUtil {
  
  public static final String BROADCAST_TRENDS_SERVICE_CONFIG = "broadcast_trends_service_config";
  private final String NR_PUSH_MSG_HALT_TIME = "NR_PUSH_MSG_HALT_TIME"; //推送心跳消息间歇时间
  private final String NR_STAFF_CARD_CUTDOWN = "NR_STAFF_CARD_CUTDOWN"; // 是否拉取分员信息的名片信息

  private final String NR_STAFF_CSS_ENABLE = "NR_STAFF_CSS_ENABLE"; // 编辑器是否支持多css
  private final String ENABLE_CREATE_TOPIC = "ENABLE_CREATE_TOPIC"; //话题发布,话题创建,话题更新的NR配置
  private static volatile TrendsServiceConfigUtil mInstance;
  /**
   * Static and initialized to true, so isDraftSupport answers without going through the singleton.
   */
  private static boolean mIsDraftSupport = true;//草稿功能,是否支持

  private TrendsServiceConfigUtil() {

  }

  /**
   * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
   * built instance, and the second check inside the lock stops two threads from both creating one.
   */
  public static TrendsServiceConfigUtil getInstance() {
    if (null == mInstance) {
      synchronized (TrendsServiceConfigUtil.class) {
        if (null == mInstance) {
          mInstance = new TrendsServiceConfigUtil();
        }
      }
    }
    return mInstance;
  }

  /**
   * 校验有效性,生成对应的key列表
   *
   * @param keys
   * @return
   */
  private List<String> generateKeyList(String... keys) {
    // A null varargs array or any empty key rejects the whole request with null rather than a
    // partial list; for example ("a", "") yields null.
    if (null == keys) {
      return null;
    }

    List<String> resultArray = new ArrayList(keys.length);
    for (String key : keys) {
      if (TextUtils.isEmpty(key)) {
        return null;
      }
      resultArray.add(key);
    }

    return resultArray;
  }

  /**
   * 配置读取尚未接入,始终返回null
   *
   * @param keys
   * @return
   */
  private HashMap getControlConfigValue(String... keys) {

    // 校验入参有效性,并生成对应的key列表
    List<String> resultArray = generateKeyList(keys);
    if (null == resultArray) {
      return null;
    }
    return null;
  }

  /**
   * 当配置key不存在或Null时,返回默认配置值
   *
   * @return
   */
  private String getOneKey(@NonNull String key, String defaultValue) {
    // The empty check still guards callers that ignore @NonNull, which is only a lint hint.
    if (TextUtils.isEmpty(key)) {
      return defaultValue;
    }

    String keyValue = defaultValue;
    HashMap resultMap = getControlConfigValue(key);
    if (null != resultMap && resultMap.containsKey(key)) {
      Object tmpValue = resultMap.get(key);
      // Non-string entries, such as a number stored under the key, are ignored and the default is
      // kept.
      if (tmpValue instanceof String) {
        keyValue = (String) tmpValue;
      }
    }
    return keyValue;
  }

  private String correctResult(String moduleSwitch, String defaultValue) {
    // Any value other than exactly "0" or "1", including null, becomes defaultValue; for example
    // "2" or "true" resolves to "1".
    if (!TextUtils.equals(moduleSwitch, "0") && !TextUtils.equals(moduleSwitch, "1")) {
      moduleSwitch = defaultValue;
    }
    return moduleSwitch;
  }


  /**
   * 是否拉取分员信息的名片信息
   */
  public boolean isStaffCardCutDown() {
    // Only a final value of "1" reads as true.
    String staffCardCutDownStr = getOneKey(NR_STAFF_CARD_CUTDOWN, "1");
    staffCardCutDownStr = correctResult(staffCardCutDownStr, "1");
    return TextUtils.equals("1", staffCardCutDownStr);
  }

  /**
   * 编辑器是否支持多css
   */
  public boolean isStaffCssEnable() {
    String staffCssEnableStr = getOneKey(NR_STAFF_CSS_ENABLE, "1");
    staffCssEnableStr = correctResult(staffCssEnableStr, "1");
    return TextUtils.equals("1", staffCssEnableStr);
  }

  /**
   * @return 推送心跳消息间歇时间
   */
  public long getPushMsgHaltTime() {
    // The fallback of 1000 is kept when the value is absent, is not all digits, or fails to parse.
    long msgHaltTime = 1000 * 1;
    try {
      String msgHaltTimeStr = getOneKey(NR_PUSH_MSG_HALT_TIME, null);
      if (null != msgHaltTimeStr) {
        // isDigitsOnly accepts an empty string and digit runs too long for a long; parseLong then
        // throws, the catch below prints it, and the 1000 fallback stays.
        if (TextUtils.isDigitsOnly(msgHaltTimeStr)) {
          msgHaltTime = Long.parseLong(msgHaltTimeStr);
        }
      }

      if (msgHaltTime < 0) {
        msgHaltTime = 1000 * 1;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return msgHaltTime;
  }

  /**
   * 草稿功能是否支持
   *
   * @return
   */
  public static boolean isDraftSupport() {
    return mIsDraftSupport;
  }

  /**
   * 新建话题功能是否开启
   */
  public boolean isEnableCreateTopic() {
    return isEnableCreateTopic(null, null);
  }

  /**
   * 新建话题功能是否开启
   *
   * @param key          特殊场景配置key值,为空,取默认key ENABLE_CREATE_TOPIC
   * @param defaultValue ENABLE_CREATE_TOPIC 特殊场景配置默认值,为空,取默认值1
   */
  public boolean isEnableCreateTopic(String key, String defaultValue) {
    // An empty key falls back to ENABLE_CREATE_TOPIC and a null default to "1"; a caller default
    // of "0" survives correctResult, but one like "no" is replaced with "1".
    String enableCreateTopic = getOneKey(TextUtils.isEmpty(key) ? ENABLE_CREATE_TOPIC : key,
        null == defaultValue ? "1" : defaultValue);
    enableCreateTopic = correctResult(enableCreateTopic, "1");
    return TextUtils.equals("1", enableCreateTopic);
  }

  /**
   * 新建话题功能 是否开启
   *
   * @deprecated Use {@link #isEnableCreateTopic()} as a replacement.
   */
  @Deprecated
  public String enableCreateTopic() {
    // Returns the normalized "0" or "1" string instead of a boolean.
    String enableCreateTopic = getOneKey(ENABLE_CREATE_TOPIC, "1");
    return correctResult(enableCreateTopic, "1");
  }
}
