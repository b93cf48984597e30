/*
 * Runs identity-card checks for the primary authentication step and passes the results to a
 * PrimaryAuthenticationContract view. checkCard builds a full request from the mobile number
 * stored in shared preferences, the card number, name, photo and a level string, while
 * checkCardForFace sends only the card number, name and change flag. Both calls run on the io
 * scheduler, deliver on the main thread and are added to one CompositeSubscription, which
 * onDestroyPresenter unsubscribes. Both map server error codes onto the same view prompts, so a
 * change to one mapping usually belongs in the other as well.
 */
package com.syvero.toonauth.authentication.presenter;

import base.utils.CSTAuthModuleSPUtil;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AutoCheckCardInput;
import com.syvero.toonauth.authentication.bean.CheckCardOutput;
import com.syvero.toonauth.authentication.contract.PrimaryAuthenticationContract;
import com.syvero.toonauth.network.Api;
import com.syvero.toonauth.network.common.AbsApiSubscriber;
import com.syvero.toonauth.network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PrimaryAuthenticationPresenter implements PrimaryAuthenticationContract.Presenter {

    private CompositeSubscription mSubscription;
    private PrimaryAuthenticationContract.View mView;

    public PrimaryAuthenticationPresenter(PrimaryAuthenticationContract.View view) {
        this.mView = view;
        this.mSubscription = new CompositeSubscription();
    }

    /**
     * The view is cleared first; unsubscribing the composite stops every request added to it, so
     * their callbacks no longer run, and the field is nulled only when it was still subscribed.
     */
    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Requires a live view, since the loading dialog is shown with no null check; primary and
     * idCardNumber are captured by the anonymous subscriber and passed back to the view.
     */
    @Override
    public void checkCard(String idCardNumber, final String name, String photoIdCard, boolean primary, int isChange) {
        mView.showLoadingDialog(true);
        String mobile = CSTAuthModuleSPUtil.getInstance().getMobile();
        AutoCheckCardInput input;
        // All three branches build the same request except for the level, which comes out as "L2"
        // when primary is true and "L1" otherwise in every branch; for example, primary false with
        // isChange 1 sends "L1". The isChange value itself is passed through unchanged.
        if (isChange == 1) {
            input = new AutoCheckCardInput(mobile, idCardNumber, "2",
                    "通付盾", name, !primary ? "L1" : "L2", photoIdCard, isChange);
        } else if (primary) {
            input = new AutoCheckCardInput(mobile, idCardNumber, "2",
                    "通付盾", name, "L2", photoIdCard, isChange);
        } else {
            input = new AutoCheckCardInput(mobile, idCardNumber, "2",
                    "通付盾", name, "L1", photoIdCard, isChange);
        }


        Subscription subscribe = Api.getCSTAuthService()
                .checkCard(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<CheckCardOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onSuccess(CheckCardOutput primaryAuthentication) {
                        if (mView == null) {
                            return;
                        }

                        // A null response skips checkCardSucc, but the dialog is still dismissed
                        // below.
                        if (primaryAuthentication != null) {
                            String cardFlag = primaryAuthentication.getCardFlag();
                            String passwordFlag = primaryAuthentication.getPasswordFlag();
                            String certName = primaryAuthentication.getCertName();
                            String toonNo = primaryAuthentication.getToonNo();
                            String validateId = primaryAuthentication.getValidateId();
                            String autoId = primaryAuthentication.getAutoId();
                            primaryAuthentication.getPersonalId();
                            String toonCard = primaryAuthentication.getToonCard();
                            String verifyToken = primaryAuthentication.getVerifyToken();
                            // Response fields are forwarded together with the caller's primary
                            // flag, card number and isChange, so the view gets all the context it
                            // needs for the next step.
                            mView.checkCardSucc(cardFlag, passwordFlag, certName,
                                    toonNo, primary, autoId, validateId, idCardNumber
                                    , isChange, toonCard, verifyToken);
                        }
                        // Dismissed here as well as in onCompleted, so the dialog closes as soon
                        // as the result is handled.
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // Any network failure shows the same generic resource text as unrecognised
                        // server codes.
                        mView.showErrorMsg(mView.getContext().getString(R.string.primary_verify_fail));
                    }

                    @Override
                    protected void onServerError(String message, int code) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        String errorMsg = mView.getContext().getString(R.string.primary_verify_fail);
                        switch (code) {
                            // identity check failed
                            case 3000003:
                                // The view receives an empty string and 0 here; the server's
                                // message and code are not passed on.
                                mView.checkCardFail("", 0);
                                break;
                            // attempt limits reached
                            case 3000004:
                            case 3000005:
                                // Both codes share one prompt, which gets the card number and two
                                // empty strings.
                                mView.promptIdCardPrimaryAuthed(idCardNumber, "", "");
                                break;
                            // identity card already authenticated at a higher level
                            case 3000006:
                                mView.promptIdCardHighAuthed(idCardNumber,"","","");
                                break;
                            default:
                                // Codes not listed fall back to the generic primary-verify failure
                                // text.
                                mView.showErrorMsg(errorMsg);
                                break;
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * The request carries only card number, name and isChange, with no mobile, photo or level,
     * unlike checkCard.
     */
    @Override
    public void checkCardForFace(String idCardNumber, String name, final int isChange) {
        mView.showLoadingDialog(true);

        AutoCheckCardInput input = new AutoCheckCardInput(idCardNumber, name, isChange);

        Subscription subscribe = Api.getCSTAuthService()
                .checkCardForFace(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<CheckCardOutput>() {
                    @Override
                    public void onCompleted() {
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    protected void onSuccess(CheckCardOutput primaryAuthentication) {
                        if (mView == null) {
                            return;
                        }
                        if (primaryAuthentication != null) {
                            // Only the response's verify token is forwarded, along with the
                            // caller's isChange and card number; a null response skips this call.
                            mView.checkCardFaceSucc(primaryAuthentication.getVerifyToken(),isChange,idCardNumber);
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mView.showErrorMsg(mView.getContext().getString(R.string.primary_verify_fail));
                    }

                    @Override
                    protected void onServerError(String message, int code) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        String errorMsg = mView.getContext().getString(R.string.primary_verify_fail);
                        // Same code-to-prompt mapping as in checkCard, so the two switches have to
                        // stay in step.
                        switch (code) {
                            // identity check failed
                            case 3000003:
                                mView.checkCardFail("", 0);
                                break;
                            // attempt limits reached
                            case 3000004:
                            case 3000005:
                                mView.promptIdCardPrimaryAuthed(idCardNumber, "", "");
                                break;
                            // identity card already authenticated at a higher level
                            case 3000006:
                                mView.promptIdCardHighAuthed(idCardNumber,"","","");
                                break;
                            default:
                                mView.showErrorMsg(errorMsg);
                                break;
                        }
                    }
                });
        mSubscription.add(subscribe);
    }


}
