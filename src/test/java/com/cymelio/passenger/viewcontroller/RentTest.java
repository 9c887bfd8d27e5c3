/*
 * Robolectric tests drive the rental module against a BackendServer that StandIn starts and stops
 * for each test, reaching it either from the call screen (business type 10) or through open, which
 * builds a RentViewController directly. The city and store screens it starts are launched from
 * their intents, and their results are handed back to the host through RidesTestSupport.result.
 * The tests follow one rental from city through confirmation, the stored order and a city posted
 * after the call screen closes, then check refusals for a missing login, city or store and for
 * times out of order.
 */
package com.cymelio.passenger.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import com.mitavia.maplibrary.base.task.bean.City;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Rental: city, stores, times, order, and the rules the rental controller checks. */
@RunWith(RobolectricTestRunner.class)
public class RentTest {
    private BackendServer server;
    private LoginInfo login;
    private View host;
    private RentViewController controller;
    /**
     * Receives what the controller reports to its change listener; the second test looks in sent
     * for ";18;".
     */
    private final RidesTestSupport.Events events = new RidesTestSupport.Events();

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

    /** The rental module as the call screen sets it up for business type 10. */
    private void open(LoginInfo info) {
        controller = new RentViewController(RidesTestSupport.activity());
        host = RidesTestSupport.host(controller);
        controller.setOnViewControllerChangeListener(events);
        controller.setLoginInfo(info);
        // refreshData(10) gives the module its business type.
        controller.refreshData(10);
        StandIn.settle(); // the module's first answers land before the user taps
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** Taps a store row; the store picker the call screen opens hands the store tapped back as "item". */
    private Store pickStore(int row, int position) {
        RidesTestSupport.tap(host.findViewById(row));
        Intent intent = RidesTestSupport.started(SelectStoreActivity.class);
        SelectStoreActivity stores = StandIn.<SelectStoreActivity>launch(intent).get();
        ListView list = stores.findViewById(R.id.lvStore);
        // Waits until the list has more rows than the position to tap.
        StandIn.waitFor(() -> list.getAdapter().getCount() > position);
        list.performItemClick(list.getChildAt(position), position, 0);
        RidesTestSupport.result((Activity) host.getContext(), intent, stores);
        return (Store) shadowOf(stores).getResultIntent().getSerializableExtra("item");
    }

    @Test
    public void rentalCityStoresTimesAndOrder() throws Exception {
        host = RidesTestSupport.module(10);
        RidesTestSupport.tap(host.findViewById(R.id.rlGetCarCity));
        SetChangeCityActivity cities = StandIn.<SetChangeCityActivity>launch(RidesTestSupport.started(SetChangeCityActivity.class)).get();
        ListView cityList = cities.findViewById(R.id.lvCity);
        // Two cities are listed, in an order the test does not rely on, so the index of 泉州市 is
        // looked up.
        StandIn.waitFor(() -> cityList.getAdapter().getCount() == 2);
        int quanzhou = "泉州市".equals(cityList.getAdapter().getItem(0)) ? 0 : 1;
        cityList.performItemClick(cityList.getChildAt(quanzhou), quanzhou, 0);
        // Choosing a city finishes the city screen and fills both the pick-up and return cities.
        assertTrue(cities.isFinishing());
        assertEquals("泉州市", text(R.id.tvGetCarCity));
        assertEquals("泉州市", text(R.id.tvReturnCarCity));

        // The store picked for pick-up must have city code 350500, the one for return is the
        // second row.
        Store take = pickStore(R.id.rlGetCarAddress, 0);
        assertEquals("350500", take.getCityCode());
        pickStore(R.id.rlReturnCarAddress, 1);
        RidesTestSupport.until(() -> text(R.id.tvGetCarAddress).equals(take.getStoreName()));
        // With the stores set, the module shows a two-day rental.
        assertEquals("共2天", text(R.id.tvRentDay));

        RidesTestSupport.tap(host.findViewById(R.id.btRent));
        // the rental's question (the call screen may ask about an unpaid order meanwhile)
        Dialog[] confirm = new Dialog[1];
        StandIn.waitFor(() -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                View text = shown.findViewById(R.id.dialog_hint_text_context);
                confirm[0] = text != null && ((TextView) text).getText().toString()
                        .equals("租期2天，租金400.00元，押金3000.00元，确认租车吗？") ? shown : confirm[0];
            }
            return confirm[0] != null;
        });
        RidesTestSupport.tap(confirm[0].findViewById(R.id.dialog_hint_text_yes));
        StandIn.waitFor(() -> host.getResources().getString(R.string.rides_rent_success).equals(ShadowToast.getTextOfLatestToast()));
        // The last type-10 order for this phone gives the oid; its stored JSON must hold
        // PayDeposit 1 and the pick-up store's name.
        String oid = RidesTestSupport.run("/_run/rides/last?bistype=10&phone=" + login.getPhone());
        String order = RidesTestSupport.run("/_run/rides/order?oid=" + oid);
        assertTrue(order, order.contains("\"PayDeposit\":1") && order.contains(take.getStoreName()));

