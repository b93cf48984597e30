/*
 * Shows guest book messages in a RecyclerView, one row per MessageListOutput with department name,
 * time and message text. setData replaces the adapter's own list and redraws every row. Tapping a
 * row opens GuestBookDetilsActivity with that message's id and the list type given to the
 * constructor.
 */
package com.syvero.business.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.business.contact.bean.MessageListOutput;
import com.syvero.business.contact.view.GuestBookDetilsActivity;
import com.syvero.phoenix.R;

import java.util.ArrayList;
import java.util.List;

public class GuestBookItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter: setData copies entries into it instead of keeping the caller's list,
     * so later changes to that list reach the rows only through another setData.
     */
    private List<MessageListOutput> res = new ArrayList<>();

    private Context mContext;
    /**
     * Not used for binding; it is passed unchanged to the detail screen as guestbook_type.
     */
    private int mListType;

    public GuestBookItemAdapter(Context context, int listType) {
        mListType = listType;
        this.mContext = context;
    }

    /**
     * 刷新数据
     */
    public void setData(List<MessageListOutput> datas) {
        // datas must not be null, since addAll throws on a null collection.
        res.clear();
        res.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the row gets the RecyclerView's layout params while
        // RecyclerView itself adds it to the parent.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_guest_book, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only creates this ViewHolder type, so the check passes for every row.
        if (viewHolder instanceof ViewHolder) {
            MessageListOutput item = res.get(position);
            ViewHolder mViewHolder = (ViewHolder) viewHolder;
            mViewHolder.name.setText(item.getDeptName());
            mViewHolder.time.setText(item.getMessageTime());
            mViewHolder.guestbook_content.setText(item.getMessageInfo());
        }
    }

    @Override
    public int getItemCount() {
        return res.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView guestbook_content;
        private TextView name;
        private TextView time;
        public ViewHolder(final View itemView) {
            super(itemView);

            // Set once per holder; the position is read at click time, so a recycled holder opens
            // the message it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION is returned while the holder is being removed or the data has
                    // changed and not yet been laid out; such clicks are ignored.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent(mContext, GuestBookDetilsActivity.class);
                    intent.putExtra("guestbook_id", res.get(adapterPosition).getId());
                    intent.putExtra("guestbook_type", mListType);
                    mContext.startActivity(intent);
                }
            });

            guestbook_content = (TextView) itemView.findViewById(R.id.guestbook_content);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
