/*
 * Opens the doctor's P2P chat with patient p2001 and delivers custom cards to it. It then checks
 * how each card is parsed and drawn, and what its buttons start. card builds an attachment by
 * turning a JSON of patient fields into text and parsing it with CustomAttachParser, so tests get
 * the same attachment classes that incoming messages produce. chatWith builds the chat screen
 * first and delivers the cards afterwards, so they reach an open session. part and row reach into
 * the chat's view tree by child position, and row asks the list adapter for each view. The tests
 * check the chat's rows, the intents it starts, its results for picked and captured pictures, and
 * the call and detail records on BackendServer.
 */
package com.valteza.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.StandIn;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.valteza.doctor.Activity.Order.DiagnosisDetails.DiagnosisDetailsActivity;
import com.valteza.doctor.Activity.Order.DiagnosisSuggest.DiagnosisSuggestActivity;
import com.valteza.doctor.Activity.Order.Inquiry.InquiryDetailsActivity;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.R;
import com.valteza.doctor.WYY.CallEdn.CallEndAttachment;
import com.valteza.doctor.WYY.CustomAttachParser;
import com.valteza.doctor.WYY.GuessAttachment;
import com.valteza.doctor.WYY.Medicaladvice.MedicaladviceAttachment;
import com.valteza.doctor.WYY.SessionHelper;
import com.valteza.doctor.WYY.Timely.TimelyAttachment;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The chat with a patient, its cards, the phone-consult confirm and the detail screens. */
public class ChatTest extends AppTest {

    /** A custom message's attachment as the patient app sends it (all eleven keys but those left out). */
    static MsgAttachment card(String type, String recId, String disId, String... leftOut) {
        // The messageAttachType value picks the attachment class, as the first test shows: "1000"
        // gives GuessAttachment, "1001" MedicaladviceAttachment, "1002" CallEndAttachment and
        // "1003" TimelyAttachment.
        JSONObject o = new JSONObject();
        o.put("messageAttachType", type);
        o.put("patientName", "张伟");
        o.put("age", "45");
        o.put("illName", "感冒");
        o.put("patientHeadPic", BackendServer.BASE + "img/patient2001.png");
        o.put("recId", recId);
        o.put("suggestion", "观察,");
        o.put("suggestionResult", "上呼吸道感染");
        o.put("disId", disId);
        o.put("patientPhone", "13900000001");
        o.put("sex", "1");
        // Removing keys lets a test send a card with missing fields, such as one without
        // suggestion and suggestionResult.
        for (String key : leftOut) o.remove(key);
        return new CustomAttachParser().parse(o.toJSONString());
    }

