/*
 * Shows the government contact list inside a fragment and passes user actions on to a presenter.
 * The presenter is created in onAttach and asked to load data on every onResume and on each tap of
 * the retry text. It then calls back into the view methods that switch among the list, the
 * no-network panel, the empty panel and a Lottie loading overlay. ContactAdapter is given this
 * fragment as its view, and entry points such as jumpToMap, showCallPhoneDialog and
 * showSendMessageDialog record an analytics event with the unit name before opening a map screen,
 * a call confirmation or a guestbook. Confirmed calls and deletions are handed back to the
 * presenter.
 */
package com.syvero.business.contact.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.syvero.business.contact.adapter.ContactAdapter;
import com.syvero.business.contact.bean.ContactBean;
import com.syvero.business.contact.bean.GovernmentNode;
import com.syvero.business.contact.contract.IContactContract;
import com.syvero.business.contact.mutual.GovernmentAssist;
import com.syvero.business.contact.presenter.ContactPresenter;
import com.syvero.business.contact.widget.DialogViewsTypeAsk;
import com.syvero.business.contact.widget.SelectDialog;
import com.syvero.customhomepage.util.DensityUtil;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.customhomepage.util.ToastUtil;
import com.syvero.phoenix.R;
import com.syvero.tcontactcommon.utils.NetWorkUtils;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tlog.TLog;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.welreren.toon.common.base.BaseFragment;
import com.welreren.toon.common.ui.view.Header;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.tdialog.TCommonDialogView;
import com.welreren.toon.view.tdialog.TDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactFragment extends BaseFragment implements IContactContract.View, View.OnClickListener {

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * mContext and mActivity are both set in onAttach; the methods that cast mContext to Activity
     * depend on the attached context being the host activity.
     */
    private Context mContext;

    private View mView;
    private View mStatusBar;
    private ListView mContactListView;
    private Activity mActivity;
    private View mTvTryAgain;
    private ContactAdapter mContactAdapter;
    private View mContactDataEmpty;
    private View mContactWithoutNet;
    private LottieAnimationView mLoading;
    /**
     * Container around the loading animation; hiding it hides the overlay, while mLoading itself
     * is started and cancelled separately.
     */
    private FrameLayout mLoadingBody;
    /**
     * 获取实例
     */
    public static ContactFragment newInstance() {
        // Attaches an empty argument bundle; nothing in this class reads arguments back.
        Bundle args = new Bundle();
        ContactFragment fragment = new ContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Assigned in onAttach, so it is null until the fragment is attached; setPresenter can replace
     * it afterwards.
     */
    private IContactContract.Presenter mPresenter;

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        super.setArguments(bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        // A new presenter is made on each attach, so state held by an earlier presenter does not
        // carry over.
        mPresenter = new ContactPresenter(this);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        // The base header area is hidden and no Header is returned; the layout provides its own
        // status bar spacer instead.
        headerLayout.setVisibility(View.GONE);
        return null;
    }

    @Override
    protected View onCreateContentView() {
        mView = View.inflate(mContext, R.layout.fragment_contact, null);
        // initView must run before initListener, because the listener is attached to mTvTryAgain,
        // which is looked up there.
        initView();
        initListener();
        return mView;
    }

    private void initView() {
        mStatusBar = mView.findViewById(R.id.status_bar);
        mContactListView = (ListView) mView.findViewById(R.id.lv_contact_list);
        mContactDataEmpty = mView.findViewById(R.id.contact_main_data_empty);
        mContactWithoutNet = mView.findViewById(R.id.contact_main_search_without_net);
        mTvTryAgain = mView.findViewById(R.id.tv_search_again);
        mLoading = (LottieAnimationView)mView.findViewById(R.id.loading);
        mLoadingBody = (FrameLayout)mView.findViewById(R.id.fl_loading_body);
        /*状态栏高度*/
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mStatusBar.getLayoutParams();
        layoutParams.height = DensityUtil.getStatusBarHeight(mContext);
        mStatusBar.setLayoutParams(layoutParams);
        /*lower android 4.4 */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mStatusBar.setVisibility(View.GONE);
        }

    }

    private void initListener() {
        mTvTryAgain.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, not only the first time the fragment is shown, so
        // coming back from the map, call or guestbook screens refreshes the list.
        mPresenter.loadContactData();
    }

    @Override
    public IContactContract.Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showDataView(List<ContactBean> contactData) {
        // Null or empty data returns before any view is touched, so whichever panel was showing,
        // for example the no-network view, stays visible.
        if (contactData == null || contactData.isEmpty()) {
            return;
        }
        mContactWithoutNet.setVisibility(View.GONE);
        mContactDataEmpty.setVisibility(View.GONE);
        mContactListView.setVisibility(View.VISIBLE);
        // The adapter is built once and then reused; later loads only swap its data through
        // setList, which also runs on the first load with the same list.
        if (mContactAdapter == null) {
            mContactAdapter = new ContactAdapter(mContext, contactData, this);
            mContactListView.setAdapter(mContactAdapter);
        }
        mContactAdapter.setList(contactData);
    }

    @Override
    public void showNoSearch() {
    }

    @Override
    public void openURL(final String url) {
        // Without a network connection the call does nothing and shows no message; an empty URL is
        // ignored in the same way.
        if(NetWorkUtils.isNetworkAvailable(mContext)) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("activity", mActivity);
            hashMap.put("appUrl", url);
            // Opens the URL through the router's web app entry, passing the host activity and the
            // URL; a routing failure is only logged under the contact tag.
            AndroidRouter.open("toon", "tnwebappui", "/openapp", hashMap).getValue(new Reject() {
                @Override
                public void call(Exception e) {
                    TLog.logD("contact", e.getMessage(), new Throwable(e));
                }
            });
        }
    }

    @Override
    public void jumpToMap(GovernmentNode node) {
        // A null node is ignored without any feedback.
        if(node != null) {
            // Each coordinate is checked on its own, and an empty value for either one stops with
            // the same toast, so the map screen is not started with a missing coordinate.
            if(TextUtils.isEmpty(node.getLatitude())){
                ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.contact_map_empty));
                return ;
            }
            if(TextUtils.isEmpty(node.getLongitude())){
                ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.contact_map_empty));
                return ;
            }
            // The analytics event is sent before navigation; a JSON failure is logged and does not
            // stop the jump.
            try {
                org.json.JSONObject contactJson = new org.json.JSONObject();
                contactJson.put("gov_name", node.getName());
                SensorsDataUtils.track("AGovAddressDetaile",contactJson);
            } catch (JSONException e) {
                TLog.logD(TAG,"jumpToMap: " + e.getMessage(),e);
            }
            // Latitude and longitude arrive as strings and are parsed to doubles here, then the
            // map screen is started with the unit's name and address.
            GovernmentMapShowActivity.startActivity(mActivity, Double.parseDouble(node.getLatitude())
                    ,Double.parseDouble(node.getLongitude()), node.getName(), node.getAddress());
        }

    }

    @Override
    public void showNoNetView() {
        // Shows only the no-network panel and hides the list, the empty panel and the loading
        // container.
        mContactWithoutNet.setVisibility(View.VISIBLE);
        mContactListView.setVisibility(View.GONE);
        mContactDataEmpty.setVisibility(View.GONE);
        mLoadingBody.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        // Stops the Lottie animation and hides its container, undoing what showLoading does.
        mLoading.cancelAnimation();
        mLoadingBody.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mLoadingBody.setVisibility(View.VISIBLE);
        mLoading.playAnimation();
    }

    @Override
    public void showCallPhoneDialog(final String phoneNum) {
        TCommonDialogBean dialogBean = new TCommonDialogBean();
        // The leading newline pushes the number down one line in the dialog body.
        dialogBean.setContent("\n" + phoneNum);
        dialogBean.setLeftButText(getString(R.string.contact_gov_cancel));
        dialogBean.setLeftButColor(getResources().getColor(R.color.contact_colleague_head_end));

        dialogBean.setRightButColor(getResources().getColor(R.color.color_007AFF));
        dialogBean.setRightButText(getString(R.string.contact_gov_dialog_call));

        TDialogUtils tuDialog = new TDialogUtils();
        tuDialog.createCommonDialogDir(mContext, dialogBean, new TCommonDialogView.TDialogListener() {
            @Override
            public void doConfirm(String contentValue) {
                // Only the confirm button does anything: the presenter places the call, while
                // cancel and dismiss are no-ops.
                mPresenter.openCallPhone(phoneNum);
            }

            @Override
            public void doCancel(String contentValue) {
            }

            @Override
            public void doDismiss(String contentValue) {
            }
        });
    }

    @Override
    public void setUnitListData(GovernmentNode node) {
        // Passes the node straight to the presenter; the view keeps no copy of it.
        mPresenter.setUnitListData(node);
    }

    @Override
    public void showCallPhoneDialog(GovernmentNode node) {
        // The call event is tracked before the phone number is checked, so it is recorded even
        // when there is no number and only a toast follows.
        try {
            org.json.JSONObject contactJson = new org.json.JSONObject();
            contactJson.put("gov_name", node.getName());
            SensorsDataUtils.track("AGovAddressCall",contactJson);
        } catch (JSONException e) {
            TLog.logD(TAG,"SensorsDataUtils is failed"+e);
        }
        String phones[] = {node.getPhone()};
        if (phones.length == 0) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.contact_phone_empty));
            return;
        }
        if (phones.length == 1) {
            // A null or empty phone shows the empty-phone toast instead of a dialog.
            if(TextUtils.isEmpty(phones[0])){
                ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.contact_phone_empty));
                return;
            }
            // A non-empty number goes to the String overload, which opens the call confirmation
            // dialog.
            showCallPhoneDialog(phones[0]);
            return;
        }
        List<String> list = Arrays.asList(phones);
        ArrayList<String> arr = new ArrayList<String>(list);
        final SelectDialog selectDialog = new SelectDialog(mContext, arr);
        selectDialog.show();
        selectDialog.setSelectMenuListener(new SelectDialog.SelectMenuListener() {
            @Override
            public void selectMenu(int i, String value) {
                selectDialog.dismiss();
                showCallPhoneDialog(value);
            }
        });
    }

    @Override
    public void showSendMessageDialog(GovernmentNode node) {
        try {
            org.json.JSONObject contactJson = new org.json.JSONObject();
            contactJson.put("gov_name", node.getName());
            SensorsDataUtils.track("AGovAddressIM",contactJson);
        } catch (JSONException e) {
            TLog.logD(TAG,"SensorsDataUtils is failed",e);
        }
        String unitName = node.getName();
        // The guestbook title is the unit name, prefixed with the parent's name and a slash when
        // the parent has a non-empty name; for example, a parent named City Office and a unit
        // named Tax Desk give City Office/Tax Desk.
        if (node.getParent() != null && !TextUtils.isEmpty(node.getParent().getName())) {
            unitName = node.getParent().getName() + "/" + node.getName();
        }
        GovernmentAssist governmentAssist = new GovernmentAssist();
        // Opens the guestbook for the node's feed id through GovernmentAssist, using the attached
        // context as the activity.
        governmentAssist.openGovernmentGuestbook((Activity) mContext, node.getFeedId(), unitName);
    }

    @Override
    public boolean isAuthLevelValid() {
        return HomepageRouter.isAuthLevelValid((Activity) mContext, 1);
    }

    @Override
    public void openMyGuestBoodActivity() {
        mPresenter.openMyGuestBoodActivity();
    }

    @Override
    public void openAddGovernmentUnitView(String unitId) {
        mPresenter.openAddGovernmentUnitView(unitId);
    }

    @Override
    public boolean isShowMessage() {
        return mPresenter.isShowMessage();
    }

    @Override
    public void setPresenter(IContactContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the retry text is registered with this listener; a tap runs the same load that
        // onResume runs.
        if (R.id.tv_search_again == id) {
            mPresenter.loadContactData();
        }
    }

    @Override
    public void showBackDialog(final GovernmentNode node, final String unitId, final int position) {
        String cancel = "";
        String ok = "";
        String titile = "";
        // The title is built from a prefix resource, the unit name and a suffix resource.
        titile = getResources().getString(R.string.contact_government_do) + node.getName()
                + getResources().getString(R.string.contact_government_delete);

        cancel = getResources().getString(com.syvero.skin.R.string.cancel);
        ok = mView.getContext().getResources().getString(com.syvero.skin.R.string.ok);

        // In this dialog the doCancel callback is the one that asks the presenter to delete the
        // unit at the given position, while doOk does nothing.
        new DialogViewsTypeAsk(mView.getContext(), true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {

            }

            @Override
            public void doCancel() {
                mPresenter.deleteGovernmentUnit(node, unitId, position);
            }
        }, titile, cancel, ok).show();
    }
}
