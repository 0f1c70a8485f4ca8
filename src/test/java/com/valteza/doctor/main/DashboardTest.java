/*
 * Exercises the doctor's home screen, ConsultActivity, against the in-process BackendServer.
 * openHome builds the screen and waits for the doctor's name to load. color reads a label's text
 * colour as the on/off state of a switch, and server reads one field of a doctor's server record
 * under the BackendServer class lock. The tests cover the profile text and online switch, the QR
 * overlay and its decoded content, the row shortcuts, and a doctor under review.
 */
package com.valteza.doctor.main;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valteza.doctor.Activity.Main.ConsultActivity;
import com.valteza.doctor.Activity.Main.Inquiry.InquiryListActivity;
import com.valteza.doctor.Activity.Main.Message.MessageActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashboardTest extends ScreenTest {

    private static ConsultActivity openHome(String name) {
        ConsultActivity a = Robolectric.buildActivity(ConsultActivity.class).setup().get();
        // The name is filled in asynchronously, so once it matches, the screen's first load has
        // been answered.
        waitFor("the doctor's name", () -> name.equals(text(a, R.id.tv_name)));
        return a;
    }

    private static int color(ConsultActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    private static String server(String userId, String key) {
        // This lock guards the server state here as in the tests' direct edits of it; a missing
        // key throws instead of returning null.
        synchronized (BackendServer.class) {
            return BackendServer.doctor(userId).get(key).getAsString();
        }
    }

    /** mainPage shows the doctor; the online pill turns off on the server and stays off on the next load. */
    @Test
    public void dashboardShowsDoctorAndPillIsKept() {
        signIn("13800000001");
        ConsultActivity a = openHome("李明");
        assertEquals("副主任医师", text(a, R.id.tv_job));
        // The spaces inside this label must match exactly.
        assertEquals("签约数：1       好评率：100%", text(a, R.id.tv_sigeorpin));
        assertEquals(View.GONE, a.findViewById(R.id.lin_isok).getVisibility());
        // A switch reads as on when its label is white and off when it is main_color.
        int on = a.getResources().getColor(R.color.white);
        int off = a.getResources().getColor(R.color.main_color);
        assertEquals(on, color(a, R.id.tv_online));

        click(a, R.id.lin_online);
        waitFor("online off on the server", () -> "0".equals(server("1001", "online")));
        waitFor("the pill drawn off", () -> color(a, R.id.tv_online) == off);

        // A fresh screen reloads from the server, so the off colour here comes from the server
        // record. Phone consultation is still shown on.
        ConsultActivity next = openHome("李明");
        assertEquals(off, color(next, R.id.tv_online));
        assertEquals(on, color(next, R.id.tv_call_counsel));
        click(next, R.id.lin_online);
        waitFor("online back on", () -> "1".equals(server("1001", "online")));
    }

    /** The QR overlay shows the doctor and a code of the hospital id, and closes; the rows open questionnaires and messages. */
    @Test
    public void qrOverlayAndRows() throws Exception {
        signIn("13800000001");
        ConsultActivity a = openHome("李明");
        click(a, R.id.ll_two_code);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_two_code).getVisibility());
        assertEquals("李明", text(a, R.id.tv_two_name));
        assertEquals("副主任医师", text(a, R.id.tv_two_job));
        // The bitmap's pixels go to ZXing, which decodes the QR code back to its text, the
        // hospital id H1001.
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.img_two_code)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertEquals("H1001", code);

        click(a, R.id.img_cancel);
        assertEquals(View.GONE, a.findViewById(R.id.rl_two_code).getVisibility());

        click(a, R.id.ll_inquiry);
        assertEquals(InquiryListActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.ll_message);
        assertEquals(MessageActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    /** A doctor under review sees the banner; the server refuses phone consultation with its message. */
    @Test
    public void underReviewBannerAndRefusedSwitch() {
        // The record is changed before sign-in so the login answer already carries isPass 2.
        synchronized (BackendServer.class) {
            BackendServer.doctor("1002").addProperty("isPass", "2");
        }
        signIn("13800000002");
        ConsultActivity a = openHome("王芳");
        assertEquals(View.VISIBLE, a.findViewById(R.id.lin_isok).getVisibility());
        assertEquals("你的医生资格处于审核状态，部分功能无法使用，您可以联系客服办理加速审核", text(a, R.id.tv_ispass));

        click(a, R.id.lin_call_counsel);
        waitFor("the refusal shown", () -> "您的医生资格尚未认证通过，暂不能开通此服务".equals(toast()));
        // The refused switch leaves callSwitch at 0 on the server and the label at main_color,
        // off.
        assertEquals("0", server("1002", "callSwitch"));
        assertEquals(a.getResources().getColor(R.color.main_color), color(a, R.id.tv_call_counsel));
    }
}
