/*
 * Robolectric tests open the regular bus module from the call screen (business type 20) against a
 * BackendServer that StandIn starts and stops for each test. Stations are picked by name through
 * RidesTestSupport.pick, after which the module lists the lines between them. The first test
 * checks a line's shifts, its stops and the route saved to preferences; the second checks that the
 * reverse direction finds no line and that the same station at both ends is refused.
 */
package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.RidesTestSupport;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Regular bus: stations, then the lines between them, and the rules RegularBusViewController checks. */
@RunWith(RobolectricTestRunner.class)
public class RegularBusTest {
    private BackendServer server;
    private LoginInfo login;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        login = RidesTestSupport.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        RidesTestSupport.close();
        server.stop();
    }

    @Test
    public void stationsThenTheLinesBetweenThem() {
        View module = RidesTestSupport.module(20);
        RidesTestSupport.pick(module, R.id.tvStartStation, "厦门站");
        RidesTestSupport.pick(module, R.id.tvEndStation, "集美大学");
        assertEquals("集美大学", ((TextView) module.findViewById(R.id.tvEndStation)).getText().toString());
        ListView routes = module.findViewById(R.id.lvRoutes);
        // Both the adapter count and the child count must be 1, so the row has been laid out
        // before it is read.
        StandIn.waitFor(() -> routes.getAdapter().getCount() == 1 && routes.getChildCount() == 1);
        // The one line found carries two shifts, one per text line, each with its departure time
        // and free seats.
        assertEquals("07:30 发车，余座 20\n17:30 发车，余座 20", ((TextView) routes.getChildAt(0).findViewById(R.id.tvShifts)).getText().toString());
        // Tapping the line shows its stops and saves it under "keyRoute"; the saved route's id
        // must be 101.
        routes.performItemClick(routes.getChildAt(0), 0, 0);
        TextView pass = module.findViewById(R.id.tvRouteStations);
        StandIn.waitFor(() -> pass.getVisibility() == View.VISIBLE);
        assertTrue(pass.getText().toString().startsWith("途经：厦门站 - SM城市广场"));
        assertEquals(101, RidesTestSupport.prefs().getObjectWithGson("keyRoute", GetBusRouteResult.Routes.class).getRId());
    }

    @Test
    public void noLineAgainstTheDirectionNorToTheSameStation() {
        View module = RidesTestSupport.module(20);
        RidesTestSupport.pick(module, R.id.tvStartStation, "集美大学");
        RidesTestSupport.pick(module, R.id.tvEndStation, "厦门站");
        // Stations in the opposite direction leave the no-route view visible rather than an empty
        // list.
        StandIn.waitFor(() -> module.findViewById(R.id.tvNoRoute).getVisibility() == View.VISIBLE);
        // Choosing the start station again as the end is refused with the same-station toast.
        RidesTestSupport.pick(module, R.id.tvEndStation, "集美大学");
        assertEquals(module.getResources().getString(R.string.rides_bus_same_station), ShadowToast.getTextOfLatestToast());
    }
}
