package com.syvero.network.utils.scould.common;

import com.syvero.customization.ToonConfigs;

/**
 * The Qiniu account of each bucket, from the config package (main.json keys
 * "qiniu_&lt;bucket&gt;_ak", "_sk", "_queue" and "_dns_prefix").
 */
public class QiNiuAccountConfig {

    private static String get(String bucketName, String name) {
        return ToonConfigs.getInstance().getString("qiniu_" + bucketName + "_" + name, "");
    }

    public static String getAK(String bucketName) {
        return get(bucketName, "ak");
    }

    public static String getSK(String bucketName) {
        return get(bucketName, "sk");
    }

    /**
     * The pipeline that runs the bucket's persistent processing.
     */
    public static String getQueue(String bucketName) {
        return get(bucketName, "queue");
    }

    /**
     * The download address of the bucket's files, to which the file key is appended.
     */
    public static String getDnsPrefix(String bucketName) {
        return get(bucketName, "dns_prefix");
    }
}