    /** The patient p2001 sends these cards; returns the doctor's chat with that patient. */
    static P2PMessageActivity chatWith(MsgAttachment... cards) {
        // The account and customization extras open the session with p2001 using the app's own P2P
        // customization.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), P2PMessageActivity.class)
                .putExtra("account", "p2001")
                .putExtra("customization", SessionHelper.getP2pCustomization("p2001"));
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, i).setup().get();
        for (MsgAttachment a : cards) {
            // Each card becomes a P2P custom message for p2001 with empty text, delivered after
            // setup so it reaches the open chat.
            StandIn.deliverMessage(MessageBuilder.createCustomMessage("p2001", SessionTypeEnum.P2P, "", a));
        }
        return chat;
    }

    /** Part i of the chat screen: 0 its message list, 1 its bar of action buttons. */
    static ViewGroup part(P2PMessageActivity chat, int i) {
        // Child 0 of the content root holds the screen. Within it, child 0 is the message list and
        // child 1 the action bar, so a change in layout order breaks every test here.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }

    /** Row i of the chat's message list, drawn as the list draws it. */
    static View row(P2PMessageActivity chat, int i) {
        ListView list = (ListView) part(chat, 0);
        // A null convertView makes the adapter build a fresh row on each call, so a row is read
        // exactly as the adapter draws it.
        return list.getAdapter().getView(i, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void consultRequestShowsInTheChatAndItsCardOpensTheAdviceScreen() throws Exception {
        signIn("13800000001");
        MsgAttachment sent = card("1000", "5001", "1");
        P2PMessageActivity chat = chatWith(sent, card("1001", "5002", "2"), card("1002", "5001", "1"), card("1003", "5003", "1"));

        // Each custom message came through the registered parser and is drawn by its own holder.
        List<IMMessage> session = NIMClient.getService(MsgService.class).getSessionMessages("p2001");
        // The four messages are stored in delivery order, and their attachment classes match the
        // type mapping in card.
        assertEquals(4, session.size());
        assertTrue(session.get(0).getAttachment() instanceof GuessAttachment);
        // The stored attachment is a different object from the one sent, so the message went
        // through parsing rather than keeping the original.
        assertNotSame(sent, session.get(0).getAttachment());
        assertTrue(session.get(1).getAttachment() instanceof MedicaladviceAttachment);
        assertTrue(session.get(2).getAttachment() instanceof CallEndAttachment);
        assertTrue(session.get(3).getAttachment() instanceof TimelyAttachment);
        View guess = row(chat, 0);
        assertEquals("张伟", text(guess, R.id.tv_gusa_name));
        // On a 1001 card, tv_gusa_age shows the suggestionResult value.
        assertEquals("上呼吸道感染", text(row(chat, 1), R.id.tv_gusa_age));
        assertTrue(text(row(chat, 2), R.id.tv_content).contains("向你提交了预约电话申请"));
        assertEquals("患者张伟与你进行了电话咨询", text(row(chat, 3), R.id.tv_content));

        // The guess card's confirm opens the advice screen with the card's patient account and
        // recId 5001.
        guess.findViewById(R.id.btn_confirm).performClick();
        Intent advice = nextStarted(chat);
        assertEquals(DiagnosisSuggestActivity.class.getName(), advice.getComponent().getClassName());
        assertEquals("p2001", advice.getStringExtra("accId"));
        assertEquals("5001", advice.getStringExtra("recId"));

        // The chat's own actions: write advice, and send a picture from the album (picked, cropped, sent).
        part(chat, 1).getChildAt(0).performClick();
        assertEquals(DiagnosisSuggestActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
        part(chat, 1).getChildAt(1).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file's Uri leads to a crop request. Answering the crop with an empty intent
        // sends the picture, so the session grows to five messages and the new one is an image.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/a.jpg"))));
        Intent crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, new Intent());
        session = NIMClient.getService(MsgService.class).getSessionMessages("p2001");
        assertEquals(5, session.size());
        assertEquals(MsgTypeEnum.image, session.get(4).getMsgType());

        // The camera: the capture (its file scanned by the media store), the crop, the picture sent and drawn.
        part(chat, 1).getChildAt(2).performClick();
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // takePhoto answers the capture, and a crop request follows. A PNG is written to the
        // crop's EXTRA_OUTPUT path before the crop is answered, so the sixth message's picture
        // comes from that file.
        takePhoto(chat, camera);
        crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        writePng(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, new Intent());
        session = NIMClient.getService(MsgService.class).getSessionMessages("p2001");
        assertEquals(6, session.size());
        // Row 5 is drawn as an ImageView, and the width check shows the sent picture is the one
        // displayed.
        assertEquals(24, ((BitmapDrawable) ((ImageView) row(chat, 5)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void phoneConsultCardsPlaceTheCall() {
        signIn("13800000001");
        // The second card's visit has no result yet.
        P2PMessageActivity chat = chatWith(card("1002", "5001", "1"), card("1003", "5003", "1", "suggestion", "suggestionResult"), card("1003", "5999", "1"));

        // Confirming the 1002 card sends calling.json. The call recorded on the server takes its
        // recId and callee number from the card.
        row(chat, 0).findViewById(R.id.btn_confirm).performClick();
        waitFor("calling.json answered", () -> "正在拨打，请稍后".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject call = BackendServer.state().getAsJsonArray("calls").get(0).getAsJsonObject();
        assertEquals("5001", call.get("recId").getAsString());
        assertEquals("13900000001", call.get("callee").getAsString());

        // The second card lacks suggestion fields, yet it still places a call, giving two calls in
        // all.
        row(chat, 1).findViewById(R.id.btn_confirm).performClick();
        waitFor("second call", () -> BackendServer.state().getAsJsonArray("calls").size() == 2);

        // A record that is not the doctor's: the server's refusal is shown.
        ShadowToast.reset();
        row(chat, 2).findViewById(R.id.btn_confirm).performClick();
        waitFor("refusal shown", () -> "就医单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused record 5999 adds no call, so the count stays at 2.
        assertEquals(2, BackendServer.state().getAsJsonArray("calls").size());
    }

    @Test
    public void cardsOpenTheAdviceAndQuestionnaireDetails() {
        signIn("13800000001");
        P2PMessageActivity chat = chatWith(card("1001", "5002", "2"), card("1000", "5001", "1"));

        // On the 1001 card, tv_guess_medical_click opens the advice details for recId 5002.
        row(chat, 0).findViewById(R.id.tv_guess_medical_click).performClick();
        Intent i = nextStarted(chat);
        assertEquals("5002", i.getStringExtra("recId"));
        DiagnosisDetailsActivity details = Robolectric.buildActivity(DiagnosisDetailsActivity.class, i).setup().get();
        ListView advices = details.findViewById(R.id.lv_suggest);
        // The adapter is null until the details arrive, so the wait is on the adapter existing
        // rather than on its count.
        waitFor("advice details", () -> advices.getAdapter() != null);
        assertEquals("原发性高血压", text(details, R.id.tv_content));
        View first = advices.getAdapter().getView(0, null, advices);
        // Each advice row shows its type label with a colon, then its content.
        assertEquals("观察:", text(first, R.id.tv_type));
        assertEquals("每日早晚测量血压", text(first, R.id.tv_content));
        assertEquals("用药:", text(advices.getAdapter().getView(1, null, advices), R.id.tv_type));

        // On the 1000 card, ll_medical opens the questionnaire screen, which lists two questions,
        // each with its answer.
        row(chat, 1).findViewById(R.id.ll_medical).performClick();
        i = nextStarted(chat);
        assertEquals(InquiryDetailsActivity.class.getName(), i.getComponent().getClassName());
        InquiryDetailsActivity inquiry = Robolectric.buildActivity(InquiryDetailsActivity.class, i).setup().get();
        ListView questions = inquiry.findViewById(R.id.lv_question);
        waitFor("questionnaire answers", () -> questions.getAdapter() != null);
        assertEquals(2, questions.getAdapter().getCount());
        View q = questions.getAdapter().getView(0, null, questions);
        assertEquals("发热多久了？", text(q, R.id.tv_question));
        assertEquals("两天", text(q, R.id.tv_answer));
    }
}
