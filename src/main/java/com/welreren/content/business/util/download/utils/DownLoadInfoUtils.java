package com.welreren.content.business.util.download.utils;

import com.welreren.content.business.util.ContentFileUtil;
import com.welreren.content.business.util.download.bean.DownloadInfo;

import java.io.File;

public class DownLoadInfoUtils {

    /**
     * Total is -1 when the length lookup failed. The file name is derived from the URL.
     */
    public DownloadInfo createDownInfo(String url, long contentLength) {
        DownloadInfo downloadInfo = new DownloadInfo(url);
        downloadInfo.setTotal(contentLength);
        String fileName = ContentFileUtil.getFileName(url);
        downloadInfo.setFileName(fileName);
        return downloadInfo;
    }

    /**
     * 获得本地任务,并自动重命名该任务
     *
     * @param downloadInfo
     * @param newTask      是否新任务
     * @return
     */
    public DownloadInfo getRealFileName(String saveAddress, DownloadInfo downloadInfo, boolean newTask) {

        long downloadLength = 0, contentLength = downloadInfo.getTotal();
        String fileName = downloadInfo.getFileName();
        File file = new File(saveAddress, fileName);
        if (file.exists()) {
            if (!newTask) {//旧任务
                downloadLength = file.length(); //获取文件大小
            } else {//新任务
                // A new task deletes the old file, so the append-mode writer starts from an empty
                // file and progress stays 0.
                ContentFileUtil.deleteFile(file.getAbsolutePath());
            }
        }
        if(!newTask){
            int i = 1;
            // When resuming with a known total, a file that already holds at least total bytes is treated as
            // complete. The next free name is tried instead, e.g. "a.pdf" gives "a(1).pdf", then
            // "a(2).pdf", and "readme" gives "readme(1)". A missing file has length 0, which ends
            // the search.
            while (contentLength > 0 && downloadLength >= contentLength) { //它本地大小大于服务器大小时
                int dotIndex = fileName.lastIndexOf(".");
                String fileNameOther;
                if (dotIndex == -1) {
                    fileNameOther = fileName + "(" + i + ")";
                } else {
                    fileNameOther = fileName.substring(0, dotIndex)
                            + "(" + i + ")" + fileName.substring(dotIndex);
                }
                File newFile = new File(saveAddress, fileNameOther);
                file = newFile;
                downloadLength = newFile.length();
                i++;
            }
        }
        //设置改变过的文件名和大小
        downloadInfo.setProgress(downloadLength);
        downloadInfo.setFileName(file.getName());
        downloadInfo.setFilePath(file.getAbsolutePath());

        return downloadInfo;
    }
}
