package com.calrario.test_api;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.calrario.R;
import com.calrario.ShopCase;
import com.calrario.frame.function;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UserJobsTest extends ShopCase {

    @Test
    public void avatarIsUploadedAndBound() throws Exception {
        rememberLogin(NAME, PASSWORD);
        testActivity page = Robolectric.buildActivity(testActivity.class).setup().get();
        waitUntil(() -> function.MyLoginInfo() != null && function.MyLoginInfo().IsLogined);
        String before = server("user/get.ashx", "id", "1").getJSONObject("obj").getString("avatarid");
        page.findViewById(R.id.bt_AddUser_avatar).performClick();
        pick(photo(800, 600, Color.RED));
        waitUntil(() -> { try { return !before.equals(server("user/get.ashx", "id", "1").getJSONObject("obj").getString("avatarid")); } catch (Exception e) { throw new RuntimeException(e); } });
        JSONObject user = server("user/get.ashx", "id", "1").getJSONObject("obj");
        assertEquals("/api/imageview.aspx?imgid=" + user.getString("avatarid"), user.getString("avatar"));
    }
}
