/*
 * Title-bar contract of accessibility description, title text and background drawable, implemented
 * by BaseActivity and TitleBarView.
 */
package com.calrario.MyTitleBar;

import android.support.annotation.DrawableRes;

public interface TitleBar {
    /**
     * 为导航元素设置Content Description，用于开启 Accessibility Service（屏幕阅读/读屏服务）时向用户反馈UI。
     */
    void setNavigationContentDescription(CharSequence navigationContentDescription);
    //设置标题
    void setTitle(CharSequence title);
    //设置标题背景
    void setBackground(@DrawableRes int backgroundRes);
}
