/*
 * Volley network log hook that, when the NETWORK_LOG meta-data flag is true, writes each finished
 * request's URL, headers, parameters, calling frames, and its response or error to logcat. Both
 * entry points lock on the class, so the lines of one request stay together even with several
 * instances. The constructor sets up Logger with a printer and an adapter that passes error text
 * on to ToonLogToFile. Failures while printing are caught and logged, so logging never fails the
 * request.
 */
package com.syvero.network.common;

import android.support.annotation.WorkerThread;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.Request;
import com.syvero.network.core.volley.Response;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.VolleyNetworkLog;
import com.syvero.toon.common.utils.AppContextUtils;
import com.solvotec.logger.ILogToLocal;
import com.solvotec.logger.IPrinter;
import com.solvotec.logger.LogAdapter;
import com.solvotec.logger.Logger;
import com.solvotec.logger.log.ToonLogToFile;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 功能：为系统网络添加监控能力
 */
public class ToonNetworkLog implements VolleyNetworkLog {

	private static final String TAG = "ToonNetlog";
	private boolean mNetworkLog;
	
	private DecimalFormat format = new DecimalFormat("0.000");
	private final IPrinter mPrinter;
	ToonNetworkLog() {
		// Read once here; when false both log methods return at once.
		mNetworkLog = AppContextUtils.getBooleanMetaData("NETWORK_LOG");
		mPrinter = Logger.initPrinter();
		Logger.init(mPrinter)
				.logLevel(1)
				.logToFile(4)
				.logAdapter(new ToonNetworkLogAdapter());
	}

	@Override
	@WorkerThread
	public void LogSucceed(Request<?> request, Response<?> response) {
		if (!mNetworkLog){
			return;
		}
		// The lock is on the class, not the instance, so concurrent requests cannot interleave
		// their lines.
		synchronized (ToonNetworkLog.class){
			try {
				d("(⇢)Request URL: [SUCCESS] "+getRequestUrl(request));
				d("(⇢)Request Headers: "+getRequestHeaders(request));
				d("(⇢)Request Body: "+getRequestBody(request));
				d("(*)Request Invoking: "+requestInvok(request.getStackTraceElement()));
				d("[⇠]Response Headers: "+(response.cacheEntry == null ? "" : response.cacheEntry.responseHeaders.toString()));
				if (response.result != null) {
					// Size of the result in default-charset bytes shown in KB, for example 1536
					// bytes gives "1.500KB".
					String s = format(response.result.toString().getBytes().length);
					// The result goes through Logger with mPrinter instead of plain Log.d.
					Logger.t(mPrinter, TAG).d("[⇠]Response Result: [" + s + "] " + response.result);
				} else {
					d("[⇠]Response Body: media stream");
				}
			} catch (Exception e){
				Log.e(TAG, "from postResponse : network print fail.", e);
			}
			// Printed even when an earlier step threw, so every request ends with this marker.
			d("**********[REQUEST END]**********");
		}
	}

	@Override
	@WorkerThread
	public void LogError(Request<?> request, VolleyError error) {
		if (!mNetworkLog){
			return;
		}
		synchronized (ToonNetworkLog.class){
			try {
				// The error is handed to Logger first, which can reach the file adapter.
				Logger.t(mPrinter, TAG).e(error, null);
				e("(⇢)Request URL: [FAIL] "+getRequestUrl(request));
				e("(⇢)Request Headers: "+getRequestHeaders(request));
				e("(⇢)Request Body: "+getRequestBody(request));
				e("(*)Request Invoking: "+requestInvok(request.getStackTraceElement()));
				e("[⇠]Response code: "+(error.networkResponse != null ? error.networkResponse.statusCode : -1));
				if (error.networkResponse != null){
					e("[⇠]Response Headers: "+error.networkResponse.headers.toString());
					byte[] bytes = error.networkResponse.data;
					String contentType = error.networkResponse.headers.get("Content-Type");
					// HTML bodies are turned into text, and only the piece between the first and
					// second "-->" is kept; with no "-->" nothing is printed after the label.
					if (contentType != null && contentType.contains("text/html")) {
						String body = Html.fromHtml(new String(bytes)).toString();
						String[] sbody = body.split("-->");
						String jsonBody = sbody.length < 2 ? "" : sbody[1];
						if (!TextUtils.isEmpty(jsonBody)) {
							body = jsonBody;
						} else {
							body = "";
						}
						e("[⇠]Response error from network: [text/html]\n" + body);
					} else {
						e("[⇠]Response error from network: "+((null == bytes) ? "" : new String(bytes)));
					}
				} else{
					e("[⇠]Response error from local: "+error.toString()+" [NetworkTimeMs:"+error.getNetworkTimeMs()+"]");
				}
			} catch (Exception e){
				Log.e(TAG, "from postError : network print fail.", e);
				e.printStackTrace();
			}
			e("**********[REQUEST END]**********");
		}
	}

