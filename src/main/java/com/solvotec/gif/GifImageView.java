/*
 * Shows a GIF decoded with android.graphics.Movie. setGifFromPath loads the file and starts
 * playback. onDraw then picks the frame from elapsed uptime, scales it to fit, centers it and
 * schedules the next frame.
 */
package com.solvotec.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 播放本地gif文件的ImageView
 */
public class GifImageView extends ImageView {

    private Movie mMovie;
    private long mMovieStart;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 解码gif文件, 成功后开始播放; 文件不存在或不是gif返回false
     */
    public boolean setGifFromPath(String path) {
        Movie movie = null;
        try (InputStream is = new FileInputStream(path)) {
            movie = Movie.decodeStream(is);
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        // A zero-size movie is refused, which also keeps the scale computation in onDraw from
        // dividing by zero.
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return false;
        }
        mMovie = movie;
        mMovieStart = 0;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        requestLayout();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            super.onDraw(canvas);
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        // A zero duration falls back to 1000 ms, so the modulo never divides by zero and a
        // single-frame image keeps showing its frame.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        mMovie.setTime((int) ((now - mMovieStart) % duration));
        // Example: a 300x200 view and a 100x100 GIF give scale min(3, 2) = 2. In scaled units the
        // left offset is (150 - 100) / 2 = 25 and the top offset is 0, which centers the image.
        float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        canvas.save();
        canvas.scale(scale, scale);
        mMovie.draw(canvas, (getWidth() / scale - mMovie.width()) / 2, (getHeight() / scale - mMovie.height()) / 2);
        canvas.restore();
        // Redraws on every animation frame for as long as a movie is set.
        postInvalidateOnAnimation();
    }
}
