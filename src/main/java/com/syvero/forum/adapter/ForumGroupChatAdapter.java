/*
 * A RecyclerView adapter that lists group chats, one row per GroupChatListBean. Each row has an
 * avatar drawn by ForumFeedModuleRouter, the chat name and a divider. The divider is hidden on the
 * last row, and theme colors are applied on every bind.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.GroupChatListBean;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.tutils.ThemeConfigUtil;
import com.welreren.toon.view.ShapeImageView;
import com.welreren.toon.view.alphabetical.BaseRecyclerAdapter;
import com.welreren.toon.view.alphabetical.BaseViewHolder;

/**
 * 群聊列表adapter
 */

public class ForumGroupChatAdapter extends BaseRecyclerAdapter<GroupChatListBean> {

    /**
     * One router instance per adapter, reused for every avatar.
     */
    private ForumFeedModuleRouter mFeedModuleRouter;

    public ForumGroupChatAdapter(Context mContext) {
        super(mContext);
        mFeedModuleRouter = new ForumFeedModuleRouter();
    }

    @Override
    public int onCreateViewLayoutID(int i) {
        return R.layout.adapter_forum_chatgroup_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int i) {
        ShapeImageView logoImage = (ShapeImageView) holder.get(R.id.iv_group_chat_avatar);
        TextView nameText = (TextView) holder.get(R.id.group_name);
        View lineView = holder.get(R.id.lineview);
        GroupChatListBean chatListBean = getItem(i);
        if (chatListBean != null) {
            // The avatar is drawn by the router from the bean's image URL with fixed arguments and
            // no click target.
            mFeedModuleRouter.showAvatarForGroupChat("", "15",
                    chatListBean.getImageUrl(), logoImage, null, "", true);
            // An empty chat name leaves the text view as it was.
            if (!TextUtils.isEmpty(chatListBean.getChatName())) {
                nameText.setText(chatListBean.getChatName());
            }
        }
        // Visibility is set in both branches because holders are recycled. A holder that was last
        // would otherwise keep its divider hidden.
        if (i == getItemCount() - 1) {
            lineView.setVisibility(View.GONE);
        }else {
            lineView.setVisibility(View.VISIBLE);
        }
        // Theme colors are read again on every bind rather than cached.
        nameText.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
        lineView.setBackgroundColor(ThemeConfigUtil.getColor("separator_color"));

    }
}
