// Stand-in for GalleryFinal (cn.finalteam.galleryfinal) written for this project: only the members the app calls.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Asks the device's gallery (ACTION_GET_CONTENT, image/*) or camera (ACTION_IMAGE_CAPTURE into
 * a new jpg in the take-photo folder) for the pending pick of GalleryFinal, answers its
 * callback, and finishes. Picked images are copied into the edit cache folder.
 */
public class PhotoPickActivity extends Activity {

    private static final int PICK = 1;
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
            return;
        }
        Intent intent;
        // Unlike GalleryFinal, which lists the device's photos in its own grid screen, the pick is
        // handed to the system gallery or camera, so maxSize can only be enforced after that app
        // returns, by the loop below.
        if (GalleryFinal.camera) {
            File file = GalleryFinal.newFile(GalleryFinal.coreConfig.takePhotoFolder, "IMG");
            cameraPath = file.getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            if (GalleryFinal.maxSize > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, PICK);
        } catch (Exception e) {
            fail(e.getMessage());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            fail("取消");
            return;
        }
        List<PhotoInfo> list = new ArrayList<>();
        try {
            if (GalleryFinal.camera) {
                File file = new File(cameraPath);
                if (!file.exists() || file.length() == 0) throw new Exception("拍照失败");
                list.add(GalleryFinal.photo(file));
            } else {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                } else if (data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
                for (Uri uri : uris) {
                    if (list.size() >= GalleryFinal.maxSize) break;
                    // The returned path is that of a copy in the edit cache folder, whereas
                    // GalleryFinal hands back the original file path of the picked photo.
                    list.add(GalleryFinal.photo(copy(uri)));
                }
                if (list.isEmpty()) throw new Exception("没有选择图片");
            }
        } catch (Exception e) {
            fail(e.getMessage());
            return;
        }
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.callback;
        GalleryFinal.callback = null;
        finish();
        if (callback != null) callback.onHanlderSuccess(GalleryFinal.requestCode, list);
    }

    private File copy(Uri uri) throws Exception {
        File out = GalleryFinal.newFile(GalleryFinal.coreConfig.editPhotoCacheFolder, "PICK");
        InputStream in = "file".equals(uri.getScheme())
                ? new FileInputStream(uri.getPath())
                : getContentResolver().openInputStream(uri);
        OutputStream os = new FileOutputStream(out);
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
        os.close();
        in.close();
        return out;
    }

    private void fail(String message) {
        GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.callback;
        GalleryFinal.callback = null;
        finish();
        if (callback != null) callback.onHanlderFailure(GalleryFinal.requestCode, message);
    }
}
