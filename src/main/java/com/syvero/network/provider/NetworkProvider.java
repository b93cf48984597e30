package com.syvero.network.provider;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.base.DownloadCallback;

/**
 * The network module's router paths: error-code text, file upload and file download.
 */
@RouterModule(scheme = "toon", host = "networkProvider")
public class NetworkProvider implements IRouter {

    /**
     * @return the text shown to the user for the code
     */
    @RouterPath("/getMessageByErrorCode")
    public String getMessageByErrorCode(int errorCode) {
        return ErrorCodeUtil.getMessage(errorCode).userMessage;
    }

    /**
     * Uploads the local file at url to the upload service; the promise gets the upload result, or
     * is rejected with the local path.
     */
    @RouterPath("/upload")
    public void upload(String url, String functionCode, boolean isDelete, final VPromise promise) {
        UpDownManager.getInstance().upload(UpDownManager.newUpInfo(url, functionCode, isDelete, new UpCallback<TNPRtnUploadReq>() {
            @Override
            public void onSuccess(TNPRtnUploadReq result) {
                promise.resolve(result);
            }

            @Override
            public void onFail(String localPath) {
                promise.reject(new Exception("upload fail: " + localPath));
            }
        }));
    }

    /**
     * Downloads url into the folder stroePath as a file ending in suffix.
     */
    @RouterPath("/downloadFile")
    public void downloadFile(String url, String stroePath, String suffix, DownloadCallback callback) {
        UpDownManager.getInstance().downloadFile(url, stroePath, suffix, callback);
    }
}
