/*
 * MVP contract for the description and image step of a report. The View shows the chosen reason,
 * counters, the image grid, toasts, dialogs and loading state. The Presenter handles taking or
 * picking pictures, grid clicks, deletions, submission and activity results, and several of its
 * methods take the ReportIntroduceAdapter so they can work on the grid's data directly.
 */
package com.welreren.content.business.report;

import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 举报第二步: 填写描述, 附带图片
 */
public interface ReportIntroduceContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getContext();

        void showView(String reason);

        /**
         * Count paired with an id string, unlike showImgSourceNumber, which gets the count alone.
         */
        void showSourceNumber(int sourceNumber, String sourceId);

        void showImgSourceNumber(int sourceNumber);

        void showImageData(List<ReportImageSource> data);

        void setAdapterData(List<ReportImageSource> data);

        void showToast(String str);

        void isShowRightButton(String reason);

        void showDialogReportFinish();

        void showDialogChooseImage();

        void setDelPic(boolean isDel);

        void showLoadingDialog(boolean cancelable);

        void dismissLoadingDialog();
    }

    interface Presenter {
        void showViewWithType();

        void onTakePicButtonClick();

        void onOpenChooseChatValue(android.view.View view);

        void onOpenChooseImageValue(ReportIntroduceAdapter adapter);

        void onPictureButtonClick(ReportIntroduceAdapter adapter);

        void onGridViewItemClick(ReportIntroduceAdapter adapter, android.view.View parent, int position, long id);

        void onDeleteImageClick(ReportIntroduceAdapter adapter, int position);

        /**
         * reportValue arrives as a String beside the adapter, so the presenter reads text and
         * images in one call.
         */
        void onRightButtonClick(ReportIntroduceAdapter adapter, String reportValue);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onDestroyPresenter();
    }
}
