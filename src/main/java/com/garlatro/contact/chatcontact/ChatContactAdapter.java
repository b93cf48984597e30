/*
 * Backs a contact ListView. An optional header view takes position 0 and contacts follow, so
 * adapter positions are contact indexes plus one when a header is set. Each row is bound with a
 * checkbox state from two lists. mCheckList holds contacts matched by temail; mGrayList holds
 * temail strings shown checked and greyed. Taps on a row or its avatar go to the two listeners
 * with the adapter position. bindSection lets subclasses decorate rows.
 */
package com.garlatro.contact.chatcontact;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.garlatro.contact.interfaces.OnImageClickListener;
import com.garlatro.service.entitys.CdtpContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表: 第0项为头部(设置了时), 其后为联系人; 多选时显示勾选, 已选的(置灰)不能改
 */
public class ChatContactAdapter extends BaseAdapter {

    protected final Context mContext;
    /**
     * A private copy: the constructor and replaceList copy elements in, so later changes to the
     * caller's list do not show here.
     */
    protected final List<CdtpContact> mList = new ArrayList<>();
    protected View mHeaderView;
    protected AdapterView.OnItemClickListener mItemClickListener;
    protected OnImageClickListener mImageClickListener;
    protected boolean mShowCheck;
    /**
     * Unlike mList, the setters store the caller's lists themselves, so edits to those lists show
     * on the next redraw.
     */
    protected List<String> mGrayList = new ArrayList<>();
    protected List<CdtpContact> mCheckList = new ArrayList<>();

    public ChatContactAdapter(Context context, List<CdtpContact> list) {
        mContext = context;
        if (list != null) {
            mList.addAll(list);
        }
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /**
     * 1 while a header is set, 0 otherwise; every position conversion below uses it.
     */
    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mImageClickListener = listener;
    }

    public void setShowCheck(boolean showCheck) {
        mShowCheck = showCheck;
    }

    public void setGraySelectList(List<String> grayList) {
        // Null becomes an empty list so isGraySelect never needs a null check.
        mGrayList = grayList == null ? new ArrayList<String>() : grayList;
    }

    public void setCheckList(List<CdtpContact> checkList) {
        mCheckList = checkList == null ? new ArrayList<CdtpContact>() : checkList;
    }

    public List<CdtpContact> getList() {
        return mList;
    }

    public void replaceList(List<CdtpContact> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void add(CdtpContact contact) {
        mList.add(contact);
        notifyDataSetChanged();
    }

    public void replaceItem(CdtpContact contact, int position) {
        // position is a contact index into mList, without the header offset; out of range throws.
        mList.set(position, contact);
        notifyDataSetChanged();
    }

    /**
     * Linear scan by temail; returns the first match, or null.
     */
    public CdtpContact getExistContact(String temail) {
        for (CdtpContact contact : mList) {
            if (TextUtils.equals(contact.getTemail(), temail)) {
                return contact;
            }
        }
        return null;
    }

    /**
     * Returns the contact index, not the adapter position; add 1 when a header is set. Returns -1
     * when not found.
     */
    public int getIndexByTmail(String temail) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(mList.get(i).getTemail(), temail)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 勾选了的这个地址
     */
    public CdtpContact getCheckTmail(String temail) {
        // Matches by temail, so a different object with the same address counts as checked.
        for (CdtpContact contact : mCheckList) {
            if (TextUtils.equals(contact.getTemail(), temail)) {
                return contact;
            }
        }
        return null;
    }

    public boolean isCheckContact(String temail) {
        return getCheckTmail(temail) != null;
    }

    public boolean isGraySelect(String temail) {
        return mGrayList.contains(temail);
    }

    /**
     * BaseAdapter has no single-row refresh, so this redraws the whole list.
     */
    public void notifyItemChanged(int position) {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size() + headerCount();
    }

    /**
     * 头部也算一项
     */
    public int getItemCount() {
        return getCount();
    }

    /**
     * 联系人; 头部的位置为null
     */
    @Override
    public CdtpContact getItem(int position) {
        // With a header and three contacts, getItem(1) gives mList.get(0) and getItem(0) gives
        // null. Any position past the end also gives null.
        int index = position - headerCount();
        return index >= 0 && index < mList.size() ? mList.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 for the header and 1 for contact rows, so the list never recycles a header into a
        // contact row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position < headerCount()) {
            // The same header view is returned each time, not recycled.
            return mHeaderView;
        }
        // Reuses convertView only when it is already a contact row.
        ContactRowView row = convertView instanceof ContactRowView ? (ContactRowView) convertView : new ContactRowView(mContext);
        final CdtpContact contact = getItem(position);
        // The third argument is true when the contact is checked or greyed; the fourth is true
        // only when greyed.
        row.bind(contact, mShowCheck, isCheckContact(contact.getTemail()) || isGraySelect(contact.getTemail()), isGraySelect(contact.getTemail()));
        bindSection(row, position);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // position counts the header, and the parent argument is null.
                    mItemClickListener.onItemClick(null, v, position, position);
                }
            }
        });
        row.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageClickListener != null) {
                    // Receives the bound contact and the adapter position.
                    mImageClickListener.onImageClick(contact, position);
                }
            }
        });
        return row;
    }

    /**
     * 子类在行上加分组字母
     */
    protected void bindSection(ContactRowView row, int position) {
    }
}
