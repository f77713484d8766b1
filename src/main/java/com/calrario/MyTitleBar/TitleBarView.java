/*
 * Frame layout that builds its content in code: the constructor sets the titlebar_view id, clears
 * any children, inflates the titlebar_view layout and adds it full-width with wrap-content height.
 * setTitle and the description setter both look up titlebar_title_tv, so that layout must contain
 * a TextView with that id; setBackground paints the frame itself.
 */
package com.calrario.MyTitleBar;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrario.R;

public class TitleBarView extends FrameLayout implements TitleBar {

    public TitleBarView(Context context) {
        super(context);
        // A fixed id lets findViewById locate this bar from a parent.
        setId(R.id.titlebar_view);

        removeAllViewsInLayout();

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Not attached during inflation, so addView adds it exactly once with its own params.
        View view = layoutInflater.inflate(R.layout.titlebar_view, this, false);
        addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setNavigationContentDescription(CharSequence navigationContentDescription) {
        // Read out by a screen reader for the title; the title's text stays.
        TextView textView = (TextView) findViewById(R.id.titlebar_title_tv);
        textView.setContentDescription(navigationContentDescription);
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView textView = (TextView) findViewById(R.id.titlebar_title_tv);
        textView.setText(title);
    }
    @Override
    public void setBackground(@DrawableRes int backgroundRes) {
        setBackgroundResource(backgroundRes);
    }
}
