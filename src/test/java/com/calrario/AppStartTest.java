/*
 * Robolectric tests that store a name and password through rememberLogin, rerun the application's
 * onCreate and check the text of the toast it ends up showing. With the right password the toast
 * reports success and the logged-in user id must be 1; with a different password it reports
 * failure.
 */
package com.calrario;

import static org.junit.Assert.assertEquals;

import com.calrario.frame.function;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The application start logs in at once with the remembered name and password. */
public class AppStartTest extends ShopCase {

    @Test
    public void rememberedLoginLogsInAtStart() {
        rememberLogin(NAME, PASSWORD);
        RuntimeEnvironment.getApplication().onCreate();
        // The wait ends at the first toast of any text, so the assertion that follows decides pass
        // or fail.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登陆成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, function.MyLoginInfo().UserId);
    }

    @Test
    public void wrongPasswordFailsAtStart() {
        rememberLogin(NAME, "999999");
        RuntimeEnvironment.getApplication().onCreate();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登陆失败！", ShadowToast.getTextOfLatestToast());
    }
}
