/*
 * Tests three photo helpers: ImageYs shrinking and rotating photos, CreateImageFromBitmap saving a
 * bitmap to the page's files, and API_IO.裁剪图片 starting a UCrop activity. The ImageYs test writes a
 * random-noise JPEG that compresses poorly, then checks each output's dimensions by decoding only
 * the bounds. The crop test reads back the extras and the request code of the intent that the page
 * started for a result.
 */
package com.calrario;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;

import com.calrario.frame.API_IO;
import com.calrario.test_api.testActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The photo helpers. */
public class PhotoHelpersTest extends ShopCase {

    @Test
    public void largePhotoIsSavedSmallerAndTurnedUpright() throws Exception {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        String small = photo(400, 300, Color.RED).getPath();
        assertEquals(small, app.ImageYs(small));   // a small photo is left alone

        File large = File.createTempFile("large", ".jpg");
        Bitmap noise = Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[1600 * 1000];
        Random random = new Random(1);
        // Opaque random pixels from a fixed seed, so every run writes the same image, and one that
        // compresses poorly.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        noise.setPixels(pixels, 0, 1600, 0, 0, 1600, 1000);
        try (FileOutputStream out = new FileOutputStream(large)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Confirms the noise JPEG is larger than 200 KB, unlike the one-colour photo that ImageYs
        // returned unchanged.
        assertTrue(large.length() > 200 * 1024);
        // 1600 by 1000 halved gives 800 by 500.
        assertSize(800, 500, app.ImageYs(large.getPath()));   // halved; already upright
        ExifInterface exif = new ExifInterface(large.getPath());
        // Tagging the same file with rotate-90 makes the halved result come back with its sides
        // swapped, 500 by 800.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        assertSize(500, 800, app.ImageYs(large.getPath()));   // halved and turned as the camera tagged it
    }

    private static void assertSize(int width, int height, String path) {
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without decoding
        // any pixels.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(width, bounds.outWidth);
        assertEquals(height, bounds.outHeight);
    }

    @Test
    public void bitmapIsSavedAsThePagesImageFile() {
        testActivity page = Robolectric.buildActivity(testActivity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // The returned name refers to a file in the page's private files directory, which
        // getFileStreamPath resolves.
        String name = page.CreateImageFromBitmap(bitmap);
        Bitmap saved = BitmapFactory.decodeFile(page.getFileStreamPath(name).getPath());
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        // Allows for lossy encoding: the centre pixel only has to stay close to pure red.
        assertTrue(Color.red(saved.getPixel(20, 15)) > 240 && Color.green(saved.getPixel(20, 15)) < 16);
    }

    @Test
    public void cropStartsUCropWithItsOptions() throws Exception {
        testActivity page = Robolectric.buildActivity(testActivity.class).setup().get();
        Uri source = Uri.fromFile(photo(600, 400, Color.RED));
        API_IO.裁剪图片(page, source.toString());
        // The crop activity is started for a result, so the shadow keeps both the intent and its
        // request code.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, started.requestCode);
        Bundle extras = started.intent.getExtras();
        assertEquals(source, extras.getParcelable(UCrop.EXTRA_INPUT_URI));
        // The cropped image is written to SampleCropImage.jpg in the page's cache directory.
        assertEquals(Uri.fromFile(new File(page.getCacheDir(), "SampleCropImage.jpg")), extras.getParcelable(UCrop.EXTRA_OUTPUT_URI));
        // The aspect ratio is 3:2, and a delta of 0 works because these floats are exact.
        assertEquals(3f, extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X), 0);
        assertEquals(2f, extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y), 0);
        assertEquals(1080, extras.getInt(UCrop.EXTRA_MAX_SIZE_X));
        assertEquals(1920, extras.getInt(UCrop.EXTRA_MAX_SIZE_Y));
        // The allowed gestures are stored as an int array in the order scale, rotate, all.
        assertArrayEquals(new int[]{UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL}, extras.getIntArray(UCrop.Options.EXTRA_ALLOWED_GESTURES));
        assertEquals(80, extras.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY));
        assertTrue(extras.getBoolean(UCrop.Options.EXTRA_FREE_STYLE_CROP));
        assertEquals(Color.GREEN, extras.getInt(UCrop.Options.EXTRA_CROP_GRID_COLOR));
    }
}
