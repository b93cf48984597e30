/*
 * An image view that can show its drawable clipped to a circle or a rounded rectangle instead of
 * the plain rectangle. setShape switches the mode, creates the mask paint, path and rect the first
 * time a non-rectangular shape is chosen, and requests a redraw. onDraw draws the image into an
 * offscreen layer, then paints an inverse-filled mask with a clearing mode over it, so only the
 * shape's interior is left when the layer is restored. In circle mode onMeasure also makes the
 * view square, using the measured height for both sides.
 */
package com.welreren.content.business.view.base;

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
import android.widget.ImageView;

import com.welreren.content.business.util.ScreenUtils;

public class TitleBarIconView extends AppCompatImageView {
  /**
   * Corner radius of the rounded-rectangle mask: 4dp, converted to pixels once when the class
   * loads.
   */
  private static final int ROUND_CONNER_RADIUS = ScreenUtils.dp2px(4.0F);
  private Paint maskPaint;
  private Path maskPath;
  private RectF roundRectF;
  /**
   * Rect is the default and draws exactly like the base image view; the mask objects stay null
   * until setShape picks another shape.
   */
  private Shape shape = Shape.Rect;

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
    if (shape == Shape.Circle) {
      // Width follows height, so a view measured 48px tall becomes 48x48 whatever width it was
      // first measured with.
      setMeasuredDimension(getMeasuredHeight(), getMeasuredHeight());
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Drawable drawable = getDrawable();
    if (drawable == null) {
      return;
    }
    int dw = drawable.getIntrinsicWidth();
    int dh = drawable.getIntrinsicHeight();
    if (dw == 0 || dh == 0) {
      return;
    }

    if (shape == Shape.Rect) {
      super.onDraw(canvas);
    } else {
      int paddingLeft = getPaddingLeft();
      int paddingTop = getPaddingTop();
      int contentWidth = getWidth() - paddingLeft - getPaddingRight();
      int contentHeight = getHeight() - paddingTop - getPaddingBottom();
      // The separate layer confines the CLEAR mask to the image pixels; without it the mask would
      // also erase whatever lies beneath the view.
      int layerId =
          canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
      boolean matrixPerfect = (dw == contentWidth && dh == contentHeight);
      super.onDraw(canvas);
      maskPath.reset();
      switch (shape) {
        case Circle:
          ImageView.ScaleType sType = getScaleType();
          int paramX, paramY;
          if (sType == ScaleType.FIT_XY) {
            paramX = contentWidth / 2;
            paramY = contentHeight / 2;
          } else {
            paramX = dw / 2;
            paramY = dh / 2;
          }
          int radius = 0;
          // CENTER_CROP uses the smaller half-size as the radius and other scale types use the
          // larger: a 100x60 drawable gives centre (50, 30) and radius 30 or 50.
          if (sType == ScaleType.CENTER_CROP) {
            radius = Math.min(paramX, paramY);
          } else {
            radius = Math.max(paramX, paramY);
          }
          maskPath.addCircle(paramX, paramY, radius, Path.Direction.CW);
          break;
        case RoundRect:
          if (getScaleType() == ImageView.ScaleType.FIT_XY) {
            roundRectF.set(0, 0, contentWidth, contentHeight);
          } else {
            roundRectF.set(0, 0, dw, dh);
          }
          maskPath.addRoundRect(roundRectF, ROUND_CONNER_RADIUS, ROUND_CONNER_RADIUS, Path.Direction.CW);
          break;
      }

      // Moving to the padding origin and then applying the image matrix puts the mask in the
      // drawable's coordinate space; the matrix is left out when the intrinsic size already equals
      // the content box.
      canvas.translate(paddingLeft, paddingTop);
      if (!matrixPerfect) {
        canvas.concat(getImageMatrix());
      }
      // Because the path uses an inverse fill, the CLEAR paint erases everything outside the shape
      // and keeps the inside.
      canvas.drawPath(maskPath, maskPaint);
      canvas.restoreToCount(layerId);
    }

  }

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
