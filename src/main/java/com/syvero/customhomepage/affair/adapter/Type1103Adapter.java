/*
 * Shows at most the first three FirstPageInfo items in a RecyclerView with two cell shapes:
 * position 0 uses a big square cell, and positions 1 and 2 use half-height small cells. Cell sizes
 * are half the screen width, measured once in the constructor. onCreateViewHolder chooses the
 * layout and holder class from the view type that getItemViewType returns. onBindViewHolder then
 * fills in the title, subtitle and image, and attaches a listener that passes the item to the
 * OnItemClickAPP set through setOnItemClickApp.
 */
package com.syvero.customhomepage.affair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.configs.GlideRoundTransform;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class Type1103Adapter extends RecyclerView.Adapter {

    protected Context mContext;

    protected List<FirstPageInfo> list;

    protected OnItemClickAPP apponclick;

    /**
     * Display width in pixels, read once in the constructor, so cells keep this size even if the
     * width changes later.
     */
    protected int width = 0;

    protected ILoader.Options mOptions;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public Type1103Adapter(Context context) {
        // Starts as an empty list, so getItemCount returns 0 until setList supplies items.
        list = new ArrayList<FirstPageInfo>();
        mContext = context;
        // The full display width; onCreateViewHolder halves it to size each cell.
        width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    }

    /**
     * Each constant's ordinal is the view type int that RecyclerView passes back, so BIG is 0 and
     * SMALL is 1; reordering the constants changes those ints.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_BIG,
        ITEM_TYPE_SMALL;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 3 and 6 are big and all others small; with the three-item cap, only
        // position 0 ever gets a big cell.
        ITEM_TYPE type = (position % 3 == 0) ? ITEM_TYPE.ITEM_TYPE_BIG : ITEM_TYPE.ITEM_TYPE_SMALL;
        return type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // For example, on a 1080-pixel display w is 540, giving a 540 by 540 big cell and a 540 by
        // 270 small cell.
        int w = width / 2;
        View view = null;
        if (viewType == ITEM_TYPE.ITEM_TYPE_BIG.ordinal()) {
            // Inflated with a null parent, so the layout's root size is not applied; the explicit
            // params below fix the cell size instead.
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.hp_adapter_item_type_1103_a, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(w, w));
            return new BeanDaoA(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.hp_adapter_item_type_1103_b, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(w, w / 2));
            return new BeanDaoB(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the branch, and it matches the layout chosen in
        // onCreateViewHolder from the view type.
        if (holder instanceof BeanDaoA) {
            BeanDaoA h = (BeanDaoA) holder;
            FirstPageInfo data = this.getList().get(position);
            if (data != null) {
                if (!TextUtils.isEmpty(data.getAppTitle())) {
                    h.titleTextview.setText(data.getAppTitle());
                } else {
                    h.titleTextview.setText("");
                }
                if (!TextUtils.isEmpty(data.getAppSubTitle())) {
                    h.subtitleTextview.setText(data.getAppSubTitle());
                } else {
                    h.subtitleTextview.setText("");
                }
                // A non-empty picture loads through Glide with GlideRoundTransform and radius
                // argument 5; an empty one goes to loadNet with an empty URL and mOptions.
                if (!TextUtils.isEmpty(data.getAppPic())) {
                    Glide.with(mContext).load(data.getAppPic())
                            .transform(new GlideRoundTransform(mContext, 5))
                            .into(h.typebImage);
                } else {
                    ImageLoaderFactory.getInstance().loadNet(h.typebImage, "", mOptions);
                }
                // A new listener is created on every bind, so a recycled cell reports the item it
                // was bound to most recently.
                holder.itemView.setOnClickListener(new OnItemClick(data));
            }

        } else if (holder instanceof BeanDaoB) {
            BeanDaoB h = (BeanDaoB) holder;
            FirstPageInfo data = this.getList().get(
                    position);
            if (data != null) {
                if (!TextUtils.isEmpty(data.getAppTitle())) {
                    h.titleTextview.setText(data.getAppTitle());
                } else {
                    h.titleTextview.setText("");
                }
                if (!TextUtils.isEmpty(data.getAppSubTitle())) {
                    h.subtitleTextview.setText(data.getAppSubTitle());
                } else {
                    h.subtitleTextview.setText("");
                }
                if (!TextUtils.isEmpty(data.getAppPic())) {
                    Glide.with(mContext).load(data.getAppPic())
                            .transform(new GlideRoundTransform(mContext, 5))
                            .into(h.typebImage);
                } else {
                    ImageLoaderFactory.getInstance().loadNet(h.typebImage, "", mOptions);
                }

                holder.itemView.setOnClickListener(new OnItemClick(data));
            }
        }
    }

    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View v) {
            if (fpi != null && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is capped at three, so a five-item list shows positions 0 to 2 only and the
        // rest are never bound.
        if (list == null) {
            return 0;
        } else if (list.size() > 3) {
            return 3;
        } else {
            return list.size();
        }
    }

    public void setList(List<FirstPageInfo> mOneAppList) {
        // A null or empty argument is ignored, so the previous items stay on screen and no refresh
        // happens.
        if (mOneAppList == null || mOneAppList.size() == 0) {
            return;
        }
        // The list is kept by reference, not copied.
        list = mOneAppList;
        notifyDataSetChanged();
    }

    public List<FirstPageInfo> getList() {
        if (list == null) {
            return null;
        }
        return list;
    }

    /**
     * Holder for small cells, built by onCreateViewHolder for the SMALL view type.
     */
    private class BeanDaoB extends RecyclerView.ViewHolder {
        private ImageView typebImage;
        private TextView titleTextview;
        private TextView subtitleTextview;
        private View intervalline;

        public BeanDaoB(View v) {
            super(v);
            typebImage = (ImageView) v.findViewById(R.id.typebImage);
            titleTextview = (TextView) v.findViewById(R.id.titleTextview);
            subtitleTextview = (TextView) v.findViewById(R.id.subtitleTextview);
            intervalline = v.findViewById(R.id.intervalline);
        }
    }

    /**
     * Holder for the big square cell, built for the BIG view type at position 0.
     */
    private class BeanDaoA extends RecyclerView.ViewHolder {
        private ImageView typebImage;
        private TextView titleTextview;
        private TextView subtitleTextview;

        public BeanDaoA(View v) {
            super(v);
            typebImage = (ImageView) v.findViewById(R.id.typebImage);
            titleTextview = (TextView) v.findViewById(R.id.titleTextview);
            subtitleTextview = (TextView) v.findViewById(R.id.subtitleTextview);
        }
    }
}
