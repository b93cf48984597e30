/*
 * Extends ChatContactAdapter to mark where groups start. A row gets its letter prefix when its
 * letter differs from the row above, and the letter set by setSelectLetter is shown as selected.
 */
package com.garlatro.contact.friendcontact;

import android.content.Context;
import android.text.TextUtils;

import com.garlatro.contact.base.utils.ContactTools;
import com.garlatro.contact.chatcontact.ChatContactAdapter;
import com.garlatro.contact.chatcontact.ContactRowView;
import com.garlatro.service.entitys.CdtpContact;

import java.util.List;

/**
 * 好友列表: 按拼音排, 每个首字母的第一个人名字前带字母; 选中的字母高亮
 */
public class FriendContactAdapter extends ChatContactAdapter {

    private String mSelectLetter;

    public FriendContactAdapter(Context context, List<CdtpContact> list) {
        super(context, list);
    }

    public void setSelectLetter(String letter) {
        mSelectLetter = letter;
        // Redraws every row so the highlight moves off the old letter.
        notifyDataSetChanged();
    }

    @Override
    protected void bindSection(ContactRowView row, int position) {
        CdtpContact contact = getItem(position);
        CdtpContact previous = getItem(position - 1);
        String letter = ContactTools.getLetter(contact);
        // A null previous item counts as a new group; e.g. letters A, A, B put the prefix on rows
        // 0 and 2.
        if (previous == null || !TextUtils.equals(letter, ContactTools.getLetter(previous))) {
            row.setSection(letter, TextUtils.equals(letter, mSelectLetter));
        }
    }
}
