package com.calrario.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calrario.ShopCase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** PageScrollView snaps a fling to the next or previous page and tells its listener. */
public class PageScrollViewTest extends ShopCase {
    private PageScrollView pages;
    private Activity activity;

    @Test
    public void flingsSnapToPagesAndGotoPageRefusesOutOfRange() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pages = new PageScrollView(activity);
        LinearLayout row = new LinearLayout(activity);
        for (int i = 0; i < 3; i++) row.addView(new View(activity), new LinearLayout.LayoutParams(300, 200));
        View hidden = new View(activity);   // a hidden page has no width and is no page to go to
        hidden.setVisibility(View.GONE);
        row.addView(hidden, new LinearLayout.LayoutParams(300, 200));
        pages.addView(row);
        activity.setContentView(pages, new FrameLayout.LayoutParams(300, 200));
        settle();
        List<Integer> heard = new ArrayList<>();
        pages.setOnPageScrolledListener(heard::add);

        swipe(250, 50);          // finger to the left: next page
        assertEquals(300, pages.getScrollX());
        swipe(260, 250);         // too short: back to the same page
        assertEquals(300, pages.getScrollX());
        swipe(50, 250);          // finger to the right: previous page
        assertEquals(0, pages.getScrollX());
        swipe(50, 250);          // no page before the first
        assertEquals(0, pages.getScrollX());
        assertEquals(List.of(1, 1, 0, 0), heard);

        assertFalse(pages.gotoPage(3));
        assertFalse(pages.gotoPage(-1));
        assertTrue(pages.gotoPage(2));
        settle();
        assertEquals(600, pages.getScrollX());
        swipe(250, 50);          // no page after the last
        assertEquals(600, pages.getScrollX());
        assertEquals(2, (int) heard.get(heard.size() - 1));
    }

    /** A quick swipe from x = from to x = to. */
    private void swipe(float from, float to) {
        long now = SystemClock.uptimeMillis();
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, from, 100, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 100, 0));
        settle();
    }

    /** Lets a second pass and draws a frame, where the scroll animation takes its steps. */
    private void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
