package com.cymelio.passenger.activity.main;

import static com.cymelio.passenger.activity.main.HomeSupport.answerPermissionRequest;
import static com.cymelio.passenger.activity.main.HomeSupport.close;
import static com.cymelio.passenger.activity.main.HomeSupport.dialogWith;
import static com.cymelio.passenger.activity.main.HomeSupport.find;
import static com.cymelio.passenger.activity.main.HomeSupport.open;
import static com.cymelio.passenger.activity.main.HomeSupport.page;
import static com.cymelio.passenger.activity.main.HomeSupport.prefs;
import static com.cymelio.passenger.activity.main.HomeSupport.settle;
import static com.cymelio.passenger.activity.main.HomeSupport.tap;
import static com.cymelio.passenger.activity.main.HomeSupport.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.ApprovalActivity;
import com.cymelio.passenger.activity.ChangeAllCityActivity;
import com.cymelio.passenger.activity.InterCityPassMapActivity;
import com.cymelio.passenger.activity.PayDepositActivity;
import com.cymelio.passenger.activity.SearchActivity;
import com.cymelio.passenger.activity.ShareCarPassMapActivity;
import com.cymelio.passenger.activity.TripRentDetailActivity;
import com.cymelio.passenger.activity.UserTermsActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.bean.Order;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.event.ClientIdEvent;
import com.igexin.sdk.PushManager;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/** What the home screen does, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private BackendServer server;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            // the answers still on their way arrive here, before the screen goes, not in a later test
            close(home);
        }
        server.stop();
    }

    private Intent started() {
        final Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = StandIn.nextStarted()) != null);
        return next[0];
    }

    public static class PushCatcher {
        Order order;

        @Subscribe
        public void onOrder(Order order) {
            this.order = order;
        }
    }

    /** Consent on the first start gates the SDKs (push), then the GPS prompt; later starts do not ask. */
    @Test
    public void consentThenPushAndGpsPrompt() throws Exception {
        home = open(false);
        HomeActivity activity = home.get();
        assertNotNull(dialogWith("我已阅读并同意"));
        tapInDialog("我已阅读并同意", "不同意");
        assertEquals(activity.getString(R.string.you_must_agree_can_be_used), ShadowToast.getTextOfLatestToast());
        assertNotNull(dialogWith("我已阅读并同意"));
        assertNull(EventBus.getDefault().getStickyEvent(ClientIdEvent.class));

        tapInDialog("我已阅读并同意", "我已阅读并同意");
        assertFalse(prefs().getBoolean("isClickOk", true));
        tapInDialog(activity.getString(R.string.system_tip), "确定");
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(HomeActivity.REQUEST_CODE_ASK_PHONE_STATE_PERMISSIONS, answerPermissionRequest(activity, true));
        // the push client started: its client id reached the app through PassengerIntentService
        StandIn.waitFor(() -> EventBus.getDefault().getStickyEvent(ClientIdEvent.class) != null);
        assertEquals(PushManager.getInstance().getClientid(activity), EventBus.getDefault().getStickyEvent(ClientIdEvent.class).getClientId());
        assertNotNull(dialogWith("手动设置城市"));

        // a pass-through push message becomes an Order on the event bus
        PushCatcher catcher = new PushCatcher();
        EventBus.getDefault().register(catcher);
        assertTrue(PushManager.getInstance().deliverTransmitMessage(activity, "{\"oid\":\"T2026121601\",\"orderState\":2,\"bisType\":1}"));
        StandIn.waitFor(() -> catcher.order != null);
        EventBus.getDefault().unregister(catcher);
        assertEquals("T2026121601", catcher.order.getOid());
        assertEquals(2, catcher.order.getOrderState());

        close(home);
        home = open(false);
        assertNull(dialogWith("我已阅读并同意"));
    }

    /** The system codes are fetched and kept, their values applied, and a newer version offered. */
    @Test
    public void remoteConfigAndUpdateCheck() throws Exception {
        CallTestSupport.run("/_run/call/update?version=42");
        home = open(true);
        StandIn.waitFor(() -> prefs().getObjectWithGson("SYSCODE", GetSysCodeResult.class) != null);
        assertEquals("05925550100", Api.CustomerPhone);
        StandIn.waitFor(() -> dialogWith("立即更新") != null);
        assertNotNull(find(dialogWith("立即更新").getWindow().getDecorView(), "发现新版本 3.5.6"));
    }

    /** The first fix names the city and fills the start; the city opens the city picker with the areas. */
    @Test
    public void locationCityAndCityPicker() {
        home = open(true);
        View homePage = page(home.get());
        // the start sits in the sync-call panel, shown once the system codes and the privileges are in
        StandIn.waitFor(() -> homePage.findViewById(R.id.rl_home_main_address_all).getVisibility() == View.VISIBLE);
        assertNotNull(find(homePage, "我的位置"));
        tap(homePage, "厦门市");
        Intent picker = started();
        assertEquals(ChangeAllCityActivity.class.getName(), picker.getComponent().getClassName());
        GetAreaListResult areas = (GetAreaListResult) picker.getSerializableExtra("city");
        assertTrue(areas.getAreas().size() > 0);
    }

    /** The module grid follows the user's privileges and opens the call screen, bus query and online sale. */
    @Test
    public void moduleGridOpensItsScreens() throws Exception {
        home = open(true);
        View homePage = page(home.get());
        // logged out: only the businesses open to everyone
        StandIn.waitFor(() -> find(homePage, "公务车") != null);
        assertNotNull(find(homePage, "出租车"));
        assertNull(find(homePage, "公交查询"));
        close(home);

        CallTestSupport.login("13800000001", "abc12345");
        home = open(true);
        View page = page(home.get());
        StandIn.waitFor(() -> find(page, "公交查询") != null);
        String[][] modules = {{"公务车", MainCallActivity.class.getName(), "5"}, {"公交查询", BusQueryActivity.class.getName(), "16"},
                {"客运售票", OnlineSaleActivity.class.getName(), "15"}, {"定制班线", MainCallActivity.class.getName(), "32"}};
        for (String[] module : modules) {
            tap(page, module[0]);
            Intent intent = started();
            assertEquals(module[1], intent.getComponent().getClassName());
            assertEquals(Integer.parseInt(module[2]), intent.getIntExtra("bistype", 0));
            assertEquals(module[0], intent.getStringExtra("title"));
            home.pause().resume();
            settle();
        }
    }

    /** Carousel (in the ads' order), notice marquee and the popup ad come from the stand-in; the popup once a day. */
    @Test
    public void carouselNoticesAndPopupOnceADay() {
        home = open(true);
        HomeActivity activity = home.get();
        View banner = page(activity).findViewById(R.id.home_ic_banner);
        StandIn.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) ((android.view.ViewGroup) banner).getChildAt(0);
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        Intent ad = started();
        assertEquals(UserTermsActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/adv?id=2", ad.getStringExtra("url"));

        StandIn.waitFor(() -> find(page(activity), "元旦期间机场、火车站周边车辆较多，请提前下单。") != null);
        tap(page(activity), "元旦期间机场、火车站周边车辆较多，请提前下单。");
        assertNotNull(dialogWith("元旦期间机场、火车站周边车辆较多，请提前15分钟下单，并在指定上车点候车。"));

        // the popup (shown once a day, a second after the popup ads' answer) lies over the whole window
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.waitFor(() -> find(activity.getWindow().getDecorView(), "×") != null);
        close(home);
        home = open(true);
        // the popup ads' answer in, then the second the popup would wait
        settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(find(home.get().getWindow().getDecorView(), "×"));
    }

    /** The mine tab asks for login first, then shows the user, the counters and hands the new avatar on. */
    @Test
    public void mineTabAsksLoginThenShowsProfile() throws Exception {
        home = open(true);
        home.get().findViewById(R.id.tnbMine).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        home.get().findViewById(R.id.tnbJourney).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        close(home);

        CallTestSupport.login("13800000001", "abc12345");
        home = open(true);
        HomeActivity activity = home.get();
        activity.findViewById(R.id.tnbMine).performClick();
        View mine = page(activity);
        StandIn.waitFor(() -> "138****0001".equals(((TextView) mine.findViewById(R.id.mine_phone)).getText().toString()));
        StandIn.waitFor(() -> "260".equals(((TextView) mine.findViewById(R.id.tv_mine_points)).getText().toString()));
        assertEquals("3张", ((TextView) mine.findViewById(R.id.tv_mine_coupons)).getText().toString());
        // every profile answer in first: a later one would put the user's own picture back
        settle();

        mine.findViewById(R.id.mine_cim_setimage).performClick();
        Intent personInfo = started();
        shadowOf(activity).receiveResult(personInfo, android.app.Activity.RESULT_OK,
                new Intent().putExtra("url", server.baseUrl() + "/home/banner1.png"));
        android.widget.ImageView avatar = mine.findViewById(R.id.mine_cim_setimage);
        StandIn.waitFor(() -> avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(0, 0) == 0xFFE8553D);
    }

    /** Back once warns, Back again within 2 s leaves; after 2 s it only warns again. */
    @Test
    public void backTwiceExits() {
        home = open(true);
        HomeActivity activity = home.get();
        // a device has been up for a while when the user presses Back (the first press compares with 0)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** The sync-call panel calls with start and end, keeps the trip in the city's history, calls again from it (the plans of the user's modules), clears it. */
    @Test
    public void syncCallPanelAndHistory() throws Exception {
        CallTestSupport.login("13800000001", "abc12345");
        home = open(true);
        HomeActivity activity = home.get();
        View page = page(activity);
        StandIn.waitFor(() -> page.findViewById(R.id.rl_home_main_address_all).getVisibility() == View.VISIBLE);
        tap(page, "同步呼车");
        assertNull(StandIn.nextStarted());

        page.findViewById(R.id.home_ll_end_old).performClick();
        Intent search = started();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("end", search.getStringExtra("from"));
        PositionEntity end = new PositionEntity(24.4677, 118.1162, "厦门站", "厦门市");
        end.setAdCode("350203");
        shadowOf(activity).receiveResult(search, android.app.Activity.RESULT_OK, new Intent().putExtra("item", end));
        assertEquals("厦门站", ((TextView) page.findViewById(R.id.home_tv_end_old)).getText().toString());

        tap(page, "同步呼车");
        Intent call = started();
        assertEquals(MainCallActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(100, call.getIntExtra("calltype", 0));
        assertEquals("厦门站", ((PositionEntity) call.getSerializableExtra("end")).getAddress());
        // back on the home screen: the end is cleared, the trip is in the history
        home.pause().resume();
        StandIn.waitFor(() -> true);
        assertEquals("", ((TextView) page.findViewById(R.id.home_tv_end_old)).getText().toString());
        RecyclerView history = page.findViewById(R.id.rvPlanList);
        assertEquals(1, history.getAdapter().getItemCount());
        StandIn.waitFor(() -> history.getChildCount() == 1);
        assertTrue(((TextView) history.getChildAt(0)).getText().toString().endsWith("-厦门站"));

        history.getChildAt(0).performClick();
        Intent again = started();
        assertEquals(CustomTravelActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("厦门站", ((PositionEntity) again.getSerializableExtra("end")).getAddress());
        // the travel plans' tabs: call a car, bus transfer and, granted to this user, the custom routes
        assertEquals(java.util.Arrays.asList(5, 16, 32), again.getIntegerArrayListExtra("bisTypes"));
        tap(page, "清空");
        assertEquals(0, history.getAdapter().getItemCount());
    }

    /** The polling prompts of a user with several open orders: enter shows the journey tab; approvals to do. */
    @Test
    public void pollingPromptsForOpenOrdersAndApprovals() throws Exception {
        CallTestSupport.login("13800000001", "abc12345");
        home = open(true);
        HomeActivity activity = home.get();
        tapInDialog("您有5个未完成的订单", "进入");
        StandIn.waitFor(() -> page(activity).findViewById(R.id.pagerSlidingTab) != null
                && page(activity).findViewById(R.id.pagerSlidingTab).isShown());
        // the badge (the poll's order list) and the unpaid prompt (the list asked for on login) come in their own answers
        settle();
        assertEquals("6", ((TextView) activity.findViewById(R.id.tvJourneyNum)).getText().toString());
        assertNotNull(dialogWith(activity.getString(R.string.nopay_tip)));
        tapInDialog("您有2个待审批的订单，是否进行审批", activity.getString(R.string.approval_tip2));
        assertEquals(ApprovalActivity.class.getName(), started().getComponent().getClassName());
    }

    /** A login from the home screen's mine tab pauses it; back on it, the message and approval poll runs again. */
    @Test
    public void pollingGoesOnAfterALoginFromTheMineTab() throws Exception {
        home = open(true);
        home.get().findViewById(R.id.tnbMine).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        home.pause();
        CallTestSupport.login("13800000001", "abc12345");
        home.resume();
        StandIn.waitFor(() -> dialogWith("您有2个待审批的订单，是否进行审批") != null);
    }

    /** "enter" on the only open order opens the screen of its kind. */
    @Test
    public void enterOpensTheOrdersScreen() throws Exception {
        String[][] cases = {{"13800000601", MainCallActivity.class.getName()}, {"13800000602", PayDepositActivity.class.getName()},
                {"13800000603", TripRentDetailActivity.class.getName()}, {"13800000604", InterCityPassMapActivity.class.getName()},
                {"13800000605", ShareCarPassMapActivity.class.getName()}};
        for (String[] c : cases) {
            CallTestSupport.login(c[0], "abc12345");
            home = open(true);
            tapInDialog("您有1个未完成的订单", "进入");
            Intent intent = started();
            assertEquals(c[0], c[1], intent.getComponent().getClassName());
            close(home);
            home = null;
        }
    }

    /** An order the driver side cancelled is confirmed from the prompt, which offers to call again with its places. */
    @Test
    public void driverCancelledOrderCallsAgain() throws Exception {
        CallTestSupport.login("13800000601", "abc12345");
        CallTestSupport.run("/_run/call/drivercancel?oid=H2026121701");
        home = open(true);
        tapInDialog("您的订单已被系统取消，是否重新下单？", "重新下单");
        Intent again = started();
        assertEquals(MainCallActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(100, again.getIntExtra("calltype", 0));
        assertEquals(5, again.getIntExtra("bistype", 0));
        assertEquals("厦门站", ((PositionEntity) again.getSerializableExtra("end")).getAddress());
    }
}
