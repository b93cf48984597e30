/*
 * MVP contract for the rich-text publish editor. View shows ContentBean blocks, handles scrolling,
 * the bottom tool, the publish button, the loading dialog and the camera. Presenter takes the
 * launch intent, activity results and user actions, and several of its method names match View
 * methods. Model sends the added content and returns an Observable<String>.
 */
package com.welreren.content.business.oldeditor;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 富文本发布编辑器
 */
public interface RichEditContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getContext();

        void showLoadingDialog(boolean cancelable);

        void dismissLoadingDialog();

        void setScrollVertically(boolean value);

        void performFirsetFocus();

        /**
         * Sets the publish button state, plus a flag for whether the content holds media.
         */
        void setPublishEnable(boolean enable, boolean hasMedia);

        int getPictureNum();

        void setLocation(String location);

        boolean getKeyboardPop();

        /**
         * Takes an ArrayList rather than a List, so callers must hand over that exact type.
         */
        void setData(ArrayList<ContentBean> data);

        void setRichEditContentBean(RichEditContentBean richEditContentBean);

        int getMediaTypeCount(int type);

        void openCamera(int operationOptions, int requestCode);

        void followScroll(int position, long delay);

        void followScrollBotton();

        void followScrollCurrent(int pos, int bottomHeight);

        void showBottonTool();

        void hideBottonTool();

        boolean isEmojiOpen();

        void clickEdtBlock(EditText editText, boolean isFixKeyBoard);
    }

    interface Presenter {
        void initData(@NonNull Intent intent);

        void dealWithContentData(@NonNull RichEditContentBean richEditContentBean);

        void stepExec(@NonNull List<ContentBean> beanlist);

        void showBottonTool();

        void hideBottonTool();

        boolean isEmojiOpen();

        void setScrollVertically(boolean enabled);

        /**
         * The coordinates are ints here, while the location beans in this package hold them as
         * double or String.
         */
        void openMapLocation(int latitude, int longitude);

        void openPhotoSelect();

        void openPhotoPreViewActivity(@NonNull List<ContentBean> items, int currentItem);

        /**
         * Meant to receive the host activity's results, such as camera, crop or picker returns.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

        void setLocation(TrendsLocation mLocation);

        void setCallFromH5(boolean isCallFromH5);

        void setTrendsSynchronized(boolean isTrendsSynchronized);

        RichEditConfig getConfig();

        void normalToWrite(List<ContentBean> items);

        void openAuthorizeActivity(int type);

        void openRichCameraActivity(int type, int requestCode);

        void openVideoPlayActivity(ContentBean bean, android.view.View view);

        boolean getKeyboardPop();

        void setPublishEnable(boolean enable);

        void followScrollBotton();

        void followScrollCurrent(int top, int offset);

        void clickEdtBlock(EditText edt, boolean shouldFocus);

        void onStop();

        void onDestroyPresenter();
    }

    interface Model {
        /**
         * Takes the input, the added content as a String and the feed id, and returns an
         * Observable of the response String.
         */
        Observable<String> addTrendsContent(TrendsAddContentInput input, String addContent, String feedId);
    }
}
