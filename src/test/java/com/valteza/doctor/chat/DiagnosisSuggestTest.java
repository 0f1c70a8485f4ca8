/*
 * Drives the diagnosis-advice flow under Robolectric. openAdvice opens a chat showing a consult
 * card, taps its advice action and builds the advice screen from the intent the chat started. Each
 * test signs in, fills the form and taps finish. It then checks the in-process BackendServer's
 * state and request log, the IM session and the toasts, polling with waitFor for outcomes that
 * arrive asynchronously.
 */
package com.valteza.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.valteza.doctor.Activity.Order.DiagnosisSuggest.DiagnosisSuggestActivity;
import com.valteza.doctor.Activity.Order.DiagnosisSuggest.SuggestListActivity;
import com.valteza.doctor.Activity.PatientDetial.PatientDetialTHActivity;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.R;
import com.valteza.doctor.Utils.SharedPreferencesUtils;
import com.valteza.doctor.WYY.Medicaladvice.MedicaladviceAttachment;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Diagnosis advice written from the chat's consult card and sent to the patient. */
public class DiagnosisSuggestTest extends AppTest {

    /** The advice screen as the chat's 诊疗建议 action opens it once the consult card of record recId (patient p2001) shows. */
    static DiagnosisSuggestActivity openAdvice(String recId) {
        P2PMessageActivity chat = ChatTest.chatWith(ChatTest.card("1000", recId, "1"));
        ChatTest.row(chat, 0);
        ChatTest.part(chat, 1).getChildAt(0).performClick();
        // nextStarted takes the intent the chat's click started, so the advice screen gets the
        // extras the chat put on it.
        return Robolectric.buildActivity(DiagnosisSuggestActivity.class, nextStarted(chat)).setup().get();
    }

