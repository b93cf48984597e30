/*
 * Runs one multipart HTTP upload on the calling thread and reports the result through the UpInfo
 * callback. run() posts a JSON "toonKey" part and a "file" part to the upload URL. A 200 status
 * with a non-empty body is parsed as NetBean<TNPRtnUploadReq>; anything else, including an
 * exception, calls onFail with the local path. Success callbacks are posted to the main handler,
 * and the local file is deleted afterwards when the UpInfo asks for it.
 */
package com.syvero.network.utils.scould;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.ToonNetUtils;
import com.syvero.network.network.NetBean;
import com.syvero.network.utils.JsonUtil;
import com.syvero.network.utils.scould.bean.UpInfo;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.solvotec.logger.log.ToonLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class ToonUploadRunnable implements Runnable {
	
	private static final String TAG = "ToonUploadRunnable";
	
	private final UpInfo info;
	
	public ToonUploadRunnable(UpInfo inf) {
		this.info = inf;
	}

	@Override
	public void run() {
		int code = 0;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(info.getUploadUrl()).openConnection();
			File localFile = new File(info.getLocalPath());
			HttpMultipartExecutor executor = new HttpMultipartExecutor(conn);
			// The Content-Type must carry the executor's own boundary, or the server cannot split
			// the body parts written below.
			executor.addHeader("Charset", "utf-8").addHeader("connection", "keep-alive");
			executor.addHeader("Content-Type", "multipart/form-data;boundary=" + executor.getBoundary());
			//add params
			executor.addBodyPart("toonKey", getToonKeyValue(info));
			executor.addBodyPart("file", localFile);
			//start request
			executor.startWitnMultipart();
			//response code
			code = conn.getResponseCode();
			// HttpURLConnection throws here for error statuses such as 404, so those failures
			// reach the catch block rather than the else branch.
			String uploadResult = inputStream2String(conn.getInputStream());
			if (info.getCallback() != null) {
				if(code == 200 && !TextUtils.isEmpty(uploadResult)){
					parseDataAndCallback(uploadResult,info);
				}else{
					info.getCallback().onFail(info.getLocalPath());
				}
			}
			ToonLog.log_d(TAG, "upload url : " + info.getUploadUrl() + " ---upload result = " + uploadResult + " ---code : " + code);
		} catch (Exception e) {
			e.printStackTrace();
			ToonLog.log_e(TAG, "upload url : " + info.getUploadUrl() + " ---code : " + code);
			if (info.getCallback() != null)
				info.getCallback().onFail(info.getLocalPath());
		} finally {
			// The connection is released on success and on failure.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}


	/**
	 * Parsing runs on the upload thread, but the callback is posted to the main thread. A parse
	 * exception instead calls onFail directly on the upload thread.
	 */
	private void parseDataAndCallback(final String data,final UpInfo info) throws Exception {
		if (data == null) {
			return;
		}
		try {
			final NetBean<TNPRtnUploadReq> bean = JsonUtil.gson().fromJson(
					data, new TypeToken<NetBean<TNPRtnUploadReq>>() {
					}.getType());
			ThreadPool.getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					// A bean with code 0 is a success and its data gets the local path. A non-zero
					// code is a failure. A null bean, for example a body of "null", is passed on
					// as a success carrying the raw response string.
					if (bean != null && bean.getCode() == 0) {
						TNPRtnUploadReq source = bean.getData();
						if(source != null){
							source.setLocalUrl(info.getLocalPath());
						}
						info.getCallback().onSuccess(bean.getData());
						if(info.isDelete()){
							FileUtils.delete(new File(info.getLocalPath()));
						}
					} else if (bean != null) {
						info.getCallback().onFail(info.getLocalPath());
					} else {
						info.getCallback().onSuccess(data);
						if(info.isDelete()){
							FileUtils.delete(new File(info.getLocalPath()));
						}
					}
				}
			});

		} catch (Exception e) {
			ToonLog.log_e(TAG, "解析回掉错误 parseDataAndCallback : " + data + " ---error : " + e.getMessage());
			info.getCallback().onFail(info.getLocalPath());
		}

	}
	
	/**
	 * 将输入流准换成字符串
	 * 
	 * @param inStream
	 * @return
	 * @throws IOException
	 */
	private String inputStream2String(InputStream inStream) throws IOException {
		// Lines are joined without separators, so "a\nb" becomes "ab". A read error leaves the
		// result "", which run() reports as a failure.
		String result = "";
		if (inStream != null) {
			BufferedReader in = null;
			try {
				in = new BufferedReader(new InputStreamReader(inStream));
				StringBuilder sb = new StringBuilder();
				String tmp = null;
				while ((tmp = in.readLine()) != null) {
					sb.append(tmp);
				}
				result = sb.toString();
			} catch (Exception e) {
				ToonLog.log_e(TAG, "流转字符串错误");
			}finally {
				if (in != null)
					in.close();
			}

		}
		return result;
	}

	/**
	 * A String input is sent as bizKey unchanged, and other inputs are serialized to JSON first.
	 * authKey also holds JSON text, so the outer object nests two JSON strings; the order of the
	 * keys is not fixed because a HashMap is used.
	 */
	public String getToonKeyValue(UpInfo info) {
		Map<String, String> map = new HashMap<>();
		if (info.getInput() instanceof String) {
			// this input is just string
			map.put("bizKey", (String) info.getInput());
		}else{
			// this input is a object
			map.put("bizKey", JsonUtil.gson().toJson(info.getInput()));
		}
		map.put("authKey", JsonUtil.gson().toJson(ToonNetUtils.getAuthJson()));
		return JsonUtil.gson().toJson(map);
	}

}
