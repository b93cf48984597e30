/*
 * Builds the system settings list screen. onCreateContentView gets the presenter, inflates the
 * layout and sets up the navigation bar and list. showSettingView then fills a
 * CommonSettingItemAdapter from the presenter's list data, wrapped in a header/footer adapter that
 * carries the quit-login footer when a resource flag allows it. A tapped row reaches
 * onItemClick(TNPUserCommonSettingItem), which sends a "MYSetClick" tracking event and then
 * dispatches on the item id. Item 102 may first need READ_PHONE_STATE, and the quit footer asks
 * for confirmation through a router dialog before calling the presenter's userQuit.
 */
package com.welreren.tuser.setting.view;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.welreren.toon.view.bean.DialogBean;
import com.welreren.toon.view.navigationBar.INavigationBarRightListener;
import com.welreren.toon.view.navigationBar.NavigationBar;
import com.welreren.toon.view.navigationBar.NavigationBuilder;
import com.welreren.tuser.R;
import com.welreren.tuser.common.base.view.BaseTitleActivity;
import com.welreren.tuser.common.base.view.HeaderAndFooterRecyclerViewAdapter;
import com.welreren.tuser.common.base.view.RecyclerViewUtils;
import com.welreren.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.welreren.tuser.common.router.MessageModuleRouter;
import com.welreren.tuser.common.tnp.TNPUserCommonSettingItem;
import com.welreren.tuser.setting.adapter.CommonSettingItemAdapter;
import com.welreren.tuser.setting.contract.SettingContract;
import com.welreren.tuser.setting.mutual.OpenSettingAssist;
import com.welreren.tuser.setting.presenter.SettingPresenter;
import com.welreren.tuser.setting.util.SettingUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：系统设置列表页(系统设置首页)<br/>
 */

public class SettingActivity extends BaseTitleActivity implements View.OnClickListener, SettingContract.View, AdapterView.OnItemClickListener {
    /**
     * Theme resource id last applied; it starts null, and onResume replaces it after
     * ThemeConfigUtil.isSkinChange reports a change, then redraws the bar.
     */
    protected String currentResID;

    protected RecyclerView settingList;
    /**
     * Assigned in onCreateContentView and replaceable through setPresenter; onDestroy releases it
     * and sets it back to null.
     */
    protected SettingContract.Presenter mPresenter;

    protected NavigationBar navigationBar;
    private CommonSettingItemAdapter settingDataAdapter;
    /**
     * Created on the first setListAdapter call around the adapter passed then; later calls reuse
     * this same wrapper.
     */
    private HeaderAndFooterRecyclerViewAdapter footWrapperAdapter;
    //是否显示退出登录按钮true:显示
    protected boolean isShowQuitEnter = true;
    /**
     * Stays null when the quit flag is false, which is why setListAdapter checks it before adding
     * a footer.
     */
    protected PersonalCenterFooterView footerView;

    /**
     * Set when READ_PHONE_STATE is requested from item 102, so onPermissionGranted knows it must
     * open the route that was held back.
     */
    private boolean isRequestPhone;

    @Override
    public View onCreateContentView() {
        // The presenter comes from SpecialStartActivitiesUtil for the SettingPresenter class, with
        // this activity as its view. It must exist before showSettingView, which reads its list
        // data.
        mPresenter = (SettingPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(SettingPresenter.class, this);
        View localView;
        localView = View.inflate(this, R.layout.toon_activity_setting, null);
        navigationBar = (NavigationBar) localView.findViewById(R.id.in_1);
        // Type 1 bar titled from R.string.system_setting; back closes the screen, and right and
        // title clicks do nothing.
        navigationBar.init(new NavigationBuilder().setTitle(getResources().getString(R.string.system_setting)).setType(1).setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick(String status) {
            }
        }));
        settingList = (RecyclerView) localView.findViewById(R.id.setting_list);
        // Read before the footer is built and before showSettingView, so setListAdapter already
        // knows whether a footer exists.
        isShowQuitEnter = getResources().getBoolean(R.bool.is_show_quit_enter);
        if (isShowQuitEnter) {
            footerView = new PersonalCenterFooterView(this);
            footerView.setViewOnClickListener(this);
        }
        // The layout manager is set before any adapter so the RecyclerView can lay out its rows.
        settingList.setLayoutManager(new LinearLayoutManager(this));
        showSettingView();

