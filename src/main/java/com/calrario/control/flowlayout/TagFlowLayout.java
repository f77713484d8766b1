/*
 * FlowLayout that builds one child per adapter item and keeps a set of selected positions that
 * taps toggle. setAdapter discards all tags and selections and rebuilds the children. Each tap
 * flips the view's selected state and calls the adapter hook, then notifies the click listener
 * with the new selection count and the select listener with a copy of the set. Nothing limits how
 * many tags can be selected at once.
 */
package com.calrario.control.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局：点击标签切换选中状态，并通知点击和选中监听
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        /**
         * @param view     被点击的标签
         * @param Number   点击后已选中的标签数量（0 表示一个也没选）
         * @param position 被点击标签的位置（从 0 开始）
         * @param parent   所在布局
         */
        boolean onTagClick(View view, int Number, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter mTagAdapter = null;
    /**
     * Holds positions rather than views; setAdapter clears the set whenever it rebuilds the tags.
     */
    private Set<Integer> mSelectedView = new HashSet<Integer>();   //已选中的位置
    private OnTagClickListener mOnTagClickListener = null;
    private OnSelectListener mOnSelectListener = null;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    // 设置适配器，重新生成全部标签
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mSelectedView.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            // Captured per tag so a click maps back to its adapter index.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagClick(v, position);
                }
            });
            addView(tagView);
        }
    }

    // 切换选中状态，然后通知监听
    private void TagClick(View view, int position) {
        if (mSelectedView.contains(position)) {
            // Set.remove takes an Object, so the int is boxed and removed as a value.
            mSelectedView.remove(position);
            view.setSelected(false);
            mTagAdapter.unSelected(position, view);
        } else {
            mSelectedView.add(position);
            view.setSelected(true);
            mTagAdapter.onSelected(position, view);
        }
        if (mOnTagClickListener != null) {
            // The listener's return value is ignored; the select listener below is notified
            // whatever it returns.
            mOnTagClickListener.onTagClick(view, mSelectedView.size(), position, this);
        }
        if (mOnSelectListener != null) {
            // Listeners get a copy, so keeping or changing it does not touch the internal set.
            mOnSelectListener.onSelected(new HashSet<Integer>(mSelectedView));
        }
    }
}
