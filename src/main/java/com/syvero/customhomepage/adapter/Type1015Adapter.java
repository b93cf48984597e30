/*
 * Renders a list of FirstPageInfo entries as rows for an AdapterView. Each row shows a title, a
 * subtitle and a network image that loads with a gray placeholder. getView inflates a row only
 * when no recycled view is passed in. It then fills the row from the item at that position and
 * attaches a click listener that hands the item to the OnItemClickAPP most recently given to
 * setOnItemClickApp.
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
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;

public class Type1015Adapter extends ArrayListAdapter<FirstPageInfo>{
	
	/**
	 * The same gray drawable serves as both placeholder images, and these options go with every
	 * image load this adapter starts.
	 */
	protected ILoader.Options mOptions = new ILoader.Options(R.drawable.hp_default_gray,R.drawable.hp_default_gray);
	/**
	 * May stay null, in which case taps on rows are ignored instead of failing.
	 */
	protected OnItemClickAPP apponclick;
	
	public void setOnItemClickApp(OnItemClickAPP apponclick) {
		this.apponclick = apponclick;
	}

	public Type1015Adapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.hp_adapter_item_type_1015, null);
		}
		TextView titleTextView = ViewHolder.get(convertView, R.id.titleTextview);
		TextView subtitleTextView = ViewHolder.get(convertView, R.id.subtitleTextview);
		ImageView typebImage = ViewHolder.get(convertView, R.id.typebImage);
		// When the item is null, the row is returned as it came, still carrying the content and
		// listener of its previous item.
		FirstPageInfo item = (FirstPageInfo) this.getItem(position);
		if (item != null) {
			// Rows are reused through convertView. An empty title or subtitle therefore clears
			// whatever text the reused row showed before.
			if (!TextUtils.isEmpty(item.getAppTitle())) {
				titleTextView.setText(item.getAppTitle());
			} else {
				titleTextView.setText("");
			}
			if (!TextUtils.isEmpty(item.getAppSubTitle())) {
				subtitleTextView.setText(item.getAppSubTitle());
			} else {
				subtitleTextView.setText("");
			}
			// A null or empty picture URL is passed as the empty string, so the loader always
			// receives a non-null address.
			ImageLoaderFactory.getInstance().loadNet(typebImage, !TextUtils.isEmpty(item.getAppPic()) ? item.getAppPic() : "", mOptions);
			// A new listener is attached on every bind and replaces the reused row's old one, so a
			// tap reports the item now shown.
			convertView.setOnClickListener(new OnItemClick(item));
		}
		return convertView;
	}

	private class OnItemClick implements View.OnClickListener {
		private FirstPageInfo fpi;

		public OnItemClick(FirstPageInfo fpi) {
			this.fpi = fpi;
		}

		@Override
		public void onClick(View view) {
			// Rows can be tapped before setOnItemClickApp has been called, so a missing callback
			// is skipped.
			if (fpi != null && apponclick != null) {
				apponclick.onitemClick(fpi);
			}
		}
	}

}
