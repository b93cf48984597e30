/*
 * Lists wallet transactions as rows with a subject, a signed amount and a reformatted trade time.
 * A month header appears above the first row of each month. Which row counts as first is decided
 * at bind time: the first position drawn for a month is stored in existMs, and later binds show
 * the header only at that stored position. clearHeaders empties both records so the next binds
 * start over.
 */
package com.syvero.transportation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuGetListTransactRecordOutput;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class MuWalletTradeHistoryAdapter extends BaseMuWalletAdapter {
    private static final String TAG = MuWalletTradeHistoryAdapter.class.getSimpleName();
    private Context mContext;
    private List<MuGetListTransactRecordOutput> data;
    /**
     * Month tags that already have a header owner. These are always added together with an existMs
     * entry.
     */
    private HashSet<String> existMonths = new HashSet<>();
    /**
     * Maps each month tag to the position that shows its header.
     */
    private HashMap<String, Integer> existMs = new HashMap<>();

    public MuWalletTradeHistoryAdapter(Context mContext, List<MuGetListTransactRecordOutput> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Forgets every header owner. Without this, a month seen earlier keeps its old header position
     * even after the list contents change.
     */
    public void clearHeaders() {
        existMonths.clear();
        existMs.clear();
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public MuGetListTransactRecordOutput getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = convertView == null ? View.inflate(mContext, R.layout.item_muwallet_trade_history, null) : convertView;
        if (data != null && data.size() > 0) {
            MuGetListTransactRecordOutput itemData = data.get(position);
            View headerView = ViewHolder.get(convertView, R.id.trade_history_item_header);
            TextView monthTV = (TextView) ViewHolder.get(convertView, R.id.trade_history_item_month);
            TextView titleTV = (TextView) ViewHolder.get(convertView, R.id.trade_history_item_title);
            TextView amountTV = (TextView) ViewHolder.get(convertView, R.id.trade_history_item_amount);
            TextView timeTV = (TextView) ViewHolder.get(convertView, R.id.trade_history_item_time);
            TextView feedbackTV = (TextView) ViewHolder.get(convertView, R.id.trade_history_item_feedback);

            titleTV.setText(itemData.getSubject());
            // The constant comes first in the comparison, so a null trade type yields "-" and not
            // an exception. Only type "2" shows "+".
            String sign = "2".equalsIgnoreCase(itemData.getTradeType()) ? "+" : "-";
            amountTV.setText(new StringBuilder(sign)
                    .append(MuWalletUtils.countShowAmount(itemData.getAmount())));

            // The input trade time is expected as yyyyMMddHHmmss. A string that cannot be parsed
            // throws, and the catch below takes it.
            SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            // The tag is the year, 年, the two-digit month and 月. It serves both as the header text
            // and as the grouping key.
            SimpleDateFormat tagFormat = new SimpleDateFormat("yyyy年MM月");
            SimpleDateFormat showFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sourceFormat.parse(itemData.getTradeTime());
                String tag = tagFormat.format(date);
                if (existMonths.contains(tag)) {
                    // contains() being true means put() already ran for this tag, so get() never
                    // returns null here. For example, if rows 0 and 1 share a month and row 0 is
                    // bound first, row 0 keeps the header and row 1 hides it.
                    if (position == existMs.get(tag)) {
                        headerView.setVisibility(View.VISIBLE);
                        monthTV.setText(tag);
                    } else {
                        headerView.setVisibility(View.GONE);
                    }
                } else {
                    monthTV.setText(tag);
                    headerView.setVisibility(View.VISIBLE);
                    existMonths.add(tag);
                    existMs.put(tag, position);
                }
                timeTV.setText(showFormat.format(date));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return convertView;
    }

}
