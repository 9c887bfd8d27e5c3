package com.cymelio.passenger.activity.main;

import static com.cymelio.passenger.activity.main.HomeSupport.close;
import static com.cymelio.passenger.activity.main.HomeSupport.find;
import static com.cymelio.passenger.activity.main.HomeSupport.open;
import static com.cymelio.passenger.activity.main.HomeSupport.page;
import static com.cymelio.passenger.activity.main.HomeSupport.prefs;
import static com.cymelio.passenger.activity.main.HomeSupport.settle;
import static com.cymelio.passenger.activity.main.HomeSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.ApprovalDetailActivity;
import com.cymelio.passenger.activity.CommCustomRouteOrderDetailActivity;
import com.cymelio.passenger.activity.CommonWebViewActivity;
import com.cymelio.passenger.activity.CustomRouteRefundActivity;
import com.cymelio.passenger.activity.PayActivity;
import com.cymelio.passenger.activity.PayDepositActivity;
import com.cymelio.passenger.activity.RoutesTestSupport;
import com.cymelio.passenger.activity.TripDetailActivity;
import com.cymelio.passenger.activity.TripRentDetailActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.adapter.TripRecyclerViewAdapter;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.journey.FiveFragment;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.journey.FourFragment;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.journey.OneFragment;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.journey.ThreeFragment;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.journey.TwoFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.mitavia.netlibrary.net.http.HttpRequestTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;

/** The journey lists of the home screen's Journey tab, and the rules they rest on (paging, routing of a tap, 241). */
@RunWith(RobolectricTestRunner.class)
public class JourneyTest {
    private static final String[] TABS = {"全部", "进行中", "待支付", "已完成", "已取消"};
    private static final Class<?>[] LISTS = {OneFragment.class, TwoFragment.class, ThreeFragment.class, FourFragment.class, FiveFragment.class};
    private static final int[] RO_TYPES = {1, 2, 3, 4, 6};

