/*
 * Opens the app's image viewers, image dialogs and edit dialogs from the launcher page and
 * recognises images by the colour they show. IMAGE2 to IMAGE7 are the colours expected for
 * imageview ids 2, 5, 6 and 7. shows compares them with the middle pixel that colorOf samples from
 * an image view's drawable, allowing for colour lost in decoding. Viewer activities are built from
 * the intent the page started, and every image check waits with waitUntil while loads finish. The
 * edit dialog test presses AlertDialog buttons through press, which idles the main looper so the
 * listener has run before the field is read.
 */
package com.calrario.ImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrario.R;
import com.calrario.ShopCase;
import com.calrario.entity.ImageInfo;
import com.calrario.frame.API_UI_Interface;
import com.calrario.test_api.testActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The image viewers opened from a page, the image dialogs and the edit dialogs. */
public class ViewersTest extends ShopCase {
    /**
     * The id is appended to this prefix, as in IMAGE + 5.
     */
    private static final String IMAGE = "http://shop.example/api/imageview.aspx?imgid=";
    /**
     * Expected colours of the images with ids 2, 5, 6 and 7, compared by shows.
     */
    private static final int IMAGE2 = 0xff2e8b57, IMAGE5 = 0xff66aa33, IMAGE6 = 0xffaa3344, IMAGE7 = 0xff33aaaa;

