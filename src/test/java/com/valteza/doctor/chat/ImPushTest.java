/*
 * Checks how IM events become system notifications and which screen each notification opens. push
 * builds a custom-notification payload and delivers it through StandIn. It then takes and clears
 * notification id 0 through shown and returns the notification's saved content intent, which opens
 * checks by class name. Consult-card messages are checked after a boot broadcast runs WYXYReceier.
 * The end of a visit is driven directly through xmppPresenter, and its follow-up screen is read
 * from the application's started activities.
 */
package com.valteza.doctor.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.StandIn;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.valteza.doctor.Activity.PatientDetial.PatientDetialTHActivity;
import com.valteza.doctor.Activity.Usercentre.Authentication.AuthenticationActivity;
import com.valteza.doctor.Activity.Usercentre.Evaluate.EvaluateActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.MyPurseActivity;
import com.valteza.doctor.Activity.mvp.MainActivity;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.Bean.Token;
import com.valteza.doctor.Receive.WYXYReceier;
import com.valteza.doctor.Receive.xmppPresenter;
import com.valteza.doctor.Receive.xmppReceier;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** IM pushes become notifications that open the right screen; the end of a visit. */
public class ImPushTest extends AppTest {

    /** Delivers a push with these payload pairs; returns the intent its notification opens. */
    static Intent push(String... pairs) {
        // pairs alternates key and value, and pairs[1] must be the first value because it forms
        // the expected text: push("type", "3") expects "推送3". Keys from pairs are put after app
        // and msg, so they can override either one.
        Map<String, Object> payload = new HashMap<String, Object>();
        payload.put("app", "2");
        payload.put("msg", "推送" + pairs[1]);
        for (int i = 0; i < pairs.length; i += 2) payload.put(pairs[i], pairs[i + 1]);
        StandIn.deliverCustomNotification(new CustomNotification(SessionTypeEnum.P2P, "", payload));
        Notification n = shown();
        assertEquals("推送" + pairs[1], n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /**
     * Reads the notification posted with id 0, then cancels all. The next check therefore sees
     * only a fresh post, and a missing post fails here instead of returning the previous
     * notification.
     */
    static Notification shown() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0);
        assertNotNull("no notification", n);
        nm.cancelAll();
        return n;
    }

    static void opens(Intent i, Class<?> screen) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    @Test
    public void everyKindOfPushOpensItsScreen() {
        signIn("13800000001");
        Intent i = push("type", "1");
        opens(i, MainActivity.class);
        assertEquals(2, i.getIntExtra("CurrentTab", -1));

        // Visit pushes share these pairs. For type 2 and type 7 the loop prepends the type pair,
        // making a 12-element array, and expects the same patient-detail extras.
        String[] visit = {"clientId", "2001", "status", "1", "isSign", "1", "accId", "p2001", "orderType", "2"};
        for (String type : new String[] {"2", "7"}) {
            String[] pairs = new String[visit.length + 2];
            pairs[0] = "type";
            pairs[1] = type;
            System.arraycopy(visit, 0, pairs, 2, visit.length);
            i = push(pairs);
            opens(i, PatientDetialTHActivity.class);
            assertEquals("2001", i.getStringExtra("clientId"));
            assertEquals("p2001", i.getStringExtra("accId"));
            assertEquals("2", i.getStringExtra("isCallorpictury"));
        }

        // Type 3 carries the review result. isPass 4 opens authentication and isPass 3 opens the
        // main screen on tab 0; in both cases the value is stored in Token.
        opens(push("type", "3", "isPass", "4"), AuthenticationActivity.class);
        assertEquals("4", Token.getIsPass());
        i = push("type", "3", "isPass", "3");
        opens(i, MainActivity.class);
        assertEquals(0, i.getIntExtra("CurrentTab", -1));
        assertEquals("3", Token.getIsPass());

        opens(push("type", "4"), MyPurseActivity.class);
        i = push("type", "8");
        opens(i, MainActivity.class);
        assertEquals(1, i.getIntExtra("CurrentTab", -1));

        i = push("type", "2", "clientId", "2001"); // a visit push without its other keys
        opens(i, PatientDetialTHActivity.class);
        assertEquals("2001", i.getStringExtra("clientId"));
    }

    @Test
    public void incomingConsultRequestsNotifyOnceTheReceiverRuns() {
        signIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        // The boot broadcast runs the registered receiver, and idling the main looper delivers it
        // before any message arrives.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        // A consult card of type 1000 and one of type 1002 each produce their own notification
        // text. The first opens the main screen on tab 1.
        StandIn.deliverMessage(MessageBuilder.createCustomMessage("p2001", SessionTypeEnum.P2P, "", ChatTest.card("1000", "5001", "1")));
        Notification n = shown();
        assertEquals("用户张伟向你发送了图文咨询申请", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent i = shadowOf(n.contentIntent).getSavedIntent();
        opens(i, MainActivity.class);
        assertEquals(1, i.getIntExtra("CurrentTab", -1));

        StandIn.deliverMessage(MessageBuilder.createCustomMessage("p2001", SessionTypeEnum.P2P, "", ChatTest.card("1002", "5001", "1")));
        assertEquals("用户张伟向你发送了电话预约申请", shown().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The receiver run twice more still notifies once a message (each notification vibrates once).
        int[] vibrations = {0};
        // The wrapper counts vibrator-service lookups made through it and passes every call on to
        // the application.
        Context counting = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                if (Context.VIBRATOR_SERVICE.equals(name)) vibrations[0]++;
                return super.getSystemService(name);
            }
        };
        // Both extra runs get the counting context. One more message must then lead to exactly one
        // vibrator lookup through it.
        new WYXYReceier().onReceive(counting, new Intent(Intent.ACTION_BOOT_COMPLETED));
        new WYXYReceier().onReceive(counting, new Intent(Intent.ACTION_BOOT_COMPLETED));
        StandIn.deliverMessage(MessageBuilder.createCustomMessage("p2001", SessionTypeEnum.P2P, "", ChatTest.card("1000", "5001", "1")));
        assertEquals(1, vibrations[0]);
    }

    @Test
    public void endOfVisitLeadsToTheEvaluationAndIsNotRepeated() {
        signIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        xmppReceier receiver = new xmppReceier();
        // getMedicalEnd ends the visit of record 5001. The evaluation screen is started from the
        // application, so its intent is read from the application's queue.
        new xmppPresenter(app, receiver).getMedicalEnd("H1001", "5001");
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the polled value is kept in the
        // array for the checks below.
        waitFor("evaluation opened", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent i = started[0];
        opens(i, EvaluateActivity.class);
        assertEquals("H1001", i.getStringExtra("hosId"));
        assertEquals("5001", i.getStringExtra("recId"));
        // Ending the visit also moves the first order to status 3.
        assertEquals("3", BackendServer.state().getAsJsonArray("orders").get(0).getAsJsonObject().get("status").getAsString());

        // A second end of the same visit is refused, and only a toast shows.
        new xmppPresenter(app, receiver).getMedicalEnd("H1001", "5001");
        waitFor("refusal shown", () -> "结束会话失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
