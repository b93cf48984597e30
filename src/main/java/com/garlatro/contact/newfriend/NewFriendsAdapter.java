/*
 * Lists friend requests in rows built in code: an avatar; a text column with the peer's name, the
 * request message and which of my temails it targets; and an accept button. Data is copied into
 * the adapter's own list. Clicks on the row or the button go to one OnItemClickListener with the
 * bound NewFriendBean.
 */
package com.garlatro.contact.newfriend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.ui.AvatarView;
import com.garlatro.contact.bean.NewFriendBean;
import com.garlatro.global.Avatar;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加好友的申请: 对方、申请的话、加的是我的哪个temail, 以及"接受"
 */
public class NewFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onItemClick is for the row; onAccept is only for the accept button.
     */
    public interface OnItemClickListener {
        void onItemClick(NewFriendBean bean);

        void onAccept(NewFriendBean bean);
    }

    private final Context mContext;
    /**
     * Owned copy: setData clears and refills it, so later changes to the caller's list are not
     * seen.
     */
    private final List<NewFriendBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public NewFriendsAdapter(Context context, List<NewFriendBean> data) {
        mContext = context;
        setData(data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<NewFriendBean> data) {
        mData.clear();
        // Null clears the list, giving zero rows.
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(mContext);
        int padding = ScreenUtil.dp2px(12);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Children are added in a fixed order that onBindViewHolder reads by index: 0 avatar, 1
        // text column, 2 button. Inside the column, 0 is the name, 1 the message and 2 the target.
        // Reordering here breaks the casts there.
        row.addView(new AvatarView(mContext), new LinearLayout.LayoutParams(ScreenUtil.dp2px(40), ScreenUtil.dp2px(40)));
        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        texts.addView(new TextView(mContext));
        texts.addView(new TextView(mContext));
        texts.addView(new TextView(mContext));
        // Zero width with weight 1 lets the text column take the room the avatar and button leave.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button accept = new Button(mContext);
        accept.setText(R.string.contact_accept);
        row.addView(accept);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final NewFriendBean bean = mData.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        Avatar.showAvatar(bean.getTalkerAvatar(), bean.getTalkerAvatarType(), bean.getTalkerTmail(), (AvatarView) row.getChildAt(0));
        // The third line shows my name, or my temail when the name is null; an empty name is kept
        // as is.
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        TextView name = (TextView) texts.getChildAt(0);
        name.setText(bean.getTalkerName());
        // Set on each bind, as rows are recycled.
        name.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
        ((TextView) texts.getChildAt(1)).setText(bean.getApplyMsg());
        ((TextView) texts.getChildAt(2)).setText(mContext.getString(R.string.contact_apply_to, bean.getMyName() == null ? bean.getMyTmail() : bean.getMyName()));
        // Listeners are set on every bind and read mListener at click time, so a listener set
        // later still works.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(bean);
                }
            }
        });
        // Child 2 is the accept button; its own listener keeps the tap from also counting as a row
        // click.
        row.getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAccept(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
