/*
 * Opens the custom travel screen with the same bundle the home hail button passes, then checks
 * that each page fills from the backend: call-car estimates, bus transfer plans, and the custom
 * routes on the third tab. setUp fetches the logged-in user's privileges first, because the bundle
 * carries them. page and solutions look a page up through the fragment manager and count its plan
 * rows. They return null or 0 until the fragment has a view and its list has an adapter, so the
 * tests can poll them with StandIn.waitFor from the moment of launch.
 */
package com.cymelio.passenger.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.RoutesTestSupport;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.customtravel.BusTransferFragment;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.customtravel.CallCarFragment;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.customtravel.CustomRouteHaiQiFragment;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

/** The custom travel plans for a start and an end from Home: call-car estimates, bus transfer plans, custom routes. */
@RunWith(RobolectricTestRunner.class)
public class CustomTravelTest {
    private BackendServer server;
    private ActivityController<CustomTravelActivity> screen;
    private CustomTravelActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        LoginInfo login = RoutesTestSupport.login();
        // The privileges are fetched with the login's own JSON as the request body and then travel
        // in the bundle.
        UserPrivilige privilige = JsonUtil.fromJson(HttpRequestTask.post(Api.BASE_URL_HTTP + "GetUserPrivilige",
                JsonUtil.toJson(login)), UserPrivilige.class);
        // what HomeViewcontroller's hail button passes
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomTravelActivity.class);
        Bundle bundle = new Bundle();
        // bisTypes and bisTypeNames pair up by index: 5 with 快车, 16 with 公交 and 32 with 定制线路. The
        // tests reach the third pair through tab index 2.
        bundle.putIntegerArrayList("bisTypes", new ArrayList<>(Arrays.asList(5, 16, 32)));
        bundle.putStringArrayList("bisTypeNames", new ArrayList<>(Arrays.asList("快车", "公交", "定制线路")));
        bundle.putSerializable("userPrivilige", privilige);
        bundle.putSerializable("start", new PositionEntity(24.45652, 118.07168, "厦门轮渡码头", "厦门市"));
        bundle.putSerializable("end", new PositionEntity(24.5072, 118.1829, "湖里万达广场", "厦门市"));
        intent.putExtras(bundle);
        screen = StandIn.launch(intent);
        activity = screen.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the view of the first fragment of that type that has one, or null while no such
     * fragment has a view yet.
     */
    private View page(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Counts the items behind the page's busquery_rl_solution list; a missing page, list or
     * adapter counts as 0, so polling before anything loads simply reads 0.
     */
    private int solutions(Class<? extends Fragment> type) {
        View page = page(type);
        RecyclerView list = page == null ? null : page.findViewById(R.id.busquery_rl_solution);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void plansOfEachKindShowForTheTrip() {
        // call car: an estimate per car type of the privilege, and the trip's mileage and time
        StandIn.waitFor(() -> page(CallCarFragment.class) != null && ((TextView) page(CallCarFragment.class)
                .findViewById(R.id.tvEstimateMileageTime)).getText().toString().startsWith("预估里程"));
        // At least two car models means more than one car type came back with an estimate.
        assertTrue(((ListView) page(CallCarFragment.class).findViewById(R.id.rlCarModels)).getAdapter().getCount() >= 2);

        // bus transfer plans from the bus API
        StandIn.waitFor(() -> solutions(BusTransferFragment.class) >= 1);
        // The bus page shows the start's name from the bundle as its start label.
        assertEquals("厦门轮渡码头", ((TextView) page(BusTransferFragment.class).findViewById(R.id.busquery_tv_start)).getText().toString());

        // custom routes: the third tab asks the server for type 5 routes and lists its plans
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.pstCustomTravel)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.vpCustomTravel)).getCurrentItem());
        // Exactly two routes come back for this start, and the rows keep the order of the answer.
        StandIn.waitFor(() -> solutions(CustomRouteHaiQiFragment.class) == 2);
        RecyclerView routes = page(CustomRouteHaiQiFragment.class).findViewById(R.id.busquery_rl_solution);
        assertTrue(RoutesTestSupport.rowText(routes, 0, R.id.busquery_tv_solution_title).contains("岛内通勤1号线"));
        assertTrue(RoutesTestSupport.rowText(routes, 1, R.id.busquery_tv_solution_title).contains("机场快线"));
    }

    /** The routes asked for are the ones passing near the start: a start in another city finds none. */
    @Test
    public void customRoutesAreThoseNearTheStart() {
        // Copying the launched intent keeps its extras, and putting start again replaces only the
        // start, with a station in 福州市.
        Intent intent = new Intent(activity.getIntent());
        intent.putExtra("start", new PositionEntity(26.11399, 119.31705, "福州站", "福州市"));
        // The new screen is kept in activity so that page and solutions search it rather than the
        // one opened in setUp.
        activity = StandIn.<CustomTravelActivity>launch(intent).get();
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.pstCustomTravel)).getChildAt(0)).getChildAt(2).performClick();
        // The arrival of the empty-plans text, not a row count, marks the answer as received;
        // polling for 0 rows alone would pass before any answer came.
        StandIn.waitFor(() -> page(CustomRouteHaiQiFragment.class) != null && HomeSupport.find(page(CustomRouteHaiQiFragment.class), "暂无换乘方案") != null);
        assertEquals(0, solutions(CustomRouteHaiQiFragment.class));
    }

    /** The screen re-created by the system (rotation, process restored) restores its plans and they load again. */
    @Test
    public void theRecreatedScreenShowsThePlansAgain() {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.pstCustomTravel)).getChildAt(0)).getChildAt(2).performClick();
        StandIn.waitFor(() -> solutions(CustomRouteHaiQiFragment.class) == 2);
        // recreate destroys the activity and builds a new one from its saved state, so activity
        // must be read again before the pages are looked up.
        screen.recreate();
        activity = screen.get();
        // Both the custom routes and the bus plans must come back, showing that each page reloads
        // after the restore.
        StandIn.waitFor(() -> solutions(CustomRouteHaiQiFragment.class) == 2 && solutions(BusTransferFragment.class) >= 1);
    }
}
