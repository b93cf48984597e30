/*
 * Hosts the Topline list screen: the title header is built and then hidden, and the content
 * layout's container is filled with a fresh ToplineFragment.
 */
package com.syvero.content.topline.topline;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.topline.R;
import com.welreren.content.business.view.base.BaseTitleActivity;
import com.welreren.content.business.view.base.Header;

public class ToplineActivity extends BaseTitleActivity {
    @Override
    public Header onCreateHeader(RelativeLayout viewGroup) {
        Header header = new Header.Builder(getApplicationContext(), viewGroup).build();
        header.hideHeader();
        return header;
    }

    @Override
    public View onCreateContentView() {
        View root = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_topline, null);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses replace rather than add, so a fragment already in the container is swapped out
        // instead of stacked.
        transaction.replace(R.id.topline_fragment, new ToplineFragment());
        transaction.commit();
        return root;
    }


}
