/*
 * POST request whose host is chosen at send time from an IPGroup rather than fixed at
 * construction. getUrl looks up the group for the domain and prefixes its current address onto the
 * path. On error, deliverError moves to the group's next address and re-queues this same object,
 * telling the callback only once the group runs out. The body is one form field, toonKey, carrying
 * a ParamWrapper with the payload and the auth info from ToonNetUtils.
 */
package com.syvero.network.network;

import com.syvero.network.common.DetailHttpResponseListener;
import com.syvero.network.common.HttpResponseListener;
import com.syvero.network.common.IPGroup;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.common.ToonNetUtils;
import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.core.volley.request.StringRequest;
import com.syvero.toon.common.utils.JsonConversionUtil;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class TNPRequest extends StringRequest {

    private HttpResponseListener<String> mCallBack;
    private IPGroup mIpGroup;
    /**
     * Payload serialised into bizKey anew each time getParams runs.
     */
    private Object mTnpData;
    /**
     * Queue this request re-adds itself to when it switches address.
     */
    private RequestQueue mQueue;
    private String ipAddress;
    private String mDomain;
    private String appendUrl;

    public TNPRequest(RequestQueue queue, String domain, String url, HttpResponseListener<String> callback, Object data) {
        // The URL and listeners are null here because getUrl, deliverResponse and deliverError are
        // overridden below.
        super(Method.POST, null, null, null);

        this.mQueue = queue;
        this.mDomain = domain;
        this.mCallBack = callback;
        this.mTnpData = data;
        this.appendUrl = url;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> map = new HashMap<String, String>();

        ParamWrapper wrapper = new ParamWrapper(mTnpData);
        wrapper.setAuthKey(ToonNetUtils.getAuthJson());
        // The whole body is one field whose value is JSON holding bizKey, the payload's own JSON,
        // and authKey.
        map.put("toonKey", JsonConversionUtil.toJson(wrapper));

        return map;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Accept-Encoding", "gzip");

        return headers;
    }

    @Override
    public String getUrl() {
        // The group is looked up only until one is found. Later calls reuse it, together with
        // whatever ipAddress deliverError last set.
        if (mIpGroup == null) {
            mIpGroup = IPGroupMgr.getInstance().getGroup(mDomain);
            if (mIpGroup != null){
                ipAddress = mIpGroup.getCurrentIp();
            }
        }

        if (ipAddress != null){

            //过滤重复用协议头
            String protocol = null;
            if ((ipAddress.contains("://") == false)){
                protocol = "http://";
            }

            StringBuilder builder = new StringBuilder();
            if (protocol != null){
                builder.append(protocol);
            }
            builder.append(ipAddress);
            builder.append(appendUrl);

            return builder.toString();
        }

        // With no group for the domain, or no current address, the URL is empty.
        return "";
    }

    @Override
    protected void deliverResponse(String response) {
        if (mCallBack != null){
            mCallBack.onSuccess(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {

        if (mIpGroup != null){
            String nextIp = mIpGroup.nextIp();
            // Re-adding this request makes getUrl build the new address on the next attempt. The
            // callback hears nothing until nextIp returns null.
            if (nextIp != null){
                ipAddress = nextIp;
                mQueue.add(this);
                return;
            }
        }

        if (mCallBack != null){
            // -1 marks an error that carries no HTTP response; otherwise the HTTP status code is
            // passed on.
            int code = -1;
            if (error.networkResponse != null) {
                code = error.networkResponse.statusCode;
            }

            // Detail listeners also receive the error's text alongside the code.
            if (mCallBack instanceof DetailHttpResponseListener){
                ((DetailHttpResponseListener<String>)mCallBack).onDeltaiFail(code, error.toString());
            }
            else{
                mCallBack.onFail(code);
            }
        }
    }
}
