/*
 * Lets the user top up a card balance. At setup it creates the presenter, may override the global
 * maximum balance from a cached risk-rule list, and passes the intent's login values to the
 * presenter. The balance check answers through initBalance, which shows either the product grid or
 * a "no recharge needed" panel. The grid's products arrive through updateProducts. Confirm asks
 * the presenter to recharge. The presenter then calls gotoGetAuthCode or
 * gotoGetAuthCodeWithOrderInfo, which open a web page for a result, and createPayOrder sends the
 * selected amount. The page's result is passed back to this screen's caller.
 */
package com.syvero.transportation.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.adapter.MuWalletRechargeAdapter;
import com.syvero.transportation.bean.LocalRechargeProductBean;
import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.bean.MuGetAuthCodeOutput;
import com.syvero.transportation.bean.MuGetQureyRiskRegulateOutput;
import com.syvero.transportation.common.ui.view.Header;
import com.welreren.content.business.widget.NoScrollGridView;
import com.syvero.transportation.config.MuWalletConfig;
import com.syvero.transportation.contract.RechargeContract;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.presenter.RechargePresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.utils.MuWalletUtils;

import java.util.ArrayList;
import java.util.List;

public class MuWalletRechargeActivity extends MuBaseTitleActivity implements RechargeContract.View, View.OnClickListener {
    private static final String TAG = "MuWalletRechargeActivity";
    private View vNoNeedRecharge; // 无需充值view
    private View vNeedRecharge; // 充值view
    private View rootView;
    private TextView tvCurBalance; // 当前卡余额
    private Button btnUseQrcode; // 使用二维码扫码
    private Button btnBack; // 返回
    private NoScrollGridView gvProducts; // 充值面额
    private Button btnConfirmRecharge; // 确认充值
    /**
     * Index into data of the selected product. It starts at 0, and -1 is treated as "nothing
     * selected".
     */
    private int curCheck = 0; // 当前充值选择的产品序号
    private RechargeContract.Presenter mPresenter;
    private List<LocalRechargeProductBean> data = new ArrayList<>(); // 充值产品列表
    /**
     * Integer form of the balance, set by initBalance and used to check whether each product is
     * allowed.
     */
    private int curBalanceValue; // 当前余额int值

    @Override
    public Header onCreateHeader(RelativeLayout rlContainer) {
        Header.Builder builder = new Header.Builder(this, rlContainer);
        builder.setTitle(getResources().getString(R.string.muwallet_rechage_title));
        builder.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_muwallet_recharge, null);
        tvCurBalance = (TextView) rootView.findViewById(R.id.muwallet_recharge_cur_balance);

        vNoNeedRecharge = rootView.findViewById(R.id.muwallet_recharge_ll_no_need_recharge);
        vNeedRecharge = rootView.findViewById(R.id.muwallet_recharge_ll_need_recharge);
        btnUseQrcode = (Button) rootView.findViewById(R.id.muwallet_recharge_btn_use_qrcode);
        btnBack = (Button) rootView.findViewById(R.id.muwallet_recharge_btn_back);

        gvProducts = (NoScrollGridView) rootView.findViewById(R.id.muwallet_recharge_products);
        btnConfirmRecharge = (Button) rootView.findViewById(R.id.muwallet_recharge_btn_confirm);

