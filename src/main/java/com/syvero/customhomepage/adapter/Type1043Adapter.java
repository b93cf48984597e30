/*
 * Supplies a RecyclerView with at most three FirstPageInfo cells in two shapes: a tall cell at
 * position 0 and short cells after it, each half the usable screen width wide. getItemViewType
 * picks the shape from the position, and onCreateViewHolder inflates and sizes the matching
 * layout. onBindViewHolder fills the title, subtitle and network image according to the holder
 * class it receives. The screen width is read once in the constructor and reused for every cell.
 * setList replaces the data and refreshes, and taps go to the OnItemClickAPP set through
 * setOnItemClickApp.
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
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class Type1043Adapter extends RecyclerView.Adapter {

    protected ILoader.Options mOptions;
    protected OnItemClickAPP apponclick;

    protected Context mContext;
    protected List<FirstPageInfo> list;
    /**
     * Display width in pixels, captured once at construction and used for every cell width.
     */
    protected int width = 0;

    public Type1043Adapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
        this.mContext = mContext;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        width = windowManager.getDefaultDisplay().getWidth();
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);

    }

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions divisible by three are big; with getItemCount capped at three, only position 0
        // is big and positions 1 and 2 are small.
        ITEM_TYPE item_type = position % 3 == 0 ? ITEM_TYPE.ITEM_TYPE_BIG : ITEM_TYPE.ITEM_TYPE_SMALL;
        return item_type.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //16dp表示左右两边的边距,8为两个Item之间的间距
        int itemWidth = (width - ScreenUtil.dp2px(16) - 8) / 2;
        // The comparison uses ordinal() because getItemViewType returns ordinals; with a
        // 1080-pixel screen where 16 dp is 48 pixels, itemWidth is (1080 - 48 - 8) / 2 = 512.
        if (viewType == ITEM_TYPE.ITEM_TYPE_BIG.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1043_big,
                    null);
            // Inflated without a parent, so the layout root's own size attributes are not applied,
            // and width and height are set here instead; 138 dp is twice the small cell's 69 dp.
            view.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, ScreenUtil.dp2px(138)));
            BeanDaoA viewHolder = new BeanDaoA(view);
            return viewHolder;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1043,
                    null);
            // The small cell gets the same width as the big one at half its height, 69 dp.
            view.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, ScreenUtil.dp2px(69)));
            BeanDaoB viewHolder = new BeanDaoB(view);
            return viewHolder;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding follows the holder class, not the view-type int. Both kinds of cell overwrite
        // title and subtitle, using empty text when missing.
        if (holder instanceof BeanDaoA) {
            BeanDaoA itemHolder = (BeanDaoA) holder;
            // getItemCount keeps positions at 2 or below, so the index is inside the list.
            FirstPageInfo item = getList().get(position);
            if (item != null) {
                itemHolder.titleTextview.setText(!TextUtils.isEmpty(item.getAppTitle()) ? item.getAppTitle() : "");
                itemHolder.subtitleTextview.setText(!TextUtils.isEmpty(item.getAppSubTitle()) ? item.getAppSubTitle() : "");

                // A null or empty picture URL is passed as the empty string, so the loader always
                // receives a non-null address.
                ImageLoaderFactory.getInstance().loadNet(itemHolder.typebImage, !TextUtils.isEmpty(item.getAppPic()) ? item.getAppPic() : "", mOptions);
                // A new listener per bind means a reused big cell reports its current item.
                holder.itemView.setOnClickListener(new OnItemClick(item));
            }
        } else if (holder instanceof BeanDaoB) {
            BeanDaoB itemHolder = (BeanDaoB) holder;
            FirstPageInfo item = getList().get(position);
            // A null item leaves the small cell with whatever it showed before.
            if (item != null) {
                if (!TextUtils.isEmpty(item.getAppTitle())) {
                    itemHolder.titleTextview.setText(item.getAppTitle());
                } else {
                    itemHolder.titleTextview.setText("");
                }
                if (!TextUtils.isEmpty(item.getAppSubTitle())) {
                    itemHolder.subtitleTextview.setText(item.getAppSubTitle());
                } else {
                    itemHolder.subtitleTextview.setText("");
                }
                ImageLoaderFactory.getInstance().loadNet(itemHolder.typebImage, !TextUtils.isEmpty(item.getAppPic()) ? item.getAppPic() : "", mOptions);
                // Replaces the listener from the holder's previous item.
                holder.itemView.setOnClickListener(new OnItemClick(item));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0, and any longer list is cut to its first three items; a list of five
        // therefore shows three cells.
        if (list == null) {
            return 0;
        } else if (list.size() > 3) {
            return 3;
        }
        return list.size();
    }

    public void setList(List<FirstPageInfo> list) {
        // Null or empty input keeps the previous list and skips the refresh.
        if (list == null || list.size() == 0) {
            return;
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public List<FirstPageInfo> getList() {
        if (list == null) {
            return null;
        }
        return list;
    }

    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View view) {
            // A tap before setOnItemClickApp has been called does nothing.
            if (fpi != null && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
        }
    }

    /**
     * Holds the big layout's views, looked up once per inflated cell.
     */
    private class BeanDaoA extends RecyclerView.ViewHolder {
        private ImageView typebImage;
        private TextView titleTextview, subtitleTextview;
        private RelativeLayout rlBackground;

        public BeanDaoA(View view) {
            super(view);
            typebImage = (ImageView) view.findViewById(R.id.typebImage);
            titleTextview = (TextView) view.findViewById(R.id.titleTextview);
            subtitleTextview = (TextView) view.findViewById(R.id.subtitleTextview);
            rlBackground = (RelativeLayout) view.findViewById(R.id.rl_background);
        }
    }

    /**
     * Has the same fields as BeanDaoA but for the small layout; the separate class lets
     * onBindViewHolder tell the two shapes apart with instanceof.
     */
    private class BeanDaoB extends RecyclerView.ViewHolder {
        private ImageView typebImage;
        private TextView titleTextview, subtitleTextview;
        private RelativeLayout rlBackground;

        public BeanDaoB(View view) {
            super(view);
            typebImage = (ImageView) view.findViewById(R.id.typebImage);
            titleTextview = (TextView) view.findViewById(R.id.titleTextview);
            subtitleTextview = (TextView) view.findViewById(R.id.subtitleTextview);
            rlBackground = (RelativeLayout) view.findViewById(R.id.rl_background);
        }
    }

    /**
     * Only the ordinals are used as view-type ints, on both the producing and the consuming side.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_BIG,
        ITEM_TYPE_SMALL
    }
}
