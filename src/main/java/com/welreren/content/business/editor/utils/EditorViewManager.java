/*
 * Builds and drives the editor's bottom function bar and the panel beneath it. initFooterTab fills
 * the bar from the view interface with five tagged image buttons separated by thin vertical
 * dividers. All the buttons share one click listener, which tells them apart by tag. As a
 * keyboard-listen callback, invisibleHeightCallBack takes a height, clears the external keyboard
 * panel and resets the emoji and voice icons, then either inserts a blank placeholder of that
 * height or, for zero or less, restores the bar. The emjBtn and voiceBtn fields are set while the
 * bar is built and read when the panel is cleared.
 */
package com.welreren.content.business.editor.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welreren.content.business.R;
import com.welreren.content.business.editor.interfaces.IKeyboardListenManager;
import com.welreren.content.business.editor.interfaces.view.RichEditorVManagerInterface;
import com.welreren.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:可以放一些view处理，展示一类的方法
 */
public class EditorViewManager implements IKeyboardListenManager.IKeyboardListenCallBack {
    /**
     * Supplies the context, the bar container, the external keyboard panel and the shared click
     * listener; initFooterTab, createFooterButton and the panel methods return early when it or
     * its context is null.
     */
    private RichEditorVManagerInterface vInterface;
    /**
     * Tags stored on the buttons and location views; click handlers such as
     * RichEditorActivity.clickView switch on these strings, so a changed value must be changed on
     * both sides.
     */
    public static final String TAG_EMOJI = "emoji";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_VIDEO = "video";
    public static final String TAG_VOICE = "voice";
    public static final String TAG_LOCATION = "location";
    public static final String TAG_FOOTER = "footer";//底部
    public static final String TAG_BOTTOM_LOCATION = "bottomLocation";
    public static final String TAG_BOTTOM_LOCATION_CLEAR = "clearBottomLocation";
    /**
     * Converted with ScreenUtils.dp2px before use, so every button is 56dp tall whatever the
     * screen density.
     */
    private static final int EDT_TAB_HEIGHT = 56;//导航栏高度  56dp
    private static final float EDT_TAB_VERTICAL_LINE_WIDTH = 0.5f;//导航栏竖线的宽
    private static final float EDT_TAB_VERTICAL_LINE_HEIGHT = 18f;//导航栏竖线的高

    public EditorViewManager(RichEditorVManagerInterface vInterface) {
        this.vInterface = vInterface;
    }

