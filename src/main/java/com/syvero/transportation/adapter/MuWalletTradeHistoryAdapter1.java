/*
 * Shows a list of wallet transaction records in a RecyclerView, one row per record, with a month
 * header above the first row bound for each month. The adapter keeps the list reference it is
 * given, and two month tables that are filled in as rows are bound and emptied only by clearDatas.
 * Tapping a row opens the trade detail screen for that record's trade flow number. None of the
 * list-changing methods notify the RecyclerView, so the caller has to.
 */
package com.syvero.transportation.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuGetListTransactRecordOutput;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MuWalletTradeHistoryAdapter1 extends RecyclerView.Adapter<MuWalletTradeHistoryAdapter1.VH> {

    /**
     * Header texts of the months that some bound row has already claimed.
     */
    private HashSet<String> existMonths = new HashSet<>();
    /**
     * Maps each claimed month header to the position that first claimed it. Keys always match
     * existMonths, because both are filled together and cleared together.
     */
    private HashMap<String, Integer> existMs = new HashMap<>();
    private List<MuGetListTransactRecordOutput> datas;

    public void clearDatas() {
        if (datas != null)
            datas.clear();
        existMonths.clear();
        existMs.clear();
    }

    /**
     * Keeps the caller's list object itself, so later addDatas and clearDatas change that same
     * list.
     */
    public void setDatas(List<MuGetListTransactRecordOutput> datas) {
        this.datas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_muwallet_trade_history, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The position comes from the range given by getItemCount, so the list must not change
        // between a size change and the matching notify call.
        holder.bindView(datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Does nothing while no list has been set, so the first page must be passed through setDatas.
     */
    public void addDatas(List<MuGetListTransactRecordOutput> list) {
        if (datas != null)
            datas.addAll(list);
    }


    /**
     * Not static, so every holder reads and writes the adapter's shared month tables when it
     * binds.
     */
    class VH extends RecyclerView.ViewHolder {

        final View itemView;
        final View vHeader;
        final TextView tvMonth;
        final TextView tvTitle;
        final TextView tvAmount;
        final TextView tvTime;
        final TextView tvFeedBack;


        VH(View itemView) {
            super(itemView);
            this.itemView = itemView;
            vHeader = ViewHolder.get(itemView, R.id.trade_history_item_header);
            tvMonth = (TextView) ViewHolder.get(itemView, R.id.trade_history_item_month);
            tvTitle = (TextView) ViewHolder.get(itemView, R.id.trade_history_item_title);
            tvAmount = (TextView) ViewHolder.get(itemView, R.id.trade_history_item_amount);
            tvTime = (TextView) ViewHolder.get(itemView, R.id.trade_history_item_time);
            tvFeedBack = (TextView) ViewHolder.get(itemView, R.id.trade_history_item_feedback);
        }

        void bindView(final MuGetListTransactRecordOutput item, final int position) {
            // A null record returns early, so the view keeps its text and click listener from its
            // last binding.
            if (item == null)
                return;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("transaction_id", item.getTradeFlowNo());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The detail screen gets only the trade flow number, not the whole record.
                    OpenMuWalletAssisent.openTradeDetailActivity(v.getContext(), item.getTradeFlowNo());
                }
            });

            tvTitle.setText(item.getSubject());

            // Only trade type "2" (in any case) gets a plus sign. Any other type, including null,
            // gets a minus, since equalsIgnoreCase on the literal is safe with null.
            String am = "2".equalsIgnoreCase(item.getTradeType()) ? "+" : "-";
            tvAmount.setText(new StringBuilder(am).append(MuWalletUtils.countShowAmount(item.getAmount())));

            // Trade time must be a 14-digit year-month-day-hour-minute-second string. It is
            // reformatted into a year-month header and a dashed date with a colon-separated time.
            SimpleDateFormat bfmt = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat hfmt = new SimpleDateFormat("yyyy年MM月");
            SimpleDateFormat tfmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date dt = bfmt.parse(item.getTradeTime());
                String headTime = hfmt.format(dt);
                if (existMonths.contains(headTime)) {
                    // The header shows only at the position that first claimed this month.
                    // Rebinding that same row after a scroll shows it again, and any other row of
                    // the month hides it.
                    if (position == existMs.get(headTime)) {
                        vHeader.setVisibility(View.VISIBLE);
                        tvMonth.setText(headTime);
                    } else {
                        vHeader.setVisibility(View.GONE);
                    }

                    Log.d("jtcx", "existMonths contains headTime =" + headTime);
                } else {
                    tvMonth.setText(headTime);
                    vHeader.setVisibility(View.VISIBLE);
                    existMonths.add(headTime);
                    existMs.put(headTime, position);
                    Log.d("jtcx", "existMonths no contains headTime add " + headTime);
                }
                String tString = tfmt.format(dt);
                tvTime.setText(tString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
