/*
 * Checks the doctor's message list against the in-process BackendServer: first load, load-more
 * paging, a failed load-more asked again, pull-to-refresh and opening a row's page. Helpers unwrap
 * the list's header adapter, count dlist.json requests by pageIndex, feed raw touch events and
 * drive a load-more. Every wait is a poll because requests are answered off the main thread.
 */
package com.valteza.doctor.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valteza.doctor.Activity.Main.Message.MessageActivity;
import com.valteza.doctor.Activity.Main.Message.MessageAdapter;
import com.valteza.doctor.Activity.Main.Message.MessageBean;
import com.valteza.doctor.Activity.Main.Message.MessageDetailActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.customlistview.RefreshListView;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessagesTest extends ScreenTest {

    private static MessageAdapter adapter(RefreshListView lv) {
        // The list wraps its adapter with a header, so list position 1 is adapter item 0.
        return (MessageAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    private static int requestsOfPage(String page) {
        // Counts every dlist.json request whose pageIndex equals page, failed ones included.
        return (int) BackendServer.requests().stream()
                .filter(r -> r.path.endsWith("dlist.json") && page.equals(r.params.get("pageIndex"))).count();
    }

    private static void touch(RefreshListView lv, int action, float y) {
        // Both event times are the current uptime and x is 20. The event is recycled after the
        // list has handled it.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 20, y, 0);
        lv.onTouchEvent(e);
        e.recycle();
    }

    /** The user scrolls to the end for more; waits until that asks page for the n-th time and its answer is in. */
    private static void loadMore(RefreshListView lv, String page, int n) {
        // Reaching the last position and then reporting an idle scroll state triggers the
        // next-page request, as the request count confirms.
        row(lv, lv.getCount() - 1);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("page " + page + " asked", () -> requestsOfPage(page) == n);
        // The request count rises before its reply is handled, so a further second of wall time is
        // let pass.
        long answered = System.currentTimeMillis() + 1000;
        waitFor("the answer", () -> System.currentTimeMillis() > answered);
    }

    /** The doctor's messages, newest first; load more asks page 2; pull-down reloads page 1; a row opens its page. */
    @Test
    public void messagesPagedAndRowOpensItsPage() {
        signIn("13800000001");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RefreshListView lv = a.findViewById(R.id.lv_message);
        waitFor("the three messages", () -> adapter(lv).getCount() == 3);
        assertEquals("患者张伟与您签约了家庭医生服务", ((TextView) row(lv, 1).findViewById(R.id.tv_content)).getText().toString());

        loadMore(lv, "2", 1);
        // Page 2 adds nothing, so the count stays at the three messages of page 1.
        assertEquals(3, adapter(lv).getCount());

        // A load-more that fails (the server answers HTTP 500) is asked for again by the next one.
        JsonElement all;
        synchronized (BackendServer.class) {
            all = BackendServer.state().remove("messages");
        }
        // With messages removed, this page-2 request fails. The next load-more asks for page 2
        // again, its third time, rather than page 3.
        loadMore(lv, "2", 2);
        synchronized (BackendServer.class) {
            BackendServer.state().add("messages", all);
        }
        loadMore(lv, "2", 3);

        synchronized (BackendServer.class) {
            JsonObject m = new JsonObject();
            m.addProperty("messageId", "304");
            m.addProperty("doctorId", "1001");
            m.addProperty("title", "新消息");
            m.addProperty("contents", "您有一条新的问诊");
            // Its start time lies far in the future, so it sorts first in a newest-first list.
            m.addProperty("startTime", "2999-01-01 08:00");
            BackendServer.state().getAsJsonArray("messages").add(m);
        }
        lv.setSelection(0);
        // From the top of the list, a press at y 10 dragged to 400 and released is a 390-pixel
        // pull. It reloads page 1, the second page-1 request.
        touch(lv, MotionEvent.ACTION_DOWN, 10);
        touch(lv, MotionEvent.ACTION_MOVE, 400);
        touch(lv, MotionEvent.ACTION_UP, 400);
        waitFor("the reloaded list", () -> adapter(lv).getCount() == 4);
        assertEquals(2, requestsOfPage("1"));
        MessageBean first = adapter(lv).getItem(0);
        assertEquals("您有一条新的问诊", ((TextView) row(lv, 1).findViewById(R.id.tv_content)).getText().toString());

        // Tapping the detail link of the first message opens its page, which must load that
        // message's web URL.
        row(lv, 1).findViewById(R.id.tv_look_detail).performClick();
        Intent next = nextStarted(a);
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        MessageDetailActivity page = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        assertEquals(first.getWebUrl(), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
