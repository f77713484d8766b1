/*
 * Supplies TagFlowLayout's tags from a fixed array: subclasses build each tag's view, and they may
 * override the empty selection hooks to restyle a view as it is selected or deselected.
 */
package com.calrario.control.flowlayout;

import android.view.View;

/**
 * TagFlowLayout 的标签适配器
 */
public abstract class TagAdapter<T> {
    private T[] mTagDatas;

    public TagAdapter(T[] datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null array means no tags.
        return mTagDatas == null ? 0 : mTagDatas.length;
    }

    public T getItem(int position) {
        return mTagDatas[position];
    }

    // 生成第 position 个标签的控件
    public abstract View getView(FlowLayout parent, int position, T t);

    // 标签选中时调用
    public void onSelected(int position, View view) {
    }

    // 标签取消选中时调用
    public void unSelected(int position, View view) {
    }
}
