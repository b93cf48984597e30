/*
 * Binds ContactListOutput entries into rows for government units not yet added, each showing the
 * unit name and an add button. A tap on the add button hands that row's entry to the listener
 * registered through setOnClickListener, so the listener has to be set before the first tap.
 */
package com.syvero.business.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syvero.business.contact.bean.ContactListOutput;
import com.syvero.phoenix.R;
import com.welreren.toon.adapter.internal.BaseAdapter;
import com.welreren.toon.adapter.internal.ItemHolder;

import java.text.MessageFormat;
import java.util.List;

/**
 * 政务单位列表适配器
 */
public class GovernmentUnitAdapter extends BaseAdapter<ContactListOutput> {

    private setClickListener mListener;

    public GovernmentUnitAdapter(Context context, List<ContactListOutput> list) {
        super(context, list, R.layout.item_government_not_add_unit);
    }

    @Override
    public void onBind(ItemHolder holder, final ContactListOutput data, int position, int type) {
        TextView tvName = (TextView) holder.getView(R.id.tv_add_government_unit_name);
        TextView tvAddUnit = (TextView) holder.getView(R.id.tv_add_government_add_unit);
        TextView tvProfile = (TextView) holder.getView(R.id.responsibilityProfile);
        tvName.setText(data.getName());
        tvProfile.setVisibility(View.GONE);
        tvProfile.setText(MessageFormat.format("职责简介：{0}", data.getAddress()));
        tvAddUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry captured at bind time is passed on, so a reused row reports the item
                // it was last bound to.
                mListener.add(data);
            }
        });
    }

    public void setOnClickListener(setClickListener listener){
        mListener =listener;
    }
    /**
     * Callback contract for the row actions; this adapter calls only add.
     */
    public interface setClickListener{
        void add(ContactListOutput data);
        void open(ContactListOutput data);
    }

}
