/*
 * Tests the regular-bus flow reached from the call screen's module 20. Choosing two stations lists
 * one line, whose RegularBusActivity shows its stations and remaining seats, leads to
 * OfficalCarOrderActivity to pick a date and buy, and shows the line's bus as a map marker. setUp
 * starts a backend and logs in through RidesTestSupport, keeping the LoginInfo for direct server
 * calls, and tearDown closes RidesTestSupport before stopping the server. Calendar cells and the
 * map are found by walking the view tree.
 */
package com.cymelio.passenger.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.OfficalCarOrderActivity;
import com.cymelio.passenger.activity.RegularBusActivity;
import com.cymelio.passenger.activity.RidesTestSupport;
import com.cymelio.passenger.bean.requestbean.SellTicket;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import backend.BackendServer;

/** From the call screen's 班车 module: a regular-bus line's stations, remaining tickets, a ticket bought for a date; the line's bus on the map. */
@RunWith(RobolectricTestRunner.class)
public class BusStationFragmentTest {
    private BackendServer server;
    /**
     * Phone and token of the logged-in user, used to call GenerateBusOrder directly.
     */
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

    /** The call screen's 班车 module: the two stations, then the line between them; its stations come and the line's screen opens. */
    private static RegularBusActivity open() {
        View module = RidesTestSupport.module(20);
        RidesTestSupport.pick(module, R.id.tvStartStation, "厦门站");
        RidesTestSupport.pick(module, R.id.tvEndStation, "集美大学");
        ListView routes = module.findViewById(R.id.lvRoutes);
        // Waits for both the adapter count and the laid-out children, because performItemClick
        // needs a real child view at position 0.
        StandIn.waitFor(() -> routes.getAdapter().getCount() == 1 && routes.getChildCount() == 1);
        routes.performItemClick(routes.getChildAt(0), 0, 0);
        // The line screen is launched from the intent the click started, so it runs with the
        // extras the module passed.
        return StandIn.<RegularBusActivity>launch(RidesTestSupport.started(RegularBusActivity.class)).get();
    }

    /** The calendar's day cell (the library's package-private DayView) of a date, laid out on a phone-sized screen. */
    private static View day(View view, CalendarDay date) throws Exception {
        // Matches on the simple class name because DayView cannot be referenced here; getDate is
        // looked up by reflection and made accessible, and a DayView of another date returns null
        // without descending.
        if (view.getClass().getSimpleName().equals("DayView")) {
            java.lang.reflect.Method getDate = view.getClass().getMethod("getDate");
            getDate.setAccessible(true);
            return date.equals(getDate.invoke(view)) ? view : null;
        }
        // Depth-first search in child order, so the first matching cell wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = day(((ViewGroup) view).getChildAt(i), date);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View today(OfficalCarOrderActivity order) throws Exception {
        View decor = order.getWindow().getDecorView();
        // Measures and lays out the whole window at exactly 720x1280 before searching, so the
        // search runs over a laid-out calendar.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        return day(decor, CalendarDay.today());
    }

