/*
 * Binds a list of FirstPageInfo entries to RecyclerView app tiles that can switch into an edit
 * mode. In normal mode a tap reports the item to the item-click listener. In edit mode each tile
 * shows a remove badge and a highlighted background, a long press asks the drag listener to start
 * a drag, and the badge reports the holder's current position to the delete listener. The
 * ItemTouchHelperAdapter callbacks reorder or remove entries in the shared list and post
 * fine-grained notifications, while setData, add and delete rebind every row. The click handlers
 * read the edit flag live, but the badge and background only change when a row is bound.
 */
package com.syvero.customhomepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.drager.ItemTouchHelperAdapter;
import com.syvero.customhomepage.listener.drager.ItemTouchHelperViewHolder;
import com.syvero.customhomepage.listener.drager.OnStartDragListener;

import java.util.ArrayList;

public class MyAppsAdapter extends RecyclerView.Adapter<MyAppsAdapter.ItemViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Stays null until setData is called, and getData returns this same reference, so changes made
     * through it bypass the adapter's notifications.
     */
    protected ArrayList<FirstPageInfo> data;
    protected Context context;
    protected AdapterView.OnItemClickListener delClickListener;
    protected OnStartDragListener mDragStartListener;
    protected View.OnLongClickListener longClickListener;
    protected AdapterView.OnItemClickListener itemClickListener;
    /**
     * Built with the gray default drawable for both arguments and reused for every icon load.
     */
    protected ILoader.Options mOptions;
    protected boolean isEdit;
    /**
     * When this equals 1, the remove badge reports nothing even in edit mode.
     */
    protected int isOrg;

    public MyAppsAdapter(Context context) {
        this.context = context;
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    }

    public void setData(ArrayList<FirstPageInfo> datas) {
        // A null argument becomes an empty list so that add and getItemCount work afterwards; a
        // non-null list is kept by reference.
        this.data = datas == null ? new ArrayList<FirstPageInfo>() : datas;
        notifyDataSetChanged();
    }

    public void add(FirstPageInfo entity) {
        // Does nothing before setData has supplied a list, so null entries are never stored.
        if (data == null || entity == null) {
            return;
        }
        data.add(entity);
        notifyDataSetChanged();
    }

    public void delete(int pos) {
        // Out-of-range positions are ignored; with 3 items, delete(3) and delete(-1) both return
        // without change.
        if (data == null || pos < 0 || pos >= getItemCount()) {
            return;
        }
        data.remove(pos);
        notifyDataSetChanged();
    }


    public void setDragListener(OnStartDragListener listener) {
        mDragStartListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setDelClickListener(AdapterView.OnItemClickListener listener) {
        this.delClickListener = listener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself while the parent still
        // supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.hp_adapter_mangerapp_header_item_type, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null entry keeps the title and icon the recycled holder showed last; only the
        // edit-mode parts below are reset for it.
        final FirstPageInfo itemData = data.get(position);
        if (itemData != null) {
            if (!TextUtils.isEmpty(itemData.getAppTitle())) {
                holder.title.setText(itemData.getAppTitle());
            } else {
                holder.title.setText("");
            }
            ImageLoaderFactory.getInstance().loadNet(holder.icon, TextUtils.isEmpty(itemData.getAppIcon()) ? "" : itemData.getAppIcon(), mOptions);
        }
        // Both branches set the badge and background, so a recycled holder never keeps the
        // previous row's edit look.
        if (isEdit) {
            holder.opera.setImageResource(R.drawable.hp_subtract_app);
            holder.opera.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundResource(R.drawable.hp_app_bg);
        } else {
            holder.opera.setVisibility(View.GONE);
            holder.layout.setBackgroundResource(0);
        }


        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(v);
                }

                if (isEdit) {
                    if (mDragStartListener != null) {
                        mDragStartListener.onStartDrag(holder);
                    }
                }
                // Returning false leaves the long press unconsumed; the outside listener always
                // runs first, and a drag starts only in edit mode.
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, unlike the badge below, which asks the
                // holder at click time.
                if (!isEdit) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(null, v, position, -1);
                    }
                }
            }
        });

        holder.opera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delClickListener == null || !isEdit) {
                    return;
                }
                if (isOrg != 1) {
                    // Read at click time because drags move rows with notifyItemMoved and no
                    // rebind; NO_POSITION means the row is being laid out or removed.
                    int pos = holder.getLayoutPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    delClickListener.onItemClick(null, v, pos, -1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (data != null) {
            count = data.size();
        }
        return count;

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        FirstPageInfo prev = data.get(fromPosition);
        data.remove(fromPosition);
        data.add(toPosition, prev);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Unlike delete, no range check is made; only a removal is posted, so the neighbouring
        // rows animate into place.
        data.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Looks up the four child views once per row; the drag helper's selection callbacks do nothing
     * here.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        public final ImageView icon;
        public final TextView title;
        public final RelativeLayout layout;
        public final ImageView opera;


        public ItemViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            title = (TextView) itemView.findViewById(R.id.appName);
            icon = (ImageView) itemView.findViewById(R.id.appicon);
            opera = (ImageView) itemView.findViewById(R.id.appstatus);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    /**
     * Posts no notification, so the list has to be refreshed before the badges and backgrounds
     * follow the new mode.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setIsOrg(int isOrg) {
        this.isOrg = isOrg;
    }

    public ArrayList<FirstPageInfo> getData() {
        return data;
    }


}
