/*
 * Presenter for the government contact page. It fetches a unit's function entries and the user's
 * linked units in parallel and merges them into sections for the view. It loads child units into
 * GovernmentNode trees on demand and handles dialling, chat, adding and deleting. Every request is
 * held in one CompositeSubscription and its results are delivered on the main thread. Callbacks
 * check mView because onDestroyPresenter nulls it; that method also nulls the subscription, so it
 * must be the last call made.
 */
package com.syvero.business.contact.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.business.contact.bean.ContactBean;
import com.syvero.business.contact.bean.ContactListOutput;
import com.syvero.business.contact.bean.ContactOrgOutput;
import com.syvero.business.contact.bean.GovernmentNode;
import com.syvero.business.contact.bean.OrgContactBean;
import com.syvero.business.contact.config.ContactIpMgr;
import com.syvero.business.contact.contract.IContactContract;
import com.syvero.business.contact.model.ContactModel;
import com.syvero.business.contact.mutual.GovernmentAssist;
import com.syvero.business.garlatro.GarlaTroRouter;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.util.ToastUtil;
import com.syvero.phoenix.R;
import com.syvero.tcontactcommon.utils.NetWorkUtils;
import com.welreren.toon.common.exception.RxError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 政务通讯录：单位的功能入口与已关联的政务单位，单位的下级、留言、关联与删除
 */
public class ContactPresenter implements IContactContract.Presenter {

    /**
     * 添加政务单位页的请求码
     */
    public static final int REQUEST_ADD_UNIT = 16;

    private IContactContract.View mView;
    private ContactModel mModel;
    private CompositeSubscription mSubscription;
    /**
     * Sections from the last successful load. setUnitListData changes nodes held here and shows
     * this list again, so loadContactData must have succeeded first.
     */
    private List<ContactBean> mContactData = new ArrayList<>();
    /**
     * Copied from the last linked-units response; it stays 0 until one arrives, so isShowMessage
     * is false before the first load.
     */
    private int mMessageStatus;

