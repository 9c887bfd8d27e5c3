/*
 * Robolectric tests drive the express module through its views against a BackendServer that
 * StandIn starts before each test and stops after it. open builds an ExpressViewController in a
 * host view, gives it a login, business type 31 and a start, asks for routes and waits until the
 * route label shows its prompt. pick taps a row until a picker dialog opens, then submits one
 * option; text reads a label. The first test orders and follows a driver assignment through the
 * server's /_run queries, and the second checks the messages given when login, route, departure or
 * a valid passenger count is missing.
 */
package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.RidesTestSupport;
import com.cymelio.passenger.bean.resultbean.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Express: route, departure, people, order, and the rules ExpressViewController checks. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTest {
    private BackendServer server;
    private LoginInfo login;
    private View host;
    private ExpressViewController controller;
    /**
     * Receives what the controller reports to its change listener; the tests search its sent
     * record for markers such as ";6;".
     */
    private final RidesTestSupport.Events events = new RidesTestSupport.Events();

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Each test logs in afresh; the same LoginInfo goes into open and supplies the phone for
        // the /_run lookup of the last order.
        login = RidesTestSupport.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        RidesTestSupport.close();
        server.stop();
    }

    /** The express module as the call screen sets it up: login, type 31, the start, then the route query. */
    private void open(LoginInfo info) {
        controller = new ExpressViewController(RidesTestSupport.activity());
        host = RidesTestSupport.host(controller);
        controller.setOnViewControllerChangeListener(events);
        controller.setLoginInfo(info);
        controller.setBisType(31);
        controller.setStartPositionEntity(InterCityTest.place(24.468297, 118.11559, "厦门站", "厦门市", "350203"));
        // The route label's hint is polled until it equals the route prompt string, so the module
        // has been built before the test taps anything.
        controller.requestRoute();
        StandIn.waitFor(() -> ((TextView) host.findViewById(R.id.tvExpressRoute)).getHint().toString()
                .equals(host.getResources().getString(R.string.rides_express_route)));
        StandIn.settle(); // the routes answer lands before the user picks
    }

    private void pick(int id, int value) {
        // the picker opens once the routes / departures it lists have come back from the stand-in
        int before = ShadowDialog.getShownDialogs().size();
        // Each poll looks for a newly shown, still visible dialog that is not a LoadingDialog;
        // finding none, it taps the row again and returns false, so the tap repeats until the list
        // behind the picker has arrived.
        StandIn.waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
                if (shown.isShowing() && !(shown instanceof com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog)) {
                    return true;
                }
            }
            RidesTestSupport.tap(host.findViewById(id));
            return false;
        });
        // The options1 wheel takes a 0-based index; btnSubmit applies it to the module.
        Dialog picker = RidesTestSupport.dialog();
        ((NumberPicker) picker.findViewById(R.id.options1)).setValue(value);
        RidesTestSupport.tap(picker.findViewById(R.id.btnSubmit));
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void expressRouteDepartureAndOrder() throws Exception {
        // the module asks for the routes from the located start
        host = RidesTestSupport.module(31);
        pick(R.id.tvExpressRoute, 0);
        assertEquals("厦门站—厦门北站快线", text(R.id.tvExpressRoute));
        pick(R.id.llTime, 0);
        // Index 1 on the passenger wheel shows as "2" in the count field, as the next line checks.
        pick(R.id.llChangePassenger, 1);
        assertEquals("2", text(R.id.etUcNum));
        // The price is awaited before submitting; the stored order must then carry the same
        // "30.00" as Payable, with Status 1.
        StandIn.waitFor(() -> text(R.id.tvEstimate).equals("30.00元"));
        RidesTestSupport.tap(host.findViewById(R.id.btSubmitOrder));
        String[] oid = new String[1];
        // A one-element array carries the order id out of the lambda; the lookup is polled until
        // it returns a non-empty id.
        StandIn.waitFor(() -> !(oid[0] = RidesTestSupport.run("/_run/rides/last?bistype=31&phone=" + login.getPhone())).isEmpty());
        String stored = RidesTestSupport.run("/_run/rides/order?oid=" + oid[0]);
        // The stored JSON is the failure message, so a mismatch shows the whole order.
        assertTrue(stored, stored.contains("\"Payable\":\"30.00\"") && stored.contains("\"Status\":1"));

        // the call screen follows the order: a driver is assigned
        assertEquals("ok", RidesTestSupport.run("/_run/rides/express/assign?oid=" + oid[0]));
        // The assignment reaches the module asynchronously, so the order info row is awaited
        // before the driver name is read.
        RidesTestSupport.until(() -> host.findViewById(R.id.llOrderInfo).getVisibility() == View.VISIBLE);
        assertEquals("郭师傅", text(R.id.tvDriverName));
    }

    @Test
    public void orderNeedsLoginRouteDepartureAndPeople() {
        // With no login, submitting must only pass ";6;" to the listener rather than place an
        // order.
        open(null);
        RidesTestSupport.tap(host.findViewById(R.id.btSubmitOrder));
        assertTrue(events.sent.contains(";6;"));

        // Reopening builds a new controller and host; events is the same object, so entries from
        // the first part stay in it.
        open(login);
        // Departure is refused until a route has been picked, with the route-first toast.
        RidesTestSupport.tap(host.findViewById(R.id.llTime));
        assertEquals(host.getResources().getString(R.string.rides_express_route_first), ShadowToast.getTextOfLatestToast());
        pick(R.id.tvExpressRoute, 1);
        RidesTestSupport.tap(host.findViewById(R.id.btSubmitOrder));
        assertEquals(host.getResources().getString(R.string.rides_express_time_first), ShadowToast.getTextOfLatestToast());
        pick(R.id.llTime, 0);
        ((EditText) host.findViewById(R.id.etUcNum)).setText("0");
        assertEquals(View.GONE, host.findViewById(R.id.llEstimate).getVisibility());
        RidesTestSupport.tap(host.findViewById(R.id.btSubmitOrder));
        assertEquals(host.getResources().getString(R.string.rides_express_num_err), ShadowToast.getTextOfLatestToast());
    }
}
