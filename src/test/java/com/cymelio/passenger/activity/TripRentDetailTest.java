/*
 * Opens TripRentDetailActivity with the oId and bistype extras, against a started server and a
 * login stored by TripsSupport, and waits for the order id text before asserting anything. The
 * unpaid order shows its car, driver, rental days and pickup place. Its pay button starts
 * PayActivity with the same bistype, and the test then checks that screen's fee and rental panel.
 * The finished order, with bistype 12, shows the half-day type and keeps the pay button hidden.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** A rental order's detail; an unpaid one opens payment, a finished one has no pay button. */
@RunWith(RobolectricTestRunner.class)
public class TripRentDetailTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        TripsSupport.login(server, "1,2,5");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TripRentDetailActivity open(String oId, int bisType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripRentDetailActivity.class);
        intent.putExtra("oId", oId);
        intent.putExtra("bistype", bisType);
        TripRentDetailActivity activity = StandIn.<TripRentDetailActivity>launch(intent).get();
        // The detail loads from the server after launch, so assertions run only once the order id
        // has been shown.
        StandIn.waitFor(() -> oId.equals(((TextView) activity.findViewById(R.id.tvTripOId)).getText().toString()));
        return activity;
    }

    @Test
    public void unpaidRentalShowsCarPeriodAndOpensPayment() {
        TripRentDetailActivity activity = open("T2026121304", 10);
        assertEquals("别克 GL8", ((TextView) activity.findViewById(R.id.tvBrand)).getText().toString());
        assertEquals("林师傅", ((TextView) activity.findViewById(R.id.tvDriverName)).getText().toString());
        // Days show as a count followed by the days-unit string; the half-day rental in the other
        // test also counts as 1.
        assertEquals("2" + activity.getString(R.string.trips_rent_days_unit), ((TextView) activity.findViewById(R.id.tvRentDay)).getText().toString());
        assertEquals("厦门北站租车点", ((TextView) activity.findViewById(R.id.tvGetCarAddress)).getText().toString());
        assertTrue(activity.findViewById(R.id.btnPay).isShown());
        activity.findViewById(R.id.btnPay).performClick();
        Intent pay = StandIn.nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay intent carries bistype 10 over from the detail screen. getIntExtra falls back to
        // 0 when the extra is missing, so a missing extra fails this assert.
        assertEquals(10, pay.getIntExtra("bistype", 0));
        PayActivity payActivity = StandIn.<PayActivity>launch(pay).get();
        assertEquals("¥260.00", ((TextView) payActivity.findViewById(R.id.tvPayFee)).getText().toString());
        // For this bistype the pay screen shows its rental panel and a fee of two decimals after
        // the currency sign.
        assertTrue(payActivity.findViewById(R.id.rlRent).isShown());
    }

    @Test
    public void finishedHalfDayRentalHasNoPayButton() {
        // The finished order is opened with bistype 12, which is expected to read as the half-day
        // rental type.
        TripRentDetailActivity activity = open("T2026121108", 12);
        assertEquals(activity.getString(R.string.trips_rent_half_day), ((TextView) activity.findViewById(R.id.tvTripType)).getText().toString());
        assertEquals("1" + activity.getString(R.string.trips_rent_days_unit), ((TextView) activity.findViewById(R.id.tvRentDay)).getText().toString());
        assertFalse(activity.findViewById(R.id.btnPay).isShown());
    }
}