    @Test
    public void viewersShowTheirImages() {
        testActivity page = Robolectric.buildActivity(testActivity.class).setup().get();
        // The single-argument call must open Zoom_Image_Activity on the image with id 2.
        page.ShowImagesPhoto(2);
        Zoom_Image_Activity zoom = Robolectric.buildActivity(Zoom_Image_Activity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitUntil(() -> shows(zoom.findViewById(R.id.id_zoom_imageView), IMAGE2));

        // Start index 1 over three URLs must open the pager on the second URL, image 6.
        page.ShowImagesPhoto(1, new ArrayList<>(List.of(IMAGE + 5, IMAGE + 6, IMAGE + 7)));
        PhotoShowActivity photos = Robolectric.buildActivity(PhotoShowActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ViewPager pager = photos.findViewById(R.id.hViewPager);
        assertEquals(1, pager.getCurrentItem());
        // The shown page is found by scroll position, since the pager also keeps neighbouring
        // pages as children.
        waitUntil(() -> shows(currentPage(pager), IMAGE6));

        // With two URLs the banner stays open and shows the first one, image 5.
        page.ShowImagesBanner(new String[]{IMAGE + 5, IMAGE + 7});
        banner_image_view banner = Robolectric.buildActivity(banner_image_view.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertFalse(banner.isFinishing());
        waitUntil(() -> shows(banner.findViewById(R.id.iv_photo), IMAGE5));
    }

    @Test
    public void bannerWithOneImageCloses() {
        testActivity page = Robolectric.buildActivity(testActivity.class).setup().get();
        page.ShowImagesBanner(new String[]{IMAGE + 5});
        banner_image_view banner = Robolectric.buildActivity(banner_image_view.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // A banner given a single image finishes at once.
        assertTrue(banner.isFinishing());
    }

    @Test
    public void imageDialogsShowTheirImages() throws Exception {
        testActivity page = Robolectric.buildActivity(testActivity.class).setup().get();
        API_UI_Interface.ShowDialogImage(IMAGE + 2, page);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> shows(dialog.findViewById(R.id.ad_view_image), IMAGE2));
        dialog.findViewById(R.id.ad_view_closeButton).performClick();
        assertFalse(dialog.isShowing());

        ImageView image = new ImageView(page);
        LinearLayout strip = new LinearLayout(page);
        // Both views are added to the page so that layout runs; the wait below lets the strip
        // reach its height of 100 before images are placed in it.
        page.addContentView(image, new ViewGroup.LayoutParams(100, 100));
        page.addContentView(strip, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        waitUntil(() -> strip.getHeight() == 100);
        API_UI_Interface.LoadImage(IMAGE + 5, image, page);
        waitUntil(() -> shows(image, IMAGE5));
        // Clicking a loaded image must open it in the image dialog.
        image.performClick();
        waitUntil(() -> shows(ShadowDialog.getLatestDialog().findViewById(R.id.ad_view_image), IMAGE5));

        // goods 248's detail images 2 and 3 show images 6 and 7
        ImageInfo six = new ImageInfo(server("goodsimage/get.ashx", "id", "2").getJSONObject("obj"), 90, 60);
        // Both records are wrapped with 90 by 60 as the width and height given to ImageInfo.
        ImageInfo seven = new ImageInfo(server("goodsimage/get.ashx", "id", "3").getJSONObject("obj"), 90, 60);
        // Adds one child to the strip per ImageInfo, so two are expected.
        API_UI_Interface.LongImageII(strip, new ArrayList<>(List.of(six, seven)), 90, 60, page);
        assertEquals(2, strip.getChildCount());
        waitUntil(() -> shows(strip.getChildAt(1), IMAGE6));
        strip.getChildAt(0).performClick();   // the last image comes first
        waitUntil(() -> shows(ShadowDialog.getLatestDialog().findViewById(R.id.ad_view_image), IMAGE7));

        File blue = photo(300, 200, Color.BLUE);
        // LongImageF takes local files and leaves one child for the one file, so the strip's
        // earlier images are removed first.
        API_UI_Interface.LongImageF(strip, new ArrayList<>(List.of(blue)), page);
        assertEquals(1, strip.getChildCount());
        strip.getChildAt(0).performClick();
        // The dialog must show the local file's own colour, blue.
        waitUntil(() -> shows(ShadowDialog.getLatestDialog().findViewById(R.id.ad_view_image), Color.BLUE));

        TextView shown = new TextView(page);
        API_UI_Interface.ShowView(page, shown);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The shown view must sit in the dialog's window, so its root view is that window's decor
        // view.
        assertSame(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown.getRootView());
    }

    @Test
    public void editDialogsWriteTheChoiceIntoTheField() {
        testActivity page = Robolectric.buildActivity(testActivity.class).setup().get();
        // The page is passed as both constructor arguments.
        API_UI_Interface ui = new API_UI_Interface(page, page);
        TextView title = new TextView(page);
        title.setText("旧标题");
        // "title" is the field name; the edit dialog opens prefilled with the view's current text.
        ui.SetTextViewEditClick(title, "title", page);
        title.performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = findEditText(edit.getWindow().getDecorView());
        assertEquals("旧标题", input.getText().toString());
        input.setText("新标题");
        // The negative button leaves the view's text unchanged, even though the input was edited.
        press(edit, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("旧标题", title.getText().toString());
        title.performClick();
        edit = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(edit.getWindow().getDecorView()).setText("新标题");
        press(edit, DialogInterface.BUTTON_POSITIVE);
        assertEquals("新标题", title.getText().toString());

        TextView place = new TextView(page);
        place.setText("俄罗斯");
        // The placeid radio dialog preselects the option matching the view's text; 俄罗斯 must be at
        // position 1.
        ui.SetTextViewRadioClick(place, "placeid", page);
        place.performClick();
        AlertDialog radio = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, radio.getListView().getCheckedItemPosition());
        // Choosing position 3 and then confirming writes that option's text, 昆仑料, into the view.
        radio.getListView().performItemClick(null, 3, 3);
        press(radio, DialogInterface.BUTTON_POSITIVE);
        assertEquals("昆仑料", place.getText().toString());
        // a text that is none of the options, confirmed without a choice, stays
        place.setText("未选");
        place.performClick();
        press(((AlertDialog) ShadowDialog.getLatestDialog()), DialogInterface.BUTTON_POSITIVE);
        assertEquals("未选", place.getText().toString());
    }

    /** A dialog button runs its listener through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the listener that the click posts to the main looper before the caller
        // asserts on the text.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText findEditText(View view) {
        // A depth-first search in child order that returns the first EditText found, or null if
        // there is none.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    private static View currentPage(ViewPager pager) {
        // The child whose left edge equals the pager's scroll offset is the page in view; null if
        // no child lines up with it.
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        return null;
    }

    /** Whether the image view shows the colour (as far as the 16-bit bitmaps Glide decodes keep it). */
    private static boolean shows(View view, int color) {
        int shown = colorOf(view);
        // Red and blue may differ by up to 8 and green by up to 4, in line with 16-bit formats
        // that keep 5 bits for red and blue and 6 for green. For IMAGE2, a red of 0x2e (46) passes
        // anywhere from 38 to 54. Alpha must be full.
        return Math.abs(Color.red(shown) - Color.red(color)) < 9 && Math.abs(Color.green(shown) - Color.green(color)) < 5
                && Math.abs(Color.blue(shown) - Color.blue(color)) < 9 && Color.alpha(shown) == 255;
    }

    /** The colour in the middle of what the image view shows, 0 while it shows nothing. */
    private static int colorOf(View view) {
        // A non-image view, or an image view without a drawable, yields 0; its alpha of 0 always
        // makes shows false.
        if (!(view instanceof ImageView) || ((ImageView) view).getDrawable() == null) return 0;
        // The drawable is drawn scaled into a 10 by 10 bitmap, and pixel (5, 5) stands for its
        // centre.
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        ((ImageView) view).getDrawable().setBounds(0, 0, 10, 10);
        ((ImageView) view).getDrawable().draw(new Canvas(bitmap));
        return bitmap.getPixel(5, 5);
    }
}
