/*
 * Displays up to six forum groups, each with a group avatar, name and member count, and reports
 * taps to a listener. update swaps in a new list only when it differs by size or by an element's
 * string form; a null list becomes an empty one. Text sizes are set once when each holder is
 * created. Data, divider visibility and the click handler are rebound for each position.
 * clearAdapter drops the list, context, listener and router.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumMainGroupContentItem;
import com.syvero.forum.listener.OnForumGroupClickListener;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.FontConvertUtil;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.toon.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class ForumMainGroupAdapter extends RecyclerView.Adapter<ForumMainGroupAdapter.RecommendHolder> {

    private List<ForumMainGroupContentItem> mList;
    private OnForumGroupClickListener mListener;
    private Context mContext;
    private ForumFeedModuleRouter mFeedModuleRouter;

    /**
     * The router created here draws every group avatar during binding.
     */
    public ForumMainGroupAdapter(Context context) {
        mContext = context;
        mFeedModuleRouter = new ForumFeedModuleRouter();
    }

    public void setmListener(OnForumGroupClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * With null input the check reports a change, so the list becomes an empty ArrayList and
     * getItemCount returns 0.
     */
    public void update(List<ForumMainGroupContentItem> mList) {
        if (checkDataChange(mList)) {
            this.mList = mList == null ? new ArrayList<>() : mList;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns true on a null list, a size mismatch or the first element whose toString differs;
     * lists that print identically cause no refresh.
     */
    private boolean checkDataChange(List<ForumMainGroupContentItem> list) {
        boolean isChange = false;

        if (list == null || mList == null || list.size() != mList.size()) {
            isChange = true;
        } else {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (!TextUtils.equals(list.get(i).toString(), mList.get(i).toString())) {
                    isChange = true;
                    break;
                }
            }
        }
        return isChange;
    }

    @Override
    public RecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.content_item_forum_main_group, parent, false);
        return new RecommendHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendHolder holder, int position) {
        final ForumMainGroupContentItem item = mList.get(position);
        if (item != null) {
            // Draws the avatar through the router's group chat helper using the item's icon; the
            // other arguments are fixed values passed as they stand.
            mFeedModuleRouter.showAvatarForGroupChat("", "15", item.getIcon(), holder.headView, null,"",true);
            holder.nameView.setText(item.getName());
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks; with none set, the tap is ignored.
            holder.view.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    if (mListener !=null){
                        mListener.clickGroup(item);
                    }
                }
            });
            // A null or empty member count is shown as "0" in the formatted member text.
            if (TextUtils.isEmpty(item.getMems())) {
                holder.memsView.setText(String.format(mContext.getResources().getString(R.string.forum_member_num), "0"));
            }else {
                holder.memsView.setText(String.format(mContext.getResources().getString(R.string.forum_member_num), item.getMems()));
            }

            // Because getItemCount is capped, ten groups show rows 0 to 5, and only position 5
            // hides its divider; the else branch restores it on recycled rows.
            if (position == getItemCount()-1){
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caps the row count at six; for example, 10 items give 6 rows, 4 give 4, and null gives 0.
     */
    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        int size = mList.size();
        if (size > 6) {
            return 6;
        } else {
            return size;
        }
    }

    /**
     * Clears the list in place, and that list is the same object last passed to update.
     */
    public void clearAdapter() {
        if (mList != null) {
            mList.clear();
            mList = null;
        }
        mContext = null;
        mListener = null;
        mFeedModuleRouter = null;
    }

    /**
     * Text sizes are applied once here, from base sizes 14 and 12, rather than on every bind.
     */
    class RecommendHolder extends RecyclerView.ViewHolder {
        View view;
        ShapeImageView headView;
        TextView nameView;
        TextView memsView;
        View lineView;

        public RecommendHolder(View itemView) {
            super(itemView);
            view = itemView;
            headView = (ShapeImageView) itemView.findViewById(R.id.forum_main_group_item_head);
            nameView = (TextView) itemView.findViewById(R.id.forum_main_group_item_name);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 14));
            memsView = (TextView) itemView.findViewById(R.id.forum_main_group_item_mems);
            memsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", 12));

            lineView = itemView.findViewById(R.id.v_right_line);
        }
    }
}
