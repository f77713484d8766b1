/*
 * Turns a list of ImageInfo into fixed-size square ImageViews, each loading through Glide the URL
 * that ImageInfo builds for 120 × 120, with the launcher icon as the error image.
 * MyHorizontalScrollView asks it for every view at once and never passes a view to reuse.
 */
package com.calrario.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrario.R;
import com.calrario.entity.ImageInfo;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 横向图片条的适配器：每项一张商品图片
 */
public class HorizontalScrollViewAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ImageInfo> mDatas;

    public HorizontalScrollViewAdapter(Context context, ArrayList<ImageInfo> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A passed-in view is assumed to be an ImageView created here; only a null view gets a new
        // one built and styled.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // Converts 100 dp to pixels, e.g. density 2.0 gives 200 px per side; the margins and
            // padding below are raw pixels.
            int size = (int) (100 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(4, 4, 4, 4);
            imageView.setLayoutParams(lp);
            imageView.setPadding(4, 4, 4, 4);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The load runs for new and reused views alike, so a reused view switches to the image at
        // its new position.
        Glide.with(mContext)
                .load(mDatas.get(position).GetImageUrl(120, 120))
                .error(R.mipmap.ic_launcher)
                .into(imageView);
        return imageView;
    }
}
