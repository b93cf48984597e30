/*
 * Grid adapter that shows each emoji from the caller's list, followed by one extra delete cell at
 * the end, and passes taps to an optional listener. getCount reserves the extra cell. getView
 * binds either the delete icon or the emoji's drawable and sets a click handler that calls
 * clickDel or clickEmoji. The listener is read when a tap happens, so it can be set after views
 * are bound.
 */
package com.welreren.content.business.widget.emoji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welreren.content.business.R;
import com.welreren.content.business.widget.emoji.bean.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class EmojiconAdapter extends BaseAdapter {
    /**
     * The initial empty list is replaced by the constructor's argument, which is kept by
     * reference, so changes to the caller's list show up after notifyDataSetChanged.
     */
    private List<com.welreren.content.business.widget.emoji.bean.Emojicon> emojicons = new ArrayList<>();
    private Context context;
    private OnEmojiClickListener onEmojiClickListener;

    public EmojiconAdapter(Context context, List<com.welreren.content.business.widget.emoji.bean.Emojicon> emojicons) {
        this.emojicons = emojicons;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One cell more than the list holds, for the trailing delete button; e.g. 20 emojis give
        // 21 cells, and position 20 is delete. A null list gives no cells at all.
        return this.emojicons == null ? 0 : this.emojicons.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return emojicons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.content_emojicon_item, parent, false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The icon is looked up again on every bind, even for a recycled view whose holder already
        // has it.
        viewHolder.icon = (ImageView) convertView.findViewById(R.id.emojicon_icon);
        // The last position is always the delete cell; comparing against getCount() keeps this
        // tied to the list size.
        if (position == getCount()-1) {
            viewHolder.icon.setImageResource(R.drawable.content_icon_del);
            // A fresh listener is set on each bind because a recycled view may have served the
            // other cell kind or another emoji.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEmojiClickListener!=null) {
                        onEmojiClickListener.clickDel();
                    }
                }
            });
        } else {
            // Captured as final so the click handler reports the emoji bound here rather than
            // whatever the position holds later.
            final Emojicon emoji = emojicons.get(position);
            viewHolder.icon.setImageResource(emoji.getEmojiResId());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEmojiClickListener!=null) {
                        onEmojiClickListener.clickEmoji(emoji);
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        onEmojiClickListener = listener;
    }

    public interface OnEmojiClickListener {
        void clickDel();
        void clickEmoji(Emojicon emojicon);
    }
}
