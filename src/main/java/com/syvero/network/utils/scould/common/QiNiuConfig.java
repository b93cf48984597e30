package com.syvero.network.utils.scould.common;

import com.syvero.network.qiniu.auth.PutPolicy;
import com.syvero.network.qiniu.auth.digest.Mac;
import com.solvotec.logger.log.ToonLog;

/**
 * Upload tokens for the app's own bucket, signed with its account.
 */
public class QiNiuConfig {
    private static final String TAG = "QiNiuConfig";
    private static final String BUCKET = "imsystoon";

    /**
     * @param key the file key the token is limited to, or null for any key of the bucket
     * @return the token, or null when the bucket has no account
     */
    public static String getImageToken(String key) {
        return getToken(key);
    }

    public static String getVoiceToken(String key) {
        return getToken(key);
    }

    public static String getVideoToken(String key) {
        return getToken(key);
    }

    private static String getToken(String key) {
        PutPolicy putPolicy = new PutPolicy(key == null ? BUCKET : BUCKET + ":" + key);
        try {
            return putPolicy.token(new Mac(QiNiuAccountConfig.getAK(BUCKET), QiNiuAccountConfig.getSK(BUCKET)));
        } catch (Exception e) {
            ToonLog.log_e(TAG, "getToken fail: " + e.getMessage());
            return null;
        }
    }
}
