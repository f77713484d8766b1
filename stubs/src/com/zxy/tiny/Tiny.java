// Stand-in for Tiny (com.zxy.tiny) written for this project: only the members the app calls.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zxy.tiny.callback.FileWithBitmapCallback;
import com.zxy.tiny.core.CompressKit;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

/**
 * Compresses an image file: decodes it, scales it down to fit within the options' width and
 * height keeping its aspect, and writes it as a new JPEG in the temp folder, in the background.
 */
public class Tiny {

    private static Tiny instance;

    public static synchronized Tiny getInstance() {
        if (instance == null) instance = new Tiny();
        return instance;
    }

    public Source source(String path) {
        return new Source(path);
    }

    public static class FileCompressOptions {
        /** The largest width and height of the result; 0 leaves that side unbounded. */
        public int width;
        public int height;
        public Bitmap.Config config = CompressKit.DEFAULT_CONFIG;
    }

    public static class Source {
        private final String path;

        Source(String path) {
            this.path = path;
        }

        public FileCompress asFile() {
            return new FileCompress(path);
        }
    }

    public static class FileCompress {
        private final String path;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompress(String path) {
            this.path = path;
        }

        public FileCompress withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(final FileWithBitmapCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = null;
                    String outfile = null;
                    try {
                        bitmap = decode();
                        File out = new File(System.getProperty("java.io.tmpdir"), "tiny_" + UUID.randomUUID() + ".jpg");
                        FileOutputStream stream = new FileOutputStream(out);
                        // Quality is fixed at 90 in this stub, while Tiny's own compress options
                        // carry a quality setting that changes it.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                        stream.close();
                        outfile = out.getAbsolutePath();
                    } catch (Exception e) {
                        Log.e("Tiny", "compress failed: " + path, e);
                        bitmap = null;
                    }
                    final boolean success = outfile != null;
                    final Bitmap result = bitmap;
                    final String file = outfile;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(success, result, file);
                        }
                    });
                }
            }).start();
        }

        private Bitmap decode() throws Exception {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new Exception("not an image: " + path);
            float scale = 1f;
            if (options.width > 0) scale = Math.min(scale, (float) options.width / bounds.outWidth);
            if (options.height > 0) scale = Math.min(scale, (float) options.height / bounds.outHeight);
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inPreferredConfig = options.config;
            int sample = 1;
            while (sample * 2 * scale <= 1f) sample *= 2;
            decode.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
            if (bitmap == null) throw new Exception("not an image: " + path);
            int width = Math.max(1, Math.round(bounds.outWidth * scale));
            int height = Math.max(1, Math.round(bounds.outHeight * scale));
            if (bitmap.getWidth() == width && bitmap.getHeight() == height) return bitmap;
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
    }
}