    /**
     * Replaces the whole text of the view with this id; a view that is not an EditText throws
     * ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void savedAdviceReachesTheServerThePatientAndTheOrder() {
        signIn("13800000001");
        // No screen of the app stores the open order's id: the test stores it.
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "UpDataOrderStatus", "9001");
        DiagnosisSuggestActivity a = openAdvice("5001");
        type(a, R.id.et_diagnosis_suggest, "上呼吸道感染");
        // Each advice kind is switched on with its button before its field is typed, so the save
        // carries one advice per chosen kind, two here.
        click(a, R.id.btn_observation);
        type(a, R.id.et_observation, "多喝水");
        click(a, R.id.btn_medication);
        type(a, R.id.et_medication, "感冒灵 每日三次");
        click(a, R.id.tv_finish);

        // Finishing opens the patient detail screen on its second tab (index 1) and closes the
        // advice screen.
        Intent next = nextStarted(a);
        assertEquals(PatientDetialTHActivity.class.getName(), next.getComponent().getClassName());
        PatientDetialTHActivity detail = Robolectric.buildActivity(PatientDetialTHActivity.class, next).setup().get();
        assertEquals(1, detail.getTabHost().getCurrentTab());
        assertTrue(a.isFinishing());

        JsonObject rec = BackendServer.state().getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("上呼吸道感染", rec.get("result").getAsString());
        assertEquals("2", rec.get("status").getAsString());
        // Observation and medication were chosen, so advices has two entries; entry 1 is the
        // medication one, type 3, with the typed dosage text.
        assertEquals(2, rec.getAsJsonArray("advices").size());
        JsonObject advice = rec.getAsJsonArray("advices").get(1).getAsJsonObject();
        assertEquals("3", advice.get("type").getAsString());
        assertEquals("感冒灵 每日三次", advice.get("content").getAsString());

        List<IMMessage> session = NIMClient.getService(MsgService.class).getSessionMessages("p2001");
        // The last message in the patient's session is the one the save sent. Its suggestion lists
        // the chosen kinds in order, each followed by a comma, which is why the expected value
        // ends in one.
        MedicaladviceAttachment sent = (MedicaladviceAttachment) session.get(session.size() - 1).getAttachment();
        assertEquals("1001", sent.getMessageAttachType());
        assertEquals("观察,用药,", sent.getSuggestion());
        assertEquals("上呼吸道感染", sent.getSuggestionResult());

        // The "com.medicaladvice" broadcast reaches xmppReceier, which sets the order's status.
        waitFor("order status posted", () -> BackendServer.lastRequest("order/updateStatus.json") != null);
        // The status is polled, not asserted, because the order update is posted asynchronously
        // after the broadcast.
        waitFor("order status changed", () -> "3".equals(BackendServer.state().getAsJsonArray("orders")
                .get(0).getAsJsonObject().get("status").getAsString()));
    }

    @Test
    public void aRefusedSaveTriedAgainSendsEachAdviceOnce() {
        signIn("13800000001");
        // The server refuses a save for record 5999 and shows a toast; the form stays open, so
        // finish can be tapped again.
        DiagnosisSuggestActivity a = openAdvice("5999");
        type(a, R.id.et_diagnosis_suggest, "上呼吸道感染");
        click(a, R.id.btn_observation);
        type(a, R.id.et_observation, "多喝水");
        click(a, R.id.tv_finish);
        waitFor("refusal shown", () -> "就医单不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(a, R.id.tv_finish);
        // Two sentmdcresult requests must be logged, the refused one and the retry. The retry's
        // advices must still hold only the single observation entry.
        waitFor("second save", () -> BackendServer.requests().stream().filter(r -> r.path.endsWith("sentmdcresult.json")).count() == 2);
        assertEquals("[{\"type\":\"1\",\"content\":\"多喝水\"}]", BackendServer.lastRequest("sentmdcresult.json").params.get("advices"));
    }

    @Test
    public void stockSuggestionIsPickedAndAnEmptyFormIsRefused() {
        signIn("13800000001");
        DiagnosisSuggestActivity a = openAdvice("5001");
        type(a, R.id.et_diagnosis_suggest, "上呼吸道感染");
        // The diagnosis is typed but no advice kind is chosen, so the save is refused on the
        // device with a toast and no request is sent.
        click(a, R.id.tv_finish);
        assertEquals("诊断建议不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, BackendServer.lastRequest("sentmdcresult.json"));

        click(a, R.id.lay_doctor);
        // The stock list is started for a result, so its intent is read from the for-result queue.
        Intent toList = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("1", toList.getStringExtra("disId"));
        SuggestListActivity list = Robolectric.buildActivity(SuggestListActivity.class, toList).setup().get();
        click(list, R.id.btn_suggest_confirm);
        assertEquals("请选择建议", ShadowToast.getTextOfLatestToast());
        ListView lv = list.findViewById(R.id.lv_suggest);
        // The rows load asynchronously. Three stock suggestions are expected, and the tap goes to
        // data row 1, not list row 1.
        waitFor("stock suggestions", () -> lv.getAdapter() != null && rows(lv).getCount() == 3);
        rows(lv).getView(1, null, lv).performClick();
        click(list, R.id.btn_suggest_confirm);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // Robolectric does not pass results between activities, so the list's result intent is
        // handed to the advice screen by hand.
        shadowOf(a).receiveResult(toList, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        EditText doctor = a.findViewById(R.id.et_doctor);
        assertEquals("体温超过38.5℃时可服用退热药", doctor.getText().toString());
        assertTrue(doctor.isEnabled());
        // Picking a stock suggestion fills and enables the doctor field, while the observation
        // field, never switched on, stays disabled.
        assertFalse(a.findViewById(R.id.et_observation).isEnabled());
    }

    /**
     * Unwraps a header wrapper so that positions count data rows only; an adapter without headers
     * is returned as is.
     */
    static ListAdapter rows(ListView lv) {
        ListAdapter ad = lv.getAdapter();
        return ad instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) ad).getWrappedAdapter() : ad;
    }
}
