/*
 * Checks the launcher flow under Robolectric: the splash syncs reference data from BackendServer
 * into static fields and the LitePal database, checks for an app update, then routes by what
 * SharedPreferences and Token hold. Tests change server state or preferences first, then call
 * launch, which builds the splash and moves the main looper one second so routing can happen; next
 * then reads the class of the started screen. The update tests wait for the dialog through
 * updateDialog and set what the package manager reports for the downloaded file. The guide test
 * pages through GuideActivity to its start button.
 */
package com.valteza.doctor.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.valteza.doctor.Activity.GlobalParams;
import com.valteza.doctor.Activity.Login.DisclaimerActivity;
import com.valteza.doctor.Activity.Login.loginActivity;
import com.valteza.doctor.Activity.mvp.MainActivity;
import com.valteza.doctor.Activity.splash.GuideActivity;
import com.valteza.doctor.Activity.splash.PageView;
import com.valteza.doctor.Activity.splash.SplashActivity;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Bean.workTitleLitapal;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.numberprogressbar.NumberProgressBar;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.valteza.doctor.server.BackendServer;
import com.valteza.patient.Bean.DiaeasesLitapal;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The splash's sync and routing, the app update, the guide. */
public class StartTest extends AppTest {

    /**
     * Application of the current test environment, used for preferences, the package manager and
     * system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the launcher screen and lets its animation run out (the looper's clock moves only when told). */
    private static SplashActivity launch() {
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    private static String next(Activity a) {
        // Takes the next intent started from that activity and returns the class name of its
        // target screen.
        return nextStarted(a).getComponent().getClassName();
    }

    @Test
    public void freshInstallSyncsThenOpensTheGuide() {
        // Cleared so the count at the end proves this launch filled it, not an earlier one.
        GlobalParams.hotCityData = null;
        SplashActivity a = launch();
        assertEquals(GuideActivity.class.getName(), next(a));
        assertEquals("1.0", text(a, R.id.tv_versioncode));
        // The version sent to the server is the installed one, the same the label shows.
        assertEquals("1.0", BackendServer.lastRequest("dappinfo.json").params.get("appVersion"));
        assertEquals("同步完毕", text(a, R.id.tv_showsynchronousdata));
        // With isFirst at 1, launchRoutesByTheStoredSignIn shows the splash going to login instead
        // of the guide.
        assertEquals("1", SharedPreferencesUtils.getParam(a, "isFirst", "0"));
        // Counts the server's cities whose hot field is the string 1; the app must keep exactly
        // those, so three hot cities out of ten give a list of three.
        int hot = 0;
        for (JsonElement c : BackendServer.state().getAsJsonArray("cities")) {
            if ("1".equals(c.getAsJsonObject().get("hot").getAsString())) hot++;
        }
        assertEquals(hot, GlobalParams.hotCityData.size());
        // Each downloaded list lands in its own LitePal table, one row per server entry.
        assertEquals(BackendServer.state().getAsJsonArray("workTitles").size(), DataSupport.count(workTitleLitapal.class));
        assertEquals(BackendServer.state().getAsJsonArray("diseases").size(), DataSupport.count(DiaeasesLitapal.class));
    }

    @Test
    public void launchRoutesByTheStoredSignIn() {
        // Each launch below depends on the state the steps before it left: no sign-in first, then
        // a certified doctor, then the disclaimer marked unread, then an uncertified doctor.
        SharedPreferencesUtils.setParam(app, "isFirst", "1");
        assertEquals(loginActivity.class.getName(), next(launch()));

        signIn("13800000001"); // certified, disclaimer read
        // The name is changed on the server after sign-in, so finding it in Token proves the
        // splash fetched the profile again.
        BackendServer.doctor("13800000001").addProperty("name", "王新");
        assertEquals(MainActivity.class.getName(), next(launch()));
        assertEquals("王新", Token.getName());

        // Only the disclaimer flag differs from the previous launch, so it alone sends the doctor
        // to the disclaimer.
        SharedPreferencesUtils.setParam(app, "READ", "0");
        assertEquals(DisclaimerActivity.class.getName(), next(launch()));

        signIn("13800000002"); // not certified (isPass "1")
        // Being signed in is not enough: an uncertified doctor goes back to login.
        assertEquals(loginActivity.class.getName(), next(launch()));
    }

    @Test
    public void failingServerShowsTheRedErrorAndStays() throws Exception {
        // Server state is shared with the thread answering requests, so it is changed under the
        // same class lock every test uses for such edits.
        synchronized (BackendServer.class) {
            BackendServer.state().remove("workTitles"); // the server then fails on dappinfo: HTTP 500
        }
        SplashActivity a = launch();
        TextView t = a.findViewById(R.id.tv_showsynchronousdata);
        waitFor("the error text", () -> "同步数据失败，请检测网络".equals(t.getText().toString()));
        assertEquals(Color.RED, t.getCurrentTextColor());
        // Ten rounds of idling plus a 30 ms sleep give a late callback about 300 ms to start a
        // screen, so the null check below can't pass just by running early.
        for (int i = 0; i < 10; i++) { // let the request's finish arrive too
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The server offers a newer app; waits for the splash's update dialog and returns it. */
    private static Dialog updateDialog(SplashActivity a) {
        // Both checks are needed, since a dialog that was dismissed can still be the latest one.
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("修复若干问题，提升稳定性", ((TextView) d.findViewById(R.id.tv_updata_content)).getText().toString());
        return d;
    }

    private static void newerAppOnServer() {
        // Raises the offered version above the installed 1.0 that the launcher label shows.
        BackendServer.state().getAsJsonObject("app").addProperty("versionName", "1.1");
    }

    @Test
    public void updateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        newerAppOnServer();
        // Storage is reported mounted so the download has somewhere to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // What a real update APK parses to: this package, signed with the installed app's key.
        File apk = new File(Environment.getExternalStorageDirectory(), "update1.apk");
        // Any signature serves, as long as the archive and the installed package carry the same
        // one.
        Signature key = new Signature("30820122");
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[] {key};
        PackageManager pm = app.getPackageManager();
        // Registers what parsing the file at that path yields, so the app's check of the
        // downloaded file sees this package.
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // The installed package gets the same key, so the signature comparison matches.
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {key};

        SplashActivity a = launch();
        updateDialog(a).findViewById(R.id.tv_confirm).performClick();
        Intent install = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer intent points at the file just written to external storage.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        // Compares the whole file with the expected body, so a truncated or padded download fails.
        assertArrayEquals("stand-in apk".getBytes("UTF-8"), Files.readAllBytes(apk.toPath()));
        assertEquals("下载完毕", text(a, R.id.tv_splash_updateinfo));
        // Progress at 100 together with the finished label shows the download ran to the end.
        assertEquals(100, ((NumberProgressBar) a.findViewById(R.id.numberProgressBar)).getProgress());
    }

    @Test
    public void updateCancelledOrNotGenuineGoesToLogin() {
        newerAppOnServer();
        SplashActivity a = launch();
        updateDialog(a).findViewById(R.id.tv_cancel).performClick();
        assertEquals(loginActivity.class.getName(), next(a));

        // the downloaded file is no package signed like this app: refused and deleted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SplashActivity b = launch();
        updateDialog(b).findViewById(R.id.tv_confirm).performClick();
        assertEquals(loginActivity.class.getName(), next(b));
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "update1.apk").exists());
    }

    /** From Android 6 every device reports the same placeholder Wi-Fi MAC: the IMEI tells this one apart. */
    @Test
    public void deviceIdIsThisDevicesOwn() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("861234567890123");
        // The id is the IMEI set on the shadowed TelephonyManager behind a fixed prefix.
        assertEquals("clientimei861234567890123", GlobalParams.getDeviceId(app));
    }

    @Test
    public void guideLastPageStartsTheLogin() {
        GuideActivity a = Robolectric.buildActivity(GuideActivity.class).setup().get();
        PageView pager = a.findViewById(R.id.vp_guide);
        // Three pages, so index 2 is the last one.
        assertEquals(3, pager.getAdapter().getCount());
        // Pages are stepped one at a time, then the looper is idled so page-change callbacks run
        // before the button is read.
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Button start = a.findViewById(R.id.btn_confirm);
        assertEquals("开始体验", start.getText().toString());
        start.performClick();
        assertEquals(loginActivity.class.getName(), next(a));
        assertEquals("1", SharedPreferencesUtils.getParam(a, "isFirst", "0"));
        // Starting the login also finishes the guide.
        assertTrue(a.isFinishing());
    }
}
