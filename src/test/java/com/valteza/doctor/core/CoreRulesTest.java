/*
 * Checks shared classes one by one: Response's parsing of status, message and the data object, and
 * the token-expiry path through MyHttpResponseHandler. It also covers ComeInAdapter's list
 * operations and view reuse, a two-file upload through FileResourceClient, and the text drawn by
 * PieChartView and UserHeadImage. Most objects are built directly on the Robolectric application.
 * The token and upload tests sign in and read the in-process BackendServer's request log.
 */
package com.valteza.doctor.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valteza.doctor.Activity.Usercentre.MyPurse.InComeList.ComeInAdapter;
import com.valteza.doctor.Activity.Usercentre.MyPurse.InComeList.ComeInBean;
import com.valteza.doctor.Activity.Usercentre.MyPurse.MyPurseActivity;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.Http.FileResourceClient;
import com.valteza.doctor.Http.MyHttpResponseHandler;
import com.valteza.doctor.MV.Response;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.PieChartView;
import com.valteza.doctor.Utils.LoaderImage;
import com.valteza.doctor.Utils.UserHeadImage;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Rules of the core classes the screens rest on: MV.Response, MyHttpResponseHandler, CommonAdapter. */
public class CoreRulesTest extends AppTest {

    @Test
    public void responseReadsKeysInsideData() {
        // status and msg come from the root object, while name, n and the lists are looked up
        // inside data.
        Response r = new Response("{\"status\":\"1\",\"msg\":\"成功\",\"data\":{\"name\":\"李明\",\"n\":12,"
                + "\"doc\":{\"a\":\"1\",\"inner\":{\"b\":2}},"
                + "\"rows\":[{\"k\":1,\"money\":30.0,\"s\":\"x\",\"z\":null}],\"ids\":[\"7\",8]}}");
        assertTrue(r.isSucceed());
        assertEquals("成功", r.getMsg());
        assertEquals("李明", r.getString("name"));
        // Numbers come back in string form, so n 12 reads as "12", and a missing key reads as
        // null.
        assertEquals("12", r.getString("n"));
        assertNull(r.getString("absent"));

        Map<String, String> row = r.getListData("rows").get(0);
        assertEquals("1", row.get("k"));
        // List rows keep string forms too (30.0 stays "30.0"), a JSON null becomes a null entry,
        // and a missing list gives an empty list.
        assertEquals("30.0", row.get("money"));
        assertNull(row.get("z"));
        assertTrue(r.getListData("absent").isEmpty());

        // getObjectListData keeps numbers as objects, with money a Double. For a missing key it
        // returns null, not an empty list.
        Object money = r.getObjectListData("rows").get(0).get("money");
        assertEquals(Double.valueOf(30.0), (Double) money); // the list presenters cast money to Double
        assertNull(r.getObjectListData("absent"));

        assertEquals("1", r.getMap("doc").get("a"));
        // Nested maps keep whole numbers as Integer, so b reads 2. getMap of a string value yields
        // null.
        assertEquals(2, ((Map<?, ?>) r.getMap("doc").get("inner")).get("b"));
        assertNull(r.getMap("name"));
        // getArgs keeps mixed elements, the string "7" and the number 8, and gives a zero-length
        // array for a missing key.
        assertArrayEquals(new Object[] {"7", 8}, r.getArgs("ids"));
        assertEquals(0, r.getArgs("absent").length);

        // A reply without data still reports its status, and key lookups on it return null.
        Response refused = new Response("{\"status\":\"0\",\"msg\":\"no\"}");
        assertEquals("0", refused.getStatus());
        assertNull(refused.getString("name"));
    }

