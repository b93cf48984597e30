/*
 * Feeds a RecyclerView with FirstPageInfo cards sized to a third of the screen width, each with a
 * title, a subtitle and a rounded network image. The constructor measures the display once and
 * stores the card size in mWidth and mHeight. Every BeanDao holder then applies that size to its
 * root view. setList swaps in a new list and asks for a full refresh. onBindViewHolder reads items
 * back through getList and attaches a click listener that forwards the bound item to the
 * OnItemClickAPP set by setOnItemClickApp.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class Type1017Adapter extends RecyclerView.Adapter {

    /**
     * Created in the constructor, with the same gray drawable as both placeholders.
     */
    protected ILoader.Options mOptions;
    /**
     * Card width in pixels, fixed at construction; later display changes do not recompute it.
     */
    protected int mWidth = 0;
    protected int mHeight = 0;
    protected OnItemClickAPP apponclick;

    protected Context mContext;
    protected List<FirstPageInfo> list;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public Type1017Adapter(Context mContext) {
        this.mContext = mContext;
        list = new ArrayList<>();
        this.mContext = mContext;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);

        // Subtracts the hp_px_45 offset from the screen width and splits what is left into three
        // equal cards; with a 1080-pixel screen and a 45-pixel offset this gives (1080 - 45) / 3 =
        // 345.
        mWidth = (int) ((width - mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_45)) / 3.0f);
        // Keeps a 110:68 width-to-height ratio; for a width of 345, 345 * 68 = 23460, divided by
        // 110 gives 213.27, which truncates to 213.
        mHeight = (int) (mWidth * 68 / 110f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the RecyclerView supply layout
        // params for the root, which BeanDao then resizes.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1017, parent, false);
        return new BeanDao(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDao bean = (BeanDao) holder;
        // Positions are bounded by getItemCount, so the index stays below the list size.
        FirstPageInfo item = getList().get(position);
        if (item != null) {
            if (!TextUtils.isEmpty(item.getAppTitle())) {
                bean.title.setText(item.getAppTitle());
            } else {
                bean.title.setText("");
            }
            // An empty title or subtitle clears the text a reused holder already showed.
            if (!TextUtils.isEmpty(item.getAppSubTitle())) {
                bean.subTitle.setText(item.getAppSubTitle());
            } else {
                bean.subTitle.setText("");
            }
            // A null or empty picture URL becomes the empty string, so the loader always receives
            // a non-null address.
            ImageLoaderFactory.getInstance().loadNet(bean.typebImage, !TextUtils.isEmpty(item.getAppPic()) ? item.getAppPic() : "", mOptions);
            // Each bind replaces the listener left by the holder's previous item, so a tap reports
            // the card now shown.
            holder.itemView.setOnClickListener(new OnItemClick(item));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<FirstPageInfo> list) {
        // Null or empty input is ignored, so the adapter keeps showing its previous list and no
        // refresh is requested.
        if (list == null || list.size() == 0) {
            return;
        }
        // The caller's list is stored by reference, not copied.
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
            if (fpi != null && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
        }
    }

    /**
     * Looks up the card's three views once per inflated cell and forces the root to the
     * precomputed mWidth by mHeight size.
     */
    private class BeanDao extends RecyclerView.ViewHolder {
        private RoundedImageView typebImage;
        private TextView title, subTitle;

        public BeanDao(View view) {
            super(view);
            typebImage = (RoundedImageView) view.findViewById(R.id.typebImage);
            title = (TextView) view.findViewById(R.id.titleTextview);
            subTitle = (TextView) view.findViewById(R.id.subtitleTextview);
            // The cast holds because onCreateViewHolder inflates against the RecyclerView, which
            // generates RecyclerView.LayoutParams for the child.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            lp.width = mWidth;
            lp.height = mHeight;
            view.setLayoutParams(lp);
        }
    }
}
