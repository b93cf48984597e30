/*
 * RecyclerView adapter for the session list. It keeps its own copy of the sessions in mData,
 * replaced wholesale by replaceList or trimmed by deleteItem, and builds each row in code through
 * SessionHolder. Row clicks and long clicks go to the OnSessionAdapterListener given at
 * construction.
 */
package com.garlatro.chat.session;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlatro.base.ui.AvatarView;
import com.garlatro.global.Avatar;
import com.garlatro.service.message.CTNSession;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表: 头像、标题、最后一条消息、时间和未读数
 */
public class BusinessNoticeAdapter extends RecyclerView.Adapter<BusinessNoticeAdapter.SessionHolder> {

    /**
     * Callbacks receive the tapped row view and the session bound to it.
     */
    public interface OnSessionAdapterListener {
        void onItemClick(View v, CTNSession session);

        void onItemLongClick(View v, CTNSession session);
    }

    private final Context mContext;
    private final OnSessionAdapterListener mListener;
    private final List<CTNSession> mData = new ArrayList<>();

    public BusinessNoticeAdapter(Context context, OnSessionAdapterListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void replaceList(List<CTNSession> sessions) {
        mData.clear();
        // Null empties the list; the sessions are copied, then the whole list is redrawn.
        if (sessions != null) {
            mData.addAll(sessions);
        }
        notifyDataSetChanged();
    }

    public List<CTNSession> getData() {
        // Returns the live list itself, so changes made through it skip notification until the
        // next notify call.
        return mData;
    }

    public void deleteItem(String sessionId) {
        // Removes only the first match and animates that position; an unknown id changes nothing.
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.equals(mData.get(i).getSessionId(), sessionId)) {
                mData.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /**
     * 对方为tmail的会话的位置
     */
    public List<Integer> getIndex(String tmail) {
        // Collects every matching position in list order; no match gives an empty list.
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.equals(mData.get(i).getTalkerTmail(), tmail)) {
                positions.add(i);
            }
        }
        return positions;
    }

    @NonNull
    @Override
    public SessionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // All rows share one layout, so viewType is ignored.
        return new SessionHolder(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull SessionHolder holder, int position) {
        final CTNSession session = mData.get(position);
        // Pinned sessions get a "[置顶] " prefix on the title.
        holder.title.setText(session.isTop() ? "[置顶] " + session.getTitle() : session.getTitle());
        holder.content.setText(session.getLastMsg());
        // The time shows as hours and minutes in 24-hour form, e.g. 14:05; a time of 0 or less
        // leaves it blank.
        holder.time.setText(session.getLastMsgTime() > 0 ? DateFormat.format("HH:mm", session.getLastMsgTime()) : "");
        // The badge hides at zero, but its text is set every time because holders are reused.
        holder.unread.setVisibility(session.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(session.getUnreadCount()));
        // Type 0 uses the one-to-one avatar; any other type uses the group avatar.
        Avatar.showAvatar(session.getType() == 0 ? Avatar.getSingleTalkerAvatar(session.getMyTmail(), session.getTalkerTmail())
                        : Avatar.getGroupAvatar(session.getMyTmail(), session.getTalkerTmail()),
                Avatar.getAvatarType(session.getType(), session.getMyTmail(), session.getTalkerTmail()),
                session.getTalkerTmail(), holder.avatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session captured at bind time is passed, not a fresh lookup by position.
                mListener.onItemClick(v, session);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mListener.onItemLongClick(v, session);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The row is built in code: a 44dp avatar, a title and last-message column that takes the
     * spare width, and a right-aligned time above the unread badge.
     */
    static class SessionHolder extends RecyclerView.ViewHolder {
        final AvatarView avatar;
        final TextView title;
        final TextView content;
        final TextView time;
        final TextView unread;

        SessionHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            int padding = ScreenUtil.dp2px(12);
            root.setPadding(padding, padding, padding, padding);
            root.setGravity(Gravity.CENTER_VERTICAL);
            // RecyclerView.LayoutParams are set here because the row is not inflated from a
            // parent.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            avatar = new AvatarView(context);
            root.addView(avatar, new LinearLayout.LayoutParams(ScreenUtil.dp2px(44), ScreenUtil.dp2px(44)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, padding, 0);
            title = new TextView(context);
            title.setTextSize(16);
            title.setSingleLine(true);
            title.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
            content = new TextView(context);
            content.setSingleLine(true);
            content.setTextColor(ThemeConfigUtil.getColor("text_subtitle_color"));
            texts.addView(title);
            texts.addView(content);
            root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout right = new LinearLayout(context);
            right.setOrientation(LinearLayout.VERTICAL);
            right.setGravity(Gravity.END);
            time = new TextView(context);
            time.setTextSize(12);
            unread = new TextView(context);
            unread.setTextColor(0xFFFFFFFF);
            // White text on a red badge, fixed and not taken from the theme.
            unread.setBackgroundColor(0xFFFF3B30);
            unread.setPadding(padding / 2, 0, padding / 2, 0);
            right.addView(time);
            right.addView(unread);
            root.addView(right);
        }
    }
}
