/*
 * Gives the vendor code for a liveness check instance, the reverse of
 * CheckFaceFactor.createLivingCheck.
 */
package com.syvero.toonauth.authentication.facecheck;

/**
 * 活体检测SDK与其供应商编码
 */
public class CheckFaceTypeUtils {

    public static final String SDK_CODE_HAIXIN = "HAIXIN";

    public static String getCheckFaceSdkCode(AbstractLivingCheck livingCheck) {
        if (livingCheck instanceof HaiXinCheckFace) {
            return SDK_CODE_HAIXIN;
        }
        // Any other type, or null, gets an empty code.
        return "";
    }
}
