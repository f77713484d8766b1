/*
 * Callback that receives a video file path together with a Bitmap.
 */
package com.calrario.auxiliary;

import android.graphics.Bitmap;

/**
 * 获取视频地址和封面的 Activity 实现
 */
public interface GetVideo {
    void VideoAndBitmap(String videoPath, Bitmap bitmap);
}
