/*
 * A ViewPager that catches the IllegalArgumentException the base class's touch interception can
 * throw; it logs the exception and reports the event as not intercepted, so the child view keeps
 * receiving the touch.
 */
package com.calrario.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图片翻页控件：PhotoView 缩放时 ViewPager 可能抛出 IllegalArgumentException，这里捕获忽略
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
