/*
 * Lets the user pick one of their saved locations, or add a new one, and save the choice.
 * initDataFromFront reads a version string from UserModuleRouter and the current address from the
 * "address" extra, builds ForumSelectLocationPresenter with both and starts loading at once.
 * Header buttons, row taps, the add-location text and activity results are all forwarded to the
 * presenter. The presenter drives the screen back through setAdapterData, setPosition,
 * isRightBtnEnable and showTextViewPrompt. onDestroy drops the adapter and releases the presenter.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumSelectLocationAdapter;
import com.syvero.forum.bean.TNPUserCommonPosition;
import com.syvero.forum.contract.ForumSelectLocationContract;
import com.syvero.forum.presenter.ForumSelectLocationPresenter;
import com.syvero.forum.router.UserModuleRouter;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.List;

public class ForumSelectLocationActivity extends ContentTitleActivity implements ForumSelectLocationContract.View {
    private NoScrollListView mLocationListView;
    private ForumSelectLocationAdapter mAdapter;
    private ForumSelectLocationContract.Presenter mPresenter;
    private View mView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        UserModuleRouter router = new UserModuleRouter();
        String version;
        // The version is read only once a common-location update time exists; otherwise an empty
        // version is sent. Likewise an empty address is sent when the intent has no extras.
        if (router.getCommonLocationUpdateTime() != null) {
            version = router.getConmLocaVersion();
        } else {
            version = "";
        }
        String currentPosition;
        if (getIntent() != null && getIntent().getExtras() != null) {
            currentPosition = getIntent().getStringExtra("address");
        } else {
            currentPosition = "";
        }
        mPresenter = new ForumSelectLocationPresenter(this, version, currentPosition);
        mPresenter.loadData();
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackButtonClick();
            }
        })
                .setMiddleTitle(getString(R.string.event_surround_location_to))
                .setRightButton(R.string.finish, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The finish button saves only after the presenter reports that a location
                        // has been chosen; otherwise the tap does nothing.
                        if (mPresenter.isChoose()) {
                            mPresenter.saveCardLocation();
                        }
                    }
                });

        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public View onCreateContentView() {
        mAdapter = new ForumSelectLocationAdapter(this);
        return initView();
    }

    private View initView() {
        mView = View.inflate(getContext(), R.layout.activity_forum_select_location, null);
        mLocationListView = (NoScrollListView) mView.findViewById(R.id.location_list);
        TextView mAddLocation = (TextView) mView.findViewById(R.id.tv_add_location);

        mLocationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onItemClickListener(parent, view, position, id);
            }
        });

        mAddLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onAddNewAddressClick();
            }
        });

        mLocationListView.setAdapter(mAdapter);

        return mView;
    }

    @Override
    public void isRightBtnEnable(boolean isEnable) {
        // Lets the presenter enable or disable the finish button added in onCreateHeader.
        mHeader.setRightBtnEnable(isEnable);
    }

    @Override
    public void setAdapterData(List<TNPUserCommonPosition> mLocationList, int position) {
        // The null checks make late callbacks harmless: after onDestroy sets mAdapter to null, new
        // data is ignored.
        if (mLocationList != null && mAdapter != null) {
            mAdapter.setData(mLocationList, position);
            // The layout's root view must be a ScrollView for this cast to succeed. Scrolling to
            // the top shows the start of the refreshed list.
            ScrollView sc = (ScrollView) mView;
            sc.scrollTo(0, 0);
        }
    }

    @Override
    public void setPosition(int position) {
        mAdapter.setPosition(position);
    }

    @Override
    public void showTextViewPrompt(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }


    @Override
    public void setPresenter(ForumSelectLocationContract.Presenter presenter) {
        // Replaces the presenter created in initDataFromFront; every later button, row and result
        // callback goes to the new one.
        mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode and data reach the presenter. resultCode is not forwarded, so the
        // presenter must tell outcomes apart from the data alone.
        mPresenter.onActivityResult(requestCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter = null;
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
