/*
 * Shows recharge amount options, one row per LocalRechargeProductBean. The chosen product gets a
 * red background and a fixed text color. Every other product gets a gray background and is enabled
 * or disabled by MuWalletUtils.isRechargeValueAllowed, using the balance given at construction and
 * MuWalletConfig.MAX_BALANCE.
 */
package com.syvero.transportation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.LocalRechargeProductBean;
import com.syvero.transportation.config.MuWalletConfig;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.transportation.view.ProductItemTextView;

import java.util.List;

public class MuWalletRechargeAdapter extends BaseMuWalletAdapter {
    private Context mContext;
    private List<LocalRechargeProductBean> mList;
    /**
     * Set once in the constructor, so a balance change only takes effect when a new adapter is
     * created.
     */
    private int curBalance;

    public MuWalletRechargeAdapter(Context context, List<LocalRechargeProductBean> list, int curBalance) {
        this.mContext = context;
        this.mList = list;
        this.curBalance = curBalance;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public LocalRechargeProductBean getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        convertView = convertView == null ? View.inflate(mContext, R.layout.item_muwallet_recharg, null) : convertView;
        ProductItemTextView moneyTV = (ProductItemTextView) convertView.findViewById(R.id.tv_trade_money);
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.ll_item_recharge);
        // getItem reads mList directly, so i must lie within the list's size.
        LocalRechargeProductBean bean = getItem(i);
        if (null != bean) {
            // Any ".00" in the formatted amount is removed. If countShowAmount returns "50.00" the
            // text shows "50", while "50.50" is left as it is.
            moneyTV.setText(mContext.getString(R.string.muwallet_common_many_yuan, MuWalletUtils.countShowAmount(bean.getRechargeValue()).replace(".00", "")));
            if (bean.isCheck()) {
                layout.setBackgroundResource(R.drawable.shape_muwallet_btn_bg_red);
                moneyTV.setTextColor(mContext.getResources().getColor(R.color.c20));
            } else {
                // Only unchecked rows call setProductEnable. Checked rows set their text color
                // directly instead.
                layout.setBackgroundResource(R.drawable.shape_muwallet_btn_bg_gray_rect);
                moneyTV.setProductEnable(MuWalletUtils.isRechargeValueAllowed(curBalance, bean.getRechargeValue(), MuWalletConfig.MAX_BALANCE));
            }
        }
        return convertView;
    }
}
