/*
 * Lists forum members in a RecyclerView with an avatar, a nickname and a role badge beside the
 * name, optionally highlighting a search term in the nickname. The adapter keeps its own copy of
 * the member list, which setData replaces wholesale. The badge drawables are loaded once in the
 * constructor with their bounds set. Each bind sets or clears the badge so recycled rows don't
 * carry one over. Taps and long presses are reported by position to the listener given to
 * setItemClickListener.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.forum.utils.SearchUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ui.ViewHolder;
import com.welreren.toon.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class ForumMembersListAdapter extends RecyclerView.Adapter<ForumMembersListAdapter.ContentHolder> {

    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<ParticipantMemberBean> mMemberList;
    private ForumFeedModuleRouter mFeedRouter;
    private Drawable mForumModerator;
    private Drawable mForumManager;

    /**
     * The setter does not refresh anything, so a new term only appears on rows bound afterwards.
     */
    protected String mSearchContent;
    public void setSearchContent(String searchContent) {
        this.mSearchContent = searchContent;
    }


    public ForumMembersListAdapter(Context context, List<ParticipantMemberBean> mMemberList) {
        this.mContext = context;
        // Copies the caller's list, so later changes to that list don't reach the adapter; setData
        // copies the same way.
        this.mMemberList = new ArrayList<>();
        this.mMemberList.addAll(mMemberList);
        this.mFeedRouter = new ForumFeedModuleRouter();

        // setCompoundDrawables draws a drawable within its own bounds, so the bounds are set here,
        // once, to the drawable's minimum size; otherwise the badge would have empty bounds.
        mForumModerator =  mContext.getResources().getDrawable(R.drawable.forum_moderator);
        if(mForumModerator!=null) {
            mForumModerator.setBounds(0, 0, mForumModerator.getMinimumWidth(), mForumModerator.getMinimumHeight());
        }
        mForumManager =  mContext.getResources().getDrawable(R.drawable.forum_manager);
        if(mForumManager!=null) {
            mForumManager.setBounds(0, 0, mForumManager.getMinimumWidth(), mForumManager.getMinimumHeight());
        }
    }

    /**
     * Clears the owned list and refills it from the given list rather than keeping the caller's
     * reference, then refreshes every row.
     */
    public void setData(List<ParticipantMemberBean> memberList) {

        if (mMemberList == null){
            mMemberList = new ArrayList<>();
        } else {
            mMemberList.clear();
        }
        mMemberList.addAll(memberList);
        notifyDataSetChanged();
    }

    /**
     * Returns null for a missing list or any out-of-range position, instead of throwing.
     */
    public ParticipantMemberBean getItem(int position) {
        return (mMemberList != null && position >= 0 && position < mMemberList.size()) ? mMemberList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return 1;
    }

    @Override
    public ContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the inflater does not apply layout params from the XML
        // root.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_forum_members_view, null);
        view.setBackgroundColor(SkinColorConfig.getSkinColor("list_background_color"));
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(ContentHolder holder, final int position) {
        ParticipantMemberBean memberBean = mMemberList.get(position);
        if (memberBean != null) {
            if (TextUtils.isEmpty(memberBean.getAvatar())) {
                holder.siv_head_avatar.setImageResource(R.drawable.default_head_person132);
            } else {
                ToonImageLoader.getInstance().displayImage(memberBean.getAvatar(), holder.siv_head_avatar);
            }
            if(holder.tv_name!=null) {
                // When the highlighter reports false, the plain nickname is set, so the name is
                // written on every bind either way.
                if (! SearchUtil.hightLightKeyWordsWithPinyin(holder.tv_name,memberBean.getNickname(), mSearchContent, null, SearchUtil.CUTLENGTH_SINGLELINE)) {
                    holder.tv_name.setText(memberBean.getNickname());
                }
            }

            // The avatar and name are resized on each bind through FontConfigUtils, from base
            // sizes 50 by 50 and 18.
            FontConfigUtils.setImageFontDX3(holder.siv_head_avatar,50,50);
            FontConfigUtils.setTextFontDX1(holder.tv_name,18);

            if (holder.tv_name != null) {
                // Permission "1" puts the moderator badge at the right of the name and "2" the
                // manager badge; other values clear it, because a recycled holder may still show a
                // badge.
                if (TextUtils.equals("1",memberBean.getPermissionType()) && mForumModerator != null) {
                        holder.tv_name.setCompoundDrawables(null, null,mForumModerator, null);
                }else if (TextUtils.equals("2",memberBean.getPermissionType()) && mForumManager != null) {
                        holder.tv_name.setCompoundDrawables(null, null,mForumManager, null);
                }else{
                        holder.tv_name.setCompoundDrawables(null, null,null, null);
                }
            }

            if(holder.vLine!=null) {
                // With five members, only position 4 hides its divider; the else branch restores
                // it on recycled rows.
                if (position == (mMemberList.size() -1)) {
                    holder.vLine.setVisibility(View.GONE);
                } else {
                    holder.vLine.setVisibility(View.VISIBLE);
                }
            }

            // The skin colors for the name and divider are looked up and applied again on every
            // bind.
            holder.tv_name.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
            holder.vLine.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));

            // The position is captured at bind time, and the listener is read at click time, so a
            // click before any listener is set does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
            // Returns true to consume the long press only when a listener received it; otherwise
            // it returns false so the view handles it normally.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemLongClick(position);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mMemberList != null ? mMemberList.size() : 0;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        ShapeImageView siv_head_avatar;
        TextView tv_name;
        TextView tv_spread;
        View vLine;

        ContentHolder(View itemView) {
            super(itemView);
            siv_head_avatar = (ShapeImageView) ViewHolder.get(itemView, R.id.siv_head_avatar);
            tv_name = (TextView) ViewHolder.get(itemView, R.id.tv_name);
            tv_spread = (TextView) ViewHolder.get(itemView, R.id.tv_spread);
            vLine = ViewHolder.get(itemView, R.id.v_item_feed_forum_divider_short);
        }
    }

    /**
     * Both callbacks receive the adapter position of the touched row; getItem maps it back to the
     * member.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemLongClick(int position);
    }
}
