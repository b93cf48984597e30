/*
 * Draws the selection mark for icon cells: a filled circle in a theme color with the
 * common_selected_blue bitmap drawn on top. initView prepares both paints and decodes the bitmap
 * once. The default color comes from R.color.c1 until setThemeColor replaces it, and onDraw reads
 * the current color on every draw. The view is 20dp square unless its parent gives an exact size,
 * and onSizeChanged stores the final size for drawing.
 */
package com.syvero.forum.view.link;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.syvero.forum.R;
import com.syvero.tutils.ui.ScreenUtil;

class LinkThemeSelectView extends View {
    private static final int DEFAULTWIDTHDP = 20;
    private static final int DEFAULTHEIGHTDP = 20;

    private Paint mSelectPaint;
    private int mHeight;
    private int mWidth;
    private Bitmap mBitmap;
    private Paint mBgPaint;
    private Resources mResource;
    private Context mContext;
    private int mThemeColor;

    public int getThemeColor() {
        return mThemeColor;
    }

    public void setThemeColor(int mThemeColor) {
        // Does not invalidate, so a new color shows only on the next draw. The adapter sets it
        // once when a cell is created.
        this.mThemeColor = mThemeColor;
    }

    public LinkThemeSelectView(Context context) {
        super(context);
        initView(context);
    }

    public LinkThemeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LinkThemeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mSelectPaint = new Paint();
        mBgPaint = new Paint();
        mThemeColor = context.getResources().getColor(R.color.c1);
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);
        mSelectPaint.setAntiAlias(true);
        ColorMatrix cm = new ColorMatrix();
        // Each output RGB channel is 0 times the inputs plus 255, and alpha is copied unchanged.
        // The bitmap therefore draws as a white shape with its original transparency.
        cm.set(new float[]{
                0, 0, 0, 0, 255,
                0, 0, 0, 0, 255,
                0, 0, 0, 0, 255,
                0, 0, 0, 1, 0});
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cm);
        mSelectPaint.setColorFilter(colorFilter);
        mContext = context;
        mResource = mContext.getResources();
        mBitmap = BitmapFactory.decodeResource(mResource, R.drawable.common_selected_blue);
        // Runs before any measure pass, where ScreenUtil.dp2px is used.
        ScreenUtil.init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST and UNSPECIFIED both fall back to 20dp. For example, wrap_content gives 20dp
        // whatever space is available.
        if (widthSpecMode != MeasureSpec.EXACTLY) {
            widthSpecSize = ScreenUtil.dp2px(DEFAULTWIDTHDP);
            widthSpecMode = MeasureSpec.EXACTLY;
        }
        if (heightSpecMode != MeasureSpec.EXACTLY) {
            heightSpecSize = ScreenUtil.dp2px(DEFAULTHEIGHTDP);
            heightSpecMode = MeasureSpec.EXACTLY;
        }
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode), MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        // Moves the origin to the center, so the circle and the bitmap are placed relative to it.
        canvas.translate(mWidth / 2F, mHeight / 2F);
        // The radius is half the smaller side; for example, a 20 by 30 pixel view gets a circle of
        // radius 10.
        path.addCircle(0, 0, (Math.min(mWidth, mHeight) / 2F), Path.Direction.CW);

        mBgPaint.setColor(mThemeColor);
        canvas.drawPath(path, mBgPaint);

        // The bitmap's top-left corner sits at a fixed raw-pixel offset from the center. This
        // offset does not depend on screen density, the decoded bitmap size or the view size.
        canvas.drawBitmap(mBitmap, -17F, -13F, mSelectPaint);
    }

}
