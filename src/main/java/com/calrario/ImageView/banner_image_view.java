/*
 * Shows the URLs from the "IMAGES" extra as an auto-playing banner above a large zoomable
 * PhotoView. onCreate records the display metrics, then, given at least two URLs, shows the first
 * one in the photo view and fills the banner with the URLs as both pages and titles. Tapping a
 * banner page loads its URL into the photo view, and tapping the photo view stops auto-play.
 */
package com.calrario.ImageView;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.calrario.R;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

public class banner_image_view extends AppCompatActivity {

    private Banner banner;
    private String[] imageUrls;
    private PhotoView iv_photo;

    private Runnable emptyRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    private int screenWidth,screenHeight,densityDPI;
    private float density,xdpi,ydpi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_image_view);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        screenWidth  = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density      = dm.density;
        densityDPI   = dm.densityDpi;
        xdpi         = dm.xdpi;
        ydpi         = dm.ydpi;


        Bundle bundle = getIntent().getExtras();
        imageUrls = bundle.getStringArray("IMAGES");
        // A missing IMAGES key gives null and .length would throw; an array of zero or one URL
        // goes to finish() instead.
        if (imageUrls.length>1){
            iv_photo = (PhotoView) findViewById(R.id.iv_photo);
            // iv_photo is found just above, before loadImage needs it.
            loadImage(imageUrls[0]);
            iv_photo.setMaxScale(5);
            iv_photo.setOnClickListener(iv_photoClick());
            banner  = (Banner) findViewById(R.id.id_banner_imageview);
            banner.setBannerStyle(3);
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(Arrays.asList(imageUrls));
            banner.setBannerAnimation(Transformer.DepthPage);
            banner.setBannerTitles(Arrays.asList(imageUrls));
            banner.isAutoPlay(true);
            banner.setDelayTime(2000);
            banner.setIndicatorGravity(6);
            banner.start();

        }else {
            finish();
        }

    }

    /**
     * Glide fills each banner page from its path, and the path kept as the view's tag is what the
     * click listener reads back, so tapping a page shows that image in iv_photo.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            //Glide 加载图片简单用法
            Glide.with(context).load(path.toString()).into(imageView);
            imageView.setTag(path);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadImage(v.getTag().toString());
                }
            });

        }
    }

    private View.OnClickListener iv_photoClick(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                banner.stopAutoPlay();
            }
        };
    }

    private Runnable iv_photoDhwc(){
        return new Runnable() {
            @Override
            public void run() {

            }
        };
    }

    /**
     * Damped spring with period mFactor: with the default 0.4, t = 0 gives sin(-π/2) + 1 = 0, t =
     * 0.2 gives 0.25 + 1 = 1.25, and t = 1 gives about 1.001, so it overshoots and settles.
     */
    private class SpringInterpolator implements Interpolator {

        private static final float DEFAULT_FACTOR = 0.4f;
        private float mFactor;

        public SpringInterpolator() {
            this(DEFAULT_FACTOR);
        }

        public SpringInterpolator(float factor) {
            mFactor = factor;
        }

        public float getInterpolation(float input) {
            return (float)(Math.pow(2, -10 * input) *
                    Math.sin((input - mFactor / 4.0) * (2 * Math.PI) / mFactor) + 1);
        }
    }

    /**
     * Needs iv_photo, which is set only in the multi-image branch of onCreate.
     */
    private void loadImage(String path){
        Glide.with(this).load(path).into(iv_photo);
    }

}
