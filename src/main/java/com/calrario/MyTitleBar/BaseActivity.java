/*
 * Gives every subclass a shared root: setContentView inflates layout_root and then inflates the
 * requested layout into its root_content_fl container. The activity serves as its own TitleBar
 * through getTitleBar, and its three TitleBar methods do nothing.
 */
package com.calrario.MyTitleBar;

import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.calrario.R;

public class BaseActivity extends AppCompatActivity implements TitleBar {

    private TitleBar titleBar;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(R.layout.layout_root);
        // Set here, so getTitleBar returns null until setContentView has run.
        titleBar = this;
        LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) findViewById(R.id.root_content_fl), true);
    }
    protected TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void setNavigationContentDescription(CharSequence navigationContentDescription) {
        
    }

    @Override
    public void setTitle(CharSequence title) {
        
    }

    @Override
    public void setBackground(@DrawableRes int backgroundRes) {
        
    }
}
