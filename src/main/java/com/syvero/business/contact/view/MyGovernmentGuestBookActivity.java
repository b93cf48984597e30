/*
 * Hosts two tabs of guest book messages in a ViewPager, with page 0 for status 2 and page 1 for
 * status 1. Tapping a tab header moves the pager, and the page change listener then restyles both
 * headers. Touches and swipes therefore go through the same styling code. The inner pager adapter
 * serves the two prebuilt fragments by position.
 */
package com.syvero.business.contact.view;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.phoenix.R;
import com.welreren.toon.common.base.BaseTitleActivity;
import com.welreren.toon.common.ui.view.Header;

import java.util.ArrayList;

public class MyGovernmentGuestBookActivity extends BaseTitleActivity implements View.OnClickListener {

    private View mView;
    /**
     * Clickable tab headers whose view ids decide the page in onClick: replayed_ll moves to page
     * 0, unReplay_ll to page 1.
     */
    private RelativeLayout replayed_ll, unReplay_ll;
    private TextView replayed, unReplay;
    private View line1, line2;
    private ViewPager mViewPager;
    private MyPagerAdapter adapter;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(getString(R.string.contact_message_unit));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_government_my_guest_book, null);
        initView();
        initListener();
        return mView;
    }

    private void initView() {
        replayed_ll = (RelativeLayout) mView.findViewById(R.id.replayed_ll);
        unReplay_ll = (RelativeLayout) mView.findViewById(R.id.unReplay_ll);
        replayed = (TextView) mView.findViewById(R.id.replayed);
        unReplay = (TextView) mView.findViewById(R.id.unReplay);
        line1 = mView.findViewById(cn.jzvd.R.id.line1);
        line2 = mView.findViewById(com.syvero.forum.R.id.line2);
        mViewPager = (ViewPager) mView.findViewById(R.id.viewPager);


        // List order sets the page index: the status 2 fragment becomes page 0 and the status 1
        // fragment page 1, matching onClick and onPageSelected.
        GuestBookListFragment fragment1 = GuestBookListFragment.newInstance(2);
        GuestBookListFragment fragment2 = GuestBookListFragment.newInstance(1);
        ArrayList<Fragment> listFragments = new ArrayList<>();
        listFragments.add(fragment1);
        listFragments.add(fragment2);
        FragmentManager fragmentManager = getSupportFragmentManager();
        adapter = new MyPagerAdapter(fragmentManager, listFragments);
        mViewPager.setAdapter(adapter);
        // This runs before the listener is attached, so onPageSelected is not called for the first
        // page here and its initial styling comes from the layout.
        mViewPager.setCurrentItem(0); //设置默认选择第一个标签
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is styled as the second tab. The selected header gets
                // #DF3031 text and its underline shown, and the other gets #8E8E93 text and its
                // line hidden.
                if (position == 0) {
                    replayed.setTextColor(Color.parseColor("#DF3031"));
                    unReplay.setTextColor(Color.parseColor("#8E8E93"));
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.GONE);
                } else {
                    replayed.setTextColor(Color.parseColor("#8E8E93"));
                    unReplay.setTextColor(Color.parseColor("#DF3031"));
                    line1.setVisibility(View.GONE);
                    line2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initListener() {
        unReplay_ll.setOnClickListener(this);
        replayed_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view match neither id and leave the pager where it is.
        int id = v.getId();
        if (id == R.id.replayed_ll) {
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.unReplay_ll) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * Returns the fragments built in initView instead of creating new ones in getItem; with the
     * two fragments passed in, getCount is 2.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> mFragments = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            mFragments.clear();
            // addAll copies the references, so later changes to the caller's list do not change
            // what the adapter serves.
            mFragments.addAll(fragments);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

}