        btnConfirmRecharge.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnUseQrcode.setOnClickListener(this);
        gvProducts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on an allowed product clears the old selection and checks the tapped item.
                // If the balance plus that product's value is not allowed under MAX_BALANCE, the
                // tapped item is unchecked and curCheck stays where it was.
                if (data != null && data.size() > 0) {
                    // 检查是否可以被添加
                    if (MuWalletUtils.isRechargeValueAllowed(curBalanceValue, data.get(position).getRechargeValue(), MuWalletConfig.MAX_BALANCE)) {
                        // The bounds check keeps a stale index from throwing when the old
                        // selection is cleared.
                        if (curCheck > -1 && curCheck < data.size()) {
                            data.get(curCheck).setCheck(false);
                        }
                        curCheck = position;
                        data.get(curCheck).setCheck(true);
                    } else {
                        data.get(position).setCheck(false);
                    }
                    // The confirm button is enabled whenever some index is selected.
                    if (curCheck > -1) {
                        btnConfirmRecharge.setEnabled(true);
                    } else {
                        btnConfirmRecharge.setEnabled(false);
                    }

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new RechargePresenter(this);

        // Only the second cached rule, at index 1, is read. Inuse 1 sets MAX_BALANCE from its
        // unitValue, 0 restores the default, and any other value leaves MAX_BALANCE unchanged.
        List<MuGetQureyRiskRegulateOutput> list = JTCXSharedPreferencesUtil.getInstance().getMuGetQureyRiskRegulateOutput();
        if (list != null && list.size() > 0) {
            // A non-numeric unitValue makes parseInt throw; the catch logs it and MAX_BALANCE
            // keeps its earlier value. MAX_BALANCE is static, so any change here holds for every
            // reader of MuWalletConfig in the process.
            try {
                if (list.size() > 1) {
                    MuGetQureyRiskRegulateOutput bean = list.get(1);
                    String max = bean.getUnitValue();
                    if (bean.getInuse() == 1) {
                        // 有新值时使用新值即接口的值
                        MuWalletConfig.MAX_BALANCE = Integer.parseInt(max);
                    } else if (bean.getInuse() == 0) {
                        // 当新值清空时使用默认值
                        MuWalletConfig.MAX_BALANCE = MuWalletConfig.MAX_BALANCE_DEFAULT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs after mPresenter is assigned, because it hands its bean to the presenter.
        initToonProtocolData();
    }

    /**
     * Copies the three intent extras into a bean for the presenter; any extra that is missing
     * arrives as null.
     */
    private void initToonProtocolData() {
        Intent intent = getIntent();
        if (intent != null) {
            String toonNo = intent.getStringExtra("toonNo");
            String uniqueId = intent.getStringExtra("uniqueId");
            String userAuthToken = intent.getStringExtra("userAuthToken");
            LocalToonProtocolDataBean data = new LocalToonProtocolDataBean();
            data.setToonNo(toonNo);
            data.setUniqueId(uniqueId);
            data.setUserAuthToken(userAuthToken);
            mPresenter.initToonProtocolData(data);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The result comes back through initBalance.
        mPresenter.checkBalance(); // 检查余额
    }

    @Override
    public void onClick(View v) {
        if (v == btnUseQrcode) {
            OpenMuWalletAssisent.openQrcodeScannerActivity(this);
        } else if (v == btnBack) {
            finish();
        } else if (v == btnConfirmRecharge) {
            mPresenter.recharge();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void initBalance(boolean vis, String value, int intValue) {
        tvCurBalance.setText(getString(R.string.muwallet_common_yang_many_yuan, value));
        curBalanceValue = intValue;
        if (vis) {
            vNeedRecharge.setVisibility(View.VISIBLE);
            vNoNeedRecharge.setVisibility(View.GONE);
            // 初始化产品列表
            initProducts();
            btnConfirmRecharge.setEnabled(true); // 启用充值按钮
        } else {
            vNoNeedRecharge.setVisibility(View.VISIBLE);
            vNeedRecharge.setVisibility(View.GONE);
            btnConfirmRecharge.setEnabled(false); // 置灰充值按钮
        }
    }

    private MuWalletRechargeAdapter adapter;

    @Override
    public void updateProducts(List<LocalRechargeProductBean> list) {
        // Products are added to the existing list, which is not cleared here.
        data.addAll(list);
        if (adapter == null) {
            // The adapter is built once, so it keeps the balance that was current at the first
            // call.
            adapter = new MuWalletRechargeAdapter(this, data, curBalanceValue);
        }
        gvProducts.setAdapter(adapter);
    }

    @Override
    public void initProducts() {
        // 调用接口取得充值列表
        mPresenter.getProducts();
    }

    @Override
    public void gotoGetAuthCode(MuGetAuthCodeOutput output) {
        Intent intent = new Intent();
        // Falls back to "1" when the list is empty or nothing is selected; otherwise a selected
        // value of 50 becomes "50".
        String amount = "1";
        if (data != null && data.size() > 0 && curCheck > -1) {
            amount = String.valueOf(data.get(curCheck).getRechargeValue());
        }
        intent.setClass(this, MuWalletWebActivity.class);
        intent.putExtra("url", output.getUrl());
        intent.putExtra("POST_DATA", output);
        intent.putExtra("amount", amount);
        // Request code 999 marks this flow, and 998 marks the order-info flow; onActivityResult
        // accepts both.
        startActivityForResult(intent, 999);
    }

    @Override
    public void gotoGetAuthCodeWithOrderInfo(MuCreatePayOrderOutput output) {
        Intent intent = new Intent();
        intent.setClass(this, MuWalletWebActivity.class);
        intent.putExtra("url", output.getUrl());
        intent.putExtra("POST_DATA", output);
        startActivityForResult(intent, 998);
    }

    @Override
    public void createPayOrder(String authCode) {
        String amount = "1";
        if (data != null && data.size() > 0 && curCheck > -1) {
            amount = String.valueOf(data.get(curCheck).getRechargeValue());
        }
        // Uses the same amount rule as gotoGetAuthCode, so both steps send the same value.
        mPresenter.createPayOrder(authCode, amount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999/998：充值网页的请求码，1998：网页返回的结果码
        if ((requestCode == 999 || requestCode == 998)
                && resultCode == 1998 && data != null) {
            // A missing extra gives 0, which takes the cancelled branch.
            int resultState = data.getIntExtra("payResultState", 0);

            switch (resultState) {
                case -1:
                    // 充值失败
                    String payResult = -1 + "";
                    break;
                case 0:
                    // 充值取消
                    finishAndFeedback(0 + "");
                    finish();
                    break;
                case 1:
                    // 充值成功
                    finishAndFeedback(1 + "");
                    break;
                // Any other state closes the screen without setting a result.
                default:
                    finish();
                    break;
            }
        }
    }

    /**
     * Returns str under the key "muwallet_pay_result" with RESULT_OK, then closes; for example, a
     * successful payment returns "1".
     */
    private void finishAndFeedback(String str) {
        Intent data = new Intent();
        data.putExtra(H5Result.KEY_RESULT, str);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Holds the key under which the pay result string is returned.
     */
    private interface H5Result {
        String KEY_RESULT = "muwallet_pay_result";
    }
}
