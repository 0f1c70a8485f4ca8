/*
 * Covers the doctor's service switches, the settings screens (feedback, about, call, logout),
 * evaluations, the invite QR code and the WeChat entry points. Each test signs in or clears state,
 * builds activities, clicks by id, and checks toasts, started intents, dialogs and BackendServer
 * records. Where a test changes seeded doctor data directly, it does so while holding the
 * BackendServer class lock. Checks on server-side effects use waitFor, because the screens send
 * their requests asynchronously.
 */
package com.valteza.doctor.centre;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valteza.doctor.Activity.Login.loginActivity;
import com.valteza.doctor.Activity.Usercentre.Evaluate.EvaluateActivity;
import com.valteza.doctor.Activity.Usercentre.InviteFriend.InviteFriendActivity;
import com.valteza.doctor.Activity.Usercentre.MyService.MyServiceActiyity;
import com.valteza.doctor.Activity.Usercentre.Setting.AboutActivity;
import com.valteza.doctor.Activity.Usercentre.Setting.FeedBack.FeedBackActivity;
import com.valteza.doctor.Activity.Usercentre.Setting.UserSettingActivity;
import com.valteza.doctor.Activity.Usercentre.UserCentreActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.R;
import com.valteza.doctor.Receive.AppRegister;
import com.valteza.doctor.server.BackendServer;
import com.valteza.doctor.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My services, settings (feedback, about, call, logout), evaluate, invite, WeChat. */
public class ServicesSettingsTest extends CentreTestBase {

    @Test
    public void serviceSwitchIsKept() {
        signIn("13800000002");
        // Both fields change while the BackendServer class lock is held, so code that locks the
        // same class sees them change together. isPass "3" with isSign "1" is what makes mTogBtn3
        // load as on.
        synchronized (BackendServer.class) {
            BackendServer.doctor("1002").addProperty("isPass", "3");
            BackendServer.doctor("1002").addProperty("isSign", "1");
        }
        MyServiceActiyity s = Robolectric.buildActivity(MyServiceActiyity.class).setup().get();
        waitFor("switches loaded", () -> ((ToggleButton) s.findViewById(R.id.mTogBtn3)).isChecked());
        click(s, R.id.mTogBtn2);
        // Toggling mTogBtn2 writes callSwitch "1" to doctor 1002, and the wait ends when the
        // server record shows it.
        waitFor("phone consult on", () -> "1".equals(BackendServer.doctor("1002").get("callSwitch").getAsString()));

        // A new instance rereads the switches, so mTogBtn2 being on shows the setting was stored,
        // not just left in the first screen.
        MyServiceActiyity again = Robolectric.buildActivity(MyServiceActiyity.class).setup().get();
        waitFor("switch kept", () -> ((ToggleButton) again.findViewById(R.id.mTogBtn2)).isChecked());
    }

    @Test
    public void uncertifiedDoctorIsRefusedASwitch() {
        signIn("13800000002");
        // Without the edits above, doctor 1002 is not certified, so turning on mTogBtn3 is refused
        // and isSign stays "0".
        MyServiceActiyity s = Robolectric.buildActivity(MyServiceActiyity.class).setup().get();
        click(s, R.id.mTogBtn3);
        waitFor("refusal shown", () -> "您的医生资格尚未认证通过，暂不能开通此服务".equals(toast()));
        assertEquals("0", BackendServer.doctor("1002").get("isSign").getAsString());
    }

