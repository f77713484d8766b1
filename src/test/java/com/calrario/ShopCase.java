package com.calrario;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.calrario.frame.function;
import com.calrario.test_api.testActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Base of the app's tests: they run under Robolectric against the shop server stand-in
 * (stubs/ShopServer.java), which the build starts. The seed user is tester / 123456 (id 1).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ShopCase {
    public static final String NAME = "tester", PASSWORD = "123456";
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static String token;

    @Before
    public void forgetLogin() throws Exception {
        // the app keeps its login in static fields, which outlive one test
        function.MyLoginInfo(null);
        // and FileProvider the folders it read, which are each test's own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Stores the remembered, automatic login the app reads at start. */
    protected static void rememberLogin(String name, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putBoolean("memory", true).putBoolean("automatic", true)
                .putString("uname", name).putString("upswd", password).commit();
    }

    /** The launcher page, logged in with the remembered automatic login. */
    protected static testActivity loggedInPage() {
        rememberLogin(NAME, PASSWORD);
        testActivity page = Robolectric.buildActivity(testActivity.class).setup().get();
        waitUntil(() -> function.MyLoginInfo() != null && function.MyLoginInfo().IsLogined);
        return page;
    }

    protected interface Check { boolean ok() throws Exception; }

    /** Runs the main looper until the condition holds, while the app's requests come back. */
    protected static void waitUntil(Check condition) throws RuntimeException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.ok()) return;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            if (System.currentTimeMillis() > end) fail("timed out");
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Asks the server directly, as the seed user: path below /api/, then name, value pairs. */
    protected static JSONObject server(String path, String... fields) throws Exception {
        if (token == null) token = post("login.ashx", "username", NAME, "password", PASSWORD).getJSONObject("obj").getString("token");
        String[] all = new String[fields.length + 4];
        System.arraycopy(fields, 0, all, 0, fields.length);
        all[fields.length] = "login_userid"; all[fields.length + 1] = "1";
        all[fields.length + 2] = "login_token"; all[fields.length + 3] = token;
        return post(path, all);
    }

    protected static JSONObject goods(int id) throws Exception {
        return server("goods/get.ashx", "id", id + "").getJSONObject("obj");
    }

    private static JSONObject post(String path, String... fields) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) body.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url("http://shop.example/api/" + path).post(body.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** A JPEG photo of one colour, as the phone's gallery or camera would hand it over. */
    protected static File photo(int width, int height, int color) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Answers the gallery (or camera) that the app's picker asked for with the given photos: the
     * picker activity the app started is run, and the phone's app answers its request.
     */
    protected static void pick(File... photos) throws Exception {
        Intent[] next = new Intent[1];   // the phone's apps asked before are passed over
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && next[0].getComponent() != null);
        Intent started = next[0];
        Activity picker = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(picker).getNextStartedActivityForResult();
        Intent answer = new Intent();
        if (MediaStore_ACTION_IMAGE_CAPTURE.equals(asked.intent.getAction())) {
            Uri out = asked.intent.getParcelableExtra("output");
            java.nio.file.Files.copy(photos[0].toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } else if (photos.length == 1) {
            answer.setData(Uri.fromFile(photos[0]));
        } else {
            ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(photos[0]));
            for (int i = 1; i < photos.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(photos[i])));
            answer.setClipData(clip);
        }
        shadowOf(picker).receiveResult(asked.intent, Activity.RESULT_OK, answer);
    }

    private static final String MediaStore_ACTION_IMAGE_CAPTURE = android.provider.MediaStore.ACTION_IMAGE_CAPTURE;
}
