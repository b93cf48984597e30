/*
 * Shows a role picker whose first row is a fixed default entry and whose other rows map to
 * RoleBean entries shifted by one position. The row whose role string equals mRole is drawn
 * selected, and the default row matches a null mRole. A tap is ignored when CommonUtils reports no
 * network. Otherwise it stores the new role, rebinds every row and passes the chosen bean to the
 * listener, or null for the default row.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectorRoleItemAdapter extends RecyclerView.Adapter {

    protected Context mContext;
    /**
     * The selected role string; null selects the default row.
     */
    protected String mRole;
    protected List<RoleBean> mList;
    protected OnSpecialChooseClickListener specialChooseClickListener;

    public interface OnSpecialChooseClickListener {
        public void onClick(RoleBean rb);
    }

    public SelectorRoleItemAdapter(Context context, OnSpecialChooseClickListener chooseClickListener) {
        mContext = context;
        specialChooseClickListener = chooseClickListener;
        mList = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_item_selector_role_view, parent, false);
        return new SHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SHolder hd = (SHolder) holder;
        final String rs;
        final RoleBean r;
        // Position 0 is the default entry, so list item k is shown at position k + 1.
        if (position == 0) {
            rs = null;
            r = null;
            hd.name.setText(String.format(mContext.getResources().getString(R.string.hp_role_dialog_item_hp),
                    mContext.getResources().getString(R.string.hp_selector_role_default)));
        } else {
            r = mList.get(position - 1);
            if (r != null) {
                rs = r.getRole();
                hd.name.setText(String.format(mContext.getResources().getString(R.string.hp_role_dialog_item_hp), r.getTitle()));
            } else {
                // A null bean leaves rs null, so that row is drawn selected together with the
                // default row, and it keeps the recycled holder's text.
                rs = null;
            }
        }
        if (TextUtils.equals(mRole, rs)) {
            hd.name.setSelected(true);
        } else {
            hd.name.setSelected(false);
        }
        hd.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.getNetStatus(mContext)) {
                    return;
                }
                setRole(rs);
                if (specialChooseClickListener != null) {
                    specialChooseClickListener.onClick(r);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the default entry. The constructor and both setList
        // overloads always leave mList non-null.
        return mList == null ? 0 : mList.size() + 1;
    }

    public void setList(List<RoleBean> list) {
        mList = list == null ? new ArrayList<RoleBean>() : list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list with exactly one entry. A null argument still yields one row, whose tap
     * reports a null bean.
     */
    public void setList(RoleBean r) {
        List<RoleBean> ro = new ArrayList<>();
        ro.add(r);
        this.mList = ro;
        notifyDataSetChanged();
    }

    public void setRole(String role) {
        // The rebind lets both the old and the new selection redraw.
        mRole = role;
        notifyDataSetChanged();
    }

    private class SHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public SHolder(View view) {
            super(view);
            name = view.findViewById(R.id.choose_item);
        }
    }

}