    public ContactPresenter(IContactContract.View view) {
        mView = view;
        mModel = new ContactModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void loadContactData() {
        // Without a network, nothing is requested and no loading indicator is shown.
        if (!NetWorkUtils.isNetworkAvailable(mView.getContext())) {
            mView.showNoNetView();
            return;
        }
        mView.showLoading();
        // Function entries are optional: a null payload or any error, including a non-zero meta
        // code from check, becomes an empty list, so the zip below can still emit.
        Observable<List<OrgContactBean>> orgs = mModel.getHomePageList(new HashMap<String, Object>())
                .map(new Func1<BaseOutput<List<OrgContactBean>>, List<OrgContactBean>>() {
                    @Override
                    public List<OrgContactBean> call(BaseOutput<List<OrgContactBean>> output) {
                        return output.getData() == null ? new ArrayList<OrgContactBean>() : output.getData();
                    }
                })
                .onErrorReturn(new Func1<Throwable, List<OrgContactBean>>() {
                    @Override
                    public List<OrgContactBean> call(Throwable throwable) {
                        return new ArrayList<>();
                    }
                });
        // Errors here are not caught, so a failure of the linked-units call fails the whole zip
        // and reaches onError.
        Observable<BaseOutput<ContactOrgOutput>> units = mModel.getOwnUnits(new HashMap<String, Object>());
        // zip waits for one item from each source before merging. For example, failed entries plus
        // 3 linked units give a single type-1 section with 3 root nodes. Two entries plus a null
        // deptList give two sections, the second one empty.
        mSubscription.add(Observable.zip(orgs, units, new Func2<List<OrgContactBean>, BaseOutput<ContactOrgOutput>, List<ContactBean>>() {
            @Override
            public List<ContactBean> call(List<OrgContactBean> orgList, BaseOutput<ContactOrgOutput> unitOutput) {
                List<ContactBean> data = new ArrayList<>();
                // The entries section is left out when it is empty, but the government section is
                // always added, even with no nodes.
                if (!orgList.isEmpty()) {
                    data.add(new ContactBean(0, mView.getContext().getString(R.string.contact_org_title), orgList));
                }
                List<GovernmentNode> nodes = new ArrayList<>();
                ContactOrgOutput output = unitOutput.getData();
                if (output != null) {
                    // Saved as a side effect of merging, so it changes only when linked-units data
                    // arrives.
                    mMessageStatus = output.getMessageStatus();
                    if (output.getDeptList() != null) {
                        for (ContactListOutput unit : output.getDeptList()) {
                            // Linked units get a null parent, which makes each one a level-1 root.
                            nodes.add(new GovernmentNode(unit, null));
                        }
                    }
                }
                data.add(new ContactBean(1, mView.getContext().getString(R.string.contact_government_title), nodes));
                return data;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ContactBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideLoading();
                        // A type-1 RxError carries the server's meta message, which is shown as a
                        // toast while the current view stays; any other failure shows the
                        // no-network view.
                        if (e instanceof RxError && ((RxError) e).type == 1) {
                            ToastUtil.showTextViewPrompt(((RxError) e).message);
                        } else {
                            mView.showNoNetView();
                        }
                    }

                    @Override
                    public void onNext(List<ContactBean> contactBeans) {
                        if (mView == null) {
                            return;
                        }
                        // Keeps the list for later tree updates and gives the view a shallow copy:
                        // a separate list that holds the same sections and nodes.
                        mContactData = contactBeans;
                        mView.hideLoading();
                        mView.showDataView(new ArrayList<>(mContactData));
                    }
                }));
    }

    /**
     * 取一级单位的下级单位，放到节点下并展开后刷新列表
     */
    @Override
    public void setUnitListData(final GovernmentNode governmentNode) {
        HashMap<String, Object> params = new HashMap<>();
        // The node's feedId is the text form of the unit's numeric id.
        params.put("id", governmentNode.getFeedId());
        mSubscription.add(mModel.getChildUnits(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseOutput<List<ContactListOutput>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any RxError is shown as a toast here, including the network-failure one
                        // from check; other errors are ignored.
                        if (mView != null && e instanceof RxError) {
                            ToastUtil.showTextViewPrompt(((RxError) e).message);
                        }
                    }

                    @Override
                    public void onNext(BaseOutput<List<ContactListOutput>> output) {
                        // A null payload leaves the node as it was.
                        if (mView == null || output.getData() == null) {
                            return;
                        }
                        // Clearing first makes a repeated fetch replace the children instead of
                        // appending duplicates.
                        governmentNode.getChildren().clear();
                        for (ContactListOutput unit : output.getData()) {
                            governmentNode.getChildren().add(new GovernmentNode(unit, governmentNode));
                        }
                        // A unit with no children stays collapsed: 0 returned units make isLeaf
                        // true, so expand is set to false.
                        governmentNode.setExpand(!governmentNode.isLeaf());
                        // The changed node lives inside mContactData, so a fresh copy of that list
                        // shows the new children without another load.
                        mView.showDataView(new ArrayList<>(mContactData));
                    }
                }));
    }

    @Override
    public void openMyGuestBoodActivity() {
        // The view's context is cast to Activity, so it must be one.
        new GovernmentAssist().openMyGuestBook((Activity) mView.getContext());
    }

    /**
     * 单位功能的页面地址：完整地址原样使用，相对路径接在政务通讯录域名后
     */
    @Override
    public String generateUrl(String path) {
        // Empty, null and absolute http or https paths are returned as they are.
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String domain = ContactIpMgr.CONTACT_GOV_UNIT_CONTACT;
        // With a base address ending in "/", "/page/a" becomes base + "page/a". Otherwise the path
        // is appended exactly as given: "page/a" is always appended unchanged, and "/page/a" too
        // when the base has no trailing "/".
        return path.startsWith("/") && domain.endsWith("/") ? domain + path.substring(1) : domain + path;
    }

    @Override
    public void openAddGovernmentUnitView(String unitStatus) {
        new GovernmentAssist().openGovernmentAddUnitList((Activity) mView.getContext(), "1", unitStatus, REQUEST_ADD_UNIT);
    }

    /**
     * 与单位聊天：用我的第一个温馨邮地址
     */
    @Override
    public void openImService(String accountType, String feedId) {
        List<String> tmails = GarlaTroRouter.getInstance().getTemailList();
        // Falls back to an empty string when the address list is null or empty.
        String myTmail = tmails == null || tmails.isEmpty() ? "" : tmails.get(0);
        GarlaTroRouter.getInstance().openChat((Activity) mView.getContext(), accountType, myTmail, feedId, null, 0);
    }

    /**
     * 打开拨号页并记录一次呼叫
     */
    @Override
    public void openCallPhone(String userPhone) {
        if (TextUtils.isEmpty(userPhone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userPhone));
        // NEW_TASK lets the dial intent start even when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mView.getContext().startActivity(intent);
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", userPhone);
        // The call record is fire-and-forget: there is no observeOn and every callback is empty,
        // so the dial page opens whether or not recording succeeds.
        mSubscription.add(mModel.addCallRecord(params).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }
        }));
    }

    /**
     * 拨号页不需要运行时权限，没有等待授权的操作
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /**
     * 添加单位后(unit_status为"1")重新加载
     */
    @Override
    public void onGovernmentResult(int requestCode, int resultCode, Intent data) {
        // All four conditions must hold; a cancelled result, a missing intent or any unit_status
        // other than "1" leaves the list as it is.
        if (requestCode == REQUEST_ADD_UNIT && resultCode == Activity.RESULT_OK && data != null
                && "1".equals(data.getStringExtra("unit_status"))) {
            loadContactData();
        }
    }

    @Override
    public void deleteGovernmentUnit(GovernmentNode governmentNode, String guestbookid, int deleteStatus) {
        HashMap<String, Object> params = new HashMap<>();
        // The guestbookid argument is sent as the id of the unit to remove.
        params.put("id", guestbookid);
        mSubscription.add(mModel.deletePrimaryUnit(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.contact_government_delete_failed));
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.contact_government_delete_succeed));
                            // On success the whole page reloads, which also refreshes
                            // mMessageStatus.
                            loadContactData();
                        }
                    }
                }));
    }

    /**
     * 已关联单位中有可留言的单位时显示"我的留言"
     */
    @Override
    public boolean isShowMessage() {
        return mMessageStatus == 1;
    }

    @Override
    public void onDestroyPresenter() {
        // With the view nulled, late callbacks return early. Unsubscribing cancels pending
        // requests, and once the subscription is null no new request can be added.
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
