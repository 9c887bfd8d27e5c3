package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.RidesTestSupport;
import com.cymelio.passenger.activity.SelectStoreActivity;
import com.cymelio.passenger.activity.SetChangeCityActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.Store;
import com.telnetro.android.utils.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Job D3 (rental: city, stores, times, order) and the rules the rental controller checks. */
@RunWith(RobolectricTestRunner.class)
public class RentTest {
    private BackendServer server;
    private LoginInfo login;
    private Activity host;
    private RentViewController controller;
    private final RidesTestSupport.Events events = new RidesTestSupport.Events();

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        login = RidesTestSupport.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The rental module as the call screen sets it up for business type 10. */
    private void open(LoginInfo info) {
        host = RidesTestSupport.activity();
        controller = RidesTestSupport.host(new RentViewController(host), host);
        controller.setOnViewControllerChangeListener(events);
        controller.setLoginInfo(info);
        controller.refreshData(10);
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** SelectStoreActivity as the call screen opens it (no extras); the store tapped comes back as "item". */
    private Store pickStore(int position) {
        SelectStoreActivity stores = Robolectric.buildActivity(SelectStoreActivity.class).setup().get();
        ListView list = stores.findViewById(R.id.lvStore);
        StandIn.waitFor(() -> list.getAdapter().getCount() > position);
        list.performItemClick(list.getChildAt(position), position, 0);
        assertTrue(stores.isFinishing());
        return (Store) shadowOf(stores).getResultIntent().getSerializableExtra("item");
    }

    @Test
    public void rentalCityStoresTimesAndOrder() throws Exception {
        open(login);
        RidesTestSupport.tap(host.findViewById(R.id.rlGetCarCity));
        assertTrue(events.has(47));
        SetChangeCityActivity cities = Robolectric.buildActivity(SetChangeCityActivity.class).setup().get();
        ListView cityList = cities.findViewById(R.id.lvCity);
        StandIn.waitFor(() -> cityList.getAdapter().getCount() == 2);
        int quanzhou = "泉州市".equals(cityList.getAdapter().getItem(0)) ? 0 : 1;
        cityList.performItemClick(cityList.getChildAt(quanzhou), quanzhou, 0);
        assertTrue(cities.isFinishing());
        assertEquals("泉州市", text(R.id.tvGetCarCity));
        assertEquals("泉州市", text(R.id.tvReturnCarCity));

        RidesTestSupport.tap(host.findViewById(R.id.rlGetCarAddress));
        assertTrue(events.has(19));
        Store take = pickStore(0);
        assertEquals("350500", take.getCityCode());
        // the call screen hands the store on as event 15 (take) / 16 (return)
        controller.onActivityInteracteViewListener(15, JsonUtil.toJson(take));
        RidesTestSupport.tap(host.findViewById(R.id.rlReturnCarAddress));
        assertTrue(events.has(21));
        controller.onActivityInteracteViewListener(16, JsonUtil.toJson(pickStore(1)));
        assertEquals(take.getStoreName(), text(R.id.tvGetCarAddress));
        assertEquals("共2天", text(R.id.tvRentDay));

        RidesTestSupport.tap(host.findViewById(R.id.btRent));
        Dialog confirm = RidesTestSupport.dialog(R.id.dialog_hint_text_yes);
        assertEquals("租期2天，租金400.00元，押金3000.00元，确认租车吗？",
                ((TextView) confirm.findViewById(R.id.dialog_hint_text_context)).getText().toString());
        RidesTestSupport.tap(confirm.findViewById(R.id.dialog_hint_text_yes));
        StandIn.waitFor(() -> host.getString(R.string.rides_rent_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(events.has(28));
        String oid = events.events.get(events.events.size() - 1).substring(3);
        String order = RidesTestSupport.run("/_run/rides/order?oid=" + oid);
        assertTrue(order, order.contains("\"BisType\":10") && order.contains("\"PayDeposit\":1") && order.contains(take.getStoreName()));
    }

    @Test
    public void rentNeedsLoginPlacesAndTimesInOrder() throws Exception {
        open(null);
        RidesTestSupport.tap(host.findViewById(R.id.btRent));
        Intent next = StandIn.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        open(login);
        // no city yet: the store row asks for one
        RidesTestSupport.tap(host.findViewById(R.id.rlGetCarAddress));
        assertEquals(host.getString(R.string.rides_rent_city_first), ShadowToast.getTextOfLatestToast());
        controller.onActivityInteracteViewListener(12, "{\"name\":\"厦门市\",\"code\":\"350200\",\"adcode\":\"350200\"}");
        controller.onActivityInteracteViewListener(13, "{\"name\":\"厦门市\",\"code\":\"350200\",\"adcode\":\"350200\"}");
        RidesTestSupport.tap(host.findViewById(R.id.btRent));
        assertEquals(host.getString(R.string.rides_rent_choose_store), ShadowToast.getTextOfLatestToast());
        // home delivery and pick-up: addresses instead of stores
        RidesTestSupport.tap(host.findViewById(R.id.ivSendToHome));
        RidesTestSupport.tap(host.findViewById(R.id.ivToHome));
        assertEquals(host.getString(R.string.rides_rent_send_address), text(R.id.tvGetCarTitle));
        RidesTestSupport.tap(host.findViewById(R.id.rlGetCarAddress));
        assertTrue(events.has(18));
        // return before pick-up is refused; pick-up within the hour too
        RidesTestSupport.tap(host.findViewById(R.id.llRentEndTime));
        RidesTestSupport.tap(RidesTestSupport.dialog().findViewById(R.id.btnSubmit));
        assertEquals(host.getString(R.string.rides_rent_end_err), ShadowToast.getTextOfLatestToast());
        RidesTestSupport.tap(host.findViewById(R.id.llRentStartTime));
        Dialog picker = RidesTestSupport.dialog();
        ((NumberPicker) picker.findViewById(R.id.options2)).setValue(0);
        RidesTestSupport.tap(picker.findViewById(R.id.btnSubmit));
        assertEquals(host.getString(R.string.rides_rent_start_err), ShadowToast.getTextOfLatestToast());
        assertEquals("共2天", text(R.id.tvRentDay));
    }
}
