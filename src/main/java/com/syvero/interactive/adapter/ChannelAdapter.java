/*
 * Drives a two-section channel grid in a RecyclerView: a header and the user's own channels, then
 * a second header and the recommended channels, all flattened into one position range. Tapping an
 * item moves its bean between the two lists. A translucent bitmap copy of the tapped view slides
 * toward the item's new spot while the adapter reports the move. A shared edit-mode flag, switched
 * by the first header's button or a long press, decides whether taps open a channel or move it,
 * and whether drags through the ItemTouchHelper are allowed. Leaving edit mode sends the joined
 * channel titles as an analytics event.
 */
package com.syvero.interactive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interactive.bean.RecommendedChannelBean;
import com.syvero.interactive.contract.OnDragVHListener;
import com.syvero.interactive.contract.OnItemMoveListener;
import com.syvero.topline.R;
import com.welreren.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*我的频道和推荐频道适配器*/
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    /**
     * Items before the first own channel: only the first header. Added to a list index to get an
     * adapter position, e.g. index 0 sits at position 1.
     */
    private static final int COUNT_PRE_MY_HEADER = 1;
    /**
     * Offset of the first recommended item beyond the own list, covering both headers: with 3 own
     * channels the first recommended item is at position 3 + 2 = 5.
     */
    private static final int COUNT_PRE_OTHER_HEADER = 2;

    /**
     * Duration in milliseconds of the slide animation of the mirror view.
     */
    private static final long ANIM_TIME = 360L;
    /**
     * Milliseconds a finger must stay down in edit mode before a move event starts a drag, so
     * short taps still reach the click listener.
     */
    private static final long SPACE_TIME = 100;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * adapter; used only for the delayed move notification.
     */
    private Handler handler = new Handler();
    /**
     * Shared by every click, touch and bind path: false means taps open a channel, true means taps
     * move items and drags are allowed.
     */
    private boolean isEditMode;

    private Context context;
    private LayoutInflater mInflater;
    private ItemTouchHelper mItemTouchHelper;

    private OnMyChannelItemClickListener mChannelItemClickListener;

    /**
     * Both lists are mutated in place by the move and drag methods, so whatever list object is
     * passed in changes as the user edits.
     */
    private List<RecommendedChannelBean> mMyChannelItems;
    private List<RecommendedChannelBean> mOtherChannelItems;

    /**
     * Time of the last ACTION_DOWN on an own item in edit mode, reset to 0 on up or cancel;
     * compared against SPACE_TIME on move.
     */
    private long startTime;

    /*我的频道标题*/
    public static final int TYPE_MY_CHANNEL_HEADER = 0;
    /*我的频道列表*/
    public static final int TYPE_MY = 1;
   /*推荐频道标题*/
    public static final int TYPE_OTHER_CHANNEL_HEADER = 2;
   /*推荐频道列表*/
    public static final int TYPE_OTHER = 3;

    /**
     * Starts with empty lists so that getItemCount returns 2 (only the two headers) before any
     * data arrives.
     */
    public ChannelAdapter(Context context, ItemTouchHelper helper) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mItemTouchHelper = helper;
        this.mMyChannelItems = new ArrayList();
        this.mOtherChannelItems = new ArrayList();
    }

    /**
     * Lists are kept by reference, not copied, and a full refresh is requested because both
     * sections and the second header's position may change.
     */
    public void setChannelData(List<RecommendedChannelBean> mMyChannelItems, List<RecommendedChannelBean> mOtherChannelItems) {
        this.mMyChannelItems = mMyChannelItems;
        this.mOtherChannelItems = mOtherChannelItems;
        notifyDataSetChanged();
    }

    public void setmMyChannelItems(List<RecommendedChannelBean> mMyChannelItems){
        this.mMyChannelItems = mMyChannelItems;
        notifyDataSetChanged();
    }

    public void setmOtherChannelItems(List<RecommendedChannelBean> mOtherChannelItems){
        this.mOtherChannelItems = mOtherChannelItems;
        notifyDataSetChanged();
    }
    /**
     * Takes an index into the own list, not an adapter position; callers holding a position must
     * subtract COUNT_PRE_MY_HEADER first.
     */
    public RecommendedChannelBean getItem(int position){
      return mMyChannelItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_MY_CHANNEL_HEADER;
        } else if (position == (mMyChannelItems.size() + 1)) {
            return TYPE_OTHER_CHANNEL_HEADER;
        } else if ((position > 0) && (position < mMyChannelItems.size() + 1)) {
            return TYPE_MY;
        }
        return TYPE_OTHER;
    }

    public List<RecommendedChannelBean> getmMyChannelItems() {
        return mMyChannelItems;
    }

    public List<RecommendedChannelBean> getmOtherChannelItems() {
        return mOtherChannelItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Each view type gets its own click wiring here, so listeners read the position from the
        // holder at click time rather than capturing the bind position.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_MY_CHANNEL_HEADER:
                View headerView = mInflater.inflate(R.layout.item_my_channel_header, parent, false);
                final MyChannelHeaderViewHolder headerViewHolder = new MyChannelHeaderViewHolder(headerView);
                // Toggles edit mode for the whole grid; the header's own labels are updated
                // directly because startEditMode and cancelEditMode only restyle own-channel
                // children.
                headerViewHolder.tvBtnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isEditMode) {//进入编辑模式
                            startEditMode((RecyclerView) parent);
                            headerViewHolder.tvBtnEdit.setText(R.string.finish);
                            headerViewHolder.tv_hint.setText("拖拽可排序");
                        } else {//取消编辑模式
                            cancelEditMode((RecyclerView) parent);
                            headerViewHolder.tvBtnEdit.setText(R.string.edit);
                            headerViewHolder.tv_hint.setText("点击进入频道");
                        }
                    }
                });
                holder = headerViewHolder;
                break;
            case TYPE_OTHER_CHANNEL_HEADER:
                View headerView2 = mInflater.inflate(R.layout.item_other_channel_header, parent, false);
                RecyclerView.ViewHolder headerViewHolder2 = new RecyclerView.ViewHolder(headerView2) {
                };
                holder = headerViewHolder2;
                break;
            case TYPE_MY:
                View myItemView = mInflater.inflate(R.layout.channel_manager_user_item, parent, false);
                final MyViewHolder myHolder = new MyViewHolder(myItemView);
                myHolder.delete_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Current adapter position; position - 1 is the index into the own list.
                        int position = myHolder.getAdapterPosition();
                        if (isEditMode) {
                            // A fixed value of 0 marks a channel that may not be moved, so the
                            // listener is told instead of removing it.
                            int fixed = mMyChannelItems.get(position - 1).getFixed();
                            if (fixed == 0) {
                                mChannelItemClickListener.Fixed();
                            } else {
                                RecyclerView recyclerView = (RecyclerView) parent;
                                // Before the move, position size + 2 is the first recommended
                                // item, which is where the removed channel will land.
                                View targetView = recyclerView.getLayoutManager().findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
                                View currentView = recyclerView.getLayoutManager().findViewByPosition(position);

                                // indexOfChild is negative when the target has no attached child
                                // view (null or off-screen), and then the move happens without
                                // animation.
                                if (recyclerView.indexOfChild(targetView) >= 0) {
                                    //target is visible
                                    int targetX, targetY;
                                    int spanCount = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                                    //the start position of moving item is at the last column in recyclerView,so we need change a line
                                    if ((mMyChannelItems.size() - 1) % spanCount == 0) {
                                        targetView = recyclerView.getLayoutManager().findViewByPosition(mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER - 1);
                                        targetX = targetView.getLeft();
                                        targetY = targetView.getTop();
                                    } else {
                                        targetX = targetView.getLeft();
                                        targetY = targetView.getTop();
                                    }
                                    // The data move is reported before the animation starts; the
                                    // mirror view then covers the slide while the real view is
                                    // hidden.
                                    moveMyToOther(myHolder);
                                    startAnimation(recyclerView, currentView, targetX, targetY);
                                } else {
                                    //target not visible
                                    moveMyToOther(myHolder);
                                }
                            }
                        } else {
                            // Outside edit mode a tap opens the channel; the listener receives the
                            // bean and its index in the own list.
                            mChannelItemClickListener.onItemClick(mMyChannelItems.get(position - 1), v, (position - 1));
                        }
                    }
                });
                myHolder.delete_view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        // A long press first turns on edit mode. The first header is updated only
                        // when the first attached child is position 0, i.e. when it is on screen.
                        if (!isEditMode) {
                            RecyclerView recyclerView = (RecyclerView) parent;
                            startEditMode(recyclerView);
                            View childAt = recyclerView.getChildAt(0);
                            if (childAt == recyclerView.getLayoutManager().findViewByPosition(0)) {
                                TextView tvBtnEdit = (TextView) childAt.findViewById(R.id.tv_btn_edit);
                                TextView tv_hint = (TextView) childAt.findViewById(R.id.tv_hint);
                                tvBtnEdit.setText(R.string.finish);
                                tv_hint.setText("拖拽可排序");
                            }
                        }
                        // After entering edit mode the same long press begins a drag, unless the
                        // channel is fixed.
                        int position = myHolder.getAdapterPosition();
                        int fixed = mMyChannelItems.get(position-1).getFixed();
                        if (fixed == 0){
                            mChannelItemClickListener.Fixed();
                        }else {
                            mItemTouchHelper.startDrag(myHolder);
                        }
                        return true;
                    }
                });
                myHolder.delete_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent e) {

                        // Only in edit mode: once the finger has been down longer than SPACE_TIME,
                        // each move event asks for a drag of a movable item. Returning false lets
                        // click and long-click handling go on.
                        if (isEditMode) {
                            switch (MotionEventCompat.getActionMasked(e)) {
                                case MotionEvent.ACTION_DOWN:
                                    startTime = System.currentTimeMillis();
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                    startTime = 0;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    if ((System.currentTimeMillis() - startTime) > SPACE_TIME) {
                                        int position = myHolder.getAdapterPosition();
                                        int fixed = mMyChannelItems.get(position - 1).getFixed();
                                        if (fixed == 0) {
                                            mChannelItemClickListener.Fixed();
                                        } else {
                                            mItemTouchHelper.startDrag(myHolder);
                                        }
                                    }
                                    break;
                            }
                        }
                        return false;
                    }
                });
                holder = myHolder;
                break;
            case TYPE_OTHER:
                View otherItemView = mInflater.inflate(R.layout.channel_manager_morelist_item, parent, false);
                final OtherViewHolder otherHolder = new OtherViewHolder(otherItemView);
                otherHolder.add_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves a recommended channel to the end of the own list, animating toward
                        // the slot just after the last own channel when that slot's neighbour is
                        // on screen.
                        RecyclerView recyclerView = (RecyclerView) parent;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        int currentPosition = otherHolder.getAdapterPosition();
                        View currentView = layoutManager.findViewByPosition(currentPosition);
                        // Last own channel, at position size - 1 + 1 = size; the new item will sit
                        // just after it.
                        View targetView = layoutManager.findViewByPosition(mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER);

                        if (recyclerView.indexOfChild(targetView) >= 0) {
                            //target is visible
                            int targetX = targetView.getLeft(), targetY = targetView.getTop();
                            // targetPos is the slot the new item will take (size + 1), currently
                            // the second header's position.
                            int targetPos = mMyChannelItems.size() - 1 + COUNT_PRE_MY_HEADER + 1;
                            //后面没有推荐频道看是否铺满了。铺满了则加到下一行。没有则直接加到我的频道中
                            //the start position of moving item is at the last column in recyclerView,so we need change a line
                            int spanSize = ((GridLayoutManager) layoutManager).getSpanCount();
                            // c is the column the new item would fall into: c == 0 means the own
                            // rows are full, e.g. 8 own channels with 4 columns, so it starts a
                            // new row at the second header's current corner.
                            int c = (targetPos - 1) % spanSize;
                            if (c == 0) {
                                targetView = layoutManager.findViewByPosition(targetPos);
                                targetX = targetView.getLeft();
                                targetY = targetView.getTop();
                            } else {
                                // Otherwise the new item goes directly to the right of the last
                                // own channel in the same row.
                                targetX += targetView.getWidth();
                                // When the grid is scrolled to its end and the last recommended
                                // item sits alone in its row (itemSpace is the index of that
                                // item), removing one recommended item collapses that row, so the
                                // target y is shifted. The shift is the part of the first child
                                // hidden above the padding when position 0 is partly visible, or
                                // one row height when position 0 is off screen.
                                if (((GridLayoutManager) layoutManager).findLastVisibleItemPosition() == (getItemCount() - 1)) {
                                    int itemSpace = (getItemCount() - 1) - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER;
                                    if (itemSpace % spanSize == 0) {
                                        if (((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0) {
                                            if (((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0) {

                                            } else {
                                                targetY += (-recyclerView.getChildAt(0).getTop() - recyclerView.getPaddingTop());
                                            }
                                        } else {
                                            targetY += targetView.getHeight();
                                        }
                                    }
                                } else {
                                    System.out.println("current--No");
                                }
                            }
                            int position = otherHolder.getAdapterPosition();
                            if (position == ((GridLayoutManager) layoutManager).findLastVisibleItemPosition() && (position - mMyChannelItems.size() - COUNT_PRE_OTHER_HEADER) % spanSize != 0 && c != 0) {
                                moveOtherToMy(otherHolder);
                            } else {
                                moveOtherToMy(otherHolder);
                            }
                            startAnimation(recyclerView, currentView, targetX, targetY);

                        } else {
                            //target not visible
                            moveOtherToMy(otherHolder);
                        }
                    }
                });
                holder = otherHolder;
                break;
        }
        return holder;
    }

    /**
     * Binds by section: own items use position - 1, recommended items use position - size - 2, and
     * headers only reflect isEditMode so recycled views match the current mode.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).textView.setText(mMyChannelItems.get(position - 1).getListTitle());

            // In edit mode, fixed channels get the fixed background and no edit marker; the first
            // own channel also swaps its title for fixed_img. Movable channels show the edit
            // marker.
            if (isEditMode) {
                if (mMyChannelItems.get(position - 1).getFixed() == 0) {
                    if (position-1 ==0){
                        ((MyViewHolder) holder).imgEdit.setVisibility(View.GONE);
                        ((MyViewHolder) holder).delete_view.setBackground(context.getDrawable(R.drawable.channel_user_item_fixed_bg));
                        ((MyViewHolder) holder).fixed_img.setVisibility(View.VISIBLE);
                        ((MyViewHolder) holder).textView.setVisibility(View.GONE);
                    }else {
                        ((MyViewHolder) holder).imgEdit.setVisibility(View.GONE);
                        ((MyViewHolder) holder).delete_view.setBackground(context.getDrawable(R.drawable.channel_user_item_fixed_bg));
                        ((MyViewHolder) holder).fixed_img.setVisibility(View.GONE);
                        ((MyViewHolder) holder).textView.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((MyViewHolder) holder).imgEdit.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).delete_view.setBackground(context.getDrawable(R.drawable.channel_user_item_bg));
                    ((MyViewHolder) holder).fixed_img.setVisibility(View.GONE);
                    ((MyViewHolder) holder).textView.setVisibility(View.VISIBLE);
                }
            } else {
                // Outside edit mode no edit marker is shown. The first own channel always shows
                // fixed_img instead of its title, whatever its fixed value.
                if (position-1 ==0){
                    ((MyViewHolder) holder).imgEdit.setVisibility(View.GONE);
                    ((MyViewHolder) holder).delete_view.setBackground(context.getDrawable(R.drawable.channel_user_item_bg));
                    ((MyViewHolder) holder).fixed_img.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).textView.setVisibility(View.GONE);
                }else {
                    ((MyViewHolder) holder).imgEdit.setVisibility(View.GONE);
                    ((MyViewHolder) holder).delete_view.setBackground(context.getDrawable(R.drawable.channel_user_item_bg));
                    ((MyViewHolder) holder).fixed_img.setVisibility(View.GONE);
                    ((MyViewHolder) holder).textView.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof OtherViewHolder) {
            ((OtherViewHolder) holder).textView.setText(mOtherChannelItems.get((position - mMyChannelItems.size()) - COUNT_PRE_OTHER_HEADER).getListTitle());

        } else if (holder instanceof MyChannelHeaderViewHolder) {
            if (isEditMode) {
                ((MyChannelHeaderViewHolder) holder).tvBtnEdit.setText(R.string.finish);
                ((MyChannelHeaderViewHolder) holder).tv_hint.setText("拖拽可排序");
            } else {
                ((MyChannelHeaderViewHolder) holder).tvBtnEdit.setText(R.string.edit);
                ((MyChannelHeaderViewHolder) holder).tv_hint.setText("点击进入频道");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Own and recommended items plus the two headers, which are always counted even when both
        // lists are empty.
        return mMyChannelItems.size() + mOtherChannelItems.size() + COUNT_PRE_OTHER_HEADER;
    }
    /*开启动画*/
    private void startAnimation(RecyclerView recyclerView, View currentView, float targetX, float targetY) {

        // The mirror view is added to the RecyclerView's parent so it can draw over the grid while
        // the real child is hidden.
        final ViewGroup viewGroup = (ViewGroup) recyclerView.getParent();

        final ImageView mirrorView = addMirrorView(viewGroup, recyclerView, currentView);

        // The animation takes offsets, so the target corner is turned into a distance from the
        // view's current left and top.
        Animation animator = getTranslateAnimator(targetX - currentView.getLeft(), targetY - currentView.getTop());
        currentView.setVisibility(View.INVISIBLE);
        mirrorView.startAnimation(animator);

        animator.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the mirror and shows the original view again once the slide ends.
                viewGroup.removeView(mirrorView);

                if (currentView.getVisibility() == View.INVISIBLE)
                    currentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
    /**
     * 从我的数据集中添加到其他的数据集中
     * */
    private void moveMyToOther(MyViewHolder holder) {
        // The bounds check returns without changes if the holder's position lies past the own
        // section.
        int currentPosition = holder.getAdapterPosition();
        int fromPosition = currentPosition - COUNT_PRE_MY_HEADER;
        if (fromPosition > (mMyChannelItems.size() - 1)) {
            return;
        }
        RecommendedChannelBean fromMember = mMyChannelItems.get(fromPosition);
        // The channel goes to the front of the recommended list. The notification uses the new own
        // size, so with 5 own channels moving position 3, the target is 4 + 2 = 6, the first
        // recommended slot.
        mMyChannelItems.remove(fromPosition);
        mOtherChannelItems.add(0, fromMember);
        notifyItemMoved(currentPosition, mMyChannelItems.size() + COUNT_PRE_OTHER_HEADER);
    }

    private void moveOtherToMy(OtherViewHolder holder) {

        // processItemRemoveAdd has already changed the lists; -1 means the holder was not inside
        // the recommended range, so no move is reported.
        final int finalCurrentPosition = processItemRemoveAdd(holder);
        if (finalCurrentPosition == -1) {
            return;
        }
        // After the append, the new item sits at the last own position: with 4 own channels it
        // grows to 5 and the target is 5 - 1 + 1 = 5.
        notifyItemMoved(finalCurrentPosition, (mMyChannelItems.size() - 1) + COUNT_PRE_MY_HEADER);
    }

    private void moveOtherToMyWithDelay(OtherViewHolder holder) {

        // Changes the lists at once but reports the move 360 ms later, the same length as
        // ANIM_TIME, so the grid reorders after a slide has played.
        final int finalCurrentPosition = processItemRemoveAdd(holder);
        if (finalCurrentPosition == -1) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyItemMoved(finalCurrentPosition, (mMyChannelItems.size() - 1) + COUNT_PRE_MY_HEADER);
            }
        }, 360L);
    }

    /**
     * 其他的频道集合中删除一个加入到我的频道中
     * */
    private int processItemRemoveAdd(OtherViewHolder holder) {
        // Turns the adapter position into a recommended-list index, moves that bean to the end of
        // the own list and returns the original position. E.g. 4 own channels and position 7 give
        // index 7 - 4 - 2 = 1.
        int currentPosition = holder.getAdapterPosition();
        int fromPosition = (currentPosition - mMyChannelItems.size()) - COUNT_PRE_OTHER_HEADER;
        if (fromPosition > (mOtherChannelItems.size() - 1)) {
            return -1;
        }
        RecommendedChannelBean mTemplateDetailBean = mOtherChannelItems.get(fromPosition);
        mOtherChannelItems.remove(fromPosition);
        mMyChannelItems.add(mTemplateDetailBean);
        return currentPosition;
    }

    private ImageView addMirrorView(ViewGroup parent, RecyclerView recyclerView, View view) {

        // Rebuilds the drawing cache so the snapshot shows the view's current state, then copies
        // it into a separate bitmap before the cache is turned off again.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        ImageView mirrorView = new ImageView(recyclerView.getContext());
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        mirrorView.setImageBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        int[] parenLocations = new int[2];
        recyclerView.getLocationOnScreen(parenLocations);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        // The mirror's left margin is the view's x on screen and its top margin is the view's y
        // relative to the RecyclerView's top, so it first appears over the view.
        layoutParams.setMargins(locations[0], locations[1] - parenLocations[1], 0, 0);

        parent.addView(mirrorView, layoutParams);
        return mirrorView;
    }

    @Override
    public void onItemMove(int starPos, int endPos) {

        RecommendedChannelBean fromMember = mMyChannelItems.get(starPos - 1);
        mMyChannelItems.remove(starPos - 1);
        mMyChannelItems.add(endPos - 1, fromMember);
        notifyItemMoved(starPos, endPos);

    }

    /**
     * Holder for own channels; delete_view is the tappable cell that receives click, long-click
     * and touch listeners, and imgEdit is the edit-mode marker.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {

        private TextView textView;
        private RelativeLayout delete_view;
        private RelativeLayout imgEdit;
        private ImageView fixed_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.user_text);
            imgEdit = (RelativeLayout) itemView.findViewById(R.id.delete_img);
            delete_view = (RelativeLayout) itemView.findViewById(R.id.delete_view);
            fixed_img = (ImageView) itemView.findViewById(R.id.fixed_img);
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemFinish() {

        }

    }

    /**
     * Holder for recommended channels; add_view is the tappable cell that moves the channel into
     * the own list.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private RelativeLayout add_view;

        public OtherViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.add_text);
            add_view = (RelativeLayout) itemView.findViewById(R.id.add_view);

        }
    }

    /**
     * Holder for the first header; tvBtnEdit toggles edit mode and tv_hint shows the hint text for
     * the current mode.
     */
    class MyChannelHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvBtnEdit;
        private TextView tv_hint;

        public MyChannelHeaderViewHolder(View itemView) {
            super(itemView);
            tvBtnEdit = (TextView) itemView.findViewById(R.id.tv_btn_edit);
            tv_hint = (TextView) itemView.findViewById(R.id.tv_hint);
        }
    }
    /**
     * Restyles only the attached children; views bound later pick up the mode from
     * onBindViewHolder. Children lacking any of the four own-item views, i.e. headers and
     * recommended items, are skipped.
     */
    private void startEditMode(RecyclerView parent) {
        isEditMode = true;

        int childCount = parent.getChildCount();
        // Each child's adapter position is looked up, so position-1 is the list index.
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            RelativeLayout delete_view = (RelativeLayout) childAt.findViewById(R.id.delete_view);
            RelativeLayout delete_img = (RelativeLayout) childAt.findViewById(R.id.delete_img);
            TextView user_text = (TextView) childAt.findViewById(R.id.user_text);
            ImageView fixed_img = (ImageView) childAt.findViewById(R.id.fixed_img);
            if (delete_img == null || delete_view == null || user_text == null || fixed_img ==null)
                continue;
            int position = parent.getChildAdapterPosition(childAt);
            if (position == RecyclerView.NO_POSITION)
                continue;
            // Same styling rules as the edit-mode branch of onBindViewHolder, kept in step so
            // on-screen and rebound cells look alike.
            int fixed = mMyChannelItems.get(position - 1).getFixed();
            if (fixed == 0){
                if (position-1 == 0){
                    delete_view.setBackground(context.getDrawable(R.drawable.channel_user_item_fixed_bg));
                    delete_img.setVisibility(View.GONE);
                    fixed_img.setVisibility(View.VISIBLE);
                    user_text.setVisibility(View.GONE);
                } else{
                    delete_view.setBackground(context.getDrawable(R.drawable.channel_user_item_fixed_bg));
                    delete_img.setVisibility(View.GONE);
                    fixed_img.setVisibility(View.GONE);
                    user_text.setVisibility(View.VISIBLE);
                }
            }else {
                delete_view.setBackground(context.getDrawable(R.drawable.channel_user_item_bg));
                delete_img.setVisibility(View.VISIBLE);
                fixed_img.setVisibility(View.GONE);
                user_text.setVisibility(View.VISIBLE);
            }
        }
    }
    /*取消编辑并上报我的频道列表*/
    private void cancelEditMode(RecyclerView parent) {

        // Turns off edit mode and reports the current own channels before the visible cells are
        // restyled.
        isEditMode = false;

        List<RecommendedChannelBean> myChannelItems = getmMyChannelItems();

        // Titles are joined with commas and no trailing comma, e.g. three channels A, B, C give
        // "A,B,C"; nothing is sent when the list is empty.
        if (myChannelItems != null && myChannelItems.size() > 0) {
            String myChannelStr = "";
            for (int i = 0; i < myChannelItems.size(); i++) {
                if (i != myChannelItems.size() -1) {
                    myChannelStr = myChannelStr + myChannelItems.get(i).getListTitle() + ",";
                } else {
                    myChannelStr = myChannelStr + myChannelItems.get(i).getListTitle();
                }
            }
            JSONObject properties = new JSONObject();
            try {
                properties.put("channel_list",myChannelStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The joined titles are sent under the key channel_list with the event name
            // InfoMyChannel.
            SensorsDataUtils.track("InfoMyChannel", properties);
        }

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            RelativeLayout delete_view = (RelativeLayout) childAt.findViewById(R.id.delete_view);
            RelativeLayout delete_img = (RelativeLayout) childAt.findViewById(R.id.delete_img);
            TextView user_text = (TextView) childAt.findViewById(R.id.user_text);
            ImageView fixed_img = (ImageView) childAt.findViewById(R.id.fixed_img);
            if (delete_img == null || delete_view == null || user_text == null || fixed_img ==null)
                continue;
            // Adapter position 1 is the first own channel, which shows fixed_img in place of its
            // title outside edit mode; every other own cell shows only its title.
            if (parent.getChildAdapterPosition(childAt) == 1){
                delete_view.setBackground(context.getDrawable(R.drawable.channel_user_item_bg));
                delete_img.setVisibility(View.GONE);
                fixed_img.setVisibility(View.VISIBLE);
                user_text.setVisibility(View.GONE);
            }else {
                delete_img.setVisibility(View.GONE);
                user_text.setVisibility(View.VISIBLE);
                fixed_img.setVisibility(View.GONE);
                delete_view.setBackground(context.getDrawable(R.drawable.channel_user_item_bg));
            }
        }
    }
    /**
     * Builds a slide by absolute x and y offsets from the view's own start point; fill-after keeps
     * the mirror at the end point until it is removed.
     */
    private TranslateAnimation getTranslateAnimator(float targetX, float targetY) {
        TranslateAnimation animator = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0
                , Animation.ABSOLUTE, targetX
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.ABSOLUTE, targetY);
        animator.setDuration(ANIM_TIME);
        animator.setFillAfter(true);
        return animator;
    }
    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        this.mChannelItemClickListener = listener;
    }

    /**
     * Callbacks for the host: onItemClick opens a channel outside edit mode with its own-list
     * index, and Fixed reports an attempt to move or drag a channel whose fixed value is 0.
     */
    public interface OnMyChannelItemClickListener {
        void onItemClick(RecommendedChannelBean bean, View v, int position);

        void Fixed();
    }
}
