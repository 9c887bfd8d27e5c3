/*
 * Opens TripDetailActivity for orders on a server the test starts, after TripsSupport.login has
 * stored a login whose privileges grant pay types 1, 2 and 5. It checks the shown trip, the rating
 * flow and the fee-detail screen. open waits until the order id text appears, so every later
 * assertion reads loaded data. The server's evaluation rules are also checked directly: the test
 * posts UpEvaluateResult and reads the stored order back through TripsSupport.order.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Trip detail, evaluation and fee details, and the evaluation rules. */
@RunWith(RobolectricTestRunner.class)
public class TripDetailTest {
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

    /**
     * Passes the order id and business type as the "oId" and "bistype" extras; these tests use 5
     * for the finished trip and 1 for the cancelled one.
     */
    private TripDetailActivity open(String oId, int bisType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TripDetailActivity.class);
        intent.putExtra("oId", oId);
        intent.putExtra("bistype", bisType);
        TripDetailActivity activity = StandIn.<TripDetailActivity>launch(intent).get();
        // The order arrives from the server after launch, so the test waits for its id to show
        // instead of asserting at once.
        StandIn.waitFor(() -> oId.equals(((TextView) activity.findViewById(R.id.tvTripOId)).getText().toString()));
        return activity;
    }

    @Test
    public void finishedTripShowsDriverAndFeeAndIsEvaluatedOnce() throws Exception {
        TripDetailActivity activity = open("T2026121502", 5);
        assertEquals("陈师傅", ((TextView) activity.findViewById(R.id.tvTripDriverName)).getText().toString());
        assertEquals("¥58.00", ((TextView) activity.findViewById(R.id.tvFee)).getText().toString());
        assertEquals(activity.getString(R.string.orderstate7), ((TextView) activity.findViewById(R.id.tvTripState)).getText().toString());

        // No star chosen: refused on the screen; then four stars go to the server.
        activity.findViewById(R.id.btnEvaluate).performClick();
        assertEquals(activity.getString(R.string.trips_evaluate_choose), ShadowToast.getTextOfLatestToast());
        // Runs the main-looper work left by the refused click before the rating is set.
        shadowOf(Looper.getMainLooper()).idle();
        ((RatingBar) activity.findViewById(R.id.rabevaluation)).setRating(4);
        activity.findViewById(R.id.btnEvaluate).performClick();
        // Success is seen through the toast. The stored order is then read to prove that Evaluate
        // became 1 and Level became 4.
        StandIn.waitFor(() -> activity.getString(R.string.trips_evaluate_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TripsSupport.order(server, "T2026121502").get("Evaluate").getAsInt());
        assertEquals(4.0, TripsSupport.order(server, "T2026121502").get("Level").getAsDouble(), 0.01);
        // After a success the rate button is hidden, so the screen offers no second rating.
        assertTrue(!activity.findViewById(R.id.btnEvaluate).isShown());

        // The server takes one evaluation per order.
        String again = TripsSupport.post("UpEvaluateResult", "{\"phone\":\"13800000001\",\"token\":\"" + server.userToken("13800000001")
                + "\",\"oId\":\"T2026121502\",\"level\":5}");
        // A second post for the same order gets ErrNo 3, so the rule also holds without the
        // screen.
        assertTrue(again.contains("\"ErrNo\":3"));
    }

    @Test
    public void feeDetailsShowTheChargeItemsOfTheTrip() {
        TripDetailActivity activity = open("T2026121502", 5);
        // the fee details take the fee result (GetOrderResult), which may land after the order shows
        StandIn.waitFor(() -> {
            // The field is private, so it is read by reflection; the click below waits until it
            // holds a value.
            java.lang.reflect.Field state = TripDetailActivity.class.getDeclaredField("getOrderResultState");
            state.setAccessible(true);
            return state.get(activity) != null;
        });
        activity.findViewById(R.id.llChangeDetis).performClick();
        // The click starts ChangeDetisActivity through an intent, which the test launches itself.
        Intent intent = StandIn.nextStarted();
        assertEquals(ChangeDetisActivity.class.getName(), intent.getComponent().getClassName());
        ChangeDetisActivity detis = StandIn.<ChangeDetisActivity>launch(intent).get();
        StandIn.waitFor(() -> "¥58.00".equals(((TextView) detis.findViewById(R.id.tvPayFee)).getText().toString()));
        // Three charge items come from this order. The mileage is a two-decimal number followed by
        // the km string resource.
        assertEquals(3, ((ListView) detis.findViewById(R.id.lvChargeDetis)).getAdapter().getCount());
        assertEquals("21.00" + detis.getString(R.string.km), ((TextView) detis.findViewById(R.id.tvMileage)).getText().toString());
        assertEquals("T2026121502", ((TextView) detis.findViewById(R.id.tvOid)).getText().toString());
    }

    @Test
    public void cancelledTripShowsTheCancelTipAndCannotBeEvaluated() throws Exception {
        // With bistype 1 the cancel tip shows and the rate button stays hidden.
        TripDetailActivity activity = open("T2026121403", 1);
        assertTrue(activity.findViewById(R.id.tvCancelTips).isShown());
        assertTrue(!activity.findViewById(R.id.btnEvaluate).isShown());
        String refused = TripsSupport.post("UpEvaluateResult", "{\"phone\":\"13800000001\",\"token\":\"" + server.userToken("13800000001")
                + "\",\"oId\":\"T2026121403\",\"level\":5}");
        // Rating a cancelled order gets ErrNo 2, which differs from the 3 returned for a repeated
        // rating.
        assertTrue(refused.contains("\"ErrNo\":2"));
    }
}
