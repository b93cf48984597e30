/*
 * Shows FirstPageInfo titles as list rows with a divider image that appears on even positions and
 * is hidden on odd ones. getView reuses a recycled row when one is given, fills the title from
 * getItem, sets the divider from the position and attaches a click listener. That listener passes
 * the item to the OnItemClickAPP set with setOnItemClickApp. getItem and getCount are overridden
 * to read mList directly, and getItem returns null for positions past its end.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;

public class Type1044BottomItemAdapter extends ArrayListAdapter<FirstPageInfo> {

    /**
     * Image options are built here, although this adapter starts no image load in getView.
     */
    protected ILoader.Options mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    protected OnItemClickAPP mOnItemClickAPP;

    public Type1044BottomItemAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickApp(OnItemClickAPP onItemClickAPP) {
        this.mOnItemClickAPP = onItemClickAPP;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1044_bottom, null);
        }
        TextView appTitle = ViewHolder.get(convertView, R.id.tv_title);
        ImageView lineView = ViewHolder.get(convertView, R.id.line);
        // A position past the list end yields null, so binding is skipped and the row is returned
        // unchanged.
        FirstPageInfo item = (FirstPageInfo) this.getItem(position);
        if (item != null) {
            // Rows are reused, so an empty title clears the text the reused row showed before.
            if (!TextUtils.isEmpty(item.getAppTitle())) {
                appTitle.setText(item.getAppTitle());
            } else {
                appTitle.setText("");
            }
            // Position 0 gives (0 + 1) % 2 = 1, so the divider shows; position 1 gives 2 % 2 = 0,
            // so it hides; position 2 shows it again. Both branches are needed because a reused
            // row keeps the visibility set for its previous position.
            if ((position + 1) % 2 == 0) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
            // A new listener per bind makes a reused row report the item it currently shows.
            convertView.setOnClickListener(new OnItemClick(item));
        }
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        int size = mList.size();
        // Positions at or beyond the list size answer null instead of throwing.
        if (position >= size)
            return null;
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View view) {
            // A tap before setOnItemClickApp has been called does nothing.
            if (fpi != null && mOnItemClickAPP != null) {
                mOnItemClickAPP.onitemClick(fpi);
            }
        }
    }
}
