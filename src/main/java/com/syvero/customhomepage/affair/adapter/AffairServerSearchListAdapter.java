/*
 * Shows AffairBean rows in a list, where each bean's own getViewType picks the row kind: type 0 is
 * a data row whose title is highlighted against the current search text, and any other type is a
 * status row. A status row shows an icon chosen by the marker titles "openNet" or "emptyData",
 * tinted with the theme's "mainColor", and uses the bean's address as its message. Call
 * setSearchContent before the rows bind, or no highlighting is applied. setList swaps the backing
 * list and refreshes it, while clearList empties that same list object in place.
 */
package com.syvero.customhomepage.affair.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.bean.AffairBean;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.util.ViewHolder;
import com.syvero.tcontactcommon.utils.SearchResultUtil;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.List;

public class AffairServerSearchListAdapter extends BaseAdapter {
	public static final int DATA_TYPE_SEARCH = 3;
	/**
	 * getViewTypeCount returns 3, so every bean's getViewType must fall in 0..2 for ListView
	 * recycling; any value other than VIEW_TYPE_DATA is drawn as a status row.
	 */
	protected final int VIEW_TYPE_COUNT = 3;
	protected final int VIEW_TYPE_DATA = 0;
	protected Context context;
	protected List<AffairBean> roundData;
	protected ILoader.Options mOptions;
	private String mSearchKey;

	public AffairServerSearchListAdapter(Context context, List<AffairBean> roundData) {
		this.context = context;
		this.roundData = roundData;
		mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
	}

	public void setList(List<AffairBean> mList) {
		this.roundData = mList;
		notifyDataSetChanged();
	}

	public List<AffairBean> getList() {
		return roundData;
	}

	/**
	 * The list is cleared in place, so a caller holding the same list object sees it emptied; the
	 * refresh is skipped when the list is already null or empty.
	 */
	public void clearList() {
		if (null != roundData && roundData.size()>0) {
			this.roundData.clear();
			notifyDataSetChanged();
		}
	}

	public void setSearchContent(String search) {
		this.mSearchKey = search;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// The row kind comes from the bean itself rather than from its position, so a mix of data
		// and status beans can share one list.
		return getItem(position).getViewType();
	}

	@Override
	public int getCount() {
		return roundData == null ? 0 : roundData.size();
	}

	@Override
	public AffairBean getItem(int position) {
		if (roundData != null && position >= 0 && position < roundData.size()) {
			return roundData.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Chooses the data layout for VIEW_TYPE_DATA (0) and the status layout for every other
		// type.
		return getItemViewType(position) == VIEW_TYPE_DATA ? getViewData(position, convertView) : getViewEmpty(position, convertView);
	}

	private View getViewEmpty(int position, View convertView) {
		// A fresh layout is inflated on every call and convertView is ignored, so status rows are
		// never recycled.
		convertView = LayoutInflater.from(context).inflate(R.layout.hp_item_custom_homepageround_empty, null);
		AffairBean mBean = getItem(position);
		TextView tempView = (TextView) ViewHolder.get(convertView, R.id.tv_empty);
		ImageView tempImg = (ImageView) ViewHolder.get(convertView, R.id.img_empty);

		// The doc title doubles as a marker here: "openNet" selects the no-connection image and
		// "emptyData" selects the no-data image, each tinted through ThemeConfigUtil.
		if (!TextUtils.isEmpty(mBean.getDocTitle()) && mBean.getDocTitle().equals("openNet")) {
			Drawable mainColorShiftnRes = ThemeConfigUtil
                    .getDrawableWithColor(context.getResources().getDrawable(R.drawable.hp_no_connect), "mainColor");
			tempImg.setImageDrawable(mainColorShiftnRes);
		}
		if (!TextUtils.isEmpty(mBean.getDocTitle()) && mBean.getDocTitle().equals("emptyData")) {
			Drawable mainColorShiftnRes = ThemeConfigUtil
                    .getDrawableWithColor(context.getResources().getDrawable(R.drawable.hp_not_data), "mainColor");
			tempImg.setImageDrawable(mainColorShiftnRes);
		}
		// The address is the message text; when it is empty, the text from the freshly inflated
		// layout stays in place.
		if (mBean != null && !TextUtils.isEmpty(mBean.getAddress())) {
			tempView.setText(mBean.getAddress());
		}
		return convertView;
	}

	public View getViewData(int position, View convertView) {
		// Unlike status rows, data rows reuse convertView and only inflate when none is passed in.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hp_affair_item_search_server, null);
		}
        TextView name = (TextView) ViewHolder.get(convertView, R.id.name);
        AffairBean item = getItem(position);
        // Highlighting needs both a search key and a non-empty title; otherwise the name view is
        // not touched in this call.
        if (mSearchKey != null && !TextUtils.isEmpty(item.getDocTitle())) {
            setHighLight(item.getDocTitle(), name, null, mSearchKey, false);
        }
		return convertView;
	}



	/**
	 * 设置搜索高亮
     *
	 * @param tempText
	 * @param textView
	 * @param preText
	 */
	private void setHighLight(String tempText, TextView textView, String preText, String mmSearchContent, boolean isUserContact) {
		// Asks SearchResultUtil for the matching key words in the title and falls back to the raw
		// search text when none come back. The cut length is 12 for user contacts and 31
		// otherwise, and this adapter always passes false.
		String keyWords = SearchResultUtil.getKeyWordsNoPinyin(tempText, mmSearchContent);
		String desKeyWords = !TextUtils.isEmpty(keyWords) ? keyWords : mmSearchContent;
		SpannableStringBuilder builder = SearchResultUtil.getCutedSpan(tempText, desKeyWords, isUserContact ? 12 : 31);
		if (builder != null) {
			// preText is set first and the span is appended after it; with a null preText,
			// TextView shows empty text, so only the highlighted span remains.
			textView.setText(preText);
			textView.append(builder);
		}
	}

}
