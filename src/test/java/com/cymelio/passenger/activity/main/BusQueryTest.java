/*
 * Robolectric tests that open the bus query screen with the extras the home grid uses, then walk
 * through it: nearby stations, a station's routes, a route's stops and moving buses on the map,
 * station search, transfer plans and the city list. Each test starts a fresh backend in setUp and
 * blanks the static BusCommonParams.BUS_CITY, so waits on the city see only what this test set.
 * The helpers read screens as text: texts and rows flatten visible TextViews in layout order,
 * click taps the row holding a prefix, and next launches the screen the last tap started.
 */
package com.cymelio.passenger.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busquery.ui.activity.BusCityListActivity;
import com.mitavia.busquery.ui.activity.BusRouteDetailActivity;
import com.mitavia.busquery.ui.activity.BusSearchActivity;
import com.mitavia.busquery.ui.activity.BusStationRoutesActivity;
import com.mitavia.busquery.ui.activity.BusTransferActivity;
import com.mitavia.busquery.ui.activity.BusTransferSolutionDetailActivity;
import com.mitavia.busquery.ui.widgets.letterView.LetterView;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;
import com.mitavia.netlibrary.net.http.HttpRequestTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Bus query from the home grid (bisType 16): nearby stations, a station's routes, a route's buses, a transfer plan. */
@RunWith(RobolectricTestRunner.class)
public class BusQueryTest {
    /**
     * Started fresh for each test; its baseUrl is used to post run-control commands and to check
     * the bus URL after a city is picked.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // BUS_CITY is static and outlives a test, so without this reset a wait for "厦门" could pass
        // on the value left by an earlier test.
        BusCommonParams.BUS_CITY = "";
    }

    @After
    public void tearDown() {
        StandIn.settle(); // an answer landing after the test would run in the next one
        server.stop();
    }

    /** Opens the screen as the home grid does, at (lat, lng). */
    static ActivityController<BusQueryActivity> open(double lat, double lng) {
        // The location is set before launch, so the screen's first fix is this point.
        StandIn.setLocation(lat, lng);
        // journey false, bistype 16 and the title are the extras the home grid passes; the tests
        // read nothing back from them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusQueryActivity.class)
                .putExtra("journey", false).putExtra("bistype", 16).putExtra("title", "公交查询");
        return StandIn.launch(intent);
    }

    /**
     * Walks depth-first in child order, so the list follows layout order; only TextViews are
     * checked for visibility, so a visible TextView inside a hidden layout is still collected.
     * Returns the list it was given, so callers can pass a new one inline.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    static List<String> rows(Activity activity, int id) {
        // An id not found in the layout gives null, which texts treats as no view, so the result
        // is an empty list.
        return texts(activity.findViewById(id), new ArrayList<String>());
    }

    /** Clicks the row (clickable parent) holding a text that starts with prefix. */
    static void click(View root, String prefix) {
        // Matches any TextView, visible or not, and takes the first one in depth-first order.
        View found = find(root, prefix);
        if (found == null) {
            // The message lists the visible texts under root to show what was there instead.
            throw new AssertionError("no " + prefix + " in " + texts(root, new ArrayList<String>()));
        }
        // Row layouts take the click while their text children do not, so the walk climbs to the
        // nearest clickable ancestor.
        while (!found.isClickable()) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    /**
     * Returns the first TextView whose text starts with prefix, or null when none matches.
     */
    private static View find(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Activity> T next(Class<T> type) {
        // A one-element array lets the lambda store the intent, since a captured local must be
        // effectively final; the assignment inside the condition keeps the first non-null intent.
        final Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = StandIn.nextStarted()) != null);
        // Checks the class name before launching, so a wrong screen fails here rather than later.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return StandIn.<T>launch(next[0]).get();
    }

