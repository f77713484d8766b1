package com.calrario;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.calrario.frame.function;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: they run under Robolectric against the shop server stand-in
 * (stubs/ShopServer.java), which the build starts. The seed user is tester / 123456 (id 1).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopCase {
    public static final String NAME = "tester", PASSWORD = "123456";
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static String token;

    @Before
    public void forgetLogin() {
        // the app keeps its login in static fields, which outlive one test
        function.MyLoginInfo(null);
    }

    /** Stores the remembered, automatic login the app reads at start. */
    protected static void rememberLogin(String name, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putBoolean("memory", true).putBoolean("automatic", true)
                .putString("uname", name).putString("upswd", password).commit();
    }

    /** Runs the main looper until the condition holds, while the app's requests come back. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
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

    private static JSONObject post(String path, String... fields) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) body.add(fields[i], fields[i + 1]);
        Request request = new Request.Builder().url("http://shop.example/api/" + path).post(body.build()).build();
        try (Response response = HTTP.newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }
}
