/*
 * Robolectric tests that put CustomRouteFragment into a bare FragmentActivity and check it against
 * the backend that setUp starts. They cover the route-type tabs and their rows for the start and
 * end places, the date stepper's bounds, and the same route list reached from the call screen's
 * module bar. setUp logs in and fetches GetSysCode. It stores the result in the "passenger"
 * preferences before it adds the fragment. Rows arrive after a request, so every test waits on the
 * adapter's item count through StandIn.waitFor before it asserts.
 */
package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.RidesTestSupport;
import com.cymelio.passenger.activity.RoutesTestSupport;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.customtravel.CustomRouteFragment;
import com.cymelio.passenger.widget.MyTabLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import backend.BackendServer;

/** The custom-route module (route types, routes by position, date paging), hosted by CustomRouteFragment. */
@RunWith(RobolectricTestRunner.class)
public class RouteViewControllerTest {
    /**
     * Each test gets its own server; tearDown stops it after every test.
     */
    private BackendServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // The LoginInfo goes straight into the fragment's constructor below.
        LoginInfo login = RoutesTestSupport.login();
        // the system codes the home screen caches
        String sysCode = HttpRequestTask.post(Api.BASE_URL_HTTP + "GetSysCode",
                "{\"paramType\":\"SELLABLEDAYS,SHOWALLSTATIONFLAG\",\"ccType\":\"HYDZROUTETYPE\"}");
        // Stored under SYSCODE before the fragment exists. The SELLABLEDAYS value asked for here
        // is the 5-day limit that datePagesWithinTheSellableDays relies on.
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger")
                .putObjectWithGson("SYSCODE", JsonUtil.fromJson(sysCode, GetSysCodeResult.class));
        Intent intent = new Intent();
        // The start name 厦门站 is what routesOfEachTypeNearTheStartCityAreListed expects in
        // tv_start_area.
        intent.putExtra("start", new PositionEntity(24.468297, 118.11559, "厦门站", "厦门市"));
        intent.putExtra("end", new PositionEntity(24.49245, 118.18823, "厦门国际会展中心", "厦门市"));
        // setup() takes the activity through create, start and resume, so a fragment transaction
        // can be committed on it at once.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // FragmentManager.add needs a view with the container id inside the activity's layout, or
        // it throws; this frame supplies R.id.vpCustomTravel.
        FrameLayout container = new FrameLayout(host);
        container.setId(R.id.vpCustomTravel);
        host.setContentView(container);
        // commitNow makes the fragment's views exist before setUp returns; a plain commit would
        // add them only once the main looper runs.
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.vpCustomTravel, new CustomRouteFragment(host, login, intent)).commitNow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The tests check this for null before they use its adapter.
     */
    private EasyRecyclerView routes() {
        return host.findViewById(R.id.rlRoute);
    }

    /** Taps a view and lets the main looper run (the taps are debounced until it does). */
    private void tap(int id) {
        host.findViewById(id).performClick();
        StandIn.waitFor(() -> true);
    }

    private String date() {
        // For today the text carries the suffix " 今天"; other days show the bare yyyy-MM-dd date.
        return ((TextView) host.findViewById(R.id.tvDate)).getText().toString();
    }

    @Test
    public void routesOfEachTypeNearTheStartCityAreListed() {
        StandIn.waitFor(() -> routes() != null && routes().getAdapter().getItemCount() >= 2);
        MyTabLayout tabs = host.findViewById(R.id.tab_title);
        assertEquals(2, tabs.getTabCount());
        assertEquals("通勤专线", tabs.getTabAt(0).getText().toString());
        assertEquals("厦门站", ((TextView) host.findViewById(R.id.tv_start_area)).getText().toString());
        assertEquals("岛内通勤1号线", RoutesTestSupport.rowText(routes().getRecyclerView(), 0, R.id.tvName));
        assertEquals("厦门国际会展中心", RoutesTestSupport.rowText(routes().getRecyclerView(), 0, R.id.tvRouteEnd));

        StandIn.settle(); // a late answer for the first tab would land over the second's
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The count alone proves nothing here, because the first tab already left two or more
        // rows. The wait therefore ends only when the first row's name has changed to the second
        // tab's route.
        StandIn.waitFor(() -> routes().getAdapter().getItemCount() >= 1
                && "集美学村专线".equals(RoutesTestSupport.rowText(routes().getRecyclerView(), 0, R.id.tvName)));
    }

    /** The call screen's module bar offers a user granted custom routes the route module, which lists them. */
    @Test
    public void moduleBarOpensTheRouteModule() throws Exception {
        // This logs in through the call screen's flow, separately from the fragment built in
        // setUp.
        RidesTestSupport.login("13800000001", "abc12345");
        // module(32) gives the module view whose route list is read.
        EasyRecyclerView list = RidesTestSupport.module(32).findViewById(R.id.rlRoute);
        StandIn.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("岛内通勤1号线", RoutesTestSupport.rowText(list.getRecyclerView(), 0, R.id.tvName));
        RidesTestSupport.close();
    }

    /** The date pages day by day from today to the last of SELLABLEDAYS (5) days, never before today. */
    @Test
    public void datePagesWithinTheSellableDays() {
        StandIn.waitFor(() -> routes() != null && routes().getAdapter().getItemCount() >= 2);
        // The pattern matches the date part of tvDate, so today + " 今天" can be rebuilt from the
        // clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        String today = format.format(day.getTime());
        assertEquals(today + " 今天", date());
        // Stepping back from today changes nothing: no date before today is offered.
        tap(R.id.llBack);
        assertEquals(today + " 今天", date());
        // Four steps forward from today reach today + 4, which is the fifth and last of the 5
        // sellable days.
        for (int i = 0; i < 4; i++) {
            tap(R.id.llForward);
        }
        day.add(Calendar.DAY_OF_MONTH, 4);
        assertEquals(format.format(day.getTime()), date());
        // A fifth step leaves the date at today + 4 and shows routes_date_last formatted with 5.
        tap(R.id.llForward);
        assertEquals(format.format(day.getTime()), date());
        assertEquals(host.getString(R.string.routes_date_last, 5), ShadowToast.getTextOfLatestToast());
        StandIn.waitFor(() -> routes().getAdapter().getItemCount() >= 2);
        // Tapping the date itself jumps back to today.
        tap(R.id.tvDate);
        assertEquals(today + " 今天", date());
    }
}
