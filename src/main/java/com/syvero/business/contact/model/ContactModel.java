/*
 * Wraps a Retrofit service of eleven POST endpoints, which all share one base address from
 * ContactIpMgr. Each public method builds fresh headers, calls its endpoint and passes the result
 * through check. check turns transport failures, a missing meta and a non-zero meta code into
 * RxError, so subscribers see only code-0 responses in onNext. Methods whose response body is not
 * used go through data instead, which also strips the BaseOutput wrapper. The returned Observables
 * set no schedulers, so callers choose the threads.
 */
package com.syvero.business.contact.model;

import com.syvero.business.contact.bean.ContactListOutput;
import com.syvero.business.contact.bean.ContactOrgOutput;
import com.syvero.business.contact.bean.GovernmentSearchOutput;
import com.syvero.business.contact.bean.MessageListOutput;
import com.syvero.business.contact.bean.OrgContactBean;
import com.syvero.business.contact.config.ContactIpMgr;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.commonlib.net.api.ApiFactory;
import com.syvero.network.common.ToonNetUtils;
import com.welreren.toon.common.exception.RxError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import rx.Observable;
import rx.functions.Func1;

/**
 * 政务通讯录的接口(ContactIpMgr的域名)：请求带当前用户的请求头；返回的meta.code不为0或请求失败时
 * 以RxError结束
 */
public class ContactModel {