        // the call screen is closed: a city picked later no longer reaches its rental module
        RidesTestSupport.close();
        City xiamen = new City("厦门市");
        xiamen.setCode("350200");
        xiamen.setAdcode("350200");
        // After close, the posted city must leave the pick-up city at 泉州市.
        EventBus.getDefault().post(xiamen);
        assertEquals("泉州市", text(R.id.tvGetCarCity));
    }

    @Test
    public void rentNeedsLoginPlacesAndTimesInOrder() throws Exception {
        open(null);
        RidesTestSupport.tap(host.findViewById(R.id.btRent));
        Intent next = StandIn.nextStarted();
        // Without a login, renting starts the login screen.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        open(login);
        // no city yet: the store row asks for one
        RidesTestSupport.tap(host.findViewById(R.id.rlGetCarAddress));
        assertEquals(host.getResources().getString(R.string.rides_rent_city_first), ShadowToast.getTextOfLatestToast());
        // Codes 12 and 13 pass the same city, as JSON, for the pick-up and return sides.
        controller.onActivityInteracteViewListener(12, "{\"name\":\"厦门市\",\"code\":\"350200\",\"adcode\":\"350200\"}");
        controller.onActivityInteracteViewListener(13, "{\"name\":\"厦门市\",\"code\":\"350200\",\"adcode\":\"350200\"}");
        RidesTestSupport.tap(host.findViewById(R.id.btRent));
        // With cities but no stores, renting gives the choose-store toast.
        assertEquals(host.getResources().getString(R.string.rides_rent_choose_store), ShadowToast.getTextOfLatestToast());
        // home delivery and pick-up: addresses instead of stores
        RidesTestSupport.tap(host.findViewById(R.id.ivSendToHome));
        RidesTestSupport.tap(host.findViewById(R.id.ivToHome));
        // Home delivery turns the pick-up title into the delivery address prompt, and tapping the
        // row then reports ";18;" to the listener.
        assertEquals(host.getResources().getString(R.string.rides_rent_send_address), text(R.id.tvGetCarTitle));
        RidesTestSupport.tap(host.findViewById(R.id.rlGetCarAddress));
        assertTrue(events.sent.contains(";18;"));
        // return before pick-up is refused; pick-up within the hour too
        RidesTestSupport.tap(host.findViewById(R.id.llRentEndTime));
        // Submitting the end picker as it opens is refused with the end-time error toast.
        RidesTestSupport.tap(RidesTestSupport.dialog().findViewById(R.id.btnSubmit));
        assertEquals(host.getResources().getString(R.string.rides_rent_end_err), ShadowToast.getTextOfLatestToast());
        RidesTestSupport.tap(host.findViewById(R.id.llRentStartTime));
        Dialog picker = RidesTestSupport.dialog();
        ((NumberPicker) picker.findViewById(R.id.options2)).setValue(0);
        RidesTestSupport.tap(picker.findViewById(R.id.btnSubmit));
        assertEquals(host.getResources().getString(R.string.rides_rent_start_err), ShadowToast.getTextOfLatestToast());
        assertEquals("共2天", text(R.id.tvRentDay));
    }
}
