/*
 * Shows a government unit's location on an embedded map, with its name and address, and offers
 * navigation through installed map apps. Callers use startActivity, which packs latitude,
 * longitude, title and address into intent extras that initDataFromFront reads back. The list of
 * available map apps is gathered on a background thread. A navigation tap shows either a picker of
 * those apps or a notice that none is installed. Choosing an app opens it at the unit's
 * coordinates through MapUtil. Map lifecycle events are forwarded to the MapShowView.
 */
package com.syvero.business.contact.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.business.contact.contract.GovernmentMapContract;
import com.syvero.business.contact.presenter.GovernmentMapPresenter;
import com.syvero.business.contact.widget.SelectDialog;
import com.syvero.customhomepage.util.MapUtil;
import com.syvero.phoenix.R;
import com.welreren.tmap.MapShowView;
import com.welreren.toon.common.base.BaseTitleActivity;
import com.welreren.toon.common.ui.view.Header;
import com.welreren.toon.common.utils.ThreadPool;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.tdialog.TCommonDialogView;
import com.welreren.toon.view.tdialog.TDialogUtils;

import java.util.ArrayList;
import java.util.TimerTask;

public class GovernmentMapShowActivity extends BaseTitleActivity implements GovernmentMapContract.View, View.OnClickListener, SelectDialog.SelectMenuListener {
    private Double lat;
    private Double lon;
    private String title;
    private String adress;
    /**
     * Filled from a ThreadPool task and read on the UI thread; it stays null until that task has
     * finished.
     */
    private ArrayList<String> maps;

    public static final String LAT = "lat";
    public static final String LON = "lon";
    public static final String TITLE = "title";
    public static final String ADRESS = "adress";

    private View mView;
    private GovernmentMapContract.Presenter mPresenter;
    private MapShowView mMapShowView;
    private TextView mTvGovernmentUnitName;
    private TextView mTvGovernmentUnitAdress;
    private LinearLayout mLlNavigation;
    private SelectDialog dialog;

    /**
     * The extras use the LAT, LON, TITLE and ADRESS keys that initDataFromFront reads back.
     */
    public static void startActivity(Activity context, double lat, double lon, String title, String adress) {
        Intent intent = new Intent(context, GovernmentMapShowActivity.class);
        intent.putExtra(LAT, lat);
        intent.putExtra(LON, lon);
        intent.putExtra(TITLE, title);
        intent.putExtra(ADRESS, adress);
        context.startActivity(intent);
    }

    @Override
    public void initDataFromFront() {
        mPresenter = new GovernmentMapPresenter(this);
        if (null != getIntent() && null != getIntent().getExtras()) {
            // getDouble yields 0.0 for a missing key, while lat and lon stay null when the intent
            // has no extras at all.
            lat = getIntent().getExtras().getDouble(LAT);
            lon = getIntent().getExtras().getDouble(LON);
            title = getIntent().getExtras().getString(TITLE);
            adress = getIntent().getExtras().getString(ADRESS);
        }

        // A navigation tap that comes before this task ends sees maps as null and gets the no-map
        // notice.
        ThreadPool.execute(new TimerTask() {
            @Override
            public void run() {
                maps = (ArrayList<String>) MapUtil.getAvilibleMap(GovernmentMapShowActivity.this);
            }
        });

    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setMiddleTitle(getString(R.string.contact_gov_map));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stored in the inherited mHeader field as well as returned.
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        setTopPlaceholderVisibility(View.VISIBLE);
        mView = View.inflate(this, R.layout.government_contact_activity_map, null);
        initView();
        initListener();
        return mView;
    }

    private void initView() {
        mMapShowView = new MapShowView(this);
        // The saved state is handed over before showMap draws the map at the coordinates.
        mMapShowView.setSavedInstanceState(getSavedInstanceState());
        mMapShowView.showMap(lat, lon);
        FrameLayout mMapFrameLayout = mView.findViewById(R.id.fl_map);
        mTvGovernmentUnitName = mView.findViewById(R.id.tv_government_unit_name);
        mTvGovernmentUnitAdress = mView.findViewById(R.id.tv_government_unit_adress);
        mLlNavigation = mView.findViewById(R.id.ll_navigation);
        mMapFrameLayout.addView(mMapShowView);
    }


    private void initListener() {
        mLlNavigation.setOnClickListener(this);
    }

    /**
     * Fills the text views created in onCreateContentView; an empty title or address leaves the
     * layout's own text.
     */
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        if (!TextUtils.isEmpty(title)) {
            mTvGovernmentUnitName.setText(title);
        }
        if (!TextUtils.isEmpty(adress)) {
            mTvGovernmentUnitAdress.setText(adress);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause so the embedded map follows the activity lifecycle.
        mMapShowView.onMapResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        mMapShowView.onMapPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed before its reference is dropped.
        mMapShowView.onMapDestroy();
        mMapShowView = null;
        dialog = null;
        mView = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_navigation:
                // Both a list not yet loaded and an empty result show the notice instead of the
                // picker.
                if (maps==null || maps.size()==0){
                    showNoInstallMapDialog();
                }else {
                    // The dialog is built once with the list as it is now, and later taps show
                    // that same dialog again.
                    if (dialog == null) {
                        dialog = new SelectDialog(this, maps);
                        dialog.setSelectMenuListener(this);
                    }
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    //弹出没有地图弹窗
    private void showNoInstallMapDialog() {
        // All dialog callbacks are empty, so the dialog only informs the user and leaves the
        // screen as it is.
        TCommonDialogBean dialogBean = new TCommonDialogBean();
        dialogBean.setTitle(getString(R.string.contact_gov_dialog_title));
        dialogBean.setContent(getString(R.string.contact_gov_dialog_no_install_map));
        dialogBean.setRightButText(getString(R.string.contact_gov_dialog_confirm));
        dialogBean.setRightButColor(getResources().getColor(com.email.t.message.R.color.color_007aff));
        new TDialogUtils().createCommonDialogDir(this, dialogBean, new TCommonDialogView.TDialogListener() {
            @Override
            public void doConfirm(String data) {

            }

            @Override
            public void doCancel(String data) {

            }

            @Override
            public void doDismiss(String data) {

            }
        });
    }

    @Override
    public void selectMenu(int position, String device) {
        dialog.dismiss();
        // The coordinates go out as strings from Double.toString, e.g. a latitude of 39.9 becomes
        // "39.9".
        MapUtil.openMap(GovernmentMapShowActivity.this, device, lat.toString(), lon.toString(), title, adress);

    }


    @Override
    public void setPresenter(GovernmentMapContract.Presenter presenter) {
        this.mPresenter = presenter;

    }

    @Override
    public Context getContext() {
        return this;
    }
}
