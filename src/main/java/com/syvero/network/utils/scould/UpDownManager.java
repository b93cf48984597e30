/*
 * Singleton front end that builds UpInfo and DownInfo requests and hands them to a pluggable
 * UpDownEngine, by default OkHttpUpDownEngine. Static newUpInfo helpers check that the local file
 * exists, store its suffix on the input form and attach the callback. Instance methods fill in
 * URLs, paths and inputs. setUpDownEngine can replace the engine for every later call.
 */
package com.syvero.network.utils.scould;

import com.syvero.network.utils.scould.bean.DownInfo;
import com.syvero.network.utils.scould.bean.TNPUploadReqInputForm;
import com.syvero.network.utils.scould.bean.UpInfo;
import com.syvero.network.utils.scould.inteface.UpCallback;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.base.DownloadCallback;
import com.syvero.toon.common.utils.SysUtils;
import com.solvotec.logger.log.ToonLog;

import java.io.File;

public class UpDownManager {
	
	private static final String TAG = "UpDownManager";
	
	private static volatile UpDownManager mInstance = null;
	
	public static final int DOWNLOAD_TYPE_EMOJI = 10;

	public static final int DOWNLOAD_TYPE_COMMON = 11;

	/**
	 * On a missing file the callback gets onFail("") at once and null is returned, so callers must
	 * check the result before upload(). The upload URL is not set here.
	 */
	public static UpInfo newUpInfo(TNPUploadReqInputForm form , String localPath ,boolean isDelete,UpCallback<TNPRtnUploadReq> callback){
		UpInfo info = new UpInfo();
		File file = new File(localPath);
		if(!file.exists()){
			ToonLog.log_e(TAG, "error localPath dont exists!");
			callback.onFail("");
			return null;
		}
		String filePath = file.getPath();
		// The suffix is taken from the last dot in the whole path; "/a/b.jpg" gives ".jpg", and a
		// path with no dot gives "".
		int dotIndex = filePath.lastIndexOf(".");
		String fileSuffix = dotIndex >= 0 ? filePath.substring(dotIndex, filePath.length()) : "";
		form.setSuffix(fileSuffix);
		info.setLocalPath(localPath);
		info.setCallback(callback);
		info.setIsDelete(isDelete);
		info.setInput(form);
		return info;
	}
	
	public static UpInfo newUpInfo(String filePath, String functionCode , boolean isDelete,UpCallback<TNPRtnUploadReq> callback){
		TNPUploadReqInputForm form = new TNPUploadReqInputForm();
		form.setFunctionCode(functionCode);
		form.setClientIp(SysUtils.getPhoneIp());
		return newUpInfo(form, filePath, isDelete, callback);
	}
	

	public static UpDownManager getInstance() {
		if (mInstance == null) {
			synchronized (UpDownManager.class) {
				// The field is volatile, so a thread that skips the lock still sees a fully built
				// manager.
				if (mInstance == null) {
					mInstance = new UpDownManager();
				}
			}
		}
		return mInstance;
	}
	
	private UpDownEngine mEngine;
	
	private UpDownManager(){
		if(mEngine == null){
			mEngine = new OkHttpUpDownEngine();
		}
		// Construction fails once an instance exists, so only the first getInstance call creates
		// the manager.
		if (mInstance != null) {
			throw new IllegalStateException("Already initialized.");
		}
	}
	
	/**
	 * A null info takes the same path and logs the same message as a missing engine.
	 */
	public void upload(UpInfo info){
		if(info != null && mEngine != null){
			mEngine.upload(info);
		}else{
			ToonLog.log_e(TAG, "UpDownEngine == null");
		}
		
	}
	
	public void download(DownInfo info){
		if(info != null && mEngine != null){
			mEngine.download(info);
		} else {
			ToonLog.log_e(TAG, "UpDownEngine == null");
		}
	}


	/**
	 * 上传文件 带有签名校验
	 * @param localPath
	 * @param uploadUrl
	 * @param certificateType 签名校验类型
	 * @param callback
	 */
	public void uploadWithVerify(String localPath,String uploadUrl, String certificateType, UpCallback<TNPRtnUploadReq> callback){
		UpInfo info = new UpInfo();
		info.setUploadUrl(uploadUrl);
		info.setLocalPath(localPath);
		info.setCallback(callback);
		// Produces {"certificateType":"X"} for certificateType X. It is sent as a String, so
		// getToonKeyValue puts it into bizKey unchanged.
		String inputStr = "{" + "\"certificateType\"" + ":\"" + certificateType + "\"}";
		info.setInput(inputStr);
		// Calls the engine directly instead of going through upload(), so a null engine is not
		// checked here.
		mEngine.upload(info);
	}
	/**
	  * 下载
	  * @param downloadUrl
	  * @param storePath
	  * @param fileSuffix
	  * @param callback
	  */
	 public void downloadFile(String downloadUrl, String storePath, String fileSuffix, DownloadCallback callback){

		 DownInfo info = new DownInfo();
		 info.setDownloadUrl(downloadUrl);
		 info.setCallback(callback);
		 info.setFileSuffix(fileSuffix);
		 info.setStroePath(storePath);
		 // Marks the request as a common download rather than an emoji download.
		 info.setDownloadType(UpDownManager.DOWNLOAD_TYPE_COMMON);
		 download(info);
	 }

	/**
	 * 上传自定义地址的文件
	 * @param uploadUrl
	 * @param localPath
	 * @param callback
	 */
	public void upFile(String uploadUrl,String localPath, UpCallback<TNPRtnUploadReq> callback){

		UpInfo info = new UpInfo();
		info.setUploadUrl(uploadUrl);
		info.setLocalPath(localPath);
		info.setCallback(callback);

		// No input is set, so the engine receives a null input for this request.
		upload(info);
	}

	public void setUpDownEngine(UpDownEngine mEngine){
		this.mEngine = mEngine;
	}
	
}
