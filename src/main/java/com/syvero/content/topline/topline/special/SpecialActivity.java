/*
 * Hosts a SpecialFragment full screen. The activity's own header is hidden and its divider
 * removed, because the fragment builds its own header. The fragment goes into the topline_fragment
 * container, with the launching intent's extras as its arguments.
 */
package com.syvero.content.topline.topline.special;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.topline.R;
import com.welreren.content.business.view.base.BaseTitleActivity;
import com.welreren.content.business.view.base.Header;

public class SpecialActivity extends BaseTitleActivity {

    @Override
    public Header onCreateHeader(RelativeLayout headContainer) {
        Header header = new Header.Builder(getApplicationContext(), headContainer).build();
        header.hideHeader();
        return header;
    }

    @Override
    public View onCreateContentView() {

        View dividerView = findViewById(R.id.main_layout_divider);
        if (dividerView != null) {
            dividerView.setVisibility(View.GONE);
        }

        View contentView = LayoutInflater.from(getApplicationContext()).
                inflate(R.layout.activity_topline, null);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SpecialFragment fragment = new SpecialFragment();
        Intent intent = getIntent();
        // Extras are passed on only when present; the fragment hands them to its presenter through
        // getArguments.
        if (intent != null && intent.getExtras() != null) {
            fragment.setArguments(intent.getExtras());
        }
        transaction.replace(R.id.topline_fragment, fragment);
        // commit schedules the transaction rather than running it at once.
        transaction.commit();
        return contentView;
    }
}
