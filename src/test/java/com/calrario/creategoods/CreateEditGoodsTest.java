/*
 * Drives the CreateEditGoods manager under Robolectric against the shop server that ShopCase
 * reaches through server(), goods(), rememberLogin and waitUntil. Each test adds a goods row with
 * a unique title on the server, logs in, opens the manager and waits until tile() finds that title
 * in the grid. The first test walks the tile gestures (single tap, double tap, field edit, long
 * press) and then the two buttons. The second follows the add tile through Album's picker, its
 * camera and UCrop's crop to an uploaded detail image. Started activities are read from the
 * application's shadow queue, so the order of peeks and takes matters.
 */
package com.calrario.creategoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calrario.R;
import com.calrario.ShopCase;
import com.calrario.ImageView.Zoom_Image_Activity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yanzhenjie.album.ui.AlbumActivity;
import com.yanzhenjie.album.ui.CameraActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Both tests share the login, the manager activity and tile() lookups; neither builds on rows the
 * other left behind, because each matches only its own nanoTime title.
 */
public class CreateEditGoodsTest extends ShopCase {

    /** My goods in the grid; tap zooms, double tap loads, a value tap edits, long press deletes. */
    @Test
    public void managerShowsZoomsLoadsEditsAndDeletesMyGoods() throws Exception {
        // System.nanoTime makes the title unique per run, so tile() matches only this run's goods
        // even when earlier runs left rows on the server.
        String title = "管理" + System.nanoTime();
        // The newid the server returns is the id later expected in the id field and looked up
        // after the delete.
        int id = server("goods/add.ashx", "title", title, "userid", "1", "price", "99", "thumbid", "3", "thumb", "/api/imageview.aspx?imgid=3").getInt("newid");
        rememberLogin(NAME, PASSWORD);
        CreateEditGoods page = Robolectric.buildActivity(CreateEditGoods.class).setup().get();
        GridView grid = page.findViewById(R.id.grid_edit);
        // My goods load asynchronously, so waitUntil polls until the tile with this title is among
        // the grid's children.
        waitUntil(() -> tile(grid, title) != null);
        // The price sent as the string 99 comes back shown as the double 99.0 in the tile's tvCity
        // text.
        assertEquals("售：99.0元", ((TextView) tile(grid, title).findViewById(R.id.tvCity)).getText().toString());
        View image = tile(grid, title).findViewById(R.id.ItemImage);

        // started() only peeks, so the zoom intent stays queued for getNextStartedActivity below.
        image.performClick();
        waitUntil(() -> started() != null);
        // getNextStartedActivity removes the intent from the queue, so the later
        // assertNull(started()) sees only starts made after this one.
        Intent zoom = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Zoom_Image_Activity.class.getName(), zoom.getComponent().getClassName());
        // The thumb path stored with the goods is prefixed with the server's base URL to form the
        // url extra.
        assertEquals("http://shop.example/api/imageview.aspx?imgid=3", zoom.getStringExtra("url"));

        // Two taps in a row form a double tap, which loads the goods into the edit fields above
        // the grid.
        image.performClick();
        image.performClick();
        TextView titleView = page.findViewById(R.id.goods_BiaoTi_edit);
        waitUntil(() -> title.equals(titleView.getText().toString()));
        // The id field holds the bare id, with no prefix.
        assertEquals("" + id, ((TextView) page.findViewById(R.id.new_goods_id_edit)).getText().toString());

