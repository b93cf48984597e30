/*
 * Shows a ride QR code screen with three modes (bus, subway and mibiao buttons) and switches
 * between a code view, a low-balance or unfinished-journey view and a network or account error
 * view. A presenter does the generation and calls back into this activity through the contract's
 * view methods, and showQrcode picks the layout from whatever curStatus was last set through
 * setCurStatus. A Timer obtained from the presenter drives the handler, which regenerates the code
 * for the active mode. Account and token data are read from and written to
 * JTCXSharedPreferencesUtil, and a broadcast receiver is registered from onStart to onStop.
 */
package com.syvero.transportation.qrcodescan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toongine.adapter.ToonResultManager;
import com.syvero.toongine.common.utils.RouterCachePool;
import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetPlatformSignOutput;
import com.syvero.transportation.bean.MuGetQureyRiskRegulateOutput;
import com.syvero.transportation.common.base.BaseTitleActivity;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.config.MuWalletConfig;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.qrcodescan.contract.QrCodeScannerContract;
import com.syvero.transportation.qrcodescan.presenter.QrCodeScannerPresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.utils.NetWorkUtils;
import com.syvero.transportation.receiver.TradeResultBroadcast;
import com.syvero.transportation.utils.OtherLinkUtils;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.transportation.view.MuWalletTradeHistoryActivity;
import com.solbeto.router.AndroidRouter;
import com.cytavio.sdk.ApiV1;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import network.Api;

/**
 * Acts as both the presenter's view contract and the click listener for every button; onClick
 * dispatches on the view id.
 */
public class QrCodeScannerActivity extends BaseTitleActivity implements QrCodeScannerContract.View, View.OnClickListener {

    /**
     * Timer returned by presenter.refreshQrcode(handler) in onCreateContentView; closeTimer
     * cancels it and sets it to null, so null here means it was already closed.
     */
    private Timer timer;
    /**
     * Starts at DEFAULT_STATUS, which has the same value 3 as BUS_STATUS, so a fresh screen falls
     * into the bus case of showQrcode; written through synchronized setCurStatus.
     */
    public int curStatus = DEFAULT_STATUS;//当前是什么状态
    /**
     * One of the *_BTN_CLICK values 1 to 3; the handler, refreshQrcode, onResume, onClick and
     * settingRecord all branch on it.
     */
    public int curBtnClick = BUS_BTN_CLICK;//当前用的哪个按钮
    private Button balance_and_unfinished_journey_ref_qrcode_btn;
    private String outTime;
    private String uniqueId;
    private String toonNo;


    //无网络和账户异常显示布局
    private TextView no_network_and_account_error_text, identification_code_text;

    private TextView bus_btn, subway_btn, mibiao_btn;//三个切换按钮
    private TextView balance_risk_regulate_text;

    private String userAuthToken;
    private String createTokenTime;
    private String cacheTimeLength;
    private String avaBalance;
    private int state;

    private QrCodeScannerContract.Presenter presenter;
    /**
     * Status codes are not in display order: 0 account, 1 balance, 2 network, 3 bus, 4 and 5
     * subway entry and exit, 6 unfinished journey, 7 mibiao; 7 has no case in showQrcode.
     */
    public static final int NETWORK_STATUS_ERROR = 2;//无网络
    public static final int ACCOUNT_STATUS_ERROR = 0;//账户异常
    public static final int BALANCE_STATUS_ERROR = 1;//余额不足
    public static final int UNFINISHED_JOURNEY_STATUS_ERROR = 6;//未完成行程
    public static final int SUBWAY_IN_STATUS = 4;//地铁一码通进站
    public static final int SUBWAY_OUT_STATUS = 5;//地铁一码通出站
    public static final int DEFAULT_STATUS = 3;
    public static final int BUS_STATUS = 3;
    public static final int MIBIAO_STATUS = 7;

    /**
     * Mode codes are a separate range from status codes, so BUS_BTN_CLICK (1) and
     * BALANCE_STATUS_ERROR (1) are not interchangeable.
     */
    public static final int BUS_BTN_CLICK = 1;
    public static final int SUBWAY_BTN_CLICK = 2;
    public static final int MIBIAO_BTN_CLICK = 3;

    private TradeResultBroadcast syncReceiver;

