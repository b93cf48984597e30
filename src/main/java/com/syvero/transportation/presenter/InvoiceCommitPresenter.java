/*
 * Validates the invoice application form, submits it, and remembers the submitted input separately
 * for the two invoice types. Each check method shows a prompt and returns false at the first rule
 * that fails. applyInvoice keeps its subscription in its own field instead of the base composite,
 * so onDestroyPresenter cancels that field before the base teardown. On success the whole input is
 * stored as Gson JSON under the company or the self key. getCachedCompanyData and
 * getCachedSelfData parse that JSON back and return null when nothing is stored.
 */
package com.syvero.transportation.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.transportation.bean.MuDrawInvoiceApplyInput;
import com.syvero.transportation.bean.MuDrawInvoiceApplyOutput;
import com.syvero.transportation.contract.InvoiceCommitContract;
import com.syvero.transportation.model.MunicipalWalletModel;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ToastUtil;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceCommitPresenter extends BaseMuWalletPresenter implements InvoiceCommitContract.Presenter {

    private static final String TAG = "InvoiceCommitPresenter";
    private InvoiceCommitContract.View mView;
    /**
     * Each applyInvoice call overwrites this field, so onDestroyPresenter cancels only the most
     * recent application request.
     */
    private Subscription mApplySubscription;

    public InvoiceCommitPresenter(InvoiceCommitContract.View view) {
        mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        // The application request is cancelled before the view is cleared and before the base
        // composite is torn down.
        if (mApplySubscription != null && !mApplySubscription.isUnsubscribed()) {
            mApplySubscription.unsubscribe();
        }
        mView = null;
        super.onDestroyPresenter();
    }

    @Override
    public boolean checkTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showTextViewPrompt("发票抬头不能为空");
            return false;
        }
        // The length counts Java chars. "A" is rejected, and "AB" or any two Chinese characters
        // pass.
        if (title.length() < 2) {
            ToastUtil.showTextViewPrompt("发票抬头必须大于两位");
            return false;
        }
        return true;
    }

    @Override
    public boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showTextViewPrompt("手机号码不能为空");
            return false;
        }
        // The empty check comes first, so isPhoneNum only receives non-empty strings.
        if (!MuWalletUtils.isPhoneNum(phone)) {
            ToastUtil.showTextViewPrompt("手机号码格式不正确");
            return false;
        }
        return true;
    }

    @Override
    public boolean checkTaxId(String taxId) {
        // Only emptiness is checked; any non-empty tax id passes.
        if (TextUtils.isEmpty(taxId)) {
            ToastUtil.showTextViewPrompt("纳税识别号不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void applyInvoice(final MuDrawInvoiceApplyInput input) {
        ToastUtil.showTextViewPrompt("开开开开开开开");
        // The model is fetched from getInstance here, not from mModel, and the subscription is not
        // added to mSubscription.
        mApplySubscription = MunicipalWalletModel.getInstance().drawInvoiceApply(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuDrawInvoiceApplyOutput>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    protected void onSuccess(MuDrawInvoiceApplyOutput result) {
                        processNext(mView);
                        // The full input is serialised, so every form field is cached, not only
                        // the title.
                        String inputJson = new Gson().toJson(input);
                        // Invoice type "1" goes to the company cache and "2" to the self cache.
                        // Any other type caches nothing, but the view is still told the
                        // application succeeded.
                        if (isCompany(input.getInvoiceType())) {
                            JTCXSharedPreferencesUtil.getInstance().putInvoiceCommitDataCompany(inputJson);
                        } else if (isSelf(input.getInvoiceType())) {
                            JTCXSharedPreferencesUtil.getInstance().putInvoiceCommitDataSelf(inputJson);
                        }
                        mView.onApplyInvoiceSuccess();
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        // Closes the dialog and applies the base token-expiry handling, or shows
                        // the error code as a prompt.
                        processError(mView, error.getException());
                    }

                    @Override
                    protected void onServerError(String result, int code) {

                    }
                });
    }

    @Override
    public boolean isCompany(String type) {
        // The values are digit strings, so equalsIgnoreCase behaves like equals. A null type
        // returns false.
        return "1".equalsIgnoreCase(type);
    }

    @Override
    public boolean isSelf(String type) {
        return "2".equalsIgnoreCase(type);
    }

    @Override
    public MuDrawInvoiceApplyInput getCachedCompanyData() {
        String json = JTCXSharedPreferencesUtil.getInstance().getInvoiceCommitDataCompany();
        MuDrawInvoiceApplyInput muDrawInvoiceApplyInput = null;
        // A missing or empty stored string leaves the result null, so callers must treat null as
        // "nothing cached".
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            muDrawInvoiceApplyInput = gson.fromJson(json, new TypeToken<MuDrawInvoiceApplyInput>() {
            }.getType());
        }
        return muDrawInvoiceApplyInput;
    }

    @Override
    public MuDrawInvoiceApplyInput getCachedSelfData() {
        String json = JTCXSharedPreferencesUtil.getInstance().getInvoiceCommitDataSelf();
        MuDrawInvoiceApplyInput muDrawInvoiceApplyInput = null;
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            muDrawInvoiceApplyInput = gson.fromJson(json, new TypeToken<MuDrawInvoiceApplyInput>() {
            }.getType());
        }
        return muDrawInvoiceApplyInput;
    }
}