    @Test
    public void nearbyStationRoutesAndMovingBuses() throws Exception {
        BusQueryActivity query = open(StandIn.LAT, StandIn.LNG).get();
        LinearLayout nearby = query.findViewById(R.id.busquery_ll_nearby);
        // the bus city comes with the city-list answer, which may land after the first nearby list
        StandIn.waitFor(() -> "厦门".equals(BusCommonParams.BUS_CITY) && nearby.getChildCount() > 0);
        List<String> near = rows(query, R.id.busquery_ll_nearby);
        // Each nearby row adds three texts, name, distance and routes, so indices 0 and 2 are the
        // first row's name and its route list.
        assertEquals("市政府", near.get(0));
        assertEquals("1路,5路", near.get(2));

        click(nearby, "市政府");
        BusStationRoutesActivity station = next(BusStationRoutesActivity.class);
        LinearLayout routes = station.findViewById(R.id.busquery_ll_routes);
        // Waits for all four route rows before reading them.
        StandIn.waitFor(() -> routes.getChildCount() == 4);
        List<String> lines = rows(station, R.id.busquery_ll_routes);
        assertTrue(lines.toString(), lines.contains("开往高崎机场  下一站：湖滨中路"));

        click(routes, "开往高崎机场");
        BusRouteDetailActivity detail = next(BusRouteDetailActivity.class);
        LinearLayout stops = detail.findViewById(R.id.busquery_ll_route_stations);
        StandIn.waitFor(() -> rows(detail, R.id.busquery_ll_route_stations).contains("车辆到站")
                || rows(detail, R.id.busquery_ll_route_stations).contains("车辆驶来"));
        assertTrue(texts(detail.getWindow().getDecorView(), new ArrayList<String>()).contains("1路"));
        // Each of the seven stops adds two texts, so the list holds 7 × 2 = 14 entries.
        assertEquals(7 * 2, rows(detail, R.id.busquery_ll_route_stations).size());
        com.amap.api.maps.AMap map = findMap(detail.getWindow().getDecorView()).getMap();
        // The route detail is drawn once two bus markers and one shape are on the map; the first
        // marker's latitude is kept for comparison.
        StandIn.waitFor(() -> map.getMarkers().size() == 2 && map.getShapes().size() == 1);
        double before = map.getMarkers().get(0).getPosition().latitude;

        // two minutes and a half later the refresh shows the buses a stop further on
        HttpRequestTask.post(server.baseUrl() + "/_run/bus/advance?seconds=150", "");
        // The post moves the server's buses on; idling the main looper for REFRESH_MS lets the
        // screen's delayed refresh run, and the wait passes once the first marker's latitude
        // differs from before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BusRouteDetailActivity.REFRESH_MS));
        StandIn.waitFor(() -> map.getMarkers().size() == 2 && map.getMarkers().get(0).getPosition().latitude != before);
    }

