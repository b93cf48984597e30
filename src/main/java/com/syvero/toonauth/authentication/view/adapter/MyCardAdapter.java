/*
 * Holds the card icons shown in the "my cards" row of the authentication level page and binds each
 * one to a name and an icon loaded by Glide. setList replaces the data without notifying
 * RecyclerView, so the caller has to refresh the adapter afterwards. Tapping any card calls the
 * one listener, which gets no position or card, so every item leads to the same card wallet
 * screen.
 */
package com.syvero.toonauth.authentication.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证等级页"我的卡包"一行里的卡片图标，点击进入卡包
 */
public class MyCardAdapter extends RecyclerView.Adapter<MyCardAdapter.CardHolder> {

    private final Context mContext;
    /**
     * Never null, because setList turns null into an empty list, so getItemCount() gives 0 instead
     * of throwing.
     */
    private List<AuthenticationCardBean.EcardIconsInfoListBean> mList = new ArrayList<>();
    private OnItemClickAPP mListener;

    public MyCardAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<AuthenticationCardBean.EcardIconsInfoListBean> list) {
        // The given list is kept as it is, so later changes to it show up only after the caller
        // notifies the adapter.
        mList = list == null ? new ArrayList<AuthenticationCardBean.EcardIconsInfoListBean>() : list;
    }

    public void setOnItemClickApp(OnItemClickAPP listener) {
        mListener = listener;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(mContext).inflate(R.layout.item_auth_my_card, parent, false));
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        AuthenticationCardBean.EcardIconsInfoListBean card = mList.get(position);
        holder.name.setText(card.getCardName());
        // Glide ties the request to mContext, and loading into the same ImageView replaces the
        // request left over from a recycled row.
        Glide.with(mContext).load(card.getIconUrl()).into(holder.icon);
        // A fresh listener is set on each bind; the null check lets rows be tapped before
        // setOnItemClickApp is called.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnClickMyCard();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnItemClickAPP {
        void OnClickMyCard();
    }

    /**
     * Holds the icon and name views found once per inflated row, so binding does no lookups.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        CardHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_auth_card_icon);
            name = itemView.findViewById(R.id.tv_auth_card_name);
        }
    }
}