    /**
     * Lets the anonymous listeners and the handler reach the activity, where this would refer to
     * the inner object.
     */
    private Activity activity = this;
    private Button alarm_btn_one;
    /**
     * Set by the presenter through setForbidden, cleared by onResume before it regenerates, and
     * read only by showForbiddenToast.
     */
    private boolean isForbidden;
    private ImageView no_network_and_account_error_img, back_btn;
    private LinearLayout qrcode_layout, balance_and_unfinished_journey_layout, no_network_and_account_error_layout;//二维码，余额未完成行程，无网络和账户异常布局
    private ImageView balance_and_unfinished_journey_img;
    private RelativeLayout wallet_btn, record_btn;
    private LinearLayout qrcode_refresh_layout, no_network_and_account_error_refresh_layout;
    private TextView wallet_text, balance_and_unfinished_journey_text, record_text;
    private ImageView qrcode_img;
    /**
     * True after a bus or mibiao button tap; while set, showForbiddenToast stays silent, and
     * refresh taps and onStop reset it.
     */
    private boolean isBtnClick;
    public static final String SCHEME = "toon";
    public static final String MAIN_ROUTER_HOST = "mainProvider";
    /**
     * Built with the looper of the thread constructing the activity, so handleMessage runs there
     * and can touch views; only messages with what == 1 are acted on, and super still sees every
     * message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {//判断标志位
                // Bus and mibiao both regenerate through generateBusOperation; subway regenerates
                // only in entry, exit or unfinished-journey status and only with a network,
                // otherwise the tick does nothing and the timer keeps running.
                if (curBtnClick == BUS_BTN_CLICK || curBtnClick == MIBIAO_BTN_CLICK) {
                    //生成公交二维码
                    presenter.generateBusOperation();
                } else if (curBtnClick == SUBWAY_BTN_CLICK) {
                    //判断状态生成地铁二维码
                    if (curStatus == SUBWAY_IN_STATUS || curStatus == SUBWAY_OUT_STATUS || curStatus == UNFINISHED_JOURNEY_STATUS_ERROR) {
                        //网络错误不刷新
                        if (!NetWorkUtils.isNetworkAvailable(activity)) {
                            return;
                        }
                        presenter.generateSubwayQRCode();
                    }
                } else {
                    // Any other mode value stops the timer for good, since closeTimer nulls it and
                    // nothing in this class creates another.
                    closeTimer();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        // initSM2 runs its work on a new thread, concurrently with the rest of setup; the base
        // header root is hidden and no Header is returned.
        initSM2(this);
        rootView.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        // mDivideLine is inherited from the base activity and is hidden on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
        }
        View view = View.inflate(this, R.layout.qrcode_scanner_activity, null);
        //返回按钮
        back_btn = view.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(this);
        qrcode_layout = view.findViewById(R.id.qrcode_layout);
        identification_code_text = view.findViewById(R.id.identification_code_text);
        qrcode_img = view.findViewById(R.id.qrcode_img);
        //二维码刷新按钮
        qrcode_refresh_layout = view.findViewById(R.id.qrcode_refresh_layout);
        qrcode_refresh_layout.setOnClickListener(this);

        //点击刷新
        no_network_and_account_error_refresh_layout = view.findViewById(R.id.no_network_and_account_error_refresh_layout);
        no_network_and_account_error_refresh_layout.setOnClickListener(this);

        balance_and_unfinished_journey_layout = view.findViewById(R.id.balance_and_unfinished_journey_layout);
        balance_and_unfinished_journey_img = view.findViewById(R.id.balance_and_unfinished_journey_img);
        balance_and_unfinished_journey_text = view.findViewById(R.id.balance_and_unfinished_journey_text);
        balance_and_unfinished_journey_ref_qrcode_btn = view.findViewById(R.id.balance_and_unfinished_journey_ref_qrcode_btn);
        balance_and_unfinished_journey_ref_qrcode_btn.setOnClickListener(this);

        balance_risk_regulate_text = view.findViewById(R.id.balance_risk_regulate_text);

        no_network_and_account_error_layout = view.findViewById(R.id.no_network_and_account_error_layout);
        alarm_btn_one = view.findViewById(R.id.alarm_btn_one);
        no_network_and_account_error_img = view.findViewById(R.id.no_network_and_account_error_img);
        no_network_and_account_error_text = view.findViewById(R.id.no_network_and_account_error_text);
        //切换公交、地铁一码通、米表按钮
        bus_btn = view.findViewById(R.id.bus_btn);
        subway_btn = view.findViewById(R.id.subway_btn);
        mibiao_btn = view.findViewById(R.id.mibiao_btn);
        //设置点击事件
        bus_btn.setOnClickListener(this);
        subway_btn.setOnClickListener(this);
        mibiao_btn.setOnClickListener(this);
        //"行程""刷卡记录"
        record_btn = view.findViewById(R.id.record_btn);
        wallet_btn = view.findViewById(R.id.wallet_btn);
        record_btn.setOnClickListener(this);
        wallet_btn.setOnClickListener(this);
        //文字描述
        wallet_text = view.findViewById(R.id.wallet_text);
        //行程文字初始化
        record_text = view.findViewById(R.id.record_text);


        //控制器
        presenter = new QrCodeScannerPresenter(this, this);

        // The presenter must exist before it receives the handler, because every tick calls
        // presenter methods; the returned Timer is kept so closeTimer can stop it.
        timer = presenter.refreshQrcode(handler);

        // 动态注册全局广播接收器
        syncReceiver = new TradeResultBroadcast(this);
        // The receiver gets state and curBtnClick as they are at this moment; later mode changes
        // reach it only through setCurClick, as in the subway click.
        syncReceiver.setState(state);
        syncReceiver.setCurClick(curBtnClick);
        // A brightness of 0.8 on a 0 to 1 scale, applied through this window's LayoutParams, so it
        // affects only this window.
        modifyScreenBrightness(0.8f);
        return view;
    }

    //屏幕亮度处理
    private void modifyScreenBrightness(float screenBrightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = screenBrightness;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        super.onPermissionDenied(permissions);
    }

    @Override
    public void setForbidden(boolean isForbidden) {
        this.isForbidden = isForbidden;
    }

    /**
     * 点击刷新按钮无网络或者账户异常时刷新二维码
     */
    @Override
    public void refreshQrcode() {
        if (curBtnClick == BUS_BTN_CLICK) {
            presenter.generateBusOperation();
        } else if (curBtnClick == SUBWAY_BTN_CLICK) {
            presenter.generateSubwayQRCode();
        } else if (curBtnClick == MIBIAO_BTN_CLICK) {
            presenter.generateBusOperation();
        } else {
            presenter.getOnlineAccountInfo();
        }
    }

