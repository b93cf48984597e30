/*
 * Base class for search result lists. It holds the items, the search key, callbacks and two
 * selection sources, and leaves view creation and binding to subclasses. setData replaces the
 * whole list and refreshes it. isChecked treats a temail as selected if it is among the checked
 * contacts or in the gray list.
 */
package com.garlatro.contact.base.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.garlatro.contact.interfaces.OnImageClickListener;
import com.garlatro.service.entitys.CdtpContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果的列表: 多选时显示勾选, 已选的(置灰)不能改
 */
public abstract class BaseSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ClickCallBack {
        void onItemClick(Object item, int position);

        void onItemLongClick(Object item, int position);
    }

    protected final List<Object> mData = new ArrayList<>();
    protected String mKey;
    protected ClickCallBack mClickCallBack;
    protected OnImageClickListener mImageClickListener;
    protected boolean mShowCheck;
    protected List<String> mGrayList = new ArrayList<>();
    protected List<CdtpContact> mCheckList = new ArrayList<>();

    /**
     * Items are added into mData, so later changes to the caller's list do not show until setData
     * is called again.
     */
    public void setData(String key, List data) {
        mKey = key;
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setClickCallBack(ClickCallBack callBack) {
        mClickCallBack = callBack;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mImageClickListener = listener;
    }

    public void setShowCheck(boolean showCheck) {
        mShowCheck = showCheck;
    }

    public void setGraySelectList(List<String> grayList) {
        // A null list becomes an empty list so isChecked needs no null check; a non-null list is
        // kept by reference.
        mGrayList = grayList == null ? new ArrayList<String>() : grayList;
    }

    public void setCheckList(List<CdtpContact> checkList) {
        mCheckList = checkList == null ? new ArrayList<CdtpContact>() : checkList;
    }

    /**
     * A temail found in mCheckList returns true at once; otherwise the gray list decides.
     */
    protected boolean isChecked(String temail) {
        for (CdtpContact contact : mCheckList) {
            if (TextUtils.equals(contact.getTemail(), temail)) {
                return true;
            }
        }
        return mGrayList.contains(temail);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
