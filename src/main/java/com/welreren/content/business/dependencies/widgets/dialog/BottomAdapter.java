/*
 * Fills bottom popup rows from BottomPopupListBean items: each new row inflates
 * content_dialog_base_operate, and binding shows the item's name in dialog_operateTv.
 */
package com.welreren.content.business.dependencies.widgets.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreren.content.business.R;
import com.welreren.content.business.dependencies.widgets.dialog.bean.BottomPopupListBean;

import java.util.List;

public class BottomAdapter extends BaseAdapter<BottomPopupListBean, BaseAdapter.ToonBaseHolder>{

    public BottomAdapter(Context context, List<BottomPopupListBean> list) {
        super(context, list);
    }

    @Override
    protected BaseAdapter.ToonBaseHolder createViewHolder(int position, ViewGroup parent) {
        BaseAdapter.ToonBaseHolder toonBaseHolder = new BaseAdapter.ToonBaseHolder(View.inflate(getContext(), R.layout.content_dialog_base_operate , null));
        return toonBaseHolder;
    }

    @Override
    protected void bindViewHolder(BaseAdapter.ToonBaseHolder holder, int position, BottomPopupListBean item) {
        // The holder caches the text view after its first lookup, so a reused row skips
        // findViewById.
        TextView tvName =  holder.getView(R.id.dialog_operateTv);
        tvName.setText(item.getName());

    }
}
