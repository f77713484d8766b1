/*
 * Drives the photo source popup, two activity bases and the title bar view under Robolectric, and
 * asserts on the views that the layouts and base classes put in place. The popup test builds a
 * fresh SelectPicPopupWindow for each of four views, clicks that view and expects the activity to
 * be finishing. It then checks that a touch below the popup layout finishes the activity too.
 * TitledPage and FramedPage subclass MyBaseActivity and BaseActivity and inflate titlebar_view as
 * their content, so the tests can check where that content lands inside each base's frame and how
 * the title controls, click handler and back key behave.
 */
package com.calrario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrario.MyTitleBar.BaseActivity;
import com.calrario.MyTitleBar.TitleBar;
import com.calrario.MyTitleBar.TitleBarView;
import com.calrario.myactivity.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The photo source popup closes on any tap; the base pages and the title bar. */
public class BasePagesTest extends ShopCase {

    @Test
    public void photoSourcePopupClosesOnAnyButtonOrOutsideTap() {
        // Each id gets its own new popup, since one click already leaves the activity finishing
        // and a second click on the same popup would prove nothing.
        for (int button : new int[]{R.id.btn_take_photo, R.id.btn_pick_photo, R.id.btn_cancel_photo, R.id.pop_layout_photo}) {
            SelectPicPopupWindow popup = Robolectric.buildActivity(SelectPicPopupWindow.class).setup().get();
            assertFalse(popup.isFinishing());
            popup.findViewById(button).performClick();
            assertTrue(popup.isFinishing());
        }
        SelectPicPopupWindow popup = Robolectric.buildActivity(SelectPicPopupWindow.class).setup().get();
        View layout = popup.findViewById(R.id.pop_layout_photo);
        // A point 20 pixels below the layout's bottom edge, at x 10, lies outside the popup's
        // content, so an ACTION_DOWN there stands for a tap outside.
        float below = layout.getBottom() + 20;
        // The down time and the event time are both now, and the last argument 0 of obtain is the
        // meta state.
        long now = SystemClock.uptimeMillis();
        popup.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, below, 0));
        assertTrue(popup.isFinishing());
    }

    /** A page built on MyBaseActivity, as a screen of the app would be. */
    public static class TitledPage extends MyBaseActivity {
        /**
         * Holds the view ids that the SetClick listener receives, in click order.
         */
        final List<Integer> clicked = new ArrayList<>();
        /**
         * Counts calls to onBackPressed, which is overridden without calling super, so a back
         * press leaves the page open.
         */
        int backs;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.titlebar_view);
            // Button_0 is shown with its text, and Button_1 is hidden with an empty text; the test
            // reads both back, expecting Button_1 to be INVISIBLE.
            ShowButton_0("新建", true);
            ShowButton_1("", false);
            ShowCheckBox_4("全选", true);
            // One listener serves the base's title controls, and the test expects it to receive
            // Button_0, CheckBox_4 and ImageView_id.
            SetClick(v -> clicked.add(v.getId()));
        }

        @Override
        public void onBackPressed() {
            backs++;
        }
    }

    @Test
    public void myBaseActivityKeepsItsTitleFrameAroundTheContent() {
        TitledPage page = Robolectric.buildActivity(TitledPage.class).setup().get();
        Button first = page.findViewById(R.id.Button_0);
        assertEquals("新建", first.getText().toString());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.Button_1).getVisibility());
        assertEquals("全选", ((TextView) page.findViewById(R.id.CheckBox_4)).getText().toString());
        View content = page.findViewById(R.id.titlebar_title_tv);
        // The content set in onCreate must sit directly in the base frame's layout_content, and
        // the frame itself must stay in place.
        assertSame(page.findViewById(R.id.layout_content), content.getParent());
        first.performClick();
        page.findViewById(R.id.CheckBox_4).performClick();
        page.ImageView_id.performClick();
        assertEquals(List.of(R.id.Button_0, R.id.CheckBox_4, R.id.ImageView_id), page.clicked);
        TextView other = new TextView(page);
        // New content replaces the titlebar_view content inside layout_content but keeps the
        // frame, so Button_0 is still found afterwards.
        page.setContentView(other);
        assertNull(page.findViewById(R.id.titlebar_title_tv));
        assertSame(page.findViewById(R.id.layout_content), other.getParent());
        assertNotNull(page.findViewById(R.id.Button_0));
        // A full press, down and then up, must reach onBackPressed exactly once, so the count is 1
        // and not 2.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.backs);   // one press, handled once
    }

    public static class FramedPage extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.titlebar_view);
        }

        /**
         * Exposes the protected getTitleBar, so the test can assert that the page itself is
         * returned as its title bar.
         */
        TitleBar bar() {
            return getTitleBar();
        }
    }

    @Test
    public void titleBarPageAndView() {
        FramedPage page = Robolectric.buildActivity(FramedPage.class).setup().get();
        // With BaseActivity, the content's parent is root_content_fl rather than layout_content.
        assertSame(page.findViewById(R.id.root_content_fl), page.findViewById(R.id.titlebar_title_tv).getParent());
        assertSame(page, page.bar());

        TitleBarView bar = new TitleBarView(page);
        assertEquals(R.id.titlebar_view, bar.getId());
        bar.setTitle("商品");
        TextView title = bar.findViewById(R.id.titlebar_title_tv);
        assertEquals("商品", title.getText().toString());
        // The navigation description is set on the title text view as its content description, and
        // the title text stays unchanged.
        bar.setNavigationContentDescription("返回");
        assertEquals("商品", title.getText().toString());
        assertEquals("返回", title.getContentDescription().toString());
        // This overload takes a drawable resource id, and afterwards the view must have a
        // background.
        bar.setBackground(R.drawable.tag_bg);
        assertNotNull(bar.getBackground());
    }
}
