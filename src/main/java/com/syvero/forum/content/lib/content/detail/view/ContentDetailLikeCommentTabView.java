/*
 * Shows a two-tab header, one tab for comments and one for likes, built from an inflated
 * RadioGroup with an underline view that slides under the checked tab and stretches to that tab's
 * text width. Every selection change, whether from a tap or from the public check methods, goes
 * through the single group listener. That listener restyles both tabs, moves the underline and,
 * unless a sync was requested, notifies the registered ITabViewCheckedChanged. The mSyncView flag
 * is state shared between them: the check methods set it before calling into the group, and the
 * listener clears it after running. Changing a tab's text realigns the underline at once with the
 * same geometry.
 */
package com.syvero.forum.content.lib.content.detail.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailTabStatus;
import com.syvero.forum.utils.FontConvertUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;

public class ContentDetailLikeCommentTabView extends LinearLayout {
    private static final String SCALE_X = "scaleX";
    private static final String TRANSLATION_X = "translationX";
    /**
     * Gap in pixels between the start of the comment text and the start of the like underline,
     * added to the comment text width by moveLine and the text setters.
     */
    private static final int PIVOT_X_45 = ScreenUtils.dp2px(45);
    private static final int PIVOT_X_ZERO = 0;
    /**
     * Fallback underline width used while the view is not laid out and getWidth() returns 0; scale
     * factors divide text width by this, so it keeps them finite.
     */
    private static final int DEFAULT_LINE_WIDTH = ScreenUtils.dp2px(30);
    private static final int ZERO = 0;

    /**
     * Resource id of the tab the listener last handled, or -1 until initView finishes; incoming
     * ids equal to it are skipped.
     */
    private int mSelectedTab = -1;
    private RadioGroup mTabGroup;
    private RadioButton mRadioComment, mRadioLike;
    private View mTagLine;
    private View bottom_line;
    private ITabViewCheckedChanged mTabViewCheckedChanged;

    public ContentDetailLikeCommentTabView(Context context) {
        super(context);
        initView(context);
    }

    public ContentDetailLikeCommentTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContentDetailLikeCommentTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("NewApi")
    public ContentDetailLikeCommentTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the tab layout into this LinearLayout, so the returned view is this view and
        // the lookups below search its new children.
        View inflate = inflate(context, R.layout.content_detail_like_comment_tab, this);
        if (inflate == null) return;

        mRadioComment = (RadioButton) inflate.findViewById(R.id.content_detail_tab_comment);
        mRadioLike = (RadioButton) inflate.findViewById(R.id.content_detail_tab_like);

