package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Village orders: the start site in a zone, then the end site in that zone. */
@RunWith(RobolectricTestRunner.class)
public class SearchVillageTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        RidesTestSupport.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        RidesTestSupport.close();
        server.stop();
    }

    /** Taps a site field of the module, then a zone and a site in the site search the call screen opens; the search hands them back. */
    private void pick(View module, int field, int zone, int site, int zones, int sites) {
        RidesTestSupport.tap(module.findViewById(field));
        Intent intent = RidesTestSupport.started(SearchVillageActivity.class);
        SearchVillageActivity screen = StandIn.<SearchVillageActivity>launch(intent).get();
        LinearLayout tabs = screen.findViewById(R.id.llZones);
        StandIn.waitFor(() -> tabs.getChildCount() == zones);
        RidesTestSupport.tap(tabs.getChildAt(zone));
        ListView list = screen.findViewById(R.id.lvSite);
        assertEquals(sites, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(site), site, 0);
        assertTrue(screen.isFinishing());
        RidesTestSupport.result((Activity) module.getContext(), intent, screen);
    }

    @Test
    public void startSiteThenAnEndSiteOfTheSameZone() {
        View module = RidesTestSupport.module(21);
        TextView start = module.findViewById(R.id.tvStart_village);
        TextView end = module.findViewById(R.id.tvEnd_village);
        // the zones of the city: 集美灌口, 同安汀溪
        pick(module, R.id.tvStart_village, 1, 0, 2, 2);
        RidesTestSupport.until(() -> "汀溪镇政府".contentEquals(start.getText()));
        // the end offers the other sites of the start's zone
        pick(module, R.id.tvEnd_village, 0, 0, 1, 1);
        RidesTestSupport.until(() -> "造水村".contentEquals(end.getText()));
    }

    /** 东辉村 to 灌口镇政府: priced, ordered with its zone and sites, taken by a village driver and paid like a taxi trip. */
    @Test
    public void villageOrderGoesThroughADriverToPayment() throws Exception {
        RidesTestSupport.login("13800000511", "abc12345"); // no open orders to confirm first
        View module = RidesTestSupport.module(21);
        Activity call = (Activity) module.getContext();
        pick(module, R.id.tvStart_village, 0, 1, 2, 3);
        pick(module, R.id.tvEnd_village, 0, 0, 1, 2);
        ListView cars = call.findViewById(R.id.rlCarModels);
        RidesTestSupport.until(() -> cars.getChildCount() == 1
                && ((TextView) cars.getChildAt(0).findViewById(R.id.tvStriveTotal)).getText().toString().startsWith("约¥"));
        RidesTestSupport.until(() -> ((TextView) call.findViewById(R.id.tvCarNum)).getText().toString().startsWith("附近有"));
        RidesTestSupport.tap(call.findViewById(R.id.btnConfirmOrder));
        String[] oid = new String[1];
        RidesTestSupport.until(() -> !(oid[0] = RidesTestSupport.run("/_run/call/last?phone=13800000511")).isEmpty());
        JsonObject order = JsonParser.parseString(RidesTestSupport.run("/_run/call/order?oid=" + oid[0])).getAsJsonObject();
        assertEquals("1 102 101", order.get("ZoneId") + " " + order.get("SSiteId") + " " + order.get("DSiteId"));
        RidesTestSupport.run("/_run/call/accept?oid=" + oid[0]);
        RidesTestSupport.until(() -> "蔡师傅".contentEquals(((TextView) call.findViewById(R.id.tvDriverName)).getText()));
        for (String step : new String[]{"arrive", "start", "finish"}) {
            RidesTestSupport.run("/_run/call/" + step + "?oid=" + oid[0]);
        }
        RidesTestSupport.started(PayActivity.class);
    }
}