    @Test
    public void settingsFeedbackAboutAndCall() throws Exception {
        signIn("13800000001");
        UserSettingActivity s = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        click(s, R.id.rl_feedback);
        FeedBackActivity fb = Robolectric.buildActivity(FeedBackActivity.class, nextStarted(s)).setup().get();
        click(fb, R.id.tv_finish);
        // An empty feedback is refused with a toast before anything is sent.
        assertEquals("请填写评价", toast());
        type(fb, R.id.et_feedback, "希望增加夜间问诊");
        // The counter shows 8, the number of characters typed.
        assertEquals("8", text(fb, R.id.tv_feedback));
        click(fb, R.id.tv_finish);
        waitFor("feedback stored", fb::isFinishing);
        JsonArray stored = BackendServer.state().getAsJsonArray("feedbacks");
        // Only the last entry is checked, because the feedbacks array may already hold other
        // entries.
        assertEquals("希望增加夜间问诊", stored.get(stored.size() - 1).getAsJsonObject().get("content").getAsString());

        click(s, R.id.rl_off);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(s)).setup().get();
        assertEquals("file:///android_asset/about.html",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        // Opening the asset throws IOException if about.html is absent, so the URL the WebView
        // loaded points at a real file.
        about.getAssets().open("about.html").close();

        click(s, R.id.rl_call);
        // The call confirm dialog shows the service number, and confirming it starts ACTION_CALL
        // with that number as a tel: URI.
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("4001234567", ((TextView) call.findViewById(R.id.tv_phonenum)).getText().toString());
        call.findViewById(R.id.tv_confirm).performClick();
        Intent dial = nextStarted(s);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void logoutLeadsBackToLogin() {
        signIn("13800000001");
        // The NIM login comes first, so the null login account checked afterwards shows that
        // logout cleared it.
        NIMClient.getService(AuthService.class).login(new LoginInfo("d1001", "pw1001"));
        UserCentreActivity centre = Robolectric.buildActivity(UserCentreActivity.class).setup().get();
        click(centre, R.id.lin_setting);
        UserSettingActivity s = Robolectric.buildActivity(UserSettingActivity.class, nextStarted(centre)).setup().get();
        click(s, R.id.btn_loginout);
        // Logout happens only after the confirm dialog. It then starts the login screen, finishes
        // settings and empties the Token user id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(loginActivity.class.getName(), nextStarted(s).getComponent().getClassName());
        assertTrue(s.isFinishing());
        assertEquals("", Token.getUserId());
        assertNull(NIMClient.getService(AuthService.class).getLoginAccount());
        // Clearing the server token is asynchronous, so it is awaited rather than asserted.
        waitFor("signed out at the server", () -> "".equals(BackendServer.doctor("1001").get("token").getAsString()));
    }

    @Test
    public void evaluationsListedAndOneSubmitted() {
        signIn("13800000001");
        EvaluateActivity list = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv_evaluate);
        // Two seeded evaluations are listed, and row 1 is checked by its content.
        waitFor("evaluations listed", () -> lv.getAdapter().getCount() == 2);
        assertEquals("医生很耐心，解答详细", ((TextView) row(lv, 1).findViewById(R.id.tv_evaluate_content)).getText().toString());

        EvaluateActivity submit = Robolectric.buildActivity(EvaluateActivity.class,
                new Intent().putExtra("hosId", "H1001").putExtra("recId", "5001")).setup().get();
        click(submit, R.id.btn_evaluate_submit);
        // An empty submit is refused with a toast.
        assertEquals("请输入评价内容", toast());
        type(submit, R.id.et_evaluate, "按时复诊，配合良好");
        click(submit, R.id.btn_evaluate_submit);
        waitFor("evaluation stored", submit::isFinishing);
        JsonArray stored = BackendServer.state().getAsJsonArray("doctorImpresses");
        // Exactly one impression is stored, carrying the typed content and the recId 5001 from the
        // intent.
        assertEquals(1, stored.size());
        assertEquals("按时复诊，配合良好", stored.get(0).getAsJsonObject().get("content").getAsString());
        assertEquals("5001", stored.get(0).getAsJsonObject().get("recId").getAsString());
    }

    @Test
    public void inviteShowsTheDoctorsQrCode() throws Exception {
        signIn("13800000001");
        InviteFriendActivity a = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // The bitmap shown in the ImageView is read back pixel by pixel. The pixel array is width
        // times height long, one int per pixel in row order.
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_invite_qrcode)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // ZXing decodes the pixels, and the text must be the server's QR address for doctor 1001.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertEquals("http://app2.server.example/qr/1001", read);
    }

    @Test
    public void weChatRegistrationAndCallbackRun() {
        // The broadcast is limited to this app's package, so only the app's own receivers can
        // answer it.
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first receiver resolved for the refresh action must be AppRegister.
        assertEquals(AppRegister.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(refresh, 0).get(0).activityInfo.name);
        // REGISTERED is cleared first, so a non-empty list afterwards comes from this broadcast
        // alone.
        WXAPIFactory.REGISTERED.clear();
        RuntimeEnvironment.getApplication().sendBroadcast(refresh);
        waitFor("app registered with WeChat", () -> !WXAPIFactory.REGISTERED.isEmpty());

        Intent callback = new Intent().setClassName(RuntimeEnvironment.getApplication(), WXEntryActivity.class.getName());
        assertFalse(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(callback, 0).isEmpty());
        // The WeChat callback activity resolves, and it finishes itself during setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get().isFinishing());
    }
}
