/*
 * Shows the hot-topic list screen by hiding this activity's own title bar and divider and hosting
 * a HotTalkListFragment, which builds its own header with a back button and title. The fragment is
 * added once, when the activity's data is first set up.
 */
package com.syvero.content.topline.topline.hottalk;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.topline.R;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

/**
 * 热议
 */

public class HotTalkListActivity extends ContentTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        // Returning null after hiding the layout and divider leaves the header entirely to the
        // hosted fragment.
        if (layout != null) {                               //将父类的导航条遮住
            layout.setVisibility(View.GONE);
        }

        if (mDivideLine != null) {
            mDivideLine.setVisibility(View.GONE);
        }

        return null;
    }

    @Override
    public View onCreateContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_topline_hot_talk_list, null);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Adds a new HotTalkListFragment into R.id.newsFragment of the inflated layout unless one
        // is already there.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The check skips adding a second fragment when the fragment manager already restored one,
        // for example after the activity is recreated.
        if (fragmentManager.findFragmentById(R.id.newsFragment) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            HotTalkListFragment fragment = new HotTalkListFragment();
            transaction.add(R.id.newsFragment, fragment);
            transaction.commit();
        }
    }

}
