/*
 * Routes upload and download requests to the matching service. Uploads go to the shared up/down
 * service, with a default upload URL filled in when none is set, and downloads are split by
 * download type between two handlers.
 */
package com.syvero.network.utils.scould;

import android.text.TextUtils;

import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.common.ToonServiceProxy;
import com.syvero.network.common.ToonUpDownService;
import com.syvero.network.utils.scould.bean.DownInfo;
import com.syvero.network.utils.scould.bean.UpInfo;

public class OkHttpUpDownEngine implements UpDownEngine{
    @Override
    public void upload(UpInfo upInfo) {
        if(!TextUtils.isEmpty(upInfo.getUploadUrl())){
            ToonUpDownService.getInstance().addUpload(upInfo);
        }else{
            // The default URL is written onto upInfo itself, so the caller's object carries it
            // afterwards.
            upInfo.setUploadUrl(getScouldUrl());
            ToonUpDownService.getInstance().addUpload(upInfo);
        }
    }

    @Override
    public void download(DownInfo downInfo) {
        // 11 为通用下载类型
        if(downInfo.getDownloadType() == 11){
            handleCommonDownloadRequest(downInfo);
        }else {
            handleDownloadRequest(downInfo);
        }
    }

    private void handleDownloadRequest(DownInfo downInfo){
        TNPScoludService.downloadFile(downInfo);
    }

    private void handleCommonDownloadRequest(DownInfo downInfo){
        ToonServiceProxy.getInstance().addDownloadRequest(downInfo.getDownloadUrl(),downInfo.getStroePath(),downInfo.getFileSuffix(),downInfo.getCallback());
    }

    private String getScouldUrl(){
        String totalUrl = IPGroupMgr.getInstance().getIPByDomain("api.resource.upload-service.example");
        if(totalUrl != null && !totalUrl.contains("http://") && !totalUrl.contains("https://"))
            totalUrl = "http://" + totalUrl;
        totalUrl += "/uploadFile";
        return totalUrl;
    }
}
