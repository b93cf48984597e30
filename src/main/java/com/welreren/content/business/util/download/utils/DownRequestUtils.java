/*
 * Performs blocking HTTP downloads with OkHttp, appending the response body to a file from a given
 * offset and reporting through ResponseCallBack on the calling thread. requestDownLoad builds a
 * Range request and passes the Call to prelude before executing it, so the caller can cancel while
 * blocked. It then checks the status and hands the body to dealDownLoadResponse, which streams it
 * into the file. getContentLength is a separate GET used beforehand to learn the total size.
 */
package com.welreren.content.business.util.download.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownRequestUtils {
    /**
     * One client serves every request made through this instance.
     */
    private OkHttpClient mClient;

    public DownRequestUtils() {
        mClient = new OkHttpClient.Builder().build();
    }

    public void requestDownLoad(String url, long downLoadedLength, long contentLength, File file, ResponseCallBack callBack) {
        Request request = createDownRequest(downLoadedLength,contentLength,url);
        Call call = mClient.newCall(request);
        if(callBack != null){
            // The call is handed out before execute so a cancel can reach a request that is still
            // waiting for the server.
            callBack.prelude(call);
        }
        Response response = null;
        try {
            response = call.execute();
            // When resuming (offset > 0) the server must answer 206. A 200 would resend the whole
            // file from byte 0, and appending it after, say, 500 existing bytes would corrupt the
            // file, so that case is turned into an IOException.
            if (!response.isSuccessful() || (downLoadedLength > 0 && response.code() != 206)) {
                throw new IOException("Unexpected response code " + response.code());
            }
            // dealDownLoadResponse catches and reports its own failures, so this catch only sees
            // errors from execute and the status check.
            dealDownLoadResponse(response,file,downLoadedLength,contentLength,callBack);
        } catch (IOException e) {
            e.printStackTrace();
            if(callBack != null){
                callBack.onException(e);
            }
        }finally {
            if (response != null){
                response.close();
            }
        }
    }

    /**
     * The range is bytes=500- when the length is unknown (-1) and bytes=500-1000 for offset 500
     * with total 1000. Servers cap an end past the last byte, and the copy loop stops writing at
     * contentLength either way.
     */
    private Request createDownRequest(long downLoadedLength,long contentLength,String url) {
        Request request = new Request.Builder()
                .addHeader("RANGE", "bytes=" + downLoadedLength + "-" + (contentLength < 0 ? "" : String.valueOf(contentLength)))
                .url(url)
                .build();
        return request;
    }

    private void dealDownLoadResponse(Response response,File file,long indexSize,long contentLength, ResponseCallBack callBack) {

        InputStream is = null;
        byte[] buff = new byte[2048];
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // Append mode places resumed bytes after the existing part. For a new task the file
            // was deleted earlier, so writing starts on an empty file.
            fos = new FileOutputStream(file,true);
            // With length -1 the loop reads until the body ends; otherwise it stops once
            // indexSize, the absolute position, reaches contentLength.
            while (contentLength < 0 || indexSize < contentLength) {
                int readLength = is.read(buff);
                if (readLength == -1) {
                    break;
                }
                int remainingLength = (int) (contentLength - indexSize);
                // This trims the last chunk. With total 1000, position 900 and 2048 bytes read,
                // remaining is 100, so only 100 bytes are written and indexSize becomes 1000.
                int count = (contentLength >= 0 && readLength >= remainingLength) ? remainingLength : readLength;
                fos.write(buff, 0, count);

                indexSize += count;
                if(callBack != null){
                    callBack.onProgress(indexSize);
                }
            }
            fos.flush();
            if(callBack != null){
                // This is reached both when the count hits contentLength and when the body ends
                // first.
                callBack.onFinish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(callBack != null){
                callBack.onException(e);
            }
        } finally {
            IOUtil.closeAll(is,fos);
        }
    }

    /**
     * 获取下载长度
     *
     * @param downloadUrl
     * @return
     */
    public long getContentLength(String downloadUrl) {
        if(TextUtils.isEmpty(downloadUrl)){
            return -1;
        }
        Request request = new Request.Builder()
                .url(downloadUrl)
                .build();
        try {
            Response response = mClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                // Both 0 and an unknown length come back as -1, so callers treat them the same
                // way. The body is closed without being read.
                return contentLength == 0 ? -1 : contentLength;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The order is prelude once, then onProgress zero or more times with the absolute byte count,
     * then onFinish on success or onException on failure.
     */
    public interface ResponseCallBack{
        void prelude(Call call);
        void onProgress(long progress);
        void onFinish();
        void onException(Throwable e);
    }

}
