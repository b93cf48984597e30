/*
 * Shown after a successful verification or change, with a result title, an optional card picture
 * and notice text, and a button that leads to the main screen. initDataFromFront broadcasts a
 * refresh action on the RxBus, reads the extras and asks the presenter for the card image.
 * renderECardImageForBase64 and showSuccessNoteText are the view callbacks that fill the card
 * area. The back press and the button both call onBack, so leaving this screen opens the main
 * activity instead of simply closing it.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.CSTAuthModuleBase64;
import base.utils.CSTAuthModuleSPUtil;
import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.activity.CSTAuthModuleRxBus;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.contract.AuthSuccessContract;
import com.syvero.toonauth.authentication.presenter.AuthSuccessPresenter;
import com.syvero.toonauth.authentication.provider.CSTAuthProvider;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;
import com.syvero.toonauth.authentication.utils.DensityUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 认证成功后的页面
 */
public class AuthSuccessActivity extends CSTAuthModuleBaseTitleActivity implements AuthSuccessContract.View {
    public static final int SUCCESS = 0;
    /**
     * These extra keys are shared by startActivity and initDataFromFront. A received flag of "0"
     * means the card has not yet been received.
     */
    public static final String AUTH_IS_RECEIVED = "auth_is_received";
    public static final String AUTH_IS_SET_PWD = "auth_is_set_pwd";
    public static final String AUTH_NAME = "auth_name";
    public static final String AUTH_TOON_NUMBER = "auth_toon_number";
    public static final String AUTH_IS_CHANGE = "auth_is_change";

    private TextView mTipTv;
    private ImageView mCardShowImageView;
    private TextView mSubmitTv;
    private TextView mTitleView;
    private AuthSuccessContract.Presenter presenter;
    /**
     * Defaults to "0", so the card area is shown when the flag is missing and the resource allows
     * it.
     */
    private String mIsReceived = "0";
    private TextView mTitleTv;
    private String mToonNumber;
    private String mName;
    /**
     * A value of 1 selects the change-success title in both the header and the body.
     */
    private int mIsChange;

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout headerContainer) {
        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(this, headerContainer);
        String title = "";
        // Only 1 picks the change title. The default 0, or any other value, gives the auth-success
        // title.
        if (mIsChange == 1) {
            title = getString(R.string.change_success);
        } else {
            title = getString(R.string.auth_success);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitle(title);


        return builder.build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSTThemeUtils.smartStatusBar(this);
    }

    /**
     * The string arguments become string extras and isChange becomes an int extra, matching the
     * getters in initDataFromFront.
     */
    public final static void startActivity(Activity context, String isReceived, String isSetPwd, String name, String toonNumber, int isChange, String currentPageType) {
        Intent intent = new Intent();
        intent.setClass(context, AuthSuccessActivity.class);
        intent.putExtra(AUTH_IS_RECEIVED, isReceived);
        intent.putExtra(AUTH_IS_SET_PWD, isSetPwd);
        intent.putExtra(AUTH_NAME, name);
        intent.putExtra(AUTH_TOON_NUMBER, toonNumber);
        intent.putExtra(AUTH_IS_CHANGE, isChange);
        context.startActivity(intent);
    }

    @Override
    public void setPresenter(AuthSuccessContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Creates the presenter on first use and reuses it afterwards, so every call goes to one
     * instance.
     */
    private AuthSuccessContract.Presenter getPresenter() {
        if (presenter == null) {
            presenter = new AuthSuccessPresenter(this);
        }
        return presenter;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_auth_result, null);
        mCardShowImageView = view.findViewById(R.id.iv_show_card);
        mSubmitTv = view.findViewById(R.id.tv_setpwd);
        GradientDrawable gradientDrawable = CSTThemeUtils.getMainActiveColorDrawable();
        // A 90 px radius gives fully rounded ends on any button shorter than 180 px.
        gradientDrawable.setCornerRadius(90);
        mSubmitTv.setBackground(gradientDrawable);
        mTipTv = view.findViewById(R.id.tv_auth_tip);
        mTitleView = view.findViewById(R.id.tv_received_bjcard);
        mTitleTv = view.findViewById(R.id.tv_auth_status);
        // refreshUI reads mIsReceived and mIsChange, so it reflects whatever values they hold when
        // the content view is built.
        refreshUI();

        mSubmitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        return view;
    }

    /**
     * The card picture and its notice are visible only when the is_show_ic_card resource is true
     * and mIsReceived is "0". For example, true with "1" hides both. The tip is always hidden.
     */
    private void refreshUI() {
        boolean isShowCard = this.getResources().getBoolean(R.bool.is_show_ic_card);
        if (isShowCard) {
            if ("0".equals(mIsReceived)) {  //未领取
                mCardShowImageView.setVisibility(View.VISIBLE);
                mTitleView.setVisibility(View.VISIBLE);
            } else {
                mCardShowImageView.setVisibility(View.GONE);
                mTitleView.setVisibility(View.GONE);
            }
        } else {
            mCardShowImageView.setVisibility(View.GONE);
            mTitleView.setVisibility(View.GONE);
        }

        mSubmitTv.setText(getResources().getString(R.string.authsucc_enjoy));
        mTipTv.setVisibility(View.GONE);
        String title = "";
        if (mIsChange == 1) {
            title = getString(R.string.change_success);
        } else {
            title = getString(R.string.auth_success);
        }
        mTitleTv.setText(title);
    }

    @Override
    public void showSuccessNoteText(String info) {
        if (mTitleView != null) {
            mTitleView.setText(info);
        }
    }


    @Override
    public void renderECardImageForBase64(final String base64MsgData) {
        //解码并显示卡片图片
        Observable.just(base64MsgData).subscribeOn(Schedulers.io()).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                byte[] decode = CSTAuthModuleBase64.decode(base64MsgData);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

                return bitmap;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {

                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                        // The width is the screen width minus 28 dp, and the height is that width
                        // divided by 1.388, truncated. On a 1080 px screen at density 3, 28 dp is
                        // 84 px, giving 996 by 717.
                        int width = displayMetrics.widthPixels -
                                DensityUtils.dip2px(AuthSuccessActivity.this, 28);

                        // The cast requires the image view's parent to be a LinearLayout. The
                        // params object is changed in place before the bitmap is set.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCardShowImageView.getLayoutParams();
                        params.width = width;
                        params.height = (int) (width / 1.388);
                        mCardShowImageView.setImageBitmap(bitmap);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Card data that cannot be decoded leaves the view empty.
                    }
                });
    }

    private void onBack() {
        CSTAuthProvider.openMainActivity(this);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // The broadcast goes out before the extras are checked, so it is sent even when the intent
        // carries none.
        CSTAuthModuleRxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
        if (getIntent() != null && getIntent().getExtras() != null) {
            mName = getIntent().getExtras().getString(AUTH_NAME);
            mToonNumber = getIntent().getExtras().getString(AUTH_TOON_NUMBER);
            mIsChange = getIntent().getExtras().getInt(AUTH_IS_CHANGE);
            // A missing received flag becomes "0". A missing change flag becomes 0 through getInt.
            mIsReceived = getIntent().getExtras().getString(AUTH_IS_RECEIVED, "0");
            String personToken = CSTAuthModuleSPUtil.getInstance().getPersonToken();
            // The card image request combines the person token from shared preferences with the
            // number from the extras.
            getPresenter().getEcardPic(personToken, mToonNumber);
        }
    }
}
