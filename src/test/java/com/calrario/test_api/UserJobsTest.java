package com.calrario.test_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.calrario.R;
import com.calrario.ShopCase;
import com.calrario.entity.UserInfo;
import com.calrario.frame.function;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** The API test page (testActivity, the launcher) and its user buttons. */
public class UserJobsTest extends ShopCase {

    @Test
    public void launcherShowsThePanelAndLogsIn() {
        testActivity page = loggedIn(NAME, PASSWORD);
        assertTrue(ShadowToast.showedToast("获取用户：Tester 登陆成功。。。"));
        assertEquals(1, UserInfo.id);
        assertEquals(21, views(page.findViewById(android.R.id.content), Button.class).size());
    }

    @Test
    public void loginDialogLogsInAndRemembers() {
        List<String> sent = new ArrayList<>();
        OkGo.getInstance().addInterceptor(chain -> {
            sent.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        });
        Dialog dialog = openLogin();
        ((EditText) dialog.findViewById(R.id.edit_username)).setText(NAME);
        ((EditText) dialog.findViewById(R.id.edit_password)).setText(PASSWORD);
        dialog.findViewById(R.id.memory).performClick();
        dialog.findViewById(R.id.automatic).performClick();
        dialog.findViewById(R.id.id_signin_button_ser).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertTrue(function.MyLoginInfo().IsLogined);
        assertTrue(sent.contains("https://login-service.example/api/login.ashx"));   // the password went over https
        SharedPreferences sp = prefs();
        assertEquals(NAME, sp.getString("uname", null));
        assertEquals(PASSWORD, sp.getString("upswd", null));
        assertTrue(sp.getBoolean("memory", false) && sp.getBoolean("automatic", false));
    }

    @Test
    public void loginDialogRefusesEmptyFieldsAndWrongPassword() {
        Dialog dialog = openLogin();
        View ok = dialog.findViewById(R.id.id_signin_button_ser);
        ok.performClick();
        assertEquals("请您输入用户名！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_username)).setText(NAME);
        ok.performClick();
        assertEquals("请您输入密码！", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_password)).setText("999999");
        ok.performClick();
        waitUntil(() -> ShadowToast.showedToast("密码验证不正确。\r\nwrong password"));
        assertTrue(dialog.isShowing());
        assertNull(function.MyLoginInfo());
    }

    @Test
    public void loginCancelClearsPrefsOnlyWhenNotRemembered() {
        prefs().edit().putString("uname", NAME).putString("upswd", PASSWORD).putBoolean("memory", true).commit();
        Dialog kept = openLogin();
        kept.findViewById(R.id.clr_button).performClick();
        assertFalse(kept.isShowing());
        assertEquals(NAME, prefs().getString("uname", null));
        prefs().edit().putBoolean("memory", false).commit();
        Dialog cleared = openLogin();
        cleared.findViewById(R.id.clr_button).performClick();
        assertFalse(cleared.isShowing());
        assertNull(prefs().getString("uname", null));
        assertNull(prefs().getString("upswd", null));
    }

