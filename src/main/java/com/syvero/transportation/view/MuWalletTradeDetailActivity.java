/*
 * Shows the details of one transaction whose flow number arrives in the "tradeFlowNo" intent
 * extra. initDataFromFront creates the presenter and reads the flow number. initDataForActivity
 * asks the presenter for the detail when that number is non-empty. The presenter answers through
 * initDetail, which fills the views and calls fixViews to pick the rows, entrances, label and icon
 * for the trade type. The content stays hidden until that answer arrives, and clicks on the three
 * entrance views lead to invoice submission, recharge or trade history.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuGetTransactInfoOutput;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.TradeDetailContract;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.presenter.TradeDetailPresenter;
import com.syvero.transportation.utils.MuWalletSPUtil;
import com.syvero.transportation.utils.MuWalletUtils;

import java.util.ArrayList;

public class MuWalletTradeDetailActivity extends MuBaseTitleActivity
        implements TradeDetailContract.View, View.OnClickListener {

    /**
     * Created in initDataFromFront and used by initDataForActivity and onDestroy, so both rely on
     * initDataFromFront having run first.
     */
    private TradeDetailContract.Presenter mPresenter;

    private static final String TAG = "MuWalletTradeDetailActivity";
    private View rootView;
    private View wholeView;

    /**
     * Flow number from the launching intent; it stays null when the intent lacks the extra, and
     * then no detail is requested.
     */
    private String flowNo;

    private ImageView ivType;
    private TextView tvSummary;
    private TextView tvSummaryLabel;
    private TextView tvAmount;
    private InvoiceDetailItemView idiTime;
    private InvoiceDetailItemView idiTip;
    private InvoiceDetailItemView idiNo;
    private InvoiceDetailItemView idiTravelTime;

    private InvoiceDetailEntranceView entranceRecharge;
    private InvoiceDetailEntranceView entranceInvoice;
    private InvoiceDetailEntranceView entranceTradeHistory;
    /**
     * Last detail passed to initDetail; it is null until the presenter delivers one, which onClick
     * checks before reading the amount.
     */
    private MuGetTransactInfoOutput data;
    private View tmpDivider;

    @Override
    public Header onCreateHeader(RelativeLayout headGroup) {
        Header.Builder builder = new Header.Builder(this, headGroup);
        final String title = getResources().getString(R.string.muwallet_trade_detail_title);
        builder.setTitle(title);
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
        // initView runs here so the view fields exist before the presenter can call initDetail.
        rootView = View.inflate(MuWalletTradeDetailActivity.this, R.layout.activity_muwallet_trade_detail, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new TradeDetailPresenter(this);
        Intent intent = getIntent();
        if (intent != null) {
            flowNo = intent.getStringExtra("tradeFlowNo");
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // An empty or missing flow number skips the request, which leaves the content hidden.
        if (!TextUtils.isEmpty(flowNo)) {
            mPresenter.getTradeDetail(flowNo);
        }
    }

    private void initView(View rootView) {
        wholeView = rootView.findViewById(R.id.whole_view);
        // Kept hidden until initDetail has data, so the unfilled layout is never shown.
        wholeView.setVisibility(View.GONE);

        ivType = (ImageView) rootView.findViewById(R.id.muwallet_invoice_detail_type_iv);
        tvSummary = (TextView) rootView.findViewById(R.id.muwallet_invoice_detail_summary);
        tvAmount = (TextView) rootView.findViewById(R.id.muwallet_invoice_detail_amount);
        idiTime = (InvoiceDetailItemView) rootView.findViewById(R.id.muwallet_invoice_detail_time);
        idiTip = (InvoiceDetailItemView) rootView.findViewById(R.id.muwallet_invoice_detail_tip);
        idiNo = (InvoiceDetailItemView) rootView.findViewById(R.id.muwallet_invoice_detail_no);
        idiTravelTime = (InvoiceDetailItemView) rootView.findViewById(R.id.muwallet_invoice_detail_travelTime);

        entranceRecharge = (InvoiceDetailEntranceView) rootView.findViewById(R.id.muwallet_invoice_detail_recharge);
        entranceInvoice  = (InvoiceDetailEntranceView) rootView.findViewById(R.id.muwallet_invoice_detail_invoice);
        entranceTradeHistory  = (InvoiceDetailEntranceView) rootView.findViewById(R.id.muwallet_invoice_detail_history);

        tvSummaryLabel = (TextView) rootView.findViewById(R.id.muwallet_invoice_detail_amount_label);
        tmpDivider = rootView.findViewById(R.id.tmp_divider);

        // All three entrances share this activity's onClick, which tells them apart by reference.
        entranceInvoice.setOnClickListener(this);
        entranceRecharge.setOnClickListener(this);
        entranceTradeHistory.setOnClickListener(this);
    }

    @Override
    public Context getContext() {
        return MuWalletTradeDetailActivity.this;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void onClick(View v) {
        if (v == entranceInvoice) {
            // The invoice flow takes a list of flow numbers; here it holds only this
            // transaction's.
            ArrayList<String> flows = new ArrayList<String>();
            flows.add(flowNo);
            // The amount string is parsed as a whole number; if no detail has arrived yet, it
            // falls back to 0.
            int amount = data != null ? Integer.parseInt(data.getAmount()) : 0;
            OpenMuWalletAssisent.openInvoiceCommitActivity(this, flows,amount);
        } else if (v == entranceRecharge) {
            Intent intent = new Intent();
            intent.setClass(this, MuWalletRechargeActivity.class);
            // The recharge screen gets the stored token, unique id and number as three separate
            // extras, read from the shared settings helper.
            LocalToonProtocolDataBean toonProtocolData = MuWalletSPUtil.getInstance().getToonProtocolData();
            intent.putExtra("userAuthToken", toonProtocolData.getUserAuthToken());
            intent.putExtra("uniqueId", toonProtocolData.getUniqueId());
            intent.putExtra("toonNo", toonProtocolData.getToonNo());
            startActivity(intent);
        } else if (v == entranceTradeHistory) {
            OpenMuWalletAssisent.openTradeHistoryActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void initDetail(MuGetTransactInfoOutput data) {
        // Kept so that onClick can later read the amount.
        this.data = data;
        wholeView.setVisibility(View.VISIBLE);

        String amount = data.getAmount();
        String tradeType = data.getTradeType();
        String tradeFlowNo = data.getTradeFlowNo();
        String tradeTime = data.getTradeTime();
        String travelTime = data.getTravelTime();
        String tradeDetail = data.getTradeDetail();
        String subject = data.getSubject();

        tvSummary.setText(subject);
        // The raw amount goes through MuWalletUtils.countShowAmount before it is placed into the
        // currency format string.
        tvAmount.setText(getResources().getString(R.string.muwallet_common_yang_many_yuan, MuWalletUtils.countShowAmount(amount)));
        idiNo.setValue(tradeFlowNo);
        idiTip.setValue(tradeDetail);
        idiTime.setValue(tradeTime);
        idiTravelTime.setValue(travelTime);

        // Visibility, label and icon are set last and depend only on tradeType.
        fixViews(tradeType);
    }

    /**
     * Each branch sets the label text and the type icon, so a later call with another type
     * overwrites them. Type "2" hides the divider, all three entrances, the tip row and the travel
     * time row. Type "4" shows the recharge entrance, tip row and divider and hides travel time.
     * Any other value, null included, acts like "4" but leaves the travel time row's visibility as
     * it was. entranceInvoice and entranceTradeHistory end up hidden in every branch.
     */
    public void fixViews(String tradeType) {
        if(TextUtils.equals(tradeType, "2")){// 充值
            tmpDivider.setVisibility(View.GONE);
            entranceTradeHistory.setVisibility(View.GONE);
            entranceRecharge.setVisibility(View.GONE);
            entranceInvoice.setVisibility(View.GONE);
            idiTip.setVisibility(View.GONE);
            idiTravelTime.setVisibility(View.GONE);
            tvSummaryLabel.setText(R.string.muwallet_invoice_detail_amount_label_recharge);
            ivType.setImageResource(R.drawable.muwallet_invoice_detail_chong);
        } else if(TextUtils.equals(tradeType,"4")){//米表
            entranceTradeHistory.setVisibility(View.GONE);
            entranceRecharge.setVisibility(View.VISIBLE);
            entranceInvoice.setVisibility(View.GONE);
            idiTip.setVisibility(View.VISIBLE);
            idiTravelTime.setVisibility(View.GONE);
            tmpDivider.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.drawable.muwallet_invoice_detail_kou);
            tvSummaryLabel.setText(R.string.muwallet_invoice_detail_amount_label);
        }else { // 其他
            //去掉交易历史
            entranceTradeHistory.setVisibility(View.GONE);
            entranceRecharge.setVisibility(View.VISIBLE);
            entranceInvoice.setVisibility(View.GONE);
            idiTip.setVisibility(View.VISIBLE);
            tmpDivider.setVisibility(View.VISIBLE);
            ivType.setImageResource(R.drawable.muwallet_invoice_detail_kou);
            tvSummaryLabel.setText(R.string.muwallet_invoice_detail_amount_label);
        }



    }


}