    /**
     * Passes straight to the presenter so code holding the activity can request a subway code.
     */
    public void generateSubwayQRCode() {
        presenter.generateSubwayQRCode();
    }

    @Override
    public void showForbiddenToast() {
        // The toast shows only when the account is flagged forbidden and the last mode change was
        // not a bus or mibiao button tap.
        if (isForbidden) {
            if (!isBtnClick) {
                ToastUtil.showTextViewPrompt("您的市民卡账户出现异常");
            }
        }
    }

    /**
     * 2.4.设置账户异常和网络异常画面显示的内容
     *
     * @param drawabletId
     * @param textId
     * @param isVisible
     */
    private void settingNoNetworkAndAccountLayout(int drawabletId, int textId, boolean isVisible) {
        // The alarm button is made INVISIBLE rather than GONE, so it keeps its space and the
        // layout does not shift between the account and network cases.
        no_network_and_account_error_img.setImageResource(drawabletId);
        no_network_and_account_error_text.setText(textId);
        if (isVisible) {
            alarm_btn_one.setVisibility(View.VISIBLE);
        } else {
            alarm_btn_one.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 2.5.设置余额不足和未完成行程显示画面的内容
     *
     * @param drawabletId
     * @param textId
     * @param unfinishedJourneyRegistration
     */
    private void settingBalanceAndUnfinishedJourneyLayout(int drawabletId, int textId, int unfinishedJourneyRegistration) {
        // All three arguments are resource ids; onClick decides between top-up and registration
        // from curStatus, not from the button label set here.
        balance_and_unfinished_journey_img.setImageResource(drawabletId);
        balance_and_unfinished_journey_text.setText(textId);
        balance_and_unfinished_journey_ref_qrcode_btn.setText(unfinishedJourneyRegistration);
    }

    /**
     * 设置三个基础布局
     */
    private void settingLayout(int layout1, int layout2, int layout3) {
        // Arguments are View visibility constants for the code, balance or journey, and error
        // layouts; each call in showQrcode makes one VISIBLE and the other two GONE.
        qrcode_layout.setVisibility(layout1);
        balance_and_unfinished_journey_layout.setVisibility(layout2);
        no_network_and_account_error_layout.setVisibility(layout3);
    }

    /**
     * 设置显示项
     */
    private void settingQrcodeLayoutItem(int layout, int isVisible) {
        identification_code_text.setVisibility(isVisible);
    }

    /**
     * 4.1刷新账户余额显示
     */
    @Override
    public void settingBalance() {
        // Treats the cached avaBalance as hundredths and formats with two decimals: "1250" gives
        // 12.50 and "5" gives 0.05, shown after the currency sign; with no cached account the text
        // stays as it was.
        MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
        if (muGetAccountInfoOutput != null) {
            String accountBalance = muGetAccountInfoOutput.getAvaBalance();
            // Double.valueOf throws NumberFormatException for a non-numeric balance and
            // NullPointerException for a null one.
            double aDouble = Double.valueOf(accountBalance).doubleValue();
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            String blance = decimalFormat.format(aDouble / 100.0);
            wallet_text.setText("￥" + blance);
        }
    }

    @Override
    public void setOutTime(String time) {
        outTime = time;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In subway mode a code is regenerated only for entry, exit or unfinished-journey status.
        // In the other modes the cached white-list flag gates everything: without it the presenter
        // closes the screen through a dialog; with it the bus code is built offline when sign,
        // account and risk data are all cached, and fetched online otherwise.
        if (curBtnClick == SUBWAY_BTN_CLICK) {
            if (curStatus == SUBWAY_IN_STATUS || curStatus == SUBWAY_OUT_STATUS || curStatus == UNFINISHED_JOURNEY_STATUS_ERROR) {
                isForbidden = false;
                presenter.generateSubwayQRCode();
            }
        } else {
            //判断本地是否有账户信息
            MuGetPlatformSignOutput muGetPlatformSignOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetPlatformSignOutput();
            MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
            List<MuGetQureyRiskRegulateOutput> muGetQureyRiskRegulateOutputs = JTCXSharedPreferencesUtil.getInstance().getMuGetQureyRiskRegulateOutput();
            //必须有白名单这项
            boolean whitePerson = JTCXSharedPreferencesUtil.getInstance().getWhitePerson();
            if (!whitePerson) {
                //弹窗关闭
                Log.d("二维码界面获取离线白名单信息:", whitePerson + "");
                presenter.dialogColseActivity();
            } else {
                if (muGetPlatformSignOutput != null && muGetAccountInfoOutput != null && muGetQureyRiskRegulateOutputs != null) {
                    Log.d("二维码界面获取:", "离线生成公交二维码信息");
                    presenter.generateBusOperation();
                } else {
                    Log.d("二维码界面获取:", "在线生成公交二维码信息");
                    // Clearing isForbidden before the online fetch keeps an earlier flag from
                    // triggering the forbidden toast until setForbidden(true) is called again.
                    isForbidden = false;
                    if (whitePerson) {
                        presenter.getOnlineAccountInfo();
                    } else {
                        //弹窗并且关闭界面
                        presenter.dialogColseActivity();
                    }
                }
            }
            // Runs on every non-subway resume, whichever generation path was taken.
            presenter.refreshBalance();
        }
    }

    /**
     * 2.1,服务端传入数据参数接收
     */
    @Override
    public void initDataFromFront() {
        // Copies launch extras into fields; state becomes -1 when its extra is absent.
        Intent intent = getIntent();
        toonNo = intent.getStringExtra("toonNo");
        uniqueId = intent.getStringExtra("uniqueId");
        userAuthToken = intent.getStringExtra("userAuthToken");
        createTokenTime = intent.getStringExtra("createTokenTime");
        cacheTimeLength = intent.getStringExtra("cacheTimeLength");
        state = intent.getIntExtra("state", -1);

        // Only when token, unique id and number are all non-empty are they persisted, along with a
        // new account object built from the extras that replaces any cached one.
        if (!TextUtils.isEmpty(userAuthToken) && !TextUtils.isEmpty(uniqueId) && !TextUtils.isEmpty(toonNo)) {
            //存本地
            JTCXSharedPreferencesUtil.getInstance().putUserAuthTokenCreateTime(Long.valueOf(createTokenTime));
            JTCXSharedPreferencesUtil.getInstance().putCacheTimeLength(Long.valueOf(cacheTimeLength));
            JTCXSharedPreferencesUtil.getInstance().putUserAuthToken(userAuthToken);
            JTCXSharedPreferencesUtil.getInstance().putUniqueId(uniqueId);
            //存用户信息（identification）
            MuGetAccountInfoOutput muGetAccountInfoOutput = new MuGetAccountInfoOutput();
            muGetAccountInfoOutput.setAccountNo(intent.getStringExtra("accountNo"));
            muGetAccountInfoOutput.setAccountStatus(intent.getStringExtra("accountStatus"));
            muGetAccountInfoOutput.setAccountType(intent.getStringExtra("accountType"));
            muGetAccountInfoOutput.setAvaBalance(intent.getStringExtra("avaBalance"));
            muGetAccountInfoOutput.setMobile(intent.getStringExtra("mobile"));
            muGetAccountInfoOutput.setUserId(intent.getStringExtra("userId"));
            muGetAccountInfoOutput.setVersion(intent.getStringExtra("version"));
            muGetAccountInfoOutput.setUserIdNo(intent.getStringExtra("userIdNo"));
            JTCXSharedPreferencesUtil.getInstance().setMuGetAccountInfoOutput(muGetAccountInfoOutput);
        }
    }

    /**
     * 二维码界面状态的标志位
     */
    @Override
    public synchronized void showQrcode(Drawable qrcodeBitmap) {
        // Synchronized with setCurStatus, so that setter cannot change curStatus while this switch
        // picks a layout; the drawable is used only in the bus and subway entry and exit cases,
        // and MIBIAO_STATUS and unknown values fall to default and change nothing.
        switch (curStatus) {
            case ACCOUNT_STATUS_ERROR:
                settingLayout(View.GONE, View.GONE, View.VISIBLE);
                settingNoNetworkAndAccountLayout(R.drawable.qrcode_abnormal_account, R.string.accountError, true);
                alarm_btn_one.setText("拨打客服电话：12345");
                //点击跳转打开电话
                alarm_btn_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherLinkUtils.openCall(activity, "12345");
                    }
                });
                break;
            case BALANCE_STATUS_ERROR:
                settingLayout(View.GONE, View.VISIBLE, View.GONE);
                settingBalanceAndUnfinishedJourneyLayout(R.drawable.qrcode_lack_of_balance, R.string.lack_of_balance_error, R.string.qrcode_top_up);
                break;
            case NETWORK_STATUS_ERROR:
                settingLayout(View.GONE, View.GONE, View.VISIBLE);
                settingNoNetworkAndAccountLayout(R.drawable.qrcode_no_network, R.string.networkError, false);
                break;
            // Also reached for DEFAULT_STATUS, which has the same value.
            case BUS_STATUS:
                //公交二维码
                settingLayout(View.VISIBLE, View.GONE, View.GONE);
                settingQrcodeLayoutItem(4, View.VISIBLE);
                MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
                // With no cached account or an empty id number the label keeps its previous text;
                // only its colour is reset below.
                if (muGetAccountInfoOutput != null) {
                    String strUserIdNo = muGetAccountInfoOutput.getUserIdNo();
                    if (!TextUtils.isEmpty(muGetAccountInfoOutput.getUserIdNo())) {
                        String identificationCode = "标识码:" + strUserIdNo;
                        identification_code_text.setText(identificationCode);
                    }
                }
                //改变标识码颜色为灰色
                identification_code_text.setTextColor(getResources().getColor(R.color.color_8E8E93));
                qrcode_img.setImageDrawable(qrcodeBitmap);
                break;
            case SUBWAY_IN_STATUS:
                //地铁进站
                if (curBtnClick == SUBWAY_BTN_CLICK) {
                    settingLayout(View.VISIBLE, View.GONE, View.GONE);
                    settingQrcodeLayoutItem(4, View.VISIBLE);
                    identification_code_text.setText("此码用于进站，请勿泄漏");
                    identification_code_text.setTextColor(getResources().getColor(R.color.color_DF3031));
                    qrcode_img.setImageDrawable(qrcodeBitmap);
                }
                break;
            case SUBWAY_OUT_STATUS:
                //地铁一码通出站
                if (curBtnClick == SUBWAY_BTN_CLICK) {
                    settingLayout(View.VISIBLE, View.GONE, View.GONE);
                    settingQrcodeLayoutItem(4, View.VISIBLE);
                    identification_code_text.setText("此码用于出站，请勿泄漏");
                    identification_code_text.setTextColor(getResources().getColor(R.color.color_DF3031));
                    qrcode_img.setImageDrawable(qrcodeBitmap);
                }
                break;
            case UNFINISHED_JOURNEY_STATUS_ERROR:
                //有未完成的行程
                settingLayout(View.GONE, View.VISIBLE, View.GONE);
                settingBalanceAndUnfinishedJourneyLayout(R.drawable.qrcode_unfinished_journey, R.string.unfinished_journey_error, R.string.unfinished_registration);
                break;
            default:
                break;
        }

    }


    @Override
    public synchronized void setCurStatus(int status) {
        curStatus = status;
    }

    @Override
    public void setCurBtnClick(int click) {
        curBtnClick = click;
    }

    @Override
    public void setBtnClick(boolean btnClick) {
        isBtnClick = btnClick;
    }

    private void closeTimer() {
        // cancel stops further ticks and purge removes cancelled tasks from the queue; nulling the
        // field makes repeated calls from back_btn and onDestroy no-ops.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregistration in onStop, so the receiver gets broadcasts only while the
        // screen is started.
        registerSyncReceiver();
    }

    private void registerSyncReceiver() {
        // Guarded because onDestroy sets syncReceiver to null.
        if (syncReceiver != null) {
            IntentFilter filter = new IntentFilter();
            Log.d("jtcx", "registering receiver with action:" + MuWalletConfig.SYNC_CENTER_ACTION);
            filter.addAction(MuWalletConfig.SYNC_CENTER_ACTION);
            this.registerReceiver(syncReceiver, filter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterSyncReceiver();
        // Resetting isBtnClick lets the forbidden toast show again after the user returns.
        isBtnClick = false;
    }

    private void unregisterSyncReceiver() {
        if (syncReceiver != null) {
            // Relies on onStart having registered the same receiver; the start and stop pairing
            // keeps the two calls balanced.
            this.unregisterReceiver(syncReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onStop has already unregistered the receiver, so dropping the reference is enough;
        // closing the timer stops any further ticks after destruction.
        if (syncReceiver != null) {
            syncReceiver = null;
        }
        closeTimer();
    }

    /**
     * 跳转到Toon壳MainActivity
     *
     * @param activity
     */
    public static void openMainActivity(Activity activity) {
        // Static, so it works from the activity passed in; the router call receives that activity
        // and an index of 2 in its parameter map.
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("index", 2);
        AndroidRouter.open("toon", "MainFunctionProvider", "/openMainActivity", map).call();
    }

    /**
     * 返回按钮
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the router to the main screen instead of passing to super,
        // and finishes this screen, so onDestroy closes the timer.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                returnOperation();
                finish();
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void returnOperation() {
        // Part of the view contract; both the back key and back_btn call it before finish().
        openMainActivity(activity);
    }

    /**
     * 设置取消结果
     */
    private void finishAndFeedback() {
        // Sets RESULT_CANCELED with a "result" extra of "cancel" but does not finish; the caller
        // still has to call finish().
        Intent it = new Intent();
        it.putExtra("result", "cancel");
        this.setResult(Activity.RESULT_CANCELED, it);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result with the fixed request code 2000 instead of the received
        // requestCode, tagged with the router's current flag id.
        ToonResultManager.onActivityResult(activity, 2000, resultCode, RouterCachePool.getFlagId(), data);
    }

    /**
     * Static, so the 500 ms window is shared by all instances of this screen and survives
     * recreation.
     */
    private static long mLastClickTime;

    /**
     * Only accepted taps update the timestamp. Taps at 1000, 1300 and 1600 ms: 1300 is 300 ms
     * after 1000 and rejected, 1600 is 600 ms after 1000 and accepted; a zero or negative gap
     * counts as accepted.
     */
    private boolean isFastDouble() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    /**
     * 注册所有按钮点击事件
     *
     * @param v
     */

    @Override
    public void onClick(View v) {
        //是否实名判断和实名Token
        String userAuthToken = JTCXSharedPreferencesUtil.getInstance().getUserAuthToken();
        // Token values are read from shared preferences on every click rather than from the
        // fields, and these locals shadow the fields of the same names; only the three mode
        // buttons pass through isFastDouble.
        long userAuthTokenCreateTime = JTCXSharedPreferencesUtil.getInstance().getUserAuthTokenCreateTime();
        long cacheTimeLength = JTCXSharedPreferencesUtil.getInstance().getCacheTimeLength();
        String toonNo = JTCXSharedPreferencesUtil.getInstance().getToonNo();
        int id = v.getId();
        if (id == R.id.bus_btn) {
            //公交
            if (!isFastDouble()) {
                curBtnClick = BUS_BTN_CLICK;
                isBtnClick = true;
                Log.d("公交点击", "当前状态" + curStatus);
                settingRecordTextLayout(R.id.bus_btn);
                settingBtnLayout(true, false, false);
                presenter.generateBusOperation();
            }
        } else if (id == R.id.subway_btn) {
            //地铁一码通
            if (!isFastDouble()) {
                // Unlike the bus and mibiao branches, this one does not set curBtnClick, the
                // button backgrounds or the record text itself.
                syncReceiver.setCurClick(curBtnClick);
                presenter.generateSubwayQRCode();
            }
        } else if (id == R.id.mibiao_btn) {
            //米表
            if (!isFastDouble()) {
                curBtnClick = MIBIAO_BTN_CLICK;
                isBtnClick = true;
                settingRecordTextLayout(R.id.mibiao_btn);
                settingBtnLayout(false, false, true);
                // Status becomes MIBIAO_STATUS before generation; showQrcode has no case for it,
                // so the layout stays until another status is set.
                setCurStatus(MIBIAO_STATUS);
                presenter.generateBusOperation();
            }
        } else if (id == R.id.record_btn) {
            //点击"刷卡记录"
            settingRecord();
        } else if (id == R.id.qrcode_refresh_layout) {
            isBtnClick = false;
            refreshQrcode();
        } else if (id == R.id.no_network_and_account_error_refresh_layout) {
            //点击刷新
            isBtnClick = false;
            refreshQrcode();
        } else if (id == R.id.wallet_btn) {
            /*地址*/
            String url = Api.WALLET_DOMAIN + "/buscard/content.html?userAuthToken=" + userAuthToken + "&createTokenTime=" + userAuthTokenCreateTime + "&cacheTimeLength=" + cacheTimeLength + "&toonNo=" + toonNo +"&personToken="+JTCXSharedPreferencesUtil.getInstance().getPersonToken();

            Map<String, Object> map = new HashMap<>();
            map.put("activity", activity);
            map.put("appUrl", url);
            AndroidRouter.open("toon", "tnwebappui", "/openapp", map).call();
        } else if (id == R.id.balance_and_unfinished_journey_ref_qrcode_btn) {
            // The same button serves both layouts: in low-balance status it opens recharge, in any
            // other status it opens the subway page, whose path segments carry the same token
            // values as the wallet link.
            if (curStatus == BALANCE_STATUS_ERROR) {//余额不足去充值
                OpenMuWalletAssisent.openRechargeActivity(activity);
            } else {//其它去登记
                if (curBtnClick == BUS_BTN_CLICK || curBtnClick == MIBIAO_BTN_CLICK) {
                    String subwayUrl = Api.WALLET_DOMAIN + "/subway/#/" + userAuthToken + "/" + userAuthTokenCreateTime + "/" + cacheTimeLength + "/" + toonNo +"?personToken="+JTCXSharedPreferencesUtil.getInstance().getPersonToken();
                    Map<String, Object> br_map = new HashMap<>();
                    br_map.put("activity", activity);
                    br_map.put("appUrl", subwayUrl);
                    AndroidRouter.open("toon", "tnwebappui", "/openapp", br_map).call();
                } else {
                    String subwayUrl = Api.WALLET_DOMAIN + "/subway/#/" + userAuthToken + "/" + userAuthTokenCreateTime + "/" + cacheTimeLength + "/" + toonNo +"?personToken="+JTCXSharedPreferencesUtil.getInstance().getPersonToken();
                    Map<String, Object> br_map = new HashMap<>();
                    br_map.put("activity", activity);
                    br_map.put("appUrl", subwayUrl);
                    AndroidRouter.open("toon", "tnwebappui", "/openapp", br_map).call();
                }
            }
        } else if (id == R.id.back_btn) {
            // The refresh timer is stopped before leaving, so no more regeneration ticks run in
            // the background; the screen is finished, as with the back key.
            closeTimer();
            returnOperation();
            finish();
        }
    }

    /**
     * 5.1改变"我的行程"的文本内容
     *
     * @param resId
     */
    @Override
    public void settingRecordTextLayout(int resId) {
        // resId is a button view id, not a string resource; any other id leaves the text
        // unchanged.
        if (resId == R.id.subway_btn) {
            record_text.setText("我的行程");
        } else if (resId == R.id.mibiao_btn) {
            record_text.setText("缴费信息");
        } else if (resId == R.id.bus_btn) {
            record_text.setText("乘车记录");
        }
    }

    /**
     * 5.2.改变3个切换按钮的背景
     */
    @Override
    public void settingBtnLayout(boolean isChecked1, boolean isChecked2, boolean isChecked3) {
        // Flagged buttons get the selected icon and red text; the rest get the normal icon and
        // grey text.
        settingImg(bus_btn, isChecked1, R.drawable.qrcode_bus_sel, R.drawable.qrcode_bus_normal);
        settingImg(subway_btn, isChecked2, R.drawable.qrcode_subway_sel, R.drawable.qrcode_subway_normal);
        settingImg(mibiao_btn, isChecked3, R.drawable.qrcode_mibiao_sel, R.drawable.qrcode_mibiao_normal);
    }


    /**
     * 5.3改变刷卡余额提示的编辑
     */
    @Override
    public void settingBalanceTextLayout(boolean isVisible, int resId) {
        if (isVisible) {
            balance_risk_regulate_text.setVisibility(View.VISIBLE);
            // resId is passed as a format argument into R.string.balance_risk_regulate_text rather
            // than looked up; INVISIBLE below keeps the text's space when hidden.
            String starText = getResources().getString(R.string.balance_risk_regulate_text, resId);
            balance_risk_regulate_text.setText(starText);

        } else {
            balance_risk_regulate_text.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 5.4改变3个切换按钮的状态
     */
    private void settingImg(TextView textView, boolean isChecked, int drawabletId1, int drawabletId2) {
        // setCompoundDrawables draws with bounds already on the drawable, so they are set to its
        // intrinsic size first; the icon goes in the top slot above the label.
        if (isChecked) {
            Drawable drawable = getResources().getDrawable(drawabletId1);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null, drawable, null, null);
            textView.setTextColor(getResources().getColor(R.color.color_DF3031));
        } else {
            Drawable drawable = getResources().getDrawable(drawabletId2);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null, drawable, null, null);
            textView.setTextColor(getResources().getColor(R.color.color_929292));
        }
    }

    /**
     * 5.5当点击不同的按钮时获取刷卡记录的方式
     */
    private void settingRecord() {
        // Bus and mibiao open the trade history screen with tradeType "1" and "4"; subway opens
        // the subway page through the router instead and leaves the prepared intent unused, and
        // other mode values do nothing.
        Intent configIntent = new Intent(this, MuWalletTradeHistoryActivity.class);
        configIntent.putExtra("toonNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());
        configIntent.putExtra("userAuthToken", JTCXSharedPreferencesUtil.getInstance().getUserAuthToken());
        switch (curBtnClick) {
            case BUS_BTN_CLICK:
                configIntent.putExtra("tradeType", "1");
                startActivity(configIntent);
                break;
            case SUBWAY_BTN_CLICK:
                String userAuthToken = JTCXSharedPreferencesUtil.getInstance().getUserAuthToken();
                long userAuthTokenCreateTime = JTCXSharedPreferencesUtil.getInstance().getUserAuthTokenCreateTime();
                long cacheTimeLength = JTCXSharedPreferencesUtil.getInstance().getCacheTimeLength();
                String toonNo = JTCXSharedPreferencesUtil.getInstance().getToonNo();

                String url= Api.WALLET_DOMAIN + "/subway/#/"+userAuthToken+"/"+userAuthTokenCreateTime+"/"+cacheTimeLength+"/"+toonNo +"?personToken="+JTCXSharedPreferencesUtil.getInstance().getPersonToken();

                Map<String, Object> map = new HashMap<>();
                map.put("activity", activity);
                map.put("appUrl", url);
                AndroidRouter.open("toon", "tnwebappui", "/openapp", map).call();
                break;
            case MIBIAO_BTN_CLICK:
                configIntent.putExtra("tradeType", "4");
                startActivity(configIntent);
                break;
            default:
                break;
        }

    }

    /**
     * 初始化SM2加密方式
     *
     * @param context
     */
    private void initSM2(final Context context) {
        // The application context is passed, so the background thread holds no activity reference;
        // the thread is not joined, so the environment may not be ready when onCreateHeader
        // returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiV1.initEnv(context.getApplicationContext(), "com.example.demo");
            }
        }).start();

    }

}