    /** A "1000" answer (token gone) broadcasts the go-to-login, and the presenter still gets the answer. */
    @Test
    public void status1000BroadcastsGoToLoginAndStillAnswers() {
        signIn("13800000001");
        // Logging in again as the same doctor on the server makes the app's token stale, so the
        // wallet's first request is answered with status 1000.
        BackendServer.login("1001"); // signed in elsewhere: the app's token is stale now
        new LoaderImage(RuntimeEnvironment.getApplication()); // set up by the user centre, where the wallet opens from
        Robolectric.buildActivity(MyPurseActivity.class).setup();
        waitFor("the presenter's toast", () -> ShadowToast.showedToast("登录已失效，请重新登录"));
        Intent sent = null;
        // If several go-to-login broadcasts were sent, the loop keeps the last.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.dididoctordoctor.gotologin".equals(i.getAction())) sent = i;
        }
        assertTrue("go-to-login broadcast", sent != null);
        assertEquals("1000", sent.getStringExtra("msgType"));
    }

    private static ComeInBean bean(String name) {
        ComeInBean b = new ComeInBean();
        b.setClientName(name);
        b.setMoney("1.0");
        return b;
    }

    @Test
    public void commonAdapterDataOperations() {
        // The adapter is given this very list, so adding through the adapter grows it, as the
        // size-3 check shows.
        List<ComeInBean> list = new ArrayList<>(Arrays.asList(bean("a"), bean("b")));
        ComeInAdapter adapter = new ComeInAdapter(RuntimeEnvironment.getApplication(), list);
        int[] changed = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0]++;
            }
        });
        ComeInBean c = bean("c"), d = bean("d");
        adapter.addData(c);
        assertEquals(3, adapter.getCount());
        assertSame(c, adapter.getItem(2));
        assertEquals(3, list.size()); // the screen's own list is the adapter's
        adapter.addToFirst(d);
        assertSame(d, adapter.getItem(0));
        // Trace: [a,b], then addData c gives [a,b,c], addToFirst d gives [d,a,b,c], and
        // removeData(1) gives [d,b,c], so item 1 is b. Adding e and f then makes 5.
        adapter.removeData(1);
        assertEquals("b", adapter.getItem(1).getClientName());
        adapter.addData(Arrays.asList(bean("e"), bean("f")));
        assertEquals(5, adapter.getCount());
        // Each of the four changes above notified the observer once.
        assertEquals(4, changed[0]);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, parent);
        assertEquals("d", ((TextView) row.findViewById(R.id.tv_income_name)).getText().toString());
        // Given a row to reuse, getView returns that same view rebound to item 4, so it now shows
        // f.
        assertSame(row, adapter.getView(4, row, parent));
        assertEquals("f", ((TextView) row.findViewById(R.id.tv_income_name)).getText().toString());

        adapter.setData(new ArrayList<>(Arrays.asList(bean("g"))));
        assertEquals(1, adapter.getCount());
        assertEquals("g", adapter.getItem(0).getClientName());
        // setData(null) empties the adapter rather than failing. The two setData calls bring the
        // notification count to 6.
        adapter.setData(null);
        assertEquals(0, adapter.getCount());
        assertEquals(6, changed[0]);
    }

    /** Two certificate pictures picked at once both reach the server. */
    @Test
    public void uploadSendsEveryPicture() throws Exception {
        signIn("13800000001");
        File a = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.png");
        File b = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.png");
        writePng(a);
        writePng(b);
        boolean[] done = {false};
        // The file paths follow the handler as varargs. The handler's flag is polled because the
        // answer arrives asynchronously.
        FileResourceClient.uploadToAppService(RuntimeEnvironment.getApplication(), new MyHttpResponseHandler() {
            @Override
            public void onMyResponse(Response response) {
                done[0] = true;
            }
        }, a.getPath(), b.getPath());
        waitFor("the upload's answer", () -> done[0]);
        // Both pictures must arrive in the one certPicUpload request.
        assertEquals(2, BackendServer.lastRequest("certPicUpload.json").files.size());
    }

    /** The pie chart and the avatar draw on a canvas, the pie with its name. */
    @Test
    public void pieChartAndAvatarDraw() {
        // One canvas is shared, so its drawn-text events accumulate in order: the pie's name is
        // event 0 and the avatar's letter is event 1.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 500, Bitmap.Config.ARGB_8888));
        PieChartView pie = new PieChartView(RuntimeEnvironment.getApplication());
        pie.layout(0, 0, 400, 500);
        pie.setPieName("收入");
        pie.draw(canvas);
        assertEquals("收入", shadowOf(canvas).getDrawnTextEvent(0).text);

        UserHeadImage head = new UserHeadImage(RuntimeEnvironment.getApplication());
        head.layout(0, 0, 80, 80);
        // The letter is set and UserHeadShow called before the draw that records it.
        head.setUserHeadText("王");
        head.UserHeadShow();
        head.draw(canvas);
        assertEquals("王", shadowOf(canvas).getDrawnTextEvent(1).text);
    }
}
