/*
 * Tests the trip manage list and the pay screen against a BackendServer, logged in through
 * TripsSupport. manage() launches the list of a given type and waits until it has rows or shows
 * its empty view; lists() scans such a list for an order id; openPay() goes from the to-pay list
 * to the pay screen for UNPAID, and choose() picks a pay way by its label and taps pay. The tests
 * follow a settled payment to the result screen and the finished list, check the pay-way rows, and
 * check that UnionPay, or payway1 with Alipay installed, leaves the order unpaid.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * The trip manage list and paying an order: an unpaid finished order is paid with a pay
 * way the server settles and moves to the finished list; channel SDKs answer unpaid; the rules of
 * the pay-way list and of the PaySuccess report retries.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The order every test works on; list type 3 shows it before payment and type 4 after.
     */
    private static final String UNPAID = "T2026121601";
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        TripsSupport.login(server, "1,2,5,9,11,13");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TripManageActivity manage(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripManageActivity.class);
        intent.putExtra("type", type);
        TripManageActivity activity = StandIn.<TripManageActivity>launch(intent).get();
        RecyclerView list = ((com.jude.easyrecyclerview.EasyRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        // Either condition ends the wait, so a list with no orders also returns, showing llNone.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                || activity.findViewById(R.id.llNone).isShown());
        return activity;
    }

    private static boolean lists(TripManageActivity activity, String oId) {
        RecyclerView list = ((com.jude.easyrecyclerview.EasyRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        com.cymelio.passenger.adapter.TripRecyclerViewAdapter adapter = (com.cymelio.passenger.adapter.TripRecyclerViewAdapter) list.getAdapter();
        // Linear scan by order id; false when the id is absent or the list is empty.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getOId().equals(oId)) {
                return true;
            }
        }
        return false;
    }

    /** From the to-pay list, taps the unpaid order; returns the pay screen it opens. */
    private PayActivity openPay() {
        TripManageActivity activity = manage(3);
        RecyclerView list = ((com.jude.easyrecyclerview.EasyRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        // Measuring and laying out creates holders for the rows; without it
        // findViewHolderForAdapterPosition gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        int position = -1;
        com.cymelio.passenger.adapter.TripRecyclerViewAdapter adapter = (com.cymelio.passenger.adapter.TripRecyclerViewAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getOId().equals(UNPAID)) {
                position = i;
            }
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        final Intent[] next = new Intent[1];
        // The tap may start the pay screen later, so the next started intent is polled until one
        // appears.
        StandIn.waitFor(() -> (next[0] = StandIn.nextStarted()) != null);
        assertEquals(PayActivity.class.getName(), next[0].getComponent().getClassName());
        PayActivity pay = StandIn.<PayActivity>launch(next[0]).get();
        // Idled so work the pay screen posted while starting runs before callers read its views.
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }

    private static int row(ListView ways, String name) {
        for (int i = 0; i < ways.getAdapter().getCount(); i++) {
            // Labels are read through the adapter's getView, which builds each row view without
            // laying out the ListView.
            TextView tv = ways.getAdapter().getView(i, null, ways).findViewById(R.id.tvPay);
            if (tv.getText().toString().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no pay way " + name);
    }

    private static void choose(PayActivity pay, int nameRes) {
        ListView ways = pay.findViewById(R.id.lvPay);
        int i = row(ways, pay.getString(nameRes));
        ways.performItemClick(ways.getAdapter().getView(i, null, ways), i, i);
        pay.findViewById(R.id.btnPay).performClick();
    }

    @Test
    public void unpaidOrderIsPaidByBookkeepingAndMovesToTheFinishedList() {
        // Each manage call launches a new list activity, so this check and the two at the end read
        // the server's state before and after payment.
        assertTrue(lists(manage(3), UNPAID));
        PayActivity pay = openPay();
        assertEquals("¥36.50", ((TextView) pay.findViewById(R.id.tvPayFee)).getText().toString());
        assertEquals(UNPAID, ((TextView) pay.findViewById(R.id.tv_order_number)).getText().toString());
        // payway8 is the bookkeeping way, one the server settles, so the pay screen finishes.
        choose(pay, R.string.payway8);
        StandIn.waitFor(pay::isFinishing);
        Intent done = StandIn.nextStarted();
        // A settled payment opens WXPayEntryActivity with ispay true, which shows the success text
        // and the order number.
        assertEquals(WXPayEntryActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(done.getBooleanExtra("ispay", false));
        WXPayEntryActivity entry = StandIn.<WXPayEntryActivity>launch(done).get();
        assertEquals(entry.getString(R.string.trips_pay_success), ((TextView) entry.findViewById(R.id.tvPayResult)).getText().toString());
        assertEquals(UNPAID, ((TextView) entry.findViewById(R.id.tvPayOid)).getText().toString());

        // Trace: after payment UNPAID has left type 3 and is found in type 4, the finished list.
        assertFalse(lists(manage(3), UNPAID));
        assertTrue(lists(manage(4), UNPAID));
    }

    @Test
    public void payWaysFollowThePrivilegesWithTheirNotes() {
        PayActivity pay = openPay();
        ListView ways = pay.findViewById(R.id.lvPay);
        // Codes 1, 2, 5, 9, 11 have rows; 13 has none.
        assertEquals(5, ways.getAdapter().getCount());
        // Rows are found by label, not index, so the check holds whatever order the ways are
        // listed in.
        TextView tip = ways.getAdapter().getView(row(ways, pay.getString(R.string.payway8)), null, ways).findViewById(R.id.tvPayTip);
        assertEquals("记账，月底统一结算", tip.getText().toString());
        TextView noTip = ways.getAdapter().getView(row(ways, pay.getString(R.string.payway)), null, ways).findViewById(R.id.tvPayTip);
        assertFalse(noTip.isShown());
    }

    @Test
    public void unionPayAnswersCancelledAndTheScreenSaysSo() throws Exception {
        PayActivity pay = openPay();
        choose(pay, R.string.payway10);
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        StandIn.waitFor(() -> (started[0] = shadowOf(pay).getNextStartedActivityForResult()) != null);
        // Built from the started intent; its result goes to the pay screen by hand, as Robolectric
        // passes no result between activities built apart.
        Activity unionPay = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, started[0].intent).setup().get();
        shadowOf(pay).receiveResult(started[0].intent, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(pay.getString(R.string.user_cancel_payment),
                ((TextView) dialog.findViewById(R.id.dialog_hint_text_context)).getText().toString());
        assertFalse(pay.isFinishing());
        assertEquals(0, TripsSupport.order(server, UNPAID).get("PayState").getAsInt());
    }

    @Test
    public void alipayAnswersUnpaidAndTheFailedReportIsRetriedThreeTimesAtMost() throws Exception {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Installing a package under this name makes the package manager report the Alipay app as
        // present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        // Asks the server, through its run-control route, to fail the next five PaySuccess
        // reports, more than the three reports the wait below expects.
        com.mitavia.netlibrary.net.http.HttpRequestTask.post(server.baseUrl() + "/_run/paysuccess/fail?times=5", "");
        PayActivity pay = openPay();
        choose(pay, R.string.payway1);
        // The reports route returns the count of PaySuccess reports received for the order; the
        // wait ends at three.
        StandIn.waitFor(() -> "3".equals(com.mitavia.netlibrary.net.http.HttpRequestTask.post(
                server.baseUrl() + "/_run/paysuccess/reports?oid=" + UNPAID, "")));
        // Half a second more and an idle give a fourth report time to arrive, so a repeated "3"
        // shows the reports stopped at three while failures were still queued.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", com.mitavia.netlibrary.net.http.HttpRequestTask.post(server.baseUrl() + "/_run/paysuccess/reports?oid=" + UNPAID, ""));
        // Failed reports leave the order unpaid, PayState 0, and the pay screen open.
        assertEquals(0, TripsSupport.order(server, UNPAID).get("PayState").getAsInt());
        assertFalse(pay.isFinishing());
    }
}
