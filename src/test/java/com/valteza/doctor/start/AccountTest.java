/*
 * Drives the sign-in screens under Robolectric against BackendServer, whose state the tests read
 * to learn the sent SMS code and the issued token. Each test builds its activities directly, acts
 * on their views through the AppTest helpers, then checks the next started intent, the toasts and
 * what Token holds. codeRequested is the shared first step of the SMS login: it returns only once
 * the server has a code for the phone and the button shows its countdown, since later steps type
 * that code. The last test signs in, then makes the server issue a new token so the stored one no
 * longer matches.
 */
package com.valteza.doctor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;

import com.valteza.doctor.Activity.Login.DisclaimerActivity;
import com.valteza.doctor.Activity.Login.loginActivity;
import com.valteza.doctor.Activity.Main.ConsultActivity;
import com.valteza.doctor.Activity.Usercentre.Authentication.AuthenticationActivity;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;

/** Login with the SMS code, the disclaimer, the forced logout. */
public class AccountTest extends AppTest {

    /**
     * Phone used by most tests here; signing in with it gives user id 1001 and isPass 3, as the
     * first test checks.
     */
    private static final String PHONE = "13800000001";

    /**
     * Replaces the text of the view with that id, which must be an EditText or the cast throws
     * ClassCastException.
     */
    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Opens the login screen, types the phone and asks for a code; returns the screen once the code is sent. */
    private static loginActivity codeRequested(String phone) {
        loginActivity a = Robolectric.buildActivity(loginActivity.class).setup().get();
        type(a, R.id.et_phone, phone);
        click(a, R.id.btn_verification);
        // Both conditions are needed: a code on the server shows the request arrived, and the
        // label ending in the seconds suffix shows the app handled the answer and started its
        // countdown.
        waitFor("the code sent", () -> BackendServer.codeFor(phone) != null && text(a, R.id.btn_verification).endsWith("秒"));
        return a;
    }

    @Test
    public void loginWithTheSmsCodeFillsTokenAndOpensTheDisclaimer() {
        loginActivity a = codeRequested(PHONE);
        assertFalse(a.findViewById(R.id.btn_verification).isEnabled());
        // The main looper's clock moves only when told, so 61 seconds are skipped at once; that
        // runs the countdown out and the button goes back to its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(a, R.id.btn_verification));

        // The code is read back from the server, so the test doesn't depend on how codes are made.
        type(a, R.id.et_code, BackendServer.codeFor(PHONE));
        click(a, R.id.btn_confirm);
        assertEquals(DisclaimerActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("1001", Token.getUserId());
        assertEquals(BackendServer.doctor(PHONE).get("token").getAsString(), Token.getToken());
        assertEquals("3", Token.getIsPass());
    }

    @Test
    public void refusalsToastTheServersMessageAndStay() {
        loginActivity a = Robolectric.buildActivity(loginActivity.class).setup().get();
        type(a, R.id.et_phone, "23800000001");
        click(a, R.id.btn_verification);
        waitFor("the refusal", () -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.findViewById(R.id.btn_verification).isEnabled());

        a = codeRequested(PHONE);
        // Picks a code that can't be the sent one: if the server sent 0000 the test types 1111,
        // otherwise 0000.
        type(a, R.id.et_code, "0000".equals(BackendServer.codeFor(PHONE)) ? "1111" : "0000");
        click(a, R.id.btn_confirm);
        waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No screen started and an empty token show that the refusal left the sign-in state as it
        // was.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", Token.getToken());
    }

    @Test
    public void disclaimerConfirmMarksItReadAndGoesOn() throws Exception {
        signIn("13800000002"); // not certified yet: on to the certification
        // Marks the disclaimer unread so the confirm click has something to change; the last
        // assert expects 1 afterwards.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "READ", "0");
        DisclaimerActivity a = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        ShadowWebView web = shadowOf((WebView) a.findViewById(R.id.web));
        assertEquals("file:///android_asset/main.html", web.getLastLoadedUrl());
        // the page's button calls demo.clickOnAndroid(); the app answers with the page's wave()
        Object demo = web.getJavascriptInterface("demo");
        // Looked up by name and called through reflection, as the page's script would; the
        // annotation check matters because the WebView exposes only annotated methods to
        // JavaScript.
        Method m = demo.getClass().getMethod("clickOnAndroid");
        assertTrue(m.isAnnotationPresent(JavascriptInterface.class));
        // Lets the call go through even if the bridge object's class is not public.
        m.setAccessible(true);
        m.invoke(demo);
        // Lets any work the call queued on the main looper run before the last loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:wave()", web.getLastLoadedUrl());

        click(a, R.id.btn_confirm);
        assertEquals(AuthenticationActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        assertEquals("1", SharedPreferencesUtils.getParam(a, "READ", "0"));
    }

    @Test
    public void staleTokenAnswer1000LandsOnTheLoginScreen() {
        signIn(PHONE);
        BackendServer.login(PHONE); // signed in on another device: this one's token is stale
        // This screen's requests now carry the old token; the test expects the server's answer to
        // send the app back to login.
        Robolectric.buildActivity(ConsultActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        // One-slot array, because the lambda can only capture effectively final locals but must
        // keep the intent it finds.
        Intent[] next = new Intent[1];
        waitFor("the login screen", () -> {
            // getNextStartedActivity removes each intent it returns, so intents for other screens
            // are dropped while waiting until the login one appears.
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && loginActivity.class.getName().equals(i.getComponent().getClassName())) next[0] = i;
            return next[0] != null;
        });
        // The login screen gets this extra to show its dialog, and both the token and the user id
        // are cleared.
        assertEquals("show", next[0].getStringExtra("isshowdialog"));
        assertTrue(ShadowToast.showedToast("发现您的帐号在其它设备上登录,请重新登录"));
        assertEquals("", Token.getToken());
        assertEquals("", Token.getUserId());
    }
}
