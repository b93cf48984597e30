/*
 * Binds a list of FirstPageInfo items into rows that show a title, a subtitle and a network image.
 * getView reuses the recycled view when one is passed in and looks up subviews through
 * ViewHolder.get. It then places a divider whose margin side alternates with position parity, and
 * fills in the item data. Each bound row gets its own click listener holding that row's item,
 * which forwards to the OnItemClickAPP set through setOnItemClickApp.
 */
package com.syvero.customhomepage.affair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.ArrayListAdapter;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;

public class Type1035Adapter extends ArrayListAdapter<FirstPageInfo> {

    /**
     * Read when a row is clicked, not when it is bound, so it can be set after rows are shown;
     * while it is null, clicks do nothing.
     */
    protected OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    /**
     * Image options shared by every row; both arguments are the same gray drawable.
     */
    protected ILoader.Options mOptions;

    public Type1035Adapter(Context context) {
        super(context);
        mOptions = new ILoader.Options(R.drawable.hp_default_gray,
                R.drawable.hp_default_gray);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout_ attributes from the XML get no
            // LayoutParams from a parent.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.hp_adapter_item_type_1035, null);
        }
        TextView titleTextview = ViewHolder.get(convertView, R.id.titleTextview);
        TextView subtitleTextview = ViewHolder.get(convertView, R.id.subtitleTextview);
        ImageView typebImage = ViewHolder.get(convertView, R.id.typebImage);
        View intervalLine = ViewHolder.get(convertView, R.id.intervalline);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) intervalLine.getLayoutParams();
        // Even positions push the divider in from the left and odd ones from the right by
        // hp_px_15; for example, position 4 gets a left margin and position 5 a right margin.
        if (position % 2 == 0) {
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_15), 0, 0, 0);
        } else {
            params.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_15), 0);
        }
        // Margins are reassigned on every call because a recycled view still carries the params
        // set for its previous position.
        intervalLine.setLayoutParams(params);
        // Positions 0 and 1 hide the divider, and every position from 2 onward shows it.
        if (position == 0 || position == 1) {
            intervalLine.setVisibility(View.GONE);
        } else {
            intervalLine.setVisibility(View.VISIBLE);
        }
        FirstPageInfo data = (FirstPageInfo) getItem(position);

        if (data != null) {
            // An empty title writes an empty string explicitly, so a recycled row does not keep
            // the previous item's text.
            if (!TextUtils.isEmpty(data.getAppTitle())) {
                titleTextview.setText(data.getAppTitle());
            } else {
                titleTextview.setText("");
            }
            if (!TextUtils.isEmpty(data.getAppSubTitle())) {
                subtitleTextview.setText(data.getAppSubTitle());
            } else {
                subtitleTextview.setText("");
            }
            // A null or empty picture becomes an empty URL, and loadNet is still called for this
            // view either way.
            String url = TextUtils.isEmpty(data.getAppPic()) ? "" : data
                    .getAppPic();
            ImageLoaderFactory.getInstance().loadNet(typebImage, url, mOptions);
            convertView.setOnClickListener(new OnItemClick(data));
        }
        return convertView;
    }

    /**
     * Captures the item at bind time, so a click reports the item this row was last bound to.
     */
    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View v) {
            if (fpi != null && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
        }
    }
}
