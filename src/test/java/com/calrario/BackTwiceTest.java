package com.calrario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.calrario.test_api.testActivity;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** On a BaseTakePhotoActivity page, back twice within 2 s quits. */
public class BackTwiceTest extends ShopCase {

    @Test
    public void secondBackWithinTwoSecondsFinishes() {
        testActivity page = Robolectric.buildActivity(testActivity.class).setup().get();
        // the page quits with System.exit(0), which must not end the test's JVM
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkPermission(Permission perm, Object context) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            back(page);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // past the 2 s window the next back only warns again
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            back(page);
            assertEquals(2, ShadowToast.shownToastCount());
            assertFalse(page.isFinishing());
            try {
                back(page);
                fail("no System.exit");
            } catch (SecurityException exit) {
                assertEquals("exit 0", exit.getMessage());
            }
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(page.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // the double-press flag is static: let the window close for the pages of later tests
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    private static void back(testActivity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
