/*
 * Shows the chosen option as single-line text with a down-arrow icon; tapping anywhere on the row
 * pops a modal list of the current string options anchored to the control. Picking an entry copies
 * its text into the display, closes the popup and then passes the chosen index to the registered
 * listener. setData swaps the options and blanks the display, and each tap builds a fresh popup
 * from whatever array is current at that moment.
 */
package com.calrario.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * 下拉选择框：显示已选项，点击后弹出下拉列表
 */
public class ComboBox extends LinearLayout {

    public interface ListViewItemClickListener {
        void onItemClick(int position);
    }

    private TextView mTextView;                     //显示选中项
    private String[] mData = new String[0];         //下拉项
    private ListViewItemClickListener mListener = null;

    public ComboBox(Context context) {
        super(context);
        init(context);
    }

    public ComboBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTextView = new TextView(context);
        mTextView.setSingleLine(true);
        mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        // Width 0 with weight 1 lets the text view take all the row's width, so its right-hand
        // arrow drawable sits at the far right of the control.
        addView(mTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The listener is on the whole LinearLayout, not only on the text, so any tap inside the
        // row opens the list.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowList();
            }
        });
    }

    // 设置下拉项，原选中项清空
    public void setData(String[] data) {
        // The array is kept by reference and read again at every popup, so later changes to it
        // show up at the next tap.
        mData = data;
        mTextView.setText("");
    }

    public void setListViewOnClickListener(ListViewItemClickListener listener) {
        mListener = listener;
    }

    // 弹出下拉列表，选中后显示并回调
    private void ShowList() {
        // A new popup is built on each tap so it lists the current mData; it is final so the item
        // listener below can dismiss it.
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, mData));
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mData directly because the ArrayAdapter was built from that
                // same array.
                mTextView.setText(mData[position]);
                popup.dismiss();
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        popup.show();
    }
}
