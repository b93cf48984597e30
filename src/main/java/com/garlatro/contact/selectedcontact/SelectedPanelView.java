/*
 * Bottom bar for multi-select that lists the chosen contacts as tappable names in a horizontal
 * scroller, next to a completion button that shows the count. The view builds its children in code
 * and keeps the contact list and the button label as state. Whenever either changes, one bind step
 * rebuilds the whole row. Taps go to the single registered OnSelectedPanelListener; with no
 * listener set, taps do nothing.
 */
package com.garlatro.contact.selectedcontact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.service.entitys.CdtpContact;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 多选时底部的已选面板: 已选的人(点一下去掉)和完成按钮(带人数)
 */
public class SelectedPanelView extends LinearLayout {

    /**
     * Row inside the scroller with one TextView per contact; it is cleared and refilled on every
     * bind.
     */
    private final LinearLayout mSelected;
    private final Button mComplete;
    /**
     * Shown contacts; setContactList stores the caller's list itself, so later edits to that list
     * appear only after the next bind.
     */
    private List<CdtpContact> mContacts = new ArrayList<>();
    private OnSelectedPanelListener mListener;
    private String mButtonText;

    public SelectedPanelView(Context context) {
        this(context, null);
    }

    public SelectedPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtil.dp2px(8);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xFFF6F6F6);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        mSelected = new LinearLayout(context);
        scroll.addView(mSelected);
        // Width 0 with weight 1 lets the scroller take all the width the button leaves, so a long
        // list scrolls instead of pushing the button off screen.
        addView(scroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mComplete = new Button(context);
        mComplete.setId(R.id.contact_select_complete);
        mComplete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnComplete();
                }
            }
        });
        addView(mComplete);
        // The label must be set before bind, because bind appends the count to it.
        mButtonText = context.getString(R.string.contact_select_complete);
        // The first bind runs with the empty list and shows the bare label.
        bind();
    }

    public void setContactList(List<CdtpContact> contacts) {
        // Null becomes an empty list, so bind can iterate and call isEmpty without checks.
        mContacts = contacts == null ? new ArrayList<CdtpContact>() : contacts;
        bind();
    }

    public void setOnSelectedPanelListener(OnSelectedPanelListener listener) {
        mListener = listener;
    }

    public void setButtonText(String text) {
        mButtonText = text;
        bind();
    }

    private void bind() {
        mSelected.removeAllViews();
        int padding = ScreenUtil.dp2px(6);
        for (final CdtpContact contact : mContacts) {
            TextView name = new TextView(getContext());
            name.setPadding(padding, padding, padding, padding);
            // A contact with an empty name shows its temail instead.
            name.setText(TextUtils.isEmpty(contact.getName()) ? contact.getTemail() : contact.getName());
            name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnAvatarClick();
                        // Reports only the tapped contact, wrapped in a fresh mutable list so the
                        // receiver may change it.
                        mListener.OnSelected(new ArrayList<>(Collections.singletonList(contact)));
                    }
                }
            });
            mSelected.addView(name);
        }
        // The count appears only when something is selected: label "X" with three contacts reads
        // "X(3)", and with none it reads just "X".
        mComplete.setText(mButtonText + (mContacts.isEmpty() ? "" : "(" + mContacts.size() + ")"));
    }
}
