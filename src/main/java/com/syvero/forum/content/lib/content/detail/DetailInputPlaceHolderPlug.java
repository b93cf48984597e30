/*
 * Drives a comment input bar on a detail screen. It finds the avatar, input hint, like and share
 * views inside a placeholder view, colors them from the skin config, and forwards taps to an
 * IDetailInputPlaceHolderPlugBack. The callback can be set at any time after construction, because
 * each listener reads it when the event happens and does nothing while it is null. setFeed chooses
 * the look: with an author it restores the normal tinted icons and loads the avatar, and without
 * one it switches to gray icons.
 */
package com.syvero.forum.content.lib.content.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.toon.view.ShapeImageView;

public class DetailInputPlaceHolderPlug {

    private TextView mInputView;
    private ImageView mLikeBtn;
    private ImageView mShareBtn;
    private IDetailInputPlaceHolderPlugBack mPlaceHolderPlugBack;
    private Context mContext;
    private ShapeImageView mHeader;
    private LinearLayout mInputBarLlt;
    private View line;

    /**
     * With a null placeholder, every view and the context stay null and only a log line is
     * written. Later calls then skip the missing views.
     */
    public DetailInputPlaceHolderPlug(View placeHolderView) {
        if (placeHolderView != null) {
            mContext = placeHolderView.getContext();
            mInputBarLlt = (LinearLayout) placeHolderView.findViewById(R.id.inputBar);
            mHeader = (ShapeImageView) placeHolderView.findViewById(R.id.img_header);
            mLikeBtn = (ImageView) placeHolderView.findViewById(R.id.likeBtn);
            mShareBtn = (ImageView) placeHolderView.findViewById(R.id.shareBtn);
            mInputView = (TextView) placeHolderView.findViewById(R.id.et_content);
            line = placeHolderView.findViewById(R.id.view_group_line);
            setSkin();
            if (mLikeBtn != null) {
                // Like and share react to clicks, unlike the touch-driven views below.
                mLikeBtn.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View view) {
                        if (mPlaceHolderPlugBack != null) {
                            mPlaceHolderPlugBack.clickLike();
                        }
                    }
                });
            }
            if (mShareBtn != null) {
                mShareBtn.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View view) {
                        if (mPlaceHolderPlugBack != null) {
                            mPlaceHolderPlugBack.clickShare(mShareBtn);
                        }
                    }
                });
            }

            if (mInputView != null){
                // Fires on ACTION_DOWN and returns true for every event, so the TextView never
                // handles the touch itself and gains no focus from it. The callback decides what
                // follows.
                mInputView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int ea = event.getAction();
                        switch (ea) {
                            case MotionEvent.ACTION_DOWN:
                                if (mPlaceHolderPlugBack != null) {
                                    mPlaceHolderPlugBack.clickInput();
                                }
                                break;
                        }
                        return true;
                    }
                });
            }
            if (mHeader != null) {
                // Same ACTION_DOWN pattern: the avatar reacts when the touch starts, not on
                // release, and consumes the rest of the gesture.
                mHeader.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                if (mPlaceHolderPlugBack != null) {
                                    mPlaceHolderPlugBack.onPortraitViewClickListener();
                                }
                                break;
                        }
                        return true;
                    }
                });
            }
            if (mInputBarLlt != null) {
                // Child views with their own listeners consume their touches first, so this sees
                // only touches on the bar's uncovered area.
                mInputBarLlt.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                if (mPlaceHolderPlugBack != null) {
                                    mPlaceHolderPlugBack.onBackgroundViewClickListener();
                                }
                                break;
                        }
                        return true;
                    }
                });
            }
        } else {
            log(" DetailInputPlaceHolderPlug err placeHolderView is null");
        }
    }

    /**
     * Applies skin colors once at construction. Icons are not set here; they come from setFeed,
     * resetView, setViewGray or setLikeBtnState.
     */
    private void setSkin() {
        if (mInputBarLlt != null)
            mInputBarLlt.setBackgroundColor(SkinColorConfig.getSkinColor("inputComment_outBgColor"));
        if (mInputView != null)
            mInputView.setHintTextColor(SkinColorConfig.getSkinColor("text_placeholder_color"));
        if (line != null)
            line.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
    }

    public void setPlaceHolderPlugBack(IDetailInputPlaceHolderPlugBack placeHolderPlugBack) {
        this.mPlaceHolderPlugBack = placeHolderPlugBack;
    }



    /**
     * Falls back to the application context when built from a null view. Swaps like and share to
     * gray drawables, while the bar background keeps the same skin color as in resetView.
     */
    public void setViewGray() {
        if (mContext == null) {
            mContext = AppContextUtils.getAppContext();
        }
        Resources res = mContext.getResources();
        if (res != null) {
            if (mInputBarLlt != null){
                mInputBarLlt.setBackgroundColor(SkinColorConfig.getSkinColor("inputComment_outBgColor"));
            }
            if (mLikeBtn != null) {
                mLikeBtn.setImageDrawable(res.getDrawable(R.drawable.content_gray_like_icon));
            }
            if (mShareBtn != null) {
                mShareBtn.setImageDrawable(res.getDrawable(R.drawable.content_gray_share_icon));
            }
        }
    }

    /**
     * Restores the normal icons tinted with the skin's text_main_color. The like icon is set to
     * its not-liked state, so a liked item needs setLikeBtnState(true) afterwards.
     */
    public void resetView() {
        if (mContext == null) {
            mContext = AppContextUtils.getAppContext();
        }
        Resources res = mContext.getResources();
        if (res != null) {
            if (mInputBarLlt != null){
                mInputBarLlt.setBackgroundColor(SkinColorConfig.getSkinColor("inputComment_outBgColor"));
            }
            if (mLikeBtn != null) {
                mLikeBtn.setImageDrawable(ContentSkinUtil.getDrawableWithColor("content_input_praise_undone", "text_main_color"));
            }
            if (mShareBtn != null) {
                    mShareBtn.setImageDrawable(ContentSkinUtil.getDrawableWithColor("content_input_share", "text_main_color"));
            }
        }
    }

    public void setLikeBtnState(boolean oper) {
        if (mLikeBtn == null) {
            return;
        }

        // The liked state uses the drawable resource untinted. The not-liked state uses the
        // skin-tinted undone icon, the same one resetView sets.
        if (oper) {
            mLikeBtn.setImageResource(R.drawable.content_input_praise_done);
        } else {
            mLikeBtn.setImageDrawable(ContentSkinUtil.getDrawableWithColor("content_input_praise_undone", "text_main_color"));
        }
    }

    public void setFeed(AuthorBean bean) {
        // Both an author and the avatar view are needed for the normal look. For example, a
        // non-null author with no img_header view still goes gray.
        if (bean != null && mHeader != null) {
            resetView();
            ToonImageLoader.getInstance().displayImage(bean.getAvatar(), mHeader);
        } else {
            setViewGray();
        }
    }

    /**
     * Events delivered by the bar. clickShare receives the share ImageView itself.
     */
    public interface IDetailInputPlaceHolderPlugBack {
        void clickLike();

        void clickShare(ImageView shareButton);

        void clickInput();
        /**
         * 点击头像
         */
        void onPortraitViewClickListener();

        /**
         * 点击输入栏空白部分
         */
        void onBackgroundViewClickListener();
    }

    /**
     * Null messages are dropped before they reach ContentLog.
     */
    private void log(String content) {
        if (content == null) {
            return;
        }
        ContentLog.log_d("DetailInputPlaceHolderPlug", content);
    }

    /**
     * Only changes clickability: setClickable(false) stops the like listener from firing on clicks
     * without changing the icon.
     */
    public void setLikeBtnClickAble(boolean canClick){
        if (mLikeBtn != null) {
            mLikeBtn.setClickable(canClick);
        }
    }
}
