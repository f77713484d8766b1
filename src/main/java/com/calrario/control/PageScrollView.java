/*
 * Horizontal scroller that snaps to whole pages. After each layout it records the left edge of
 * every nonzero-width child inside its single container. When a drag ends, it picks the previous,
 * same or next page from the drag distance and duration, then smooth-scrolls to that recorded
 * offset. Drag releases and gotoPage both move the same currentPage index. A registered listener
 * is told the page after every release.
 */
package com.calrario.control;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

public class PageScrollView extends HorizontalScrollView {
    public PageScrollView(Context context) {
        super(context);
        init();
    }

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PageScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        this.setHorizontalScrollBarEnabled(false);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Page offsets are re-read on every layout pass, once the pages have their positions, so
        // pointList tracks the latest layout of the pages.
        retrieveChildInfo();
    }

    /**
     * Counts every child of the container, including zero-width ones that get no entry in
     * pointList.
     */
    private int childCount = 0;
    private ViewGroup ll_container = null;

    /**
     * Index into pointList rather than into the container's children, so it counts only children
     * that had a nonzero width when offsets were last taken.
     */
    private int currentPage = 0;
    //定位Point信息存储单元
    private ArrayList<Integer> pointList = new ArrayList<Integer>();

    public void retrieveChildInfo() {
        // Only the first child is read; it must be a ViewGroup holding the pages, or the cast
        // throws ClassCastException.
        ll_container = (ViewGroup) getChildAt(0);
        if (ll_container != null) {
            childCount = ll_container.getChildCount();
            // 每次测量重新记录各页的位置
            pointList.clear();
            for (int i = 0; i < childCount; i++) {
                // Zero-width children get no offset, so page numbers skip over them.
                if (ll_container.getChildAt(i).getWidth() > 0) {
                    pointList.add(ll_container.getChildAt(i).getLeft());
                }
            }
        }
    }

    /**
     * Start of the current drag in raw screen coordinates; -1 means not yet set.
     */
    private float downX = -1;
    private float downY = -1;
    /**
     * Time of the first MOVE of the current drag; 0 means the drag has not moved yet, and it is
     * reset on release so the next drag restarts timing.
     */
    private long downTime = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The first MOVE after a release overwrites the DOWN position, so the measured
                // drag starts where movement began.
                if (downX == -1 || downY == -1 || downTime == 0) {
                    downX = event.getRawX();
                    downY = event.getRawY();
                    downTime = System.currentTimeMillis();
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // If no MOVE came since the last release, downTime is 0 and the elapsed time is
                // the whole clock value, which always selects the slower, distance-based
                // threshold.
                int touchpulse = judgeSlide(
                        downX, downY, event.getRawX(), event.getRawY(), (System.currentTimeMillis() - downTime), getContext());
                slidePage(touchpulse);
                downTime = 0;
                // Returning true without calling super keeps HorizontalScrollView's own release
                // handling (its fling) from running, so the page snap is the only scroll after the
                // finger lifts.
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int judgeSlide(float startX, float startY, float endX, float endY, long time, Context context) {
        // Drags longer than timeGenkai must cover a quarter of the screen width, and quicker ones
        // only genkaiFast pixels. On a 1080-pixel screen, a 300-pixel rightward drag in 200 ms
        // passes 270 and gives -1 (previous page). A 20-pixel leftward flick in 40 ms passes 16
        // and gives 1 (next page). A 100-pixel drag in 200 ms gives 0.
        int genkai = (time > timeGenkai) ? genkaiNormal : genkaiFast;
        int ori = 0;

        if (endX - startX > genkai) {
            ori = -1;
        } else if (endX - startX < -genkai) {
            ori = 1;
        }
        Log.e("", "kyori:" + (endX - startX) + ";time:" + time);
        return ori;
    }

    //获取屏幕宽度
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * Field initializers run after the HorizontalScrollView constructor, so getContext() already
     * returns the context here.
     */
    private final int genkaiNormal = getScreenWidth(getContext()) / 4;//画面右移限界
    private final long timeGenkai = 60;//滑动画面时割り込み判定感度，单位：ms
    private final int genkaiFast = 16;//画面右移限界，用于快速滑动

    private void slidePage(int ori) {
        // 0 snaps back to the current page's offset; a move past the first or last page leaves the
        // index and scroll position as they are.
        if (ori == 0) {
            smoothScrollTo(pointList.get(currentPage), 0);
        } else if (ori == 1) {
            if (currentPage < (pointList.size() - 1)) {
                currentPage++;
                smoothScrollTo(pointList.get(currentPage), 0);
            }
        } else if (ori == -1) {
            if (currentPage > 0) {
                currentPage--;
                smoothScrollTo(pointList.get(currentPage), 0);
            }
        }
        // The listener hears the current page after every release, even when the page did not
        // change.
        if (scrollListener != null) {
            scrollListener.onPageScrolled(currentPage);
        }
    }

    /**
     * 翻页。
     *
     * @param page
     * @return 移动失败返回 False，成功返回 True
     */
    public boolean gotoPage(int page) {
        // Valid pages are 0 to pointList.size() - 1; anything else leaves the scroll position and
        // currentPage unchanged.
        if (page > -1 && page < pointList.size()) {
            smoothScrollTo(pointList.get(page), 0);
            currentPage = page;
            return true;
        } else {
            return false;
        }
    }

    public void setOnPageScrolledListener(OnPageScrolledListener listener) {
        this.scrollListener = listener;
    }

    private OnPageScrolledListener scrollListener;

    public void onPageScrolled() {
        scrollListener.onPageScrolled(currentPage);
    }

    public interface OnPageScrolledListener {
        void onPageScrolled(int position);
    }
}
