// Stand-in for SImageView (com.szysky.customize.siv) written for this project: only the members the app calls.
package com.szysky.customize.siv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SImageView extends ImageView {

    public SImageView(Context context) {
        super(context);
    }

    public SImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
