/*
 * Builds a GET whose query string comes from a JSONObject and delivers the reply as a JSONObject;
 * addUserInfo chooses between TCardHeader and EmptyHeader.
 */
package com.welreren.content.business.tnetwork.builder;

import com.welreren.content.business.tnetwork.header.EmptyHeader;
import com.welreren.content.business.tnetwork.header.IHttpHeader;
import com.welreren.content.business.tnetwork.header.TCardHeader;

import org.json.JSONObject;

import java.util.Iterator;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Get请求, 参数拼在地址上, 返回json
 */
public class JsonGetBuilder extends RequestBuilder<JsonGetBuilder> {

    private JSONObject mParams;

    public JsonGetBuilder params(JSONObject params) {
        mParams = params;
        return this;
    }

    @Override
    protected IHttpHeader createHeader() {
        return mAddUserInfo ? new TCardHeader() : new EmptyHeader();
    }

    @Override
    protected void onBuild(Request.Builder builder) {
        // HttpUrl.get throws on a malformed address; build() catches that and returns null after
        // error(-1, message).
        HttpUrl.Builder url = HttpUrl.get(fullUrl()).newBuilder();
        if (mParams != null) {
            Iterator<String> keys = mParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = mParams.opt(key);
                // Keys whose value is missing or JSON null are left out, and other values, nested
                // objects included, are added as their String.valueOf text. For example,
                // {"page":2,"q":null} gives "?page=2", and HttpUrl.Builder percent-encodes the
                // values.
                if (value != null && value != JSONObject.NULL) {
                    url.addQueryParameter(key, String.valueOf(value));
                }
            }
        }
        builder.url(url.build()).get();
    }

    @Override
    protected void onResponse(Response response) throws Exception {
        success(new JSONObject(response.body().string()));
    }
}
