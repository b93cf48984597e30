/*
 * Concrete rich-editor adapter that leaves focus tracking to a FocusContentChangeManager: the
 * constructor registers the adapter with the manager, and the focus listener and last focused
 * EditText are then read back from it. The item click listener and the last-line EditText come
 * from fields kept by the base adapter.
 */
package com.welreren.content.business.editor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.welreren.content.business.editor.adapter.manager.FocusContentChangeManager;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.interfaces.model.PublishDataStoragePInterface;

public class RichEditorAdapter extends RichEditorBaseAdapter implements IRichEditorDataAdapter{

    private FocusContentChangeManager mFocusContentChangeManager;

    private View.OnFocusChangeListener mFocusListener;

    /**
     * focusContentChangeManager must not be null, since it is called here to register this
     * adapter.
     */
    public RichEditorAdapter(Context context,
                             PublishDataStoragePInterface<BaseContentBean> dataProvider,
                             FocusContentChangeManager focusContentChangeManager) {
        super(context, dataProvider);
        mFocusContentChangeManager = focusContentChangeManager;
        mFocusContentChangeManager.setRichEditorAdapter(this);
    }

    @Override
    public AdapterView.OnItemClickListener getItemClickListener() {
        return onItemClickListener;
    }
    @Override
    public View.OnFocusChangeListener getTextFocusChangeListener() {
        if (mFocusContentChangeManager == null) {
            return null;
        }
        return mFocusContentChangeManager.getmFocusChangeListener();
    }

    @Override
    public EditText getLastFocusView() {
        if (mFocusContentChangeManager == null) {
            return null;
        }
        return mFocusContentChangeManager.getLastFocusEdit();
    }

    @Override
    public void notifyContentChange() {
        // Rebinds every row, as notifyDataSetChanged gives no hint of which item changed.
        notifyDataSetChanged();
    }

    @Override
    public EditText getLastLineEdtView() {
        // Set by a holder through signLastEdt, and null until one does.
        return lastLineEdt;
    }

    @Override
    public void delDataByPosition(int position) {

    }

    @Override
    public int getContentRegionHeight() {
        // A fixed 500 is returned regardless of the data; getContentRegionWidth does the same.
        return 500;
    }

    @Override
    public int getContentRegionWidth() {
        return 500;
    }
}
