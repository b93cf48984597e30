/*
 * Compound view that shows a banner above the topic text. Text longer than five lines starts
 * collapsed to five lines and gets an arrow that expands or collapses it. The five-line height and
 * the extra height of the full text are measured after layout. Those two heights drive custom
 * animations that grow or shrink the TextView height over 300 ms. The close flag records whether
 * the text is currently collapsed.
 */
package com.syvero.content.topline.detail.hottalk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.topline.R;

import java.util.List;

public class TopicDetailView extends LinearLayout {
    private LinearLayout contentView;
    private List<? extends BannerView.IBannerImageItem> bannerImageItems;
    private String title;
    private String topicStr;
    private TextView txt;
    private ImageView arrOnOff;
    private View arrows_ll, padding_ll;
    private BannerView bannerView;
    private boolean isShow;

    public TopicDetailView(Context context) {
        super(context);
        init(context);
    }

    public TopicDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TopicDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflated with no parent, so attachToRoot has no effect. The layout is added to this view
        // at the end of init.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.interact_view_topicdetial, null, true);
        bannerView  = (BannerView) contentView.findViewById(R.id.bannerView);

        txt = (TextView) contentView.findViewById(R.id.txt);
        arrOnOff = (ImageView) contentView.findViewById(R.id.arrows);
        arrows_ll = contentView.findViewById(R.id.arrows_ll);
        padding_ll = contentView.findViewById(R.id.padding_ll);
        // First estimate only. The line height is read again once the text has been laid out.
        startHight = txt.getLineHeight() * 5;
        txt.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                startHight = txt.getLineHeight() * 5;
                // Extra height of the full text beyond five lines. Example: a line height of 40
                // and 8 lines give startHight 200 and tempHight 320 - 200 = 120.
                tempHight = txt.getLineHeight() * txt.getLineCount() - startHight;
                // The listener stays registered until the text reports at least one line, so the
                // measurements come from a real layout.
                if (txt.getLineCount() > 0) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                        txt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    txt.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        addView(contentView);
    }

    public void setData(List<? extends BannerView.IBannerImageItem> items, String title, String topic) {
        this.bannerImageItems = items;
        this.topicStr = topic;
        this.title = title;
        loadBanner();
        setTopicTxt();
    }


    private void loadBanner(){
        bannerView.bindData(bannerImageItems,title);
    }

    private void setTopicTxt() {
        txt.setText(topicStr);
        // When isShow is set, the collapse check is skipped and the text keeps its natural height.
        // setShow must therefore be called before setData.
        if (!isShow) {
            // The 10 ms delay lets the new text lay out, so getLineCount reflects it.
            txt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (txt.getLineCount() > 5) {
                        // Collapsed state: the height is pinned to five lines, and both the arrow
                        // row and the padding row toggle the text.
                        close = true;
                        arrows_ll.setVisibility(View.VISIBLE);
                        arrOnOff.setImageResource(R.drawable.interact_topic_arr_open);
                        txt.setHeight(startHight);
                        arrows_ll.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openOrClose();
                            }
                        });
                        padding_ll.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openOrClose();
                            }
                        });
                    } else {
                        arrows_ll.setVisibility(View.GONE);
                    }
                }
            }, 10);
        }

    }

    /**
     * startHight is the five-line height and tempHight is the height above it. close is true while
     * the text is collapsed.
     */
    int startHight, tempHight;
    boolean close = false;
    Animation animationOpen, animationClose;

    private void openOrClose() {
        if (close) {
            if (animationOpen == null) {
                animationOpen = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Grows from startHight to startHight + tempHight. With 200 and 120, the
                        // height at half time is 260.
                        txt.setHeight((int) (startHight + tempHight * interpolatedTime));
                    }
                };
                animationOpen.setDuration(300);
            }
            txt.startAnimation(animationOpen);
            arrOnOff.setImageResource(R.drawable.interact_topic_arr_close);
        } else {
            if (animationClose == null) {
                animationClose = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Shrinks from the full height back to startHight over the same 300 ms.
                        txt.setHeight((int) (startHight + tempHight - tempHight * interpolatedTime));
                    }
                };
                animationClose.setDuration(300);
            }
            txt.startAnimation(animationClose);
            // After the 300 ms collapse, the height is set to exactly startHight so the final
            // frame does not leave an offset.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    txt.setHeight(startHight);
                }
            }, 300);
            arrOnOff.setImageResource(R.drawable.interact_topic_arr_open);
        }
        // Flipped after starting the animation, so the next tap runs the opposite direction.
        close = !close;
    }

    public void setShow(boolean isShow) {
        this.isShow=isShow;
    }
}
