package com.calrario.creategoods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calrario.R;
import com.calrario.ShopCase;
import com.calrario.ImageView.Zoom_Image_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CreateEditGoodsTest extends ShopCase {

    /** J16: my goods in the grid; tap zooms, double tap loads, a value tap edits, long press deletes. */
    @Test
    public void managerShowsZoomsLoadsEditsAndDeletesMyGoods() throws Exception {
        String title = "管理" + System.nanoTime();
        int id = server("goods/add.ashx", "title", title, "userid", "1", "price", "99", "thumbid", "3", "thumb", "/api/imageview.aspx?imgid=3").getInt("newid");
        rememberLogin(NAME, PASSWORD);
        CreateEditGoods page = Robolectric.buildActivity(CreateEditGoods.class).setup().get();
        GridView grid = page.findViewById(R.id.grid_edit);
        waitUntil(() -> tile(grid, title) != null);
        assertEquals("售：99.0元", ((TextView) tile(grid, title).findViewById(R.id.tvCity)).getText().toString());
        View image = tile(grid, title).findViewById(R.id.ItemImage);

        image.performClick();
        waitUntil(() -> started() != null);
        Intent zoom = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Zoom_Image_Activity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("http://shop.example/api/imageview.aspx?imgid=3", zoom.getStringExtra("url"));

        image.performClick();
        image.performClick();
        TextView titleView = page.findViewById(R.id.goods_BiaoTi_edit);
        waitUntil(() -> title.equals(titleView.getText().toString()));
        assertEquals("" + id, ((TextView) page.findViewById(R.id.new_goods_id_edit)).getText().toString());

        titleView.performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.text_info2)).setText(title + "改");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> (title + "改").equals(goods(id).getString("title")));

        image.performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> tile(grid, title) == null && "删除成功。。。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10200, server("goods/get.ashx", "id", "" + id).getInt("code"));

        page.findViewById(R.id.button_ok_edit).performClick();
        assertEquals(CreateNewGoods.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.button_no_edit).performClick();
        assertTrue(page.isFinishing());
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static View tile(GridView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tvCode)).getText().toString())) return item;
        }
        return null;
    }
}
