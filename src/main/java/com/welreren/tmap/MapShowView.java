/*
 * Draws a stand-alone location view with no map tiles: a light background, a 40dp grid with lines
 * passing through the center, and a red marker at the center with the latitude and longitude
 * printed below it. The marker pulses through a ValueAnimator that scales it 1 → 1.3 → 1 every
 * 1200 ms, repeating forever. onMapResume starts the pulse, onMapPause stops it, and onMapDestroy
 * releases it. Each animation frame updates mMarkerScale and calls invalidate, so onDraw always
 * uses the current scale.
 */
package com.welreren.tmap;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * 显示一个位置的地图：底图网格，中心为定位点并标出经纬度。
 * 定位点的闪烁动画随页面 onMapResume/onMapPause 开停，onMapDestroy 后释放。
 */
public class MapShowView extends View {

    /**
     * Read by setSavedInstanceState. Nothing in this class writes these keys, so whatever saves
     * the state must use the same names.
     */
    private static final String KEY_LAT = "map_show_lat";
    private static final String KEY_LON = "map_show_lon";

    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Null latitude or longitude hides the marker and its text.
     */
    private Double mLatitude;

    private Double mLongitude;

    private ValueAnimator mMarkerAnimator;

    /**
     * Multiplies the 8dp marker radius; stays at 1 while the animator is not running.
     */
    private float mMarkerScale = 1f;

    public MapShowView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#EEF2F5"));
        mGridPaint.setColor(Color.parseColor("#D5DDE3"));
        mGridPaint.setStrokeWidth(dp(1));
        mMarkerPaint.setColor(Color.parseColor("#F43530"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(12));
    }

    /**
     * 页面重建时恢复之前显示的位置
     */
    public void setSavedInstanceState(Bundle savedInstanceState) {
        // Both keys are required. If either is missing, the current position is kept.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LAT) && savedInstanceState.containsKey(KEY_LON)) {
            mLatitude = savedInstanceState.getDouble(KEY_LAT);
            mLongitude = savedInstanceState.getDouble(KEY_LON);
        }
    }

    /**
     * 以该点为中心显示地图，经纬度为空时不显示定位点
     */
    public void showMap(Double latitude, Double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
        invalidate();
    }

    public void onMapResume() {
        // The animator is created lazily once and reused across pause and resume until destroy.
        if (mMarkerAnimator == null) {
            mMarkerAnimator = ValueAnimator.ofFloat(1f, 1.3f, 1f);
            mMarkerAnimator.setDuration(1200);
            mMarkerAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mMarkerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mMarkerScale = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Skips start() when the animator is already running, so repeated resumes do not restart
        // the pulse.
        if (!mMarkerAnimator.isStarted()) {
            mMarkerAnimator.start();
        }
    }

    public void onMapPause() {
        if (mMarkerAnimator != null) {
            mMarkerAnimator.cancel();
            // Resets the scale so the next draw shows the marker at normal size.
            mMarkerScale = 1f;
        }
    }

    public void onMapDestroy() {
        if (mMarkerAnimator != null) {
            // Drops the listener so the animator stops holding and redrawing this view. A later
            // onMapResume creates a new animator.
            mMarkerAnimator.removeAllUpdateListeners();
            mMarkerAnimator.cancel();
            mMarkerAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = dp(40);
        // Starts at (width / 2) mod step so that one line falls exactly on the center. For
        // example, with width 1000 px and step 120 px (40dp at 3x density), 500 mod 120 = 20,
        // giving lines at 20, 140, …, 500, ….
        for (float x = getWidth() / 2f % step; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), mGridPaint);
        }
        for (float y = getHeight() / 2f % step; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, mGridPaint);
        }
        // The grid is drawn even when no position is set.
        if (mLatitude == null || mLongitude == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radius 8dp times the scale: 8dp at rest and 10.4dp at the animation peak.
        canvas.drawCircle(cx, cy, dp(8) * mMarkerScale, mMarkerPaint);
        // Six decimal places, 26dp below the center. The default locale decides the decimal
        // separator.
        canvas.drawText(String.format(Locale.getDefault(), "%.6f, %.6f", mLatitude, mLongitude), cx, cy + dp(26), mTextPaint);
    }

    private float dp(float value) {
        // Converts dp to pixels using the current display density.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
