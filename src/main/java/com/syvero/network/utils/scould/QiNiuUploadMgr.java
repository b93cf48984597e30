/*
 * Uploads images, voice clips, video and in-memory bitmaps to cloud object storage through one
 * shared upload manager, and reports the public download URL or an error code to a
 * QiNiuUploadCallback. Each public entry point generates a storage key with getFileUrlUUID and
 * obtains an upload token, then hands both to one of the two private upload methods. Those methods
 * turn the completion into onSuccess(url) or onError(code, message), and can also forward
 * progress. Tokens come from QiNiuConfig for the default bucket; for a named bucket they are
 * signed locally from a PutPolicy that can carry an audio transcoding step.
 */
package com.syvero.network.utils.scould;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.syvero.network.qiniu.auth.AuthException;
import com.syvero.network.qiniu.auth.PutPolicy;
import com.syvero.network.qiniu.auth.digest.Mac;
import com.syvero.network.qiniu.common.Zone;
import com.syvero.network.qiniu.http.ResponseInfo;
import com.syvero.network.qiniu.storage.Configuration;
import com.syvero.network.qiniu.storage.UpCompletionHandler;
import com.syvero.network.qiniu.storage.UpProgressHandler;
import com.syvero.network.qiniu.storage.UploadManager;
import com.syvero.network.qiniu.storage.UploadOptions;
import com.syvero.network.qiniu.utils.UrlSafeBase64;
import com.syvero.network.utils.scould.common.QiNiuAccountConfig;
import com.syvero.network.utils.scould.common.QiNiuConfig;
import com.syvero.network.utils.scould.inteface.QiNiuUploadCallback;
import com.syvero.toon.configs.CommonFilePathConfig;
import com.solvotec.logger.log.ToonLog;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class QiNiuUploadMgr {

	private final static String TAG = QiNiuUploadMgr.class.getSimpleName();

	private UploadManager uploadManager = null;

	private static QiNiuUploadMgr instance = null;

	private final static String imageSufix = ".png";

	/**
	 * Double-checked lazy creation: the null test is repeated inside the class lock, so two
	 * threads that both pass the first test still build only one instance.
	 */
	public static QiNiuUploadMgr getInstance() {
		if (instance == null) {// 没有有成功
			synchronized (QiNiuUploadMgr.class) {// 未第一线程和第二线程都会进入
				if (instance == null) { // 第一线程成功，第二线程在次判断，半路失败
					instance = new QiNiuUploadMgr();
				}
			}
		}
		return instance;
	}


	/**
	 * The upload manager is built once with a fixed zone, so every upload from this class goes to
	 * that zone's endpoints.
	 */
	private QiNiuUploadMgr() {
		Configuration config=new Configuration.Builder().zone(Zone.zone1).build();
        uploadManager=new UploadManager(config);
	}

	/**
	 * The bitmap is written as a PNG into the compressed-image cache under one generated name,
	 * then uploaded under a second, newly generated key. A null bitmap reports onError(-1) and
	 * nothing is written.
	 */
	public void upLoadImage(Bitmap bitmap, QiNiuUploadCallback listener) {
		if (bitmap != null) {
			String iconPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_COMPRESS
					+ getFileUrlUUID() + imageSufix;
			saveBitmapToLocal(bitmap, iconPath);
			uploadImage(iconPath, listener);
		} else {
			if (listener != null)
				listener.onError(-1, "资源不存在");
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param localPath
	 * @param listener
	 */
	public void uploadImage(String localPath, QiNiuUploadCallback listener) {
		// An empty or null path returns without calling the listener at all.
		if (!TextUtils.isEmpty(localPath)) {
			String saveToKey = getFileUrlUUID();
			// A null token means nothing is sent; the listener gets code -1 instead.
			String uploadToken = QiNiuConfig.getImageToken(null);
			if (uploadToken != null)
				upload(true, localPath, saveToKey, uploadToken, listener);
			else {
				if (listener != null)
					listener.onError(-1, "token is null");
			}
		}

	}

	/**
	 * 上传语音
	 * 
	 * @param localPath
	 * @param listener
	 */
	public void uploadVoice(String localPath, QiNiuUploadCallback listener) {
		// Uses the voice token and passes isProgress false, so onProgress is never called for
		// voice uploads.
		if (!TextUtils.isEmpty(localPath)) {
			String saveToKey = getFileUrlUUID();
			String uploadToken = QiNiuConfig.getVoiceToken(null);
			if (uploadToken != null)
				upload(false, localPath, saveToKey, uploadToken, listener);
			else {
				if (listener != null)
					listener.onError(-1, "token is null");
			}
		}

	}

	/**
	 * 上传语音到指定 bucket
	 *
	 * @param bucketName
	 * @param localPath
	 * @param mimeType
	 * @param listener
	 */
	public void uploadVoice(String bucketName, String localPath, String mimeType, QiNiuUploadCallback listener) {
		// Unlike the other voice upload, the token is built and signed here for the given bucket
		// instead of being fetched from QiNiuConfig.
		if (!TextUtils.isEmpty(localPath)) {
			String saveToKey = getFileUrlUUID();
			// The uploaded object always gets the .amr suffix; only the copy written by the
			// persistent operation follows the MIME type.
			String destKey = saveToKey + ".amr";
			PutPolicy putPolicy = new PutPolicy(bucketName);
			// For an unsupported MIME type this is the empty string, so no conversion step is
			// requested.
			putPolicy.persistentOps = getPersistentOpsByMimeType(bucketName, saveToKey, mimeType);
			putPolicy.persistentPipeline = QiNiuAccountConfig.getQueue(bucketName);

			// Returns null when the bucket name is empty or signing fails, and that ends in
			// onError(-1, "token is null").
			String uploadToken = getToken(bucketName, putPolicy);
			if (uploadToken != null) {
				upload(bucketName, false, localPath, destKey, uploadToken, listener);
			} else {
				if (listener != null) {
					listener.onError(-1, "token is null");
				}
			}
		}
	}

	/**
	 * 获取持久化操作指令
	 *
	 * @param bucketName
	 * @param saveToKey
	 * @param mimeType
	 * @return
	 */
	private String getPersistentOpsByMimeType(String bucketName, String saveToKey, String mimeType) {
		// Example: bucket "b", key "k", mimeType "audio/mpeg" gives "avthumb/mp3|saveas/" followed
		// by the URL-safe Base64 of "b:k.mp3". The MIME comparison is case-sensitive, so
		// "audio/amr" matches neither branch and yields "".
		String persistentOps = "";
		String targetSuffix = "";
		if ("audio/AMR".equals(mimeType)) {
			persistentOps = "avthumb/amr";
			targetSuffix = ".amr";
		} else if ("audio/mpeg".equals(mimeType)) {
			persistentOps = "avthumb/mp3";
			targetSuffix = ".mp3";
		}
		// The target entry is encoded even when no operation was chosen; the check below then
		// discards it.
		String encodedentryURI = UrlSafeBase64.encodeToString(bucketName + ":" + saveToKey + targetSuffix);
		return !TextUtils.isEmpty(persistentOps) ? (persistentOps + "|saveas/" + encodedentryURI) : "";
	}

	/**
	 * 上传视频
	 * 
	 * @param localPath
	 * @param listener
	 */

	public void uploadVideo(String localPath, QiNiuUploadCallback listener) {
		// Video uses the default-bucket upload with progress on, so the download URL is built from
		// the default bucket's prefix.
		if (!TextUtils.isEmpty(localPath)) {
			String saveToKey = getFileUrlUUID();
			String uploadToken = QiNiuConfig.getVideoToken(null);
			if (uploadToken != null)
				upload(true, localPath, saveToKey, uploadToken, listener);
			else {
				if (listener != null)
					listener.onError(-1, "token is null");
			}
		}

	}

	/**
	 * 上传到指定 bucket
	 *
	 * @param bucketName
	 * @param localPath
	 * @param destKey
	 * @param token
	 * @param listener
	 */
	private void upload(String bucketName, boolean isProgress,
						String localPath, String destKey, String token, QiNiuUploadCallback listener) {
		// The key handed back by the completion handler, not destKey, is used to build the URL,
		// and it is resolved against the given bucket's DNS prefix.
		uploadManager.put(localPath, destKey, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info,
								 JSONObject response) {

				ToonLog.log_d(TAG, "info:" + info + ";response:" + response);

				// A null ResponseInfo is treated as a failure with code -1 and an empty message.
				if (info != null && info.isOK()) {
					// 上传成功
					String realUrl = getRealUrl(bucketName,key);
					if (listener != null)
						listener.onSuccess(realUrl);

				} else {
					if (listener != null)
						listener.onError(info != null ? info.statusCode : -1,
								info != null ? info.error : "");
				}

			}
		}, new UploadOptions(null, null, false, new UpProgressHandler() {
			@Override
			public void progress(String key, double percent) {
				// percent is a fraction; 0.375 becomes 37 because the int cast truncates.
				if (listener != null && isProgress) {
					listener.onProgress((int) (percent * 100));// 更新进度
				}
			}
		}, null));
	}

	private void upload(boolean isProgress, String localPath, String destKey,
			String token, QiNiuUploadCallback listener) {
		// Same flow as the bucket overload, but the URL is always built with the fixed bucket name
		// "imsystoon".
		uploadManager.put(localPath, destKey, token, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info,
					JSONObject response) {

				ToonLog.log_d(TAG, "info:" + info + ";response:" + response);

				if (info != null && info.isOK()) {
					// 上传成功
					String realUrl = getRealUrl("imsystoon",key);
					if (listener != null)
						listener.onSuccess(realUrl);

				} else {
					if (listener != null)
						listener.onError(info != null ? info.statusCode : -1,
								info != null ? info.error : "");
				}

			}
		}, new UploadOptions(null, null, false, new UpProgressHandler() {
			@Override
			public void progress(String key, double percent) {
				if (listener != null && isProgress) {
					listener.onProgress((int) (percent * 100));// 更新进度
				}
			}
		}, null));
	}

	/**
	 * 保存bitmap到本地
	 * 
	 * @param bitmap
	 * @param path
	 */
	public boolean saveBitmapToLocal(Bitmap bitmap, String path) {
		// PNG is lossless, so Bitmap.compress ignores the quality value 90. Any exception, such as
		// a missing cache directory, returns false.
		try {
			OutputStream outputStream = new FileOutputStream(path);
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
					outputStream);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90,
					bufferedOutputStream);

			bufferedOutputStream.flush();
			bufferedOutputStream.close();
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	private String getFileUrlUUID() {
		// Two separate random draws plus the current milliseconds make collisions between calls
		// unlikely but not impossible. Example: MODEL "Mi 9.1", millis 1234, draws 77 and 5 gives
		// "Mi 9.1_1234_77_5", which becomes "Mi901_1234_77_5".
		String s = Build.MODEL + "_" + System.currentTimeMillis() +"_" + new Random().nextInt(500000) +"_"+ new Random().nextInt(10000);
		// Dots become "0" and spaces are removed, so the key holds no dot that could be read as a
		// suffix and no space.
		s = s.replace(".", "0").replace(" ","");
		return s;
	}

	/**
	 * 根据key，获取真实下载地址
	 *
	 * @param bucketName
	 * @param key
	 * @return
	 */
	private String getRealUrl(String bucketName, String key) {
		// An empty bucket falls back to "imsystoon", so the default-bucket uploads and this method
		// resolve to the same prefix.
		bucketName = TextUtils.isEmpty(bucketName) ? "imsystoon" : bucketName;
		return QiNiuAccountConfig.getDnsPrefix(bucketName) + key;
	}

	/**
	 * 通过参数获取
	 *
	 * @param bucketName
	 * @param putPolicy
	 * @return
	 */
	private String getToken(String bucketName, PutPolicy putPolicy) {
		// The access and secret keys are looked up per bucket, so each bucket signs with its own
		// credentials.
		if (!TextUtils.isEmpty(bucketName) && putPolicy != null) {
			Mac mac = new Mac(QiNiuAccountConfig.getAK(bucketName), QiNiuAccountConfig.getSK(bucketName));
			//设置超时时间
            putPolicy.expires = 300000L;
			// Stays null if signing throws; the exception is only printed and the caller reports
			// the null token.
			String uploadToken = null;
			try {
				uploadToken = putPolicy.token(mac);
			} catch (AuthException | JSONException e) {
				e.printStackTrace();
			}
			return uploadToken;
		} else {
			ToonLog.log_e(TAG, "getToken error , invalid bucket or putPolicy");
			return null;
		}
	}
}
