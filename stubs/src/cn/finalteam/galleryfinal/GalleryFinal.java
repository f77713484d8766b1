// Stand-in for GalleryFinal (cn.finalteam.galleryfinal) written for this project: only the members the app calls.
package cn.finalteam.galleryfinal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Picks photos from the device's gallery or camera through PhotoPickActivity, and crops a
 * photo into the edit cache folder. One pick is pending at a time: its request code, limit and
 * callback wait here until the activity answers.
 */
public class GalleryFinal {

    static CoreConfig coreConfig;
    static FunctionConfig functionConfig;
    static OnHanlderResultCallback callback;
    static int requestCode;
    static int maxSize;
    static boolean camera;
    private static int fileCount;

    public static void init(CoreConfig config) {
        coreConfig = config;
        functionConfig = config.functionConfig;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, 1, false, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, config.mutiSelectMaxSize, false, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(requestCode, coreConfig.functionConfig, maxSize, false, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, 1, true, callback);
    }

    /**
     * Writes a copy of the photo at path, centre-cropped to the crop aspect of the last used
     * FunctionConfig (square, or crop width by height) if it has one, and answers at once.
     */
    public static void openCrop(int requestCode, String path, OnHanlderResultCallback callback) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            callback.onHanlderFailure(requestCode, "图片读取失败: " + path);
            return;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        FunctionConfig config = functionConfig;
        if (config != null && (config.cropSquare || (config.cropWidth > 0 && config.cropHeight > 0))) {
            float aspect = config.cropSquare ? 1f : (float) config.cropWidth / config.cropHeight;
            if (width > height * aspect) {
                width = Math.round(height * aspect);
            } else {
                height = Math.round(width / aspect);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        File out = newFile(coreConfig.editPhotoCacheFolder, "CROP");
        try {
            FileOutputStream stream = new FileOutputStream(out);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
        } catch (Exception e) {
            callback.onHanlderFailure(requestCode, e.getMessage());
            return;
        }
        List<PhotoInfo> list = new ArrayList<>();
        list.add(photo(out));
        callback.onHanlderSuccess(requestCode, list);
    }

    private static void open(int code, FunctionConfig config, int max, boolean useCamera, OnHanlderResultCallback cb) {
        requestCode = code;
        if (config != null) functionConfig = config;
        maxSize = max;
        camera = useCamera;
        callback = cb;
        Intent intent = new Intent(coreConfig.context, PhotoPickActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreConfig.context.startActivity(intent);
    }

    static File newFile(File folder, String prefix) {
        folder.mkdirs();
        return new File(folder, prefix + "_" + System.currentTimeMillis() + "_" + (++fileCount) + ".jpg");
    }

    static PhotoInfo photo(File file) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(file.getAbsolutePath());
        return info;
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
