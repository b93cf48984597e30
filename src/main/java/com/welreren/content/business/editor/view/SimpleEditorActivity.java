/*
 * Simple editor activity made of a text field, a video area and a draggable image grid, with no
 * RecyclerView. After inflation, initDataAfterView finds the widgets and wraps the text and video
 * areas in parts objects. It creates the publish presenter and registers both parts under their
 * DataStorageScene. If the presenter also handles content changes, it becomes the grid's and both
 * parts' change callback. onStart and onStop are forwarded to the video part, activity results go
 * to the presenter, and back navigation first asks the presenter to check the data.
 */
package com.welreren.content.business.editor.view;

import android.content.Intent;
import android.view.View;

import com.welreren.content.business.R;
import com.welreren.content.business.editor.bean.ContentVideoBean;
import com.welreren.content.business.editor.config.DataStorageScene;
import com.welreren.content.business.editor.iml.VideoMediaAssits;
import com.welreren.content.business.editor.interfaces.PictureMediaVInterface;
import com.welreren.content.business.editor.interfaces.VideoMediaVInterface;
import com.welreren.content.business.editor.interfaces.control.NormalPublishDefaultPInterface;
import com.welreren.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.welreren.content.business.editor.model.SimpleEditorTextParts;
import com.welreren.content.business.editor.model.SimpleEditorVideoParts;
import com.welreren.content.business.editor.presenter.SimpleEdtPresenter;
import com.welreren.content.business.editor.view.base.BaseEditorActivity;
import com.welreren.content.business.editor.widget.dragView.NormalEdtDragGridView;

/**
 * Description:
 * 简单编辑器界面。编辑界面没有recyclerview，由文字、视频和拖拽图片几部分组成。
 */
public class SimpleEditorActivity extends BaseEditorActivity {

    private VideoMediaVInterface videoMediaAssits;
    private SimpleEditorVideoParts videoParts;
    private NormalPublishDefaultPInterface mPublishPresenter;
    private SimpleEditorTextParts textParts;
    private PictureMediaVInterface pictureMediaAssits;
    private NormalEdtDragGridView normalEdtDragGridView;

    @Override
    protected void onStart() {
        super.onStart();
        // videoParts is null until initDataAfterView has run, hence the guard here and in onStop.
        if (videoParts != null) {
            videoParts.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoParts != null) {
            videoParts.onStop();
        }
    }

    @Override
    protected void clickBack(View v) {
        // If checkData(null) returns true the activity stays open; if it returns false, or there
        // is no presenter, the activity finishes.
        if (mPublishPresenter != null && mPublishPresenter.checkData(null)) {
            return;
        }
        finishSelf();
    }

    @Override
    protected void clickNavigationRightEvent(View v) {

    }

    @Override
    protected int getNavigationRightBtnTxtRes() {
        return R.string.content_editor_send;
    }

    @Override
    protected View initRootView() {
        return View.inflate(this, R.layout.view_simple_editor, null);
    }

    @Override
    protected void initDataAfterView() {
        // Order matters: the presenter registers the parts created by initElementView, and the
        // change wiring needs both the presenter and the widgets.
        initElementView();
        initPresenter();
        initContentChangeCallBack();
    }

    private void initElementView() {
        normalEdtDragGridView = (NormalEdtDragGridView) rootView.findViewById(R.id.content_simple_dragView);
        textParts = new SimpleEditorTextParts(findEditText(R.id.content_simple_edt));
        // A tap on the video opens its preview through openVideoPre.
        videoParts = new SimpleEditorVideoParts(findRelativeLayout(R.id.content_simple_video_container), new SimpleEditorVideoParts.VideoClickInterface() {
            @Override
            public void clickVideo(View v, ContentVideoBean videoBean) {
                openVideoPre(v, videoBean);
            }
        });
    }

    private void initPresenter() {
        mPublishPresenter = new SimpleEdtPresenter();
        mPublishPresenter.setPublishDefaultView(this);
        if (textParts != null) {
            // Each part is registered under its own scene key, text as NORMAL_TEXT and video as
            // NORMAL_VIDEO.
            mPublishPresenter.addPublishDataStorage(textParts, DataStorageScene.NORMAL_TEXT);
        }
        if (videoParts != null) {
            mPublishPresenter.addPublishDataStorage(videoParts, DataStorageScene.NORMAL_VIDEO);
        }
    }

    //内容改变时的事件
    private void initContentChangeCallBack() {
        // The presenter is wired in as change listener only if it implements
        // EditorContentChangePInterface; otherwise no change events reach it.
        if (mPublishPresenter instanceof EditorContentChangePInterface) {
            if (normalEdtDragGridView != null) {
                normalEdtDragGridView.setContentChangeInterface((EditorContentChangePInterface) mPublishPresenter);
            }
            if (textParts != null) {
                textParts.setContentChangeInterface((EditorContentChangePInterface) mPublishPresenter);
            }
            if (videoParts != null) {
                videoParts.setContentChangeInterface((EditorContentChangePInterface) mPublishPresenter);
            }
        }
    }

    private void openVideoPre(View v, ContentVideoBean videoBean) {
        // Created on the first preview and reused for later ones.
        if (videoMediaAssits == null) {
            videoMediaAssits = new VideoMediaAssits();
        }
        videoMediaAssits.openVideo(videoBean, v, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed only to the presenter, and are dropped if it has not been created
        // yet.
        if (mPublishPresenter == null) {
            return;
        }
        mPublishPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
