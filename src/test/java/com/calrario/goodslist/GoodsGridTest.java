/*
 * Creates a goods on the server with the ShopCase helpers, then drives StaggeredGridActivity from
 * a grid row to the details, the image pager, the category editor and the video player, checking
 * each screen against the server's own answers. The goods has a unique title, three images and a
 * video path, and is handed to the grid with goods 254 as a serialized list extra. Each step finds
 * views by id on the one activity and builds on the screen the last step left, so the steps must
 * keep their order.
 */
package com.calrario.goodslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calrario.R;
import com.calrario.ShopCase;
import com.calrario.control.HackyViewPager;
import com.calrario.control.MyImageView;
import com.calrario.entity.GoodsSimpleInfo;
import com.calrario.frame.function;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The goods grid, its details view, image pager, editor and video. */
public class GoodsGridTest extends ShopCase {

    @Test
    public void gridLeadsToDetailsPagerEditorAndVideo() throws Exception {
        // The nanoTime suffix makes the title unique, so the title filter below finds only this
        // goods even when earlier runs left others behind.
        String title = "grid" + System.nanoTime();
        // The add answer's "newid" is the new goods' id; placeid, typeid and modelid 1 are the ids
        // the editor later shows by name.
        int id = server("goods/add.ashx", "title", title, "price", "99", "placeid", "1", "typeid", "1", "modelid", "1",
                "thumb", "/api/imageview.aspx?imgid=2", "thumbid", "2", "video", "/upload/files/1.mp4").getInt("newid");
        // Adds three images, numbered 5 to 7, which is the strip of three the details wait for.
        for (int image = 5; image <= 7; image++)
            server("goodsimage/add.ashx", "goodsid", id + "", "userid", image + "", "url", "/api/imageview.aspx?imgid=" + image);
        // The new goods is entry 0 and goods 254 entry 1, the adapter positions used below.
        ArrayList<GoodsSimpleInfo> list = new ArrayList<>();
        list.add(new GoodsSimpleInfo(server("goods/list.ashx", "title", title).getJSONArray("list").getJSONObject(0)));
        list.add(new GoodsSimpleInfo(goods(254)));
        rememberLogin(NAME, PASSWORD);
        // Rerunning onCreate makes the app read the login just remembered; the wait below idles
        // until it has logged in.
        RuntimeEnvironment.getApplication().onCreate();
        waitUntil(() -> function.MyLoginInfo() != null && function.MyLoginInfo().IsLogined);
        Bundle extras = new Bundle();
        extras.putSerializable("mGoodsList", list);
        StaggeredGridActivity grid = Robolectric.buildActivity(StaggeredGridActivity.class, new Intent().putExtras(extras)).setup().get();
        AdapterView<?> gridView = grid.findViewById(R.id.grid_view);
        // a recycled row shows the title and price of the goods it is reused for
        View row = gridView.getAdapter().getView(1, gridView.getAdapter().getView(0, null, gridView), gridView);
        // The row was made for position 0 and reused for position 1, so it must now show goods
        // 254's texts; the price is compared as a double turned to text, as 99 would read "99.0".
        assertEquals(goods(254).getString("title"), ((TextView) row.findViewById(R.id.ZJ_textView)).getText().toString());
        assertEquals("" + goods(254).getDouble("price"), ((TextView) row.findViewById(R.id.YSJ_textView)).getText().toString());

        // tap the goods: its details and its strip of three images
        MyImageView goods = grid.findViewById(R.id.My_ImageView);
        // The first view with this id is the tile of entry 0, the new goods.
        assertEquals(id, goods.GetInfo().id);
        goods.performClick();
        // The strip fills only after the details request comes back, so the wait checks the scroll
        // view, its first child and that child's three images in turn.
        waitUntil(() -> grid.findViewById(R.id.id_horizontalScrollView) != null
                && ((ViewGroup) grid.findViewById(R.id.id_horizontalScrollView)).getChildCount() > 0
                && ((ViewGroup) ((ViewGroup) grid.findViewById(R.id.id_horizontalScrollView)).getChildAt(0)).getChildCount() == 3);
        assertEquals(title, ((TextView) grid.findViewById(R.id.title_view)).getText().toString());

        // a strip image opens the pager at its position; a tap on the photo leads back
        ((ViewGroup) ((ViewGroup) grid.findViewById(R.id.id_horizontalScrollView)).getChildAt(0)).getChildAt(2).performClick();
        // Tapping the strip's third image (index 2) opens the pager at item 2 of 3.
        HackyViewPager pager = grid.findViewById(R.id.hViewPager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        // The pager needs a layout and a loaded drawable before a touch on its page means
        // anything.
        waitUntil(() -> pager.getWidth() > 0 && currentPage(pager) != null && ((ImageView) currentPage(pager)).getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        currentPage(pager).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        currentPage(pager).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // Idling a second lets the tap's delayed handling run and close the pager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(grid.findViewById(R.id.hViewPager));
        assertNotNull(grid.findViewById(R.id.title_view));

        // 编辑: the category picker saves through goods/edit; 返回 leads to the grid
        grid.findViewById(R.id.goods_Edit_View).performClick();
        TextView placeid = grid.findViewById(R.id.placeid_editview);
        assertEquals("新疆料", placeid.getText().toString());
        assertEquals("儿童男款", ((TextView) grid.findViewById(R.id.typeid_editview)).getText().toString());   // 适合人群
        assertEquals("颈饰", ((TextView) grid.findViewById(R.id.modelid_editview)).getText().toString());   // 装饰类型
        placeid.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 is saved as placeid "3", which the server is polled for.
        picker.getListView().performItemClick(null, 2, 2);
        assertEquals("青海料", placeid.getText().toString());
        waitUntil(() -> "3".equals(goods(id).getString("placeid")));
        grid.findViewById(R.id.Return_button).performClick();
        // Returning puts back the very grid view instance, not a new one.
        assertSame(gridView, grid.findViewById(R.id.grid_view));

        // back in the details, the thumbnail plays the goods' video
        goods.performClick();
        waitUntil(() -> grid.findViewById(R.id.goodsImage_view) != null);
        grid.findViewById(R.id.goodsImage_view).performClick();
        ViewGroup player = grid.findViewById(R.id.player_video_jc);
        VideoView video = null;
        for (int i = 0; i < player.getChildCount(); i++) if (player.getChildAt(i) instanceof VideoView) video = (VideoView) player.getChildAt(i);
        assertEquals("http://shop.example/upload/files/1.mp4", shadowOf(video).getVideoURIString());
    }

    /**
     * The shown page is the child whose left edge matches the pager's scroll x; null when none
     * lines up.
     */
    private static View currentPage(HackyViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        return null;
    }
}
