// Stand-in for Tiny (com.zxy.tiny) written for this project: only the members the app calls.
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

/**
 * Gets the compressed bitmap and the file it was written to, on the main thread; on failure
 * isSuccess is false and the bitmap and file are null.
 */
public interface FileWithBitmapCallback {

    void callback(boolean isSuccess, Bitmap bitmap, String outfile);
}
