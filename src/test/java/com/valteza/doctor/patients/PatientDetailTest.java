/*
 * Tests the patient detail, a TabHost activity with a personal-data tab, a chat tab and a records
 * tab, along with server refusals and the call dialog of NoAuthorityActivity. open builds the
 * detail with the extras a patient-list row passes. tab reads the intent a tab holds, and start
 * builds the activity that intent names, so each tab's screen runs as an activity of its own. A
 * signed patient (isSign "1") gets the data and records screens, while an unsigned one gets
 * NoAuthorityActivity on both. The chat tab stays in either case.
 */
package com.valteza.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.valteza.doctor.Activity.PatientDetial.CaseHistoryActivity;
import com.valteza.doctor.Activity.PatientDetial.CaseHistoryDetialActivity;
import com.valteza.doctor.Activity.PatientDetial.NoAuthorityActivity;
import com.valteza.doctor.Activity.PatientDetial.PatientDetialTHActivity;
import com.valteza.doctor.Activity.PatientDetial.PersonalDataActivit;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.R;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The patient detail's tabs, refusals of the server, the no-authority screen and its complaint call. */
public class PatientDetailTest extends AppTest {

    /** The detail as a row of the patient list opens it. */
    private static PatientDetialTHActivity open(String cid, String isSign, String accId) {
        // These are the extras a patient-list row puts on its intent, and isSign chooses between
        // the real tabs and the no-authority screen.
        Intent i = new Intent().putExtra("clientId", cid).putExtra("isSign", isSign).putExtra("accId", accId)
                .putExtra("isCallorpictury", "1").putExtra("ispatient", true).putExtra("istalk", "1");
        return Robolectric.buildActivity(PatientDetialTHActivity.class, i).setup().get();
    }

    /** What a tab shows (Robolectric's TabHost keeps the tab's intent and starts no activity). */
    private static Intent tab(PatientDetialTHActivity a, int index) {
        // Tab specs are tagged tab_1 to tab_3, so the zero-based index is shifted by one.
        return shadowOf(shadowOf(a.getTabHost()).getSpecByTag("tab_" + (index + 1))).getContentAsIntent();
    }

    private static Activity start(Intent i) throws ClassNotFoundException {
        // Loads the class the intent names. A class that is not an Activity fails the asSubclass
        // cast, and an unknown name throws ClassNotFoundException out of the test.
        Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    @Test
    public void signedPatientShowsDataChatAndRecords() throws Exception {
        signIn("13800000001");
        PatientDetialTHActivity a = open("2001", "1", "p2001");
        // The detail opens on the data tab.
        assertEquals(0, a.getTabHost().getCurrentTab());
        Activity data = start(tab(a, 0));
        assertTrue(data instanceof PersonalDataActivit);
        waitFor("the personal data", () -> text(data, R.id.tv_name).equals("张伟"));
        assertEquals("男", text(data, R.id.tv_sex));
        assertEquals("45", text(data, R.id.tv_age));
        assertEquals("教师", text(data, R.id.et_job));
        assertEquals("海鲜", text(data, R.id.et_agfood));
        assertEquals("青霉素", text(data, R.id.et_agpill));

        // layout2 switches to tab 1, the chat.
        click(a, R.id.layout2);
        assertEquals(1, a.getTabHost().getCurrentTab());
        Intent chat = tab(a, 1);
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the patient's accId as its account.
        assertEquals("p2001", chat.getStringExtra("account"));
        assertEquals("1", chat.getStringExtra("chatstatus"));
        assertTrue(start(chat) instanceof P2PMessageActivity);

        click(a, R.id.layout3);
        assertEquals(2, a.getTabHost().getCurrentTab());
        Intent records = tab(a, 2);
        assertEquals(CaseHistoryActivity.class.getName(), records.getComponent().getClassName());
        // The records tab gets the patient's clientId.
        assertEquals("2001", records.getStringExtra("clientId"));
    }

    @Test
    public void unsignedPatientShowsNoAuthority() throws Exception {
        signIn("13800000001");
        PatientDetialTHActivity a = open("2002", "0", "p2002");
        Activity data = start(tab(a, 0));
        assertTrue(data instanceof NoAuthorityActivity);
        // The no-authority message differs per tab: this one is about health data, and the records
        // tab's is about case history.
        assertEquals("对不起，您无权查看对方的健康信息", text(data, R.id.tv_commit_content));
        Activity records = start(tab(a, 2));
        assertTrue(records instanceof NoAuthorityActivity);
        assertEquals("对不起，您无权查看对方的历史病历", text(records, R.id.tv_commit_content));
        assertEquals(P2PMessageActivity.class.getName(), tab(a, 1).getComponent().getClassName());
        // An unsigned patient's data was not asked for: no clientInfo/detail.json request was
        // made.
        assertNull(BackendServer.lastRequest("clientInfo/detail.json"));
    }

    @Test
    public void anotherDoctorsPatientAndUnknownRecordAreRefused() {
        signIn("13800000001");
        // This patient belongs to another doctor, so the server refuses the data and the screen
        // shows a toast.
        Robolectric.buildActivity(PersonalDataActivit.class, new Intent().putExtra("clientId", "2004")).setup();
        waitFor("the refusal", () -> "患者不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A record id the server does not know gets its own refusal toast.
        Robolectric.buildActivity(CaseHistoryDetialActivity.class,
                new Intent().putExtra("recId", "5999").putExtra("type", "1")).setup();
        waitFor("the refusal", () -> "病历不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void complaintCallDialsTheNumber() {
        // No sign-in is needed here, and status "1" is the only extra given.
        NoAuthorityActivity a = Robolectric.buildActivity(NoAuthorityActivity.class,
                new Intent().putExtra("status", "1")).setup().get();
        // The service button opens a dialog showing the number to call.
        a.findViewById(R.id.btn_call_service).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("13800000000", ((TextView) d.findViewById(R.id.tv_phonenum)).getText().toString());
        // Confirming starts an ACTION_CALL intent with a tel: URI for the shown number and
        // dismisses the dialog.
        d.findViewById(R.id.tv_confirm).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000000", call.getDataString());
        assertFalse(d.isShowing());
    }
}
