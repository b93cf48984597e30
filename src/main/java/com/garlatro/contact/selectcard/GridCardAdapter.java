/*
 * Shows my cards as a grid of avatar and name, and keeps one selected index. The index starts at
 * 0, so the first card begins selected. A tap stores the tapped position and redraws all items,
 * and getSelectCard reads the card at that index.
 */
package com.garlatro.contact.selectcard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.base.ui.AvatarView;
import com.garlatro.global.Avatar;
import com.garlatro.service.entitys.CdtpCard;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.List;

/**
 * 我的名片(网格), 点一张选中它; 一开始选中第一张
 */
public class GridCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Held as given, not copied, so the caller's list is what gets shown and counted.
     */
    private final List<CdtpCard> mCards;
    private int mSelected;

    public GridCardAdapter(Context context, List<CdtpCard> cards) {
        mContext = context;
        mCards = cards;
    }

    public CdtpCard getSelectCard() {
        // The bounds check gives null for an empty list or an out-of-range index.
        return mSelected >= 0 && mSelected < mCards.size() ? mCards.get(mSelected) : null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = ScreenUtil.dp2px(6);
        item.setPadding(padding, padding, padding, padding);
        item.addView(new AvatarView(mContext), new LinearLayout.LayoutParams(ScreenUtil.dp2px(44), ScreenUtil.dp2px(44)));
        item.addView(new TextView(mContext));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        CdtpCard card = mCards.get(position);
        LinearLayout item = (LinearLayout) holder.itemView;
        Avatar.showAvatar(card.getAvatar(), 4, card.getTemail(), (AvatarView) item.getChildAt(0));
        ((TextView) item.getChildAt(1)).setText(card.getName());
        // Both the selected state and the background follow mSelected, so recycled items are reset
        // when they are not selected.
        item.setSelected(position == mSelected);
        item.setBackgroundColor(position == mSelected ? 0xFFE1F0FF : 0x00000000);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives the current position. It is -1 while the item is being
                // removed, which getSelectCard then maps to null.
                mSelected = holder.getAdapterPosition();
                // A full refresh, so the previously selected item loses its background.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCards.size();
    }
}
