/*
 * Feeds a RecyclerView with at most three FirstPageInfo entries: one square "big" cell and then
 * "small" cells half as tall. getItemViewType picks the cell kind from the position.
 * onCreateViewHolder sizes each inflated view from half the screen width, which the constructor
 * reads once. onBindViewHolder fills the title, subtitle and picture, and attaches a listener that
 * hands the entry to the registered OnItemClickAPP. setList swaps in the caller's list and
 * refreshes, and getItemCount caps what is shown at three.
 */
package com.syvero.customhomepage.adapter;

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

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class Type1067Adapter extends RecyclerView.Adapter {
    protected List<FirstPageInfo> list;
    protected Context mContext;
    protected OnItemClickAPP apponclick;
    /**
     * Display width in pixels, read once in the constructor; onCreateViewHolder halves it to size
     * every cell.
     */
    protected int width = 0;
    protected ILoader.Options mOptions;

    public Type1067Adapter(Context mContext) {
        list = new ArrayList<FirstPageInfo>();
        this.mContext = mContext;
        width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    }

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    @Override
    public int getItemViewType(int position) {
        ITEM_TYPE t;
        // Positions 0, 3, 6 and so on are big, and the rest are small. Because getItemCount never
        // exceeds 3, only position 0 is big in practice, while 1 and 2 are small.
        if (position % 3 == 0)
            t = ITEM_TYPE.ITEM_TYPE_BIG;
        else
            t = ITEM_TYPE.ITEM_TYPE_SMALL;
        // The enum ordinal is the view type, so onCreateViewHolder must compare against ordinals
        // too.
        return t.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Integer division: on a 1080 px display itemW is 540, so a big cell is 540x540 and a
        // small one 540x270.
        int itemW = width / 2;
        if (viewType == ITEM_TYPE.ITEM_TYPE_BIG.ordinal()) {
            // Inflating with a null parent drops the XML root's layout params, which is why
            // explicit params are set on the next line.
            View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1067a, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(itemW, itemW));
            return new BeanDaoA(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1067b, null);
            view.setLayoutParams(new RelativeLayout.LayoutParams(itemW, itemW / 2));
            return new BeanDaoB(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof BeanDaoA) {
            BeanDaoA beanDaoA = (BeanDaoA) holder;
            // position is below getItemCount, which is at most list.size(), so the index is in
            // range.
            FirstPageInfo fpi = getList().get(position);
            if (fpi != null) {
                if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                    beanDaoA.titleTextview.setText(fpi.getAppTitle());
                } else {
                    beanDaoA.titleTextview.setText("");
                }
                if (!TextUtils.isEmpty(fpi.getAppSubTitle())) {
                    beanDaoA.subtitleTextview.setText(fpi.getAppSubTitle());
                } else {
                    beanDaoA.subtitleTextview.setText("");
                }
                String type1067aImage = "";
                if (!TextUtils.isEmpty(fpi.getAppPic())) {
                    type1067aImage = fpi.getAppPic();
                }
                // The load is requested even when there is no picture, so a recycled cell always
                // gets a fresh request for its image view.
                ImageLoaderFactory.getInstance().loadNet(beanDaoA.typebImage, type1067aImage, mOptions);
                // A new listener is made on every bind and captures this entry; it replaces the
                // one left from the view's previous binding.
                holder.itemView.setOnClickListener(new OnItemClick(fpi));
            }
        } else if (holder instanceof BeanDaoB) {
            BeanDaoB beanDaoB = (BeanDaoB) holder;
            FirstPageInfo fpi = getList().get(position);
            if (fpi != null) {
                if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                    beanDaoB.titleTextview.setText(fpi.getAppTitle());
                } else {
                    beanDaoB.titleTextview.setText("");
                }
                if (!TextUtils.isEmpty(fpi.getAppSubTitle())) {
                    beanDaoB.subtitleTextview.setText(fpi.getAppSubTitle());
                } else {
                    beanDaoB.subtitleTextview.setText("");
                }
                String type1067bImage = "";
                if (!TextUtils.isEmpty(fpi.getAppPic())) {
                    type1067bImage = fpi.getAppPic();
                }
                ImageLoaderFactory.getInstance().loadNet(beanDaoB.typebImage, type1067bImage, mOptions);
                holder.itemView.setOnClickListener(new OnItemClick(fpi));
            }

            // The divider is hidden under the last counted cell. With five entries the count is 3,
            // so position 2 loses its line.
            if (position == getItemCount() - 1) {
                beanDaoB.intervalline.setVisibility(View.GONE);
            } else {
                beanDaoB.intervalline.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else if (list.size() > 3) {
            return 3;
        } else {
            return list.size();
        }
    }

    /**
     * A null or empty list is ignored, so the previous contents stay on screen. The caller's list
     * is kept by reference, and later changes to it show up only after a notify.
     */
    public void setList(List<FirstPageInfo> ls) {
        if (ls == null || ls.size() == 0) {
            return;
        }

        list = ls;

        notifyDataSetChanged();
    }

    public List<FirstPageInfo> getList() {
        if (list == null) {
            return null;
        }
        return list;
    }

    /**
     * Checks apponclick at click time, so a listener registered after binding still receives
     * clicks, and clicks before registration do nothing.
     */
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

    /**
     * Holds the small cell's views, including the divider that onBindViewHolder toggles.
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

    /**
     * Only the ordinals matter; they are the integers returned as view types.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_BIG,
        ITEM_TYPE_SMALL
    }

}
