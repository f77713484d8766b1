// Stand-in for Tiny (com.zxy.tiny) written for this project: only the members the app calls.
package com.zxy.tiny.core;

import android.graphics.Bitmap;

public class CompressKit {

    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
}
