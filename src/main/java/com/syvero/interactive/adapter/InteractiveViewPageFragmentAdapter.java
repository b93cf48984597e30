/*
 * Supplies a ViewPager with a fixed list of fragments, and takes page titles and tab views from a
 * parallel list of channel beans at the same index. The page count comes from the fragment list
 * alone, so getPageTitle and getTabView need the bean list to hold at least as many entries as
 * there are fragments. getTabView builds a custom tab view for one position, which a tab layout
 * can use in place of a plain title.
 */
package com.syvero.interactive.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.interactive.bean.RecommendedChannelBean;
import com.syvero.topline.R;

import java.util.List;

public class InteractiveViewPageFragmentAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private List<RecommendedChannelBean> mDatas;
    private List<Fragment> mFragments;

    public InteractiveViewPageFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<RecommendedChannelBean> mDatas, Context context) {
        super(fm);
        this.mContext = context;
        this.mFragments = fragments;
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        // A null fragment list reports zero pages instead of failing.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mDatas.get(position).getListTitle();
    }

    // Pages are intentionally kept alive instead of being destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    public View getTabView(final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_layout_view, null);
        TextView mTextView = (TextView) view.findViewById(R.id.mTextView);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        // A native state of 0 shows the image and hides the text, though the title is still
        // written into the hidden text view; any other state shows the text, read through
        // getPageTitle, and hides the image.
        if (mDatas.get(position).getNativeState() == 0) {
            mTextView.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            mTextView.setText(mDatas.get(position).getListTitle());
        } else {
            mTextView.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            mTextView.setText(getPageTitle(position));
        }
        return view;
    }

}
