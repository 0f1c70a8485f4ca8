/*
 * Checks paging on the income and withdrawal lists. addRows enlarges a server table so that more
 * than one page of 10 exists, and pages opens the screen, waits for the first page, scrolls to the
 * end and waits for all rows. Rows are read through the adapter inside the list's header and
 * footer, building each row view fresh. The two tests differ only in table, date field and
 * expected counts.
 */
package com.valteza.doctor.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valteza.doctor.Activity.Usercentre.MyPurse.InComeList.ComeInActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.WithdrawList.WithDrawListActivity;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.MV.EduActivity;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.customlistview.RefreshListView;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The income and withdrawal lists, first page and the next one (10 a page). */
public class ListsTest extends AppTest {

    /** Adds n older rows to a wallet table of doctor 1001. */
    private static void addRows(String table, int n, String dateKey) {
        // Edited under the server's class lock, as the request thread reads the same state.
        synchronized (BackendServer.class) {
            JsonArray rows = BackendServer.state().getAsJsonArray(table);
            for (int i = 0; i < n; i++) {
                // Each new row is a deep copy of the first, so only its date differs and the seed
                // row stays unchanged.
                JsonObject o = rows.get(0).getAsJsonObject().deepCopy();
                // Day of month i+1 in two digits: i=0 gives 01, i=11 gives 12.
                o.addProperty(dateKey, String.format("2020-01-%02d 10:00", i + 1));
                rows.add(o);
            }
        }
    }

    private static ListAdapter rows(RefreshListView list) {
        // Unwraps the header and footer, so counts and positions refer to data rows only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static String rowText(RefreshListView list, int position, int id) {
        return ((TextView) rows(list).getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Opens the screen, waits for page 1, scrolls to the end and waits for page 2. */
    private static RefreshListView pages(Class<? extends EduActivity> screen, int first, int all) {
        EduActivity a = Robolectric.buildActivity(screen).setup().get();
        RefreshListView list = a.findViewById(R.id.lv_message);
        waitFor("page 1", () -> rows(list).getCount() == first);
        // Counting header and footer, index count-1 is the footer and count-2 the last data row.
        list.setSelection(list.getCount() - 2); // the last row (the footer is not selectable)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the list lays out
        // The footer being the last visible item is what lets the scroll handler ask for more.
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        // Called directly in place of a real scroll ending; with the end in view it requests page
        // 2.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("page 2", () -> rows(list).getCount() == all);
        assertEquals("2", BackendServer.lastRequest(screen == ComeInActivity.class ? "income.json" : "outlay.json")
                .params.get("pageIndex"));
        return list;
    }

    @Test
    public void incomeListAndItsNextPage() {
        signIn("13800000001");
        addRows("incomes", 12, "payDate");
        // The seed holds 4 incomes, so 12 more make 16: page 1 shows 10, page 2 the other 6, and
        // row 15 is the last.
        RefreshListView list = pages(ComeInActivity.class, 10, 16);
        assertEquals("刘洋", rowText(list, 0, R.id.tv_income_name)); // newest first
        assertEquals("图文咨询", rowText(list, 0, R.id.tv_income_type));
        assertEquals("30.0", rowText(list, 0, R.id.tv_income_money));
        assertEquals("签约服务", rowText(list, 15, R.id.tv_income_type));
    }

    @Test
    public void withdrawalListAndItsNextPage() {
        signIn("13800000001");
        addRows("outlays", 11, "startTime");
        // The seed holds 1 withdrawal, so 11 more make 12, split into 10 and 2.
        RefreshListView list = pages(WithDrawListActivity.class, 10, 12);
        assertEquals("中国工商银行", rowText(list, 0, R.id.tv_income_bank));
        assertEquals("**** **** **** 4567", rowText(list, 0, R.id.tv_income_cardcode));
        assertEquals("200.0", rowText(list, 11, R.id.tv_incode_money));
    }
}
