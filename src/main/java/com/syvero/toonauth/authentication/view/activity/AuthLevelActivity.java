/*
 * Shows the user's real-name verification levels (identity, face check, bank card and a third
 * level), along with their name, number and a horizontal list of card icons. When the content view
 * is built, it first draws the status and info cached in RealNameAuthUtil. Each onResume then
 * fetches fresh audit info from the server, saves it into that cache and redraws from it. A row
 * tap reads the cached status again, asks AuthCheckUtil whether to continue, checks the network,
 * and then opens the matching verification screen. Every time the info is loaded, the presenter is
 * sent a card status query.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.utils.CSTAuthModuleSPUtil;
import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;
import com.syvero.toonauth.authentication.bean.TNPGetAuditInfoInput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import com.syvero.toonauth.authentication.contract.AuthLevelContract;
import com.syvero.toonauth.authentication.logic.FaceCheckLogic;
import com.syvero.toonauth.authentication.presenter.AuthLevelPresenter;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;
import com.syvero.transportation.qrcodescan.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.adapter.MyCardAdapter;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;
import com.syvero.toonauth.network.Api;
import com.syvero.toonauth.network.ECardService;
import com.syvero.toonauth.network.common.AbsApiSubscriber;
import com.syvero.toonauth.network.common.NetError;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AuthLevelActivity extends CSTAuthModuleBaseTitleActivity implements AuthLevelContract.View, View.OnClickListener {
    /**
     * Cached audit info as last loaded by getAuthInfo. While it is null, card taps do nothing.
     */
    private TNPUserNewAuditInfo mAuthInfo;
    private TextView mL1Status;
    private TextView mCheckFaceStatus;
    private TextView mBankStatus;
    private View mL1ArrowView;
    private View mCheckFaceArrowView;
    private View mBankArrowView;
    private TextView mNameTv, mToonNoTv;
    private String mToonNumber;
    private RecyclerView mMyCardRecyclerView;
    private MyCardAdapter mAdapter;

    private AuthLevelPresenter mPresenter;
    /**
     * Origin code read from the launching intent, or 2 when the extra is absent. It is only passed
     * on to PrimaryAuthenticationActivity.
     */
    private int mFromWhere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSTThemeUtils.smartStatusBar(this);
        hideDivideLine();

    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout headerContainer) {
        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(this, headerContainer);
        String title = getString(R.string.auth_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitle(title);


        return builder.build();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_auth_level, null);
        view.findViewById(R.id.rl_l1).setOnClickListener(this);
        view.findViewById(R.id.rl_checkface).setOnClickListener(this);
        view.findViewById(R.id.rl_l3).setOnClickListener(this);
        view.findViewById(R.id.rl_bankcard).setOnClickListener(this);
        mL1Status = view.findViewById(R.id.tv_l1_status);
        mCheckFaceStatus = view.findViewById(R.id.tv_l2_status);
        mBankStatus = view.findViewById(R.id.tv_l2_status_bankcard);
        mL1ArrowView = view.findViewById(R.id.iv_l1_arrow);
        mCheckFaceArrowView = view.findViewById(R.id.iv_l2_arrow);
        mBankArrowView = view.findViewById(R.id.iv_l2_arrow_bankcard);
        mNameTv = view.findViewById(R.id.tv_name);
        mToonNoTv = view.findViewById(R.id.tv_toonno);
        //组织唯认卡图标
        mMyCardRecyclerView =view.findViewById(R.id.mycard_recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mMyCardRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MyCardAdapter(this);
        mAdapter.setOnItemClickApp(new MyCardAdapter.OnItemClickAPP() {
            @Override
            public void OnClickMyCard() {
                clickCardListLogic();
            }
        });
        view.findViewById(R.id.rl_mycard).setOnClickListener(this);
        mMyCardRecyclerView.setAdapter(mAdapter);
        // The presenter must exist before getAuthInfo runs, because that method calls
        // queryEcardStatus on it. Both reads come after the findViewById calls because they write
        // into those views.
        mPresenter = new AuthLevelPresenter(this);
        getAuthStatus();
        getAuthInfo();
        return view;
    }

    /**
     * Opens the card web app through the router, with the stored person token appended as a query
     * parameter, as in CARD_ENTER_URL?personToken=<token>. A list item tap and the rl_mycard row
     * both arrive here, and nothing happens until cached info has been loaded.
     */
    private void clickCardListLogic(){
        if (mAuthInfo != null) {
            HashMap<String,Object> arg = new HashMap<>();
            arg.put("activity", this);
            arg.put("appUrl", ECardService.CARD_ENTER_URL + "?personToken=" + CSTAuthModuleSPUtil.getInstance()
                    .getPersonToken());
            AndroidRouter.open("toon", "tnwebappui", "/openapp", arg).call();
        }
    }

    @Override
    protected void onResume() {
        // Both requests run on every resume, so coming back from a verification screen redraws
        // with server data. Each request saves its own reply and redraws only its own part of the
        // screen.
        super.onResume();
        // 取一次状态
        getNewUserApproveInfo();
        getNewUserApproveStatus();
    }

    /**
     * The extra key must match the one read in initDataFromFront.
     */
    public static void startActivity(Context context, int fromwhere) {
        Intent intent = new Intent();
        intent.setClass(context, AuthLevelActivity.class);
        intent.putExtra("intent_from_where", fromwhere);
        context.startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(AuthLevelContract.Presenter presenter) {

    }

    /**
     * Draws the three status rows from the cached status. With no cached status, all three texts
     * are blanked and all arrows hidden. Otherwise each row is set independently from its own
     * flag.
     */
    private void getAuthStatus() {
        TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
        if (status != null) {
            refreshCheckFaceUIForStatus(status);
            refreshBankUIForStatus(status);
            refreshL1UIForStatus(status);
        } else {
            mL1Status.setText("");
            mCheckFaceStatus.setText("");
            mBankStatus.setText("");
            mL1ArrowView.setVisibility(View.GONE);
            mCheckFaceArrowView.setVisibility(View.GONE);
            mBankArrowView.setVisibility(View.GONE);
        }
    }

    /**
     * The identity row has three states. An identity flag of "1" shows the pass text and hides the
     * arrow. Otherwise, a bank-card or face flag of "1" blanks the text but shows the arrow.
     * Otherwise the row shows the not-verified text and the arrow. For example, identity "0", face
     * "1", bank "0" takes the middle branch. Flags are compared as strings, so null or any value
     * other than "1" counts as not passed.
     */
    private void refreshL1UIForStatus(TNPUserNewAuditStatus status) {
        if ("1".equals(status.getCertIdentyStatus())) {
            //已认证
            mL1Status.setText(getResources().getString(R.string.auth_status_pass));
            mL1Status.setTextColor(Color.parseColor("#8e8e93"));
            mL1ArrowView.setVisibility(View.GONE);
        } else if ("1".equals(status.getCertBankCardStatus()) || "1".equals(status.getCertFaceStatus())) {
            //已认证1级，但进行了2级操作
            mL1Status.setText("");//此时并非完全未认证，需要显示箭头让他继续认证
            // Only the text is cleared here, so the text color stays whatever an earlier call set.
            mL1ArrowView.setVisibility(View.VISIBLE);
        } else {
            //未实名认证
            mL1Status.setText(getResources().getString(R.string.auth_status_not));
            mL1Status.setTextColor(Color.parseColor("#DF3031"));
            mL1ArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The face row has two states. Only "1" passes, showing the pass text with the arrow hidden.
     * Anything else, null included, shows the not-verified text in the warning color with the
     * arrow.
     */
    private void refreshCheckFaceUIForStatus(TNPUserNewAuditStatus status) {
        if ("1".equals(status.getCertFaceStatus())) {
            //已认证
            mCheckFaceStatus.setText(getResources().getString(R.string.auth_status_pass));
            mCheckFaceStatus.setTextColor(Color.parseColor("#8e8e93"));
            mCheckFaceArrowView.setVisibility(View.GONE);
        } else {
            //未人脸识别
            mCheckFaceStatus.setText(getResources().getString(R.string.auth_status_not));
            mCheckFaceStatus.setTextColor(Color.parseColor("#DF3031"));
            mCheckFaceArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same two-state rule as the face row, using the bank-card flag.
     */
    private void refreshBankUIForStatus(TNPUserNewAuditStatus status) {
        if ("1".equals(status.getCertBankCardStatus())) {
            //已认证
            mBankStatus.setText(getResources().getString(R.string.auth_status_pass));
            mBankStatus.setTextColor(Color.parseColor("#8e8e93"));
            mBankArrowView.setVisibility(View.GONE);
        } else {
            //未银行卡认证
            mBankStatus.setText(getResources().getString(R.string.auth_status_not));
            mBankStatus.setTextColor(Color.parseColor("#DF3031"));
            mBankArrowView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新通号、姓名展示内容
     */
    private void getAuthInfo() {
        // Reads cached info only. Fresh data reaches this method when getNewUserApproveInfo saves
        // a reply and calls it again.
        mAuthInfo = RealNameAuthUtil.getInstance().readRealNameInfo();

        if (mAuthInfo == null) {
            return;
        }
        if (mAuthInfo != null) {
            mToonNumber = mAuthInfo.getToonNo();
            // Every non-null load sends the card status query with the person token, number and
            // certificate number, so each successful info refresh triggers another query.
            mPresenter.queryEcardStatus(CSTAuthModuleSPUtil.getInstance().getPersonToken(), mToonNumber, mAuthInfo.getCertNo());
            mToonNoTv.setText(mToonNumber);
            mNameTv.setText(mAuthInfo.getCertName());
        }
    }

    @Override
    public void initDataFromFront() {
        mFromWhere = getIntent().getIntExtra("intent_from_where", 2);
    }

    @Override
    public void onClick(View v) {
        // The status is read from the cache on every tap, so the gate sees the most recently saved
        // reply.
        TNPUserNewAuditStatus status = RealNameAuthUtil.getInstance().readRealNameStatus();
        int id = v.getId();
        if (id == R.id.rl_checkface) {
            // The integer tells the check which row was tapped: 0 for identity, 1 for face, 2 for
            // bank card. A false result, or no network, ends the tap without opening anything.
            if (!AuthCheckUtil.checkIsContinueAuth(this, status, 1, null)) {
                return;
            }
            if (!CheckNetUtil.getNetStatus(this)) {
                return;
            }
            FaceCheckLogic logic = new FaceCheckLogic(this, true);
            logic.startLivingCheck();
        } if (id == R.id.rl_bankcard) {
            if (!AuthCheckUtil.checkIsContinueAuth(this, status, 2, null)) {
                return;
            }
            if (!CheckNetUtil.getNetStatus(this)) {
                return;
            }
            // Passes the name currently shown in the name view, which stays empty until cached
            // info has loaded.
            AuthenticationBankCardActivity.launch(AuthLevelActivity.this, AuthenticationBankCardActivity.SOURCE_DEFAULT, mNameTv.getText().toString(), "", "0");
        } else if (id == R.id.rl_l1) {
            if (!AuthCheckUtil.checkIsContinueAuth(this, status, 0, null)) {
                return;
            }
            if (!CheckNetUtil.getNetStatus(this)) {
                return;
            }
            PrimaryAuthenticationActivity.startActivity(AuthLevelActivity.this, mFromWhere, false);
        } else if (id == R.id.rl_l3) {
            // The third level has no flow here. Tapping it only opens a notice dialog that cannot
            // be cancelled.
            AuthErrorDialog authErrorDialog = new AuthErrorDialog.Builder()
                    .setContext(this)
                    .setTitleStr(getResources().getString(R.string.authlevel_l3_title))
                    .setBtnStr(getResources().getString(R.string.authlevel_l3_ok))
                    .setTitleTextSizeForDip(17)
                    .build();
            authErrorDialog.setCancelable(false);
            authErrorDialog.show();
        } else if (id == R.id.rl_mycard) {
            clickCardListLogic();
        }
}

    @Override
    public void refreshCardIcon(List<AuthenticationCardBean.EcardIconsInfoListBean> list) {
        // Replaces the adapter's whole list and redraws every item.
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 获取用户最新认证信息
     */
    private void getNewUserApproveInfo() {
        // A non-null reply is saved to the cache, and name, number and the card query are reloaded
        // from it. Null replies, network errors and server errors are ignored, so the screen keeps
        // showing cached data.
        Api.getCSTAuthService().newQueryUserAuditInfo(new TNPGetAuditInfoInput())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<TNPUserNewAuditInfo>() {
                    @Override
                    protected void onSuccess(TNPUserNewAuditInfo result) {
                        if (result != null) {
                            RealNameAuthUtil.getInstance().saveRealNameInfo(result);
                            getAuthInfo();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onNetworkError(NetError netError) {

                    }

                    @Override
                    protected void onServerError(String code, int error) {

                    }
                });
    }

    /**
     * 刷新用户认证状态
     */
    private void getNewUserApproveStatus() {
        // Observed on the main thread because this callback redraws the status rows after writing
        // the cache. The five status fields are copied from the info reply.
        Api.getCSTAuthService().newQueryUserAuditInfo(new TNPGetAuditInfoInput())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<TNPUserNewAuditInfo>() {
                    @Override
                    protected void onSuccess(TNPUserNewAuditInfo result) {
                        if (result != null) {
                            RealNameAuthUtil.getInstance().saveRealNameInfo(result);
                            // The status has to be saved before getAuthStatus runs, because that
                            // method reads the cache rather than this reply.
                            TNPUserNewAuditStatus status = new TNPUserNewAuditStatus();
                            status.setBindStatus(result.getBindStatus());
                            status.setCertBankCardStatus(result.getCertBankCardStatus());
                            status.setCertFaceStatus(result.getCertFaceStatus());
                            status.setCertIdentyStatus(result.getCertIdentyStatus());
                            status.setCertLevel(result.getCertLevel());
                            RealNameAuthUtil.getInstance().saveRealNameStatus(status);
                            getAuthStatus();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onNetworkError(NetError netError) {

                    }

                    @Override
                    protected void onServerError(String code, int error) {

                    }
                });
    }
}
