/*
 * Draws the image clipped to a circle, square, rectangle, rounded rectangle, regular polygon or
 * rounded square, with an optional stroked border and a badge in the bottom-right corner. The
 * image setters overridden here funnel into setImageDrawable, which turns the drawable into a
 * BitmapDrawable where it can and flags the shader for rebuilding. Size and shape changes flag the
 * mask path instead. onDraw rebuilds the path and the BitmapShader lazily from those two flags,
 * then fills the path with the shader paint, strokes it with the mask paint and draws the badge.
 */
package com.syvero.transportation.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvero.transportation.R;

/**
 * 头像外面显示圆形或者正多边形
 */
@SuppressLint("AppCompatCustomView")
public class ShapeImageView extends ImageView {
    //是否更新了资源
    private boolean mInvalidated = true;
    //shader 是否重新生成
    private boolean mReBuildShader = true;
    /**
     * Reused matrix that rotates odd-sided polygon paths; created on first use.
     */
    private Matrix mMatrix;
    /**
     * Read only when mBorderWidth is above zero; the width starts at 0, so no border is drawn
     * until setFrameStrokeWidth or setFocused sets one.
     */
    private int mBorderColor = Color.BLUE;
    private int mBorderWidth;
    /**
     * Resource id read by resolveResource; setImageDrawable then clears it back to 0.
     */
    private int mResource;
    /**
     * One of the Shape constants; any other value leaves the mask path empty, so nothing is drawn.
     */
    private int mShapeType = Shape.CIRCLE;
    /**
     * Side count for POLYGON; createPolygonPath uses its absolute value.
     */
    private int mPolygonSides = 6;
    /**
     * Corner radii in pixels for ROUNDRECTANGLE and SQUARE_BORDER_RADIUS; mRy below is the
     * vertical one.
     */
    private float mRx = 12;
    private float mRy = 12;
    /**
     * createMask sets this to FILL, and onDraw switches it to STROKE for the border.
     */
    private Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fills the mask path with the bitmap shader and also paints a bitmap badge.
     */
    private Paint mShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRectF;
    private Path mMaskPath = new Path();
    /**
     * Border width applied by setFocused.
     */
    private static final int DEFAULT_BORDER_WIDTH = 4;
    /**
     * Badge drawn at the bottom-right corner. A BitmapDrawable is drawn as a bitmap; other
     * drawables draw themselves.
     */
    private Drawable mRightBottomDrawable;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeImageView);
            mShapeType = typedArray.getInt(R.styleable.ShapeImageView_shape, mShapeType);
            mRx = typedArray.getFloat(R.styleable.ShapeImageView_radius_x, mRx);
            mRy = typedArray.getFloat(R.styleable.ShapeImageView_radius_y, mRy);
            mPolygonSides = typedArray.getInt(R.styleable.ShapeImageView_sides, mPolygonSides);
            //right bottom
            mRightBottomDrawable = typedArray.getDrawable(R.styleable.ShapeImageView_right_bottom_src);
            typedArray.recycle();
        }
        if (Build.VERSION.SDK_INT <= 19) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        // Turns off bilinear filtering when the shader's bitmap is scaled.
        mShaderPaint.setFilterBitmap(false);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // A FIT_XY request becomes CENTER_CROP, so the image matrix that createShader copies never
        // comes from FIT_XY.
        super.setScaleType(ScaleType.FIT_XY == scaleType ? ScaleType.CENTER_CROP : scaleType);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The image matrix that the shader copies is recomputed for new bounds, so both the path
        // and the shader must be rebuilt.
        mInvalidated = true;
        mReBuildShader = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.onDraw(canvas);
            return;
        }
        // Each flag is cleared before its rebuild, so each runs once per change. The mask uses the
        // measured size, not the drawable's size.
        if (mInvalidated) {
            mInvalidated = false;
            createMask(getMeasuredWidth(), getMeasuredHeight());
        }
        if (mReBuildShader) {
            mReBuildShader = false;
            createShader();
        }

        // With no shader (no drawable, or conversion failed) nothing is drawn, including the
        // border and the badge.
        if (mShaderPaint.getShader() != null) {
            canvas.drawPath(mMaskPath, mShaderPaint);
            if (mBorderWidth > 0) {
                mMaskPaint.setStyle(Paint.Style.STROKE);
                mMaskPaint.setColor(mBorderColor);
                mMaskPaint.setStrokeWidth(mBorderWidth);
                canvas.drawPath(mMaskPath, mMaskPaint);
            }
            // The badge keeps its intrinsic size and is placed so that its right and bottom edges
            // meet the view's edges.
            if (mRightBottomDrawable != null) {
                int width = mRightBottomDrawable.getIntrinsicWidth();
                int height = mRightBottomDrawable.getIntrinsicHeight();
                // A bitmap badge is drawn unscaled at that corner; other drawables get bounds and
                // draw themselves.
                if (mRightBottomDrawable instanceof BitmapDrawable) {
                    BitmapDrawable bd = (BitmapDrawable) mRightBottomDrawable;
                    canvas.drawBitmap(bd.getBitmap(), getWidth() - width, getHeight() - height, mShaderPaint);
                } else {
                    mRightBottomDrawable.setBounds(getWidth() - width, getHeight() - height, getWidth(), getHeight());
                    mRightBottomDrawable.draw(canvas);
                }
            }
        }
    }

    /**
     * Rasterises the current drawable and wraps it in a CLAMP shader. If the bitmap cannot be
     * made, the previous shader stays set.
     */
    private void createShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            mShaderPaint.setShader(null);
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        // CLAMP 拉伸边缘像素
        if (bitmap != null) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Copying the ImageView's image matrix places the shader's pixels where ImageView
            // itself would draw them under the current scale type.
            shader.setLocalMatrix(getImageMatrix());
            mShaderPaint.setShader(shader);
        }
    }

    /**
     * Insets each shape by half the border width, so a stroke centred on the path stays inside the
     * view. Circle, square, polygon and rounded square are anchored at the top-left corner, sized
     * by the shorter side. Example: 200x150 view, border 4: half 2, circle centre (75,75) radius
     * 73, square from 2 to 148, rectangle from (2,2) to (198,148).
     */
    private void createMask(int width, int height) {
        mMaskPath.reset();
        mMaskPaint.setStyle(Paint.Style.FILL);
        // Integer division happens before the float conversion: a border of 5 gives 2.
        float half = mBorderWidth / 2; //一半的描边宽度
        float side = Math.min(width, height) - half;
        switch (mShapeType) {
            case Shape.CIRCLE:
                float minLen = Math.min(width, height) / 2.0f;
                // The centre uses the full half-size, and only the radius shrinks by the inset.
                mMaskPath.addCircle(minLen, minLen, minLen - half, Path.Direction.CW);// CW 顺时针
                break;
            case Shape.SQUARE:
                mMaskPath.addRect(half, half, side, side, Path.Direction.CW);
                break;
            case Shape.RECTANGLE:
                mMaskPath.addRect(half, half, width - half, height - half, Path.Direction.CW);
                break;
            case Shape.ROUNDRECTANGLE:
                if (mRectF == null) {
                    mRectF = new RectF();
                }
                mRectF.set(half, half, width - half, height - half);
                mMaskPath.addRoundRect(mRectF, mRx, mRy, Path.Direction.CW);
                break;
            case Shape.POLYGON:
                createPolygonPath(width, height, mPolygonSides);
                break;
            case Shape.SQUARE_BORDER_RADIUS:
                if (mRectF == null) {
                    mRectF = new RectF();
                }
                mRectF.set(half, half, side, side);
                mMaskPath.addRoundRect(mRectF, mRx, mRy, Path.Direction.CW);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the vertices evenly on a circle centred at half the shorter side, starting at angle 0
     * (the rightmost point) and stepping 2π/side. The path was already reset by createMask. With 0
     * sides no vertex is added.
     */
    private void createPolygonPath(int width, int height, int polygonSide) {
        //需要绘制的正多边边数
        int side = Math.abs(polygonSide);
        float startAngle = 0; // 起始角度
        // 中心
        float cx;
        float cy;
        // min/2 is integer division, so an odd size puts the centre half a pixel to the left and
        // top of the exact middle.
        cx = cy = Math.min(width, height) / 2;
        // 半径
        float radius;
        float half = mBorderWidth / 2; //一半的描边宽度
        radius = Math.min(width, height) / 2 - half;
        //绘制正多边形的各条边
        for (int i = 0; i < side; i++) {
            // Example: 100x100, no border, 5 sides: centre 50, radius 50, first vertex (100,50).
            // The rotation below moves it to (50,0).
            float x = (float) (cx + radius * Math.cos(startAngle));
            float y = (float) (cy + radius * Math.sin(startAngle));
            startAngle += (2 * Math.PI / side); // 计算下一个点的角度
            if (i == 0) {
                mMaskPath.moveTo(x, y);// 移动到初始位置
            } else { // 绘制直线
                mMaskPath.lineTo(x, y);
            }
        }
        mMaskPath.close(); //close: 自动连接最后一点与第 0 点
        //奇数边时旋转路径，使顶点朝上
        if (side % 2 != 0) {
            // Rotating -90° about the centre turns the angle-0 vertex of an odd polygon to the
            // top. Even polygons are left as built.
            if (mMatrix == null) {
                mMatrix = new Matrix();
            } else {
                mMatrix.reset();
            }
            mMatrix.postRotate(-90, cx, cy);
            mMaskPath.transform(mMatrix);
        }
    }

    /**
     * 设置右下角图标
     *
     * @param drawable
     */
    public void setRightBottomDrawable(Drawable drawable) {
        this.mRightBottomDrawable = drawable;
    }

    public void changeShapeType(int shapeType) {
        changeShapeType(shapeType, 0, null);
    }

    /**
     * The mask is flagged only when the shape type or the polygon side count changes. Sides below
     * 3 are stored as 6. The one-argument overload passes 0 sides and a null badge, so it always
     * removes the badge. Switching to POLYGON through it gives 6 sides whenever the current count
     * is not 0.
     */
    public void changeShapeType(int shapeType, int polygonSide, Drawable rightBottomDrawable) {
        //多边形切换，对比边数是否相等，来判断是否刷新
        if (Shape.POLYGON == shapeType && mPolygonSides != polygonSide) {
            mInvalidated = true;
            // Example: changeShapeType(POLYGON, 2, null) stores 6 sides.
            mPolygonSides = polygonSide < 3 ? 6 : polygonSide;
        } else if (mShapeType != shapeType) {
            mInvalidated = true;
        }
        // The badge is replaced on every call, even when the shape is unchanged. invalidate makes
        // the next onDraw rebuild a flagged mask.
        this.mShapeType = shapeType;
        this.mRightBottomDrawable = rightBottomDrawable;
        invalidate();
    }

    @Deprecated
    public void setSelectedColorRes(@ColorRes int colorId) {
        setBorderColor(getResources().getColor(colorId));
    }

    @Deprecated
    public void setNomalColorRes(@ColorRes int resid) {
        setBorderColor(getResources().getColor(resid));
    }

    @Deprecated
    public void setFocusColor(int color) {
        setBorderColor(color);
    }

    @Deprecated
    public void setFocused(boolean focused) {
        setFrameStrokeWidth(DEFAULT_BORDER_WIDTH);
    }

    /**
     * These setters do not invalidate, and the mask inset that depends on the border width is only
     * recomputed on the next size or shape change.
     */
    public void setBorderColor(@ColorInt int color) {
        this.mBorderColor = color;
    }

    /**
     * Width in pixels of the border stroke; 0 or less draws no border.
     */
    public void setFrameStrokeWidth(int width) {
        this.mBorderWidth = width;
    }

    public void setRx(float rx) {
        this.mRx = rx;
    }

    public void setRy(float ry) {
        this.mRy = ry;
    }

    /**
     * fromDrawable flattens the drawable and flags the shader before ImageView stores it.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        mResource = 0;
        drawable = fromDrawable(drawable);
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        // resolveResource reads mResource before setImageDrawable clears it to 0.
        if (mResource != resId) {
            mResource = resId;
            Drawable d = resolveResource();
            setImageDrawable(d);
        }
    }

    /**
     * ImageView loads the URI first; the loaded drawable is then passed through setImageDrawable
     * for conversion.
     */
    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        setImageDrawable(getDrawable());
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageDrawable(new BitmapDrawable(getResources(), bm));
    }

    /**
     * A load failure resets the id to 0 and yields null; fromDrawable(null) also returns null.
     */
    private Drawable resolveResource() {
        Resources rsrc = getResources();
        if (rsrc == null) {
            return null;
        }
        Drawable d = null;
        if (mResource != 0) {
            try {
                d = rsrc.getDrawable(mResource);
            } catch (Exception e) {
                mResource = 0;
            }
        }
        d = fromDrawable(d);
        return d;
    }

    /**
     * Always flags the shader for rebuilding, even for null. A LayerDrawable is reduced to its
     * first layer and a StateListDrawable to its current state's drawable. Any other non-bitmap
     * drawable is rasterised; if that fails, the unwrapped drawable is returned as is.
     */
    private Drawable fromDrawable(Drawable drawable) {
        mReBuildShader = true;
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                return drawable;
            } else if (drawable instanceof LayerDrawable) {
                LayerDrawable ld = (LayerDrawable) drawable;
                drawable = ld.getDrawable(0);
            } else if (drawable instanceof StateListDrawable) {
                StateListDrawable sd = (StateListDrawable) drawable;
                drawable = sd.getCurrent();
            }
            // Example: a ColorDrawable becomes a 2x2 BitmapDrawable of its colour.
            if (!(drawable instanceof BitmapDrawable)) {
                Bitmap bitmap = drawableToBitmap(drawable);
                if (bitmap != null) {
                    BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
                    return bd;
                }
            }
        }
        return drawable;
    }

    /**
     * Drawables without an intrinsic size (reported as -1) are rendered at least 2x2. Any
     * exception, including one from a null drawable, is printed and yields null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = null;
        try {
            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable is drawn into a 2x2 bitmap regardless of its intrinsic size.
                bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 2), Math.max(
                        drawable.getIntrinsicHeight(), 2), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * These values match the integers read from the shape attribute in the constructor.
     */
    public static interface Shape {
        /**
         * 圆形。
         */
        int CIRCLE = 1;
        /**
         * 矩形
         */
        int RECTANGLE = 2;
        /**
         * 圆角矩形
         */
        int ROUNDRECTANGLE = 3;
        /**
         * 正方形
         */
        int SQUARE = 4;
        /**
         * 正多边型
         */
        int POLYGON = 5;
        /**
         * 圆角正方形
         */
        int SQUARE_BORDER_RADIUS = 6;
    }
}