	private String getRequestUrl(Request<?> request) {
		String url = request.getUrl();
		if (TextUtils.isEmpty(url)) {
			url = request.getOriginUrl();
		}
		// Any method other than GET is labelled POST.
		String method = request.getMethod() == Request.Method.GET ? "GET" : "POST";
		return method+" "+url;
	}

	private String getRequestHeaders(Request<?> request) throws AuthFailureError {
		return request.getHeaders().toString();
	}
	
	private String getRequestBody(Request<?> request) throws AuthFailureError{
		Map<String, String> bodyMap = request.getParams();
		return bodyMap == null ? "" : bodyMap.toString();
	}

	/**
	 * Walks from the outermost frame inward and never reaches index 0. Because && binds tighter
	 * than ||, the underscore test applies only to com.solvotec frames; every com.syvero frame is
	 * kept.
	 */
	private String requestInvok(StackTraceElement[] stack) {
		StringBuilder invoking = new StringBuilder();
		if (stack != null) {
			for (int i = stack.length - 1; i > 0; i--) {
				StackTraceElement stackTraceElement = stack[i];
				String className = stackTraceElement.getClassName();
				String fileName = stackTraceElement.getFileName();
				String methodName = stackTraceElement.getMethodName();
				int lineNumber = stackTraceElement.getLineNumber();

				if (className.startsWith("com.syvero") || className.startsWith("com.solvotec") && !methodName.contains("_")) {
					invoking.append("\t\n");
					invoking.append("⇢");
					// The file name's ".java" becomes ".", so the line reads like
					// "Foo.method(Foo.java:12)".
					invoking.append(stackTraceElement.getFileName().replaceAll(".java","."));
					invoking.append(methodName);

					invoking.append("(");
					invoking.append(fileName);
					invoking.append(":");
					invoking.append(lineNumber);
					invoking.append(")");
				}
			}
			// Removes the last arrow and everything after it, which drops the innermost kept
			// frame. For kept frames A, B, C from outer to inner, only A and B are printed.
			int arrow = invoking.lastIndexOf("⇢");
			if (arrow != -1){
				invoking.replace(arrow, invoking.length(), "");
			}
		} else {
			invoking.append("unsupported stack trace.");
		}
		return invoking.toString();
	}

	private void e(String text){
		Log.e(TAG, text);
	}
	private void d(String text){
		Log.d(TAG, text);
	}
	private String format(int size) {
		// Divides by 1024 and keeps three decimals.
		return format.format(size / 1024f) + "KB";
	}

	private class ToonNetworkLogAdapter extends LogAdapter{
		private ToonLogToFile mToonLogToFile;

		/**
		 * Makes a new ToonLogToFile on each call; e() writes nothing until this has run at least
		 * once.
		 */
		@Override
		public ILogToLocal local() {
			mToonLogToFile = new ToonLogToFile();
			return mToonLogToFile;
		}

		@Override
		public void e(String logName, String logText) {
			// Error text is dropped while no file writer exists.
			if (mToonLogToFile != null){
				mToonLogToFile.startPrint(logName, logText);
			}
		}
	}
}
