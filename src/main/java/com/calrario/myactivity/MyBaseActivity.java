/*
 * Wraps every subclass page in a shared title-bar frame: onCreate installs the
 * activity_abstract_title layout as the real window content and looks up its image, four buttons,
 * check box and the inner FrameLayout. All three setContentView overloads then place the page
 * inside that FrameLayout instead of replacing the frame. onCreate must run before any
 * setContentView call or SetClick, because both use the views it finds. Subclasses show, hide and
 * label the header controls through the ShowButton/ShowCheckBox methods and give them one shared
 * click listener with SetClick. Touches that reach the activity hide the soft keyboard, and the
 * Back key goes to onBackPressed.
 */
package com.calrario.myactivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calrario.R;

/**
 * 页面声明
 */
public class MyBaseActivity extends AppCompatActivity {
    /**
     * Host for subclass content; it stays null until onCreate, so calling any setContentView
     * override earlier throws NullPointerException.
     */
    protected FrameLayout mContentLayout = null;
    public ImageView	ImageView_id;
    private Button		Button_0;
    private Button		Button_1;
    private Button		Button_2;
    private Button		Button_3;
    private CheckBox CheckBox_4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before any content is set, so this comes ahead of the
        // layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // super is called so the frame is installed directly, rather than through this class's
        // overrides, which would write into the not-yet-found mContentLayout.
        super.setContentView(R.layout.activity_abstract_title);
        mContentLayout = (FrameLayout) findViewById(R.id.layout_content);
        ImageView_id = (ImageView) findViewById(R.id.ImageView_id);
        Button_0 = (Button) findViewById(R.id.Button_0);
        Button_1 = (Button) findViewById(R.id.Button_1);
        Button_2 = (Button) findViewById(R.id.Button_2);
        Button_3 = (Button) findViewById(R.id.Button_3);
        CheckBox_4 = (CheckBox) findViewById(R.id.CheckBox_4);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is passed to onBackPressed and consumed here, so its key release doesn't handle it again.
        switch (keyCode)  {
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        // Every key other than Back gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
    /*
     * 触摸时隐藏软键盘
     *
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The activity only receives touches that no view consumed, such as taps on blank space;
        // while something has focus the touch is used to hide the keyboard and is never passed to
        // super.
        if (null != this.getCurrentFocus()) {
            /**
             * 点击空白位置 隐藏软键盘
             */
            InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * A false ShoW uses INVISIBLE, so the button keeps its space in the layout; the text is only
     * set when showing, so a hidden button keeps its earlier label. The null check covers a layout
     * without this id.
     */
    public void ShowButton_0(String text, boolean ShoW)
    {
        if( null!=Button_0 )
        {
            if( ShoW )
            {
                Button_0.setVisibility( View.VISIBLE );
                Button_0.setText( text );
            }
            else
            {
                Button_0.setVisibility( View.INVISIBLE );
            }
        }
    }
    /**
     * Same pattern as ShowButton_0, applied to Button_1.
     */
    public void ShowButton_1(String text, boolean ShoW)
    {
        if( null!=Button_1 )
        {
            if( ShoW )
            {
                Button_1.setVisibility( View.VISIBLE );
                Button_1.setText( text );
            }
            else
            {
                Button_1.setVisibility( View.INVISIBLE );
            }
        }
    }
    /**
     * Same pattern as ShowButton_0, applied to Button_2.
     */
    public void ShowButton_2(String text, boolean ShoW)
    {
        if( null!=Button_2 )
        {
            if( ShoW )
            {
                Button_2.setVisibility( View.VISIBLE );
                Button_2.setText( text );
            }
            else
            {
                Button_2.setVisibility( View.INVISIBLE );
            }
        }
    }
    /**
     * Same pattern as ShowButton_0, applied to Button_3.
     */
    public void ShowButton_3(String text, boolean ShoW)
    {
        if( null!=Button_3 )
        {
            if( ShoW )
            {
                Button_3.setVisibility( View.VISIBLE );
                Button_3.setText( text );
            }
            else
            {
                Button_3.setVisibility( View.INVISIBLE );
            }
        }
    }
    /**
     * Same pattern as ShowButton_0, applied to the check box.
     */
    public void ShowCheckBox_4(String text, boolean ShoW)
    {
        if( null!=CheckBox_4 )
        {
            if( ShoW )
            {
                CheckBox_4.setVisibility( View.VISIBLE );
                CheckBox_4.setText( text );
            }
            else
            {
                CheckBox_4.setVisibility( View.INVISIBLE );
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {

        // Clearing first makes each call replace the previous page, not stack a second one on top.
        mContentLayout.removeAllViews();
        // Passing mContentLayout as the root attaches the inflated layout to it and applies its
        // root layout parameters.
        View.inflate(this, layoutResID, mContentLayout);
        // Notifies the activity the way the framework's own setContentView would.
        onContentChanged();

    }

    @Override
    public void setContentView(View view) {

        mContentLayout.removeAllViews();
        mContentLayout.addView(view);
        onContentChanged();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

        mContentLayout.removeAllViews();
        mContentLayout.addView(view, params);
        onContentChanged();

    }
    /**
     * Unlike the Show methods this has no null checks, so every header view must exist and
     * onCreate must have run. Because one listener serves all six views, it has to tell them apart
     * by view id.
     */
    protected void SetClick( View.OnClickListener Click )
    {
        ImageView_id.setOnClickListener( Click );
        Button_0.setOnClickListener( Click );
        Button_1.setOnClickListener( Click );
        Button_2.setOnClickListener( Click );
        Button_3.setOnClickListener( Click );
        CheckBox_4.setOnClickListener( Click );
    }
}
