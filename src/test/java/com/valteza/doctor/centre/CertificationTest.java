/*
 * Drives the certification screens against the test backend, checking each step both on screen and
 * in the backend's doctor record. One test fills in the form, adds and deletes photos, submits,
 * and then opens the result and read-only views. The other reopens a refused form from Token
 * values, fails the local ID check, and is then turned down by the server.
 */
package com.valteza.doctor.centre;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valteza.doctor.Activity.Login.DisclaimerActivity;
import com.valteza.doctor.Activity.Usercentre.Approve.ApproveActivity;
import com.valteza.doctor.Activity.Usercentre.Authentication.AuthenticationActivity;
import com.valteza.doctor.Activity.Usercentre.Authentication.AuthenticationOkActivity;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Bean.workTitleLitapal;
import com.valteza.doctor.R;
import com.valteza.doctor.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Certification (form, photos, submit, result) and the read-only certification view. */
public class CertificationTest extends CentreTestBase {

    @Before
    public void syncWorkTitles() {
        // the work titles as the splash sync stores them from dappinfo.json
        for (JsonElement e : BackendServer.state().getAsJsonArray("workTitles")) {
            workTitleLitapal w = new workTitleLitapal();
            w.setWtId(e.getAsJsonObject().get("wtId").getAsString());
            w.setName(e.getAsJsonObject().get("name").getAsString());
            w.save();
        }
    }

    @Test
    public void certificationWithAPhotoSubmittedThenShown() throws Exception {
        signIn("13800000002");
        // The form is built only after signIn, so the signed-in doctor's Token values are set
        // before onCreate runs.
        AuthenticationActivity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        type(a, R.id.et_name, "王芳");
        type(a, R.id.et_dicardno, "310104198503150028");
        click(a, R.id.et_hospital);
        // The hospital field opens the place screen. Its result carries the city id 310100, which
        // the server later stores as certCity.
        shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, place("上海市徐汇区漕溪北路201号", 31.193, 121.437, "上海", "310100"));
        ListView titles = a.findViewById(R.id.ilv_jobtitle);
        assertEquals(4, titles.getAdapter().getCount());
        // Picking the third of the four titles (position 2) is what makes the server store wtId 3
        // and the read-only view show that title.
        titles.performItemClick(row(titles, 2), 2, 2);

        GridView photos = a.findViewById(R.id.gv_image);
        // After the camera photo, the grid holds the add sign plus one photo, and the server lists
        // one certificate. Deleting row 1 brings both counts back down before the album photo is
        // added.
        addPhoto(a, photos, false);
        JsonObject d = BackendServer.doctor("1002");
        assertEquals(1, d.getAsJsonArray("certificate").size());
        row(photos, 1).findViewById(R.id.iv_delectimg).performClick();
        waitFor("photo deleted", () -> photos.getAdapter().getCount() == 1);
        assertEquals(0, d.getAsJsonArray("certificate").size());
        addPhoto(a, photos, true);

