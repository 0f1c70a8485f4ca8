package com.valteza.doctor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.valteza.doctor.server.BackendServer;
import com.valteza.doctor.server.MediaScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Base of the app's tests: the backend stand-in runs, its state and the signed-in user are fresh. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        BackendServer.start();
    }

    @Before
    public void freshState() throws Exception {
        BackendServer.reset();
        MediaScanner.register();
        // Token caches the user in statics, which outlive one test's application.
        for (Field f : Token.class.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) && f.getType() == String.class && !f.getName().equals(f.getName().toUpperCase())) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }

    /** The app's calls carry the user id and token: none of them goes over plain http. */
    @After
    public void callsGoOverHttps() {
        for (BackendServer.Req r : BackendServer.requests()) {
            assertTrue("sent in clear: " + r, r.secure || !r.path.endsWith(".json"));
        }
    }

    /** Signs the doctor of that phone in as the app itself would have stored it; returns the doctor. */
    protected static JsonObject signIn(String phone) {
        JsonObject d = BackendServer.login(phone);
        Token.setUserId(d.get("userId").getAsString());
        Token.setToken(d.get("token").getAsString());
        Token.setPhone(phone);
        Token.setName(d.get("name").getAsString());
        Token.setSex(d.get("sex").getAsString());
        Token.setHeadPic(d.get("headPic").getAsString());
        Token.setAccId(d.get("accId").getAsString());
        Token.setIsPass(d.get("isPass").getAsString());
        Token.setQrcode(d.get("qrcode").getAsString());
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "isFirst", "1");
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "READ", "1");
        return d;
    }

    /** Runs the main looper (where loopj answers) until cond holds, for at most 20 s. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            assertTrue("timed out waiting for: " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another screen and returns that intent. */
    protected static Intent nextStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitFor("a screen started from " + a.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Answers the camera intent the activity started: a real small PNG at its EXTRA_OUTPUT. */
    protected static void takePhoto(Activity a, Intent camera) throws Exception {
        writePng(MediaScanner.FILES.get((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** A real small PNG, as a camera or a crop writes it. */
    protected static void writePng(File out) throws Exception {
        out.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 24; i++) img.setRGB(i, i, 0x3366cc);
        ImageIO.write(img, "png", out);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
