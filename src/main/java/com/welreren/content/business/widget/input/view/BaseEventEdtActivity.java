/*
 * Lets a comment editor attach one picture, taken with the camera or picked from the album.
 * showChooseImage opens a bottom pop with two tagged actions under REPLY_REQUEST_CODE.
 * onActivityResult reads back the chosen tag and starts the system camera or the gallery. Their
 * results return under their own request codes and go to dealWithPicData. When the content view
 * asks for it, dealWithPicData first passes the file through ContentBackCupFileUtils.backCupFiles.
 * fillImgData then stores the path on the view's input, refreshes the view, and resets the editor
 * through mStateControl.coerceToNormal and comeBack, which the failure paths also call.
 */
package com.welreren.content.business.widget.input.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.R;
import com.welreren.content.business.bean.JumpActionBean;
import com.welreren.content.business.util.file.ContentBackCupFileUtils;
import com.welreren.content.business.util.file.SDCardHelper;
import com.welreren.content.business.view.ContentGallery;
import com.welreren.content.business.view.bottompop.bean.PopActionBean;
import com.welreren.content.business.view.bottompop.utils.JumpPopWindowAssists;
import com.welreren.content.business.widget.input.utils.ExDependAssists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseEventEdtActivity extends BaseCommentEdtActivity {

    /**
     * Passed to ContentGallery.selectOnePic; the gallery result is matched on this value in
     * onActivityResult.
     */
    private final int GALLERY_REQUEST_CODE = 876;

    private final int CAMERA_REQUEST_CODE = 875;

    //底部pop选择结果的请求码
    private final int REPLY_REQUEST_CODE = 659;

    //系统相机实际使用的请求码
    private final int SYS_CAMERA_REQUEST_CODE = 2;

    //跳转底部的pop的相机的tag
    private final String BOTTOM_FOR_CAMERA = "bottomForCamera";

    //跳转底部的pop的相册的tag
    private final String BOTTOM_FOR_GALLERY = "bottomForGallery";

    /**
     * 选择图片
     */
    @Override
    public void showChooseImage() {
        showOperateDialog();
    }

    /**
     * 展示pop
     */
    private void showOperateDialog() {
        // The pop's result comes back through onActivityResult under REPLY_REQUEST_CODE, carrying
        // the tag of the chosen item.
        JumpPopWindowAssists.jumpPopWindow(this, generatePopActionBeans(getResources()), REPLY_REQUEST_CODE);
    }

    /**
     * Builds the two items in a fixed order, camera first and album second. Each tag comes back in
     * a JumpActionBean and is matched in onActivityResult. When resources is null, both labels are
     * the empty string.
     */
    private List<PopActionBean> generatePopActionBeans(Resources resources) {
        List<PopActionBean> actionBeans = new ArrayList<>(2);

        PopActionBean actionBean1 = new PopActionBean();
        actionBean1.setItemText(resources == null ? "" : getResources().getString(R.string.content_menu_photograph));
        actionBean1.setTag(BOTTOM_FOR_CAMERA);

        PopActionBean actionBean2 = new PopActionBean();
        actionBean2.setItemText(resources == null ? "" : getResources().getString(R.string.content_menu_choose_from_album));
        actionBean2.setTag(BOTTOM_FOR_GALLERY);

        actionBeans.add(actionBean1);
        actionBeans.add(actionBean2);

        return actionBeans;
    }

    /**
     * 从相机，相册获取图片的结果的参数
     *
     * @param imgPath
     */
    private void dealWithPicData(String imgPath) {
        // Returns without any message or state reset when there is no content view, no input
        // object, or the path is null or empty.
        if (getContentView() == null || getContentView().getmContentCommentInput() == null
                || TextUtils.isEmpty(imgPath)) {
            return;
        }

        // When the view needs it, the path shown is the one handed back to onSuccess, not the
        // original. Only the first returned path is used.
        if (getContentView().isNeedtransfer()) {

            List<String> imgs = new ArrayList<>(1);
            imgs.add(imgPath);

            ContentBackCupFileUtils.getInstance().backCupFiles(this, imgs, "comment", new ContentBackCupFileUtils.BackcupFileInterface() {
                @Override
                public void startBackcup() {

                }

                @Override
                public void onError(String error) {
                    // A failure only shows the error text. The editor state is not reset here.
                    ToastUtil.showTextViewPrompt(error);
                }

                @Override
                public void onSuccess(List<String> imgPaths) {
                    // A null or empty list counts as a failure and gives a generic prompt instead
                    // of a path.
                    if (imgPaths != null && imgPaths.size() > 0) {
                        fillImgData(imgPaths.get(0));
                    } else {
                        ToastUtil.showTextViewPrompt("img backCup error");
                    }
                }
            });
        } else {
            fillImgData(imgPath);
        }

    }

    /**
     * 填充图片数据
     *
     * @param imgPath
     */
    private void fillImgData(String imgPath) {
        // The path is stored only if the file exists. initData receives the same input object that
        // was just changed, so the view redraws with the new path. After that, the editor returns
        // to its normal state and comeBack is called.
        if (SDCardHelper.isFileExist(imgPath)) {
            getContentView().getmContentCommentInput().setmImgPath(imgPath);
            getContentView().initData(getContentView().getmContentCommentInput());

            mStateControl.coerceToNormal();
            comeBack();
        } else {
            ToastUtil.showTextViewPrompt("img data error");
        }
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // Any exception from opening the camera resets the editor and calls comeBack, so the
        // screen does not wait for a photo that will never arrive. A successful launch reports
        // back under SYS_CAMERA_REQUEST_CODE.
        try {
            ExDependAssists.openSysCamera(this, SYS_CAMERA_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            if (mStateControl != null) {
                mStateControl.coerceToNormal();
            }
            comeBack();
        }
    }

    /**
     * 从相册选择
     */
    private void openGallery() {
        // Same recovery as takePhoto, except the exception is not printed. A successful pick
        // reports back under GALLERY_REQUEST_CODE.
        try {
            ContentGallery.selectOnePic(this, GALLERY_REQUEST_CODE);
        } catch (Exception e) {
            if (mStateControl != null) {
                mStateControl.coerceToNormal();
            }
            comeBack();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never read, so cancelled results also reach these branches. The gallery
        // branch continues only with a non-empty list, and dealWithPicData stops on an empty path.
        switch (requestCode) {
            case REPLY_REQUEST_CODE:
                // A missing intent or missing extras returns without coerceToNormal. Only a
                // payload that is not a JumpActionBean resets the editor.
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                Serializable object = bundle.getSerializable("jumpResultAction");
                if (object instanceof JumpActionBean) {
                    JumpActionBean action = (JumpActionBean) object;
                    // Switching on a String throws NullPointerException if the tag is null. An
                    // unknown tag does nothing.
                    switch (action.getTag()) {
                        case BOTTOM_FOR_CAMERA:
                            takePhoto();
                            break;
                        case BOTTOM_FOR_GALLERY:
                            openGallery();
                            break;
                        default:
                            break;
                    }
                } else {
                    mStateControl.coerceToNormal();
                    comeBack();
                }
                break;

            case GALLERY_REQUEST_CODE:
                List<String> realPathFromURI = ContentGallery.parseGalleryResult(data);
                // Only the first selected path is used, and only while a content view and its
                // input exist.
                if (realPathFromURI != null && realPathFromURI.size() > 0 && getContentView() != null && getContentView().getmContentCommentInput() != null) {
                    dealWithPicData(realPathFromURI.get(0));
                }
                break;

            case SYS_CAMERA_REQUEST_CODE:
                // The camera's picture path is read from the returned intent. An empty result is
                // dropped inside dealWithPicData.
                String mCurrentPhotoPath = ExDependAssists.parseSysCameraPic(data);
                dealWithPicData(mCurrentPhotoPath);
                break;

            default:
                break;
        }
    }
}
