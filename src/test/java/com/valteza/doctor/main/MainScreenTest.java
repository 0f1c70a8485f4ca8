package com.valteza.doctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.valteza.doctor.Activity.Main.ConsultActivity;
import com.valteza.doctor.Activity.Main.Message.MessageActivity;
import com.valteza.doctor.Activity.Order.OrderDetail.OrderDetailActivity;
import com.valteza.doctor.Activity.mvp.MainActivity;
import com.valteza.doctor.Activity.ss;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends AppTest {

    /** Job 7: "CurrentTab" picks the tab, also when the running screen gets a new intent (IM notification). */
    @Test
    public void currentTabPicksTheScreen() {
        signIn("13800000001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("CurrentTab", 2);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, open).setup();
        MainActivity main = c.get();
        assertEquals(2, main.getTabHost().getCurrentTab());
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MessageActivity);

        c.newIntent(new Intent(open).putExtra("CurrentTab", 0));
        assertEquals(0, main.getTabHost().getCurrentTab());
        ConsultActivity home = (ConsultActivity) main.getLocalActivityManager().getCurrentActivity();
        waitFor("the doctor's name on home", () -> "李明".equals(text(home, R.id.tv_name)));
    }

    /** Job 39: the two empty screens open. */
    @Test
    public void emptyScreensOpen() {
        assertFalse(Robolectric.buildActivity(ss.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(OrderDetailActivity.class).setup().get().isFinishing());
    }
}
