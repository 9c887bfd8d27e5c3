/*
 * Robolectric tests drive a RouteTravelViewController attached to a bare FragmentActivity against
 * a BackendServer that StandIn starts and stops for each test. setUp logs in, stores a located
 * position in preferences, attaches the controller's root and calls setStartArea, after which the
 * route list loads for the located city. One test switches between the outbound and return tabs
 * and checks which route comes first; the other picks an end city from the area list sent to the
 * city screen and checks that no route is shown.
 */
package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.ChangeCityActivity;
import com.cymelio.passenger.activity.RoutesTestSupport;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mitavia.maplibrary.base.task.bean.City;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Charter along the custom routes: routes through the located city, outbound and return, city range. */
@RunWith(RobolectricTestRunner.class)
public class RouteTravelViewControllerTest {
    private BackendServer server;
    private FragmentActivity host;
    private RouteTravelViewController controller;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        RoutesTestSupport.login();
        // the position the call screen stores before it calls setStartArea
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger")
                .putObjectWithGson("locaioninfo", new PositionEntity(24.468297, 118.11559, "厦门站", "厦门市"));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout container = new LinearLayout(host);
        host.setContentView(container);
        controller = new RouteTravelViewController(host);
        // The controller builds its views inside this container, so findViewById on the activity
        // reaches them.
        controller.attachRoot(container);
        controller.setStartArea();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private EasyRecyclerView routes() {
        return host.findViewById(R.id.rlRoute);
    }

    private String firstStart() {
        return RoutesTestSupport.rowText(routes().getRecyclerView(), 0, R.id.tvRouteStart);
    }

    @Test
    public void routesThroughTheLocatedCityRunOutboundAndBack() {
        // At least three routes must load before the city and first row are checked.
        StandIn.waitFor(() -> routes().getAdapter().getItemCount() >= 3);
        assertEquals("厦门市", controller.getLocationCity().getName());
        assertEquals("厦门站", firstStart());
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.findViewById(R.id.tablayout_title)).getChildAt(0);
        // The second tab under the title switches to the return direction, whose first route
        // starts elsewhere.
        tabs.getChildAt(1).performClick();
        StandIn.waitFor(() -> "厦门国际会展中心".equals(firstStart()));
    }

    @Test
    public void anEndCityOutOfRangeLeavesNoRoute() {
        StandIn.waitFor(() -> routes().getAdapter().getItemCount() >= 3);
        host.findViewById(R.id.ll_end).performClick();
        Intent[] started = new Intent[1];
        // The tap on the end row starts a city screen asynchronously, so the next started intent
        // is polled for.
        StandIn.waitFor(() -> (started[0] = StandIn.nextStarted()) != null);
        assertEquals(ChangeCityActivity.class.getName(), started[0].getComponent().getClassName());
        GetAreaListResult.Areas quanzhou = null;
        // The "city" extra carries the area list; 泉州市 is taken from it to build the end city by
        // name and coordinates.
        for (GetAreaListResult.Areas area : ((GetAreaListResult) started[0].getSerializableExtra("city")).getAreas()) {
            if (area.getAdName().equals("泉州市")) {
                quanzhou = area;
            }
        }
        // what the call screen does with request 50's answer, 泉州市 picked
        City city = new City(quanzhou.getAdName());
        city.setLat(quanzhou.getLat());
        city.setLng(quanzhou.getLng());
        controller.setEndCity(city);
        controller.setEndText();
        // The end city, its label and the route query are set up as the call screen does on a
        // result, then the empty view must show and the list must hide.
        controller.getRouteData();
        StandIn.waitFor(() -> host.findViewById(R.id.include_none).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, routes().getVisibility());
    }
}
