/*
 * Screen for choosing whether a forum shows a chosen location or hides it. The "type" and
 * "address" intent extras go to the presenter. Its setType call in initDataForActivity then drives
 * the view through the check, address and row-visibility methods. Colors come from SkinColorConfig
 * keys when the layout is inflated. Row and checkbox clicks, back presses and activity results are
 * all forwarded to the presenter.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.contract.ForumLocationContract;
import com.syvero.forum.presenter.ForumLocationPresenter;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

public class ForumLocationActivity extends ContentTitleActivity implements ForumLocationContract.View,
        View.OnClickListener {

    private ForumLocationContract.Presenter mPresenter;
    private RelativeLayout rlLocationTo;
    private CheckBox ivLocationHidden;
    private TextView specifiedLocation;
    private String locationAddress;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras no presenter is created. initDataForActivity, onActivityResult and
        // onDestroy call it unguarded, so this screen needs extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String type  = getIntent().getExtras().getString("type");
           // Both values are null when their extra is absent; the address is also shown by
           // initView.
           locationAddress = getIntent().getStringExtra("address");
            mPresenter = new ForumLocationPresenter(this,type,locationAddress);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPresenter!=null)mPresenter.onBackPressed();
            }
        });
        builder.setMiddleTitle(getString(R.string.event_surround_location));
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // The presenter is notified and super still runs, so the activity finishes by default. The
        // header back button, by contrast, only notifies the presenter.
        if(mPresenter!=null)mPresenter.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void initDataForActivity(){
        super.initDataForActivity();
        mPresenter.setType();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
            View view = View.inflate(getContext(), R.layout.activity_forum_location, null);
            view.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor_dark"));

            RelativeLayout hiddenLocationLayout = (RelativeLayout) view.findViewById(R.id.group_surround_location_hidden);
            rlLocationTo = (RelativeLayout) view.findViewById(R.id.group_surround_location_to);
            ivLocationHidden = (CheckBox) view.findViewById(R.id.group_surround_location_hidden_select);
            specifiedLocation = (TextView) view.findViewById(R.id.forum_do_location);

            hiddenLocationLayout.setBackgroundColor(SkinColorConfig.getSkinColor("list_background_color"));
            rlLocationTo.setBackgroundColor(SkinColorConfig.getSkinColor("list_background_color"));
            view.findViewById(R.id.v_divider).setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
            TextView specifiedLocationTitle = (TextView) view.findViewById(R.id.tv_specified_location);
            TextView hiddenLocationTitle = (TextView) view.findViewById(R.id.tv_hidden_location);
            ImageView arrowIcon = (ImageView) view.findViewById(R.id.forum_location_arrow);

            specifiedLocationTitle.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
            hiddenLocationTitle.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
            specifiedLocation.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));

            // Relies on initDataFromFront having set locationAddress first. An empty or null
            // address leaves the layout's own text.
            if (!TextUtils.isEmpty(locationAddress)) {
                showLocationAddress(locationAddress);
            }
            rlLocationTo.setOnClickListener(this);
            // A CheckBox toggles itself before onClick runs, so isChecked there reports the new
            // state.
            ivLocationHidden.setOnClickListener(this);

        return view;
    }

    @Override
    public void setHiddenLocationChoose() {
        // Checked means the location is hidden; setLocationChoose unchecks it.
        ivLocationHidden.setChecked(true);
    }

    @Override
    public void setLocationChoose() {
        ivLocationHidden.setChecked(false);
    }

    @Override
    public void showLocationAddress(String address) {
        specifiedLocation.setText(address);
    }

    @Override
    public void showLocationAddressItem(boolean show) {
        // Hiding the row with GONE also removes its space from the layout.
        if (show) {
            rlLocationTo.setVisibility(View.VISIBLE);
        } else {
            rlLocationTo.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(ForumLocationContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the presenter can push a picked address back through
        // showLocationAddress.
        mPresenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.group_surround_location_to){
            if(mPresenter!=null)mPresenter.onToLocationClick();
        }else if(v.getId()==R.id.group_surround_location_hidden_select){
            if(mPresenter!=null)mPresenter.onHiddenLocationClick(ivLocationHidden.isChecked());
        }
    }
}
