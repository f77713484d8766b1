package com.calrario.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.calrario.R;
import com.calrario.ShopCase;
import com.calrario.creategoods.CreateEditGoods;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SetGoodsMustFieldTest extends ShopCase {

    /** A thumbnail path starts the walk; its end hands over title, detail and params, and the goods is sent. */
    @Test
    public void thumbnailWalksTheFieldsAndTheGoodsIsSent() throws Exception {
        rememberLogin(NAME, PASSWORD);
        CreateEditGoods page = Robolectric.buildActivity(CreateEditGoods.class).setup().get();
        waitUntil(() -> ((GridView) page.findViewById(R.id.grid_edit)).getAdapter() != null);   // logged in, my goods shown
        Object[] out = new Object[3];
        SetGoodsMustField walk = new SetGoodsMustField(page, (title, detail, params) -> {
            out[0] = title; out[1] = detail; out[2] = params;
            page.OutParams(title, detail, params);
        });
        walk.SetThumbImage().ToPath(photo(400, 400, Color.CYAN).getPath());
        for (String number : new String[] {"2500", "4", "30", "12"}) number(number);   // price, stock, size, weight
        for (int i = 0; i < 8; i++) choose(1);   // title head, meaning, tail; jade, carving, shape, colour; after-sale
        for (int i = 0; i < 5; i++) choose(2);   // place, price range, type, grade, model: ids "3"
        assertEquals("翡翠年年有余把件", out[0]);
        assertEquals("玉料：如沙，\n雕工：风景如画，\n形状：方形牌子，\n颜色：粉红色。", out[1]);
        assertEquals("[尺寸：30 mm，重量：12 g]", ((HttpParams) out[2]).urlParamsMap.get("weight").toString());

        int before = newest();
        walk.NewTempGoodsInfo(page, page, function.MyLoginInfo().UserId);
        waitUntil(() -> newest() > before && !goods(newest()).getString("thumb").isEmpty());
        JSONObject goods = goods(newest());
        assertEquals(out[0], goods.getString("title"));
        assertEquals(out[1], goods.getString("detail"));
        assertEquals(2500, goods.getDouble("price"), 0);
        assertEquals("4", goods.getString("stock"));
        assertEquals("14 天包退，30 天包换，", goods.getString("customservice"));
        for (String field : new String[] {"placeid", "priceid", "typeid", "gradeid", "modelid"}) assertEquals("3", goods.getString(field));
        GridView grid = page.findViewById(R.id.grid_edit);   // the manager's grid reloads with the new goods
        waitUntil(() -> grid.getAdapter().getCount() == server("goods/list.ashx", "userid", "1").getJSONArray("list").length());
    }

    /** The number dialog refuses an empty entry and stays; 取消 gives up, and the walk asks nothing more. */
    @Test
    public void numberDialogRefusesEmptyAndCancelStopsTheWalk() throws Exception {
        CreateEditGoods page = Robolectric.buildActivity(CreateEditGoods.class).setup().get();
        new SetGoodsMustField(page, page).SetThumbImage().ToPath(photo(100, 100, Color.GRAY).getPath());
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("此项参数不能为空。。。", ShadowToast.getTextOfLatestToast());
        assertTrue(price.isShowing());
        price.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("您已暂时放弃递交产品表单。。。", ShadowToast.getTextOfLatestToast());
        assertFalse(price.isShowing());
        assertSame(price, ShadowDialog.getLatestDialog());
    }

    /** The largest id among my goods on the server. */
    private static int newest() throws Exception {
        JSONArray list = server("goods/list.ashx", "userid", "1").getJSONArray("list");
        int id = 0;
        for (int i = 0; i < list.length(); i++) id = Math.max(id, list.getJSONObject(i).getInt("id"));
        return id;
    }

    /** Types the number into the number dialog and presses 确定. */
    private static void number(String value) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Picks the option at the position in the choice dialog. */
    private static void choose(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
