/*
 * A RecyclerView adapter that shows each FirstPageInfo as a single tag-style TextView whose
 * background cycles through five drawables by position. The inflated item root is itself the
 * TextView, so the holder casts itemView instead of searching for a child. setList, getItemCount,
 * binding and clicks all share mList. A click forwards the item at the holder's current adapter
 * position to the OnItemClickAPP set through setOnItemClickApp.
 */
package com.syvero.customhomepage.affair.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class Type1066Adapter extends RecyclerView.Adapter<Type1066Adapter.ViewHolder> {

    protected OnItemClickAPP mAppOnclick;
    protected Context mContext;
    protected ILoader.Options mOptions;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.mAppOnclick = apponclick;
    }

    private List<FirstPageInfo> mList;

    public Type1066Adapter(Context context) {
        mContext = context;
        mOptions = new ILoader.Options(R.drawable.hp_default_gray,
                R.drawable.hp_default_gray);
    }

    public void setList(List<FirstPageInfo> list) {
        // A null argument becomes an empty list; a non-null list is kept by reference, and
        // notifyDataSetChanged rebinds every row.
        mList = list == null ? new ArrayList<FirstPageInfo>() : list;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the layout's own size attributes are kept
        // and RecyclerView adds the view itself.
        ViewHolder holder = new ViewHolder(LayoutInflater
                .from(mContext).inflate(R.layout.hp_adapter_item_type_1066, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FirstPageInfo data = mList.get(position);
        // A null item or an empty title clears the text, and the background below is still set.
        if (data != null && !TextUtils.isEmpty(data.getAppTitle())) {
            holder.textView.setText(data.getAppTitle());
        } else {
            holder.textView.setText("");
        }
        // The remainder of the position picks the background, so colors repeat every five rows:
        // position 7 gives 2 and hp_tag_text_bg2, and position 10 gives 0 and hp_tag_text_bg0.
        switch (position % 5) {
            case 0:
                // The background is set on every bind, because a recycled holder would otherwise
                // keep the color from its previous position.
                holder.textView.setBackground(mContext.getResources().getDrawable(R.drawable.hp_tag_text_bg0));
                break;
            case 1:
                holder.textView.setBackground(mContext.getResources().getDrawable(R.drawable.hp_tag_text_bg1));
                break;
            case 2:
                holder.textView.setBackground(mContext.getResources().getDrawable(R.drawable.hp_tag_text_bg2));
                break;
            case 3:
                holder.textView.setBackground(mContext.getResources().getDrawable(R.drawable.hp_tag_text_bg3));
                break;
            case 4:
                holder.textView.setBackground(mContext.getResources().getDrawable(R.drawable.hp_tag_text_bg4));
                break;
            // Adapter positions are never negative, so the remainder stays in 0 to 4 and this
            // branch only repeats the bg0 choice.
            default:
                holder.textView.setBackground(mContext.getResources().getDrawable(R.drawable.hp_tag_text_bg0));

        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 both before setList has been called and for an empty list, so onBindViewHolder
        // never sees a null mList.
        return mList == null || mList.isEmpty() ? 0 : mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // The cast requires the layout's root element to be a TextView; any other root type
            // throws ClassCastException when the holder is created.
            textView = (TextView) itemView;
        }

        @Override
        public void onClick(View v) {
            // Uses the live adapter position so a click reports the item currently at this row,
            // not the item bound when the holder was created.
            int position = this.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            FirstPageInfo data = mList.get(position);
            if (data != null && mAppOnclick != null) {
                mAppOnclick.onitemClick(data);
            }
        }
    }
}
