/*
 * Shows the outcome of one payment, looked up by the flow number in the "tradeFlowNo" intent
 * extra. The presenter is built in initDataFromFront and asked for the detail in
 * initDataForActivity when a flow number exists. It answers through initDetail, which reveals the
 * content and fills the amount, date, tip and flow number. Both the header's complete button and
 * the back key go through returnOperation, which opens the main activity through the router
 * instead of simply finishing this one.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuGetTransactInfoOutput;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.TradeResultContract;
import com.syvero.transportation.presenter.TradeResultPresenter;
import com.syvero.transportation.utils.MuWalletUtils;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class MuWalletTradeResultlActivity extends MuBaseTitleActivity
        implements TradeResultContract.View, View.OnClickListener {

    private TradeResultContract.Presenter mPresenter;

    private static final String TAG = "MuWalletTradeResultlActivity";
    private View rootView;
    private View wholeView;
    /**
     * Set only in initDataForActivity; returnOperation passes it to the router, so any earlier
     * call sends null.
     */
    private Context context;

    private TextView tvAmount;
    private TextView tvPayDate;
    private TextView tvTips;
    private TextView tvTradeFlowNo;
    private MuGetTransactInfoOutput data;
    private String flowNo;
    /**
     * Read from the "state" extra, with -1 when the extra is absent.
     */
    private int state;
    public static final String SCHEME = "toon";
    public static final String MAIN_ROUTER_HOST = "mainProvider";

    @Override
    public Header onCreateHeader(RelativeLayout headGroup) {
        Header.Builder builder = new Header.Builder(this, headGroup);
        final String title = getResources().getString(R.string.muwallet_trade_result_title);
        builder.setTitle(title);

        builder.setRightButton(R.string.muwallet_common_complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnOperation();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(MuWalletTradeResultlActivity.this, R.layout.activity_muwallet_trade_result, null);
        initView(rootView);
        return rootView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on every resume, so the right button keeps this color; mHeader is the
        // header built from onCreateHeader.
        mHeader.setRightBtnColor(getResources().getColor(R.color.color_charge));
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new TradeResultPresenter(this);
        Intent intent = getIntent();

        if (intent != null) {
            flowNo = intent.getStringExtra("tradeFlowNo");
            state = intent.getIntExtra("state", -1);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        context = this;
        if (!TextUtils.isEmpty(flowNo)) {
            mPresenter.getTradeDetail(flowNo);
        }
    }

    private void initView(View rootView) {
        wholeView = rootView.findViewById(R.id.whole_view);
        // Hidden until initDetail delivers data.
        wholeView.setVisibility(View.GONE);

        tvAmount = (TextView) rootView.findViewById(R.id.muwallet_trade_result_amount);
        tvPayDate = (TextView) rootView.findViewById(R.id.muwallet_trade_result_date);
        tvTips = (TextView) rootView.findViewById(R.id.muwallet_trade_result_tips);

        tvTradeFlowNo = (TextView) rootView.findViewById(R.id.mmuwallet_trade_result_trade_flow_no);
    }

    @Override
    public Context getContext() {
        return MuWalletTradeResultlActivity.this;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void initDetail(MuGetTransactInfoOutput data) {
        this.data = data;
        wholeView.setVisibility(View.VISIBLE);

        String amount = data.getAmount();
        String tradeType = data.getTradeType();
        String tradeFlowNo = data.getTradeFlowNo();
        String tradeTime = data.getTradeTime();
        String tradeDetail = data.getTradeDetail();
        String subject = data.getSubject();

        // Unlike the detail screen, this screen uses the plain yuan format string for the
        // formatted amount.
        tvAmount.setText(getResources().getString(R.string.muwallet_common_many_yuan, MuWalletUtils.countShowAmount(amount)));

        tvPayDate.setText(tradeTime);
        tvTips.setText(tradeDetail);
        tvTradeFlowNo.setText(tradeFlowNo);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super.onKeyDown is skipped and false is returned after routing, so the
        // default back handling does not run from here; every other key goes to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            returnOperation();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the saved context and index 2 to the "/openMainActivity" path of
     * "MainFunctionProvider" under the SCHEME scheme, and runs the call at once.
     */
    public void returnOperation() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", context);
        params.put("index", 2);
        AndroidRouter.open(SCHEME, "MainFunctionProvider", "/openMainActivity", params).call();
    }
}
