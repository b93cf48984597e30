/*
 * Builds a RefreshLoadLayout around an empty RecyclerView, measured and laid out at exactly
 * 480x800. It then drags upward across the layout to check the load listener and the state flags.
 * @Config sets the plain android.app.Application class as the test application.
 */
package com.welreren.toon.view;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RefreshLoadLayoutTest {

    @Test
    public void pullingUpPastTheFooterLoadsAndReportsThisLayout() {
        RefreshLoadLayout layout = new RefreshLoadLayout(RuntimeEnvironment.getApplication());
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        layout.addView(list);
        // Measuring and laying out first gives the layout its real size, so the touch coordinates
        // fall inside it.
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        final List<RefreshLoadLayout> loaded = new ArrayList<>();
        final List<Integer> states = new ArrayList<>();
        // EmptyLoadListener is subclassed to override only the two callbacks under test; states
        // records each new state in order.
        layout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout parent, int state, int oldState) {
                states.add(state);
            }

            @Override
            public void onLoad(RefreshLoadLayout parent) {
                loaded.add(parent);
            }
        });

        // This drags 500 px upward, from y = 700 to y = 200.
        drag(layout, 700, 200);

        assertEquals(1, loaded.size());
        assertSame(layout, loaded.get(0));
        // The last reported state and the flag bits under mask 0xFF0000 must both be 524288, so
        // the listener and the layout agree.
        assertEquals(524288, (int) states.get(states.size() - 1));
        assertEquals(524288, layout.getFlagMasked(0xFF0000));

        // finishLoad(false) must then change the masked bits to 65536.
        layout.finishLoad(false);

        assertEquals(65536, layout.getFlagMasked(0xFF0000));
    }

    /**
     * Sends DOWN at fromY, a move 50 px up, a move to toY and UP at toY, 10 ms apart, with x fixed
     * at 100.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, fromY - 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
