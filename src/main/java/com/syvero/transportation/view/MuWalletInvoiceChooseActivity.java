/*
 * Lists the current user's invoiceable transaction records, found by the card number stored in
 * preferences. The user can check records one at a time or all at once, and a summary line shows
 * the checked count and total. The next-step button passes the checked trade flow numbers and
 * their summed amount to the commit screen. initDataFromFront creates the presenter and
 * initDataForActivity requests page 1. Results come back through initList, which appends them to
 * datas. The adapter shares that datas list and is given this activity, and onItemCheckedChange
 * keeps the select-all icon and summary in step.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.adapter.MuWalletInvoiceChooseAdapter;
import com.syvero.transportation.bean.MuGetListInvoiceInput;
import com.syvero.transportation.bean.MuGetListInvoiceOutput;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.InvoiceChooseContract;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.presenter.InvoiceChoosePresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 可开票记录查询
 */

public class MuWalletInvoiceChooseActivity extends MuBaseTitleActivity implements InvoiceChooseContract.View, View.OnClickListener {

    private InvoiceCheckImageView ivcheckFlag;

    private TextView tvTotalInfo;
    private Button btnNextStep;

    private MuWalletInvoiceChooseAdapter adapter;

    private View rootView;

    private InvoiceChooseContract.Presenter mPresenter;
    private List<MuGetListInvoiceOutput> datas = new ArrayList<>();
    /**
     * curPage is the next page to request and hasMore records whether the last page was full. Both
     * are updated only in initList.
     */
    private int curPage = 1;
    private boolean hasMore = true;

    @Override
    public Header onCreateHeader(RelativeLayout mFragmentContainer) {
        Header.Builder builder = new Header.Builder(this, mFragmentContainer);
        builder.setTitle(getResources().getString(R.string.muwallet_invoice_choose_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setRightButton(R.string.muwallet_invoice_choose_right_btn_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenMuWalletAssisent.openInvoiceHistoryActivity(MuWalletInvoiceChooseActivity.this);
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(this, R.layout.activity_muwallet_invoice_choose, null);

        ivcheckFlag = (InvoiceCheckImageView) rootView.findViewById(R.id.invoice_choose_select_all_flag);
        ivcheckFlag.setIconChecked(false);

        tvTotalInfo = (TextView) rootView.findViewById(R.id.invoice_choose_total_info);
        btnNextStep = (Button) rootView.findViewById(R.id.invoice_choose_next_step);

        btnNextStep.setOnClickListener(this);
        ivcheckFlag.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // loadData and onDestroy both call mPresenter, so it has to be created here before either
        // of them runs.
        mPresenter = new InvoiceChoosePresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        loadData();
    }

    private void loadData() {
        MuGetListInvoiceInput muGetListInvoiceInput = new MuGetListInvoiceInput();
        // Page number and page size are sent as strings. The size of 10 must match the
        // fewer-than-10 test in initList that detects the last page.
        muGetListInvoiceInput.setPage(String.valueOf(curPage));
        muGetListInvoiceInput.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
        muGetListInvoiceInput.setPageSize(String.valueOf(10));
        mPresenter.getListTransactRecord(muGetListInvoiceInput);
    }

    @Override
    public void onClick(View v) {
        // The select-all branch reads the icon's state before the click. If the icon is checked,
        // every record is unchecked; otherwise every record is checked. The icon is flipped only
        // after that.
        if (v == ivcheckFlag) {
            int size = datas.size();
            if (ivcheckFlag.isIconChecked()) {
                for (int i = 0; i < size; i++) {
                    datas.get(i).setChecked(false);
                }
            } else {
                for (int i = 0; i < size; i++) {
                    datas.get(i).setChecked(true);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            ivcheckFlag.setIconChecked(!ivcheckFlag.isIconChecked());
            updateSummaryView();
        } else if (v == btnNextStep) {
            int size = datas.size();
            ArrayList<String> selectedItemNos = new ArrayList<>();
            // Amounts arrive as strings and are summed as ints; a value that is not an integer
            // makes Integer.parseInt throw. For example, checked amounts "150" and "200" give 350.
            int amount = 0;
            for (int i = 0; i < size; i++) {
                if (datas.get(i).isChecked()) {
                    selectedItemNos.add(datas.get(i).getTradeFlowNo());
                    amount += Integer.parseInt(datas.get(i).getAmount());
                }
            }
            // With nothing checked, a toast is shown and no navigation happens.
            if (selectedItemNos.size() > 0) {
                OpenMuWalletAssisent.openInvoiceCommitActivity(this, selectedItemNos, amount);
            } else {
                ToastUtil.showTextViewPrompt("好歹选一个啊");
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void clearStatus() {
        curPage = 1;
        datas.clear();
        hasMore = true;
    }

    @Override
    public void setPresenter(Object o) {
    }

    @Override
    public void initList(List<MuGetListInvoiceOutput> transactRecord) {
        // A full page of 10 moves curPage from 1 to 2 and leaves hasMore true. A page of 4, or an
        // empty or null result, sets hasMore to false.
        if (transactRecord != null && transactRecord.size() > 0) {
            curPage++;
            datas.addAll(transactRecord);
            if (transactRecord.size() < 10) {
                hasMore = false;
            }
        } else {
            hasMore = false;
        }
        // The adapter is created once, on the first result, over the same datas list, so later
        // pages only need addAll plus notifyDataSetChanged.
        if (adapter == null) {
            adapter = new MuWalletInvoiceChooseAdapter(MuWalletInvoiceChooseActivity.this, datas, this);
            ((ListView) rootView.findViewById(R.id.invoice_choose_list)).setAdapter(adapter);
        }
        updateSummaryView();
        adapter.notifyDataSetChanged();
    }

    private void updateSummaryView() {
        int count = 0;
        int amount = 0;
        MuGetListInvoiceOutput data;
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            data = datas.get(i);
            if (data.isChecked()) {
                count++;
                data.getAmount();
                amount += Integer.parseInt(datas.get(i).getAmount());
            }
        }
        // The summary is rebuilt from datas each time, so it stays correct after select-all, row
        // changes or new pages. The total is formatted with MuWalletUtils.countShowAmount.
        tvTotalInfo.setText(getString(R.string.muwallet_invoice_choose_total_info, count, MuWalletUtils.countShowAmount(amount)));
    }

    @Override
    public void onItemCheckedChange() {
        // The select-all icon turns on only when every record is checked. With an empty list,
        // count 0 >= size 0 also shows it as checked.
        int count = 0;
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            if (datas.get(i).isChecked()) {
                count++;
            }
        }
        if (count >= size) {
            ivcheckFlag.setIconChecked(true);
        } else {
            ivcheckFlag.setIconChecked(false);
        }
        updateSummaryView();
    }

}
