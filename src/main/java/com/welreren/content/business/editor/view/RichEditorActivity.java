/*
 * Rich editor activity that shows and edits content such as the title and body as items of a
 * RecyclerView. It lazily creates the presenter, the data storage and the adapter. The storage
 * starts with a title item followed by a text item, and the adapter is built on that storage and
 * on a focus-change manager over recyclerManager. It also wires the location row and its close
 * icon to the click listener using the EditorViewManager tags.
 */
package com.welreren.content.business.editor.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.welreren.content.business.R;
import com.welreren.content.business.editor.adapter.RichEditorAdapter;
import com.welreren.content.business.editor.adapter.manager.FocusContentChangeManager;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.bean.ContentTextBean;
import com.welreren.content.business.editor.bean.ContentTitleBean;
import com.welreren.content.business.editor.interfaces.model.PublishDataStoragePInterface;
import com.welreren.content.business.editor.model.RichEditorContentParts;
import com.welreren.content.business.editor.presenter.RichEditorPresenter;
import com.welreren.content.business.editor.utils.EditorViewManager;
import com.welreren.content.business.editor.view.base.RichBaseEditActivity;

import java.util.ArrayList;

/**
 * Class Description:
 * 富文本编辑器，内容（标题、正文等）通过recyclerview展示和编辑。
 */

public class RichEditorActivity extends RichBaseEditActivity {
    protected RichEditorPresenter mPresenter;
    protected View rv_location;
    protected ImageView iv_location_icon;
    protected ImageView iv_location_close;
    protected PublishDataStoragePInterface<BaseContentBean> mContentDataStorage;
    protected RichEditorAdapter adapter;
    @Override
    protected int getViewStubResource() {
        return R.layout.editor_extra_display_view;
    }

    @Override
    protected void initElementView() {
        super.initElementView();
        // The views are looked up in rootView, so nothing is bound when it does not exist.
        if (rootView == null) {
            return;
        }
        rv_location = rootView.findViewById(R.id.rv_location);
        // The tags let clickView tell the location row and its close icon apart, since both use
        // the same listener.
        rv_location.setTag(EditorViewManager.TAG_BOTTOM_LOCATION);
        rv_location.setOnClickListener(getClickListener());
        iv_location_icon = (ImageView) rootView.findViewById(R.id.iv_location_icon);
        iv_location_close = (ImageView) rootView.findViewById(R.id.iv_location_close);
        iv_location_close.setTag(EditorViewManager.TAG_BOTTOM_LOCATION_CLEAR);
        iv_location_close.setOnClickListener(getClickListener());
    }

    /**
     * 返回该界面使用的recyclerview adapter
     *
     * @return 返回编辑器统一的adapter。不同的界面的布局如果不同继承该界面就需要重写该方法
     */
    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Created once and then returned on every call, so the storage and focus manager it was
        // built with stay the same for the activity's lifetime.
        if (adapter == null) {
            adapter = new RichEditorAdapter(getViewContext(), getContentDataStorage(), new FocusContentChangeManager(recyclerManager));
        }
        return adapter;
    }

    /**
     * 发送: 交给presenter校验标题和内容
     */
    @Override
    protected void clickNavigationRightEvent(View v) {
        getPresenter().stepExec();
    }

    @Override
    public RichEditorPresenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new RichEditorPresenter();
        }
        return mPresenter;
    }

    @Override
    public PublishDataStoragePInterface<BaseContentBean> getContentDataStorage() {
        if (mContentDataStorage == null) {
            mContentDataStorage = new RichEditorContentParts();
            // Initial content is a title item at index 0 and a body text item at index 1, so a new
            // editor starts with both fields.
            ArrayList<BaseContentBean> data = new ArrayList<BaseContentBean>(2);
            data.add(new ContentTitleBean());
            data.add(new ContentTextBean());
            mContentDataStorage.setData(data);
        }
        return mContentDataStorage;
    }

    @Override
    protected void clickView(View view) {
        super.clickView(view);
        // The tag is read with toString(), so every clicked view that reaches here must carry a
        // non-null tag.
        switch (view.getTag().toString()) {
            case EditorViewManager.TAG_BOTTOM_LOCATION:
                break;
            case EditorViewManager.TAG_BOTTOM_LOCATION_CLEAR:

                break;
            default:

                break;
        }
    }
}
