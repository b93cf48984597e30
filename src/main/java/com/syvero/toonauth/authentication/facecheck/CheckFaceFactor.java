/*
 * Maps a vendor code to a liveness check, ignoring case; an unknown or null code yields null.
 */
package com.syvero.toonauth.authentication.facecheck;

import java.util.Random;

/**
 * 按供应商编码创建活体检测；本应用接入的只有海鑫
 */
public class CheckFaceFactor {

    private static final String[] SUPPORTED = {CheckFaceTypeUtils.SDK_CODE_HAIXIN};

    /**
     * 没有接入该供应商时返回null
     */
    public static AbstractLivingCheck createLivingCheck(String supplierCode) {
        if (CheckFaceTypeUtils.SDK_CODE_HAIXIN.equalsIgnoreCase(supplierCode)) {
            return new HaiXinCheckFace();
        }
        return null;
    }

    /**
     * 无法取得服务端的供应商列表时随机选一家
     */
    public static AbstractLivingCheck randomCreateLivingCheck() {
        // With one supported code, nextInt(1) is always 0, so this always builds the same check.
        return createLivingCheck(SUPPORTED[new Random().nextInt(SUPPORTED.length)]);
    }
}
