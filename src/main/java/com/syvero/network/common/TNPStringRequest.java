/*
 * Builds a Volley string request that resolves its host through an IPGroup and retries on failure,
 * in the same way as the JSON request but with an arbitrary data object. The object is turned into
 * JSON and then into a string map by JsonConversionUtil. That map is used for the form parameters
 * and, for GET, for the query string. deliverError moves ipAddress to the group's next IP and
 * re-queues this instance; getUrl then builds the URL from that ipAddress. When no next IP exists,
 * the status code (-1 without a response) goes to the listener.
 */
package com.syvero.network.common;

import android.text.TextUtils;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.request.StringRequest;
import com.syvero.toon.common.utils.JsonConversionUtil;
import com.solvotec.logger.log.ToonLog;

import java.net.URLEncoder;
import java.util.Map;

public class TNPStringRequest extends StringRequest {
	private HttpResponseListener<String> mCallBack;
	private IPGroup mIpGroup;
	private RequestQueue mQueue;
	private String ipAddress;
	private String appendUrl;
	private Object mTnpData;
	private String mDomain;
	private int mMethod = Method.GET;
	private Map<String, String> header;

	public TNPStringRequest(int method, RequestQueue queue, String domain, String appendUrl,
							HttpResponseListener<String> callback, Object tnpData, Map<String, String> header) {
		// The URL and listeners are null here because getUrl, deliverResponse and deliverError are
		// overridden.
		super(method, null, null, null);
		this.mMethod = method;
		this.mQueue = queue;
		this.mDomain = domain;
		this.mCallBack = callback;
		this.mTnpData = tnpData;
		this.appendUrl = appendUrl;
		this.header = header;
	}

	@Override
	public Map<String, String> getParams() throws AuthFailureError {
		// Converts the data object through JSON into string pairs; these pairs are also what
		// buildParameters uses.
		return JsonConversionUtil.fromJsonMap(JsonConversionUtil.toJson(mTnpData));
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> map = ToonNetUtils.buildHeader();
		// Caller entries overwrite defaults that have the same key.
		if (null != header && header.size() > 0){
			for (Map.Entry<String, String> item : header.entrySet()){
				map.put(item.getKey(), item.getValue());
			}
		}
		return map;
	}

	/**
	 * 设置IpGroup,没有需要设置为 null
	 */
	public void setIpGroup(IPGroup ipGroup) {
		// A non-null group stops getUrl from looking one up by domain; null keeps the current
		// ipAddress.
		this.mIpGroup = ipGroup;
		if (null != this.mIpGroup) {
			this.ipAddress = this.mIpGroup.getCurrentIp();
		}
	}

	/**
	 * @return 当前请求的域名
	 */
	public String getIpGroupDomain() {
		return mDomain;
	}

	/**
	 * IPGroups当前ip请求失败是回调，根据当前请求不同结果进行重试：
	 * 如果设置下一个请求ip请求ip请求，将当前请求重新添加到请求队列
	 * 如果是从IPGroups中获取不到下一个请求ip，回调给上层
	 * 如果没有使用IPGroups，直接回调给上层，
	 */
	@Override
	public void deliverError(VolleyError error) {
		if (null != mIpGroup) {
			//如果使用了IpGroup根据ip进行重试
			String nextIp = mIpGroup.nextIp();
			if (null != nextIp) {
				ipAddress = nextIp;
				mQueue.add(this);
				return;
			}
		}
		if (null != mCallBack){
			// -1 marks a failure with no HTTP response.
			int errorCode = -1;
			if (null != error.networkResponse){
				errorCode = error.networkResponse.statusCode;
			}
			if (mCallBack instanceof DetailHttpResponseListener){
				((DetailHttpResponseListener<String>)mCallBack).onDeltaiFail(errorCode, error.toString());
				return;
			}
			mCallBack.onFail(errorCode);
		}
	}

	@Override
	protected void deliverResponse(String response) {
		HttpResponseListener<String> listener = mCallBack;
		if (null != listener) {
			listener.onSuccess(response);
		}
	}

	@Override
	public String getUrl() {
		// The group is looked up once; afterwards ipAddress is the one deliverError moved to.
		if (null == mIpGroup) {
			// Runs only while no group is set. Once a group is found, later calls reuse the
			// ipAddress that deliverError has advanced.
			mIpGroup = IPGroupMgr.getInstance().getGroup(mDomain);
			if (null != mIpGroup) {
				ipAddress = mIpGroup.getCurrentIp();
			} else {
				ipAddress = mDomain;
			}
		}
		if (!TextUtils.isEmpty(ipAddress)) {
			String protocolHeader = null;
			if (!ipAddress.contains("://")){
				protocolHeader = "http://";
			}
			StringBuilder builder = new StringBuilder();
			if (null != protocolHeader){
				builder.append(protocolHeader);
			}
			builder.append(ipAddress);
			builder.append(appendUrl);
			if (mMethod == Method.GET) {
				builder.append(buildParameters(mTnpData));
			}
			return builder.toString();
		} else if (!TextUtils.isEmpty(appendUrl)
				&& (appendUrl.startsWith("http://") || appendUrl.startsWith("https://"))) {
			if (mMethod == Method.GET) {
				return appendUrl.concat(buildParameters(mTnpData));
			} else {
				return appendUrl;
			}
		}
		return "";
	}

	private String buildParameters(Object params) {
		if (null == params) {
			return "";
		}
		// Reads mTnpData rather than the argument; the argument is only checked for null. Pairs
		// follow the map's iteration order.
		Map<String, String> map = JsonConversionUtil.fromJsonMap(JsonConversionUtil.toJson(mTnpData));
		StringBuilder encodedParams = new StringBuilder("?");
		String	_paramsEncoding = getParamsEncoding();
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				encodedParams.append(URLEncoder.encode(entry.getKey(), _paramsEncoding));
				encodedParams.append('=');
				encodedParams.append(encodeParameter(entry.getValue()));
				// Each pair ends with '&', so {"id":5} gives "?id=5&", and an empty map gives "?".
				encodedParams.append('&');
			}
			return encodedParams.toString();
		} catch (Exception e) {
			ToonLog.log_e("tnp", "buildParameters is exception:" + e.getMessage());
		}
		return "";
	}

	/**
	 * Map values arrive as strings and are URL-encoded. A null value becomes "", and any type that
	 * is neither Number nor String also becomes "".
	 */
	private String encodeParameter(Object value) {
		try {
			if (null == value){
				return "";
			}
			if (value instanceof Number) {
				return String.valueOf(value);
			} else if (value instanceof String) {
				return URLEncoder.encode(value.toString(), getParamsEncoding());
			}
		} catch (Exception e) {
			ToonLog.log_e("tnp", "encodeParameter is exception:" + e.getMessage());
		}
		return "";
	}

}
