/*
 * Drives a transit QR-code screen: it builds a signed bus code on the device from cached data,
 * fetches a subway code from the server, and reports each outcome to the view as a status number
 * plus a drawable, or null when no code can be shown. On the bus path, generateBusOperation either
 * uses the cached certificate or calls getOnlinePlatformSign, and that call's success and fallback
 * paths end in generateBusQRCode; a risk-rule list with too few entries sends generateBusQRCode to
 * getRiskControl, which stores the list and then calls getOnlinePlatformSign. The risk rules,
 * account info, certificate, public key and time offset are all shared through the
 * JTCXSharedPreferencesUtil singleton. Network calls run on the io scheduler, deliver on the main
 * thread, and are kept in mSubscriptions until onDestroyPresenter cancels them and clears the
 * view.
 */
package com.syvero.transportation.qrcodescan.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.toongine.nativeapi.common.qrcode.QRCodeUtil;
import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuCheckInnerWhiteInput;
import com.syvero.transportation.bean.MuCheckInnerWhiteOutput;
import com.syvero.transportation.bean.MuCreateSubwayQrCodeOutput;
import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetOAuthParamInput;
import com.syvero.transportation.bean.MuGetOAuthParamOutput;
import com.syvero.transportation.bean.MuGetPlatformSignIutput;
import com.syvero.transportation.bean.MuGetPlatformSignOutput;
import com.syvero.transportation.bean.MuGetQureyRiskRegulateOutput;
import com.syvero.transportation.bean.MuOpenAccountOutput;
import com.syvero.transportation.model.MunicipalWalletModel;
import com.syvero.transportation.qrcodescan.bean.BsQrCode;
import com.syvero.transportation.qrcodescan.contract.QrCodeScannerContract;
import com.syvero.transportation.qrcodescan.utils.ByteUtils;
import com.syvero.transportation.qrcodescan.utils.CheckNetUtil;
import com.syvero.transportation.qrcodescan.utils.CodeUtils;
import com.syvero.transportation.qrcodescan.utils.FormatUtils;
import com.syvero.transportation.qrcodescan.utils.GenerateSign;
import com.syvero.transportation.qrcodescan.utils.IDUtils;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.utils.MD5Encrypt;
import com.syvero.transportation.qrcodescan.utils.NetWorkUtils;
import com.syvero.transportation.qrcodescan.utils.PlatformSignUtils;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.cytavio.sdk.ApiV1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QrCodeScannerPresenter implements QrCodeScannerContract.Presenter {
    /**
     * Collects the subscriptions so onDestroyPresenter can cancel them in one call; it is set to
     * null afterwards, so no network method may run after destroy.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Cleared by onDestroyPresenter, so a callback that arrives after destroy finds it null.
     */
    private QrCodeScannerContract.View view;
    private Activity activity;
    /**
     * Subtracted from the creation time in getEncodeQRCode, so each bus code is stamped this many
     * seconds earlier than the adjusted current time.
     */
    private static final int MACHINES_TOOL_TIMEOFFSET = 5;//离线单位为秒
    private Context context;
    /**
     * One timer is shared by every refreshQrcode call and returned to the caller, which can then
     * cancel the scheduled refreshes.
     */
    private Timer timer = new Timer();
    /**
     * Static, so the two-second window in isFastDouble is shared by all presenter instances,
     * including one created when the screen is rebuilt.
     */
    private static long mLastClickTime; //定义上一次点击的时间

    public QrCodeScannerPresenter(QrCodeScannerContract.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Decides the bus screen state from cached data. With fewer than four risk rules it fetches
     * them when online, or shows status 2 with no code when offline. Otherwise, if the account is
     * normal or unknown and the balance passes the limit check, it shows a locally built code with
     * status 3; a low balance gives status 1 and a different account status gives status 0 with
     * the forbidden state.
     */
    @Override
    public void generateBusQRCode() {
        // The risk rules are read by position: index 2 is the consumption limit, index 3 the
        // refresh interval, index 5 the offline consumption limit and index 6 the rule used when
        // the server reports error 214004.
        List<MuGetQureyRiskRegulateOutput> arrayList = JTCXSharedPreferencesUtil.getInstance().getMuGetQureyRiskRegulateOutput();
        // Index 3 is read later in getEncodeQRCode and refreshQrcode, so at least four entries are
        // needed before a code is built locally.
        if (arrayList == null || arrayList.size() <= 3) {
            if (NetWorkUtils.isNetworkAvailable(activity.getApplicationContext())) {
                getRiskControl();
            } else {
                if (view != null) {
                    view.setCurStatus(2);
                    view.showQrcode(null);
                }
                return;
            }
        } else {
            //判断里面是否有账户状态字段
            MuGetAccountInfoOutput infoInput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
            MuGetQureyRiskRegulateOutput risk = arrayList.get(2);//消费金额上限
            int avableValue;
            if (infoInput != null && infoInput.getAvaBalance() != null) {
                // The balance is stored as a string, and a non-numeric value throws
                // NumberFormatException here. It is compared directly with the rule values, so
                // both use the same unit.
                avableValue = Integer.valueOf(infoInput.getAvaBalance());
            } else {
                avableValue = 0;
            }
            // Runs before the limit check so that the olMaxConsume value read by getEncodeQRCode
            // already reflects the current balance.
            updateOffLineMaxConsume(arrayList, avableValue);//更新离线消费金额上限值
            // When account info is missing, the account is handled the same way as status "00".
            if (infoInput == null || ("00".equals(infoInput.getAccountStatus()))) {
                //说明要么是离线,要么账户正常
                //判断当前risk的inuse的状态并且判断可用余额与限额的大小
                if (avableValue <= 0 || (infoInput != null && arrayList.get(2).getInuse() == 1 && Integer.valueOf(risk.getUnitValue()) > avableValue)
                        || arrayList.get(2).getInuse() == 0 && avableValue <= 0) {
                    if (view != null) {
                        view.setCurStatus(1);
                        settingBalanceTextLayout(arrayList.get(2));
                        view.showQrcode(null);
                    }
                } else {
                    // getEncodeQRCode returns null when any prerequisite is missing, and that null
                    // is then passed on as the code content.
                    showQrcode(getEncodeQRCode(), 3);
                }
            } else {
                // Any account status other than "00" is shown as status 0, with the forbidden flag
                // set and a toast.
                if (view != null) {
                    view.setCurStatus(0);
                    view.setForbidden(true);
                    view.showQrcode(null);
                    view.showForbiddenToast();
                }
            }
        }
    }

    /**
     * 风控激活且限额大于0时显示限额（元），否则不显示
     */
    private void settingBalanceTextLayout(MuGetQureyRiskRegulateOutput riskRegu) {
        // The rule value is divided by 100 for display, and integer division drops any remainder.
        // Example: a unitValue of "2050" is shown as 20; an inactive rule or a value of 0 hides
        // the text.
        if (riskRegu.getInuse() == 1 && Integer.valueOf(riskRegu.getUnitValue()) > 0) {
            view.settingBalanceTextLayout(true, Integer.valueOf(riskRegu.getUnitValue()) / 100);
        } else {
            view.settingBalanceTextLayout(false, 0);
        }
    }

    //显示二维码图片
    private synchronized void showQrcode(String s, int offLine) {
        view.setCurStatus(offLine);
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_fu);
        long runTime = System.currentTimeMillis();
        // Renders s into a 200 by 200 bitmap with margin 0 and the logo in the middle; the call is
        // timed only for the log line below.
        BitmapDrawable drawable = new BitmapDrawable(null, QRCodeUtil.getQrcodeBitmap(s, 200, 200, 0, icon));
        Log.d("jtcx", "runTime is : " + (System.currentTimeMillis() - runTime));
        view.showQrcode(drawable);
    }

    private int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncation so the result is rounded: 10 dp at density 2.75 gives 27.5 +
        // 0.5, which truncates to 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 获取地铁二维码
     */
    @Override
    public void generateSubwayQRCode() {
        // A call within two seconds of the last accepted one is dropped without a request.
        // Otherwise, when online, the server is asked for a subway code; its signature is checked,
        // and the code is shown with status 4, or status 5 when the server also returns an out
        // time.
        if (isFastDouble()) {
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showTextViewPrompt("网络连接出现问题，请检查您的网络设置");
            return;
        }
        MunicipalWalletModel muzwalletModel = new MunicipalWalletModel();
        Map<String, String> map = new HashMap<>();
        // The request carries the card number and user auth token from preferences; a 200011 error
        // clears that token through toRedirecturl.
        map.put("vcardNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());
        map.put("userAuthToken", JTCXSharedPreferencesUtil.getInstance().getUserAuthToken());
        Subscription subscription = muzwalletModel.getSubwayQrCode(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuCreateSubwayQrCodeOutput>() {
                    @Override
                    protected void onSuccess(MuCreateSubwayQrCodeOutput muCreateSubwayQrCodeOutput) {
                        System.out.println(String.valueOf(muCreateSubwayQrCodeOutput));
                        if (view != null) {
                            settingLayout();
                            if (muCreateSubwayQrCodeOutput != null) {
                                boolean checksign = checksign(muCreateSubwayQrCodeOutput);
                                if (checksign) {
                                    // An empty out time gives status 4. Otherwise the time is
                                    // passed to the view first and status 5 is used.
                                    if (TextUtils.isEmpty(muCreateSubwayQrCodeOutput.getOutTime())) {
                                        showQrcode(muCreateSubwayQrCodeOutput.getQrCodeStr(), 4);
                                    } else {
                                        view.setOutTime(muCreateSubwayQrCodeOutput.getOutTime());
                                        showQrcode(muCreateSubwayQrCodeOutput.getQrCodeStr(), 5);
                                    }
                                } else {
                                    // A failed check leaves the previous image in place and only
                                    // shows a toast.
                                    ToastUtil.showTextViewPrompt("验签失败");
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onNetworkError(NetError netError) {
                        Log.d("jtcx onNetworkError:", netError.getException().toString());
                        settingLayout();
                        view.setCurStatus(2);
                        view.showQrcode(null);
                    }

                    // Rebuilds the signature on the device: a TreeMap orders the keys, outTime is
                    // included only when it is non-empty, and the key is the first eight
                    // characters of MD5Encrypt.sign over the card number. The comparison ignores
                    // case, and an empty server signature always fails.
                    private boolean checksign(MuCreateSubwayQrCodeOutput muCreateSubwayQrCodeOutput) {
                        String sign1 = muCreateSubwayQrCodeOutput.getSign();
                        TreeMap<String, Object> parmasMap = new TreeMap<>();
                        parmasMap.put("qrCodeStr", muCreateSubwayQrCodeOutput.getQrCodeStr());
                        if (!TextUtils.isEmpty(muCreateSubwayQrCodeOutput.getOutTime())) {
                            parmasMap.put("outTime", muCreateSubwayQrCodeOutput.getOutTime());
                        }
                        String esignature = JTCXSharedPreferencesUtil.getInstance().getToonNo();
                        String md5 = MD5Encrypt.sign(esignature, "");
                        // substring(0, 8) needs a digest of at least eight characters, or it
                        // throws StringIndexOutOfBoundsException.
                        String accesssecret = md5.substring(0, 8);
                        String newsign = GenerateSign.generateAuthSignFromParams(parmasMap, accesssecret);
                        if (!TextUtils.isEmpty(sign1) && sign1.equalsIgnoreCase(newsign)) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    protected void onServerError(String message, int errorCode) {
                        switch (errorCode) {
                            case 200011:
                                System.out.println("token认证失败");
                                settingLayout();
                                // toRedirecturl clears the stored auth token and calls
                                // view.returnOperation before this branch updates the status.
                                toRedirecturl(errorCode);
                                view.setCurStatus(2);
                                view.showQrcode(null);
                                break;
                            case 215000:
                                System.out.println("服务器异常");
                                settingLayout();
                                view.setCurStatus(2);
                                view.showQrcode(null);
                                break;
                            case 214004:
                                System.out.println("账户余额不足");
                                settingLayout();
                                List<MuGetQureyRiskRegulateOutput> listout = JTCXSharedPreferencesUtil.getInstance().getMuGetQureyRiskRegulateOutput();
                                // The balance text uses the rule at index 6 only when the list has
                                // more than six entries and that entry is not null; otherwise the
                                // text is left as it was.
                                if (listout != null && listout.size() > 6) {
                                    MuGetQureyRiskRegulateOutput rout = listout.get(6);
                                    if (rout != null) {
                                        settingBalanceTextLayout(rout);
                                    }
                                }
                                view.setCurStatus(1);
                                view.showQrcode(null);
                                break;
                            case 214007:
                                System.out.println("账户冻结");
                                settingLayout();
                                view.setForbidden(true);
                                view.setCurStatus(0);
                                view.showQrcode(null);
                                view.showForbiddenToast();
                                break;
                            case 214014:
                                System.out.println("该账户不存在");
                                settingLayout();
                                view.setCurStatus(2);
                                view.showQrcode(null);
                                break;
                            case 214001:
                                System.out.println("参数不正确");
                                settingLayout();
                                view.setCurStatus(2);
                                view.showQrcode(null);
                                break;
                            case 214018:
                                System.out.println("有未结束行程单");
                                settingLayout();
                                view.setCurStatus(6);
                                view.showQrcode(null);
                                break;
                            // The only branch that leaves the view as it was and shows just a
                            // toast.
                            case 214020://内部测试期间不能调用
                                ToastUtil.showTextViewPrompt("此功能尚在内部测试期间，敬请期待！");
                                break;
                            default:
                                settingLayout();
                                view.setCurStatus(2);
                                view.showQrcode(null);
                                break;
                        }
                    }

                    // Resets the forbidden flag and marks the subway button as the current one, so
                    // every subway result starts from the same layout.
                    private void settingLayout() {
                        view.setForbidden(false);
                        view.setCurBtnClick(2);
                        view.setBtnClick(true);
                        view.settingRecordTextLayout(R.id.subway_btn);
                        view.settingBtnLayout(false, true, false);
                    }

                });
        // Added to the composite so onDestroyPresenter can cancel a pending request.
        mSubscriptions.add(subscription);
    }

    /**
     * Stores a new offline maximum in the cached certificate. Examples: with six or fewer rules
     * the balance is saved. With an active rule of 3000, a balance of 2000 saves 2000, a balance
     * of 5000 saves 3001 and a balance of 0 saves nothing, so the old value stays. With an
     * inactive rule, a balance of 0 or less saves 1, and any other balance saves the rule value.
     */
    private void updateOffLineMaxConsume(List<MuGetQureyRiskRegulateOutput> arrayList, int avabliable) {
        MuGetPlatformSignOutput muGetPlatformSignOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetPlatformSignOutput();
        if (arrayList == null || arrayList.size() <= 5) {//没有离线消费金额上限数据，认为服务器没有控制
            saveOlMaxConsume(String.valueOf(avabliable), muGetPlatformSignOutput);
            return;
        }
        MuGetQureyRiskRegulateOutput diyierfTwo = arrayList.get(5);//离线消费限额
        // A null rule at index 5 leaves the stored value as it was.
        if (diyierfTwo == null) return; //不存在离线消费金额上限，保持原有金额
        int diyierfUnit = Integer.valueOf(diyierfTwo.getUnitValue());
        if (diyierfTwo.getInuse() == 1) {//离线消费金额上限激活
            if (diyierfUnit >= avabliable && avabliable > 0) {//设置为可用余额
                saveOlMaxConsume(String.valueOf(avabliable), muGetPlatformSignOutput);
            } else if (avabliable > diyierfUnit) {//取离线消费上限加一
                saveOlMaxConsume(String.valueOf(diyierfUnit + 1), muGetPlatformSignOutput);
            }
        } else {//未激活离线消费金额上限
            //是否可以乘坐公交
            if (avabliable <= 0) {//不能乘坐公交
                saveOlMaxConsume(String.valueOf(1), muGetPlatformSignOutput);
            } else {//可以乘坐公交，使用离线消费金额上限控制
                saveOlMaxConsume(String.valueOf(diyierfUnit), muGetPlatformSignOutput);
            }
        }
    }

    /**
     * Writes the value only when a cached certificate exists; getEncodeQRCode later reads it back
     * with Integer.valueOf, so it must stay numeric.
     */
    private void saveOlMaxConsume(String consume, MuGetPlatformSignOutput muGetPlatformSignOutput) {
        if (muGetPlatformSignOutput != null) {
            muGetPlatformSignOutput.setOlMaxConsume(consume);
            boolean isSuc = JTCXSharedPreferencesUtil.getInstance().setMuGetPlatformSignOutput(muGetPlatformSignOutput);
            Log.e("jtcx", "保存离线消费金额上限maxConsume ：= " + consume + ",isSuc = " + isSuc);
        }
    }

    /**
     * Builds the signed bus code from cached data and returns null when the certificate, an ID
     * number, the public key or any certificate field is missing, or when decoding or signing
     * throws.
     */
    private String getEncodeQRCode() {
        BsQrCode qrCode;
        MuGetPlatformSignOutput muGetPlatformSignOutput = JTCXSharedPreferencesUtil.getInstance()
                .getMuGetPlatformSignOutput();
        if (muGetPlatformSignOutput == null) {
            return null;
        }
        MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance()
                .getMuGetAccountInfoOutput();
        MuOpenAccountOutput muOpenAccountOutput = JTCXSharedPreferencesUtil.getInstance()
                .getMuOpenAccountOutput();
        //获取风控 确定是否使用风控时间  时间差
        int pqtValue = 0;
        List<MuGetQureyRiskRegulateOutput> arrayList = JTCXSharedPreferencesUtil.getInstance().getMuGetQureyRiskRegulateOutput();
        if (arrayList != null && arrayList.size() > 3) {
            MuGetQureyRiskRegulateOutput pqt = arrayList.get(3);
            if (pqt.getInuse() == 1) {//控制时间差激活
                if (Integer.valueOf(arrayList.get(3).getUnitValue()) != 0) {//控制时间差
                    pqtValue = Integer.valueOf(arrayList.get(3).getUnitValue());
                }
            } else {//控制时间差不激活
                pqtValue = Integer.valueOf(arrayList.get(3).getUnitValue());
            }
        }
        int wiredConsumeLimit = 0;
        // The stored offline maximum becomes the transaction limit written into the code.
        wiredConsumeLimit = Integer.valueOf(muGetPlatformSignOutput.getOlMaxConsume());
        String idcard;
        //获取最新实时身份证号
        if (muGetAccountInfoOutput == null || (!TextUtils.isEmpty(muGetAccountInfoOutput.getUserIdNo()))
                || muOpenAccountOutput == null || (!TextUtils.isEmpty(muOpenAccountOutput.getUserIdNo()))) {
            idcard = muOpenAccountOutput != null && !TextUtils.isEmpty(muOpenAccountOutput.getUserIdNo()) ?
                    muOpenAccountOutput.getUserIdNo() : (muGetAccountInfoOutput != null && !TextUtils.isEmpty(muGetAccountInfoOutput.getUserIdNo()) ?
                    muGetAccountInfoOutput.getUserIdNo() : null);
        } else {
            return null;
        }
        // getOnlinePlatformSign stores this key only after a successful certificate request.
        String publickey = JTCXSharedPreferencesUtil.getInstance().getEfuzhouPublicKey();
        if (TextUtils.isEmpty(publickey)) {
            return null;
        }
        // All eight certificate fields must be non-empty before a code is built.
        if (TextUtils.isEmpty(muGetPlatformSignOutput.getExpirationTime())
                || TextUtils.isEmpty(muGetPlatformSignOutput.getEndTime())
                || TextUtils.isEmpty(muGetPlatformSignOutput.getOlMaxConsume())
                || TextUtils.isEmpty(muGetPlatformSignOutput.getPlatformCode())
                || TextUtils.isEmpty(muGetPlatformSignOutput.getQrIdentCode())
                || TextUtils.isEmpty(muGetPlatformSignOutput.getSignNo())
                || TextUtils.isEmpty(muGetPlatformSignOutput.getUserIdentCode())
                || TextUtils.isEmpty(muGetPlatformSignOutput.getPlatformSign())) {
            return null;
        }
        qrCode = new BsQrCode();
        //二维码版本
        qrCode.setVersion(1);
        //密钥类型
        qrCode.setKeyType(2);
        //公钥
        qrCode.setPublicKey(publickey);
        //发码机构机构号
        qrCode.setQrOrgId(muGetPlatformSignOutput.getPlatformCode());
        //平台证书有效时间
        qrCode.setValidTime(Integer.valueOf(muGetPlatformSignOutput.getExpirationTime()));
        //平台证书编号
        qrCode.setCertNo(muGetPlatformSignOutput.getSignNo());
        //平台证书
        String qrCert = muGetPlatformSignOutput.getPlatformSign();
        qrCode.setCertSign(qrCert);
        //二维码ID
        String GUID = IDUtils.newGUID();
        qrCode.setQrId(GUID);
        //二维码生成时间
        int newtime = ByteUtils.getCreateTime(FormatUtils.getNowDateTime());
        int timeOffset = JTCXSharedPreferencesUtil.getInstance().getTimeOffset();
        int createTime = newtime + timeOffset - MACHINES_TOOL_TIMEOFFSET;
        qrCode.setQrCreateTime(createTime);
        Log.e("jtcx", "二维码创建时间createTime ：= " + createTime);
        //二维码过期时间
        int validTime = ByteUtils.getValidTime(FormatUtils.getNowDateTime()) + timeOffset + pqtValue;
        qrCode.setQrValidTime(validTime);
        Log.e("jtcx", "二维码过期时间validTime ：= " + validTime);
        //二维码用户标识号
        String QrIdentCode = muGetPlatformSignOutput.getUserIdentCode();
        qrCode.setQrUserId(QrIdentCode);
        //交易上限
        qrCode.setQrAmt(wiredConsumeLimit);
        //公共信息域
        String PublicValue = "0001000000000000000000000000000000000000000000000000000000000000";
        qrCode.setQrBuzzInfo(PublicValue);
        //平台签名，注意数据编码
        try {
            // The signed data is one hex string in a fixed order: certificate bytes, GUID,
            // creation time, expiry time, user ident bytes, amount and public info. Changing the
            // order or any value makes the signature no longer match the fields in the code.
            StringBuilder sb = new StringBuilder(ByteUtils.bytes2HexString(Base64.decode(qrCert, Base64.NO_WRAP)));
            sb.append(GUID);
            sb.append(ByteUtils.int2HexString(createTime));
            sb.append(ByteUtils.int2HexString(validTime));
            sb.append(ByteUtils.bytes2HexString(Base64.decode(QrIdentCode, Base64.NO_WRAP)));
            sb.append(ByteUtils.amount2Hex(wiredConsumeLimit));
            sb.append(PublicValue);
            String s = Base64.encodeToString(sb.toString().getBytes(), Base64.NO_WRAP);
            String s2 = Base64.encodeToString(ByteUtils.hexString2Bytes(ByteUtils.int2HexString(27810911)), Base64.NO_WRAP);
            // The hex string is turned back into bytes, Base64-encoded and signed by ApiV1 with
            // the SM2 key tied to idcard.
            String qrsignNew = ApiV1.getSm2SignForBase64EncodedData(activity.getApplicationContext(), idcard, Base64.encodeToString(ByteUtils.hexString2Bytes(sb.toString()), Base64.NO_WRAP));
            Log.e("jtcx", "qrsignNew ：= " + qrsignNew);
            qrCode.setQrSign(qrsignNew);
            Gson gson = new Gson();
            String json = gson.toJson(qrCode);
            // The encoded BsQrCode object is the string that showQrcode renders.
            return CodeUtils.encodeBase64(qrCode);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 刷新二维码
     */
    @Override
    public Timer refreshQrcode(Handler refreshWhat) {
        // The task posts a message with what = 1 to the caller's handler. When rule 3 is active
        // with a non-zero value, the task runs on that many seconds as both delay and period;
        // example: "30" fires after 30000 ms and then every 30000 ms. An inactive rule cancels the
        // shared timer, and with four rules or fewer nothing is scheduled.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                refreshWhat.sendMessage(message);
            }
        };
        List<MuGetQureyRiskRegulateOutput> arrayList = JTCXSharedPreferencesUtil.getInstance().getMuGetQureyRiskRegulateOutput();
        if (arrayList != null && arrayList.size() > 3) {
            if (arrayList.get(3).getInuse() == 1) {//活动状态
                if (Integer.valueOf(arrayList.get(3).getUnitValue()) != 0) {
                    timer.schedule(task, Integer.valueOf(arrayList.get(3).getUnitValue()) * 1000, Integer.valueOf(arrayList.get(3).getUnitValue()) * 1000);
                }
            } else {
                timer.cancel();
            }
        }
        return timer;
    }

    /**
     * 切换至公交刷新
     */
    @Override
    public void generateBusOperation() {
        // When PlatformSignUtils.checkPlatformSignTimeHalf accepts the cached certificate, the
        // code is built locally; otherwise a new certificate is fetched, and that request's
        // success and fallback paths also reach generateBusQRCode.
        if (PlatformSignUtils.checkPlatformSignTimeHalf()) {
            generateBusQRCode();
        } else {
            getOnlinePlatformSign();
        }
    }


    private int getExpirationTime(MuGetPlatformSignOutput muGetPlatformSignOutput) {
        // Parses the certificate's expiration field and throws NumberFormatException if it is not
        // numeric.
        return Integer.valueOf(muGetPlatformSignOutput.getExpirationTime());
    }

    /**
     * 刷新用户信息
     */
    @Override
    public void getOnlineAccountInfo() {
        // Cached account info skips the request and goes straight to updating the balance and the
        // bus code; the server is asked only when nothing is cached.
        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            ToastUtil.showTextViewPrompt("网络异常，请检查网络设置");
            return;
        }
        // Captured before the request so onSuccess can log how long the call took.
        final long startTime = System.currentTimeMillis();
        MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
        if (muGetAccountInfoOutput != null) {
            if (view != null) {
                view.settingBalance();
            }
            generateBusOperation();
            return;
        }
        Subscription subscription = MunicipalWalletModel.getInstance().getAccountInfo().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new AbsApiSubscriber<MuGetAccountInfoOutput>() {
                    @Override
                    protected void onSuccess(MuGetAccountInfoOutput muGetAccountInfoOutput) {
                        Log.d("获取用户信息接口时间", "" + (System.currentTimeMillis() - startTime));

                        if (muGetAccountInfoOutput != null) {
                            // Saved before generateBusOperation because the bus path reads account
                            // info from preferences.
                            JTCXSharedPreferencesUtil.getInstance().setMuGetAccountInfoOutput(muGetAccountInfoOutput);
                            if (view != null) {
                                view.settingBalance();
                            }
                            generateBusOperation();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onNetworkError(NetError netError) {
                        // A network failure only logs, so the screen stays as it was.
                        Log.d("二维码界面获取用户信息失败", netError.getException().toString());

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    protected void onServerError(String message, int errorCode) {
                        // Only error 200011 has an effect, through toRedirecturl.
                        toRedirecturl(errorCode);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取授权的权限
     */
    private void getRedirecturl() {
        // Requests OAuth parameters with state "3" and the stored person token.
        MuGetOAuthParamInput inputGetOAuth = new MuGetOAuthParamInput();
        inputGetOAuth.setState("3");
        inputGetOAuth.setPersonToken(JTCXSharedPreferencesUtil.getInstance().getPersonToken());
        MunicipalWalletModel.getInstance().getRedirecturl(inputGetOAuth).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuGetOAuthParamOutput>() {
                    @Override
                    protected void onSuccess(MuGetOAuthParamOutput muGetOAuthParamOutput) {
                        String redirectUrl = muGetOAuthParamOutput.getReqInfo();
                        boolean netStatus = CheckNetUtil.getNetStatus(activity);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onNetworkError(NetError netError) {
                        System.out.println(netError.getException().toString());
                    }

                    @Override
                    protected void onServerError(String message, int errorCode) {

                    }
                });
    }

    /**
     * 获取风控参数
     */
    @Override
    public void getRiskControl() {
        // Fetches the risk rules; a non-empty list is stored and followed by a certificate
        // request, an empty or null list does nothing, a network error shows a toast and server
        // errors go through toRedirecturl.
        Subscription subscription = MunicipalWalletModel.getInstance().qureyRiskRegulate().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new AbsApiSubscriber<List<MuGetQureyRiskRegulateOutput>>() {
                    @Override
                    protected void onSuccess(List<MuGetQureyRiskRegulateOutput> muGetQureyRiskRegulateOutputs) {
                        Log.d("muGetQureyRiskRegulate", String.valueOf(muGetQureyRiskRegulateOutputs));
                        if (muGetQureyRiskRegulateOutputs != null && muGetQureyRiskRegulateOutputs.size() > 0) {
                            //存储风控相关信息
                            JTCXSharedPreferencesUtil.getInstance().setMuGetQureyRiskRegulateOutput(muGetQureyRiskRegulateOutputs);
                            getOnlinePlatformSign();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onNetworkError(NetError netError) {
                        Log.d("e", netError.getException().toString());
                        ToastUtil.showTextViewPrompt("获取风控参数失败！");
                    }

                    @Override
                    protected void onServerError(String message, int errorCode) {
                        toRedirecturl(errorCode);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取机构证书
     */
    @Override
    public void getOnlinePlatformSign() {
        // Requires an ID number in the cached account info and returns without a request
        // otherwise, because the SM2 key pair is looked up by that ID.
        MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
        String idcard = null; //用身份证号去判断公私钥是否存在
        if (muGetAccountInfoOutput != null && !TextUtils.isEmpty(muGetAccountInfoOutput.getUserIdNo())) {
            idcard = muGetAccountInfoOutput.getUserIdNo();
        }

        if (TextUtils.isEmpty(idcard)) {
            return;
        }
        MuGetPlatformSignIutput input = new MuGetPlatformSignIutput();
        // The stored key pair for this ID is cleared only when checkPlatformSignTime reports the
        // certificate expired; otherwise it is left in place before getUserSm2PublicKey reads it.
        if (!PlatformSignUtils.checkPlatformSignTime()) {//机构证书已过期时才重新生成密钥
            ApiV1.clearUserSm2Key(activity.getApplicationContext(), idcard);
        }
        String publicKey = ApiV1.getUserSm2PublicKey(activity.getApplicationContext(), idcard);
        input.setPublicKey(publicKey);
        String esignature = JTCXSharedPreferencesUtil.getInstance().getToonNo();
        input.setVcardNo(esignature);
        final long startTime = System.currentTimeMillis();
        Subscription subscription = MunicipalWalletModel.getInstance().getPlatformSign(input).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new AbsApiSubscriber<MuGetPlatformSignOutput>() {
                    // On failure the old certificate is used when checkPlatformSignTime still
                    // accepts it, otherwise status 2 with no code is shown; onNetworkError follows
                    // the same rule.
                    @Override
                    public void onError(Throwable e) {
                        Log.d("getPlatformSign", e.toString());
                        if (!PlatformSignUtils.checkPlatformSignTime()) {//机构证书已过期
                            if (view != null) {
                                view.setCurStatus(2);
                                view.showQrcode(null);
                            }
                        } else {
                            generateBusQRCode();
                        }
                    }

                    @Override
                    protected void onSuccess(MuGetPlatformSignOutput muGetPlatformSignOutput) {
                        Log.d("获取证书数据时间为：", "" + (System.currentTimeMillis() - startTime));
                        // The public key is stored only once the server has answered, so
                        // getEncodeQRCode pairs the key with the certificate saved just below.
                        JTCXSharedPreferencesUtil.getInstance().putEfuzhouPublicKey(publicKey);
                        Log.d("infoOutput", muGetPlatformSignOutput.toString());
                        int newtime = ByteUtils.getCreateTime(FormatUtils.getNowDateTime());
                        // The offset is the server end time minus the local time minus 1. Example:
                        // an end time of 1000 and a local value of 990 store 9, which
                        // getEncodeQRCode adds to its times.
                        int offset = Integer.valueOf(muGetPlatformSignOutput.getEndTime()) - newtime - 1;//服务器与本机的时间差
                        JTCXSharedPreferencesUtil.getInstance().putTimeOffset(offset);//offset多减1
                        boolean savesucess = JTCXSharedPreferencesUtil.getInstance().setMuGetPlatformSignOutput(muGetPlatformSignOutput);
                        // A failed save shows status 2 instead of building a code from an old
                        // certificate.
                        if (savesucess) {
                            generateBusQRCode();
                        } else {
                            if (view != null) {
                                view.setCurStatus(2);
                                view.showQrcode(null);
                            }
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError netError) {
                        Log.d("getPlatformSign", netError.getException().toString());
                        if (!PlatformSignUtils.checkPlatformSignTime()) {//机构证书已过期
                            if (view != null) {
                                view.setCurStatus(2);
                                view.showQrcode(null);
                            }
                        } else {
                            generateBusQRCode();
                        }
                    }

                    @Override
                    protected void onServerError(String message, int errorCode) {
                        toRedirecturl(errorCode);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 获取内部白名单接口
     */
    @Override
    public void checkInnerWhite() {
        // The sign is computed from the input after the mobile number has been set and before the
        // sign field is filled.
        MuCheckInnerWhiteInput checkInput = new MuCheckInnerWhiteInput();
        checkInput.setMobile(JTCXSharedPreferencesUtil.getInstance().getMobile());
        String checkInnerSign = MunicipalWalletModel.getInstance().sign(checkInput);
        checkInput.setSign(checkInnerSign);
        Subscription subscription = MunicipalWalletModel.getInstance().checkInnerWhite(checkInput).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new AbsApiSubscriber<MuCheckInnerWhiteOutput>() {
                    @Override
                    protected void onSuccess(MuCheckInnerWhiteOutput muCheckInnerWhiteOutput) {
                        if (muCheckInnerWhiteOutput != null) {
                            // Stores the whitelist flag in preferences; a null result leaves the
                            // stored flag unchanged.
                            JTCXSharedPreferencesUtil.getInstance().putWhitePerson(muCheckInnerWhiteOutput.isFlagWhite());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void onNetworkError(NetError netError) {
                        Log.d("checkInnerWhite e:", netError.getException().toString());
                    }

                    @Override
                    protected void onServerError(String message, int errorCode) {
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * 点击取消按钮返回上个界面
     */
    @Override
    public void dialogColseActivity() {
        // Builds the notice dialog with OK and Cancel buttons and leaves the opening and result
        // handling to commonProtocol.
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setTitle("提示");
        bean.setContent("此功能尚在内部测试期间，敬请期待！");
        bean.setRightButText("确定");
        bean.setLeftButText("取消");
        bean.setNotCancel(false);
        commonProtocol(bean);
    }

    /**
     * 统一弹框协议
     */
    private void commonProtocol(TCommonDialogBean bean) {
        // The router receives the activity and the dialog bean under the keys "context" and
        // "commonBean".
        HashMap<String, Object> result = new HashMap<>();
        result.put("context", activity);
        result.put("commonBean", bean);
        AndroidRouter.open("toon", "tViewProvider", "/commonDialogs", result)
                .call(new Resolve<Object>() {
                    @Override
                    public void call(Object o) {
                        Log.d("jtcx 白名单", "call: " + o);
                        // The result must be a String; "0" closes the activity first and then
                        // requests the whitelist flag again.
                        if (((String) o).equals("0")) {
                            activity.finish();
                            checkInnerWhite();
                        }
                    }
                });
    }

    /**
     * 定时刷新余额
     */
    @Override
    public void refreshBalance() {
        // When online, the account info is fetched, saved and shown, and the bus code is rebuilt
        // only if a certificate is cached and the view is still attached. When offline, only the
        // cached balance is redrawn.
        if (NetWorkUtils.isNetworkAvailable(activity.getApplicationContext())) {
            Subscription subscription = MunicipalWalletModel.getInstance().getAccountInfo().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsApiSubscriber<MuGetAccountInfoOutput>() {
                        @Override
                        protected void onSuccess(MuGetAccountInfoOutput muGetAccountInfoOutput) {
                            // Without a cached certificate the new account info is dropped, not
                            // even saved.
                            if (JTCXSharedPreferencesUtil.getInstance().getMuGetPlatformSignOutput() == null) {
                                return;
                            }
                            if (muGetAccountInfoOutput != null) {
                                JTCXSharedPreferencesUtil.getInstance().setMuGetAccountInfoOutput(muGetAccountInfoOutput);
                                if (view != null) {
                                    Log.d("二维码界面获取在线刷新余额信息:", muGetAccountInfoOutput.toString());
                                    view.settingBalance();
                                    generateBusQRCode();
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        protected void onNetworkError(NetError netError) {

                        }

                        @Override
                        protected void onServerError(String message, int errorCode) {
                            toRedirecturl(errorCode);
                        }
                    });
            mSubscriptions.add(subscription);
        } else {
            MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
            if (muGetAccountInfoOutput != null && view != null) {
                Log.d("二维码界面获取离线刷新余额信息:", muGetAccountInfoOutput.toString());
                view.settingBalance();
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Unsubscribing cancels every pending request added to the composite; the fields are then
        // set to null, so later calls that use mSubscriptions or view need a new presenter.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        view = null;
        context = null;

    }

    /**
     * token失效去重新授权
     */
    private void toRedirecturl(int errorCode) {
        // Only 200011 has an effect: it clears the stored auth token, shows a toast and calls
        // view.returnOperation when a view is attached; every other code is ignored.
        switch (errorCode) {
            case 200011:
                JTCXSharedPreferencesUtil.getInstance().clearUserAuthToken();
                ToastUtil.showTextViewPrompt("授权失效,请重新授权！");
                if (view != null) {
                    view.returnOperation();
                }
                break;

            default:
                break;

        }
    }

    /**
     * 地铁二维码请求连续点击问题
     */
    private boolean isFastDouble() {
        // Only accepted calls update mLastClickTime, so repeated taps do not extend the window.
        // Example: last accepted at 1000 ms, a tap at 2500 ms is dropped (1500), while one at 3100
        // ms is accepted (2100). A difference of zero or less, such as after a clock change, is
        // also accepted.
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    /**
     * 获取弹框提示时间
     */
    @Override
    public String getAlertTime() {

        return null;
    }
}
