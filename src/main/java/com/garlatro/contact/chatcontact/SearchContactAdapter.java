/*
 * Shows search results in ContactRowView rows, using the data, check mode, gray list and callbacks
 * kept in BaseSearchAdapter. Only CdtpContact items are bound to the row. Every row and its avatar
 * still get click listeners that pass the raw item and position to the base class's callbacks.
 */
package com.garlatro.contact.chatcontact;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garlatro.contact.base.view.adapter.BaseSearchAdapter;
import com.garlatro.service.entitys.CdtpContact;

/**
 * 搜到的联系人
 */
public class SearchContactAdapter extends BaseSearchAdapter {

    private final Activity mActivity;

    public SearchContactAdapter(Activity activity) {
        mActivity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new ContactRowView(mActivity)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final Object item = mData.get(position);
        ContactRowView row = (ContactRowView) holder.itemView;
        if (item instanceof CdtpContact) {
            CdtpContact contact = (CdtpContact) item;
            // The checked and gray states are both looked up by the contact's temail.
            row.bind(contact, mShowCheck, isChecked(contact.getTemail()), mGrayList.contains(contact.getTemail()));
        }
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickCallBack != null) {
                    mClickCallBack.onItemClick(item, position);
                }
            }
        });
        // Kept separate from the row click so a tap on the avatar can act differently from a tap
        // on the row; nothing fires if no listener is set.
        row.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageClickListener != null) {
                    mImageClickListener.onImageClick(item, position);
                }
            }
        });
    }
}
