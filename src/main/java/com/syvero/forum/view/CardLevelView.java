/*
 * Draws a level badge: a filled circle carrying a logo text, a rounded bar running right from the
 * circle's centre with a ring-shaped gap cut around the circle, and a level text centred in the
 * bar. initData reads colours, texts and the level text size from resources and XML attributes;
 * onMeasure then fixes width, diameter and logo text size, which onDraw uses to place every shape.
 * Setters change a field and call reDraw so both measurement and drawing run again. Both texts
 * must be non-null, since onMeasure and onDraw call length() on them.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.syvero.forum.R;
import com.welreren.content.business.util.ScreenUtils;

public class CardLevelView extends ImageView {
    /**
     * Set on each onMeasure from the exact spec or a default, then widened by the level text's
     * width when that text has more than one character.
     */
    private float mWidth;
    private float mRadius;
    private float mDiameter;
    private int mBackgroundColor;
    private int mLevelColor;
    private int mLevelTextSize;
    private String mLevelText = "1";
    private int mLogoColor;
    private float mLogoTextSize;
    private String mLogoText = "LV";
    /**
     * Scratch bounds shared by onDraw and addLengthOfComponent; each use overwrites it before
     * reading.
     */
    private Rect mRect = new Rect();
    /**
     * 画笔
     */
    private Paint mPaint = new Paint();
    /**
     * Both paths are reset and rebuilt on every onDraw.
     */
    Path mPathCircle = new Path();
    Path mPathRect = new Path();

    public CardLevelView(Context context) {
        this(context, null);
    }

    public CardLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardLevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(attrs);
        initPaint();
        // The view always renders in a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // E.g. an EXACTLY height of 42 gives mDiameter 42 and mRadius 21; other modes fall back to
        // the ScreenUtils sizes.
        mDiameter = heightMode == MeasureSpec.EXACTLY ? heightSize : ScreenUtils.getViewHeight(42);
        mWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : ScreenUtils.getViewWidth(87);
        mRadius = mDiameter / 2;
        int logoTextLength = mLogoText.length();
        if (logoTextLength > 1) {
            // Two or more characters share the diameter: "LV" at diameter 42 gives 42 / 2 * 1.1 =
            // 23.1; one character gets 42 * 0.8 = 33.6.
            mLogoTextSize = mDiameter / logoTextLength * 1.1f;
        } else if (logoTextLength == 1) {
            mLogoTextSize = mDiameter / logoTextLength * 0.8f;
        } else {
            mLogoTextSize = 0;
        }
        // mWidth was just reset above, so this addition never piles up across repeated measures.
        if (mLevelText.length() > 1) {
            addLengthOfComponent();
        }
        setMeasuredDimension(Math.round(mWidth), Math.round(mDiameter));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean isDrawBackgroundTip = true;
        // A background drawable replaces the whole circle-and-bar shape; only the level text is
        // drawn then.
        if (getBackground() != null) {
            isDrawBackgroundTip = false;
        }
        if (isDrawBackgroundTip) {
            mPaint.setColor(mBackgroundColor);
            canvas.drawCircle(mRadius, mRadius, mRadius, mPaint);
            mPaint.setFakeBoldText(true);
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            mPaint.setColor(mLogoColor);
            mPaint.setTextSize(mLogoTextSize);
            mPaint.setTextAlign(Paint.Align.LEFT);
            mPaint.getTextBounds(mLogoText, 0, mLogoText.length(), mRect);
            // Left-aligned text shifted back by half its measured bounds approximately centres it
            // on the circle; the halves use integer division.
            canvas.drawText(mLogoText, mRadius - mRect.width() / 2, mRadius + mRect.height() / 2, mPaint);
            mPaint.setColor(mBackgroundColor);
            // The cut circle is 8/7 of the badge radius, e.g. 24 for radius 21, leaving a 3-pixel
            // gap between the circle and the bar.
            float rc = 8f * mRadius / 7f;
            mPathCircle.reset();
            mPathCircle.addCircle(mRadius, mRadius, rc, Path.Direction.CW);
            float rl = mRadius;
            float rr = mWidth;
            // The bar is inset by a twentieth of the diameter top and bottom, e.g. 2.1 to 39.9 for
            // diameter 42, with 6-pixel corners.
            float rt = mDiameter * 1f / 20f;
            float rb = mDiameter * 19f / 20f;
            mPathRect.reset();
            mPathRect.addRoundRect(new RectF(rl, rt, rr, rb), 6f, 6f, Path.Direction.CW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPathRect.op(mPathCircle, Path.Op.DIFFERENCE);
            } else {
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                // Without Path.op the gap is made by clipping the canvas, and that clip stays in
                // place for the rest of this onDraw.
                canvas.clipPath(mPathCircle, Region.Op.DIFFERENCE);
            }
            canvas.drawPath(mPathRect, mPaint);
        }
        // The paint is shared, so the bold typeface and left alignment set for the logo are undone
        // before the level text.
        mPaint.setFakeBoldText(false);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mLevelColor);
        mPaint.setTextSize(mLevelTextSize);
        mPaint.getTextBounds(mLevelText, 0, mLevelText.length(), mRect);
        // Centred in the area right of the circle, e.g. 42 + (87 - 42) / 2 = 64.5.
        canvas.drawText(mLevelText, mDiameter + (mWidth - mDiameter) / 2, mRadius + mRect.height() / 2, mPaint);
    }

    /**
     * Resource colours and an 8dp text size are set first so any attribute not given in XML keeps
     * them as defaults.
     */
    private void initData(AttributeSet attrs) {
        mBackgroundColor = getResources().getColor(R.color.colorCardLevel);
        mLevelColor = getResources().getColor(R.color.c20);
        mLogoColor = getResources().getColor(R.color.c20);
        mLevelTextSize = ScreenUtils.dp2px(8f);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CardLevelView);
        int typeCount = typedArray.getIndexCount();
        for (int currentIndex = 0; currentIndex < typeCount; ++currentIndex) {
            int currentIndexByArrayIndex = typedArray.getIndex(currentIndex);
            if (currentIndexByArrayIndex == R.styleable.CardLevelView_cardLevelText) {
                mLevelText = typedArray.getString(currentIndexByArrayIndex);
            } else if (currentIndexByArrayIndex == R.styleable.CardLevelView_cardLogoText) {
                mLogoText = typedArray.getString(currentIndexByArrayIndex);
            } else if (currentIndexByArrayIndex == R.styleable.CardLevelView_cardLevelBackgroundColor) {
                mBackgroundColor = typedArray.getColor(currentIndexByArrayIndex, mBackgroundColor);
            } else if (currentIndexByArrayIndex == R.styleable.CardLevelView_cardLevelColor) {
                mLevelColor = typedArray.getColor(currentIndexByArrayIndex, mLevelColor);
            } else if (currentIndexByArrayIndex == R.styleable.CardLevelView_cardLogoColor) {
                mLogoColor = typedArray.getColor(currentIndexByArrayIndex, mLogoColor);
            } else if (currentIndexByArrayIndex == R.styleable.CardLevelView_cardLevelTextSize) {
                mLevelTextSize = typedArray.getDimensionPixelSize(currentIndexByArrayIndex, mLevelTextSize);
            }
        }
        // The TypedArray must be recycled once all attributes are read.
        typedArray.recycle();
    }

    private void initPaint() {
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(5);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Changes the shared paint's text size during measurement; onDraw sets every paint property it
     * needs again before drawing.
     */
    private void addLengthOfComponent() {
        mPaint.setTextSize(mLevelTextSize);
        mPaint.getTextBounds(mLevelText, 0, mLevelText.length(), mRect);
        mWidth += mRect.width();
    }

    /**
     * requestLayout makes onMeasure recompute width and logo text size for new text; invalidate
     * redraws with the new colours.
     */
    public void reDraw() {
        requestLayout();
        invalidate();
    }

    public void setLevelText(String levelText) {
        mLevelText = levelText;
        reDraw();
    }

    public String getLevelText() {
        return mLevelText;
    }

    public void setLogoText(String logoText) {
        mLogoText = logoText;
        reDraw();
    }

    public String getLogoText() {
        return mLogoText;
    }

    public void setBackGroundColor(int backGroundColor) {
        mBackgroundColor = backGroundColor;
        reDraw();
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setLevelColor(int levelColor) {
        mLevelColor = levelColor;
        reDraw();
    }

    public int getLevelColor() {
        return mLevelColor;
    }

    public void setLogoColor(int logoColor) {
        mLogoColor = logoColor;
        reDraw();
    }

    public int getLogoColor() {
        return mLogoColor;
    }

    public int getmLevelTextSize() {
        return mLevelTextSize;
    }

    /**
     * Does not call reDraw, so the new size is used only at the next measure or draw.
     */
    public void setmLevelTextSize(int mLevelTextSize) {
        this.mLevelTextSize = mLevelTextSize;
    }
}
