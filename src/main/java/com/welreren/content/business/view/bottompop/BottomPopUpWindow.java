/*
 * A full-width popup that slides a list of actions up from the bottom of the screen over a dimmed
 * or transparent backdrop. Builder collects the list, an optional separate last item, padding,
 * background and text gravity, and passes them to the private constructor. The constructor
 * inflates the layout, binds the list through an inner RecyclerView adapter with a divider
 * decoration, and dismisses on a touch above the panel. Each show call runs an entry animation,
 * while dismiss runs an exit animation first and removes the window only when it ends. Item clicks
 * go to the callbacks held in each BottomPopUpBean, with this popup passed to those that accept
 * it.
 */
package com.welreren.content.business.view.bottompop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welreren.content.business.R;

import java.util.List;

public class BottomPopUpWindow extends PopupWindow {
    /**
     * Panel holding the list and the last item; it is the view that slides, and its top edge
     * separates the dismiss area from the content.
     */
    private final View mLinear;
    /**
     * Full-size backdrop behind the panel that fades in and out.
     */
    private final View mBgView;
    private RecyclerView mRecyclerView;
    private final Context mContext;
    private final List<BottomPopUpBean> mList;
    private ViewGroup mRootView;
    private final TextView mLastItemView;
    /**
     * Text gravity applied to each list item and to the last item; 0 keeps the gravity set in the
     * layouts.
     */
    private final int mGravity;