    //初始化底部tab
    public void initFooterTab() {
        // Without a context no views can be created, so the bar is left as it is.
        if (vInterface == null || vInterface.getViewContext() == null) {
            return;
        }
        LinearLayout footerLl = vInterface.getFuncationBarViewGroup();
        if (footerLl == null) {
            return;
        }
        // The order of these adds is the order of the buttons in the bar.
        List<ImageView> footers = new ArrayList<ImageView>();
        footers.add(createFooterButton(TAG_EMOJI, R.drawable.rich_edit_button_emoji_bg));
        footers.add(createFooterButton(TAG_IMAGE, R.drawable.rich_edit_button_image_bg));
        footers.add(createFooterButton(TAG_VIDEO, R.drawable.rich_edit_button_video_bg));
        footers.add(createFooterButton(TAG_VOICE, R.drawable.rich_edit_button_voice_bg));
        footers.add(createFooterButton(TAG_LOCATION, R.drawable.rich_edit_button_location_bg));
        if (footers.size() > 0) {
            int size = footers.size();
            // Removes any earlier buttons and dividers so a repeated call does not duplicate them.
            footerLl.removeAllViews();
            for (int i = 0; i < size; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(EDT_TAB_HEIGHT));
                // Every button gets the same weight of 1 and a fixed 56dp height.
                params.weight = 1;
                footerLl.addView(footers.get(i), params);
                // A divider is added only between buttons: five buttons get four dividers, with
                // none after the last.
                if (i < size - 1) {
                    View view = new View(vInterface.getViewContext());
                    view.setBackgroundResource(R.color.c6);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                            ScreenUtils.dp2px(EDT_TAB_VERTICAL_LINE_WIDTH), ScreenUtils.dp2px(EDT_TAB_VERTICAL_LINE_HEIGHT));
                    // Centres the 18dp divider vertically within the 56dp row.
                    params1.gravity = Gravity.CENTER_VERTICAL;
                    view.setLayoutParams(params1);
                    footerLl.addView(view);
                }
            }
        }
    }

    protected ImageView emjBtn;
    protected ImageView voiceBtn;

    /**
     * Creates one centred icon tagged with type and wired to the shared listener, and keeps the
     * emoji and voice buttons so clearExtraPanel can reset their icons later; returns null when
     * there is no context.
     */
    private ImageView createFooterButton(String type, int resId) {
        if (vInterface == null || vInterface.getViewContext() == null) {
            return null;
        }
        ImageView imageView = new ImageView(vInterface.getViewContext());
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setTag(type);
        imageView.setOnClickListener(vInterface.getClickListener());
        switch (type) {
            case TAG_EMOJI:
                emjBtn = imageView;
                break;
            case TAG_VOICE:
                voiceBtn = imageView;
                break;
            default:
                break;
        }
        return imageView;
    }

    public void showBottonTool() {
        toggleBottomTool(true);
    }

    public void hideBottonTool() {
        toggleBottomTool(false);
    }

    /**
     * Shows the bar by setting its height to WRAP_CONTENT and hides it by setting the height to 0,
     * so the bar stays in the layout either way; the cast requires the bar's layout params to be
     * LinearLayout params.
     */
    private void toggleBottomTool(boolean isShow) {
        LinearLayout layout = vInterface.getFuncationBarViewGroup();
        if (layout == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        if (isShow) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = 0;
        }
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Placeholder that reserves space in the external keyboard panel; it is created on the first
     * positive height and reused afterwards.
     */
    protected View keyboardEmpty;

    //根据键盘高度在外部键盘区域放置占位布局，高度为0时显示底部工具栏
    private void adaptKeyBoardHieght(final int hiehtValue) {
        // The Activity check is needed because both the clearing and the adding run through
        // Activity.runOnUiThread.
        if (vInterface == null || 
                vInterface.getViewContext() == null || 
                !(vInterface.getViewContext() instanceof Activity) || 
                vInterface.getExternalKeyboard() == null) {
            return;
        }
        // The panel is emptied first, so the placeholder is never added twice. Both steps go
        // through runOnUiThread in this order, so the removal runs before the add. For example, a
        // height of 600 removes any old placeholder and adds one 600 high.
        clearExtraPanel();
        if (hiehtValue > 0) {
            if (keyboardEmpty == null) {
                keyboardEmpty = new View(vInterface.getViewContext());
            }
            // The height is used as given, with no dp conversion.
            final RelativeLayout.LayoutParams keyboardEmptyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hiehtValue);
            ((Activity) vInterface.getViewContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vInterface.getExternalKeyboard().addView(keyboardEmpty, keyboardEmptyParams);
                }
            });
        } else {
            // A height of zero or less means the keyboard area is gone, so the bar is restored to
            // WRAP_CONTENT height.
            showBottonTool();
        }
    }


    /**
     * Synchronized on this manager, while the actual removal and icon reset are posted to the UI
     * thread; this resets the emoji and voice buttons to their normal icons whether or not the
     * panel held anything.
     */
    private synchronized void clearExtraPanel() {
        if (vInterface == null ||
                vInterface.getExternalKeyboard() == null ||
                vInterface.getViewContext() == null ||
                !(vInterface.getViewContext() instanceof Activity)) {
            return;
        }
        ((Activity) vInterface.getViewContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vInterface.getExternalKeyboard().removeAllViews();
                if (emjBtn != null) {
                    emjBtn.setImageResource(R.drawable.rich_edit_botton_emoji_normal);
                }
                if (voiceBtn != null) {
                    voiceBtn.setImageResource(R.drawable.rich_edit_bottom_voice_normal);
                }
            }
        });
    }

    /**
     * Every height reported by the keyboard listener, zero included, is forwarded unchanged.
     */
    @Override
    public void invisibleHeightCallBack(int height) {
        adaptKeyBoardHieght(height);
    }

}
