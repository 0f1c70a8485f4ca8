/*
 * Checks the wallet screen and the withdrawal flow under Robolectric against BackendServer, where
 * doctor 1001 starts with a balance of 1280 and one payout account. openWallet builds
 * MyPurseActivity and returns once the balance label is filled, since the figures come from a
 * request; dialog returns the dialog just opened and fails if none is showing. A withdrawal passes
 * from the wallet's amount dialog to PayWayActivity through the balance extra, then on to
 * WithdrawalsSuccedActivity, and the server balance is read afterwards. withdrawButtonChecks
 * resets the server after its first step so the account comes back.
 */
package com.valteza.doctor.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valteza.doctor.Activity.Usercentre.MyPurse.ChoicePayWay.PayWayActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.CollectionMethods.CollectionMethodsActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.InComeList.ComeInActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.MyPurseActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.WithdrawList.WithDrawListActivity;
import com.valteza.doctor.Activity.Usercentre.MyPurse.WithdrawList.WithdrawalsSuccedActivity;
import com.valteza.doctor.AppTest;
import com.valteza.doctor.R;
import com.valteza.doctor.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet and the withdrawal, from the wallet screen. */
public class WalletTest extends AppTest {

    private ActivityController<MyPurseActivity> openWallet() {
        // The controller is returned, not the activity, so a test can pause and resume the screen
        // later.
        ActivityController<MyPurseActivity> c = Robolectric.buildActivity(MyPurseActivity.class).setup();
        waitFor("wallet figures", () -> !text(c.get(), R.id.tv_purse_balance).isEmpty());
        return c;
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        return d;
    }

    @Test
    public void walletShowsTheStandInFigures() {
        signIn("13800000001");
        MyPurseActivity a = openWallet().get();
        // Seed balance; the total below is the sum of the seed incomes.
        assertEquals("1280.00", text(a, R.id.tv_purse_balance));
        assertEquals("1480.00", text(a, R.id.tv_purse_amount)); // 1000 + 30 + 50 + 400 of the seed
        assertFalse(text(a, R.id.tv_purse_month).isEmpty());
        click(a, R.id.lay_purse_income);
        assertEquals(ComeInActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.lay_purse_withdrawlist);
        assertEquals(WithDrawListActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        click(a, R.id.lay_purse_collection);
        assertEquals(CollectionMethodsActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void withdrawalReachesSuccessAndLowersTheBalance() {
        signIn("13800000001");
        ActivityController<MyPurseActivity> wallet = openWallet();
        click(wallet.get(), R.id.btn_purse_withdraw);
        Dialog cash = dialog();
        ((EditText) cash.findViewById(R.id.ed_incomebalance)).setText("100");
        cash.findViewById(R.id.tv_confirm).performClick();
        Intent toPayWay = nextStarted(wallet.get());
        assertEquals(PayWayActivity.class.getName(), toPayWay.getComponent().getClassName());
        // The typed amount travels as the string extra balance, not the wallet's own balance.
        assertEquals("100", toPayWay.getStringExtra("balance"));

        PayWayActivity pay = Robolectric.buildActivity(PayWayActivity.class, toPayWay).setup().get();
        ListView banks = pay.findViewById(R.id.lv_bank);
        waitFor("accounts", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 1);
        // Clicking a row view from the adapter chooses the account; confirming without one only
        // toasts, as the refusal test shows.
        banks.getAdapter().getView(0, null, banks).performClick();
        click(pay, R.id.btn_confirm);
        Dialog confirm = dialog();
        assertEquals("提现金额:¥100", ((TextView) confirm.findViewById(R.id.tv_num)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        Intent done = nextStarted(pay);
        assertEquals(WithdrawalsSuccedActivity.class.getName(), done.getComponent().getClassName());

        WithdrawalsSuccedActivity ok = Robolectric.buildActivity(WithdrawalsSuccedActivity.class, done).setup().get();
        assertEquals("提现成功", text(ok, R.id.tv_title));
        assertTrue(text(ok, R.id.tv_bottom).contains("成功提现100元"));
        // 1280 minus the 100 withdrawn, on the server.
        assertEquals("1180.00", BackendServer.doctor("1001").get("balance").getAsString());

        // Pausing and resuming makes the wallet fetch its figures again, which the wait below
        // expects.
        wallet.pause().resume();
        waitFor("lowered balance", () -> text(wallet.get(), R.id.tv_purse_balance).equals("1180.00"));
    }

    @Test
    public void withdrawalAboveTheBalanceIsRefusedWithTheServersMessage() {
        signIn("13800000001");
        // Opened directly with 5000, above the 1280 balance, so the refusal has to come from the
        // server.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayWayActivity.class).putExtra("balance", "5000");
        PayWayActivity pay = Robolectric.buildActivity(PayWayActivity.class, i).setup().get();
        ListView banks = pay.findViewById(R.id.lv_bank);
        waitFor("accounts", () -> banks.getAdapter() != null && banks.getAdapter().getCount() == 1);
        click(pay, R.id.btn_confirm);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        banks.getAdapter().getView(0, null, banks).performClick();
        click(pay, R.id.btn_confirm);
        dialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("refusal", () -> "提现金额超过账户余额".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        // The refused withdrawal leaves the server balance as it was.
        assertEquals("1280.00", BackendServer.doctor("1001").get("balance").getAsString());
    }

    /** The withdraw button's rules: no account, a recent withdrawal, an amount above the balance. */
    @Test
    public void withdrawButtonChecks() {
        signIn("13800000001");
        synchronized (BackendServer.class) {
            // Removes the only account, so the withdraw button hits the no-account rule.
            BackendServer.state().getAsJsonArray("outlayTypes").remove(0);
        }
        MyPurseActivity a = openWallet().get();
        click(a, R.id.btn_purse_withdraw);
        assertEquals("请先添加收款方式", ShadowToast.getTextOfLatestToast());
        assertEquals(CollectionMethodsActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // Restores the seed, which brings the account back.
        BackendServer.reset();
        signIn("13800000001");
        MyPurseActivity b = openWallet().get();
        click(b, R.id.btn_purse_withdraw);
        Dialog cash = dialog();
        ((EditText) cash.findViewById(R.id.ed_incomebalance)).setText("."); // a point typed first
        ((EditText) cash.findViewById(R.id.ed_incomebalance)).setText("2000");
        // 2000 is above the 1280 balance, so the dialog shows a tip and its confirm neither closes
        // it nor starts a screen.
        assertEquals("输入金额超过账户余额", ((TextView) cash.findViewById(R.id.tv_tip)).getText().toString());
        cash.findViewById(R.id.tv_confirm).performClick();
        assertTrue(cash.isShowing());
        assertNull(shadowOf(b).getNextStartedActivity());

        synchronized (BackendServer.class) {
            JsonObject o = BackendServer.state().getAsJsonArray("outlays").get(0).getAsJsonObject();
            // Moves the latest withdrawal to two days ago; with a 7-day gap required, the message
            // counts 7 - 2 = 5 days left.
            o.addProperty("startTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                    new java.util.Date(System.currentTimeMillis() - 2L * 86400000L)));
        }
        // No reset here, so the account and balance from the earlier reset remain.
        MyPurseActivity c = openWallet().get();
        click(c, R.id.btn_purse_withdraw);
        assertEquals("两次提现时间间隔需要超过7天，您距离下次提现还需要5天",
                ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
    }
}
