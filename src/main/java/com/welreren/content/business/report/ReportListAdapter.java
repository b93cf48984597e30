/*
 * Binds a list of report reason strings to rows that show the text and a selection mark. Only the
 * row at index notifyTip shows the mark, and -1 means no row does. setNotifyTip and setData both
 * refresh the list.
 */
package com.welreren.content.business.report;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreren.content.business.R;
import com.welreren.content.business.util.ContentSkinUtil;

import java.util.ArrayList;
import java.util.List;

public class ReportListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mRawList;
    /**
     * Index of the selected row; the starting value of -1 matches no row.
     */
    private int notifyTip = -1;

    public ReportListAdapter(Context context, List<String> list) {
        mContext = context;
        // A null list becomes an empty one, so getCount starts at zero instead of failing.
        if (list == null) {
            mRawList = new ArrayList<String>();
        } else {
            mRawList = list;
        }
    }

    public void setData(List<String> list) {
        // A null list is ignored and the current rows stay.
        if (list != null) {
            mRawList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mRawList == null ? 0 : mRawList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRawList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.content_item_report_value, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.report_value);
        ImageView iv_report_select = (ImageView) convertView.findViewById(R.id.iv_report_select);
        // The mark is tinted with the skin's "mainColor" each time a row is bound.
        iv_report_select.setBackground(ContentSkinUtil.getDrawableWithColor(
                mContext.getResources().getDrawable(R.drawable.common_selected_blue), ContentSkinUtil.getColor("mainColor")));

        if (mRawList != null) {
            textView.setText(mRawList.get(position));
        }
        // Visibility is set in both cases because a reused row may have shown the mark before.
        if (notifyTip == position) {
            iv_report_select.setVisibility(View.VISIBLE);
        } else {
            iv_report_select.setVisibility(View.GONE);
        }

        return convertView;

    }

    public void setNotifyTip(int notifyTip) {
        this.notifyTip = notifyTip;
        notifyDataSetChanged();
    }

}
