/*
 * Robolectric tests of the ride-share module, SharingCarViewController. Some run it inside the
 * call screen through RidesTestSupport.module and some in a plain host, all against a backend that
 * setUp starts and logs into. The first test walks a passenger order through the end search, a
 * time pick, confirmation, the passenger map, payment and a 5-star rating. The second has the
 * owner publish a trip, gain a passenger and report pickup on the owner map. The third checks the
 * time and rider-count rules before anything is sent. Each next screen is launched from the intent
 * the previous tap started, and /_run URLs make the backend act as the other party.
 */
package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.InterCityEvaluateActivity;
import com.cymelio.passenger.activity.RidesTestSupport;
import com.cymelio.passenger.activity.SearchActivity;
import com.cymelio.passenger.activity.ShareCarDrMapActivity;
import com.cymelio.passenger.activity.ShareCarPassMapActivity;
import com.cymelio.passenger.activity.ShareCarPayActivity;
import com.cymelio.passenger.bean.resultbean.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Ride share: the passenger's order, the map, pay, evaluate; the car owner's trip, and the rules SharingCarViewController checks. */
@RunWith(RobolectricTestRunner.class)
public class ShareCarTest {
    private BackendServer server;
    /**
     * Kept from setUp because plain() hands it to the controller itself.
     */
    private LoginInfo login;
    /**
     * The module's root view, from either RidesTestSupport.module or RidesTestSupport.host.
     */
    private View host;
    /**
     * Set only by plain(); the passenger test leaves it null.
     */
    private SharingCarViewController controller;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        login = RidesTestSupport.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        // Only a controller built by plain() has its order timer started, so it is the only one
        // stopped here.
        if (controller != null) {
            controller.stopGetOrderTimer();
        }
        RidesTestSupport.close();
        server.stop();
    }

    /** The module in a plain host. */
    private void plain() {
        controller = new SharingCarViewController(RidesTestSupport.activity());
        host = RidesTestSupport.host(controller);
        controller.setLoginInfo(login);
        // The same 4 the passenger test passes to RidesTestSupport.module.
        controller.setBisType(4);
        // Started here and stopped in tearDown.
        controller.startGetOrderTimer();
    }

    /** Start and end in Xiamen, as the call screen passes them after the two searches. */
    private void route() {
        controller.setStartPositionEntity(InterCityTest.place(24.479834, 118.089425, "厦门市人民政府", "厦门市", "350203"));
        controller.setEndPositionEntity(InterCityTest.place(24.50103, 118.12899, "SM城市广场", "厦门市", "350206"));
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The end: typed in the search the call screen opens, and picked. */
    private void pickEnd(String name) {
        RidesTestSupport.tap(host.findViewById(R.id.tvEnd));
        // The intent the tap started; the same intent is used later to send the search's result
        // back.
        Intent intent = RidesTestSupport.started(SearchActivity.class);
        SearchActivity search = StandIn.<SearchActivity>launch(intent).get();
        EditText field = search.findViewById(R.id.etEnd);
        field.setText(name);
        ListView list = search.findViewById(R.id.lvEndPosition);
        // A one-slot array because the lambda cannot assign a local. Each pass keeps the last
        // child whose tvStart equals the name, or the row found earlier.
        View[] row = new View[1];
        // The list fills only after the search answers, so the scan is repeated through until.
        RidesTestSupport.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView place = list.getChildAt(i).findViewById(R.id.tvStart);
                row[0] = place != null && name.contentEquals(place.getText()) ? list.getChildAt(i) : row[0];
            }
            return row[0] != null;
        });
        // The position comes from the row's view, so the click matches the row that was found even
        // if the list has scrolled.
        list.performItemClick(row[0], list.getPositionForView(row[0]), 0);
        RidesTestSupport.until(search::isFinishing);
        // Hands the finished search's result to the activity that owns host, as the reply to the
        // intent that started it.
        RidesTestSupport.result((Activity) host.getContext(), intent, search);
    }

    /**
     * options1 takes the day and options2 the hour. As rideNeedsATimeAheadAndAtMostFourSharing
     * notes, day 0, hour 0 is today 00:00.
     */
    private void pickTime(int day, int hour) {
        RidesTestSupport.tap(host.findViewById(R.id.ll_sharing_time));
        Dialog picker = RidesTestSupport.dialog();
        ((NumberPicker) picker.findViewById(R.id.options1)).setValue(day);
        ((NumberPicker) picker.findViewById(R.id.options2)).setValue(hour);
        RidesTestSupport.tap(picker.findViewById(R.id.btnSubmit));
    }

    /** Taps the list's first row as laid out: a row tapped while the list takes a new answer is ignored. */
    private static void tapFirst(RecyclerView list) {
        // Rows are only read once no adapter update is pending, so the tap lands on laid-out
        // content.
        RidesTestSupport.until(() -> !list.hasPendingAdapterUpdates());
        RidesTestSupport.tap(list.getChildAt(0));
    }

    private <T extends Activity> ActivityController<T> started(Class<T> type) {
        // Launches the last activity of this type that a tap started.
        return StandIn.launch(RidesTestSupport.started(type));
    }

    @Test
    public void passengerRideIsTakenRiddenPaidAndRated() throws Exception {
        // The start is never picked in this test; the assert below expects it already filled in
        // with 厦门市人民政府.
        host = RidesTestSupport.module(4);
        pickEnd("厦门北站");
        assertEquals("厦门市人民政府", text(host, R.id.tvStart));
        // Day 1 at hour 9 lies ahead of now, unlike the past time rejected in the rules test.
        pickTime(1, 9);
        // The confirm button becomes enabled only later, so the tap waits for it.
        StandIn.waitFor(() -> host.findViewById(R.id.btnSharingConfirm).isEnabled());
        RidesTestSupport.tap(host.findViewById(R.id.btnSharingConfirm));
        ActivityController<ShareCarPassMapActivity> map = started(ShareCarPassMapActivity.class);
        ShareCarPassMapActivity screen = map.get();
        // The order id comes with the map's intent and is what the /_run calls below refer to.
        String oid = screen.getIntent().getStringExtra("oid");
        StandIn.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rl_driver)).getAdapter().getItemCount() == 2);

        // The backend accepts the order as a driver and answers "ok". The map then shows the
        // confirm-ride button and the driver's name.
        assertEquals("ok", RidesTestSupport.run("/_run/rides/ride/accept?oid=" + oid));
        StandIn.waitFor(() -> screen.findViewById(R.id.btconfirmride).getVisibility() == View.VISIBLE);
        StandIn.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tv_name).equals("黄先生"));
        // Confirming the ride brings up the confirm-arrival button, and confirming arrival opens
        // the pay screen.
        RidesTestSupport.tap(screen.findViewById(R.id.btconfirmride));
        StandIn.waitFor(() -> screen.findViewById(R.id.btconfirmarrive).getVisibility() == View.VISIBLE);
        RidesTestSupport.tap(screen.findViewById(R.id.btconfirmarrive));

        ActivityController<ShareCarPayActivity> pay = started(ShareCarPayActivity.class);
        ShareCarPayActivity payScreen = pay.get();
        assertEquals("黄先生", text(payScreen.getWindow().getDecorView(), R.id.tvPayDriverName));
        ListView ways = payScreen.findViewById(R.id.lvPay);
        // Picks the third payment way in the list.
        ways.performItemClick(ways.getChildAt(2), 2, 0);
        RidesTestSupport.tap(payScreen.findViewById(R.id.btnPay));
        StandIn.waitFor(payScreen::isFinishing);
        // Feeds the pay screen's outcome to the map as RESULT_OK, and the map then shows the
        // evaluation button.
        shadowOf(screen).receiveResult(payScreen.getIntent(), Activity.RESULT_OK, null);
        StandIn.waitFor(() -> screen.findViewById(R.id.btEvaluation).getVisibility() == View.VISIBLE);

        RidesTestSupport.tap(screen.findViewById(R.id.btEvaluation));
        InterCityEvaluateActivity rate = started(InterCityEvaluateActivity.class).get();
        ((RatingBar) rate.findViewById(R.id.rabGetEvaluation)).setRating(5);
        RidesTestSupport.tap(rate.findViewById(R.id.btnGetEvaluate));
        StandIn.waitFor(rate::isFinishing);
        // The backend's order record must now carry Evaluate 1.
        assertTrue(RidesTestSupport.run("/_run/rides/order?oid=" + oid).contains("\"Evaluate\":1"));
        map.pause();
    }

    @Test
    public void ownerPublishesATripAndTakesAPassengerOn() throws Exception {
        plain();
        // Tapping rl_driver switches the module to the owner side, whose confirm button reads
        // rides_publish_trip.
        RidesTestSupport.tap(host.findViewById(R.id.rl_driver));
        route();
        assertEquals(host.getResources().getString(R.string.rides_publish_trip), text(host, R.id.btnSharingConfirm));
        pickTime(1, 8);
        RidesTestSupport.tap(host.findViewById(R.id.btnSharingConfirm));
        StandIn.waitFor(() -> host.getResources().getString(R.string.rides_publish_success).equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView trips = host.findViewById(R.id.rl_dealdrorderlist);
        // The wait needs both the adapter count and a laid-out child, because the row's text is
        // read from the child view.
        StandIn.waitFor(() -> trips.getAdapter().getItemCount() == 1 && trips.getChildCount() == 1);
        String row = ((TextView) trips.getChildAt(0)).getText().toString();
        // The trip id runs from the first 'D' up to, but not including, the first full-width comma
        // '，' in the row.
        String tid = row.substring(row.indexOf('D'), row.indexOf('，'));
        // no passenger yet
        tapFirst(trips);
        StandIn.waitFor(() -> host.getResources().getString(R.string.rides_trip_no_passenger).equals(ShadowToast.getTextOfLatestToast()));

        // The backend joins a passenger to the trip and answers the new order id.
        String oid = RidesTestSupport.run("/_run/rides/ride/join?tid=" + tid);
        // With a passenger on board, the same tap now opens the owner map for that order instead
        // of showing a toast.
        tapFirst(trips);
        ActivityController<ShareCarDrMapActivity> map = started(ShareCarDrMapActivity.class);
        ShareCarDrMapActivity screen = map.get();
        assertEquals(oid, screen.getIntent().getStringExtra("oid"));
        assertEquals("李小姐", text(screen.getWindow().getDecorView(), R.id.tvName));
        StandIn.waitFor(() -> screen.findViewById(R.id.btnUp).getVisibility() == View.VISIBLE);
        // Reporting pickup changes the tip to rides_dr_in_trip.
        RidesTestSupport.tap(screen.findViewById(R.id.btnUp));
        StandIn.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tvTip).equals(screen.getString(R.string.rides_dr_in_trip)));
        map.pause();
    }

    @Test
    public void rideNeedsATimeAheadAndAtMostFourSharing() {
        plain();
        route();
        StandIn.waitFor(() -> host.findViewById(R.id.btnSharingConfirm).isEnabled());
        // Confirming with no time chosen only shows sharecar_selecttime.
        RidesTestSupport.tap(host.findViewById(R.id.btnSharingConfirm));
        assertEquals(host.getResources().getString(R.string.sharecar_selecttime), ShadowToast.getTextOfLatestToast());
        // today 00:00 has passed
        pickTime(0, 0);
        assertEquals(host.getResources().getString(R.string.sharecar_time_err), ShadowToast.getTextOfLatestToast());
        RidesTestSupport.tap(host.findViewById(R.id.ll_sharing_passengernum));
        Dialog people = RidesTestSupport.dialog();
        ((NumberPicker) people.findViewById(R.id.npAdult)).setValue(4);
        ((NumberPicker) people.findViewById(R.id.npChild)).setValue(1);
        // 4 adults and 1 child make 5 riders, one more than sharing allows.
        RidesTestSupport.tap(people.findViewById(R.id.btnSubmit));
        pickTime(2, 10);
        // the server prices sharing for five as an error; the whole car has a price
        StandIn.waitFor(() -> !text(host, R.id.tv_noshare_estimateinfo).equals("--元") || ShadowToast.getTextOfLatestToast().contains("4"));
        RidesTestSupport.tap(host.findViewById(R.id.ll_noshare_estimateinfo));
        RidesTestSupport.tap(host.findViewById(R.id.ll_share_estimateinfo));
        // With sharing chosen last for five riders, the confirm button must stay disabled.
        assertEquals(false, host.findViewById(R.id.btnSharingConfirm).isEnabled());
    }
}
