/*
 * Presses the goods buttons of the API test page testActivity, each test logged in through
 * loggedInPage, and checks their effect by asking the server directly through ids and goods.
 * Dialog jobs are worked through the latest dialog ShadowDialog holds, and photo jobs through
 * pick, which must follow the button that starts the picker and be called once for each picker the
 * job opens. Goods 248, 254 and 255 are seed goods of the server; new goods are found again by a
 * nanoTime-unique title. The app's current goods lives in function.NewGoodsInfo(), shared across
 * tests, so tests reset it before waiting on it.
 */
package com.calrario.test_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.calrario.R;
import com.calrario.ShopCase;
import com.calrario.entity.GoodsSimpleInfo;
import com.calrario.entity.ImageInfo;
import com.calrario.frame.function;
import com.calrario.goodslist.StaggeredGridActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** The goods buttons of the API test page. */
public class GoodsJobsTest extends ShopCase {

    /** The ids of the rows the server lists for the given filter. */
    private static Set<Integer> ids(String table, String... filter) throws Exception {
        // The filter is passed on as name, value pairs, e.g. ids("goodsimage", "goodsid", "248")
        // lists the images of goods 248.
        JSONArray list = server(table + "/list.ashx", filter).getJSONArray("list");
        // A sorted set makes comparisons independent of the server's order and of repeats.
        Set<Integer> ids = new TreeSet<>();
        for (int i = 0; i < list.length(); i++) ids.add(list.getJSONObject(i).getInt("id"));
        return ids;
    }

    /** Opens the latest dialog's ComboBox, picks the row, types the value and presses OK. */
    private static Dialog editField(Dialog before, int row, String value) {
        // Waiting for a dialog other than before keeps a second call from working the previous
        // dialog again; with before null any showing dialog will do.
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.id_combobox).performClick();
        // Opening the ComboBox shows a list popup, and the row index picks which field the value
        // goes to.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(row);
        ((EditText) dialog.findViewById(R.id.id_EditParams)).setText(value);
        dialog.findViewById(R.id.id_Edit_OK).performClick();
        // The dialog is returned so a later call can pass it as before.
        return dialog;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void goodsListOpensTheGridWithTheServersGoods() throws Exception {
        testActivity page = loggedInPage();
        page.findViewById(R.id.bt_GetGoodsList).performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent grid = shadowOf(page).getNextStartedActivity();
        assertEquals(StaggeredGridActivity.class.getName(), grid.getComponent().getClassName());
        Set<Integer> shown = new TreeSet<>();
        for (GoodsSimpleInfo g : (ArrayList<GoodsSimpleInfo>) grid.getSerializableExtra("mGoodsList")) shown.add(g.id);
        // With no filter, the grid must get exactly the goods the server lists.
        assertEquals(ids("goods"), shown);
    }

    @Test
    public void goodsDetailsDeliverTheGoodsAndItsImages() throws Exception {
        testActivity page = loggedInPage();
        // Resetting the shared current goods makes the waits below see this request's values, not
        // those a previous test left.
        function.NewGoodsInfo().id = -1;
        function.NewGoodsInfo().GoodsImageList = null;
        page.findViewById(R.id.bt_GetGoodsInfo).performClick();
        String title = goods(248).getString("title");
        // The title comes from the server, so the success toast can be matched word for word.
        waitUntil(() -> ShadowToast.showedToast("获取商品：" + title + " 信息成功。。。"));
        assertEquals(248, function.NewGoodsInfo().id);
        waitUntil(() -> function.NewGoodsInfo().GoodsImageList != null
                && ShadowToast.showedToast("商品图片：" + function.NewGoodsInfo().GoodsImageList.size() + " 项信息。。。"));
        Set<Integer> images = new TreeSet<>();
        for (ImageInfo image : function.NewGoodsInfo().GoodsImageList) images.add(image.id);
        assertEquals(ids("goodsimage", "goodsid", "248"), images);
    }

    @Test
    public void unknownOrInvalidGoodsIdIsReported() throws Exception {
        testActivity page = loggedInPage();
        page.run_GetGoodsInfo(999999);
        // An unknown id reaches the server, whose error text ends the toast, so the test must wait
        // for the answer.
        waitUntil(() -> ShadowToast.showedToast("参数id无效。\r\nunknown id"));
        page.run_GetGoodsInfo(-1);
        // -1 is refused before any request, so the toast is already there and no wait is needed.
        assertTrue(ShadowToast.showedToast("请求 ID 不合法:  【 -1 】。。。"));
    }

