/*
 * Shows an image as a plain rectangle, a circle or a rounded rectangle. For the two masked shapes,
 * onDraw draws the image normally into an offscreen layer. It then draws an inverse-filled path
 * with a CLEAR paint, which erases everything outside the shape, and restores the layer. A masked
 * shape has to be chosen through setShape, because that call creates the paint, path and rectangle
 * that onDraw uses. The circle shape also makes the view as wide as its measured height.
 */
package com.syvero.transportation.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.syvero.transportation.common.utils.ScreenUtil;

public class TitleBarIconView extends AppCompatImageView {
    //圆角半径
    private static final int ROUND_CONNER_RADIUS = ScreenUtil.dp2px(4.0f);
    private Shape shape = Shape.Rect;
    private Paint maskPaint;
    private RectF roundRectF;
    private Path maskPath;

    public TitleBarIconView(Context context) {
        this(context, null);
    }

    public TitleBarIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Circle forces the width to the measured height, so the view is square for the next
        // layout.
        if (shape == Shape.Circle) {
            setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int imageW = drawable.getIntrinsicWidth();
        int imageH = drawable.getIntrinsicHeight();
        // Only a zero intrinsic size stops drawing; drawables reporting -1 (no intrinsic size) go
        // on.
        if (imageW == 0 || imageH == 0) {
            return; // nothing to draw (empty bounds)
        }
        // Rect draws exactly like AppCompatImageView, with no layer or mask.
        if (shape == Shape.Rect) {
            super.onDraw(canvas);
        } else {
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();
            int contentW = getWidth() - paddingLeft - paddingRight;
            int contentH = getHeight() - paddingTop - paddingBottom;
            // 设置图层
            int sc = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
                    Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                            | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            // True when the drawable's intrinsic size equals the content box; the image matrix is
            // then not applied to the mask.
            boolean changed = imageW == contentW && imageH == contentH;
            super.onDraw(canvas);// 绘制原图
            // The path uses INVERSE_EVEN_ODD, so drawing it later with the CLEAR maskPaint erases
            // the layer everywhere outside the shape.
            maskPath.reset();
            switch (shape) {
                case Circle:
                    int radiusX;
                    int radiusY;
                    // With FIT_XY the mask is built in content-box coordinates; otherwise it uses
                    // the drawable's own coordinates and is mapped through the image matrix below.
                    if (getScaleType() == ScaleType.FIT_XY) {
                        radiusX = contentW / 2;
                        radiusY = contentH / 2;
                    } else {
                        radiusX = imageW / 2;
                        radiusY = imageH / 2;
                    }
                    // The radius is the larger half-axis. Example: a 40x20 image gives centre
                    // (20,10) and radius 20, so the circle spans the full width and extends past
                    // the top and bottom.
                    maskPath.addCircle(radiusX, radiusY, Math.max(radiusX, radiusY), Path.Direction.CW);
                    break;
                case RoundRect:
                    if (getScaleType() == ScaleType.FIT_XY) {
                        roundRectF.set(0, 0, contentW, contentH);
                    } else {
                        roundRectF.set(0, 0, imageW, imageH);
                    }
                    maskPath.addRoundRect(roundRectF, ROUND_CONNER_RADIUS, ROUND_CONNER_RADIUS, Path.Direction.CW);
                    break;
                default:
                    break;
            }
            // 这里必须把画布移动到裁减前的位置。
            canvas.translate(paddingLeft, paddingTop);
            // ImageView draws its content offset by the padding and through the image matrix, so
            // the mask needs the same transform. Example: a 48x48 image centred in 96x96 content
            // is masked at its own (24,24) centre, shifted by the padding and by the matrix's
            // 24-pixel offset.
            if (!changed) {// 缩放画布
                canvas.concat(getImageMatrix());
            }
            // 裁切矩形中不需要的部分
            canvas.drawPath(maskPath, maskPaint);
            // 恢复画布
            canvas.restoreToCount(sc);
        }
    }

    /**
     * Creates each mask object at most once and keeps it for later shape changes.
     */
    private void ensureMaskResource() {
        if (maskPaint == null) {
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        if (maskPath == null) {
            maskPath = new Path();
            maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }
        if (roundRectF == null) {
            roundRectF = new RectF();
        }
    }

    /**
     * Only Circle and RoundRect need the mask objects. No new layout is requested, so the circle's
     * squaring applies on the next measure.
     */
    public void setShape(Shape shape) {
        if (this.shape != shape) {
            this.shape = shape;
            if (shape != Shape.Rect) {
                ensureMaskResource();
            }
            invalidate();
        }
    }

    public enum Shape {
        Circle, RoundRect, Rect
    }
}
