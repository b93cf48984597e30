/*
 * A list adapter for level point records. Each row shows the operation type, the update time
 * rewritten through a fixed date pattern, and the points with a plus sign. The list is kept by
 * reference from the constructor.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPForumLevelItemOutput;
import com.syvero.tutils.ui.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 等级列表
 */
public class ForumLevelAdapter extends BaseAdapter{

    /**
     * Used both to parse and to reformat update times, so they come out in this same pattern.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Context mContext;
    private List<TNPForumLevelItemOutput> mIntegralList;

    public ForumLevelAdapter(Context mContext,List<TNPForumLevelItemOutput> mIntegralList) {
        this.mContext = mContext;
        // Stored by reference, not copied. The caller's list must be non-null because getCount
        // reads its size directly.
        this.mIntegralList = mIntegralList;
    }

    @Override
    public int getCount() {
        return mIntegralList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; getItem always answers null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_forum_level_view, null);
        }
        TextView tv_integral_content = ViewHolder.get(convertView,R.id.tv_integral_content);
        TextView tv_integral_time = ViewHolder.get(convertView,R.id.tv_integral_time);
        TextView tv_level_integral = ViewHolder.get(convertView,R.id.tv_level_integral);
        TNPForumLevelItemOutput output = mIntegralList.get(position);
        // A null record leaves a recycled row showing its previous values.
        if (output != null){
            if(tv_integral_content != null){
                tv_integral_content.setText(output.getOperationType());
            }

            if(tv_integral_time != null){
                tv_integral_time.setText(formatDateTime(output.getUpdateDate()));
            }

            if(tv_level_integral != null){
                // Points of 5 are shown as +5.
                tv_level_integral.setText("+"+output.getIntegral());
            }
        }
        return convertView;
    }

    /**
     * Parses the time with the shared pattern and formats it back. DateFormat.parse ignores
     * trailing text, so a value ending in seconds comes back without them. Empty, null or
     * unparseable input is returned unchanged.
     */
    private String formatDateTime(String time) {
        try {
            if(!TextUtils.isEmpty(time)){
                Date date = format.parse(time);
                long l = date.getTime();
                String date1 = format.format(l);
                return date1;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
