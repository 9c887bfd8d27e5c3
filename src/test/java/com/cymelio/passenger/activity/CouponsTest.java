/*
 * Robolectric tests for the coupon screens. CoupoonsListActivity shows unused and expired coupons
 * in two fragments, and the tests cover a recreated screen and answers that arrive after the
 * screen is destroyed. CouponsActivity is tested in two modes. To choose coupons for an order it
 * reads a sticky GetCuponListResult, with extras for the order and a cap. With no extras it acts
 * as a wallet that loads its own list. tearDown clears sticky events, because chooseFor leaves one
 * on the bus.
 */
package com.cymelio.passenger.activity;

import static com.cymelio.passenger.activity.MessagesStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.mine.CoupoonsListActivity;
import com.cymelio.passenger.bean.requestbean.GetCuponListResult;
import com.cymelio.passenger.bean.requestbean.OrderUseCuponsResult;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.coupons.LostFragment;
import com.cymelio.passenger.fragment.tabbar.ui.fragment.coupons.UnusedFragment;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.telnetro.android.utils.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;

/** Coupon list (unused / expired), choosing coupons for an order, and the type filters. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    private BackendServer server;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        token = MessagesStandIn.login("13800000001", "abc12345").getToken();
    }

    @After
    public void tearDown() {
        server.stop();
        // Without this, the GetCuponListResult posted by chooseFor would reach the next test's
        // coupon screen.
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static EasyRecyclerView list(CoupoonsListActivity activity, Class<?> type) {
        // Fragments are matched by type, and one whose view is not created yet is passed over; if
        // none qualifies the result is null.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    private static int count(EasyRecyclerView list) {
        // -1 stands for no list yet, kept apart from an empty list's 0, so a wait on a count keeps
        // polling until the fragment exists.
        return list == null ? -1 : ((RecyclerArrayAdapter) list.getAdapter()).getCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void couponListShowsUnusedAndExpiredCouponsOnTheirTabs() throws Exception {
        CoupoonsListActivity activity = Robolectric.buildActivity(CoupoonsListActivity.class).setup().get();
        until(() -> count(list(activity, UnusedFragment.class)) == 3);
        View row = MessagesStandIn.row(list(activity, UnusedFragment.class).getRecyclerView(), 0);
        assertEquals("快车立减券", text(row, R.id.tv_item_coupons_title));
        assertEquals("有效期至：2099-06-30", text(row, R.id.tv_item_coupons_time));
        assertEquals(View.GONE, row.findViewById(R.id.rl_item_coupons_lost).getVisibility());

        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.pstMsgCentre)).getChildAt(0)).getChildAt(1).performClick();
        until(() -> count(list(activity, LostFragment.class)) == 2);
        View lost = MessagesStandIn.row(list(activity, LostFragment.class).getRecyclerView(), 1);
        assertEquals("新人券", text(lost, R.id.tv_item_coupons_title));
        assertEquals("已失效", text(lost, R.id.tv_item_coupons_lost));
        assertEquals(View.VISIBLE, lost.findViewById(R.id.rl_item_coupons_lost).getVisibility());
    }

    /** The screen re-created by the system (rotation, process restored) restores its lists and they load again. */
    @Test
    public void theRecreatedScreenListsTheCouponsAgain() throws Exception {
        ActivityController<CoupoonsListActivity> screen = Robolectric.buildActivity(CoupoonsListActivity.class).setup();
        until(() -> count(list(screen.get(), UnusedFragment.class)) == 3);
        // recreate replaces the activity, so each check calls screen.get() again instead of
        // holding the old instance.
        screen.recreate();
        until(() -> count(list(screen.get(), UnusedFragment.class)) == 3);
    }

    /** The user leaves the screen while its lists are on their way: the answers arrive after it is gone. */
    @Test
    public void listsArrivingAfterTheScreenIsLeftAreHarmless() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        // The original route is kept so the delegating handler can still give the usual answer
        // once released.
        BackendServer.Route coupons = server.routeOf("GetCuponList");
        server.route("GetCuponList", request -> {
            try {
                // The server thread blocks here until the screen is destroyed, so every
                // GetCuponList answer lands after destroy; an interrupt fails the test.
                left.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return coupons.answer(request);
        });
        // The screen goes through pause, stop and destroy before any answer is released.
        Robolectric.buildActivity(CoupoonsListActivity.class).setup().pause().stop().destroy();
        left.countDown();
        // Letting the late answers be processed is the whole check: the test passes if none of
        // them throws.
        StandIn.settle();
    }

    /** As PayActivity does: GetCuponList type 2 for the order, posted sticky, then the coupon screen for a result. */
    private CouponsActivity chooseFor(String oid, int selectNum) throws Exception {
        // Type 2 with the order id asks for the coupons that apply to that order; the body is
        // built by concatenation.
        String body = com.mitavia.netlibrary.net.http.HttpRequestTask.post(com.cymelio.passenger.Api.BASE_URL_HTTP + "GetCuponList",
                "{\"phone\":\"13800000001\",\"token\":\"" + token + "\",\"type\":2,\"oId\":\"" + oid + "\"}");
        // Sticky, so the CouponsActivity launched next finds the list on the bus when it starts.
        EventBus.getDefault().postSticky(JsonUtil.fromJson(body, GetCuponListResult.class));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CouponsActivity.class);
        intent.putExtra("selectCoupons", true);
        // An empty list means nothing is preselected; selectNum sets how many coupons may be
        // chosen.
        intent.putStringArrayListExtra("coupons", new ArrayList<String>());
        intent.putExtra("oid", oid);
        intent.putExtra("selectNum", selectNum);
        return StandIn.<CouponsActivity>launch(intent).get();
    }

    @Test
    public void choosingACouponForAnOrderReturnsTheAmountAfterIt() throws Exception {
        CouponsActivity activity = chooseFor("T2026121601", 1);
        ListView list = activity.findViewById(R.id.lvCoupons);
        assertEquals(2, list.getAdapter().getCount()); // the 50-yuan minimum coupon does not fit a 36.50-yuan order
        shadowOf(list).performItemClick(0);
        // With a cap of 1, the second tap is refused with the toast checked next, and the count
        // stays at 1.
        shadowOf(list).performItemClick(1);
        assertEquals("本单最多可使用1张优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals("已选1张，最多可选1张", ((TextView) activity.findViewById(R.id.tvSelected)).getText().toString());
        activity.findViewById(R.id.btConfirm).performClick();
        until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("[C1001]", data.getStringArrayListExtra("lstcoupons").toString());
        OrderUseCuponsResult result = (OrderUseCuponsResult) data.getSerializableExtra("coupons");
        // 36.50 minus the 5.00 coupon gives 31.50 to pay.
        assertEquals("31.50", result.getExpInfo().getPayExp());
        assertEquals("已选1张，抵扣5.00元", result.getExpInfo().getCuponExp());
    }

    @Test
    public void anOrderTheServerDoesNotKnowIsRefusedAndTheWalletListsUnusedCoupons() throws Exception {
        // For an unknown order all three coupons are listed, but confirming is refused with 订单不存在
        // and the screen stays open.
        CouponsActivity activity = chooseFor("O404", 2);
        assertEquals(3, ((ListView) activity.findViewById(R.id.lvCoupons)).getAdapter().getCount());
        activity.findViewById(R.id.btConfirm).performClick();
        until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!activity.isFinishing());

        // With the sticky list removed and no extras, CouponsActivity fetches the unused coupons
        // itself and hides the confirm button.
        EventBus.getDefault().removeAllStickyEvents();
        CouponsActivity wallet = Robolectric.buildActivity(CouponsActivity.class).setup().get();
        // The adapter is set only once the answer arrives, so the count is read after it exists.
        until(() -> ((ListView) wallet.findViewById(R.id.lvCoupons)).getAdapter() != null);
        assertEquals(3, ((ListView) wallet.findViewById(R.id.lvCoupons)).getAdapter().getCount());
        assertEquals(View.GONE, wallet.findViewById(R.id.btConfirm).getVisibility());
    }
}
