/*
 * Inflates a title bar layout into this FrameLayout, colours its background, back icon, right dot
 * icon and title text from named skin colours, and forwards clicks on the two icons to two
 * separately settable callbacks. Every constructor chains to the three-argument one, which
 * inflates, then looks up the child views, then wires the click listeners, in that order.
 */
package com.welreren.content.business.view.titleBar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreren.content.business.R;
import com.welreren.content.business.util.ContentSkinUtil;

public class ContentTitleBar extends FrameLayout {
    private ImageView content_back_icon;
    private TextView content_title_txt;
    private ImageView content_right_dot_icon;
    private TitleBarClickCallBack titleBarClickCallBack;
    private TitleBarClickRightCall titleBarClickRightCall;

    public ContentTitleBar(@NonNull Context context) {
        this(context, null);
    }

    public ContentTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation with attachToRoot true must come first, because findViews and initEvent look
        // up children that exist only after it.
        init(context);
        findViews();
        initEvent();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.content_title_bar_view, this, true);
    }

    private void findViews() {
        content_back_icon = (ImageView) findViewById(R.id.content_back_icon);
        content_title_txt = (TextView) findViewById(R.id.content_title_txt);
        content_right_dot_icon = (ImageView) findViewById(R.id.content_right_dot_icon);

        // The root view is only tinted here and is not kept in a field.
        findViewById(R.id.root).setBackgroundColor(ContentSkinUtil.getColor("navBar_backgroundColor"));

        // The skin-tinted drawable is applied as the view background, not as the ImageView image.
        content_back_icon.setBackground(ContentSkinUtil.getDrawableWithColor(this.getResources()
                .getDrawable(R.drawable.icon_common_back), ContentSkinUtil.getColor("navBar_backButtonTintColor")));
        content_right_dot_icon.setBackground(ContentSkinUtil.getDrawableWithColor(this.getResources()
                        .getDrawable(R.drawable.common_dot_more_white_vertical_new),
                ContentSkinUtil.getColor("navBar_rightButtonTintColor")));

        content_title_txt.setTextColor(ContentSkinUtil.getColor("navBar_centerTitleColor"));
    }

    public void setTitle(String title) {
        // The field is assigned during construction, so this guard only matters if the layout
        // lacks that id, in which case the title is silently dropped.
        if (content_title_txt != null) {
            content_title_txt.setText(title);
        }
    }

    private void initEvent() {
        // The listeners read the callback fields at click time, so the setters may be called at
        // any point after construction, and a click with no callback set does nothing.
        if (content_back_icon != null) {
            content_back_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (titleBarClickCallBack != null) {
                        titleBarClickCallBack.onBackClick(view);
                    }
                }
            });
        }

        if (content_right_dot_icon != null) {
            content_right_dot_icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (titleBarClickRightCall != null) {
                        // The right icon reports through the second interface, whose method is
                        // also named onBackClick.
                        titleBarClickRightCall.onBackClick(view);
                    }
                }
            });
        }
    }

    public void setClickCallBack(TitleBarClickCallBack titleBarClickCallBack) {
        this.titleBarClickCallBack = titleBarClickCallBack;
    }

    public void setClickCallRightBack(TitleBarClickRightCall titleBarClickRightCall) {
        this.titleBarClickRightCall = titleBarClickRightCall;
    }

    public interface TitleBarClickCallBack {
        void onBackClick(View view);
    }

    /**
     * It has the same method signature as TitleBarClickCallBack, so an object that implements both
     * handles back and right clicks in one method.
     */
    public interface TitleBarClickRightCall {
        void onBackClick(View view);
    }
}
