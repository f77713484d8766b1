/*
 * Checks that each goods list the launcher page requests ends in a StaggeredGridActivity whose
 * extras hold the matching goods. The first test creates a goods record on the server with known
 * option ids. It then fills every box of the retrieval dialog by picking the option text from its
 * popup list, and runs the search. The second test asks for the random list and then for a list
 * filtered by userid. Both tests read their results through gridIds, which takes the next started
 * activity, so each request must start its grid before the next request is made.
 */
package com.calrario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.calrario.entity.GoodsSimpleInfo;
import com.calrario.goodslist.StaggeredGridActivity;
import com.calrario.test_api.testActivity;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Goods search by the retrieval dialog's options, and the other goods list requests. */
public class GoodsSearchTest extends ShopCase {

    @Test
    public void retrievalOptionsFilterTheGoodsList() throws Exception {
        // placeid 5 翡翠A货, modelid 7 镶嵌, priceid 8 8000以上, gradeid 5 活动特价, typeid 5 适合贵妇
        int id = server("goods/add.ashx", "title", "search" + System.nanoTime(), "placeid", "5", "modelid", "7",
                "priceid", "8", "gradeid", "5", "typeid", "5").getInt("newid");
        // loggedInPage waits until the app's remembered login has succeeded, so the dialog's
        // search runs as the seed user.
        testActivity page = loggedInPage();
        page.DirectionalRetrievalGoodsList();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] boxes = {R.id.id_TiCai_option, R.id.id_placeid_option, R.id.id_modelid_option, R.id.id_priceid_option,
                R.id.id_gradeid_option, R.id.id_typeid_option};
        String[] choices = {"观音", "翡翠A货", "镶嵌", "8000以上", "活动特价", "适合贵妇"};
        for (int i = 0; i < boxes.length; i++) {
            dialog.findViewById(boxes[i]).performClick();
            ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
            int choice = 0;
            while (!choices[i].equals(options.getAdapter().getItem(choice))) choice++;
            // With a null view, performItemClick reports the position and also passes it as the
            // item id.
            options.performItemClick(null, choice, choice);
        }
        dialog.findViewById(R.id.id_signin_button_ser).performClick();
        assertFalse(dialog.isShowing());
        List<Integer> ids = gridIds(page);
        assertTrue(ids.contains(id));
        assertFalse(ids.contains(248));
    }

    @Test
    public void randomAndUserConditionListsOpenTheGrid() throws Exception {
        testActivity page = loggedInPage();
        page.RandomExtractGoodsList();
        assertTrue(gridIds(page).containsAll(List.of(248, 254, 255)));
        HttpParams byUser = new HttpParams();
        byUser.put("userid", "2");
        // Only userid 2 is sent, and the resulting grid must include goods 255 and leave out 248.
        page.GetUserConditionGoodsList(byUser);
        List<Integer> ids = gridIds(page);
        assertTrue(ids.contains(255));
        assertFalse(ids.contains(248));
    }

    /** The goods of the grid the page opens next. */
    @SuppressWarnings("unchecked")
    private static List<Integer> gridIds(testActivity page) {
        // Idles the main looper until the answer has started an activity; peek leaves the intent
        // in place for the get on the next line.
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent grid = shadowOf(page).getNextStartedActivity();
        assertEquals(StaggeredGridActivity.class.getName(), grid.getComponent().getClassName());
        List<Integer> ids = new ArrayList<>();
        // The mGoodsList extra is a serialized ArrayList of GoodsSimpleInfo, which makes the
        // unchecked cast necessary.
        for (GoodsSimpleInfo goods : (ArrayList<GoodsSimpleInfo>) grid.getExtras().getSerializable("mGoodsList")) ids.add(goods.id);
        return ids;
    }
}