        // The title field opens an edit dialog; its positive button sends the new text, which is
        // checked on the server through goods(id), not on the view.
        titleView.performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.text_info2)).setText(title + "改");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> (title + "改").equals(goods(id).getString("title")));

        // Down and up share one downTime, so they form a single gesture; idling the main looper
        // for a second in between lets the long-press timeout fire.
        long down = SystemClock.uptimeMillis();   // a finger held on the picture, then lifted
        image.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        image.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        // The long press opens a confirmation dialog; its positive button deletes the goods on the
        // server and drops its tile from the grid.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> tile(grid, title) == null && "删除成功。。。".equals(ShadowToast.getTextOfLatestToast()));
        // The sleep and idle give any pending single-tap start time to run, so
        // assertNull(started()) shows the lifted finger started nothing.
        Thread.sleep(500);   // past the wait for a second tap: the lifted finger was no tap
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
        // The server's get for the deleted id must answer with code 10200.
        assertEquals(10200, server("goods/get.ashx", "id", "" + id).getInt("code"));

        // button_ok_edit starts CreateNewGoods; button_no_edit finishes the manager.
        page.findViewById(R.id.button_ok_edit).performClick();
        assertEquals(CreateNewGoods.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.button_no_edit).performClick();
        assertTrue(page.isFinishing());
    }

    /** The add tile takes a photo with Album's camera, UCrop crops it, and it becomes a detail image of the loaded goods. */
    @Test
    public void addTileShootsCropsAndUploadsDetailImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String title = "加图" + System.nanoTime();
        int id = server("goods/add.ashx", "title", title, "userid", "1", "price", "9", "thumbid", "3", "thumb", "/api/imageview.aspx?imgid=3").getInt("newid");
        rememberLogin(NAME, PASSWORD);
        CreateEditGoods page = Robolectric.buildActivity(CreateEditGoods.class).setup().get();
        GridView grid = page.findViewById(R.id.grid_edit);
        waitUntil(() -> tile(grid, title) != null);
        View image = tile(grid, title).findViewById(R.id.ItemImage);
        image.performClick();
        image.performClick();
        // After the double tap loads the goods, the CreateEditGoods_edit strip holds one child
        // whose first view is the add tile; waiting for its click listener keeps the tap from
        // landing before it is wired.
        ViewGroup tiles = page.findViewById(R.id.CreateEditGoods_edit);
        waitUntil(() -> tiles.getChildCount() == 1 && ((ViewGroup) tiles.getChildAt(0)).getChildAt(0).hasOnClickListeners());
        ((ViewGroup) tiles.getChildAt(0)).getChildAt(0).performClick();   // the add tile: no images yet

        // as on a phone, the public folders (DCIM for the album's camera) lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Camera and storage permissions are granted on the application's shadow before any Album
        // activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent[] next = new Intent[1];
        // Started intents are taken one by one until one targets AlbumActivity; the one-element
        // array carries the match out of the lambda, which can only capture effectively final
        // locals.
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(AlbumActivity.class.getName()));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, next[0]).setup().get();
        // The camera button is looked up again on each poll, as it shows only once the album has
        // loaded.
        waitUntil(() -> album.findViewById(R.id.btn_camera_image) != null && album.findViewById(R.id.btn_camera_image).isShown());
        album.findViewById(R.id.btn_camera_image).performClick();   // no photos on the phone: the album offers its camera
        // The album's click queues a CameraActivity intent, which is built here by hand since
        // Robolectric only records started activities.
        Activity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
        // CameraActivity asks for an ACTION_IMAGE_CAPTURE result with an EXTRA_OUTPUT uri; a 600
        // by 400 photo is written to that uri before RESULT_OK is sent back.
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Files.copy(photo(600, 400, Color.MAGENTA).toPath(), out);
        }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        Toolbar bar = album.findViewById(R.id.toolbar);   // back on the album page, the shot checked: 1/1
        waitUntil(() -> bar.isShown() && "1/1".equals(String.valueOf(bar.getSubtitle())));
        // The finish menu item hands the checked shot back to the page, which then starts UCrop
        // for a result.
        shadowOf(album).clickMenuItem(R.id.album_menu_finish);

        ShadowActivity.IntentForResult[] crop = new ShadowActivity.IntentForResult[1];
        // For-result starts are drained until one carries UCrop's request code.
        waitUntil(() -> (crop[0] = shadowOf(page).getNextStartedActivityForResult()) != null && crop[0].requestCode == UCrop.REQUEST_CROP);
        assertEquals(UCropActivity.class.getName(), crop[0].intent.getComponent().getClassName());
        // The crop request's output uri names the file the page reads once the crop returns.
        Uri cropped = crop[0].intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // a crop whose file can't be read is not sent
        shadowOf(page).receiveResult(crop[0].intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(new File(cropped.getPath() + ".lost"))));
        // Only now is a 480 by 320 picture written at that path, so this second result can be read
        // and uploaded.
        Files.copy(photo(480, 320, Color.MAGENTA).toPath(), new File(cropped.getPath()).toPath());
        shadowOf(page).receiveResult(crop[0].intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // Exactly one image in the server's list for this goods also shows the earlier unreadable
        // .lost crop sent nothing.
        waitUntil(() -> server("goodsimage/list.ashx", "goodsid", "" + id).getJSONArray("list").length() == 1);

        TextView titleView = page.findViewById(R.id.goods_BiaoTi_edit);   // a field edited after the upload shows its new text
        titleView.performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.text_info2)).setText(title + "改");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The view is waited on first; the server value is then asserted directly.
        waitUntil(() -> (title + "改").equals(titleView.getText().toString()));
        assertEquals(title + "改", goods(id).getString("title"));
    }

    /**
     * Peeks without removing, so repeated calls inside waitUntil don't consume the intent.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * Only the grid's current child views are searched, so a tile not laid out reads as missing;
     * gives null when no tvCode text equals the title.
     */
    private static View tile(GridView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tvCode)).getText().toString())) return item;
        }
        return null;
    }
}
