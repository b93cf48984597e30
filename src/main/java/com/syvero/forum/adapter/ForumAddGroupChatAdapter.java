/*
 * Recycler adapter for choosing group chats: each row binds a chat's avatar and name and shows a
 * check mark when the chat's checked value is "2". Inflation and holder lookup come from the
 * BaseRecyclerAdapter superclass, which only needs the layout id from here.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.welreren.toon.view.ShapeImageView;
import com.welreren.toon.view.alphabetical.BaseRecyclerAdapter;
import com.welreren.toon.view.alphabetical.BaseViewHolder;

import java.util.List;

public class ForumAddGroupChatAdapter extends BaseRecyclerAdapter<TNPFeedGroupChat> {

    private ForumFeedModuleRouter mFeedModuleRouter;

    public ForumAddGroupChatAdapter(Context pContext, List<TNPFeedGroupChat> pDataList) {
        super(pContext, pDataList);
        mFeedModuleRouter = new ForumFeedModuleRouter();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_choose_chat_group_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder pHolder, int pPosition) {
        ShapeImageView imageView = (ShapeImageView) pHolder.get(R.id.iv_chat_group_avatar);
        TextView nameView = (TextView) pHolder.get(R.id.tv_chat_group_name);
        ImageView imgViewChoice = (ImageView) pHolder.get(R.id.iv_choice_remark);

        TNPFeedGroupChat data = getItem(pPosition);
        if(data != null) {
            mFeedModuleRouter.showAvatarForGroupChat("", "15",
                    data.getGroupHeadImage(), imageView, null, "", true);
            nameView.setText(data.getGroupName());
            if (imgViewChoice != null){
                // TextUtils.equals treats null as unequal to "2", so a chat with no checked value
                // gets an INVISIBLE mark, which keeps its space in the row where GONE would
                // collapse it.
                if(TextUtils.equals(data.getChecked(), "2")){
                    imgViewChoice.setVisibility(View.VISIBLE);
                }else {
                    imgViewChoice.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
