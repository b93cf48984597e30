/*
 * Fetches the user's organization list and saves the organizations and org-user entries to
 * preferences. It then asks the model to bind the user to those organizations. Subscription and
 * observation both run on Schedulers.io, so nothing here touches the UI thread, and errors are
 * only logged.
 */
package com.syvero.customhomepage.presenter;

import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.OrginazationTaipResponseBean;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.models.CustomHomePagePreviewModel;
import com.syvero.customhomepage.util.HomePreferencesUtil;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * 首页用户数据：拉取用户的组织列表保存到本地，再把用户与组织绑定
 */
public class CustomHomePagePreviewPresenter {
    private static final String TAG = "CustomHomePagePreviewPresenter";

    private final CustomHomePagePreviewModel mModel = new CustomHomePagePreviewModel();

    public void getOrginazationList() {
        mModel.getOrginazationList()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseOutput<OrginazationTaipResponseBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; nothing is stored and nothing is retried.
                        LogFactory.getInstance().e(TAG, "getOrginazationList: " + e.getMessage(), e);
                    }

                    @Override
                    public void onNext(BaseOutput<OrginazationTaipResponseBean> output) {
                        OrginazationTaipResponseBean data = output.getData();
                        // Null data ends here, leaving the stored lists unchanged and skipping the
                        // bind.
                        if (data == null) {
                            return;
                        }
                        HomePreferencesUtil.getInstance().setTorgList(data.getTorg());
                        HomePreferencesUtil.getInstance().setOrgIdList(data.getOrgUserInfos());
                        // Runs after both saves and uses the same org-user list that was just
                        // stored.
                        mModel.userBind(data.getOrgUserInfos());
                    }
                });
    }
}