    /**
     * Formats today plus plusDays as yyyy-MM-dd in Locale.US, the form the ticket data and date
     * label use; Calendar rolls over month ends, so Jan 31 plus 1 gives Feb 1.
     */
    private static String today(int plusDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime());
    }

    @Test
    public void buysATicketForToday() throws Exception {
        RegularBusActivity root = open();
        assertEquals("厦门站->集美大学", ((TextView) root.findViewById(R.id.tvRoute)).getText().toString());
        // A fresh line reports 20 seats and lists five stations.
        assertEquals("20张", ((TextView) root.findViewById(R.id.tvInfo)).getText().toString());
        assertEquals(5, ((ListView) root.findViewById(R.id.lvStation)).getAdapter().getCount());

        root.findViewById(R.id.btBuy).performClick();
        // A one-element array lets the lambda store the intent it found, because a lambda cannot
        // assign to a local variable.
        final Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = StandIn.nextStarted()) != null);
        assertEquals(OfficalCarOrderActivity.class.getName(), next[0].getComponent().getClassName());
        OfficalCarOrderActivity order = StandIn.<OfficalCarOrderActivity>launch(next[0]).get();
        View today = today(order);
        assertNotNull(today);
        // Choosing today writes the date and remaining seats into the date label.
        today.performClick();
        assertEquals(today(0) + " 余20张", ((TextView) order.findViewById(R.id.tvDate)).getText().toString());
        order.findViewById(R.id.btnSureOrder).performClick();
        // The order screen finishes once the purchase answer arrives, and the toast carries the
        // server's order number.
        StandIn.waitFor(order::isFinishing);
        assertEquals("购票成功，订单号BUS1001", ShadowToast.getTextOfLatestToast());

        // the next query sees one seat fewer that day
        root.findViewById(R.id.btBuy).performClick();
        StandIn.waitFor(() -> (next[0] = StandIn.nextStarted()) != null);
        SellTicket first = null;
        // The ticket extra is a serialized list of per-day SellTicket entries; the loop keeps the
        // last one dated today.
        for (Object ticket : (java.util.List<?>) next[0].getExtras().getSerializable("ticket")) {
            if (((SellTicket) ticket).getData().equals(today(0))) {
                first = (SellTicket) ticket;
            }
        }
        // 19 is the starting 20 minus the one ticket bought above.
        assertEquals(19, first.getRemainNum());
    }

    @Test
    public void aDayWithoutSeatsCannotBeChosenAndTheServerSellsFifteenDaysAhead() throws Exception {
        // today sold out, as GetResidualTicket would tell it
        SellTicket sold = new SellTicket();
        sold.setData(today(0));
        sold.setCanSell(1);
        sold.setRemainNum(0);
        java.util.ArrayList<SellTicket> tickets = new java.util.ArrayList<>();
        tickets.add(sold);
        open().findViewById(R.id.btBuy).performClick();
        // The order screen gets this hand-built list in the ticket extra instead of the server's,
        // so the calendar sees today as sold out.
        Intent intent = RidesTestSupport.started(OfficalCarOrderActivity.class).putExtra("ticket", tickets);
        OfficalCarOrderActivity order = StandIn.<OfficalCarOrderActivity>launch(intent).get();
        View today = today(order);
        assertFalse(today.isEnabled());
        // Clicking the disabled cell selects nothing, so submitting still asks for a date and the
        // screen stays open.
        today.performClick();
        order.findViewById(R.id.btnSureOrder).performClick();
        assertEquals("请选择乘车日期", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());

        // Calls GenerateBusOrder directly with the logged-in token for a date 15 days ahead; the
        // test expects ErrNo 2 for that date.
        JsonObject answer = JsonParser.parseString(HttpRequestTask.post(Api.BASE_URL_HTTP + "GenerateBusOrder",
                "{\"phone\":\"" + login.getPhone() + "\",\"token\":\"" + login.getToken() + "\",\"rid\":101,\"upDown\":0,\"sid\":1,\"date\":\""
                        + today(15) + "\",\"upStation\":\"厦门站\",\"downStation\":\"集美大学\",\"count\":1}")).getAsJsonObject();
        assertEquals(2, answer.get("ErrNo").getAsInt());
    }

    @Test
    public void showsTheLinesBusOnTheMap() {
        RegularBusActivity bus = open();
        // the 位置 tab
        RidesTestSupport.tap(((ViewGroup) ((ViewGroup) bus.findViewById(R.id.pstRegularBus)).getChildAt(0)).getChildAt(1));
        // The MapView is found by searching the window rather than by id.
        com.amap.api.maps.AMap map = findMap(bus.getWindow().getDecorView()).getMap();
        // The marker appears only after the position answer arrives, so the count is polled.
        StandIn.waitFor(() -> map.getMarkers().size() == 1);
        assertTrue(map.getMarkers().get(0).getSnippet().contains("陈师傅"));
        // at the start the bus stands at 厦门站 (24.4683, 118.1156 on the map)
        assertEquals(24.4683, map.getMarkers().get(0).getPosition().latitude, 0.002);
    }

    /**
     * Depth-first search that returns the first MapView in child order, or null if the tree has
     * none.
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
}
