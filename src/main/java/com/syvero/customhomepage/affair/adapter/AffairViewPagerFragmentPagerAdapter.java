/*
 * Serves pager pages from a replaceable list of AffairBaseFragment instances.
 */
package com.syvero.customhomepage.affair.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syvero.customhomepage.affair.bean.AffairWorkBean;
import com.syvero.customhomepage.affair.view.AffairBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AffairViewPagerFragmentPagerAdapter extends FragmentStatePagerAdapter {

	List<AffairBaseFragment> fragments;
	List<AffairWorkBean.DataBean.RolesBean> list = new ArrayList<>();

	public AffairViewPagerFragmentPagerAdapter(FragmentManager fm, List<AffairBaseFragment> list) {
		super(fm);
		this.fragments = list;
	}

	@Override
	public AffairBaseFragment getItem(int position) {
		return fragments.get(position);
	}

	public void setFragments(List<AffairBaseFragment> list) {
		this.fragments = list;
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager drop and rebuild every page after
		// notifyDataSetChanged, so setFragments takes effect even where positions overlap with the
		// old list.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return fragments != null ? fragments.size() : 0;
	}

}
