/*
 * Exercises the app's upload and delete calls and checks every result by querying the server
 * directly, not by reading the app's views. newGoods creates a goods record with a unique title,
 * images lists a goods' detail images, and download fetches a served file so its bytes can be
 * compared with what was sent. Uploads go through the logged-in launcher page; camera photos also
 * go through pick, which answers the picker that the page starts. All results arrive
 * asynchronously, so each check waits with waitUntil.
 */
package com.calrario;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.calrario.frame.function;
import com.calrario.test_api.testActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Video and camera photos to a goods, and deleting goods and goods images. */
public class GoodsUploadTest extends ShopCase {

    private static int newGoods() throws Exception {
        // The nanoTime suffix makes every created title unique, so repeated runs never collide.
        return server("goods/add.ashx", "title", "上传测试" + System.nanoTime()).getInt("newid");
    }

    private static JSONArray images(int goodsId) throws Exception {
        return server("goodsimage/list.ashx", "goodsid", goodsId + "").getJSONArray("list");
    }

    private static byte[] download(String path) throws Exception {
        // path starts with a slash, in the form held by the goods' video and thumb fields, and is
        // appended to the host.
        try (InputStream in = new URL("http://shop.example" + path).openStream()) { return in.readAllBytes(); }
    }

    @Test
    public void videoAndCoverAreUploadedAndBound() throws Exception {
        testActivity page = loggedInPage();
        int id = newGoods();
        File video = File.createTempFile("clip", ".mp4");
        // The content is unique to this run, so the downloaded bytes can match only this upload.
        byte[] bytes = ("video " + System.nanoTime()).getBytes();
        Files.write(video.toPath(), bytes);
        Bitmap cover = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        cover.eraseColor(Color.RED);
        // The file becomes the goods' video and the cover bitmap becomes its thumbnail; both are
        // bound only after the uploads return.
        page.VideoToGoods(id).VideoAndBitmap(video.getPath(), cover);
        // Waits for both fields, since either one alone does not show that the whole upload is
        // done.
        waitUntil(() -> goods(id).getInt("thumbid") > 0 && !goods(id).getString("video").isEmpty());
        assertEquals("/api/imageview.aspx?imgid=" + goods(id).getInt("thumbid"), goods(id).getString("thumb"));
        assertArrayEquals(bytes, download(goods(id).getString("video")));
        waitUntil(() -> !video.exists());   // the uploaded local video is deleted
    }

    @Test
    public void cameraPhotoBecomesDetailImageOrThumbnail() throws Exception {
        testActivity page = loggedInPage();
        int id = newGoods();
        page.CameraToGoodsDetails(id);
        pick(photo(900, 600, Color.BLUE));
        waitUntil(() -> images(id).length() == 1);
        JSONObject image = images(id).getJSONObject(0);
        // The detail image's url must be built from the id held in the record's userid field.
        assertEquals("/api/imageview.aspx?imgid=" + image.getInt("userid"), image.getString("url"));
        // A second photo, sent through the thumbnail path, sets the goods' thumbid instead of
        // adding another detail image.
        page.CameraToGoodsThumbnail(id);
        pick(photo(600, 600, Color.GREEN));
        waitUntil(() -> goods(id).getInt("thumbid") > 0);
        assertEquals("/api/imageview.aspx?imgid=" + goods(id).getInt("thumbid"), goods(id).getString("thumb"));
    }

    @Test
    public void deleteAnswersWhetherTheServerDeleted() throws Exception {
        loggedInPage();
        int id = newGoods();
        int image = server("goodsimage/add.ashx", "goodsid", id + "", "url", "/api/imageview.aspx?imgid=5").getInt("newid");
        // Holds the callback's answer; each check resets it to null, so the next wait sees only a
        // fresh result.
        AtomicReference<Boolean> result = new AtomicReference<>();

        function.DeleteGoodsImage(result::set, image);
        waitUntil(() -> result.get() != null);
        assertTrue(result.getAndSet(null));
        assertEquals(10200, server("goodsimage/get.ashx", "id", image + "").getInt("code"));
        // Deleting the same image a second time must report false, because the first call already
        // removed it on the server.
        function.DeleteGoodsImage(result::set, image);
        waitUntil(() -> result.get() != null);
        assertFalse(result.getAndSet(null));

        // Goods deletion follows the same pattern: true the first time, then a get answering with
        // code 10200, then false on a repeat.
        function.DeleteGoodsInfo(result::set, id);
        waitUntil(() -> result.get() != null);
        assertTrue(result.getAndSet(null));
        assertEquals(10200, server("goods/get.ashx", "id", id + "").getInt("code"));
        function.DeleteGoodsInfo(result::set, id);
        waitUntil(() -> result.get() != null);
        assertFalse(result.get());
    }
}
