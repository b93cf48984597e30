/*
 * Drives the face-verification screen: it chooses a face SDK, submits a face comparison, and signs
 * results that are sent back to an H5 page. getSdkList asks the server for supplier codes and uses
 * the first one that CheckFaceFactory can build a living check for; if there is none, or the
 * request fails, the view falls back to a random method. faceCheck sends the image and personal
 * data. On success it starts background refreshes of the audit info through
 * CertificationPresenter, choosing an action code from the cached level, and reports the result to
 * the view at once. Requests share one CompositeSubscription that onDestroyPresenter cancels.
 */
package com.syvero.toonauth.authentication.presenter;

import android.util.Log;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AutoFaceCheckInput;
import com.syvero.toonauth.authentication.bean.FaceCheckOutput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.FaceCheckWithPersonInfoContract;
import com.syvero.toonauth.authentication.facecheck.AbstractLivingCheck;
import com.syvero.toonauth.authentication.facecheck.CheckFaceFactor;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.network.Api;
import com.syvero.toonauth.network.common.AbsApiSubscriber;
import com.syvero.toonauth.network.common.NetError;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.tshare.third.share.utils.MD5;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 人脸认证界面Presenter
 */
public class FaceCheckWithPersonInfoPresenter implements FaceCheckWithPersonInfoContract.Presenter {

    /**
     * Never cleared on destroy, so callbacks that arrive late still hold this view.
     */
    private FaceCheckWithPersonInfoContract.View mView;
    private static final String TAG = FaceCheckWithPersonInfoPresenter.class.getSimpleName();
    private CompositeSubscription mSubscription;
    /**
     * Appended last to the string that h5OnCallBack hashes into the sign field.
     */
    private static final String KEY = "YOUR_SIGN_KEY";


    public FaceCheckWithPersonInfoPresenter(FaceCheckWithPersonInfoContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        // The set is cancelled and set to null only once. Calling destroy again skips the block
        // because the field is then null.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }


    @Override
    public void faceCheck(String imageId, String name, String certNo, String phone, String authToken, final int isChange) {

        // The constructor takes the values in a different order from this method's parameters:
        // name, authToken, imageId, certNo, phone.
        AutoFaceCheckInput autoFaceCheckInput = new AutoFaceCheckInput(name, authToken, imageId, certNo, phone);

        Subscription subscription = Api.getCSTAuthService().faceCheck(autoFaceCheckInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<FaceCheckOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onSuccess(final FaceCheckOutput result) {
                        mView.dismissLoadingDialog();
                        if (result != null) {
                            String passwordFlag = result.getPasswordFlag();
                            String toonName = result.getUsername();
                            String toonNo = result.getToonNo();
                            String toonCard = result.getToonCard();
                            String cardFlag = result.getCardFlag();

                            // The cached level decides which action code goes with the refresh
                            // broadcast.
                            TNPUserNewAuditInfo realNameInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                            if (realNameInfo != null) {
                                // isChange == 1 always uses action 6, whatever the cached level.
                                if (isChange == 1) {
                                    //切換賬號方式認證
                                    CertificationPresenter.getUserAuditInfo(6);
                                } else {
                                    // Cached L3 starts no getUserAuditInfo refresh, cached L2 uses
                                    // action 4, and any other level uses 2. With no cached info,
                                    // 404 also uses 2.
                                    if (!realNameInfo.getCertLevel().equals("L3")) {
                                        if (realNameInfo.getCertLevel().equals("L2")) {
                                            CertificationPresenter.getUserAuditInfo(4);
                                        } else {
                                            CertificationPresenter.getUserAuditInfo(2);
                                        }
                                    }
                                }
                            } else {
                                CertificationPresenter.getUserAuditInfo(2);
                            }

                            // This is a second, independent request to the same endpoint. Both
                            // requests run in the background, so the cache may not be updated yet
                            // when compareSucc runs on the next line.
                            CertificationPresenter.getUserAuditStatus();

                            mView.compareSucc(passwordFlag, toonName, toonNo, toonCard, cardFlag);
                        }
                    }


                    @Override
                    protected void onServerError(String errCode, int errCodeInt) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            String string = mView.getContext().getString(R.string.retry_verify_icon);
                            // 3000003 is reported as a comparison failure, 3000006 as an ID card
                            // that is already certified at a higher level, and every other server
                            // error as a generic retry message.
                            if (errCodeInt == 3000003) {
                                mView.compareFail(0, "");
                            } else if(errCodeInt == 3000006){
                                mView.promptIdCardHighAuthed();
                            }
                            else {
                                mView.showErrorMsg(string);
                            }


                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A network failure shows the same retry message as an unmapped server
                            // error.
                            mView.showErrorMsg(mView.getContext().getString(R.string.retry_verify_icon));
                        }
                    }
                });
        mSubscription.add(subscription);


    }


    /**
     * 获取可用的人脸识别SDK列表，选用第一个能创建活体检测的SDK，否则使用随机方式
     */
    @Override
    public void getSdkList() {
        Subscription subscription = Api.getCSTAuthService().getSdkList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.dismissLoadingDialog();
                    }


                    @Override
                    protected void onSuccess(List<String> result) {
                        AbstractLivingCheck livingCheck = null;
                        if (result != null) {
                            // Codes are tried in the order the server returns them; for example,
                            // with ["a","b"], if "a" gives null and "b" gives a check, then "b" is
                            // used.
                            for (String supplierCode : result) {
                                livingCheck = CheckFaceFactor.createLivingCheck(supplierCode);
                                if (livingCheck != null) {
                                    if (mView != null) {
                                        mView.invokeCheckFaceSdkWithLivingCheck(livingCheck);
                                    }
                                    break;
                                }
                                // Reached only for codes the factory rejected, because a
                                // successful code breaks out of the loop first.
                                Log.d(TAG, "-----code:" + supplierCode + "-----");
                            }
                        }
                        // A null list, an empty list, or a list with no usable code all lead to
                        // the random method.
                        if (livingCheck == null) {
                            if (mView != null) {
                                mView.invokeCheckFaceSdkWithRandom();
                            }
                        }
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }


                    @Override
                    protected void onNetworkError(NetError error) {
                        if (mView != null) {
                            // Failures also fall back to the random method, so the user can still
                            // continue.
                            mView.invokeCheckFaceSdkWithRandom();
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onServerError(String errCode, int errCodeInt) {
                        if (mView != null) {
                            mView.invokeCheckFaceSdkWithRandom();
                            mView.dismissLoadingDialog();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * 认证结果返回H5页面
     * 返回参数需要加签：sign 为 result + userId + timestamp + KEY 的MD5
     *
     * @param result
     * @param userId
     * @param photo
     * @param callBackFun
     * @param supplierCode
     */
    public void h5OnCallBack(String result, String userId, String photo,
                             ICallBackFunction callBackFun, String supplierCode) {
        //签名
        long timestamp = System.currentTimeMillis();
        // The values are joined with no separator. For example, result "1", userId "42" and
        // timestamp 1000 give "1" + "42" + "1000" + KEY. userId appears only in this string and is
        // not sent as a JSON field.
        String signParam = result + userId + timestamp + KEY;
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("timestamp", timestamp);
            object.put("photo", photo);
            object.put("supplierCode", supplierCode);
            // The receiver can only check the sign if it rebuilds the string in exactly this
            // order, using the same timestamp that is placed in the object.
            object.put("sign", MD5.getMD5Code(signParam));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback always reports code 0 with a fixed success message; the outcome itself is
        // carried in the JSON "result" field.
        callBackFun.onCallBack(new CallbackObj(0,
                "msg-default-success", object.toString()));
    }
}
