/*
 * Static helpers that each pass their arguments straight to the ToonService singleton. Each
 * returns that call's Observable, which emits a PhenixMeta paired with the response object. The
 * two POST methods without UserInfo in their names pass true as the last argument, while both GET
 * helpers pass false. The three UserInfo methods make exactly the same calls as
 * addPostJsonRequestWithHeader, addPostJsonRequest and addGetStringRequest.
 */
package com.welreren.content.business.network;

import android.support.v4.util.Pair;

import com.welreren.content.business.tnetwork.ToonService;

import java.util.Map;

import rx.Observable;

public class PhenixRxWrapper {

    public static Observable<Pair<PhenixMeta, Object>> addPostJsonRequestWithHeader(
            String url, String tag, Map params, Map<String, String> headerParams) {
        return ToonService.getInstance().addPostJsonRequestWithHeader(url, tag, params, headerParams, true);
    }

    public static Observable<Pair<PhenixMeta, Object>> addPostJsonRequest(String url, String tag, Object params) {
        return ToonService.getInstance().addPostJsonRequest(url, tag, params, true);
    }

    public static Observable<Pair<PhenixMeta, Object>> addGetStringRequest(
            String url, String tag, Object params) {
        return ToonService.getInstance().addGetStringRequest(url, tag, params, false);
    }

    /**
     * Calls ToonService's file request with the same arguments and the same false flag as the
     * string GET helper.
     */
    public static Observable<Pair<PhenixMeta, Object>> addGetFileRequest(
            String url, String tag, Object params) {
        return ToonService.getInstance().addGetFileRequest(url, tag, params, false);
    }

    public static Observable<Pair<PhenixMeta, Object>> addPostJsonRequestWithHeaderAndUserInfo(
            String url, String tag, Map params, Map<String, String> headerParams) {
        return ToonService.getInstance().addPostJsonRequestWithHeader(url, tag, params, headerParams, true);
    }

    public static Observable<Pair<PhenixMeta, Object>> addPostJsonRequestWithUserInfo(String url, String tag, Object params) {
        return ToonService.getInstance().addPostJsonRequest(url, tag, params, true);
    }

    public static Observable<Pair<PhenixMeta, Object>> addGetStringRequestWithUserInfo(String url, String tag,
                                                                                       Object params) {
        return ToonService.getInstance().addGetStringRequest(url, tag, params, false);
    }
}
