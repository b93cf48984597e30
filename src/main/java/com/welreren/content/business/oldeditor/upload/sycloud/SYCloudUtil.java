/*
 * Uploads a local file to a cloud endpoint over OkHttp, either as an image upload or as an audio
 * conversion request, and reports the outcome to an ISYCloudBack on the main thread. Each public
 * entry point builds a request bean from the file's bytes, its SHA-256 digest, the phone IP and a
 * millisecond timestamp. It then gets a Call from UpLoadResourceToSYCloud and, if asked, enqueues
 * it. Local failures carry the code "-1", HTTP errors carry the status code, and each result is
 * routed through callBackOnMainThread.
 */
package com.welreren.content.business.oldeditor.upload.sycloud;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.oldeditor.upload.sycloud.bean.AudioRequestBean;
import com.welreren.content.business.oldeditor.upload.sycloud.bean.BaseRequestUpload;
import com.welreren.content.business.oldeditor.upload.sycloud.bean.Thumbnail;
import com.welreren.content.business.oldeditor.upload.sycloud.bean.UpLoadResponse;
import com.welreren.content.business.oldeditor.upload.sycloud.bean.UploadAudioResponse;
import com.welreren.content.business.tnetwork.utils.ThreadPool;
import com.welreren.content.business.util.old.SysUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SYCloudUtil
{
	/**
	 * Returns the Call even when isEnqueue is false, so the caller can run or cancel it. In that
	 * case no success callback is sent, but a failure to build the call is still reported through
	 * back.
	 */
	public static Call upImgToCloudAsync(@NonNull String url, @NonNull String token, @NonNull String filePath, @NonNull final ISYCloudBack back,
			@NonNull final String location, @NonNull String suffix,
			boolean isEnqueue)
	{
		Call call = null;
		try{
			// A read failure is rethrown by getRequestCall, so its message reaches back here as a
			// "-1" response.
			call = getRequestCall(url, token, filePath, location, suffix);
		}catch(Exception e){
			e.printStackTrace();
			callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), null);
		}
		if (isEnqueue) {
			if (call == null) {
				callBackOnMainThread(back, new UpLoadResponse("-1", "call is null", filePath), null);
				return null;
			}
			// OkHttp throws if a call is enqueued a second time, so a call that has already
			// started or been cancelled is returned without enqueuing.
			if (call.isCanceled() || call.isExecuted()) {
				return call;
			}
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// Network failures pass the call along, so the receiver can check it, for
					// example with isCanceled.
					callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), call);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (response.isSuccessful()) {
						try{
							// string() reads the whole body into memory and closes it, so the body
							// cannot be read again.
							String result = response.body().string();
							UpLoadResponse upLoadResponse = JsonConversionUtil.fromJson(result, UpLoadResponse.class);
							// A body that fails to map to UpLoadResponse gives null, which is
							// reported with the HTTP reason phrase.
							if (upLoadResponse == null) {
								callBackOnMainThread(back, new UpLoadResponse("-1", response.message(), filePath), null);
								return;
							}
							upLoadResponse.setFilePath(filePath);
							callBackOnMainThread(back, upLoadResponse, call);
						}catch(Exception e){
							e.printStackTrace();
							callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), null);
						}
					} else {
						// The status code becomes a string code, so a 413 reply reaches back as
						// "413".
						callBackOnMainThread(back, new UpLoadResponse(response.code() + "", response.message(), filePath), null);
					}
				}
			});
		}
		return call;
	}

	/**
	 * Reads the whole file into memory, so memory use grows with the file size. A 2.5 MiB file
	 * takes three 1 MiB reads before toByteArray copies the collected bytes.
	 */
	private static Call getRequestCall(@NonNull String url, @NonNull String token, @NonNull String filePath, @NonNull String location, @NonNull String suffix)
			throws Exception
	{
		BaseRequestUpload baseRequestUpload = new BaseRequestUpload();
		baseRequestUpload.setToken(token);
		baseRequestUpload.setFilePath(filePath);
		File file = new File(filePath);
		FileInputStream fis = null;
		ByteArrayOutputStream bos = null;
		byte[] buffer = null;
		try {
			fis = new FileInputStream(file);
			bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024 * 1024];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			buffer = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown after printing, so the caller's catch turns it into a "-1" response
			// carrying the exception message.
			throw e;
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Kept as a guard because buffer is only set after the read loop completes.
		if (buffer == null) {
			return null;
		}
		String ip = SysUtils.getPhoneIp();
		// Thumbnails are always passed as null here, so the thumbnail JSON field is left null.
		String thumbnailsJSONString = getThumbnailsJSONString(null);
		String fileSha256 = null;
		try {
			// If the digest algorithm is unavailable, the request goes out with a null sha256
			// field instead of failing.
			fileSha256 = getSha256(buffer);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// The current epoch time in milliseconds, as a decimal string, serves as the trace mark
		// for this request.
		String traceReserveMark = System.currentTimeMillis() + "";

		baseRequestUpload.setClientIp(ip);
		baseRequestUpload.setLocation(location);
		baseRequestUpload.setThumbnailsJSONString(thumbnailsJSONString);
		baseRequestUpload.setSha256(fileSha256);
		baseRequestUpload.setPub("1");
		baseRequestUpload.setSuffix(suffix);
		baseRequestUpload.setTraceReserveMark(traceReserveMark);
		return new UpLoadResourceToSYCloud().enqueue(baseRequestUpload, url);
	}


	private static String getThumbnailsJSONString(List<Thumbnail> thumbnailList)
	{
		String thumbnailsJSONString = null;
		if (thumbnailList != null)
		{
			thumbnailsJSONString = JsonConversionUtil.toJson(thumbnailList);
		}
		return thumbnailsJSONString;
	}

	/**
	 * Hashes the full file content and returns the 32-byte digest encoded with Base64.encode.
	 */
	private static String getSha256(byte[] fileData) throws NoSuchAlgorithmException
	{
		MessageDigest md = MessageDigest.getInstance("sha-256");
		byte[] sha256Data = md.digest(fileData);
		return Base64.encode(sha256Data);
	}

	/**
	 * Returns the text from the last dot onwards, so "a/b.c.jpg" gives ".jpg". A null or empty
	 * path, or one with no dot, gives null.
	 */
	private static String getSuffix(String filePath)
	{
		if (TextUtils.isEmpty(filePath) || !filePath.contains(".")) {
			return null;
		}
		return filePath.substring(filePath.lastIndexOf("."), filePath.length());
	}

	/**
	 * Follows the same flow as upImgToCloudAsync, but the success body is parsed as
	 * UploadAudioResponse.
	 */
	public static Call upAudioConvert(@NonNull String url, @NonNull String token, @NonNull String filePath, @NonNull final ISYCloudBack back, @NonNull String location, @NonNull final String suffix, boolean isEnqueue){
		Call call = null;
		try{
			call = getAudioRequestCall(url, token, filePath, suffix, location);
		}catch(Exception e){
			e.printStackTrace();
			callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), null);
		}
		if (isEnqueue) {
			if (call == null) {
				callBackOnMainThread(back, new UpLoadResponse("-1", "call is null", filePath), null);
				return null;
			}
			if (call.isCanceled() || call.isExecuted()) {
				return call;
			}
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), call);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (response.isSuccessful()) {
						try{
							String result = response.body().string();
							// An empty success body is delivered as a null response, which back
							// counts as a failure.
							if(!TextUtils.isEmpty(result)) {
								UploadAudioResponse audioResponse = JsonConversionUtil.fromJson(result, UploadAudioResponse.class);
								if (audioResponse != null) {
									audioResponse.setFilePath(filePath);
								}
								// A body that does not parse gives a null audioResponse, which is
								// passed on unchanged, as with an empty body.
								callBackOnMainThread(back, audioResponse, call);
							} else {
								callBackOnMainThread(back, null, call);
							}
						}catch(Exception e){
							e.printStackTrace();
							callBackOnMainThread(back, new UpLoadResponse("-1", e.getMessage(), filePath), null);
						}
					} else {
						callBackOnMainThread(back, new UpLoadResponse(response.code() + "", response.message(), filePath), null);
					}
				}
			});
		}
		return call;
	}

	/**
	 * Unlike getRequestCall, a read failure is printed and swallowed here, so the method returns
	 * null and the caller reports "call is null" when enqueuing.
	 */
	private static Call getAudioRequestCall(@NonNull String url, @NonNull String token, @NonNull String filePath, @NonNull String suffix, @NonNull String location)
			throws Exception
	{
		AudioRequestBean audioRequestBean = new AudioRequestBean();
		audioRequestBean.setToken(token);
		audioRequestBean.setFilePath(filePath);
		// Removes every dot, not only the leading one, so ".mp3" becomes "mp3".
		audioRequestBean.setAudioFormat(suffix.replace(".", ""));
		File file = new File(filePath);
		FileInputStream fis = null;
		ByteArrayOutputStream bos = null;
		byte[] buffer = null;
		try {
			fis = new FileInputStream(file);
			bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024 * 1024];
			int n;
			while ((n = fis.read(b)) != -1) {
				bos.write(b, 0, n);
			}
			buffer = bos.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (buffer == null) {
			return null;
		}
		String ip = SysUtils.getPhoneIp();
		String thumbnailsJSONString = getThumbnailsJSONString(null);
		String fileSha256 = null;
		try {
			fileSha256 = getSha256(buffer);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		String traceReserveMark = System.currentTimeMillis() + "";

		audioRequestBean.setClientIp(ip);
		audioRequestBean.setLocation(location);
		audioRequestBean.setThumbnailsJSONString(thumbnailsJSONString);
		audioRequestBean.setSha256(fileSha256);
		audioRequestBean.setPub("1");
		audioRequestBean.setSuffix(suffix);
		audioRequestBean.setTraceReserveMark(traceReserveMark);
		// The suffix is sent both as the audio format and with its dot as the suffix field.
		return new UpLoadResourceToSYCloud().enqueueAudio(audioRequestBean, url);
	}

	/**
	 * Posts to the main handler so back always runs on the UI thread. The upload response may be
	 * null, and call is null on the local and HTTP error paths.
	 */
	private static void callBackOnMainThread(final ISYCloudBack back, final UpLoadResponse upLoadResponse, final Call call)
	{
		ThreadPool.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				// A null back throws here on the main thread rather than at the call site.
				back.back(upLoadResponse, call);
			}
		});
	}

	/**
	 * 上传结果回调，在主线程执行
	 */
	public interface ISYCloudBack
	{
		void back(UpLoadResponse upLoadResponse, Call call);
	}
}