    private BackendServer server;
    private ActivityController<HomeActivity> home;
    /** The list requests the stand-in answered: "roType:sNum-eNum:ErrNo" (the home screen's whole-list polls, eNum 0, left out). */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        BackendServer.Route lists = server.routeOf("GetAllOrderInfo");
        server.route("GetAllOrderInfo", request -> {
            JsonObject answer = lists.answer(request);
            if (request.has("eNum") && request.get("eNum").getAsInt() != 0) {
                asked.add(request.get("roType") + ":" + request.get("sNum") + "-" + request.get("eNum") + ":" + answer.get("ErrNo"));
            }
            return answer;
        });
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            close(home);
        }
        server.stop();
    }

    /** Opens the home screen (logged in) and its Journey tab, and shows the list of the tab. */
    private RecyclerView openJourney(int tab) {
        home = open(true);
        home.get().findViewById(R.id.tnbJourney).performClick();
        return showTab(tab);
    }

    private RecyclerView showTab(int tab) {
        tap(page(home.get()), TABS[tab]);
        StandIn.waitFor(() -> list(tab) != null && asked.stream().anyMatch(a -> a.startsWith(RO_TYPES[tab] + ":0-5:")));
        RecyclerView list = list(tab);
        StandIn.waitFor(() -> adapter(list).getCount() > 0 || asked.stream().anyMatch(a -> a.startsWith(RO_TYPES[tab] + ":0-5:241")));
        return list;
    }

    private RecyclerView list(int tab) {
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (LISTS[tab].isInstance(fragment) && fragment.getView() != null && fragment.getView().findViewById(R.id.recyclerView) != null) {
                return ((EasyRecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getRecyclerView();
            }
        }
        return null;
    }

    private static TripRecyclerViewAdapter adapter(RecyclerView list) {
        return (TripRecyclerViewAdapter) list.getAdapter();
    }

    private static List<String> shown(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (GetAllOrderListResult.Orders order : adapter(list).getAllData()) {
            ids.add(order.getOId());
        }
        return ids;
    }

    /** The user's whole list of a kind, as the stand-in holds it (newest first). */
    private static List<String> serverList(LoginInfo login, int roType) throws Exception {
        String answer = HttpRequestTask.post(Api.BASE_URL_HTTP + "GetAllOrderInfo", "{\"phone\":\"" + login.getPhone()
                + "\",\"token\":\"" + login.getToken() + "\",\"roType\":" + roType + ",\"sNum\":0,\"eNum\":0}");
        List<String> ids = new ArrayList<>();
        for (JsonElement order : JsonParser.parseString(answer).getAsJsonObject().getAsJsonArray("Orders")) {
            ids.add(order.getAsJsonObject().get("OId").getAsString());
        }
        return ids;
    }

    /**
     * Scrolls the list to its end, as a fling does: the footer coming into view asks for the next
     * page (sent after 1 s). Returns whether a page was asked for; if so, waits for its rows or "no more".
     */
    private boolean scrollToEnd(RecyclerView list) {
        int before = asked.size();
        int rows = shown(list).size();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StandIn.waitFor(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
        if (asked.size() == before) {
            return false;
        }
        StandIn.waitFor(() -> shown(list).size() > rows || find(list, "没有更多了") != null);
        return true;
    }

    /** Taps the row of the order and returns the screen it opened. */
    private Intent tapOrder(RecyclerView list, String oId) {
        int position = shown(list).indexOf(oId);
        list.scrollToPosition(position);
        StandIn.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        final Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = StandIn.nextStarted()) != null);
        return next[0];
    }

    /** The Journey tab lists the user's orders of each kind as the stand-in holds them, pages on, and a tap opens the order. */
    @Test
    public void journeyListsTheOrdersAndOpensOne() throws Exception {
        CallTestSupport.login("13800000001", "abc12345");
        RecyclerView all = openJourney(0);
        LoginInfo login = prefs().getObjectWithGson("LOGINFO", LoginInfo.class);
        List<String> orders = serverList(login, 1);
        assertTrue(orders.size() > 6);
        // the first page: the six newest, as rows (the custom-route orders are dated from today)
        assertEquals(orders.subList(0, 6), shown(all));
        int row = shown(all).indexOf("T2026121807");
        all.scrollToPosition(row);
        StandIn.waitFor(() -> all.findViewHolderForAdapterPosition(row) != null);
        assertEquals("软件园二期", ((TextView) all.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvTaxiTripStart)).getText().toString());
        assertEquals("出租车-预约", ((TextView) all.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvOrderType)).getText().toString());
        assertEquals("派单中", ((TextView) all.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvOrderStatus)).getText().toString());
        // load more: the next orders appended
        scrollToEnd(all);
        StandIn.waitFor(() -> shown(all).size() > 6);
        assertEquals(orders.subList(0, Math.min(11, orders.size())), shown(all));

        // every other list shows the user's orders of its kind
        for (int tab = 1; tab < TABS.length; tab++) {
            RecyclerView list = showTab(tab);
            List<String> expected = serverList(login, RO_TYPES[tab]);
            assertEquals(TABS[tab], expected.subList(0, Math.min(6, expected.size())), shown(list));
        }

        // a finished unpaid taxi trip in the list to pay opens the pay screen
        RecyclerView toPay = showTab(2);
        Intent pay = tapOrder(toPay, "T2026121601");
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("bistype", 0));
    }

    /** A tap routes by IsApv, bisType and status: approval, call screen, pay, deposit, trip / rental details, ticket page. */
    @Test
    public void tapRoutesByApprovalTypeAndStatus() throws Exception {
        CallTestSupport.login("13800000001", "abc12345");
        RecyclerView all = openJourney(0);
        while (shown(all).size() < serverList(prefs().getObjectWithGson("LOGINFO", LoginInfo.class), 1).size()) {
            scrollToEnd(all);
        }
        Object[][] cases = {
                {"T2026121705", MainCallActivity.class, 9},       // in progress: the call screen follows it
                {"T2026121807", PayDepositActivity.class, 1},     // waiting, deposit owed
                {"T2026121304", PayActivity.class, 10},           // rental finished (6): lease fee, then pay
                {"T2026121502", TripDetailActivity.class, 5},     // paid (100)
                {"T2026121403", TripDetailActivity.class, 1},     // cancelled (102)
                {"T2026121108", TripRentDetailActivity.class, 12}, // rental paid
                {"T2026121206", CommonWebViewActivity.class, 0},  // ticket unpaid: the ticket pay page
                {"CR202100001", CommCustomRouteOrderDetailActivity.class, 32}, // custom route paid: its tickets
                {"CR202100004", PayActivity.class, 32},           // custom route unpaid: its fare, then pay
        };
        for (Object[] c : cases) {
            Intent intent = tapOrder(all, (String) c[0]);
            assertEquals((String) c[0], ((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            if ((int) c[2] != 0) {
                assertEquals((String) c[0], (int) c[2], intent.getIntExtra("bistype", 0));
            }
        }
        Intent call = tapOrder(all, "T2026121705");
        assertTrue(call.getBooleanExtra("journey", false));
        assertEquals("T2026121705", ((Order) call.getSerializableExtra("orders")).getOid());
        assertEquals("/Ticket/OrderPay?model=2&OrderNo=T2026121206", tapOrder(all, "T2026121206").getStringExtra("url"));
        assertEquals("T2026121502", tapOrder(all, "T2026121502").getStringExtra("oId"));
        // the custom route's tickets: the code to show on boarding and the refund
        CommCustomRouteOrderDetailActivity tickets = StandIn.<CommCustomRouteOrderDetailActivity>launch(tapOrder(all, "CR202100001")).get();
        StandIn.waitFor(() -> "2021000123".equals(((TextView) tickets.findViewById(R.id.tvTicketCode)).getText().toString()));
        assertEquals("2021000123", RoutesTestSupport.decode(tickets.findViewById(R.id.ivQrImage)));
        tickets.findViewById(R.id.btRefund).performClick();
        assertEquals(CustomRouteRefundActivity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
        close(home);
        home = null;

        // an order waiting for its approver opens the application (the list gives the application's id as OId)
        CallTestSupport.login("13800000701", "abc12345");
        String oId = "T2026121914";
        RecyclerView mine = openJourney(0);
        Intent approval = tapOrder(mine, oId);
        assertEquals(ApprovalDetailActivity.class.getName(), approval.getComponent().getClassName());
        assertEquals("apply", approval.getStringExtra("type"));
        assertEquals(oId, approval.getStringExtra("aId"));
    }

    /**
     * Paging: windows 0-5, 6-10, 11-15 ... each appended; an empty page ends it ("no more") and asks no
     * further; a list shown again (the Journey tab left and opened again) starts over and pages the same way.
     */
    @Test
    public void pagingAppendsUntilTheLastPage() throws Exception {
        CallTestSupport.login("13800000001", "abc12345");
        RecyclerView all = openJourney(0);
        List<String> orders = serverList(prefs().getObjectWithGson("LOGINFO", LoginInfo.class), 1);
        scrollToEnd(all);
        home.get().findViewById(R.id.tnbHome).performClick();
        asked.clear();
        home.get().findViewById(R.id.tnbJourney).performClick();
        all = showTab(0);
        while (scrollToEnd(all)) {
            // page on until the list stops asking
        }
        assertEquals(orders, shown(all));
        List<String> windows = new ArrayList<>();
        for (String a : asked) {
            if (a.startsWith("1:")) {
                windows.add(a);
            }
        }
        // 16 orders (12 and 4 custom-route ones): three pages and the empty fourth, then the list stops asking
        assertEquals(16, orders.size());
        assertEquals(java.util.Arrays.asList("1:0-5:0", "1:6-10:0", "1:11-15:0", "1:16-20:0"), windows);
        assertNotNull(find(all, "没有更多了"));
    }

    /** The home screen re-created by the system (rotation, process restored) restores the journey lists and they load again. */
    @Test
    public void theRecreatedHomeScreenListsTheOrdersAgain() throws Exception {
        CallTestSupport.login("13800000001", "abc12345");
        openJourney(0);
        List<String> orders = serverList(prefs().getObjectWithGson("LOGINFO", LoginInfo.class), 1);
        asked.clear();
        home.recreate();
        home.get().findViewById(R.id.tnbJourney).performClick();
        assertEquals(orders.subList(0, 6), shown(showTab(0)));
    }

    /** The user leaves the home screen while a Journey list is on its way: the answer arrives after it is gone. */
    @Test
    public void aListArrivingAfterTheHomeScreenIsLeftIsHarmless() throws Exception {
        CountDownLatch asking = new CountDownLatch(1), left = new CountDownLatch(1);
        BackendServer.Route lists = server.routeOf("GetAllOrderInfo");
        server.route("GetAllOrderInfo", request -> {
            if (request.has("eNum") && request.get("eNum").getAsInt() != 0) {
                asking.countDown();
                try {
                    left.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            return lists.answer(request);
        });
        CallTestSupport.login("13800000001", "abc12345");
        home = open(true);
        home.get().findViewById(R.id.tnbJourney).performClick();
        StandIn.waitFor(() -> asking.getCount() == 0);
        home.pause().stop().destroy();
        home = null;
        left.countDown();
        settle();
    }

    /** 241: a list asked for with a token that a later login replaced sends the user to login and forgets the login. */
    @Test
    public void staleTokenOpensLogin() throws Exception {
        CallTestSupport.login("13800000001", "abc12345");
        openJourney(0);
        // the same user logs in on another phone: the token this app holds is no longer valid
        HttpRequestTask.post(Api.BASE_URL_HTTP + "Login", "{\"phone\":\"13800000001\",\"password\":\""
                + prefs().getObjectWithGson("LOGINFO", LoginInfo.class).getPassword() + "\"}");
        while (StandIn.nextStarted() != null) {
            // nothing opened before
        }
        showTab(4);
        assertTrue(asked.contains("6:0-5:241"));
        final Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = StandIn.nextStarted()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertNull(prefs().getObjectWithGson("LOGINFO", LoginInfo.class));
    }
}
