/*
 * RecyclerView adapter for the rich editor whose rows live in a PublishDataStoragePInterface
 * provider rather than in the adapter. Each count, type and bind call reads the provider's list
 * afresh, so a change in the provider shows up after a notify call. The bean's type picks which
 * holder is built, and each holder receives this adapter so it can register the first and last
 * EditText and reach the context.
 */
package com.welreren.content.business.editor.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.welreren.content.business.R;
import com.welreren.content.business.editor.adapter.holder.EditorHolder;
import com.welreren.content.business.editor.adapter.holder.EditorImgHolder;
import com.welreren.content.business.editor.adapter.holder.EditorMapHolder;
import com.welreren.content.business.editor.adapter.holder.EditorTextHolder;
import com.welreren.content.business.editor.adapter.holder.EditorTitleHolder;
import com.welreren.content.business.editor.adapter.holder.EditorVideoHolder;
import com.welreren.content.business.editor.adapter.holder.EditorVoiceHolder;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.interfaces.model.PublishDataStoragePInterface;
import com.welreren.content.business.util.ContentLog;

import java.util.List;

public abstract class RichEditorBaseAdapter extends RecyclerView.Adapter<EditorHolder> implements IRichEditorAdapter {

    protected static final String TAG = "RichEditorBaseAdapter";

    /**
     * Source of all rows; when it is null, getData returns null and the list is shown empty.
     */
    protected PublishDataStoragePInterface<BaseContentBean> mDataProvider;

    protected Context mContext;

    protected EditText firstLineEdt;

    protected EditText lastLineEdt;

    protected AdapterView.OnItemClickListener onItemClickListener;

    public RichEditorBaseAdapter(Context context, PublishDataStoragePInterface<BaseContentBean> dataProvider) {
        mContext = context;
        mDataProvider = dataProvider;
    }

    @NonNull
    @Override
    public EditorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is the content type of the bean
        switch (viewType) {
            case 0:
                return new EditorTextHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_rich_edit_text, parent, false), this);
            case 1:
                return new EditorImgHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_rich_edit_image, parent, false), this);
            case 2:
                return new EditorMapHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_rich_edit_map, parent, false), this);
            case 3:
                return new EditorVideoHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_rich_edit_video, parent, false), this);
            case 4:
                return new EditorVoiceHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_rich_edit_voice_new, parent, false), this);
            case 5:
                return new EditorTitleHolder(LayoutInflater.from(mContext)
                        .inflate(R.layout.item_rich_edit_title, parent, false), this);
            // Types outside 0 to 5 reach this point, and the method returns null.
            default:
                break;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull EditorHolder holder, int position) {
        List<BaseContentBean> datas = getData();
        if (datas == null) {
            ContentLog.log_d(TAG, "onBindViewHolder data is null");
            return;
        }

        // Guards against a stale position: with 3 items, position 3 or higher throws here instead
        // of failing inside get.
        if (getItemCount() <= position) {
            throw new RuntimeException(TAG+" onBindViewHolder data.size <= position");
        }

        if (holder == null) {
            throw new RuntimeException(TAG+" onBindViewHolder holder == null");
        }

        BaseContentBean contentBean = datas.get(position);
        // Binding is delegated to the holder, which receives the bean and its position.
        holder.onBindViewHolder(holder, contentBean, position);
    }

    @Override
    public int getItemViewType(int position) {

        List<BaseContentBean> datas = getData();
        if (datas == null) {
            // -1 matches no holder type; with null data getItemCount is 0, so this case is not
            // normally reached.
            return -1;
        }
        return datas.get(position).getType();
    }

    @Override
    public int getItemCount() {
        List<BaseContentBean> dataList = getData();
        // A null list counts as zero rows.
        return dataList == null ? 0 : dataList.size();
    }


    @Override
    public List<BaseContentBean> getData() {
        if (mDataProvider == null) {
            return null;
        }
        return mDataProvider.getData();
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    /**
     * Holders call signFirstEdt and signLastEdt to record the first and last EditText; each later
     * call overwrites the earlier one.
     */
    @Override
    public void signFirstEdt(EditText editText) {
        firstLineEdt = editText;
    }

    @Override
    public void signLastEdt(EditText editText) {
        lastLineEdt = editText;
    }

    /**
     * Stored for subclasses; RichEditorAdapter hands it out through getItemClickListener.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        onItemClickListener = itemClickListener;
    }
}
