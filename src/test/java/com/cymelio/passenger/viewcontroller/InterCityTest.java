/*
 * Robolectric tests drive the intercity carpool module and the map and pay screens it opens,
 * against a BackendServer that StandIn starts and stops for each test. open builds an
 * InterCityViewController with business type 18 and fixed ends, while openFromTheCallScreen enters
 * it from the call screen through a recommended trip. pickTomorrow, order and waitForPrices chain
 * the steps: the time is picked, the estimate awaited, and confirming launches the map screen
 * whose oid the tests use in /_run queries that accept, start and read the order. The tests cover
 * ordering through cash payment, cancelling before and after the trip starts, the confirm rules
 * and the range of the latest-time picker.
 */
package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.InterCityPassMapActivity;
import com.cymelio.passenger.activity.InterCityPayActivity;
import com.cymelio.passenger.activity.RidesTestSupport;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import backend.BackendServer;

/** Intercity carpool: estimate, order, accepted, pay, and the rules InterCityViewController checks. */
@RunWith(RobolectricTestRunner.class)
public class InterCityTest {
    private BackendServer server;
    private LoginInfo login;
    private View host;
    private InterCityViewController controller;
    /**
     * Set by order(); when a test orders twice it is replaced, so tearDown pauses only the last
     * map screen.
     */
    private ActivityController<InterCityPassMapActivity> map;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        login = RidesTestSupport.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        // Both checks are needed because the call-screen tests never set controller, and only the
        // ordering tests set map.
        if (controller != null) {
            controller.stopGetOrderTimer();
        }
        if (map != null) {
            map.pause();
        }
        RidesTestSupport.close();
        server.stop();
    }

    /**
     * Package-private so ExpressTest builds its start the same way; city and adCode are set
     * explicitly on top of the constructor's values.
     */
    static PositionEntity place(double lat, double lng, String address, String city, String adCode) {
        PositionEntity entity = new PositionEntity(lat, lng, address, city);
        entity.setCity(city);
        entity.setAdCode(adCode);
        return entity;
    }

    /** The carpool module in a plain host: login, business type 18, start and end. */
    private void open(LoginInfo info, PositionEntity end) {
        controller = new InterCityViewController(RidesTestSupport.activity());
        host = RidesTestSupport.host(controller);
        controller.setLoginInfo(info);
        controller.setBisType(18);
        controller.setStartPositionEntity(place(24.468297, 118.11559, "厦门站", "厦门市", "350203"));
        controller.setEndPositionEntity(end);
        // open does not wait for prices itself; the tests that need them call waitForPrices
        // afterwards.
        StandIn.settle(); // the module's first answers land before the user picks
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** Waits for the answer of the estimate the last change sent (the loading row goes, or says why). */
    private void waitForPrices() {
        // Done when the loading row is hidden or shows something other than the loading text, such
        // as the same-place error, so a refused estimate also ends the wait.
        StandIn.waitFor(() -> host.findViewById(R.id.ll_estimate_loading).getVisibility() != View.VISIBLE
                || !text(R.id.tv_intercitycar_loading).equals(host.getResources().getString(R.string.estimate_loading)));
    }

    /** The earliest time: tomorrow at 00:00, the first hour and minute of that day. */
    private void pickTomorrow() {
        RidesTestSupport.tap(host.findViewById(R.id.tv_diff_starttime));
        Dialog picker = RidesTestSupport.dialog();
        ((NumberPicker) picker.findViewById(R.id.options1)).setValue(1);
        RidesTestSupport.tap(picker.findViewById(R.id.btnSubmit));
        waitForPrices();
    }

    /** The module from the call screen's module bar; a recommended cross-city trip fills both ends. */
    private void openFromTheCallScreen() {
        host = RidesTestSupport.module(18);
        RecyclerView trips = host.findViewById(R.id.rl_recommedplacelist);
        // The recommended trips load asynchronously; exactly two rows are expected before the
        // first is read.
        RidesTestSupport.until(() -> trips.getChildCount() == 2);
        assertEquals("厦门站->泉州站", ((TextView) trips.getChildAt(0).findViewById(R.id.tv_place)).getText().toString());
        RidesTestSupport.tap(trips.getChildAt(0));
        // Tapping the first trip fills the start as city and place joined by a dash.
        assertEquals("厦门市-厦门站", text(R.id.tvStart));
        RidesTestSupport.look();
        waitForPrices();
    }

    /** The earliest time tomorrow, then the order; the map screen the module opens for it. */
    private InterCityPassMapActivity order() {
        pickTomorrow();
        RidesTestSupport.tap(host.findViewById(R.id.btnSharingConfirm));
        // The map screen is launched from the intent the module started, so its oid extra is the
        // order just placed.
        map = StandIn.launch(RidesTestSupport.started(InterCityPassMapActivity.class));
        InterCityPassMapActivity screen = map.get();
        // waiting: the recommended drivers
        StandIn.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rl_driver)).getAdapter().getItemCount() == 3);
        return screen;
    }

    @Test
    public void carpoolIsOrderedAcceptedAndPaid() throws Exception {
        openFromTheCallScreen();
        // The price shown before ordering is kept; the map screen's amount and the pay screen's
        // fee must both equal it.
        String seats = text(R.id.tv_share_estimateinfo);
        InterCityPassMapActivity screen = order();
        String oid = screen.getIntent().getStringExtra("oid");
        assertEquals("厦门站", ((TextView) screen.findViewById(R.id.tv_dr_start)).getText().toString());

        // The server's accept turns on the pay button and the wait-for-driver tip.
        assertEquals("ok", RidesTestSupport.run("/_run/rides/carpool/accept?oid=" + oid));
        StandIn.waitFor(() -> screen.findViewById(R.id.btconfirmpay).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.intercity_wait_driver), ((TextView) screen.findViewById(R.id.tv_tip)).getText().toString());
        assertEquals(seats, ((TextView) screen.findViewById(R.id.tv_amount)).getText().toString());
        // an answer asked before the accept may land late: let every answer land
        StandIn.settle();
        // After settle, the driver name is awaited so an earlier, late answer cannot leave it
        // empty.
        StandIn.waitFor(() -> ((TextView) screen.findViewById(R.id.tv_name)).getText().toString().equals("许师傅"));

        RidesTestSupport.tap(screen.findViewById(R.id.btconfirmpay));
        // Paying first asks for confirmation; yes opens the pay screen.
        RidesTestSupport.tap(RidesTestSupport.dialog().findViewById(R.id.dialog_hint_text_yes));
        InterCityPayActivity payScreen = StandIn.<InterCityPayActivity>launch(RidesTestSupport.started(InterCityPayActivity.class)).get();
        assertEquals(seats, ((TextView) payScreen.findViewById(R.id.tvPayFee)).getText().toString());
        assertEquals("许师傅", ((TextView) payScreen.findViewById(R.id.tvPayDriverName)).getText().toString());
        // cash, the third pay way of the carpool module
        ListView ways = payScreen.findViewById(R.id.lvPay);
        assertEquals(3, ways.getAdapter().getCount());
        // Position 2 is the third of the three listed ways; performItemClick needs the matching
        // child view.
        ways.performItemClick(ways.getChildAt(2), 2, 0);
        RidesTestSupport.tap(payScreen.findViewById(R.id.btnPay));
        // Paying finishes the screen with RESULT_OK, and the stored order then shows PayState 1.
        StandIn.waitFor(payScreen::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(payScreen).getResultCode());
        assertTrue(RidesTestSupport.run("/_run/rides/order?oid=" + oid).contains("\"PayState\":1"));
    }

    @Test
    public void cancelUntilTheTripStarts() throws Exception {
        openFromTheCallScreen();
        InterCityPassMapActivity screen = order();
        String oid = screen.getIntent().getStringExtra("oid");
        RidesTestSupport.tap(screen.findViewById(R.id.rvTitleRight));
        Dialog reasons = RidesTestSupport.dialog();
        ListView list = reasons.findViewById(R.id.ls_cancel_result);
        // The second reason in the list (position 1) is stored as Reason 2 along with Status 102.
        list.performItemClick(list.getChildAt(1), 1, 0);
        RidesTestSupport.tap(reasons.findViewById(R.id.tv_confirm));
        StandIn.waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.sharingcar_cancel_success), ShadowToast.getTextOfLatestToast());
        String order = RidesTestSupport.run("/_run/rides/order?oid=" + oid);
        assertTrue(order, order.contains("\"Status\":102") && order.contains("\"Reason\":2"));
        // The first map screen is paused here because order() replaces map, and tearDown reaches
        // only the second.
        map.pause();

        // once the trip runs there is no cancelling
        openFromTheCallScreen();
        InterCityPassMapActivity running = order();
        String second = running.getIntent().getStringExtra("oid");
        RidesTestSupport.run("/_run/rides/carpool/accept?oid=" + second);
        RidesTestSupport.run("/_run/rides/carpool/start?oid=" + second);
        // Once accepted and started, the title's cancel text is hidden and its row no longer takes
        // taps.
        StandIn.waitFor(() -> running.findViewById(R.id.tvTitleRight).getVisibility() == View.GONE);
        assertFalse(running.findViewById(R.id.rvTitleRight).isClickable());
    }

    @Test
    public void orderNeedsLoginPassengersTimesAndAPrice() throws Exception {
        // a visitor sees the prices; confirming opens login and sends no order
        open(null, place(24.95547, 118.55046, "泉州站", "泉州市", "350503"));
        waitForPrices();
        assertTrue(host.findViewById(R.id.btnSharingConfirm).isEnabled());
        RidesTestSupport.tap(host.findViewById(R.id.btnSharingConfirm));
        // A visitor's confirm starts the login screen instead of an order.
        assertEquals(LoginActivity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
        // One second of wall time is waited out, so a late second start or order would show in the
        // two checks that follow.
        long until = System.currentTimeMillis() + 1000;
        StandIn.waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(null, StandIn.nextStarted());
        assertEquals("{}", RidesTestSupport.run("/_run/rides/order?oid=C"));
        // open replaces controller, and tearDown stops only the last one's timer, so this one is
        // stopped here.
        controller.stopGetOrderTimer();

        open(login, place(24.95547, 118.55046, "泉州站", "泉州市", "350503"));
        waitForPrices();
        RidesTestSupport.tap(host.findViewById(R.id.btnSharingConfirm));
        // With a login but no earliest time, confirming gives the select-early-time toast.
        assertEquals(host.getResources().getString(R.string.sharecar_selectearlytime), ShadowToast.getTextOfLatestToast());
        // five people: the whole car is priced; sharing it is refused
        RidesTestSupport.tap(host.findViewById(R.id.ll_noshare_estimateinfo));
        RidesTestSupport.tap(host.findViewById(R.id.ll_diff_sharing_passengernum));
        Dialog people = RidesTestSupport.dialog();
        ((NumberPicker) people.findViewById(R.id.npAdult)).setValue(3);
        ((NumberPicker) people.findViewById(R.id.npChild)).setValue(2);
        RidesTestSupport.tap(people.findViewById(R.id.btnSubmit));
        pickTomorrow();
        StandIn.waitFor(() -> host.findViewById(R.id.btnSharingConfirm).isEnabled());
        RidesTestSupport.tap(host.findViewById(R.id.ll_share_estimateinfo));
        assertTrue(host.findViewById(R.id.btnSharingConfirm).isEnabled());
        // Sharing stays selectable and confirm stays enabled, but ordering five as shared is
        // refused with the passenger-number toast.
        RidesTestSupport.tap(host.findViewById(R.id.btnSharingConfirm));
        assertEquals(host.getResources().getString(R.string.sharecar_psgnum_err), ShadowToast.getTextOfLatestToast());

        // the same place at both ends: no estimate, no ordering
        controller.stopGetOrderTimer();
        open(login, place(24.468297, 118.11559, "厦门站", "厦门市", "350203"));
        // With the start repeated as the end, the loading row shows the start/end error directly
        // after open, and confirm stays disabled.
        assertEquals(host.getResources().getString(R.string.startend_err), text(R.id.tv_intercitycar_loading));
        assertFalse(host.findViewById(R.id.btnSharingConfirm).isEnabled());
    }

    @Test
    public void latestTimeRunsFromTheEarliestToTheLimit() {
        open(login, place(24.95547, 118.55046, "泉州站", "泉州市", "350503"));
        // no earliest time yet
        RidesTestSupport.tap(host.findViewById(R.id.tv_diff_endtime));
        // The latest time needs an earliest one first.
        assertEquals(host.getResources().getString(R.string.please_selectstarttime), ShadowToast.getTextOfLatestToast());
        // earliest: the last day offered, at its first hour and minute
        RidesTestSupport.tap(host.findViewById(R.id.tv_diff_starttime));
        Dialog picker = RidesTestSupport.dialog();
        NumberPicker days = picker.findViewById(R.id.options1);
        // Picking the highest day index chooses the last day offered, at its first hour and
        // minute.
        days.setValue(days.getMaxValue());
        RidesTestSupport.tap(picker.findViewById(R.id.btnSubmit));
        Calendar limit = Calendar.getInstance();
        // The limit is taken as now plus 30 minutes, just after the earliest time is set.
        limit.add(Calendar.MINUTE, 30);
        RidesTestSupport.tap(host.findViewById(R.id.tv_diff_endtime));
        Dialog end = RidesTestSupport.dialog();
        NumberPicker hours = end.findViewById(R.id.options2);
        NumberPicker minutes = end.findViewById(R.id.options3);
        // the end picker offers one day; its first hour runs over the whole hour from the earliest minute
        assertEquals(0, ((NumberPicker) end.findViewById(R.id.options1)).getMaxValue());
        // The hour checks run only when the limit's hour is past 0; for example, at 13:40 the
        // limit is 14:10, so the hours should run from "0" to "14", and the first hour has six
        // minute entries (max index 5).
        if (limit.get(Calendar.HOUR_OF_DAY) > 0) {
            assertEquals("0", hours.getDisplayedValues()[0]);
            assertEquals(5, minutes.getMaxValue());
            assertEquals(String.valueOf(limit.get(Calendar.HOUR_OF_DAY)), hours.getDisplayedValues()[hours.getMaxValue()]);
        }
    }
}
