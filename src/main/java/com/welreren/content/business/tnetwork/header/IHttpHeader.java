/*
 * Header source for a request: RequestBuilder.build passes caller headers through headers() and
 * then sends every non-null entry of buildHeader().
 */
package com.welreren.content.business.tnetwork.header;

import android.support.annotation.NonNull;

import java.util.Map;

/**
 * 请求头
 */
public interface IHttpHeader {

    void headers(Map<String, String> headers);

    void header(String key, String value);

    Map<String, String> buildUserHeader();

    @NonNull
    Map<String, String> buildRequestHeader();

    Map<String, String> buildHeader();
}
