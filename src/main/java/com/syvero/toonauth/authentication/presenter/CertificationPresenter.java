/*
 * Fetches the current user's real-name audit information and stores it locally through
 * RealNameAuthUtil. Both methods are static and send the same request. Their callbacks run on an
 * IO thread, not the main thread, so neither touches the UI. getUserAuditInfo also compares the
 * new certification level with the cached one and, if it changed or nothing was cached, sends a
 * broadcast carrying the caller's action code. getUserAuditStatus only saves. Each save writes
 * both the full info and a status object built from five of its fields. The subscriptions are not
 * kept, so these requests cannot be cancelled by a screen.
 */
package com.syvero.toonauth.authentication.presenter;

import android.util.Log;

import com.syvero.toonauth.CSTAuthBizManager;
import com.syvero.toonauth.authentication.bean.TNPGetAuditInfoInput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.network.Api;
import com.syvero.toonauth.network.common.AbsApiSubscriber;
import com.syvero.toonauth.network.common.NetError;

import rx.schedulers.Schedulers;

public class CertificationPresenter {

    /**
     * Log tag used by the error callbacks of both methods.
     */
    private static final String TAG = "CertificationPresenter";

    /**
     * 获取最新认证等级
     * @param action 与更新认证等级相关的行为，认证等级变化时随广播发出
     */
    public static void getUserAuditInfo(int action) {
        Api.getCSTAuthService().newQueryUserAuditInfo(new TNPGetAuditInfoInput())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new AbsApiSubscriber<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(TNPUserNewAuditInfo result) {
                        if (result != null){
                            String certLevel = result.getCertLevel();
                            // The cache is read before saveRealNameInfo below, so it still holds
                            // the previous result.
                            TNPUserNewAuditInfo realNameInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                            // A broadcast is sent only on a change. For example, cached L2 and
                            // server L3 send one; cached L3 and server L3 do not. With no cached
                            // info at all, a broadcast is always sent.
                            if (realNameInfo == null || !realNameInfo.getCertLevel().equals(certLevel)) {
                                CSTAuthBizManager.INSTANCE.sendUserAuthInfoBroadcast(result, action);
                            }
                            // Saving happens after the comparison, so the next call compares
                            // against this result.
                            RealNameAuthUtil.getInstance().saveRealNameInfo(result);

                            // Builds a status object from the bind, bank card, face, identity and
                            // level fields of the result, and stores it separately from the full
                            // info.
                            TNPUserNewAuditStatus auditStatus = new TNPUserNewAuditStatus();
                            auditStatus.setBindStatus(result.getBindStatus());
                            auditStatus.setCertBankCardStatus(result.getCertBankCardStatus());
                            auditStatus.setCertFaceStatus(result.getCertFaceStatus());
                            auditStatus.setCertIdentyStatus(result.getCertIdentyStatus());
                            auditStatus.setCertLevel(result.getCertLevel());
                            RealNameAuthUtil.getInstance().saveRealNameStatus(auditStatus);
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        Log.e (TAG, "getUserAuditInfo-onNetworkError:" + error.toString ());
                    }

                    @Override
                    protected void onServerError(String errCode, int errCodeInt) {
                        Log.e (TAG, "getUserAuditInfo-onServerError:" + errCode);
                    }
                });
    }


    /**
     * 获取个人实名认证状态
     */
    public static void getUserAuditStatus() {
        // Sends the same request as getUserAuditInfo but never broadcasts, so listeners are not
        // told about level changes from this path.
        Api.getCSTAuthService().newQueryUserAuditInfo(new TNPGetAuditInfoInput())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new AbsApiSubscriber<TNPUserNewAuditInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onSuccess(TNPUserNewAuditInfo result) {
                        if (result != null) {
                            // The full info and the derived status are both overwritten on each
                            // success.
                            RealNameAuthUtil.getInstance().saveRealNameInfo(result);

                            TNPUserNewAuditStatus auditStatus = new TNPUserNewAuditStatus();
                            auditStatus.setBindStatus(result.getBindStatus());
                            auditStatus.setCertBankCardStatus(result.getCertBankCardStatus());
                            auditStatus.setCertFaceStatus(result.getCertFaceStatus());
                            auditStatus.setCertIdentyStatus(result.getCertIdentyStatus());
                            auditStatus.setCertLevel(result.getCertLevel());
                            RealNameAuthUtil.getInstance().saveRealNameStatus(auditStatus);
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        Log.e (TAG, "getUserAuditInfo-onNetworkError:" + error.toString ());
                    }

                    @Override
                    protected void onServerError(String errCode, int errCodeInt) {
                        Log.e (TAG, "getUserAuditInfo-onServerError:" + errCode);
                    }
                });
    }
}