        mTagLine = inflate.findViewById(R.id.content_detail_tag_line);
        //设置tab标题下的滑动条颜色
        mTagLine.setBackgroundColor(SkinColorConfig.getSkinColor("choose_icon_color"));
        bottom_line = inflate.findViewById(R.id.bottom_line);
        bottom_line.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));

        setSkin();

        // Styles the comment tab as selected, matching the initial selection recorded at the end
        // of this method.
        setTabCustomization(mRadioComment, mRadioLike);

        mTabGroup = (RadioGroup) inflate.findViewById(R.id.content_detail_tab_group);
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ignores a change to the tab already recorded. Because the check methods leave
                // mSelectedTab to this listener, this guard decides whether the underline moves
                // and the callback fires.
                if (mSelectedTab == checkedId) return;

                mSelectedTab = checkedId;

                if (checkedId == R.id.content_detail_tab_comment) {
                    setTabCustomization(mRadioComment, mRadioLike);

                    moveLine();

                    // Sync changes move the underline but skip the callback, so check(id, true)
                    // never reaches ITabViewCheckedChanged.
                    if (!mSyncView) {
                        if (mTabViewCheckedChanged != null) {
                            mTabViewCheckedChanged.checkCommentTab();
                        }
                    }
                } else if (checkedId == R.id.content_detail_tab_like) {
                    setTabCustomization(mRadioLike, mRadioComment);

                    moveLine();

                    if (!mSyncView) {
                        if (mTabViewCheckedChanged != null) {
                            mTabViewCheckedChanged.checkLikeTab();
                        }
                    }
                }

                // Clears the one-shot sync flag once it has shaped this change, so a later tap is
                // reported and animated again.
                if (mSyncView) mSyncView = false;
            }
        });

        // Records the comment tab as selected without moving the underline, so a first check of
        // the comment tab is treated as no change by the listener guard.
        mSelectedTab = R.id.content_detail_tab_comment;
    }

    public void setTabViewCheckedChanged(ITabViewCheckedChanged listener) {
        this.mTabViewCheckedChanged = listener;
    }

    /**
     * 运行此方法会触发监听(ITabViewCheckedChanged)
     */
    public void check(ContentDetailTabStatus tabStatus) {
        // Drops any leftover sync request so this change animates and notifies the listener.
        mSyncView = false;
        // Any other status keeps the current id, which the listener then ignores as no change.
        int id = mSelectedTab;
        switch (tabStatus) {
            case COMMENT:
                id = R.id.content_detail_tab_comment;
                break;
            case LIKE:
                id = R.id.content_detail_tab_like;
                break;
        }

        check(id);
    }

    private void check(@IdRes int id) {
        if (mTabGroup != null) {
            mTabGroup.check(id);
        }
    }

    /**
     * One-shot flag: when true, the next listener run jumps the underline with zero duration and
     * skips the callback.
     */
    private boolean mSyncView;

    /**
     * syncView 为 true 时不触发回调，滑动条直接移动不带动画
     */
    public void check(@IdRes int id, boolean syncView) {
        // Returns before touching mSyncView when the tab is already selected, so a no-op call
        // cannot leave the flag set.
        if (mSelectedTab == id) return;

        mSyncView = syncView;
        if (mTabGroup != null) {
            mTabGroup.check(id);
        }
    }

    public int getCheckedRadioButtonId() {
        if (mTabGroup != null) {
            return mTabGroup.getCheckedRadioButtonId();
        }
        // Reports the comment tab when the group was never found, matching the initial selection.
        return R.id.content_detail_tab_comment;
    }

    /**
     * Builds a set that moves the underline to value pixels and scales its width by scale at the
     * same time; returns null when no underline view exists.
     */
    private AnimatorSet getAnimator(int value, float scale) {
        if (mTagLine != null) {
            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(mTagLine, TRANSLATION_X, value);
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mTagLine, SCALE_X, scale);
            // With the pivot at the left edge, the underline's start stays at the translated
            // position while scaleX stretches it to the right.
            mTagLine.setPivotX(PIVOT_X_ZERO);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(translationAnimator, scaleXAnimator);
            return set;
        }
        return null;
    }

    private void moveToImmediately(int value, float scale) {

        AnimatorSet animatorSet = getAnimator(value, scale);

        if (animatorSet == null) return;

        // Zero duration makes the animators jump straight to their end values; sync checks and
        // text changes use this.
        animatorSet.setDuration(ZERO);
        animatorSet.start();
    }

    private void moveTo(int value, float scale) {

        AnimatorSet animatorSet = getAnimator(value, scale);

        if (animatorSet == null) return;

        // Runs with the AnimatorSet's default duration, giving the visible slide for taps and
        // non-sync checks.
        animatorSet.start();
    }

    private void moveLine() {
        if (mTagLine == null || mRadioComment == null || mRadioLike == null) return;

        int tagLineWidth = mTagLine.getWidth();

        if (tagLineWidth == ZERO) {
            tagLineWidth = DEFAULT_LINE_WIDTH;
        }

        String commentText = mRadioComment.getText() == null ? null : mRadioComment.getText().toString();
        String likeText = mRadioLike.getText() == null ? null : mRadioLike.getText().toString();

        float commentTextWidth, likeTextWidth;
        // Both texts are measured with the comment tab's paint; setTabCustomization gives both
        // tabs the same text size, so the widths are comparable.
        TextPaint paint = mRadioComment.getPaint();
        commentTextWidth = commentText == null ? 0f : paint.measureText(commentText);
        likeTextWidth = likeText == null ? 0f : paint.measureText(likeText);

        // Example at 2 px per dp: the default line is 60 px and PIVOT_X_45 is 90 px. With comment
        // text 80 px and like text 60 px, checking like moves the line to 170 px with scale 1.0,
        // and checking comment moves it to 0 with scale 80/60 ≈ 1.33.
        if (mRadioLike.isChecked()) {
            if (mSyncView) {
                moveToImmediately((int) (PIVOT_X_45 + commentTextWidth), likeTextWidth / tagLineWidth);
            } else {
                moveTo((int) (PIVOT_X_45 + commentTextWidth), likeTextWidth / tagLineWidth);
            }
        } else {
            if (mSyncView) {
                moveToImmediately(PIVOT_X_ZERO, commentTextWidth / tagLineWidth);
            } else {
                moveTo(PIVOT_X_ZERO, commentTextWidth / tagLineWidth);
            }
        }
    }

    public void setCommentTxt(@NonNull String text) {
        // Empty text is ignored, and identical text returns before any measuring.
        if (mRadioComment == null || TextUtils.isEmpty(text)) return;

        String oldText = mRadioComment.getText() == null ? null : mRadioComment.getText().toString();

        if (TextUtils.equals(oldText, text)) {
            ContentLog.log_d("setTxt", "文本没有变化");
            return;
        }

        mRadioComment.setText(text);

        // The new text is already applied; the remaining steps only realign the underline, and
        // they stop early if the like tab, its text or the underline is missing.
        if (mRadioLike == null || mRadioLike.getText() == null) return;

        if (mTagLine == null) return;

        float oldTextWidth, textWidth;
        TextPaint paint = mRadioComment.getPaint();
        oldTextWidth = oldText == null ? 0f : paint.measureText(oldText);
        textWidth = paint.measureText(text);

        // If the new text measures the same as the old one, the underline already fits and nothing
        // moves.
        if (textWidth == oldTextWidth) {
            ContentLog.log_d("setTxt", "文本长度没有变化");
            return;
        }

        int tagLineWidth = mTagLine.getWidth();

        if (tagLineWidth == ZERO) {
            tagLineWidth = DEFAULT_LINE_WIDTH;
        }

        float likeTextWidth = paint.measureText(mRadioLike.getText().toString());

        // Realigns without animation: when like is checked its underline shifts by the new comment
        // width, otherwise the comment underline is rescaled to it.
        if (mRadioLike.isChecked()) {
            moveToImmediately((int) (PIVOT_X_45 + textWidth), likeTextWidth / tagLineWidth);
        } else {
            moveToImmediately(PIVOT_X_ZERO, textWidth / tagLineWidth);
        }
    }

    public void setLikeTxt(@NonNull String text) {
        if (mRadioLike == null || TextUtils.isEmpty(text)) return;

        String oldText = mRadioLike.getText() == null ? null : mRadioLike.getText().toString();

        if (TextUtils.equals(oldText, text)) {
            ContentLog.log_d("setTxt", "文本没有变化");
            return;
        }

        mRadioLike.setText(text);

        // As in setCommentTxt, the text is set first; realignment needs the comment text and the
        // underline.
        if (mRadioComment == null || mRadioComment.getText() == null) return;
        if (mTagLine == null) return;

        float oldTextWidth, textWidth;
        TextPaint paint = mRadioComment.getPaint();
        oldTextWidth = oldText == null ? 0f : paint.measureText(oldText);
        textWidth = paint.measureText(text);

        if (oldTextWidth == textWidth) {
            ContentLog.log_d("setTxt", "文本长度没有变化");
            return;
        }

        int tagLineWidth = mTagLine.getWidth();

        if (tagLineWidth == ZERO) {
            tagLineWidth = DEFAULT_LINE_WIDTH;
        }

        // The comment width gives the like underline's offset and is the scale source when the
        // comment tab is checked.
        float commentTextWidth = paint.measureText(mRadioComment.getText().toString());

        // Only the like-checked branch uses the new like width; with comment checked, the
        // underline is reapplied at the comment tab's current geometry.
        if (mRadioLike.isChecked()) {
            moveToImmediately((int) (PIVOT_X_45 + commentTextWidth), textWidth / tagLineWidth);
        } else {
            moveToImmediately(PIVOT_X_ZERO, commentTextWidth / tagLineWidth);
        }
    }

    /**
     * Receives one call per tab change handled by the group listener, except changes made through
     * check(id, true).
     */
    public interface ITabViewCheckedChanged {
        void checkCommentTab();

        void checkLikeTab();
    }

    private void setSkin() {
    }

    /**
     * 设置标签自定义属性
     */
    private void setTabCustomization(@NonNull TextView tab, @NonNull TextView otherTab) {
        // Both tabs get the same text size, the dimen_15 resource after the DX1 font conversion;
        // only the colour shows which tab is selected.
        if (tab != null) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    (float) ScreenUtils.px2dp(FontConvertUtil.
                            getRealFloatValue("DX1", ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_15))));
            //设置选中字体颜色为主色
            tab.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        }
        if (otherTab != null) {
            otherTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    (float) ScreenUtils.px2dp(FontConvertUtil.
                            getRealFloatValue("DX1", ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_15))));
            //设置未选中字体颜色为子标题色
            otherTab.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
    }

}
