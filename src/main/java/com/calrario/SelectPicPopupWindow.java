/*
 * Activity that shows a photo choice layout with take, pick and cancel buttons and closes itself.
 * Any click on a button or on the surrounding layout finishes it, and so does any touch that no
 * view consumes. It sets no result, so a caller using startActivityForResult gets RESULT_CANCELED.
 */
package com.calrario;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class SelectPicPopupWindow extends AppCompatActivity {

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_photo_layout); // 这里的布局可以自定义

        Button btn_take_photo = (Button) findViewById(R.id.btn_take_photo);
        btn_take_photo.setOnClickListener(ToClick());

        Button btn_pick_photo = (Button) findViewById(R.id.btn_pick_photo);
        btn_pick_photo.setOnClickListener(ToClick());

        Button btn_cancel = (Button) findViewById(R.id.btn_cancel_photo);
        btn_cancel.setOnClickListener(ToClick());

        LinearLayout pop_layout = (LinearLayout) findViewById(R.id.pop_layout_photo);
        pop_layout.setOnClickListener(ToClick()); // 点击选择框以外消失

        intent = getIntent();

    }

    private View.OnClickListener ToClick() {
        return new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                int  i = v.getId();
                // All four ids lead to the same finish call below, and so does a click on any
                // other view with this listener.
                if (i == R.id.btn_take_photo || i == R.id.btn_pick_photo || i == R.id.btn_cancel_photo
                        || i == R.id.pop_layout_photo) {
                }
                finish();

            }



        };
    }


    public void finish() {
        super.finish();
    }

    protected void onDestroy() {
        super.onDestroy();
    }


    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches no child view consumed, so the first such event, such as a press
        // down, closes the activity.
        finish();// 点击布局外关闭Activity
        return true;
    }

}
