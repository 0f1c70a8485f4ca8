package com.valteza.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valteza.doctor.server.BackendServer;
import com.valteza.doctor.server.MediaScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * "Run the app": starts the backend stand-in and the device's media provider, launches the manifest's
 * LAUNCHER activity with the real application, and prints the screen it reaches.
 * -Dactivity=com.valteza.doctor.Activity... opens another.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        BackendServer.start();
        MediaScanner.register();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> ri = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String cls = System.getProperty("activity");
        if (cls == null) cls = ri.get(0).activityInfo.name;
        else main = new Intent().setClassName(RuntimeEnvironment.getApplication(), cls);
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(cls);
        Activity a = Robolectric.buildActivity(c, main).setup().get();
        // The main looper's clock is Robolectric's own: it moves only when told, so the splash's
        // postDelayed (the animation's length) fires only if the clock keeps pace with real time.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        System.out.println("=== launched " + cls + " title=" + a.getTitle());
        dump(a.getWindow().getDecorView(), "");
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("=== next screen: " + (next == null ? "none" : next.getComponent().getClassName()));
    }

    static void dump(View v, String indent) {
        String id = "";
        try { if (v.getId() != View.NO_ID) id = " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception ignore) { }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
