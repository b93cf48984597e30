/*
 * Lists OrgContactBean entries in a ListView, each row showing an icon loaded from the bean's icon
 * URL and its function name. Row views are recycled through a ViewHolder stored in the row's tag,
 * and a tap on a row passes its bean to OnClickListener.onItemClick.
 */
package com.syvero.business.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.business.contact.bean.OrgContactBean;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.phoenix.R;

import java.util.List;

public class OrgAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Kept by reference, not copied; changes the caller makes show up after notifyDataSetChanged.
	 */
	private List<OrgContactBean> mList;
	private OnClickListener mOnClickListener;

	/**
	 * Built once and shared by every row; both drawable arguments are the same gray default, with
	 * center-crop scaling.
	 */
	private ILoader.Options mOptions = new ILoader.Options(R.drawable.hp_default_gray,
			R.drawable.hp_default_gray).scaleType(ImageView.ScaleType.CENTER_CROP);

	public interface OnClickListener {
		void onItemClick(OrgContactBean bean);
	}

	public OrgAdapter(Context context, List<OrgContactBean> list, OnClickListener onClickListener) {
		mContext = context;
		mList = list;
		mOnClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so ListView never asks getView for a row in that case.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// getView is only called for positions below getCount, so mList is non-null here.
		final OrgContactBean contact = mList.get(position);
		// The first use of a row inflates it and caches its child views in the tag; later uses
		// read them back instead of calling findViewById again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_child, parent,false);
			viewHolder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.orgContactRL);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 每次绑定时重新设置，避免复用的视图指向旧的数据
		viewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnClickListener != null) {
					mOnClickListener.onItemClick(contact);
				}
			}
		});

		// The first row hides its divider so the list does not begin with a separator line.
		if (position == 0) {
			viewHolder.divider.setVisibility(View.GONE);
		} else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}

		// TextUtils.isEmpty is true for both null and empty text, so feedId is never null when
		// passed to the loader.
		String feedId;
		if (!TextUtils.isEmpty(contact.getIconUrl())) {
			feedId = contact.getIconUrl();
		} else {
			feedId = "";
		}

		// The load is requested on every bind, so a recycled row gets the icon for its new bean.
		ImageLoaderFactory.getInstance().loadNet(viewHolder.icon, feedId, mOptions);
		viewHolder.title.setText(contact.getFuncName());


		return convertView;
	}

	/**
	 * Holds one row's child views and is stored as that row's tag.
	 */
	class ViewHolder {
		RelativeLayout relativeLayout;
		ImageView icon;
		TextView title;
		View divider;
	}



}
