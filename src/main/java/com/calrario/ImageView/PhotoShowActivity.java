/*
 * Shows a swipeable, zoomable gallery of image URLs passed in the launching intent's extras,
 * opening at a chosen page. onCreate reads the list under "mImages" and the start index under
 * "position" (0 if absent), then attaches ImageAdapter. The adapter builds one black-backed
 * PhotoView per page on demand and loads its URL through Glide, showing the launcher icon if
 * loading fails. The adapter reads the activity's mImages field directly, and onCreate sets that
 * field before attaching the adapter.
 */
package com.calrario.ImageView;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calrario.R;
import com.calrario.control.HackyViewPager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * 多图浏览：按 "mImages" 传入的图片URL翻页显示，从 "position" 指定的那张开始
 */
public class PhotoShowActivity extends AppCompatActivity {

    private HackyViewPager hViewPager;
    private ArrayList<String> mImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_photo_show);

        Bundle bundle = getIntent().getExtras();
        mImages = bundle.getStringArrayList("mImages");
        int position = bundle.getInt("position", 0);

        hViewPager = (HackyViewPager) findViewById(R.id.hViewPager);
        hViewPager.setAdapter(new ImageAdapter());
        // This runs after setAdapter because the pager has no pages to select until an adapter
        // supplies a count; ViewPager clamps an index beyond the last page.
        hViewPager.setCurrentItem(position);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A missing list gives zero pages rather than an exception.
            return null == mImages ? 0 : mImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view, because instantiateItem returns the PhotoView
            // itself as the key object.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the PhotoView added in instantiateItem, so it can be removed from
            // the container directly.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setBackgroundColor(Color.BLACK);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            String url = mImages.get(position);
            // A null or empty URL leaves the page as a plain black view, and Glide is never asked
            // to load it.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(PhotoShowActivity.this).load(url).error(R.mipmap.ic_launcher).into(photoView);
            }
            return photoView;
        }
    }
}
