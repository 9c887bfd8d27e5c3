/*
 * Tests the deposit screen for order T2026121807 against a BackendServer, logged in through
 * TripsSupport. open() fetches the order's details from the server, posts them sticky on EventBus
 * and launches the screen with bistype 1. One test changes the share count, pays with the second
 * listed way and reads the settled deposit back from the server; the other lets UnionPay run and
 * answer, then checks that the deposit is still due.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.telnetro.android.utils.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Paying the deposit of a reserved order, with a pay way the server settles, and through UnionPay (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PayDepositTest {
    private BackendServer server;
    private LoginInfo login;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        login = TripsSupport.login(server, "11,5");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the deposit screen as the journey list does: the order's details posted sticky, then the screen. */
    private PayDepositActivity open() throws Exception {
        String info = TripsSupport.post("GetOrderInfo", "{\"userID\":\"" + login.getPhone() + "\",\"token\":\"" + login.getToken()
                + "\",\"oId\":\"T2026121807\",\"bistype\":1}");
        // EventBus keeps a sticky event and hands it to subscribers when they register, so posting
        // before launch lets the screen find the details as it starts.
        EventBus.getDefault().postSticky(JsonUtil.fromJson(info, GetOrderInfoResult.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayDepositActivity.class);
        intent.putExtra("bistype", 1);
        return StandIn.<PayDepositActivity>launch(intent).get();
    }

    @Test
    public void twoDepositSharesArePaidInCashAndTheScreenClosesOk() throws Exception {
        PayDepositActivity activity = open();
        assertEquals("¥20.00", ((TextView) activity.findViewById(R.id.tvDepositMoney)).getText().toString());
        // Trace: ¥20.00 at one share; minus leaves the count at 1, so one share is the floor, and
        // plus then gives two shares at ¥20.00 each, ¥40.00.
        activity.findViewById(R.id.btnDepositSub).performClick();
        // Idling after each tap lets work posted by the click run before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvDepositNum)).getText().toString());
        activity.findViewById(R.id.btnDepositAdd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("¥40.00", ((TextView) activity.findViewById(R.id.tvDepositMoney)).getText().toString());

        ListView ways = activity.findViewById(R.id.lvPay);
        assertEquals(2, ways.getAdapter().getCount());
        // Picks row 1, the second of the two ways, passing its index as both position and id.
        ways.performItemClick(ways.getAdapter().getView(1, null, ways), 1, 1);
        activity.findViewById(R.id.btnPay).performClick();
        StandIn.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // On the server, PayDeposit drops to 0 and DepositPaid records the 40.00 of two shares.
        assertEquals(0, TripsSupport.order(server, "T2026121807").get("PayDeposit").getAsInt());
        assertEquals("40.00", TripsSupport.order(server, "T2026121807").get("DepositPaid").getAsString());
    }

    @Test
    public void unionPayAnswersCancelledAndTheDepositStaysDue() throws Exception {
        PayDepositActivity activity = open();
        // No way is picked, yet paying starts UnionPay for a result, so the way selected when the
        // screen opens leads there.
        activity.findViewById(R.id.btnPay).performClick();
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        StandIn.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(com.unionpay.uppay.PayActivity.class.getName(), started[0].intent.getComponent().getClassName());
        // The UnionPay pay screen (stand-in) runs and answers.
        Activity unionPay = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, started[0].intent).setup().get();
        // The UnionPay activity's own result code and intent are handed to the deposit screen by
        // hand.
        shadowOf(activity).receiveResult(started[0].intent, shadowOf(unionPay).getResultCode(), shadowOf(unionPay).getResultIntent());
        StandIn.waitFor(() -> activity.getString(R.string.user_cancel_payment).equals(ShadowToast.getTextOfLatestToast()));
        // Idling once more lets any further posted work run, so the not-finishing check is not
        // read too early.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isFinishing());
        // PayDeposit stays 1 on the server, where a settled payment in the other test leaves 0.
        assertEquals(1, TripsSupport.order(server, "T2026121807").get("PayDeposit").getAsInt());
    }
}
