/*
 * Sends a JSON string as a POST body with a UTF-8 JSON content type and returns the reply as a
 * JSONObject. It always uses TCardHeader, whatever addUserInfo is set to.
 */
package com.welreren.content.business.tnetwork.builder;

import com.welreren.content.business.tnetwork.header.IHttpHeader;
import com.welreren.content.business.tnetwork.header.TCardHeader;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Post请求, json请求体, 返回json
 */
public class JsonPostBuilder extends RequestBuilder<JsonPostBuilder> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String mJsonParams;

    public JsonPostBuilder jsonParams(String jsonParams) {
        mJsonParams = jsonParams;
        return this;
    }

    @Override
    protected IHttpHeader createHeader() {
        return new TCardHeader();
    }

    @Override
    protected void onBuild(Request.Builder builder) {
        // With no jsonParams the body is "{}"; any other string is sent exactly as given, without
        // being checked as JSON.
        builder.url(fullUrl()).post(RequestBody.create(JSON, mJsonParams == null ? "{}" : mJsonParams));
    }

    @Override
    protected void onResponse(Response response) throws Exception {
        success(new JSONObject(response.body().string()));
    }
}
