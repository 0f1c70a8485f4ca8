/*
 * Tests the patient list activity and the search by name. The activity's view pager holds a
 * signed-patients tab and a consulting-patients tab, each a fragment with a RefreshListView. The
 * helpers count and read only patient rows, leaving out the list's header and footer views.
 * scrollToEnd repeats what a fling to the end does, which is what makes a tab load its next page.
 * Pages hold ten patients, and a failed page load is asked for again on the next scroll.
 */
package com.valteza.doctor.patients;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valteza.doctor.Activity.Patient.Patient;
import com.valteza.doctor.Activity.Patient.PatientSearch.PatientSearchActivity;
import com.valteza.doctor.Activity.Patient.PatlentTabFragActivity;
import com.valteza.doctor.Activity.PatientDetial.PatientDetialTHActivity;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.customlistview.RefreshListView;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The two patient tabs with paging, and the search by name. */
public class PatientListTest extends AppTest {

    /**
     * The fragment's view must already exist, so this is only called after the activity is set up.
     */
    private static RefreshListView list(Fragment f) {
        return f.getView().findViewById(R.id.lv_forum);
    }

    /** Patient rows (the header and footer are not counted). */
    private static int rows(ListView lv) {
        // Before the first answer the list has no adapter, so 0 is returned and polling can start
        // at once. For example, an adapter count of 12 with one header and one footer gives 10
        // rows.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    private static Patient row(ListView lv, int i) {
        // Row i is at adapter position i plus the header count, so row 0 is the first patient.
        return (Patient) lv.getAdapter().getItem(lv.getHeaderViewsCount() + i);
    }

    /** The user flings the list to its end. */
    private static void scrollToEnd(RefreshListView lv) {
        // Selects the last patient row, leaving the footer out of the position.
        lv.setSelection(lv.getCount() - 1 - lv.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        // The scroll-idle callback, with the end in view after the looper ran, is what makes the
        // list load more.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void tabsListPatientsPageByPageAndARowOpensTheDetail() {
        signIn("13800000001");
        synchronized (BackendServer.class) {
            JsonArray all = BackendServer.state().getAsJsonArray("patients");
            // One signed patient plus 11 copies makes 12, each copy a deep copy with its own cid
            // and name. The first page shows 10 and the second the last 2, the last one being copy
            // 10.
            for (int i = 0; i < 11; i++) {
                JsonObject p = all.get(0).getAsJsonObject().deepCopy();
                p.addProperty("cid", String.valueOf(2100 + i));
                p.addProperty("name", "签约" + i);
                all.add(p);
            }
        }
        PatlentTabFragActivity a = Robolectric.buildActivity(PatlentTabFragActivity.class).setup().get();
        // The fragments come back in tab order: signed first, consulting second.
        List<Fragment> fgs = a.getSupportFragmentManager().getFragments();
        RefreshListView signed = list(fgs.get(0));
        RefreshListView others = list(fgs.get(1));
        waitFor("the first page of each tab", () -> rows(signed) == 10 && rows(others) == 2);
        assertEquals("签约患者", text(a, R.id.tv_title1));
        assertEquals("咨询患者", text(a, R.id.tv_title2));
        assertEquals("张伟", row(signed, 0).getName());
        assertEquals("刘洋", row(others, 0).getName());
        assertEquals("陈静", row(others, 1).getName());

        // The child view at the header count is the first patient's row.
        signed.getChildAt(signed.getHeaderViewsCount()).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PatientDetialTHActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2001", next.getStringExtra("clientId"));
        assertEquals("1", next.getStringExtra("isSign"));
        assertEquals("p2001", next.getStringExtra("accId"));
        assertTrue(next.getBooleanExtra("ispatient", false));

        scrollToEnd(signed);
        waitFor("the second page", () -> rows(signed) == 12);
        // The second page is asked for with pageIndex 2.
        assertEquals("2", BackendServer.lastRequest("clientInfo/list.json").params.get("pageIndex"));
        assertEquals("签约10", row(signed, 11).getName());

        // A load-more that fails (the server answers HTTP 500) ends its loading; the next asks that page again.
        JsonElement all;
        synchronized (BackendServer.class) {
            // Taking the patients array out of the state makes the list request fail, and the same
            // array is put back below.
            all = BackendServer.state().remove("patients");
        }
        scrollToEnd(signed);
        waitFor("the failure", () -> "网路错误".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (BackendServer.class) {
            BackendServer.state().add("patients", all);
        }
        // Kept so the retry can be told apart from the failed request by identity.
        BackendServer.Req failed = BackendServer.lastRequest("clientInfo/list.json");
        scrollToEnd(signed);
        waitFor("the page asked again", () -> BackendServer.lastRequest("clientInfo/list.json") != failed);
        // After two loaded pages the retry asks for page 3, not 4, so the failure did not move the
        // page counter.
        assertEquals("3", BackendServer.lastRequest("clientInfo/list.json").params.get("pageIndex"));

        // layout2 turns the pager to the consulting tab.
        click(a, R.id.layout2);
        assertEquals(1, ((ViewPager) a.findViewById(R.id.frg_layout)).getCurrentItem());
    }

    @Test
    public void searchFindsPatientsByName() {
        signIn("13800000001");
        PatientSearchActivity a = Robolectric.buildActivity(PatientSearchActivity.class).setup().get();
        ListView lv = a.findViewById(R.id.listview);

        // An empty keyword is refused on the device with a toast, and no request is sent.
        click(a, R.id.btn_search);
        assertEquals("请填写关键字", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.lastRequest("clientInfo/list.json"));

        ((EditText) a.findViewById(R.id.ed_search)).setText("陈");
        click(a, R.id.btn_search);
        waitFor("the search result", () -> rows(lv) == 1);
        assertEquals("陈静", row(lv, 0).getName());
        // The search goes through clientInfo/list.json with type 3.
        assertEquals("3", BackendServer.lastRequest("clientInfo/list.json").params.get("type"));
        // Idling the main looper lays out the result row so its child view can be read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = lv.getChildAt(lv.getHeaderViewsCount()).findViewById(R.id.tv_name);
        assertEquals("陈静", name.getText().toString());
    }
}
