/*
 * A drag-sortable grid of picked pictures that keeps its list in a DragPictureAdapter and passes
 * adapter events out through two callbacks. Taps on the add cell and on a picture go to
 * EdtDragViewClickInterface. A deletion becomes a content-change report to
 * EditorContentChangePInterface. Both callbacks may be set before or after setData, because the
 * adapter's listener reads the fields when an event happens.
 */
package com.welreren.content.business.editor.widget.dragView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welreren.content.business.editor.bean.ContentImgBean;
import com.welreren.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.welreren.content.business.editor.interfaces.model.PublishDataStoragePInterface;
import com.welreren.content.business.editor.widget.dragView.adapter.DragPictureAdapter;
import com.welreren.content.business.editor.widget.dragView.view.BaseDragGridView;

import java.util.List;

public class NormalEdtDragGridView extends BaseDragGridView implements PublishDataStoragePInterface<ContentImgBean> {
    private DragPictureAdapter adapter;
    private EditorContentChangePInterface editorContentChangeIml;
    private EdtDragViewClickInterface edtDragViewClickIml;

    public NormalEdtDragGridView(Context context) {
        super(context);
    }

    public NormalEdtDragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setData(final List<ContentImgBean> data) {
        // The adapter and its listener are created once. Later calls only replace the data and
        // re-attach the same adapter.
        if (adapter == null) {
            adapter = new DragPictureAdapter();
            adapter.setmOnPictureChangeListener(new DragPictureAdapter.OnPictureChangeListener() {
                @Override
                public void onAppendPicture(View view) {
                    if (edtDragViewClickIml != null) {
                        edtDragViewClickIml.onAppendPicture(view);
                    }
                }

                @Override
                public void onDeletePicture(int position) {
                    if (editorContentChangeIml != null) {
                        // getCount is 1 when no pictures remain (only the add cell) and larger
                        // otherwise, so the first argument is true while at least one picture is
                        // left. Deleting the only picture passes false.
                        editorContentChangeIml.onContentChange(adapter.getCount() > 1, 1);
                    }
                }

                @Override
                public void onClickPicture(int position) {
                    if (edtDragViewClickIml != null) {
                        // Passes the adapter's own list, not a copy.
                        edtDragViewClickIml.onClickPicture(getData(), position);
                    }
                }
            });
        }
        adapter.setData(data);
        super.setAdapter(adapter);
    }

    @Override
    public List<ContentImgBean> getData() {
        // Null until setData has been called once.
        return adapter == null ? null : adapter.getData();
    }

    @Override
    public void setContentChangeInterface(EditorContentChangePInterface editorContentChangeIml) {
        this.editorContentChangeIml = editorContentChangeIml;
    }

    public void setEdtDragViewClickIml(EdtDragViewClickInterface edtDragViewClickIml) {
        this.edtDragViewClickIml = edtDragViewClickIml;
    }

    public interface EdtDragViewClickInterface{
        void onAppendPicture(View view);

        void onClickPicture(List<ContentImgBean> data, int position);
    }
}
