/*
 * MVP contract for choosing a report reason. The Model fetches reasons for a
 * TNPReportReasonsInputForm and submits a TNPReportInputForm, both as rx Observables. The
 * Presenter reacts to list clicks, onReportMayKnowClick, the right button and activity results,
 * and the View renders reason names, the selection tip, the commit button state and loading
 * dialogs.
 */
package com.welreren.content.business.report;

import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;

import java.util.List;

import rx.Observable;

/**
 * 举报第一步: 选择举报原因
 */
public interface ReportContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getContext();

        /**
         * Receives plain strings, so a clicked position is all that links the list back to a
         * TNPReportReason.
         */
        void setValueData(List<String> listData);

        /**
         * @param state 1 显示内容, 3 显示网络错误页
         */
        void showContentView(int state);

        void setNotifyTip(int position);

        void setRightButtonCanCommit();

        void showLoadingDialog(boolean cancelable);

        void dismissLoadingDialog();
    }

    interface Presenter {
        void getReportListData();

        /**
         * Same parameters as AdapterView.OnItemClickListener.onItemClick, so a list click can be
         * forwarded unchanged.
         */
        void onItemClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void onReportMayKnowClick();

        void onRightButtonClick(android.view.View view);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onDestroyPresenter();
    }

    interface Model {
        Observable<List<TNPReportReason>> getReportReasons(TNPReportReasonsInputForm inputForm);

        Observable<Object> submitReport(TNPReportInputForm inputForm);
    }
}
