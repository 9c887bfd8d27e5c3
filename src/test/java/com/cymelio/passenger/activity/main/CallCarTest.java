package com.cymelio.passenger.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.PayActivity;
import com.cymelio.passenger.activity.RemarkActivity;
import com.cymelio.passenger.activity.SearchActivity;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Call a car, track the order to payment and cancel with a reason and a fee on the call screen. */
@RunWith(RobolectricTestRunner.class)
public class CallCarTest {
    static final String PHONE = "13800000001";
    private BackendServer server;
    private MainCallActivity call;

    @Before
    public void setUp() throws Exception {
        CallTestSupport.fresh();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        CallTestSupport.close();
        server.stop();
    }

    /** Opens the call screen as the home grid does (bistype, title), then the first location fix comes. */
    static MainCallActivity open(int bisType, String title) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCallActivity.class);
        intent.putExtra("journey", false);
        intent.putExtra("bistype", bisType);
        intent.putExtra("title", title);
        MainCallActivity call = CallTestSupport.launch(intent);
        StandIn.setLocation(StandIn.LAT, StandIn.LNG);
        CallTestSupport.settleUntil(() -> text(call, R.id.tvStart).length() > 0 && text(call, R.id.tvCarNum).startsWith("附近有"));
        return call;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Taps the end field, types the place's name in the search screen and picks its row; with no
     * place, taps the search's "my location" row. The search hands the place back.
     */
    static void pickEnd(MainCallActivity call, String place) throws Exception {
        call.findViewById(R.id.tvEnd).performClick();
        CallTestSupport.settle(200);
        Intent intent = started();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = StandIn.<SearchActivity>launch(intent).get();
        CallTestSupport.settle(500);
        String title = place == null ? search.getString(R.string.my_location) : place;
        if (place != null) {
            android.widget.EditText field = search.findViewById(R.id.etEnd);
            field.requestFocus();
            field.setText(place);
        }
        ListView list = search.findViewById(R.id.lvEndPosition);
        final View[] row = new View[1];
        CallTestSupport.settleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.tvStart);
                if (text != null && title.contentEquals(text.getText())) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        if (place == null) {
            row[0].performClick();
        } else {
            list.performItemClick(row[0], list.getPositionForView(row[0]), 0);
        }
        CallTestSupport.settleUntil(search::isFinishing);
        shadowOf(call).receiveResult(intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        CallTestSupport.settle(2000);
    }

    /** Taps the use-reason row and picks a common reason in the remark screen. */
    static void pickReason(MainCallActivity call, int position) throws Exception {
        call.findViewById(R.id.llReason).performClick();
        CallTestSupport.settle(200);
        Intent intent = started();

        RemarkActivity remark = StandIn.<RemarkActivity>launch(intent).get();
        shadowOf((ListView) remark.findViewById(R.id.lvReason)).performItemClick(position);
        remark.findViewById(R.id.btnRemarkConfirm).performClick();
        shadowOf(call).receiveResult(intent, shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        CallTestSupport.settle(200);
    }

    /** Confirms the call and returns the order the stand-in got. */
    static String confirm(MainCallActivity call) throws Exception {
        call.findViewById(R.id.btnConfirmOrder).performClick();
        CallTestSupport.settle(300);
        // with unfinished orders the call asks once more
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_hint_text_context) != null
                    && message(dialog).equals(call.getString(R.string.order_tip))) {
                dialog.findViewById(R.id.dialog_hint_text_yes).performClick();
            }
        }
        CallTestSupport.settle(2000);
        String phone = CallTestSupport.prefs().getObjectWithGson("LOGINFO", com.cymelio.passenger.bean.resultbean.LoginInfo.class).getPhone();
        return CallTestSupport.run("/_run/call/last?phone=" + phone);
    }

    static JsonObject order(String oid) throws Exception {
        return JsonParser.parseString(CallTestSupport.run("/_run/call/order?oid=" + oid)).getAsJsonObject();
    }

    static void driver(String step, String oid) throws Exception {
        CallTestSupport.run("/_run/call/" + step + "?oid=" + oid);
        CallTestSupport.settle(3500);
    }

    /** The dialog on screen that has the view. */
    static Dialog showing(int viewId) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog shows " + viewId);
    }

    /** The text of a message dialog. */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_hint_text_context)).getText().toString();
    }

    /** The message dialog on screen whose text matches. */
    static Dialog dialog(String regex) {
        for (Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog.isShowing() && dialog.findViewById(R.id.dialog_hint_text_context) != null && message(dialog).matches(regex)) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog says " + regex);
    }

    /** The title bar's text: the order state the screen follows. */
    static String title(Activity activity) {
        return ((com.mitavia.baselibrary.ui.widget.actionbar.TitleBar) activity.findViewById(R.id.titlebar)).getTitle();
    }

    @Test
    public void callACarFollowTheDriverAndPay() throws Exception {
        CallTestSupport.login(PHONE, "abc12345");
        call = open(5, "公务车");
        assertEquals("附近有3辆车", text(call, R.id.tvCarNum));
        assertEquals("厦门市人民政府", text(call, R.id.tvStart));

        pickEnd(call, "厦门北站");
        ListView cars = call.findViewById(R.id.rlCarModels);
        assertEquals(3, cars.getAdapter().getCount());
        String estimate = ((TextView) cars.getChildAt(0).findViewById(R.id.tvStriveTotal)).getText().toString();
        assertTrue(estimate, estimate.startsWith("约¥"));

        pickReason(call, 1);
        assertEquals("接待客户", text(call, R.id.tvReason));
        String oid = confirm(call);
        JsonObject placed = order(oid);
        assertEquals(1, placed.get("Status").getAsInt());
        assertEquals("接待客户", placed.get("UcReason").getAsString());
        assertEquals(call.getString(R.string.cancel_call), text(call, R.id.tvTitleRight));
        assertEquals("已通知附近1位司机", text(call, R.id.tvTips));
        // the call timer counts while the order is searched for
        String callTime = text(call, R.id.tvCallTime);
        CallTestSupport.settle(2000);
        assertNotEquals(callTime, text(call, R.id.tvCallTime));

        driver("accept", oid);
        assertEquals(call.getString(R.string.waiting_order), title(call));
        assertEquals("王师傅", text(call, R.id.tvDriverName));
        assertEquals("闽D·G1001", text(call, R.id.tvDriverCarNumber));
        assertEquals(call.getString(R.string.cancel_order), text(call, R.id.tvTitleRight));
        // a driver is on the way: the call timer stopped
        callTime = text(call, R.id.tvCallTime);
        CallTestSupport.settle(2000);
        assertEquals(callTime, text(call, R.id.tvCallTime));

        driver("arrive", oid);
        assertEquals(call.getString(R.string.waiting_up), title(call));
        driver("start", oid);
        assertEquals(call.getString(R.string.excuting1), title(call));
        assertEquals(call.getString(R.string.regularbus_more), text(call, R.id.tvTitleRight));
        driver("finish", oid);
        assertEquals(PayActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(call.isFinishing());
        // the fare of the trip is what the economy car's estimate said
        assertEquals(estimate, "约¥" + order(oid).get("Expenses").getAsString());
    }

    @Test
    public void cancelAfterTheDriverSetOutWithAReasonAndTheFee() throws Exception {
        CallTestSupport.login(PHONE, "abc12345");
        call = open(5, "公务车");
        pickEnd(call, "厦门北站");
        pickReason(call, 0);
        String oid = confirm(call);
        driver("accept", oid);
        driver("move", oid);
        double moved = order(oid).get("DriverMovedM").getAsDouble();

        call.findViewById(R.id.rvTitleRight).performClick();
        CallTestSupport.settle(1000);
        String fee = String.format(java.util.Locale.US, "%.2f", Math.round((5 + 1.5 * moved / 1000) * 10) / 10.0);
        Dialog feeDialog = dialog(".*取消费" + java.util.regex.Pattern.quote(fee) + "元.*");
        feeDialog.findViewById(R.id.dialog_hint_text_yes).performClick();
        CallTestSupport.settle(300);

        Dialog reasons = showing(R.id.ls_cancel_result);
        ListView list = reasons.findViewById(R.id.ls_cancel_result);
        // the cancel reasons are the HYDZ_CANCELTYPE codes whose Expand starts with 0
        assertEquals(4, list.getAdapter().getCount());
        shadowOf(list).performItemClick(2);
        reasons.findViewById(R.id.tv_confirm).performClick();
        CallTestSupport.settle(4000);
        JsonObject cancelled = order(oid);
        assertEquals(3, cancelled.get("CancelReason").getAsInt());
        assertEquals("司机距离太远", cancelled.get("CancelDesc").getAsString());
        assertEquals(Double.parseDouble(fee), cancelled.get("CancelFee").getAsDouble(), 0.001);
        // the fee is paid as the order's payment
        assertEquals(PayActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void withoutLoginTheModulesAreTheOpenOnesAndTheCallAsksForLogin() throws Exception {
        call = open(5, "公务车");
        // the module bar follows the privileges: without login only the modules open to all
        assertEquals("公务车", text(call, R.id.tvModule1));
        assertEquals("出租车", text(call, R.id.tvModule2));
        assertEquals(View.GONE, call.findViewById(R.id.llModule3).getVisibility());
        // a module slot switches the business type: the taxi has no car type list
        call.findViewById(R.id.llModule2).performClick();
        CallTestSupport.settle(1000);
        assertEquals(call.getResources().getColor(R.color.blue_nor), ((TextView) call.findViewById(R.id.tvModule2)).getCurrentTextColor());
        call.findViewById(R.id.llModule1).performClick();
        CallTestSupport.settle(1000);
        pickEnd(call, "厦门北站");
        call.findViewById(R.id.btnConfirmOrder).performClick();
        CallTestSupport.settle(300);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The confirm checks in their order: reason, reservation time, end, same place. */
    @Test
    public void callsWithoutAReasonOrFromTheSamePlaceAreRefused() throws Exception {
        CallTestSupport.login(PHONE, "abc12345");
        call = open(5, "公务车");
        // no use reason for a business type that needs one
        assertEquals(call.getString(R.string.reason), tapConfirm());
        pickReason(call, 0);
        assertEquals(call.getString(R.string.des_tips), tapConfirm());
        // the end is where the user stands, the start
        pickEnd(call, null);
        assertEquals(call.getString(R.string.startend_err), tapConfirm());
        // the reservation tab: no time picked yet
        ((android.widget.RadioGroup) call.findViewById(R.id.rgType)).getChildAt(1).performClick();
        CallTestSupport.settle(300);
        assertEquals(call.getString(R.string.input_reservation_time), tapConfirm());
        // the picker's first slot is its earliest (>= 21 minutes ahead): nothing too soon is offered
        call.findViewById(R.id.llStartTime).performClick();
        CallTestSupport.settle(300);
        Dialog picker = showing(R.id.btnSubmit);
        java.util.Calendar first = java.util.Calendar.getInstance();
        int[] wheels = {R.id.options1, R.id.options2, R.id.options3};
        for (int i = 0; i < 3; i++) {
            android.widget.NumberPicker wheel = picker.findViewById(wheels[i]);
            assertTrue(wheel.getValue() == 0 && wheel.getMinValue() == 0 && !wheel.getWrapSelectorWheel());
            String value = wheel.getDisplayedValues()[0];
            if (i == 0 && !value.equals(call.getString(R.string.today))) {
                first.add(java.util.Calendar.DATE, 1);
            } else if (i > 0) {
                first.set(i == 1 ? java.util.Calendar.HOUR_OF_DAY : java.util.Calendar.MINUTE, Integer.parseInt(value));
            }
        }
        assertTrue(first.getTimeInMillis() - System.currentTimeMillis() > 20 * 60000);
        picker.findViewById(R.id.btnSubmit).performClick();
        CallTestSupport.settle(300);
        assertNotEquals(call.getString(R.string.please_selecttime), text(call, R.id.tvHowTime));
        // the time passes the 20-minute check; the same-place check refuses next
        assertEquals(call.getString(R.string.startend_err), tapConfirm());
    }

    /** A half-day charter needs a start and its times only: with no end picked the order is placed. */
    @Test
    public void aCharterWithoutAnEndIsPlaced() throws Exception {
        CallTestSupport.login(PHONE, "abc12345");
        call = open(5, "公务车");
        pickReason(call, 0);
        android.widget.RadioGroup tabs = call.findViewById(R.id.rgType);
        assertEquals("半日包车", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        CallTestSupport.settle(300);
        call.findViewById(R.id.llStartTime).performClick();
        CallTestSupport.settle(300);
        // tomorrow's first slot: the stand-in takes reservations more than 30 minutes ahead
        Dialog picker = showing(R.id.btnSubmit);
        android.widget.NumberPicker day = picker.findViewById(R.id.options1);
        day.setValue(1);
        shadowOf(day).getOnValueChangeListener().onValueChange(day, 0, 1);
        picker.findViewById(R.id.btnSubmit).performClick();
        // the end time follows the start (the server's end of a half day)
        CallTestSupport.settleUntil(() -> !text(call, R.id.tvEndTime).equals(call.getString(R.string.endtime)));
        String oid = confirm(call);
        JsonObject placed = order(oid);
        assertEquals(5, placed.get("OType").getAsInt());
        assertEquals("", placed.get("DestAdr").getAsString());
        assertEquals(call.getString(R.string.cancel_call), text(call, R.id.tvTitleRight));
        // with no end the call timer keeps the start's marker: it stacks no labels each second
        com.amap.api.maps.AMap map = findMap(call.getWindow().getDecorView()).getMap();
        int markers = map.getMarkers().size();
        CallTestSupport.settle(3000);
        assertEquals(markers, map.getMarkers().size());
    }

    private static com.amap.api.maps.MapView findMap(View view) {
        if (view instanceof com.amap.api.maps.MapView) {
            return (com.amap.api.maps.MapView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            com.amap.api.maps.MapView found = findMap(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String tapConfirm() throws Exception {
        ShadowToast.reset();
        call.findViewById(R.id.btnConfirmOrder).performClick();
        CallTestSupport.settle(300);
        return ShadowToast.getTextOfLatestToast();
    }
}
