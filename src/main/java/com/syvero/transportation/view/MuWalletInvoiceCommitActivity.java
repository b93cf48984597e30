/*
 * Collects invoice header details for either a company or an individual and submits an invoice
 * application for the trade flow numbers passed in from the choose screen. The layout holds two
 * form groups. The type field ("1" or "2") decides which group is visible, which fields are
 * validated and which invoice type is sent. Fields are prefilled from data cached by the
 * presenter, falling back to the stored mobile number. When the presenter reports success through
 * onApplyInvoiceSuccess, the success screen opens with the title and amount and this activity
 * finishes.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuDrawInvoiceApplyInput;
import com.syvero.transportation.bean.MuDrawInvoiceApplyInputTradeInfo;
import com.syvero.transportation.card.interfaces.IWheelDataChangeCallback;
import com.syvero.transportation.card.interfaces.utils.SingleCheckListener;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.InvoiceCommitContract;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.presenter.InvoiceCommitPresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.utils.MuWalletUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MuWalletInvoiceCommitActivity extends MuBaseTitleActivity
        implements InvoiceCommitContract.View, View.OnClickListener {

    private static final String TAG = "MuWalletInvoiceCommitActivity";

    private View rootView;

    private View vType;
    private TextView tvType;

    private InvoiceFormView ifvInvoiceTitle;
    private InvoiceFormView ifvInvoicePhone;
    private InvoiceFormView ifvInvoiceId;
    private InvoiceFormView ifvInvoiceAddress;
    private InvoiceFormView ifvInvoiceBank;
    private InvoiceFormView ifvInvoiceTitleSelf;
    private InvoiceFormView ifvInvoicePhoneSelf;
    private InvoiceFormView ifvInvoiceTotalAmount;
    private InvoiceFormView ifvInvoiceRechargeAmount;

    private Button btnConfirm;
    /**
     * The integer amount from the "amount" extra. It is only displayed and passed on, never edited
     * here.
     */
    private int amount;
    /**
     * Flow numbers from the "selectedItems" extra. When this is null, an empty trade list is
     * submitted.
     */
    private ArrayList<String> flowNos;

    /**
     * mPresenter must already be set whenever this runs, including the call from
     * onCreateContentView. If type matches neither kind, visibility and label are left as they
     * were.
     */
    private void switchViewType() {
        if (mPresenter.isCompany(type)) {
            vCompany.setVisibility(View.VISIBLE);
            vSelf.setVisibility(View.GONE);
            tvType.setText(R.string.muwallet_invoice_commit_type_company);
        } else if (mPresenter.isSelf(type)) {
            vSelf.setVisibility(View.VISIBLE);
            vCompany.setVisibility(View.GONE);
            tvType.setText(R.string.muwallet_invoice_commit_type_self);
        }

    }

    private String type = "1"; //1为公司，2为个人
    private InvoiceCommitContract.Presenter mPresenter;

    private View vCompany;
    private View vSelf;

    /**
     * Previously cached application inputs, one per form, used only to prefill fields in
     * setupViews.
     */
    private MuDrawInvoiceApplyInput cachedDataCompany;
    private MuDrawInvoiceApplyInput cachedDataSelf;

    /**
     * The labels shown in the type picker. mapTypes maps index 0 to "1" and index 1 to "2", so
     * this order must match the type codes.
     */
    private String[] types = {"单位", "个人"};

    /**
     * Arrays.asList gives a fixed-size list view backed by types.
     */
    private List<String> typeList = Arrays.asList(types);
    private SingleCheckListener singleCheckListener;
    private HashMap<String, String> typeMap = new HashMap<>();

    @Override
    public Header onCreateHeader(RelativeLayout mFragmentContainer) {
        Header.Builder builder = new Header.Builder(this, mFragmentContainer);
        builder.setTitle(getResources().getString(R.string.muwallet_invoice_commit_title));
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
        rootView = View.inflate(this, R.layout.activity_muwallet_invoice_commit, null);
        vType = rootView.findViewById(R.id.muwallet_invoice_choose_type_choose_rl);
        tvType = (TextView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_type);

        ifvInvoiceTitle = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_title);
        ifvInvoicePhone = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_phone);
        ifvInvoiceId = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_id);
        ifvInvoiceAddress = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_address);
        ifvInvoiceBank = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_bank);


        ifvInvoiceTitleSelf = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_title_self);
        ifvInvoicePhoneSelf = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_phone_self);

        ifvInvoiceTotalAmount = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_total_amount);
        ifvInvoiceRechargeAmount = (InvoiceFormView) rootView.findViewById(R.id.muwallet_invoice_choose_invoice_recharge_amount);

        btnConfirm = (Button) rootView.findViewById(R.id.muwallet_invoice_choose_confirm_btn);

        vType.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        // Both title fields are single-line text capped at 50 characters. Both phone fields are
        // numeric and capped at 11 characters.
        ifvInvoiceTitle.getInputET().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        ifvInvoiceTitle.getInputET().setMaxLines(1);
        ifvInvoiceTitle.getInputET().setInputType(InputType.TYPE_CLASS_TEXT);

        ifvInvoiceTitleSelf.getInputET().setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        ifvInvoiceTitleSelf.getInputET().setMaxLines(1);
        ifvInvoiceTitleSelf.getInputET().setInputType(InputType.TYPE_CLASS_TEXT);

        ifvInvoicePhone.getInputET().setInputType(InputType.TYPE_CLASS_NUMBER);
        ifvInvoicePhone.getInputET().setMaxLines(1);
        ifvInvoicePhone.getInputET().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        ifvInvoicePhoneSelf.getInputET().setInputType(InputType.TYPE_CLASS_NUMBER);
        ifvInvoicePhoneSelf.getInputET().setMaxLines(1);
        ifvInvoicePhoneSelf.getInputET().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        ifvInvoiceId.getInputET().setMaxLines(1);
        // The tax ID gets a numeric keyboard but no length cap. Address and bank are single-line
        // text and are never read when the application is built.
        ifvInvoiceId.getInputET().setInputType(InputType.TYPE_CLASS_NUMBER);
        ifvInvoiceAddress.getInputET().setMaxLines(1);
        ifvInvoiceAddress.getInputET().setInputType(InputType.TYPE_CLASS_TEXT);
        ifvInvoiceBank.getInputET().setMaxLines(1);
        ifvInvoiceBank.getInputET().setInputType(InputType.TYPE_CLASS_TEXT);


        vCompany = rootView.findViewById(R.id.muwallet_invoice_choose_company);
        vSelf = rootView.findViewById(R.id.muwallet_invoice_choose_self);
        // Applies the default type "1", so the company form is the one visible at first.
        switchViewType();

        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // typeMap is filled before any picker callback can look a label up in it.
        mapTypes();
        mPresenter = new InvoiceCommitPresenter(this);
        if (getIntent() != null) {
            flowNos = getIntent().getStringArrayListExtra("selectedItems");
            // When the extra is missing, amount falls back to 0, which then shows as the displayed
            // total.
            amount = getIntent().getIntExtra("amount", 0);
            if (flowNos == null) {

            }
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The cached data has to be loaded first because setupViews reads it.
        initCachedData();
        setupViews();
    }

    private void initCachedData() {
        cachedDataCompany = mPresenter.getCachedCompanyData();
        cachedDataSelf = mPresenter.getCachedSelfData();
    }

    private void mapTypes() {
        typeMap.put(types[0], "1");
        typeMap.put(types[1], "2");
    }

    private void setupViews() {
        // Total and recharge amount both show the same amount, formatted the same way, and both
        // are made read-only.
        ifvInvoiceTotalAmount.getInputET().setText(getResources().getString(R.string.muwallet_common_many_yuan, MuWalletUtils.countShowAmount(amount)));
        ifvInvoiceRechargeAmount.getInputET().setText(getResources().getString(R.string.muwallet_common_many_yuan, MuWalletUtils.countShowAmount(amount)));
        setETEditAble(ifvInvoiceTotalAmount.getInputET(), false);
        setETEditAble(ifvInvoiceRechargeAmount.getInputET(), false);

        // With cached company data, the title, phone and tax ID are prefilled. Without it, only
        // the phone gets the mobile number stored in preferences. The individual form follows the
        // same rule with title and phone.
        if (cachedDataCompany != null) {
            ifvInvoiceTitle.setInputText(cachedDataCompany.getDrawInvoiceName());
            ifvInvoicePhone.setInputText(cachedDataCompany.getMobile());
            ifvInvoiceId.setInputText(cachedDataCompany.getTaxpayerNo());
        } else {
            ifvInvoicePhone.setInputText(JTCXSharedPreferencesUtil.getInstance().getMobile());
        }
        if (cachedDataSelf != null) {
            ifvInvoiceTitleSelf.setInputText(cachedDataSelf.getDrawInvoiceName());
            ifvInvoicePhoneSelf.setInputText(cachedDataSelf.getMobile());
        } else {
            ifvInvoicePhoneSelf.setInputText(JTCXSharedPreferencesUtil.getInstance().getMobile());
        }
    }

    /**
     * Turning off enabled together with both focus flags keeps the field from taking focus or
     * showing the keyboard while still showing its text.
     */
    private void setETEditAble(EditText et, boolean state) {
        et.setEnabled(state);
        et.setFocusable(state);
        et.setFocusableInTouchMode(state);
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            if (mPresenter.isCompany(type)) {
                // The company checks run in the order title, phone, tax ID, and the first one that
                // fails stops the submission.
                if (!mPresenter.checkTitle(ifvInvoiceTitle.getInputText())) {
                    return;
                }
                if (!mPresenter.checkPhone(ifvInvoicePhone.getInputText())) {
                    return;
                }
                if (!mPresenter.checkTaxId(ifvInvoiceId.getInputText())) {
                    return;
                }
                MuDrawInvoiceApplyInput input = new MuDrawInvoiceApplyInput();
                input.setDrawInvoiceName(ifvInvoiceTitle.getInputText());
                // The invoice type is written as the literal code rather than from type, so it
                // must stay in line with the meaning of "1" in type.
                input.setInvoiceType("1");
                input.setMobile(ifvInvoicePhone.getInputText());
                input.setTaxpayerNo(ifvInvoiceId.getInputText());
                input.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
                List<MuDrawInvoiceApplyInputTradeInfo> list = new ArrayList<>();
                // Each flow number is wrapped in its own trade-info object. Duplicate numbers are
                // passed through as they are.
                if (flowNos != null) {
                    int size = flowNos.size();
                    for (int i = 0; i < size; i++) {
                        String flowNo = flowNos.get(i);
                        MuDrawInvoiceApplyInputTradeInfo muDrawInvoiceApplyInputTradeInfo = new MuDrawInvoiceApplyInputTradeInfo();
                        muDrawInvoiceApplyInputTradeInfo.setTradeFlowNo(flowNo);
                        list.add(muDrawInvoiceApplyInputTradeInfo);
                    }
                }
                input.setInvoiceInfoList(list);

                mPresenter.applyInvoice(input);
            } else if (mPresenter.isSelf(type)) {
                // The individual path checks only title and phone and sends no taxpayer number.
                if (!mPresenter.checkTitle(ifvInvoiceTitleSelf.getInputText())) {
                    return;
                }
                if (!mPresenter.checkPhone(ifvInvoicePhoneSelf.getInputText())) {
                    return;
                }
                MuDrawInvoiceApplyInput input = new MuDrawInvoiceApplyInput();
                input.setDrawInvoiceName(ifvInvoiceTitleSelf.getInputText());
                input.setInvoiceType("2");
                input.setMobile(ifvInvoicePhoneSelf.getInputText());
                input.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
                List<MuDrawInvoiceApplyInputTradeInfo> list = new ArrayList<>();
                if (flowNos != null) {
                    int size = flowNos.size();
                    for (int i = 0; i < size; i++) {
                        String flowNo = flowNos.get(i);
                        MuDrawInvoiceApplyInputTradeInfo muDrawInvoiceApplyInputTradeInfo = new MuDrawInvoiceApplyInputTradeInfo();
                        muDrawInvoiceApplyInputTradeInfo.setTradeFlowNo(flowNo);
                        list.add(muDrawInvoiceApplyInputTradeInfo);
                    }
                }
                input.setInvoiceInfoList(list);

                mPresenter.applyInvoice(input);
            }
        } else if (v == vType) {
            // The picker listener is created on first use and reused on later taps.
            if (singleCheckListener == null) {
                singleCheckListener = new SingleCheckListener(this);
            }
            singleCheckListener.handleCheck(v, tvType, typeList, new IWheelDataChangeCallback() {
                @Override
                public void wheelDataChangeCallback(String data) {
                    // The label picked in the wheel is turned back into a type code through
                    // typeMap, and then the visible form is switched to match.
                    type = typeMap.get(data);
                    switchViewType();
                }
            });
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

    @Override
    public void setPresenter(Object o) {
    }

    @Override
    public void onApplyInvoiceSuccess() {
        // The title is taken from whichever form matches the current type, so it is the one that
        // was validated and sent.
        OpenMuWalletAssisent.openInvoiceCommitSuccessActivity(this, mPresenter.isCompany(type) ? ifvInvoiceTitle.getInputText() : ifvInvoiceTitleSelf
                .getInputText(), amount);
        // Finishing here means going back from the success screen returns to the screen before
        // this one, not to the filled form.
        finish();
    }
}
