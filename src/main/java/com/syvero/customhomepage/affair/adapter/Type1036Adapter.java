/*
 * A RecyclerView adapter that shows FirstPageInfo items as a title and a network image, inflating
 * hp_adapter_item_type_1036 for each holder. setList replaces the backing list and refreshes all
 * rows. getItemCount, onBindViewHolder and the holder's click handler all read that same mList. A
 * click is resolved through the holder's current adapter position, and the item there is passed to
 * the OnItemClickAPP set through setOnItemClickApp.
 */
package com.syvero.customhomepage.affair.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class Type1036Adapter extends RecyclerView.Adapter<Type1036Adapter
        .ViewHolder> {
    protected OnItemClickAPP mAppOnclick;
    protected Context mContext;
    protected ILoader.Options mOptions;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.mAppOnclick = apponclick;
    }

    /**
     * Null until setList is first called; getItemCount reports 0 in that state, so no row is bound
     * from it.
     */
    private List<FirstPageInfo> mList;

    public Type1036Adapter(Context context) {
        mContext = context;
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    }

    public void setList(List<FirstPageInfo> list) {
        // A null argument becomes an empty list, so after any call mList is non-null; a non-null
        // list is kept by reference, not copied.
        mList = list == null ? new ArrayList<FirstPageInfo>() : list;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater
                .from(mContext).inflate(R.layout.hp_adapter_item_type_1036, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FirstPageInfo data = mList.get(position);
        if (data != null) {
            if (!TextUtils.isEmpty(data.getAppTitle())) {
                holder.titleTextview.setText(data.getAppTitle());
            } else {
                holder.titleTextview.setText("");
            }
            // A null or empty picture becomes an empty URL, and loadNet is still called so this
            // image view is always handed to the loader.
            String url = TextUtils.isEmpty(data.getAppPic()) ? "" : data
                    .getAppPic();
            ImageLoaderFactory.getInstance().loadNet(holder.typebImage, url, mOptions);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null || mList.isEmpty() ? 0 : mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleTextview;
        public ImageView typebImage;

        public ViewHolder(View itemView) {
            super(itemView);
            // The holder is its own click listener, set once at creation, so the item is looked up
            // at click time rather than captured at bind time.
            itemView.setOnClickListener(this);
            titleTextview = (TextView) itemView.findViewById(R.id.titleTextview);
            typebImage = (ImageView) itemView.findViewById(R.id.typebImage);
        }

        @Override
        public void onClick(View v) {
            int position = this.getAdapterPosition();
            // A holder that has no adapter position, such as one being removed, drops the click
            // instead of indexing mList with -1.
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
