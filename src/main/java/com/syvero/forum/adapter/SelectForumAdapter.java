/*
 * Binds the user's forums into a recycler list for choosing one. Each row shows the forum name and
 * its avatar, and every row but the last has a divider. Avatar display goes through a feed router.
 * The router first works out a card type from the forum's feed id, then uses that type to draw the
 * logo in the right style.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.TextActionUtil;
import com.welreren.content.business.db.entity.forum.MyForum;
import com.welreren.toon.view.ShapeImageView;
import com.welreren.toon.view.alphabetical.BaseRecyclerAdapter;
import com.welreren.toon.view.alphabetical.BaseViewHolder;

import java.util.List;

public class SelectForumAdapter extends BaseRecyclerAdapter<MyForum> {

    /**
     * A single router created along with the adapter and shared by every row bind.
     */
    private ForumFeedModuleRouter mFeedModuleRouter=new ForumFeedModuleRouter();

    public SelectForumAdapter(Context mContext, List<MyForum> listGroup) {
        super(mContext, listGroup);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_selectforum;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        if (holder != null) {
            ShapeImageView logoImage = holder.get(R.id.avatar_image);
            TextView nameText = holder.get(R.id.nametext);
            View line = holder.get(R.id.bottomline);
            MyForum myForum = getItem(position);
            // The last-row check uses the size of the list returned by getList. With 3 forums,
            // only position 2 hides its bottom line.
            if (position == getList().size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // A null entry leaves the name and avatar as they were, but the divider and background
            // are still set.
            if (myForum != null) {
                TextActionUtil.showText(nameText, myForum.getGroupName());
                // Only a non-empty logo starts avatar loading. The card type is found from the
                // feed id, with null as the second argument, and then passed to showAvatar with
                // the logo.
                if (!TextUtils.isEmpty(myForum.getGroupLogo())) {
                    String type = mFeedModuleRouter.getCardType(myForum.getFeedId(), null);
                    mFeedModuleRouter.showAvatar(myForum.getFeedId(), type, myForum.getGroupLogo(), logoImage);
                }
            }
            // The row background is reset on each bind so reused rows keep the shared contacts-tab
            // background.
            if (holder.getConvertView() != null) {
                holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
            }
        }
    }
}