        // Confirm opens a dialog whose tv_confirm sends the form. After that, the result screen
        // starts and the server's isPass becomes 2.
        click(a, R.id.btn_confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent result = nextStarted(a);
        assertEquals(AuthenticationOkActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("2", d.get("isPass").getAsString());
        assertEquals("3", d.get("wtId").getAsString());
        assertEquals("310100", d.get("certCity").getAsString());

        // The result screen is built from the very intent the form sent, so it shows success and
        // leads on to the disclaimer.
        AuthenticationOkActivity ok = Robolectric.buildActivity(AuthenticationOkActivity.class, result).setup().get();
        assertEquals("提交成功", text(ok, R.id.tv_commit_result));
        click(ok, R.id.btn_confirm);
        assertEquals(DisclaimerActivity.class.getName(), nextStarted(ok).getComponent().getClassName());

        // A fresh read-only view reads back the submitted values. Its single picture is the URL
        // the server recorded, and the server holds bytes for that URL.
        ApproveActivity view = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        assertEquals("王芳", text(view, R.id.tv_name));
        assertEquals("上海市徐汇区漕溪北路201号", text(view, R.id.tv_hospital));
        assertEquals("主治医师", text(view, R.id.tv_jobtitle));
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_pass).getVisibility());
        GridView pics = view.findViewById(R.id.gv_image);
        assertEquals(1, pics.getAdapter().getCount());
        String url = d.getAsJsonArray("certificate").get(0).getAsJsonObject().get("picUrl").getAsString();
        assertEquals(url, pics.getAdapter().getItem(0));
        assertNotNull(BackendServer.fileBytes(url));
    }

    @Test
    public void refusedCertificationIsFilledInAgainCheckedAndRefusedByTheServer() {
        signIn("13800000002");
        String pic = BackendServer.BASE + "img/cert77.png";
        JsonObject d = BackendServer.doctor("1002");
        // The doctor record is a shared JsonObject, so it is changed while holding the
        // BackendServer class monitor.
        synchronized (BackendServer.class) {
            d.addProperty("isPass", "4");
        }
        // what the sync leaves in Token for a refused certification
        Token.setIsPass("4");
        Token.setIdNo("31010419850315");
        Token.setAddress("上海市徐汇区漕溪北路201号");
        Token.setWtId("3");
        Token.setCertificateID("77");
        Token.setCertificateUrl(pic);

        AuthenticationActivity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_pass).getVisibility());
        assertEquals("王芳", text(a, R.id.et_name));
        // Two grid entries: the add sign and the certificate kept in Token.
        assertEquals(2, ((GridView) a.findViewById(R.id.gv_image)).getAdapter().getCount());
        // The ID number prefilled from Token has 14 characters, so confirm gives the ID toast and
        // no dialog.
        click(a, R.id.btn_confirm);
        assertEquals("请输入正确的身份证号", toast());
        assertNull(ShadowDialog.getLatestDialog());

        // Eighteen characters pass the local check, but the server refuses: the result status is
        // 0, isPass stays 4 and the form stays open.
        type(a, R.id.et_dicardno, "31010419850315002A");
        click(a, R.id.btn_confirm);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Intent result = nextStarted(a);
        assertEquals("0", result.getStringExtra("status"));
        assertEquals("4", d.get("isPass").getAsString());
        assertFalse(a.isFinishing());
        // the pictures are kept for the form's next opening
        assertTrue(Token.getCertificateID().endsWith("77"));
        assertTrue(Token.getCertificateUrl().endsWith(pic));

        AuthenticationOkActivity failed = Robolectric.buildActivity(AuthenticationOkActivity.class, result).setup().get();
        assertEquals("抱歉提交失败", text(failed, R.id.tv_commit_result));
        click(failed, R.id.btn_confirm);
        // On failure, confirm only closes the result screen and starts nothing else.
        assertTrue(failed.isFinishing());
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    /** The add sign, the camera or the album, the crop, the upload. */
    private static void addPhoto(Activity a, GridView photos, boolean album) throws Exception {
        // Row 0 is the add sign. The upload counts as done when the grid has grown by exactly one.
        int before = photos.getAdapter().getCount();
        row(photos, 0).findViewById(R.id.iv_imageContent).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rel_camera_album).getVisibility());
        if (album) {
            click(a, R.id.btn_album);
            Intent pick = nextStarted(a);
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            // The album answers with a content Uri, and the crop is expected to start on that same
            // Uri. The PNG is written where the crop's EXTRA_OUTPUT points.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/7")));
            Intent crop = nextStarted(a);
            assertEquals("content://media/external/images/media/7", crop.getDataString());
            writePng(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent());
        } else {
            click(a, R.id.btn_camera);
            // takePhoto writes the PNG and answers the camera. The crop that follows is answered
            // with an empty Intent.
            takePhoto(a, nextStarted(a));
            shadowOf(a).receiveResult(nextStarted(a), Activity.RESULT_OK, new Intent());
        }
        waitFor("photo uploaded", () -> photos.getAdapter().getCount() == before + 1);
    }
}
