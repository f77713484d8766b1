/*
 * Exercises the CreateNewGoods form through its tag flows, price and size dialogs, rating stars
 * and its one send button under Robolectric. The helpers share one pattern: submit() jumps to tab
 * 4 and reports which tab the button's checks left showing, tap() selects the second tag of given
 * flows, price() fills the price dialog, and shoot() answers the Album camera and UCrop requests a
 * photo step starts. The first test reaches the form from the CreateEditGoods manager and checks
 * the stored goods on the server; the others open the form directly to probe the gap checks and
 * the price range levels.
 */
package com.calrario.creategoods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.calrario.R;
import com.calrario.ShopCase;
import com.calrario.frame.function;
import com.hedgehog.ratingbar.RatingBar;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.album.ui.CameraActivity;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Dialogs are fetched with ShadowDialog.getLatestDialog right after the tap that opens them, so
 * each helper relies on no other dialog opening in between.
 */
public class CreateNewGoodsTest extends ShopCase {

    /** The form, opened by 创建, sends the goods, its thumbnail and three detail photos. */
    @Test
    public void formSendsGoodsWithThumbnailAndThreeDetailPhotos() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        rememberLogin(NAME, PASSWORD);
        CreateEditGoods manager = Robolectric.buildActivity(CreateEditGoods.class).setup().get();
        // The test waits until function.MyLoginInfo reports a logged-in user before pressing the
        // manager's button.
        waitUntil(() -> function.MyLoginInfo() != null && function.MyLoginInfo().IsLogined);
        manager.findViewById(R.id.button_ok_edit).performClick();
        // The intent the manager's button queued is used to build the form, since Robolectric only
        // records started activities.
        CreateNewGoods page = Robolectric.buildActivity(CreateNewGoods.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Selects the second tag in each of the ten flows, leaving no category empty.
        tap(page, R.id.id_flowlayout_BiaoTi_new, R.id.id_flowlayout_liao_new, R.id.id_flowlayout_gong_new, R.id.id_flowlayout_xing_new, R.id.id_flowlayout_se_new,
                R.id.id_flowlayout_KuanXing_new, R.id.id_flowlayout_LeiXing_new, R.id.id_flowlayout_DengJi_new, R.id.id_flowlayout_CanDi_new, R.id.id_flowlayout_ShouHou_new);
        RatingBar bar = page.findViewById(R.id.ratingbar_new);
        // Drawables loaded from one resource share a ConstantState, so comparing by identity
        // counts the stars showing star_full.
        Drawable.ConstantState full = page.getResources().getDrawable(R.mipmap.star_full).getConstantState();
        int stars = 0;
        for (int i = 0; i < bar.getChildCount(); i++) if (((ImageView) bar.getChildAt(i)).getDrawable().getConstantState() == full) stars++;
        assertEquals(3, stars);   // title, after-sale and the four categories: 0.5 each
        // Price 1280 and stock 5; the priceid the server stores for 1280 is checked below.
        price(page, "1280");
        page.findViewById(R.id.goods_ChiCun_new).performClick();
        AlertDialog size = (AlertDialog) ShadowDialog.getLatestDialog();
        // All four size and weight fields get 12, which the weight text later shows in mm and g.
        for (int id : new int[] {R.id.goods_ChangDu, R.id.goods_KuanDu, R.id.goods_HouDu, R.id.goods_ZhongLiang}) ((EditText) size.findViewById(id)).setText("12");
        ok(size);

        page.findViewById(R.id.button_ok_new).performClick();   // no thumbnail yet: the camera
        // This shot becomes the thumbnail.
        shoot(page, Color.BLUE);
        ImageView thumb = page.findViewById(R.id.Goods_TXTP_new);
        // The thumbnail view holds a TransitionDrawable once the cropped picture has been set.
        waitUntil(() -> thumb.getDrawable() instanceof TransitionDrawable);
        ok((AlertDialog) ShadowDialog.getLatestDialog());   // the price dialog reopens with the price as 1280.0: 确定 as it is
        page.findViewById(R.id.button_ok_new).performClick();   // sent; then a detail photo is asked for until there are 3
        // One detail photo per colour; each shoot waits for the next CameraActivity start the form
        // queues.
        for (int color : new int[] {Color.RED, Color.GREEN, Color.YELLOW}) shoot(page, color);
        // The wait ends on this toast, which follows the third detail photo.
        waitUntil(() -> ShadowToast.showedToast("如需继续添加其他角度的图片，\n 请点击加号即可。。。"));

        // substring(3) drops the field's first three characters to leave the numeric id.
        String id = ((TextView) page.findViewById(R.id.new_goods_id_new)).getText().toString().substring(3);
        JSONObject goods = goods(Integer.parseInt(id));
        assertEquals("年年有余", goods.getString("title"));
        // The detail joins four tags, each as label, value and comma on its own line, in the order
        // of the flows tapped.
        assertEquals("料：光滑，\n工：机工，\n形：鸭蛋形，\n色：灰色，", goods.getString("detail"));
        assertEquals("14 天包退，30 天包换，", goods.getString("customservice"));
        assertEquals("长：12 mm \n宽：12 mm\n厚：12 mm\n重量：12  g", goods.getString("weight"));
        assertEquals(1280, goods.getDouble("price"), 0);
        assertEquals("5", goods.getString("stock"));
        assertEquals("3", goods.getString("priceid"));   // 1200_2400
        // Index 1 of each of these four flows gives the id 2.
        for (String field : new String[] {"placeid", "typeid", "gradeid", "modelid"}) assertEquals("2", goods.getString(field));
        // thumb is the image view path built from the uploaded thumbid.
        assertEquals("/api/imageview.aspx?imgid=" + goods.getString("thumbid"), goods.getString("thumb"));
        assertEquals(3, server("goodsimage/list.ashx", "goodsid", id).getJSONArray("list").length());

        // After everything is sent the button reads 创建; pressing it clears the form, relabels the
        // button 发送 and restores the title and id placeholders.
        Button send = page.findViewById(R.id.button_ok_new);
        assertEquals("创建", send.getText().toString());
        send.performClick();
        assertEquals("发送", send.getText().toString());
        assertEquals("标题", ((TextView) page.findViewById(R.id.goods_BiaoTi_new)).getText().toString());
        assertEquals("分配 id ，", ((TextView) page.findViewById(R.id.new_goods_id_new)).getText().toString());
        tap(page, R.id.id_flowlayout_BiaoTi_new);
        assertEquals(1, submit(page));   // 发送 checks the next goods: its first gap is on tab 1
    }