        return localView;
    }

    /**
     * The first call creates the adapter and registers this activity as its item listener. Later
     * calls push fresh presenter data into the same adapter and reattach it.
     */
    protected void showSettingView() {
        if (settingDataAdapter == null) {
            settingDataAdapter = new CommonSettingItemAdapter(this, mPresenter.getListData());
            settingDataAdapter.setOnItemClickListener(this);
            setListAdapter(settingDataAdapter);
        } else {
            settingDataAdapter.setData(mPresenter.getListData());
            setListAdapter(settingDataAdapter);
        }
    }

    /**
     * The wrapper is attached to the list on every call. The footer is added only when it was
     * built and the flag is still true.
     */
    protected void setListAdapter(RecyclerView.Adapter adapter) {
        if (footWrapperAdapter == null) {
            footWrapperAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        }
        settingList.setAdapter(footWrapperAdapter);
        if (footerView != null && isShowQuitEnter) {
            RecyclerViewUtils.setFooterView(settingList, footerView);
        }
    }

    /**
     * The tracking JSON holds config_id only for a nonzero id and config_url only for a non-empty
     * url; config_name is always added. Example: id 104 with an empty url gives
     * {"config_id":"104","config_name":name}. A JSONException is only printed, and the switch
     * below still runs.
     */
    protected void onItemClick(TNPUserCommonSettingItem object) {
        try {
            JSONObject json = new JSONObject();
            if (object.getId() != 0) {
                json.put("config_id", String.valueOf(object.getId()));
            }
            if (!TextUtils.isEmpty(object.getUrl())) {
                json.put("config_url", object.getUrl());
            }
            json.put("config_name", object.getName());
            SensorsDataUtils.track("MYSetClick", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Ids 100 to 105 are handled here; any other id, including 0, goes to
        // SettingUtils.dealOtherOperator.
        switch (object.getId()) {
            case 100:
                new OpenSettingAssist().openCommonSetting(this);
                break;
            case 101:
                new MessageModuleRouter().openNewMsgSet(this);
                break;
            case 102:
                // Below API 23 there is no runtime permission check, so the route opens at once.
                // From 23 on it opens only if READ_PHONE_STATE is already held.
                if (Build.VERSION.SDK_INT < 23) {
                    HashMap<String, Object> settingMap = new HashMap<>();
                    settingMap.put("accessId", "");
                    AndroidRouter.open("toon://customerservicesprovider/initCustomServiceWithAccessId", settingMap).call();

                } else {
                    if (hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                        HashMap<String, Object> settingMap = new HashMap<>();
                        settingMap.put("accessId", "");
                        AndroidRouter.open("toon://customerservicesprovider/initCustomServiceWithAccessId", settingMap).call();
                    } else {
                        // The flag is set before the request so that the grant callback can finish
                        // the same route call.
                        isRequestPhone = true;
                        requestPermissions(Manifest.permission.READ_PHONE_STATE);
                    }
                }

                break;
            case 103:
                mPresenter.openCallPhone();
                break;
            case 104:
                new OpenSettingAssist().openHelpAndFeedBack(this);
                break;
            case 105:
                new OpenSettingAssist().openAboutToon(this);
                break;
            default:
                new SettingUtils().dealOtherOperator(this, object);
                break;
        }
    }


    @Override
    public void onPermissionDenied(List<String> permissions) {
        // A denial only reaches the base class, and isRequestPhone is left as it was.
        super.onPermissionDenied(permissions);

    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        super.onPermissionGranted(grantedPermissions);
        // Makes the same call as item 102, with an empty accessId, once the permission request
        // succeeds.
        if (isRequestPhone) {
            HashMap<String, Object> settingMap = new HashMap<>();
            settingMap.put("accessId", "");
            AndroidRouter.open("toon://customerservicesprovider/initCustomServiceWithAccessId", settingMap).call();
        }
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bar is redrawn only when the skin differs from currentResID, and the new id is
        // stored first so the next resume compares against it.
        if (ThemeConfigUtil.isSkinChange(currentResID)) {
            currentResID = ThemeConfigUtil.getCurrentResId();
            navigationBar.showBar();
        }
    }

    @Override
    public void setViewIsClick(boolean isClick) {

    }

    @Override
    public void onClick(View v) {
        // Only the quit row is handled, and only while the quit flag is on.
        if (v.getId() == R.id.rl_again_enter && isShowQuitEnter) {
            DialogBean dialogBean = new DialogBean();
            dialogBean.setTitle("");
            dialogBean.setBtnLeftContent(getString(R.string.cancel));
            dialogBean.setBtnRightContent(getString(R.string.quit_login));
            // Opaque ARGB colour for the right-hand button text.
            dialogBean.setBtnRightTextColor(0xFFFF3B2F);
            dialogBean.setMessage(getString(R.string.set_quit_login_title));
            HashMap<String, Object> map = new HashMap<>();
            map.put("context", this);
            map.put("dialogBean", dialogBean);
            // The router shows the dialog with this activity as its context. Its integer result
            // comes back in call, and only a value of 1 leads to userQuit.
            AndroidRouter.open("toon", "toonViewProvider", "/dialogUtils", map).call(new Resolve<Integer>() {
                @Override
                public void call(Integer result) {
                    if (result == 1) {
                        mPresenter.userQuit();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position maps straight to an item; a null item is ignored.
        TNPUserCommonSettingItem item = settingDataAdapter.getItem(position);
        if (item != null) {
            onItemClick(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets a second destroy pass do nothing, since the presenter is cleared
        // after onDestroyPresenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
