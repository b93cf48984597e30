/*
 * Drives the report-reason screen. The constructor fills a ReportListBean with the feed ids, type,
 * avatar and title. getReportListData loads the reasons from ReportModel off the main thread and
 * gives their names to the view. A list click records the chosen reason, and the right button
 * forwards everything to ReportIntroduceActivity. The bean is the state shared by these steps, so
 * a click only works after a successful load. A ClOSE_VIEW result from the next screen closes this
 * one too, and onDestroyPresenter drops the view and cancels pending requests.
 */
package com.welreren.content.business.report;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welreren.content.business.router.ContentWebAppRouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ReportListPresenter implements ReportContract.Presenter {

    public static final String REPORT_URL = "report_url";

    /**
     * Result code used both to detect a close coming back from ReportIntroduceActivity and to pass
     * that close on to this activity's own caller.
     */
    public static final int ClOSE_VIEW = 14;

    private ReportContract.View myView;
    private ReportContract.Model myModel;
    private CompositeSubscription mSubscription;
    private ReportListBean reportListBean;

    /**
     * Carried untouched into the next screen's intent, where it is cast to Serializable, so it
     * must be Serializable or null.
     */
    private Object reportObject;

    /**
     * The view's context is later cast to Activity in several methods, so the view must be backed
     * by an Activity.
     */
    public ReportListPresenter(ReportContract.View view, String myFeedId, String reportFeedId, String type, Object reportObject, String reportFeedAvatar, String reportFeedTitle) {
        this.myView = view;
        myModel = new ReportModel();
        reportListBean = new ReportListBean();
        reportListBean.setURL("http://img.icon.example/icon/html/report.html");
        reportListBean.setMyFeedId(myFeedId);
        reportListBean.setReportFeedId(reportFeedId);
        reportListBean.setType(type);
        reportListBean.setReportFeedAvatar(reportFeedAvatar);
        reportListBean.setReportFeedTitle(reportFeedTitle);
        this.reportObject = reportObject;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void getReportListData() {
        TNPReportReasonsInputForm inputForm = new TNPReportReasonsInputForm();
        inputForm.setType(reportListBean.getType());
        // Both onNext and onError dismiss this dialog, so onCompleted has nothing left to do.
        myView.showLoadingDialog(true);
        // The request runs on the io scheduler and results come back on the main thread, because
        // the callbacks touch views.
        Subscription subscription = myModel.getReportReasons(inputForm).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<TNPReportReason>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The null check covers the case where onDestroyPresenter has already cleared the
                // view.
                if (myView != null) {
                    myView.dismissLoadingDialog();
                    myView.showContentView(3);
                }
            }

            @Override
            public void onNext(List<TNPReportReason> reportLiss) {
                if (myView != null) {
                    myView.dismissLoadingDialog();
                    // A null or empty list is treated like an error and shows content state 3. A
                    // non-empty list is stored and shown with state 1.
                    if (reportLiss != null && reportLiss.size() > 0) {
                        // Kept so that onItemClickListener can map a clicked position back to a
                        // full reason with its id.
                        reportListBean.setReportData(reportLiss);
                        //处理数据,只为了显示数据
                        List<String> listTemp = new ArrayList<String>();
                        for (TNPReportReason reportReason : reportLiss) {
                            listTemp.add(reportReason.getReasonName());
                        }
                        myView.setValueData(listTemp);
                        myView.showContentView(1);
                    } else {
                        myView.showContentView(3);
                    }
                }
            }
        });
        mSubscription.add(subscription);
    }


    @Override
    public void onItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        //获取举报reasonId
        myView.setRightButtonCanCommit();
        myView.setNotifyTip(position);
        // position indexes reportData directly. This matches because setValueData received the
        // names in the same order. It needs a prior successful load.
        reportListBean.setReasonName(reportListBean.getReportData().get(position).getReasonName());
        reportListBean.setReasonId(reportListBean.getReportData().get(position).getReasonId());

    }

    @Override
    public void onReportMayKnowClick() {
        ContentWebAppRouter contentWebAppRouter = new ContentWebAppRouter();
        contentWebAppRouter.openWebApp((Activity) myView.getContext(), reportListBean.getURL());
    }

    @Override
    public void onRightButtonClick(View view) {
        if (myView != null) {
            // An empty reasonName means no reason has been picked yet, so the tap does nothing.
            if (!TextUtils.isEmpty(reportListBean.getReasonName())) {
                Intent intent = new Intent();
                intent.setClass(myView.getContext(), ReportIntroduceActivity.class);
                intent.putExtra("myFeedId", reportListBean.getMyFeedId());
                intent.putExtra("reportFeedId", reportListBean.getReportFeedId());
                intent.putExtra("type", reportListBean.getType());
                intent.putExtra("reasonId", reportListBean.getReasonId());
                intent.putExtra("reportObject", (Serializable) reportObject);
                intent.putExtra("reportFeedAvatar", reportListBean.getReportFeedAvatar());
                intent.putExtra("reportFeedTitle", reportListBean.getReportFeedTitle());
                ((Activity) myView.getContext()).startActivityForResult(intent, 0);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (myView != null) {
            // Any request code is accepted; only the result code decides whether this screen
            // closes.
            if (resultCode == ClOSE_VIEW) {
                Activity mActivity = (Activity) myView.getContext();
                mActivity.setResult(ClOSE_VIEW);
                mActivity.finish();
            }
        }
    }

    @Override
    public void onDestroyPresenter() {
        myView = null;
        myModel = null;
        reportListBean = null;
        // Unsubscribing stops a pending reason load from calling back after teardown.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
