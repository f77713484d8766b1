/*
 * Shows one image, taken from the "url" extra, in a zoomable PhotoView. onCreate enables gestures,
 * sets an animation duration of 2000 and a maximum scale of 10, installs the cosine easing curve,
 * and then has Glide load the url into the view.
 */
package com.calrario.ImageView;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;

import com.calrario.R;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;

public class Zoom_Image_Activity extends AppCompatActivity {

    private String imageUrl;
    private PhotoView id_zoom_imageView;
    private Info info;

    private Runnable endCallback = new Runnable() {
        @Override
        public void run() {

        }
    };
    private CycleInterpolator mCycles = new CycleInterpolator(1f);
    private Interpolator cosineInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            // Eases in and out: t = 0 gives cos(π)/2 + 0.5 = 0, t = 0.5 gives cos(1.5π)/2 + 0.5 =
            // 0.5, and t = 1 gives cos(2π)/2 + 0.5 = 1.
            return (float) (Math.cos((t + 1) * Math.PI )/ 2.0f) + 0.5f;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_image_view);

        id_zoom_imageView =(PhotoView)findViewById(R.id.id_zoom_imageView);
        Bundle bundle = getIntent().getExtras();

        // The launching intent must carry extras with a "url" string, since getExtras() returns
        // null when there are none.
        imageUrl = bundle.getString("url");
        id_zoom_imageView.enable();
        id_zoom_imageView.setAnimaDuring(2000);

        id_zoom_imageView.setMaxScale(10);
        id_zoom_imageView.animaTo(info,endCallback);
        id_zoom_imageView.setInterpolator(cosineInterpolator);

        // The request is tied to this activity; if loading fails, the launcher icon is shown.
        Glide.with(this).load(imageUrl).error(R.mipmap.ic_launcher).into(id_zoom_imageView);

    }
}
