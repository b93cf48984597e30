/*
 * Lists forum members so that one can be picked as the new leader. Each row shows an avatar, a
 * nickname that may carry search highlighting, an introduction and a role badge. Only one row can
 * be selected, and its position is held in notifyTip. Tapping a row forwards the click to its
 * checkbox. A checkbox that ends up checked stores its position, redraws the list so any earlier
 * selection clears, and then reports the choice through
 * ForumChangeLeaderInterface.showChangeLeader.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.listener.ForumChangeLeaderInterface;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.SearchUtil;
import com.syvero.tutils.ui.ViewHolder;
import com.welreren.toon.view.ShapeImageView;

import java.util.List;

public class ForumChangeLeaderAdapter extends BaseAdapter {

    /**
     * Keyword passed to the nickname highlighter. setSearchContent does not refresh the list, so a
     * new value only shows once rows are redrawn.
     */
    protected String mSearchContent;
    private Context mContext;
    private List<ParticipantMemberBean> mMemberList;
    private ForumFeedModuleRouter mFeedRouter;
    private Drawable mForumManager;
    private Drawable mForumModerator;
    private ForumChangeLeaderInterface listener;
    /**
     * Position of the selected row, where -1 means nothing is selected. A row is checked only when
     * its position equals this value, which keeps the selection to a single row.
     */
    private int notifyTip = -1;

    public ForumChangeLeaderAdapter(Context mContext, List<ParticipantMemberBean> mMemberList, ForumChangeLeaderInterface listener) {
        this.mContext = mContext;
        this.mMemberList = mMemberList;
        this.listener = listener;
        mFeedRouter = new ForumFeedModuleRouter();
        // setCompoundDrawables draws a drawable within its own bounds, so both badges get their
        // minimum size as bounds here, once, instead of on every bind.
        mForumModerator = this.mContext.getResources().getDrawable(R.drawable.forum_moderator);
        if (mForumModerator != null) {
            mForumModerator.setBounds(0, 0, mForumModerator.getMinimumWidth(), mForumModerator.getMinimumHeight());
        }
        mForumManager = this.mContext.getResources().getDrawable(R.drawable.forum_manager);
        if (mForumManager != null) {
            mForumManager.setBounds(0, 0, mForumManager.getMinimumWidth(), mForumManager.getMinimumHeight());
        }
    }

    public void setSearchContent(String searchContent) {
        this.mSearchContent = searchContent;
    }

    /**
     * notifyTip is not reset, so the selection stays on the same position index even when the new
     * list differs.
     */
    public void setData(List<ParticipantMemberBean> data) {
        this.mMemberList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMemberList != null ? mMemberList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or an out-of-range position, and getView then returns the
        // row without binding it.
        return mMemberList != null && position >= 0 && position < mMemberList.size() ? mMemberList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows are reused, so every field below must be set on each bind to avoid
            // showing a previous member's data.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_forum_change_leader, null);
        }

        final ParticipantMemberBean item = (ParticipantMemberBean) getItem(position);
        if (item == null)
            return convertView;
        ShapeImageView avator = (ShapeImageView) ViewHolder.get(convertView, R.id.setting_avatar);
        TextView title = (TextView) ViewHolder.get(convertView, R.id.setting_name);
        TextView subtitle = (TextView) ViewHolder.get(convertView, R.id.setting_service_subtitle);
        View divider = ViewHolder.get(convertView, R.id.tv_divider);

        String type = mFeedRouter.getCardType(item.getCardId(), null);
        mFeedRouter.showAvatar(item.getCardId(), type, item.getAvatar(), avator);

        // The highlighter returns false when it did not set the text, and the plain nickname is
        // used in that case.
        if (!SearchUtil.hightLightKeyWordsWithPinyin(title, item.getNickname(), mSearchContent, null, SearchUtil.CUTLENGTH_SINGLELINE)) {
            title.setText(item.getNickname());
        }

        subtitle.setText(item.getIntroduction());

        // "1" marks the moderator, "2" a manager
        if (TextUtils.equals("1", item.getPermissionType()) && mForumModerator != null) {
            title.setCompoundDrawables(null, null, mForumModerator, null);
        } else if (TextUtils.equals("2", item.getPermissionType()) && mForumManager != null) {
            title.setCompoundDrawables(null, null, mForumManager, null);
        } else {
            // Clears any badge left on a recycled row.
            title.setCompoundDrawables(null, null, null, null);
        }

        final CheckBox changeLeaderCheck = (CheckBox) ViewHolder.get(convertView, R.id.cb_change_groupLeader_select);

        // Visibility is restored because the first-row moderator case below hides the box on a
        // view that may be reused.
        changeLeaderCheck.setVisibility(View.VISIBLE);
        changeLeaderCheck.setChecked(notifyTip == position);

        changeLeaderCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a click that leaves the box checked has an effect, so tapping the selected
                // box again leaves notifyTip as it was.
                if (v instanceof CheckBox && ((CheckBox) v).isChecked()) {
                    // Storing the position first redraws the list, which unchecks the row selected
                    // before, before the listener is told.
                    setNotifyTip(position);
                    listener.showChangeLeader((AdapterView) parent, position);
                }
            }
        });

        if (divider != null) {
            // With 5 members, only row 4 hides its divider.
            if (position == getCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        // the current moderator in the first row cannot be selected
        if (position == 0 && TextUtils.equals("1", item.getPermissionType())) {
            changeLeaderCheck.setClickable(false);
            changeLeaderCheck.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row click is forwarded only while the box is clickable, so the hidden
                // first-row moderator cannot be picked by tapping the row.
                if (changeLeaderCheck.isClickable()) {
                    changeLeaderCheck.performClick();
                }
            }
        });

        return convertView;
    }

    /**
     * Refreshes only when the value changes, so selecting the same row twice does not redraw the
     * list.
     */
    public void setNotifyTip(int notifyTip) {
        if (notifyTip!=this.notifyTip)
        {
            this.notifyTip = notifyTip;
            notifyDataSetChanged();
        }
    }
}