    /** 确定 checks in tab order: the first gap shows its tab (a tag tapped again is a gap again), then the size input, then the camera. */
    @Test
    public void submitShowsFirstGapInTabOrder() {
        CreateNewGoods page = Robolectric.buildActivity(CreateNewGoods.class).setup().get();
        price(page, "300");
        // With nothing chosen the first gap is on tab 0.
        assertEquals(0, submit(page));
        tap(page, R.id.id_flowlayout_BiaoTi_new, R.id.id_flowlayout_BiaoTi_new);   // chosen and unchosen
        assertEquals(0, submit(page));
        tap(page, R.id.id_flowlayout_BiaoTi_new, R.id.id_flowlayout_liao_new, R.id.id_flowlayout_gong_new, R.id.id_flowlayout_xing_new);
        // Tab 0's four flows are now filled, so the gap moves to tab 1; tabs 2 and 3 follow the
        // same way.
        assertEquals(1, submit(page));
        tap(page, R.id.id_flowlayout_se_new, R.id.id_flowlayout_KuanXing_new, R.id.id_flowlayout_LeiXing_new, R.id.id_flowlayout_DengJi_new);
        assertEquals(2, submit(page));
        tap(page, R.id.id_flowlayout_CanDi_new);
        assertEquals(3, submit(page));
        tap(page, R.id.id_flowlayout_ShouHou_new);
        assertEquals(4, submit(page));   // no tab change: the size and weight input opens
        AlertDialog size = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int id : new int[] {R.id.goods_ChangDu, R.id.goods_KuanDu, R.id.goods_HouDu, R.id.goods_ZhongLiang}) ((EditText) size.findViewById(id)).setText("8");
        ok(size);
        // With the size entered, 确定 moves on to the camera, so the next started activity is
        // Album's CameraActivity.
        submit(page);
        assertEquals(CameraActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** On 确定 the price gives the price range level (priceid), shown on the preview tab. */
    @Test
    public void priceGivesPriceRangeLevel() {
        CreateNewGoods page = Robolectric.buildActivity(CreateNewGoods.class).setup().get();
        TabHost tabs = page.findViewById(R.id.mTabHost_new);
        // Each pair is a price and its expected range label, taken on both sides of the 600 and
        // 4800 bounds and past 8000: 600 still reads 60_600, while 601 reads 600_1200.
        String[][] cases = {{"600", "60_600"}, {"601", "600_1200"}, {"4800", "3600_4800"}, {"4801", "4800_5200"}, {"8001", "8000以上"}};
        for (String[] c : cases) {
            price(page, c[0]);
            submit(page);
            tabs.setCurrentTab(4);
            // The label is the third line of the preview text; the price is the assertion message,
            // naming the failing case.
            assertEquals(c[0], c[1], ((TextView) page.findViewById(R.id.description_new)).getText().toString().split("\n")[2]);
        }
    }

    /** Shows the preview tab, presses 确定 and gives the tab shown then. */
    private static int submit(CreateNewGoods page) {
        TabHost tabs = page.findViewById(R.id.mTabHost_new);
        // Starting from tab 4 makes any switch visible: a return of 4 means the checks moved to no
        // other tab.
        tabs.setCurrentTab(4);
        page.findViewById(R.id.button_ok_new).performClick();
        return tabs.getCurrentTab();
    }

    /** Taps the second tag of each flow. */
    private static void tap(CreateNewGoods page, int... flows) {
        // Index 1 is the second tag; tapping the same tag again unselects it.
        for (int id : flows) ((ViewGroup) page.findViewById(id)).getChildAt(1).performClick();
    }

    /** Enters the price, and stock 5, in the dialog a tap on the price opens. */
    private static void price(CreateNewGoods page, String price) {
        page.findViewById(R.id.goods_JiaGe_new).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.goods_in_jiage)).setText(price);
        ((EditText) dialog.findViewById(R.id.goods_in_kucun)).setText("5");
        // The price is entered fresh on each call, so priceGivesPriceRangeLevel can reuse one form
        // for all its cases.
        ok(dialog);
    }

    /** The next intent started for a result with the action (null: the crop), past the ones started without. */
    private static ShadowActivity.IntentForResult next(Activity activity, String action) {
        ShadowActivity.IntentForResult asked;
        do asked = shadowOf(activity).getNextStartedActivityForResult();
        while (action == null ? asked.requestCode != UCrop.REQUEST_CROP : !action.equals(asked.intent.getAction()));
        return asked;
    }

    /** Presses the dialog's 确定 and lets its handler run. */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the click posted, so the next dialog or started
        // activity the test reads reflects it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers Album's camera (its CameraActivity, then the phone's camera) with a photo, then UCrop with its crop. */
    private static void shoot(Activity page, int color) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            // Drains started intents until one targets CameraActivity, skipping those with no
            // component; when the queue runs dry the lambda returns false and is polled again.
            while ((started[0] = shadowOf(app).getNextStartedActivity()) != null)
                if (started[0].getComponent() != null && started[0].getComponent().getClassName().equals(CameraActivity.class.getName())) return true;
            return false;
        });
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity camera = Robolectric.buildActivity(CameraActivity.class, started[0]).setup().get();
        // Other for-result starts are skipped until the image capture request.
        ShadowActivity.IntentForResult capture = next(camera, MediaStore.ACTION_IMAGE_CAPTURE);
        Uri shot = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(shot)) {
            // A 640 by 480 photo in the given colour is written to the capture request's
            // EXTRA_OUTPUT uri.
            Files.copy(photo(640, 480, color).toPath(), out);
        }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // The camera result makes the form start UCrop; next with a null action finds that request
        // by its REQUEST_CROP code.
        ShadowActivity.IntentForResult crop = next(page, null);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // A square 480 by 480 picture is written at UCrop's output path before the result points
        // the form at it.
        Files.copy(photo(480, 480, color).toPath(), new File(cropped.getPath()).toPath());
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
    }
}
