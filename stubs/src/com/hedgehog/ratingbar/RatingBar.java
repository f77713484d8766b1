// Stand-in for RatingBar (com.hedgehog.ratingbar) written for this project: only the members the app calls.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of star images showing a value as full, half and empty stars. While clickable, a tap on
 * star i sets the value to i+1 and tells the listener.
 */
public class RatingBar extends LinearLayout {

    private int starCount = 5;
    private float star;
    private boolean halfStar;
    private boolean clickable = true;
    private float starImageWidth;
    private float starImageHeight;
    private float imagePadding;
    private Drawable starEmptyDrawable;
    private Drawable starHalfDrawable;
    private Drawable starFillDrawable;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        // The star settings in attrs are never read, unlike the library, which takes the star
        // count, drawables, sizes, padding and clickability from its XML attributes; here they
        // must all be set through the setters.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        rebuild();
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    public void setStarEmptyDrawable(Drawable drawable) {
        starEmptyDrawable = drawable;
        setStar(star);
    }

    public void setStarHalfDrawable(Drawable drawable) {
        starHalfDrawable = drawable;
        setStar(star);
    }

    public void setStarFillDrawable(Drawable drawable) {
        starFillDrawable = drawable;
        setStar(star);
    }

    public void setStarCount(int count) {
        starCount = count;
        rebuild();
    }

    public void setStarImageWidth(float width) {
        starImageWidth = width;
        rebuild();
    }

    public void setStarImageHeight(float height) {
        starImageHeight = height;
        rebuild();
    }

    public void setImagePadding(float padding) {
        imagePadding = padding;
        rebuild();
    }

    /** Whether a value's remaining half shows as a half star rather than empty. */
    public void halfStar(boolean half) {
        halfStar = half;
        setStar(star);
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /** Shows the value; the listener is not told. */
    public void setStar(float value) {
        star = value;
        for (int i = 0; i < getChildCount(); i++) {
            ImageView image = (ImageView) getChildAt(i);
            if (value >= i + 1) {
                image.setImageDrawable(starFillDrawable);
            } else if (halfStar && value >= i + 0.5f) {
                image.setImageDrawable(starHalfDrawable);
            } else {
                image.setImageDrawable(starEmptyDrawable);
            }
        }
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            ImageView image = new ImageView(getContext());
            LayoutParams params = new LayoutParams(
                    starImageWidth > 0 ? Math.round(starImageWidth) : LayoutParams.WRAP_CONTENT,
                    starImageHeight > 0 ? Math.round(starImageHeight) : LayoutParams.WRAP_CONTENT);
            if (i < starCount - 1) params.rightMargin = Math.round(imagePadding);
            final int value = i + 1;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!clickable) return;
                    setStar(value);
                    if (onRatingChangeListener != null) onRatingChangeListener.onRatingChange(value);
                }
            });
            addView(image, params);
        }
        setStar(star);
    }
}
