/*
 * Lists pending membership applications, each row showing avatar, name, formatted apply time and
 * an agree button whose clicks go to the callback with the item and its position. The adapter
 * keeps its own list: the constructor and refreshData clear it and add all given items, so later
 * changes to the caller's list are not seen. Rows are recycled through convertView and a
 * view-holder helper, so each view's state is set again on every bind.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPApplicationGroupMember;
import com.syvero.forum.listener.AuditingListCallBack;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.tutils.ui.ViewHolder;
import com.welreren.toon.view.ShapeImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AuditingListAdapter extends BaseAdapter {

    private Context mContext;
    private List<TNPApplicationGroupMember> data = new ArrayList<>();
    private AuditingListCallBack callBack;
    private final ForumFeedModuleRouter feedModuleRouter;

    public AuditingListAdapter(Context mContext,
                               List<TNPApplicationGroupMember> data, AuditingListCallBack auditingListCallBack) {
        this.mContext = mContext;
        this.callBack = auditingListCallBack;
        // Copying instead of keeping the reference means getData returns the adapter's own list; a
        // null argument makes addAll throw.
        this.data.clear();
        this.data.addAll(data);
        feedModuleRouter = new ForumFeedModuleRouter();
    }

    public void refreshData(List<TNPApplicationGroupMember> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
    public List getData() {
        return data;
    }
    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public TNPApplicationGroupMember getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_forum_auditing_view, null);
        }

        final ShapeImageView iv = ViewHolder.get(convertView, R.id.iv_head);
        TextView mTvTitle = ViewHolder.get(convertView, R.id.tv_title);
        TextView mTvApplyTime = ViewHolder.get(convertView, R.id.tv_apply_time);
        TextView mTvAgree = ViewHolder.get(convertView, R.id.tv_agree);
        View mVButtom = ViewHolder.get(convertView,R.id.v_driver_buttom);

        // Reset on every bind because a recycled row may carry state from an earlier item.
        mTvAgree.setTextColor(mContext.getResources().getColor(R.color.c1));

        final TNPApplicationGroupMember auditingListBean = getItem(position);

        if (auditingListBean != null) {
            feedModuleRouter.showAvatar(auditingListBean.getCardId(), auditingListBean.getAvatarUrl(), iv);
            mTvTitle.setText(auditingListBean.getName());
            mTvApplyTime.setText(convertApplyTime(auditingListBean.getApplyTime()));
            // A new listener is set on each bind, replacing the one left on a recycled row by its
            // previous item.
            mTvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onClick(v, auditingListBean, position);
                    }
                }
            });
        }
        // The divider under the last row is hidden, so with 4 items only position 3 hides it;
        // other rows set it visible again because a recycled row may have hidden it.
        if(mVButtom != null){
            if(data != null && position == data.size() - 1){
                mVButtom.setVisibility(View.GONE);
            }else {
                mVButtom.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    /**
     * 处理时间戳
     */
    private String convertApplyTime(String applyTime) {
        SimpleDateFormat sdf;
        String showDate = "";
        // An empty or non-numeric value leaves showDate empty, so the result is the
        // forum_apply_time label alone.
        if(!TextUtils.isEmpty(applyTime)){
            try {
                // The string is read as epoch milliseconds and formatted in the device's default
                // time zone, so the same value can show a different day in another zone.
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                showDate = sdf.format(new Date(Long.parseLong(applyTime)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mContext.getString(R.string.forum_apply_time) + showDate;
    }
}
