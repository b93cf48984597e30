/*
 * Wraps the report HTTP endpoints as RxJava Observables for the presenter. Each call sends a
 * request through PhenixRxWrapper to a host resolved by HttpDns. A map step parses the response
 * body from JSON, and a flatMap then passes the meta/body pair through toObservable, so
 * subscribers receive only the body. getReportReasons sends a GET with the input form;
 * submitReport sends a JSON POST that also carries user info.
 */
package com.welreren.content.business.report;

import android.support.v4.util.Pair;

import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.listener.ToonModelListener;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ReportModel implements ReportContract.Model {
    //举报原因
    private static final String url_getReportReasons = "/user/getReportReasons";
    //提交举报
    private static final String url_submitReport = "/user/submitReport";



    private void handleErrorCode(int code) {
        switch (code) {
            case 3000: // 参数错误
                ToastUtil.showTextViewPrompt("参数错误");
                break;
            case 3001:  // 参数格式错误
                ToastUtil.showTextViewPrompt("参数格式错误");
                break;
            case 3002:  // 参数匹配错误
                ToastUtil.showTextViewPrompt("参数匹配错误");
                break;
            case 3003:  //参数解析错误
                ToastUtil.showTextViewPrompt("参数解析错误");
                break;
            case 3004:  //服务器异常
                ToastUtil.showTextViewPrompt("服务器异常");
                break;
            case 3005:  //操作失败
                ToastUtil.showTextViewPrompt("操作失败");
                break;
            case 3006:  //消息队列异常
                ToastUtil.showTextViewPrompt("消息队列异常");
                break;
            case 3007:  //请求数据不存在
                ToastUtil.showTextViewPrompt("请求数据不存在");
                break;
            default:
                break;
        }

    }

    private <T> void parseNetSuccResult(ToonModelListener<T> listener, PhenixMeta meta, T t) {
        if (t == null || meta == null) {
            return;
        }

        if (meta.getCode() == 0) {
            listener.onSuccess(meta, t);
        } else {
            handleErrorCode(meta.getCode());
            listener.onFail(meta.getCode());
        }
    }

    @Override
    public Observable<List<TNPReportReason>> getReportReasons(TNPReportReasonsInputForm inputForm) {
        // The body is read as second.toString() and parsed as a JSON list of TNPReportReason. A
        // null body throws inside map, and RxJava routes that to the subscriber's onError.
        return PhenixRxWrapper.addGetStringRequest(getReportDomin(), url_getReportReasons, inputForm).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<TNPReportReason>>>() {
            @Override
            public Pair<PhenixMeta, List<TNPReportReason>> call(Pair<PhenixMeta, Object> phenixMetaObjectPair) {
                List listObject = JsonConversionUtil.fromJsonList(phenixMetaObjectPair.second.toString(), TNPReportReason.class);
                return new Pair<>(phenixMetaObjectPair.first, listObject);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, List<TNPReportReason>>, Observable<List<TNPReportReason>>>() {
            @Override
            public Observable<List<TNPReportReason>> call(Pair<PhenixMeta, List<TNPReportReason>> phenixMetaMyFeedRelationMapPair) {
                return toObservable(phenixMetaMyFeedRelationMapPair);
            }
        });
    }

    public Observable<Object> submitReport(TNPReportInputForm inputForm) {
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getReportDomin(), url_submitReport, inputForm).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
            @Override
            public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> phenixMetaObjectPair) {
                // The body is parsed into a plain Object, so the caller gets whatever generic
                // structure the JSON converter builds, not a typed bean.
                Object obj = JsonConversionUtil.fromJson(phenixMetaObjectPair.second.toString(), Object.class);
                return new Pair<>(phenixMetaObjectPair.first, obj);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<PhenixMeta, Object> phenixMetaObjectPair) {
                return toObservable(phenixMetaObjectPair);
            }
        });
    }


    /**
     * Emits only the pair's second element and then completes. The PhenixMeta in first is not
     * passed on, so subscribers never see its code.
     */
    public static <T> Observable<T> toObservable(Pair<PhenixMeta, T> pair) {
        return Observable.just(pair.second);
    }

    /**
     * Resolved on every call, so each request uses whichever first address HttpDns returns at that
     * moment.
     */
    private static String getReportDomin(){
        return HttpDns.firstIp("api.report.example");
    }
}
