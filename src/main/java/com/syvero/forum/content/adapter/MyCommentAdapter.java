/*
 * Shows a list of MyCommentBean entries in a RecyclerView, one MyCommentHolder per row, each
 * inflated from the same item layout and given the context and click listener. update keeps the
 * caller's list object itself, so later edits to that list show up on the next redraw.
 */
package com.syvero.forum.content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.forum.R;
import com.syvero.forum.content.bean.MyCommentBean;
import com.syvero.forum.content.holder.MyCommentHolder;
import com.syvero.forum.content.listener.OnMyCommentClickListener;

import java.util.LinkedList;
import java.util.List;

public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentHolder>{
    private Context context;
    /**
     * Starts empty so getItemCount works before the first update.
     */
    private List<MyCommentBean> myCommentList = new LinkedList<>();
    private OnMyCommentClickListener onMyCommentClickListener;
    private View mDivideLineView;

    public MyCommentAdapter(Context context, OnMyCommentClickListener onMyCommentClickListener){
        this.context = context;
        this.onMyCommentClickListener = onMyCommentClickListener;
    }

    public void update(List<MyCommentBean> myCommentList){
        // A null list is ignored and the current rows stay.
        if(myCommentList == null){
            return;
        }
        this.myCommentList = myCommentList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyCommentHolder holder, int position) {
        holder.bindHolder(myCommentList.get(position),position);
        // Hides the top divider stored by the latest onCreateViewHolder call for position 0, and
        // shows it for every other position.
        if (mDivideLineView != null) {
            mDivideLineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return myCommentList.size();
    }

    @Override
    public MyCommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_act_my_comment_item, parent, false);
        mDivideLineView = view.findViewById(R.id.content_act_my_comment_top_line);
        return new MyCommentHolder(view,context,onMyCommentClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for that same position.
        return position;
    }
}