    /**
     * Depth-first search for the first MapView; returns null when there is none.
     */
    private static MapView findMap(View view) {
        if (view instanceof MapView) {
            return (MapView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView found = findMap(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void transferPlanToAStationFoundBySearch() {
        // The controller is kept so the query screen can be paused and resumed at the end.
        ActivityController<BusQueryActivity> controller = open(StandIn.LAT, StandIn.LNG);
        BusQueryActivity query = controller.get();
        // the history is kept under the bus city, set when the city-list answer lands
        StandIn.waitFor(() -> "厦门".equals(BusCommonParams.BUS_CITY)
                && ((LinearLayout) query.findViewById(R.id.busquery_ll_nearby)).getChildCount() > 0);
        query.findViewById(R.id.busquery_tv_end).performClick();
        // The pick intent is kept and later handed to receiveResult, which delivers the search's
        // answer to the query screen.
        Intent pick = shadowOf(query).getNextStartedActivityForResult().intent;
        BusSearchActivity search = StandIn.<BusSearchActivity>launch(pick).get();
        ((EditText) search.findViewById(R.id.busquery_et_search)).setText("会展");
        // Typing the text fills the station list; exactly one row is expected.
        StandIn.waitFor(() -> ((LinearLayout) search.findViewById(R.id.busquery_ll_stations)).getChildCount() == 1);
        click(search.findViewById(R.id.busquery_ll_stations), "会展中心");
        assertTrue(search.isFinishing());
        shadowOf(query).receiveResult(pick, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertEquals("会展中心", ((TextView) query.findViewById(R.id.busquery_tv_end)).getText().toString());

        query.findViewById(R.id.busquery_btn_transfer).performClick();
        BusTransferActivity transfer = next(BusTransferActivity.class);
        RecyclerView plans = transfer.findViewById(R.id.busquery_rl_solution);
        // The RecyclerView only creates child views after a measure and layout, so each check lays
        // it out at 720 × 1280 before counting children.
        StandIn.waitFor(() -> {
            plans.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            plans.layout(0, 0, 720, 1280);
            return plans.getChildCount() > 0;
        });
        // from 市政府 the quickest plan changes from 1路 to 3路 at 厦门站; 5路 runs straight there
        List<String> titles = new ArrayList<>();
        // Titles are gathered in on-screen order, so index 0 is the first plan listed.
        for (int i = 0; i < plans.getChildCount(); i++) {
            titles.add(((TextView) plans.getChildAt(i).findViewById(R.id.busquery_tv_solution_title)).getText().toString());
        }
        assertEquals("1路 → 3路", titles.get(0));
        assertTrue(titles.toString(), titles.contains("5路"));
        assertEquals("市政府上车", ((TextView) plans.getChildAt(0).findViewById(R.id.busquery_tv_solution_detail)).getText().toString());
        plans.getChildAt(0).performClick();
        BusTransferSolutionDetailActivity detail = next(BusTransferSolutionDetailActivity.class);
        List<String> steps = rows(detail, R.id.busquery_ll_steps);
        assertEquals(4, steps.size());
        // Steps 1 and 2 are the two rides, each giving its line, stop count and where to get off.
        assertEquals("乘坐1路，经过3站，到厦门站下车", steps.get(1));
        assertEquals("乘坐3路，经过3站，到会展中心下车", steps.get(2));

        // back on the query screen the transfer heads the history
        controller.pause().resume();
        assertEquals("我的位置 → 会展中心", rows(query, R.id.busquery_ll_history).get(0));
    }

    @Test
    public void nearestStationFirstAndAnotherCityFromTheCityList() {
        // near 文灶 the server lists 湖滨中路 before 文灶; the screen puts the nearer one first
        ActivityController<BusQueryActivity> controller = open(24.4712, 118.0995);
        BusQueryActivity query = controller.get();
        // Waits for exactly two nearby stations, so both rows exist before their order is checked.
        StandIn.waitFor(() -> ((LinearLayout) query.findViewById(R.id.busquery_ll_nearby)).getChildCount() == 2);
        List<String> near = rows(query, R.id.busquery_ll_nearby);
        assertEquals("文灶", near.get(0));
        assertEquals("湖滨中路", near.get(3));
        // Distances are parsed by stripping the unit, e.g. "120米" becomes 120, and the first
        // station's must be smaller.
        assertTrue(Integer.parseInt(near.get(1).replace("米", "")) < Integer.parseInt(near.get(4).replace("米", "")));

        query.findViewById(R.id.busquery_tv_city).performClick();
        Intent pick = shadowOf(query).getNextStartedActivityForResult().intent;
        BusCityListActivity cities = StandIn.<BusCityListActivity>launch(pick).get();
        ListView list = cities.findViewById(R.id.busquery_lv_city);
        // Two cities load, grouped under the letters Q and X, with 泉州 first.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(java.util.Arrays.asList("Q", "X"), ((LetterView) cities.findViewById(R.id.busquery_letter_view)).getLetters());
        assertEquals("泉州", ((CityBean) list.getAdapter().getItem(0)).getName());
        // Picks position 0, the first city; no row view is needed for this call.
        list.performItemClick(null, 0, 0);
        shadowOf(query).receiveResult(pick, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // Picking a city rewrites the static BUS_URL to that city's bus path on the test server.
        assertEquals(server.baseUrl() + "/bus/qz", BusCommonParams.BUS_URL.replace("/api", ""));
        // Xiamen's position has no Quanzhou station near; the Quanzhou bus API finds 西街
        StandIn.waitFor(() -> query.findViewById(R.id.busquery_tv_nearby_empty).getVisibility() == View.VISIBLE);
        query.findViewById(R.id.busquery_tv_search).performClick();
        // The station search is started as a plain activity, so it is taken from
        // StandIn.nextStarted.
        BusSearchActivity search = StandIn.<BusSearchActivity>launch(StandIn.nextStarted()).get();
        ((EditText) search.findViewById(R.id.busquery_et_search)).setText("西");
        // The search now queries the newly picked city, which returns the station 西街 for "西".
        StandIn.waitFor(() -> rows(search, R.id.busquery_ll_stations).contains("西街"));
    }
}
