package com.syvero.network.common;

import android.text.TextUtils;

import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.request.JsonObjectRequest;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class TNPJsonRequest extends JsonObjectRequest {
	private HttpResponseListener<JSONObject> mCallBack;
	private IPGroup mIpGroup;
	private RequestQueue mQueue;
	private String ipAddress;
	private String appendUrl;
	private JSONObject mTnpData;
	private String mDomain;
	/**
	 * Kept apart from the superclass method so getUrl can decide whether the JSON fields go into
	 * the query string.
	 */
	private int mMethod = Method.GET;
	private Map<String, String> header;

	public TNPJsonRequest(int method, RequestQueue queue, String domain, String appendUrl,
						  HttpResponseListener<JSONObject> callback, JSONObject tnpData, Map<String, String> header) {
		// The URL and listeners passed up are null because getUrl, deliverResponse and
		// deliverError are overridden; tnpData still goes up as the request's JSON body.
		super(method, null, tnpData, null, null);
		this.mMethod = method;
		this.mQueue = queue;
		this.mDomain = domain;
		this.mCallBack = callback;
		this.appendUrl = appendUrl;
		this.mTnpData = tnpData;
		this.header = header;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Caller entries are written after the defaults, so a caller key such as "Accept" replaces
		// the default value.
		Map<String, String> map = ToonNetUtils.buildHeader();
		if(header != null && header.size() > 0){
			for(Map.Entry<String, String> entry : header.entrySet()) {
				map.put(entry.getKey(),entry.getValue());
			}
		}
		return map;
	}

	/**
	 * 设置IpGroup,没有需要设置为 null
	 */
	public void setIpGroup(IPGroup ipGroup) {
		// A non-null group here makes getUrl skip its lookup by domain; null leaves ipAddress as
		// it was, and getUrl will then look the group up.
		this.mIpGroup = ipGroup;
		if (null != this.mIpGroup) {
			this.ipAddress = this.mIpGroup.getCurrentIp();
		}
	}

	/**
	 * @return 当前请求的域名
	 */
	public String getIpGroupDomain(){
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
				// The same instance is queued again, and getUrl then rebuilds the URL from the new
				// ipAddress.
				mQueue.add(this);
				return;
			}
		}
		if (mCallBack != null){
			// Stays -1 when the error carries no HTTP response, for example a timeout or a failed
			// connection.
			int errorCode = -1;
			if (null != error.networkResponse){
				errorCode = error.networkResponse.statusCode;
			}
			if (mCallBack instanceof DetailHttpResponseListener){
				((DetailHttpResponseListener<JSONObject>)mCallBack).onDeltaiFail(errorCode, error.toString());
				return;
			}
			mCallBack.onFail(errorCode);
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		HttpResponseListener listener = mCallBack;
		if (null != listener) {
			listener.onSuccess(response);
		}
	}

	@Override
	public Map<String, String> getParams()
			throws AuthFailureError{
		// The JSON data is turned into its string form and then into a string map, so logging and
		// form parameters see the same fields as the body.
		return JsonConversionUtil.fromJsonMap(String.valueOf(mTnpData));
	}

	@Override
	public String getUrl() {
		// The group is looked up once; afterwards ipAddress is the one deliverError moved to.
		if (null == mIpGroup) {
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
			if (mMethod == Method.GET){
				builder.append(buildParameters(mTnpData));
			}
			return builder.toString();
		} else if (!TextUtils.isEmpty(appendUrl)
				&& (appendUrl.startsWith("http://") || appendUrl.startsWith("https://"))) {
			if (mMethod == Method.GET){
				return appendUrl.concat(buildParameters(mTnpData));
			}
			return appendUrl;
		}
		return "";
	}

	private String buildParameters(JSONObject params) {
		if (null == params) {
			return "";
		}
		// Pairs follow the JSONObject's key iteration order. An empty object leaves only "?",
		// which the deleteCharAt below removes, so the result is "".
		StringBuilder encodedParams = new StringBuilder("?");
		String _paramsEncoding = getParamsEncoding();
		Iterator<String> iterator = params.keys();
		try {
			while (iterator.hasNext()){
				String key = iterator.next();
				encodedParams.append(URLEncoder.encode(key, _paramsEncoding));
				encodedParams.append('=');
				encodedParams.append(encodeParameter(params, key, _paramsEncoding));
				encodedParams.append('&');
			}
			// Removes the trailing '&', so {"a":1,"b":"x"} gives "?a=1&b=x".
			encodedParams.deleteCharAt(encodedParams.length() - 1);
			return encodedParams.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when encoding throws; the URL then gets no query string at all.
		return "";
	}

	/**
	 * Numbers are written unencoded and strings are URL-encoded. Nested objects and arrays are
	 * encoded as their JSON text, and a missing key or JSONObject.NULL gives an empty value, as in
	 * "k=".
	 */
	private String encodeParameter(JSONObject json, String key, String enc) {
		if (null == json || TextUtils.isEmpty(enc)) {
			return "";
		}
		try {
			Object value = json.opt(key);
			if (value instanceof Number) {
				return String.valueOf(value);
			} else if (value instanceof String) {
				return URLEncoder.encode(value.toString(), enc);
			} else if (null != value && JSONObject.NULL != value) {
				return URLEncoder.encode(String.valueOf(value), enc);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

}
