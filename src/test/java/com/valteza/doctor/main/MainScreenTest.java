/*
 * Checks that MainActivity's CurrentTab extra selects the tab, both at start and through a new
 * intent, and that two screens open without finishing.
 */
package com.valteza.doctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import com.valteza.doctor.Activity.Main.ConsultActivity;
import com.valteza.doctor.Activity.Main.Message.MessageActivity;
import com.valteza.doctor.Activity.Order.OrderDetail.OrderDetailActivity;
import com.valteza.doctor.Activity.mvp.MainActivity;
import com.valteza.doctor.Activity.ss;
import com.valteza.doctor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTabHost;

public class MainScreenTest extends AppTest {

    /** "CurrentTab" picks the tab, also on a new intent. (Robolectric's TabHost only records tab intents.) */
    @Test
    public void currentTabPicksTheScreen() {
        signIn("13800000001");
        // Tab 2 shows MessageActivity and tab 0 shows ConsultActivity.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("CurrentTab", 2);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, open).setup();
        TabHost tabs = c.get().getTabHost();
        assertEquals(2, tabs.getCurrentTab());
        assertEquals(MessageActivity.class.getName(), shownScreen(tabs));

        // The new intent copies the first one and replaces only CurrentTab, so the running
        // activity switches to tab 0.
        c.newIntent(new Intent(open).putExtra("CurrentTab", 0));
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(ConsultActivity.class.getName(), shownScreen(tabs));
    }

    /**
     * Robolectric records each tab's content as an intent, so the shown screen is the class named
     * by the current spec's intent.
     */
    private static String shownScreen(TabHost tabs) {
        ShadowTabHost.ShadowTabSpec spec = shadowOf(shadowOf(tabs).getCurrentTabSpec());
        return spec.getContentAsIntent().getComponent().getClassName();
    }

    /** The two empty screens open. */
    @Test
    public void emptyScreensOpen() {
        assertFalse(Robolectric.buildActivity(ss.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(OrderDetailActivity.class).setup().get().isFinishing());
    }
}