    @Test
    public void newSubUserIsAddedUnderMe() throws Exception {
        testActivity page = loggedIn(NAME, PASSWORD);
        page.findViewById(R.id.bt_CreateNewUser).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String name = "sub" + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.id_et_username)).setText(name);
        ((EditText) dialog.findViewById(R.id.id_et_password)).setText("111111");
        dialog.findViewById(R.id.id_rb_seller).performClick();
        ListPopupWindow levels = dropDown(dialog.findViewById(R.id.id_cb_level));
        assertEquals("卖家一级", levels.getListView().getAdapter().getItem(0));
        levels.performItemClick(2);
        dialog.findViewById(R.id.id_btn_submit).performClick();
        waitUntil(() -> !dialog.isShowing());
        JSONObject user = server("user/list.ashx", "accountName", name).getJSONArray("list").getJSONObject(0);
        assertEquals("1", user.getString("creater"));
        assertEquals("1", user.getString("recommender"));
        assertEquals("2", user.getString("user_type"));
        assertEquals("3", user.getString("gradeId"));
    }

    @Test
    public void existingAccountNameIsRefused() {
        testActivity page = loggedIn(NAME, PASSWORD);
        page.findViewById(R.id.bt_CreateNewUser).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_et_username)).setText("first_a");
        ((EditText) dialog.findViewById(R.id.id_et_password)).setText("111111");
        dialog.findViewById(R.id.id_btn_submit).performClick();
        waitUntil(() -> ShadowToast.showedToast("Accountname已经存在。\r\naccountName exists"));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void myUserInfoFieldIsEdited() throws Exception {
        String before = server("user/get.ashx", "id", "1").getJSONObject("obj").getString("weixin");
        testActivity page = loggedIn(NAME, PASSWORD);
        page.findViewById(R.id.bt_EditUserInfoParams).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dropDown(dialog.findViewById(R.id.id_combobox)).performItemClick(5);
        assertEquals("请编辑：微信", ((TextView) dialog.findViewById(R.id.id_combobox_title)).getText().toString());
        EditText value = dialog.findViewById(R.id.id_EditParams);
        assertEquals(before, value.getText().toString());
        String weixin = "wx" + System.nanoTime();
        value.setText(weixin);
        dialog.findViewById(R.id.id_Edit_OK).performClick();
        waitUntil(() -> ShadowToast.showedToast("设置信息： NUMS：1"));
        assertEquals(weixin, server("user/get.ashx", "id", "1").getJSONObject("obj").getString("weixin"));

        // logged in as another user through the dialog, my info is that user's
        page.findViewById(R.id.bt_UserLodngServer).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.edit_username)).setText("first_a");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.id_signin_button_ser).performClick();
        waitUntil(() -> ShadowToast.showedToast("获取用户：first_a 信息成功。。。"));
        page.findViewById(R.id.bt_EditUserInfoParams).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        dropDown(second.findViewById(R.id.id_combobox)).performItemClick(5);
        ((EditText) second.findViewById(R.id.id_EditParams)).setText(weixin + "a");
        second.findViewById(R.id.id_Edit_OK).performClick();
        waitUntil(() -> (weixin + "a").equals(server("user/get.ashx", "id", "2").getJSONObject("obj").getString("weixin")));
        assertEquals(weixin, server("user/get.ashx", "id", "1").getJSONObject("obj").getString("weixin"));
    }

    @Test
    public void passwordsAreSetFromTheNumberDialog() throws Exception {
        String name = "pw" + System.nanoTime();
        server("user/add.ashx", "accountName", name, "password", "111111");
        testActivity page = loggedIn(name, "111111");
        enterNumber(page, R.id.bt_EditPassword, "222222");
        waitUntil(() -> ShadowToast.showedToast("设置信息： NUMS：1"));
        assertEquals(0, server("login.ashx", "username", name, "password", "222222").getInt("code"));
        int toasts = ShadowToast.shownToastCount();
        enterNumber(page, R.id.bt_EditPassword_sec, "333333");
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("设置信息： NUMS：1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shortPasswordIsNotSent() throws Exception {
        String name = "pw" + System.nanoTime();
        server("user/add.ashx", "accountName", name, "password", "111111");
        testActivity page = loggedIn(name, "111111");
        int toasts = ShadowToast.shownToastCount();
        enterNumber(page, R.id.bt_EditPassword, "12345");
        long end = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(0, server("login.ashx", "username", name, "password", "111111").getInt("code"));
    }

    @Test
    public void userLevelListsCountTheServersUsers() throws Exception {
        testActivity page = loggedIn(NAME, PASSWORD);
        function.MyFirstUsers.clear();
        function.MySecondUsers.clear();
        function.MyThirdUsers.clear();
        List<String> first = children(List.of("1")), second = children(first), third = children(second);
        listed(page, R.id.bt_Get_MyFirstUserList_, first.size());
        listed(page, R.id.bt_Get_MySecondUserList_, second.size());
        listed(page, R.id.bt_Get_MyThirdUserList_, third.size());
        // the all-sub-users button loads the first empty level a press, then hands the three to an empty callback
        function.MyFirstUsers.clear();
        function.MySecondUsers.clear();
        function.MyThirdUsers.clear();
        listed(page, R.id.bt_Get_MyAllChildUser_, first.size());
        listed(page, R.id.bt_Get_MyAllChildUser_, second.size());
        listed(page, R.id.bt_Get_MyAllChildUser_, third.size());
        int toasts = ShadowToast.shownToastCount();
        page.findViewById(R.id.bt_Get_MyAllChildUser_).performClick();
        waitUntil(() -> true);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void avatarIsUploadedAndBound() throws Exception {
        testActivity page = loggedIn(NAME, PASSWORD);
        String before = server("user/get.ashx", "id", "1").getJSONObject("obj").getString("avatarid");
        function.PhotoCrop = null;   // no crop came first
        page.findViewById(R.id.bt_AddUser_avatar).performClick();
        pick(photo(800, 600, Color.RED));
        waitUntil(() -> !before.equals(server("user/get.ashx", "id", "1").getJSONObject("obj").getString("avatarid")));
        JSONObject user = server("user/get.ashx", "id", "1").getJSONObject("obj");
        assertEquals("/api/imageview.aspx?imgid=" + user.getString("avatarid"), user.getString("avatar"));
        waitUntil(() -> ShadowToast.showedToast("上传图片： ImageID：" + user.getString("avatarid") + " ImageUrl：" + user.getString("avatar")));
    }

    /** Starts the launcher with the remembered automatic login and waits for my user info. */
    private static testActivity loggedIn(String name, String password) {
        rememberLogin(name, password);
        UserInfo.id = -1;
        testActivity page = Robolectric.buildActivity(testActivity.class).setup().get();
        waitUntil(() -> ShadowToast.showedToast("获取用户：" + name + " 信息成功。。。"));
        return page;
    }

    /** Starts the launcher with the prefs as they are (no automatic login) and opens the login dialog. */
    private static Dialog openLogin() {
        testActivity page = Robolectric.buildActivity(testActivity.class).setup().get();
        page.findViewById(R.id.bt_UserLodngServer).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /** Taps a ComboBox and returns the list it drops down. */
    private static ListPopupWindow dropDown(View comboBox) {
        comboBox.performClick();
        return ShadowListPopupWindow.getLatestListPopupWindow();
    }

    /** Taps a password button, types the number into its dialog and confirms. */
    private static void enterNumber(testActivity page, int button, String number) {
        page.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps a user list button: one toast, once every request of that level has answered. */
    private static void listed(testActivity page, int button, int users) {
        int toasts = ShadowToast.shownToastCount();
        page.findViewById(button).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("共获取到用户：" + users + " 项信息。。。", ShadowToast.getTextOfLatestToast());
    }

    /** The ids of the users that the given users created and recommended, as the server has them. */
    private static List<String> children(List<String> parents) throws Exception {
        List<String> ids = new ArrayList<>();
        for (String parent : parents) {
            JSONArray list = server("user/list.ashx", "creater", parent, "recommender", parent).getJSONArray("list");
            for (int i = 0; i < list.length(); i++) ids.add(list.getJSONObject(i).getString("id"));
        }
        return ids;
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        return found;
    }
}
