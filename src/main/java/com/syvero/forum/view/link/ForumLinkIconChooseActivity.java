/*
 * Shows a grid of suggested link icons and returns the picked icon URL to its caller. The
 * presenter is created in initDataFromFront, and onCreateContentView relies on it existing because
 * it asks the presenter to load data right away. The presenter answers through setSuggestIcons.
 * Tapping a cell records its URL and highlights it. The header's finish button passes the
 * selection to the presenter, which calls openFrontView to set RESULT_OK and close.
 */
package com.syvero.forum.view.link;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.List;

public class ForumLinkIconChooseActivity extends ContentTitleActivity implements LinkIconChooseContract.View, AdapterView.OnItemClickListener {

    private GridView gvIcons;
    private LinkIconChooseContract.Presenter mPresenter;

    private LinkIconAdapter pluginIconAdapter;
    private List<String> mSuggestIcons;
    /**
     * Starts empty, so pressing finish before any tap returns an empty string as the icon.
     */
    private String mSelectedIconUrl = "";

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(getString(R.string.forum_link_icon_selector_title));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        builder.setRightButton(R.string.finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.updateLinkIcon(mSelectedIconUrl);
            }
        });

        return builder.build();
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        initPresenter();
    }

    @Override
    public View onCreateContentView() {

        View view = View.inflate(this, R.layout.forum_link_act_icon_selector, null);
        gvIcons = (GridView) view.findViewById(R.id.gv_other_way);
        initActivityData();
        return view;
    }

    /**
     * 加载数据
     */
    private void initActivityData() {
        mPresenter.loadActivityData();
    }

    private void initPresenter() {
        mPresenter = new ForumLinkIconChoosePresenter(this);
    }


    @Override
    public void setPresenter(LinkIconChooseContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setSuggestIcons(List<String> icons) {
        this.mSuggestIcons = icons;
        // The first delivery creates the adapter and attaches the click listener. Later deliveries
        // only swap the list, and the adapter keeps its current highlight index.
        if (pluginIconAdapter == null) {
            pluginIconAdapter = new LinkIconAdapter(this, mSuggestIcons);
            gvIcons.setAdapter(pluginIconAdapter);
            gvIcons.setOnItemClickListener(this);
        } else {
            pluginIconAdapter.setData(mSuggestIcons);
        }
    }

    @Override
    public void openFrontView(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter pads its count to full rows of four, so padding cells have positions past
        // the list, and taps on them are ignored.
        if(null != mSuggestIcons && position >= mSuggestIcons.size()){
            return;
        }
        if(null != mSuggestIcons){
            mSelectedIconUrl = mSuggestIcons.get(position);
            pluginIconAdapter.setPosition(position);
        }else {
            ToastUtil.showTextViewPrompt(R.string.forum_link_icon_refresh_link_failure);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the presenter's view reference makes a late network result return early instead
        // of touching the destroyed activity.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        pluginIconAdapter = null;
        gvIcons = null;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
