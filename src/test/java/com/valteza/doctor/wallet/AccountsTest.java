/*
 * Runs the payout-account screens under Robolectric against BackendServer's outlayTypes array. The
 * list screen starts with one account; the add screen is built from the list's intent, and its
 * result is handed back with receiveResult so the list reloads. The add screen's input checks are
 * driven in order: no bank, then a bank chosen and a second choice cancelled, then no card number,
 * then a valid one. Deleting uses the list's edit mode, a row's select mark and a confirm dialog,
 * and each server-side change is checked through account.
 */
package com.valteza.doctor.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods.AddCollectionMethodsActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods.CollectionMethodsActivity;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.R;
import com.valteza.doctor.Ui.WheelView;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Payout accounts listed, one added (bank picked on the wheel) and deleted. */
public class AccountsTest extends AppTest {

    /**
     * Scans the server's accounts for the card number under the server lock; returns null when
     * none matches, which the delete check relies on.
     */
    private static JsonObject account(String bankNo) {
        synchronized (BackendServer.class) {
            for (JsonElement e : BackendServer.state().getAsJsonArray("outlayTypes")) {
                if (e.getAsJsonObject().get("bankNo").getAsString().equals(bankNo)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void accountAddedThenDeleted() {
        signIn("13800000001");
        CollectionMethodsActivity a = Robolectric.buildActivity(CollectionMethodsActivity.class).setup().get();
        ListView banks = a.findViewById(R.id.lv_bank);
        // The seed holds one account before anything is added.
        waitFor("accounts", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 1);

        click(a, R.id.lay_add_card);
        Intent toAdd = nextStarted(a);
        // Built from the intent the list started, so the add screen gets the same extras.
        AddCollectionMethodsActivity add = Robolectric.buildActivity(AddCollectionMethodsActivity.class, toAdd).setup().get();
        assertEquals("李明", text(add, R.id.tv_name));
        WheelView wheel = add.findViewById(R.id.weelview);
        // The confirm checks below need the bank list to have arrived first.
        waitFor("banks on the wheel", () -> wheel.getAdapter() != null);
        click(add, R.id.btn_confirm);
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        click(add, R.id.tv_select_bank);
        assertEquals(View.VISIBLE, add.findViewById(R.id.rel_wheel).getVisibility());
        // Wheel index 1 is the bank later stored as bankId 2 and shown with the logo checked
        // below.
        wheel.setCurrentItem(1);
        click(add, R.id.btn_wheel_confirm);
        assertEquals("建设银行", text(add, R.id.tv_select_bank));
        click(add, R.id.tv_select_bank); // another bank looked at, then cancelled: the shown one stays
        wheel.setCurrentItem(0);
        // Cancel keeps the bank confirmed before, even though the wheel was moved to index 0.
        click(add, R.id.btn_wheel_cancel);
        click(add, R.id.btn_confirm);
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_cardcode)).setText("6225 8801 2345 6789");
        click(add, R.id.btn_confirm);
        waitFor("added", add::isFinishing);
        // The number was typed with spaces but is found here without them, so the app strips them
        // before sending.
        assertEquals("2", account("6225880123456789").get("bankId").getAsString());

        // The add screen's result code is delivered to the list as if it had returned, which makes
        // the list load again.
        shadowOf(a).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        waitFor("two accounts", () -> banks.getAdapter().getCount() == 2);
        View row = banks.getAdapter().getView(1, null, banks);
        // Only the last four digits show, behind three masked groups.
        assertEquals("**** **** **** 6789", ((TextView) row.findViewById(R.id.tv_cardnumber)).getText().toString());
        assertEquals(R.drawable.logo_js, shadowOf(((ImageView) row.findViewById(R.id.iv_banklogo)).getDrawable()).getCreatedFromResId());

        // Switches the list into edit mode; after the delete the label is back to its first text.
        click(a, R.id.tv_finish);
        click(a, R.id.btn_delete);
        assertEquals("请选择您要删除的银行卡", ShadowToast.getTextOfLatestToast());
        // Selects the new row by its mark; the delete click just before, with nothing selected,
        // only toasted.
        row.findViewById(R.id.iv_point).performClick();
        click(a, R.id.btn_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("收款账号:**** **** **** 6789", ((TextView) confirm.findViewById(R.id.tv_card)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        waitFor("deleted", () -> "删除收款方式成功".equals(ShadowToast.getTextOfLatestToast())
                && banks.getAdapter().getCount() == 1);
        assertTrue(account("6225880123456789") == null);
        assertEquals("编辑", text(a, R.id.tv_finish));
    }
}
