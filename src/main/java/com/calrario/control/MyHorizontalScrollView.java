/*
 * Horizontal strip that fills one row container with every view from the adapter at once and
 * tracks which child is currently leftmost. initDatas picks the container, gives each view a click
 * handler and reports index 0 as current; before that call, scrolling reports nothing. Each scroll
 * finds the first child whose right edge is past the scroll offset and reports it only when the
 * index changes. White backgrounds are restored on every child before that callback and before
 * each click callback, so the listener can highlight the view it is handed.
 */
package com.calrario.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向图片条：由 HorizontalScrollViewAdapter 提供图片，滑动时通知当前第一张图片，点击时通知点击项
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    // 当前（最左边）图片改变
    public interface CurrentImageChangeListener {
        void onCurrentImgChanged(int position, View viewIndicator);
    }

    // 图片点击
    public interface OnItemClickListener {
        void onClick(View view, int pos);
    }

    private LinearLayout mContainer = null;
    private HorizontalScrollViewAdapter mAdapter = null;
    private CurrentImageChangeListener mListener = null;
    private OnItemClickListener mOnClickListener = null;
    /**
     * -1 means nothing has been reported yet, so the first NotifyCurrent call always fires.
     */
    private int mCurrentIndex = -1;

    public MyHorizontalScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
        mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

    // 载入全部图片
    public void initDatas(HorizontalScrollViewAdapter adapter) {
        mAdapter = adapter;
        // 布局里已有的子 LinearLayout 作为图片容器，没有就新建一个
        if (mContainer == null) {
            if (getChildCount() > 0) {
                // The layout's first child is assumed to be a LinearLayout.
                mContainer = (LinearLayout) getChildAt(0);
            } else {
                mContainer = new LinearLayout(getContext());
                mContainer.setOrientation(LinearLayout.HORIZONTAL);
                addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        mContainer.removeAllViews();
        // Scrolling back to the start matches the index 0 reported below.
        scrollTo(0, 0);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // The null second argument makes the adapter build a fresh view for every item.
            final View view = mAdapter.getView(i, null, mContainer);
            final int pos = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClearIndicator();
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(view, pos);
                    }
                }
            });
            mContainer.addView(view);
        }
        // Reset so index 0 is reported again even if it was already current before the reload.
        mCurrentIndex = -1;
        NotifyCurrent(0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mContainer == null) return;
        // 找出最左边可见的图片
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            // Compares child right edges with the scroll offset l. Example: with 200-px children
            // and l = 250, child 0 ends at 200 and child 1 at 400, so index 1 is reported.
            if (mContainer.getChildAt(i).getRight() > l) {
                NotifyCurrent(i);
                break;
            }
        }
    }

    private void NotifyCurrent(int index) {
        // Skips a repeat of the current index and any index past the last child, so an empty strip
        // reports nothing.
        if (index == mCurrentIndex || index >= mContainer.getChildCount()) return;
        mCurrentIndex = index;
        // The clear comes before the callback, so a highlight the listener sets on the new view is
        // the only one.
        ClearIndicator();
        if (mListener != null) {
            mListener.onCurrentImgChanged(index, mContainer.getChildAt(index));
        }
    }

    // 清除所有图片的高亮背景
    private void ClearIndicator() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setBackgroundColor(Color.WHITE);
        }
    }
}