    private BottomPopUpWindow(Context context, List<BottomPopUpBean> list, final BottomPopUpBean lastItem, boolean needPadding, boolean transparentBg, int textGravity) {
        super(context);
        this.mContext = context;
        mList = list;
        this.mGravity = textGravity;
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.content_widget_bottom_pop, null);
        mLinear = mRootView.findViewById(R.id.content_widget_bottom_op_linear);
        mRecyclerView = mRootView.findViewById(R.id.content_widget_bottom_op_rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new CustomDivider());
        mRecyclerView.setAdapter(new CustomAdapter());

        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch that reaches the root, so the gesture is
                // tracked until its ACTION_UP; a release at or below the panel's top leaves the
                // popup open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getY() < mLinear.getTop()) {
                        dismiss();
                    }
                }

                return true;
            }
        });

        boolean hasLastItem = lastItem != null;
        mLastItemView = mRootView.findViewById(R.id.content_widget_bottom_op_last);
        // Without a last item its view gets no text or click handler and keeps whatever visibility
        // the layout gives it.
        if (hasLastItem) {
            mLastItemView.setText(lastItem.content);
            mLastItemView.setVisibility(View.VISIBLE);
            mLastItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callback styles may be set; the plain one runs first, then the one that
                    // also receives this popup.
                    if (lastItem.itemClickListener != null) {
                        lastItem.itemClickListener.onItemClick(v);
                    }
                    if (lastItem.onItemClickListener != null) {
                        lastItem.onItemClickListener.onItemClick(v, BottomPopUpWindow.this);
                    }
                }
            });
            if (mGravity != 0) {
                mLastItemView.setGravity(mGravity);
            }
        }
        if (needPadding) {
            int padding = (int) mContext.getResources().getDimension(R.dimen.dimen_10);
            // Example: with the dimension resolved to 30px, the panel gets 30px on the left and
            // right, plus 30px at the bottom only when a last item is present.
            mLinear.setPadding(padding, 0, padding, hasLastItem ? padding : 0);
            mRecyclerView.setBackgroundResource(R.drawable.content_pop_item_bg);
            mLastItemView.setBackgroundResource(R.drawable.content_pop_item_bg);
        } else {
            // Without padding, the list and the last item get a flat colour instead of the item
            // background drawable.
            int color = ContextCompat.getColor(mContext, R.color.c4);
            mRecyclerView.setBackgroundColor(color);
            mLastItemView.setBackgroundColor(color);
        }

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // Focusable plus outside-touchable lets the back key or a touch outside the window dismiss
        // it, and those paths also go through the animated dismiss override.
        this.setOutsideTouchable(true);
        mBgView = mRootView.findViewById(R.id.content_widget_bottom_op_bg);
        mBgView.setBackgroundResource(transparentBg ? R.color.transparent:R.color.translucent);
        // Setting a background drawable, even a transparent one, is what lets older platform
        // versions handle outside touches and the back key; the visible dimming comes only from
        // mBgView.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setContentView(mRootView);
    }

    public void showAtBottom(Activity activity) {
        if (activity == null) {
            return;
        }
        // Anchoring to a new full-size view, added as the content frame's topmost child, gives
        // showAtLocation an anchor covering the whole content area; for other root types the
        // content view itself is the anchor.
        final ViewGroup rootView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        if (rootView instanceof FrameLayout) { // 一般主activity确实加的是framelayout，其它类型的直接显示了，先不管
            View fakeView = new View(activity.getApplicationContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.addView(fakeView, rootView.getChildCount(), layoutParams);
            showAtLocation(fakeView, Gravity.BOTTOM, 0, 0);
        } else {
            showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Anchored showing gets the same slide-in as showAtLocation.
        withAnimation(true, null);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        withAnimation(true, null);
    }

    @Override
    public void dismiss() {
        // The real dismissal waits until the slide-out ends, so the window stays visible for the
        // 150ms exit animation.
        withAnimation(false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BottomPopUpWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void withAnimation(boolean show, Animation.AnimationListener listener) {
        // Showing takes 200ms and hiding 150ms; the backdrop fades between fully transparent and
        // fully opaque.
        final int duration = show ? 200 : 150;
        final float alphaStart = show ? 0 : 1;
        final float alphaEnd = show ? 1 : 0;
        final AlphaAnimation alphaAnimation = new AlphaAnimation(alphaStart, alphaEnd);
        alphaAnimation.setDuration(duration);

        // Translation is relative to the panel's own height: a 400px panel starts 400px below its
        // resting place and rises to 0 when shown, and does the reverse when hidden.
        final float transYStart = show ? 1 : 0;
        final float transYEnd = show ? 0 : 1;
        final TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, transYStart,
                Animation.RELATIVE_TO_SELF, transYEnd);
        translateAnimation.setDuration(duration);
        // The listener is attached only to the slide, so dismiss waits for the panel rather than
        // the fade; both animations have the same duration.
        translateAnimation.setAnimationListener(listener);
        mBgView.startAnimation(alphaAnimation);
        mLinear.startAnimation(translateAnimation);
    }

    public static class Builder {
        private final Context context;

        private List<BottomPopUpBean> dataList;

        private boolean transparentBg;

        private int mDividerHeight;

        private BottomPopUpBean lastItem;

        private int textGravity;

        private boolean needPadding;

        private int maxHeight;

        private int maxLine;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setList(List<BottomPopUpBean> list) {
            this.dataList = list;
            return this;
        }

        public Builder needTransparentBg(boolean transparentBg) {
            this.transparentBg = transparentBg;
            return this;
        }

        public Builder setDividerHeight(int dividerHeight) {
            this.mDividerHeight = dividerHeight;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxLine(int maxLine) {
            this.maxLine = maxLine;
            return this;
        }

        public Builder setLastItem(BottomPopUpBean lastItem) {
            this.lastItem = lastItem;
            return this;
        }

        public Builder setTextGravity(int gravity){
            this.textGravity = gravity;
            return this;
        }

        public Builder needPadding(boolean needPadding) {
            this.needPadding = needPadding;
            return this;
        }

        public BottomPopUpWindow createPopWindow() {
            return new BottomPopUpWindow(context, dataList, lastItem, needPadding, transparentBg, textGravity);
        }
    }

    private class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_widget_bottom_pop_item, parent, false);
            return new CustomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final TextView textView = holder.itemView.findViewById(R.id.content_widget_bottom_pop_tv);
            // Each bind replaces the click listener, so a recycled row always fires the callbacks
            // of the item it currently shows.
            final BottomPopUpBean data = mList != null ? mList.get(position) : null;
            if (textView != null && data != null) {
                textView.setText(data.getContent());
                final BottomPopUpBean.ItemClickListener itemClickListener = data.getItemClickListener();
                final BottomPopUpBean.OnItemClickListener onItemClickListener = data.getOnItemClickListener();
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v);
                        }

                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, BottomPopUpWindow.this);
                        }
                    }
                });
                if (mGravity != 0) {
                    textView.setGravity(mGravity);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }

    }

    private class CustomViewHolder extends RecyclerView.ViewHolder {
        public CustomViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class CustomDivider extends RecyclerView.ItemDecoration {

        private final int dividerHeight;
        private final Paint paint;

        public CustomDivider() {
            dividerHeight = (int) mContext.getResources().getDimension(R.dimen.dimen_1);
            paint = new Paint();
            paint.setColor(ContextCompat.getColor(mContext, R.color.c6));
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            final RecyclerView.Adapter adapter = parent.getAdapter();
            // Example with 3 items: positions 0 and 1 get a bottom gap of one divider height and
            // position 2 gets none, so no line follows the last row.
            if (parent.getChildAdapterPosition(view) < adapter.getItemCount() - 1) {
                outRect.bottom = dividerHeight;
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDraw(c, parent, state);

            final int left = parent.getPaddingLeft();
            // Lines span the list's width inside its horizontal padding.
            final int right = parent.getRight() - parent.getPaddingRight();
            final int count = parent.getAdapter().getItemCount();
            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (child == null) {
                    continue;
                }
                if (parent.getChildAdapterPosition(child) < count - 1) {
                    // Each line fills the gap reserved by getItemOffsets, running from the child's
                    // bottom down by dividerHeight.
                    c.drawRect(left, child.getBottom(), right, child.getBottom() + dividerHeight, paint);
                }
            }
        }
    }
}