    /**
     * Every call takes an explicit header map and sends the caller's param map as the request
     * body; each path comes from a ContactIpMgr constant.
     */
    interface ContactService {
        @POST(ContactIpMgr.QUERY_LISTOWNDEPT_LIST)
        Observable<BaseOutput<ContactOrgOutput>> listOwnDept(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

        @POST(ContactIpMgr.URL_QUERYADDEDPRIMARYUNITLIST)
        Observable<BaseOutput<List<ContactListOutput>>> listCDept(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

        @POST(ContactIpMgr.URL_QUERYPRIMARYUNITS)
        Observable<BaseOutput<List<ContactListOutput>>> listNotOwnDept(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

        @POST(ContactIpMgr.URL_ADDPRIMARYUNIT)
        Observable<BaseOutput<Object>> addDept(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

        @POST(ContactIpMgr.URL_DELETEPRIMARYUNIT)
        Observable<BaseOutput<Object>> deleteOwnDept(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

        @POST(ContactIpMgr.URL_GET_HOMEPAGELIST)
        Observable<BaseOutput<List<OrgContactBean>>> getHomePageList(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

        @POST(ContactIpMgr.URL_PAGEMESSAGE)
        Observable<BaseOutput<List<MessageListOutput>>> listMessage(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

        @POST(ContactIpMgr.URL_MESSAGEDETAIL)
        Observable<BaseOutput<MessageListOutput>> messageDetail(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

        @POST(ContactIpMgr.URL_LEAVEMESSAGE)
        Observable<BaseOutput<Object>> leaveMessage(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

        @POST(ContactIpMgr.URL_SEARCH)
        Observable<BaseOutput<GovernmentSearchOutput>> search(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);

        @POST(ContactIpMgr.URL_ADDCALLRECORD)
        Observable<BaseOutput<Object>> addCallRecord(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);
    }

    /**
     * Resolved once, when the model is constructed, with the ContactIpMgr government-contact base
     * address; every public method reuses it.
     */
    private final ContactService mService = ApiFactory.getInstance()
            .getService(ContactIpMgr.CONTACT_GOV_UNIT_CONTACT, ContactService.class, true);

    /**
     * 已关联的一级单位与是否可留言
     */
    public Observable<BaseOutput<ContactOrgOutput>> getOwnUnits(Map<String, Object> params) {
        // The caller's map is sent unchanged as the body; the presenter sends an empty map here.
        return check(mService.listOwnDept(headers(), params));
    }

    /**
     * 一级单位(id)下的二级单位
     */
    public Observable<BaseOutput<List<ContactListOutput>>> getChildUnits(Map<String, Object> params) {
        return check(mService.listCDept(headers(), params));
    }

    /**
     * 单位的功能入口
     */
    public Observable<BaseOutput<List<OrgContactBean>>> getHomePageList(Map<String, Object> params) {
        return check(mService.getHomePageList(headers(), params));
    }

    /**
     * 未关联的一级单位，deptName为名称关键字
     */
    public Observable<BaseOutput<List<ContactListOutput>>> queryPrimaryUnits(Map<String, Object> params) {
        return check(mService.listNotOwnDept(headers(), params));
    }

    public Observable<Object> addPrimaryUnit(Map<String, Object> params) {
        // Callers get only the payload, or an empty string when it is null, because this response
        // goes through data and not only through check.
        return data(mService.addDept(headers(), params));
    }

    public Observable<Object> deletePrimaryUnit(Map<String, Object> params) {
        return data(mService.deleteOwnDept(headers(), params));
    }

    /**
     * 我的留言，answerStatus 2为已回复、1为未回复
     */
    public Observable<BaseOutput<List<MessageListOutput>>> getGuestBookList(Map<String, Object> params) {
        return check(mService.listMessage(headers(), params));
    }

    public Observable<BaseOutput<MessageListOutput>> getGuestBookDetils(Map<String, Object> params) {
        // Same record type as each list row, but a single wrapped record.
        return check(mService.messageDetail(headers(), params));
    }

    public Observable<Object> leaveMessage(Map<String, Object> params) {
        return data(mService.leaveMessage(headers(), params));
    }

    public Observable<BaseOutput<GovernmentSearchOutput>> search(Map<String, Object> params) {
        return check(mService.search(headers(), params));
    }

    public Observable<Object> addCallRecord(Map<String, Object> params) {
        return data(mService.addCallRecord(headers(), params));
    }

    /**
     * 当前用户的请求头；未登录时用户信息为空串
     */
    private static Map<String, String> headers() {
        // A new map is built on each call, so each request carries whatever buildHeader returns at
        // that moment.
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, String> header : ToonNetUtils.buildHeader().entrySet()) {
            // Null values become empty strings, because Retrofit's HeaderMap rejects null header
            // values and would fail the call before it is sent.
            headers.put(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        return headers;
    }

    /**
     * Normalises a response stream. An upstream failure becomes RxError.create(-1, -1, network
     * message). A null body or meta becomes RxError.create(-1, -1). A non-zero meta code becomes
     * RxError.create(1, code, server message), for example code 1003 with message "no permission".
     * Only code 0 passes through.
     */
    private static <T> Observable<BaseOutput<T>> check(Observable<BaseOutput<T>> request) {
        // onErrorResumeNext sits before flatMap, so it rewrites only failures of the request
        // itself; the RxErrors raised in flatMap below reach the subscriber unchanged.
        return request.onErrorResumeNext(new Func1<Throwable, Observable<BaseOutput<T>>>() {
            @Override
            public Observable<BaseOutput<T>> call(Throwable throwable) {
                return Observable.error(RxError.create(-1, -1, "网络异常，请稍后再试"));
            }
        }).flatMap(new Func1<BaseOutput<T>, Observable<BaseOutput<T>>>() {
            @Override
            public Observable<BaseOutput<T>> call(BaseOutput<T> output) {
                // A body without meta can't be judged, so it fails without a server message.
                if (output == null || output.getMeta() == null) {
                    return Observable.error(RxError.create(-1, -1));
                }
                // Code 0 is the only value treated as success.
                if (output.getMeta().getCode() != 0) {
                    return Observable.error(RxError.create(1, output.getMeta().getCode(), output.getMeta().getMessage()));
                }
                return Observable.just(output);
            }
        });
    }

    private static <T> Observable<Object> data(Observable<BaseOutput<T>> request) {
        // Runs check first, then replaces the wrapper with its payload, so errors behave as in
        // check. A null payload is emitted as an empty string, so onNext never receives null.
        return check(request).map(new Func1<BaseOutput<T>, Object>() {
            @Override
            public Object call(BaseOutput<T> output) {
                return output.getData() == null ? "" : output.getData();
            }
        });
    }
}