    @Test
    public void currentGoodsAndGoods254AreEdited() throws Exception {
        testActivity page = loggedInPage();
        function.NewGoodsInfo().id = -1;
        page.findViewById(R.id.bt_GetGoodsInfo).performClick();
        waitUntil(() -> function.NewGoodsInfo().id == 248);
        // Fresh values make each wait below pass only after this run's edit has reached the
        // server.
        String link248 = "link-" + System.nanoTime(), link254 = "link-" + System.nanoTime(), no248 = "G" + System.nanoTime();
        page.findViewById(R.id.bt_edit_goodsinfo_Params).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();   // OK before a row is picked edits the row the title names
        // The title names 产品编号, the field OK saves when no row was picked.
        assertEquals("请编辑：产品编号", ((TextView) dialog.findViewById(R.id.id_combobox_title)).getText().toString());
        ((EditText) dialog.findViewById(R.id.id_EditParams)).setText(no248);
        dialog.findViewById(R.id.id_Edit_OK).performClick();
        waitUntil(() -> no248.equals(goods(248).getString("goodsNo")));
        Dialog first = editField(null, 9, link248);   // 淘宝链接
        waitUntil(() -> link248.equals(goods(248).getString("taobaolink")));
        // This button edits goods 254; passing the first dialog makes editField wait for the new
        // one.
        page.findViewById(R.id.bt_edit_goodsinfo_Params_n).performClick();
        editField(first, 9, link254);
        waitUntil(() -> link254.equals(goods(254).getString("taobaolink")));
    }

    @Test
    public void newGoodsFromAPhotoGetsItAsThumbnail() throws Exception {
        testActivity page = loggedInPage();
        page.findViewById(R.id.bt_CreateNewGoods).performClick();
        pick(photo(800, 600, Color.BLUE));
        String title = "新品测试标题" + System.nanoTime();
        Dialog dialog = fillGoodsDialog(title);
        waitUntil(() -> !ids("goods", "title", title).isEmpty());
        int id = ids("goods", "title", title).iterator().next();
        // The thumbnail is uploaded after the goods is created, so thumbid turns positive only
        // later.
        waitUntil(() -> goods(id).getInt("thumbid") > 0);
        assertEquals("/api/imageview.aspx?imgid=" + goods(id).getInt("thumbid"), goods(id).getString("thumb"));
        byte[] thumb;
        try (InputStream in = new URL("http://shop.example" + goods(id).getString("thumb")).openStream()) { thumb = in.readAllBytes(); }
        int pixel = BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getPixel(5, 5);   // the blue photo
        // JPEG compression shifts the colour a little, so the pixel is checked by ranges, not as
        // exact blue.
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50 && Color.green(pixel) < 50);
        assertFalse(dialog.isShowing());
    }

    /** Waits for the new goods dialog, checks its fields turn green past their length, and confirms. */
    private static Dialog fillGoodsDialog(String title) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.title_dialog) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText titleField = dialog.findViewById(R.id.title_dialog), price = dialog.findViewById(R.id.price_dialog);
        titleField.setText(title);
        // Two digits leave the field white; three turn it green, as the long title does.
        price.setText("12");
        assertEquals(0xffffffff, ((ColorDrawable) price.getBackground()).getColor());
        price.setText("128");
        assertEquals(0x9902ff35, ((ColorDrawable) price.getBackground()).getColor());
        assertEquals(0x9902ff35, ((ColorDrawable) titleField.getBackground()).getColor());
        dialog.findViewById(R.id.OK_Button).performClick();
        return dialog;
    }

    @Test
    public void completeNewGoodsGetsThumbnailAndDetailImages() throws Exception {
        testActivity page = loggedInPage();
        page.findViewById(R.id.bt_EstablishCompleteGoods).performClick();
        // The first picker answers the thumbnail, the second the detail photos, two of them as a
        // clip.
        pick(photo(600, 600, Color.GREEN));
        pick(photo(900, 600, Color.RED), photo(900, 600, Color.YELLOW));
        String title = "完整新品测试标题" + System.nanoTime();
        fillGoodsDialog(title);
        waitUntil(() -> !ids("goods", "title", title).isEmpty());
        int id = ids("goods", "title", title).iterator().next();
        // Both the thumbnail and the two detail images must arrive, each its own upload.
        waitUntil(() -> goods(id).getInt("thumbid") > 0 && ids("goodsimage", "goodsid", id + "").size() == 2);

        page.findViewById(R.id.bt_EstablishCompleteGoods).performClick();   // one detail photo does too
        pick(photo(600, 600, Color.BLUE));
        pick(photo(900, 600, Color.RED));
        String single = "单图新品测试标题" + System.nanoTime();
        fillGoodsDialog(single);
        waitUntil(() -> !ids("goods", "title", single).isEmpty());
        int one = ids("goods", "title", single).iterator().next();
        waitUntil(() -> goods(one).getInt("thumbid") > 0 && ids("goodsimage", "goodsid", one + "").size() == 1);
    }

    @Test
    public void thumbnailTo255AndCroppedDetailPhotosTo248() throws Exception {
        testActivity page = loggedInPage();
        // The old thumbid is kept so the wait can tell when the new thumbnail has replaced it.
        int thumb = goods(255).getInt("thumbid");
        page.findViewById(R.id.bt_GoodsAddThumb).performClick();
        pick(photo(500, 500, Color.CYAN));
        waitUntil(() -> goods(255).getInt("thumbid") != thumb);
        assertEquals("/api/imageview.aspx?imgid=" + goods(255).getInt("thumbid"), goods(255).getString("thumb"));

        Set<Integer> before = ids("goodsimage", "goodsid", "248");
        page.findViewById(R.id.bt_GoodsAddImage).performClick();
        pick(photo(900, 600, Color.MAGENTA), photo(900, 600, Color.GRAY));
        // The two picked photos must add exactly two images to goods 248.
        waitUntil(() -> ids("goodsimage", "goodsid", "248").size() == before.size() + 2);
    }
}
