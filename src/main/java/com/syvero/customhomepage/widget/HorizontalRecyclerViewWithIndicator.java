/*
 * Shows a horizontally scrolling RecyclerView of caller-supplied items, with an optional second
 * RecyclerView of dots that tracks the scroll position. The caller must call setDataAdapter before
 * initHorizontalRecyclerViewWithIndicator, which sets the list height, attaches the adapter and,
 * unless the dots are hidden, builds the dot row. A scroll listener turns the list's horizontal
 * offset into an item index through getIndicatorPosition and hands it to the inner
 * IndicatorAdapter, which redraws the old and the new dot. The dot count is read from the data
 * adapter's item count.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.customhomepage.R;
import com.syvero.tutils.ui.ScreenUtil;

public class HorizontalRecyclerViewWithIndicator extends LinearLayout {

    private View rootView;
    private RecyclerView mRecyclerView;
    private RecyclerView mIndicator;

    private Context context;

    /**
     * Supplies the items; the dot adapter's getItemCount delegates to it, so both lists report the
     * same length.
     */
    private RecyclerView.Adapter dataAdapter;
    private IndicatorAdapter mIndicatorAdapter;
    /**
     * Width in pixels of one item, used as the divisor that turns the pixel scroll offset into an
     * item index; it must be non-zero once scrolling starts.
     */
    private int itemWidth;

    /**
     * The two-argument constructor inflates the layout and keeps the context, and
     * initHorizontalRecyclerViewWithIndicator relies on both.
     */
    public HorizontalRecyclerViewWithIndicator(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerViewWithIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.horizontal_recycler_indicator, this, true);
        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.recycler);
        mIndicator = (RecyclerView)rootView.findViewById(R.id.indicator);
    }

    public void setDataAdapter(RecyclerView.Adapter adapter){
        this.dataAdapter = adapter;
    }

    /***
     *
     * @param itemWidth item的宽度
     * @param RecyclerViewHeight HorizontalRecyclerView的整体高度    像素值
     * @param hideIndicator 为true时隐藏小圆点指示器
     */
    public void initHorizontalRecyclerViewWithIndicator(int itemWidth,int RecyclerViewHeight,boolean hideIndicator){
        this.itemWidth = itemWidth;
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        params.height = RecyclerViewHeight;
        LinearLayoutManager manager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(manager);
        // The data adapter must be set through setDataAdapter before this call; otherwise this
        // throws after the height and layout manager have already been applied.
        if(dataAdapter == null){
            throw new NullPointerException("dataAdapter 不能为空！");
        }
        mRecyclerView.setAdapter(dataAdapter);
        mRecyclerView.setLayoutManager(manager);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stays null when the indicator is hidden, so scrolling then updates nothing.
                if(mIndicatorAdapter != null){
                    mIndicatorAdapter.highlightItem(getIndicatorPosition());
                }
            }
        });

        if(hideIndicator){
            mIndicator.setVisibility(GONE);
        }else {
            mIndicator.setVisibility(VISIBLE);
            LinearLayoutManager horizontalLayoutManager2  = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false);
            mIndicator.setLayoutManager(horizontalLayoutManager2);
            mIndicatorAdapter = new IndicatorAdapter(context);
            mIndicator.setAdapter(mIndicatorAdapter);
            //计算小圆点的宽度，默认小圆点的宽度10dp
            ViewGroup.LayoutParams layoutParams1 = mIndicator.getLayoutParams();
            // Gives the dot row one 10dp slot per data item, so 6 items give the pixel equivalent
            // of 60dp; the count is read at this moment only.
            layoutParams1.width = dataAdapter.getItemCount() * ScreenUtil.dp2px(10.0F);
        }
    }

    /**
     * Rounds the scroll offset to the nearest item: with itemWidth 200, an offset of 450 gives 2
     * (remainder 50 is not over 100) and 570 gives 3 (remainder 170). The result is clamped to 0
     * and to the last index, so with 4 items any offset of 600 or more returns 3. An itemWidth of
     * 0 throws ArithmeticException.
     */
    private int getIndicatorPosition(){
        int scrollX = mRecyclerView.computeHorizontalScrollOffset();
        int i = scrollX / itemWidth;
        if(i < 0){
            return 0;
        }else if(i >= dataAdapter.getItemCount() - 1){
            return dataAdapter.getItemCount() - 1;
        }else {
            if ((double)scrollX % (double)this.itemWidth > (double)(this.itemWidth / 2)) {
                ++i;
            }
            return i;
        }
    }

    /***
     * 小圆点适配器
     */
    public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.IndicatorItemViewHolder>{

        /**
         * Index of the currently highlighted dot, starting at the first dot; onBindViewHolder
         * compares each position with it.
         */
        private int mIsSeelect = 0;

        private Context context;
        public IndicatorAdapter(Context context){
            this.context = context;
        }

        @Override
        public IndicatorItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.indicator_item,parent,false);
            return new IndicatorItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(IndicatorItemViewHolder holder, int position) {

            if(position == mIsSeelect){
                holder.setRed(true);
            }else {
                holder.setRed(false);
            }

        }

        @Override
        public int getItemCount() {
            return dataAdapter.getItemCount();
        }

        /**
         * Notifies the old index before overwriting it and the new one after, so both dots rebind
         * and onBindViewHolder sees the updated value. This runs on every scroll callback, even
         * when the index has not changed.
         */
        public void highlightItem(int position){
            notifyItemChanged(mIsSeelect);
            mIsSeelect = position;
            notifyItemChanged(mIsSeelect);
        }

        public class IndicatorItemViewHolder extends RecyclerView.ViewHolder{

            private ImageView ivRed;
            private ImageView ivGrave;

            public IndicatorItemViewHolder(View itemView) {
                super(itemView);
                ivRed = (ImageView)itemView.findViewById(R.id.iv_red);

                ivGrave = (ImageView)itemView.findViewById(R.id.iv_grave);
            }

            /**
             * Shows exactly one of the two images: red for the selected dot and the other image
             * for every other dot.
             */
            public void setRed(boolean isRed){
                if(isRed){
                    ivRed.setVisibility(VISIBLE);
                    ivGrave.setVisibility(GONE);
                }else {
                    ivRed.setVisibility(GONE);
                    ivGrave.setVisibility(VISIBLE);
                }
            }
        }
    }
}
