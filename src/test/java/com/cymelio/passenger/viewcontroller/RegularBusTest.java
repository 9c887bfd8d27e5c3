package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.BusSearchActivity;
import com.cymelio.passenger.activity.RidesTestSupport;
import com.cymelio.passenger.bean.resultbean.GetBusRouteResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Job D5 (regular bus: stations, then the lines between them) and the rules RegularBusViewController checks. */
@RunWith(RobolectricTestRunner.class)
public class RegularBusTest {
    private BackendServer server;
    private LoginInfo login;
    private Activity host;
    private RegularBusViewController controller;
    private final RidesTestSupport.Events events = new RidesTestSupport.Events();

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        login = RidesTestSupport.login("13800000001", "abc12345");
        host = RidesTestSupport.activity();
        controller = RidesTestSupport.host(new RegularBusViewController(host), host);
        controller.setOnViewControllerChangeListener(events);
        controller.setLoginInfo(login);
        controller.refreshData();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** BusSearchActivity with the extras the call screen passes; the station typed and tapped comes back as JSON "item". */
    private String station(String from, String name) {
        Intent intent = new Intent(host, BusSearchActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("loginfo", login);
        BusSearchActivity search = Robolectric.buildActivity(BusSearchActivity.class, intent).setup().get();
        EditText et = search.findViewById(R.id.etSearch);
        et.setText(name);
        ListView list = search.findViewById(R.id.lvStation);
        // an earlier search's answer may land last: type the name again now and then
        final int[] tries = {0};
        StandIn.waitFor(() -> {
            if (list.getAdapter().getCount() == 1) {
                return true;
            }
            if (++tries[0] % 100 == 0) {
                et.setText(name);
            }
            return false;
        });
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(search.isFinishing());
        return shadowOf(search).getResultIntent().getStringExtra("item");
    }

    @Test
    public void stationsThenTheLinesBetweenThem() {
        RidesTestSupport.tap(host.findViewById(R.id.tvStartStation));
        assertTrue(events.has(33));
        String start = station("startStation", "厦门站");
        assertTrue(start, start.contains("\"StaName\":\"厦门站\""));
        // the call screen hands the stations on as events 19 and 20
        controller.onActivityInteracteViewListener(19, start);
        RidesTestSupport.tap(host.findViewById(R.id.tvEndStation));
        assertTrue(events.has(34));
        controller.onActivityInteracteViewListener(20, station("endStation", "集美大学"));
        assertEquals("集美大学", ((TextView) host.findViewById(R.id.tvEndStation)).getText().toString());
        ListView routes = host.findViewById(R.id.lvRoutes);
        StandIn.waitFor(() -> routes.getAdapter().getCount() == 1 && routes.getChildCount() == 1);
        assertEquals("07:30 发车，余座 20\n17:30 发车，余座 20", ((TextView) routes.getChildAt(0).findViewById(R.id.tvShifts)).getText().toString());
        routes.performItemClick(routes.getChildAt(0), 0, 0);
        TextView pass = host.findViewById(R.id.tvRouteStations);
        StandIn.waitFor(() -> pass.getVisibility() == View.VISIBLE);
        assertTrue(pass.getText().toString().startsWith("途经：厦门站 - SM城市广场"));
        assertEquals(101, RidesTestSupport.prefs().getObjectWithGson("keyRoute", GetBusRouteResult.Routes.class).getRId());
    }

    @Test
    public void noLineAgainstTheDirectionNorToTheSameStation() {
        String jimei = station("startStation", "集美大学");
        controller.onActivityInteracteViewListener(19, jimei);
        controller.onActivityInteracteViewListener(20, station("endStation", "厦门站"));
        StandIn.waitFor(() -> host.findViewById(R.id.tvNoRoute).getVisibility() == View.VISIBLE);
        controller.onActivityInteracteViewListener(20, jimei);
        assertEquals(host.getString(R.string.rides_bus_same_station), ShadowToast.getTextOfLatestToast());
    }
}
