/*
 * Receives a liveness check outcome: the best face frame on success, or a failure signal.
 */
package com.syvero.toonauth.authentication.facecheck;

/**
 * 活体检测结果
 */
public interface CheckFaceCallBack {

    /**
     * @param bestImg 检测中最好的一帧人脸照片(jpeg)
     */
    void onSuccess(byte[] bestImg);

    void onFail();
}
