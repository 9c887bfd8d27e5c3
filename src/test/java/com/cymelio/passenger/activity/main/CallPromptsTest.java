/*
 * Drives the call screen through its prompts and flows against a backend started for each test:
 * the unpaid and unfinished-order prompts on opening, a search timeout, a driver's cancel, the
 * service page from the module grid, the sync call for every offered business type, and a forced
 * update download. setUp resets app-wide state, starts the backend and then logs in, because login
 * posts to the backend. Driver and dispatcher events are pushed through the backend's run-side
 * pages. The tests poll with settle and settleUntil because requests and order timers run off the
 * main looper.
 */
package com.cymelio.passenger.activity.main;

import static com.cymelio.passenger.activity.main.CallCarTest.PHONE;
import static com.cymelio.passenger.activity.main.CallCarTest.confirm;
import static com.cymelio.passenger.activity.main.CallCarTest.driver;
import static com.cymelio.passenger.activity.main.CallCarTest.open;
import static com.cymelio.passenger.activity.main.CallCarTest.order;
import static com.cymelio.passenger.activity.main.CallCarTest.pickEnd;
import static com.cymelio.passenger.activity.main.CallCarTest.dialog;
import static com.cymelio.passenger.activity.main.CallCarTest.started;
import static com.cymelio.passenger.activity.main.CallCarTest.text;
import static com.cymelio.passenger.activity.main.CallCarTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.TripManageActivity;
import com.google.gson.JsonObject;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;
import com.mitavia.netlibrary.net.http.HttpRequestTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.cymelio.passenger.Api;

import backend.BackendServer;

/** Unpaid, unfinished and to-confirm prompts, the service module and the sync call from home. */
@RunWith(RobolectricTestRunner.class)
public class CallPromptsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Runs first so that sticky events, cached map tasks and the click debounce left by an
        // earlier test cannot leak into this one.
        CallTestSupport.fresh();
        // Granting both location permissions up front lets the screen take fixes without raising a
        // permission request that the test would have to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        server = StandIn.start();
        CallTestSupport.login(PHONE, "abc12345");
    }

    @After
    public void tearDown() {
        CallTestSupport.close();
        server.stop();
    }

    @Test
    public void unpaidAndUnfinishedOrdersAndOrdersTheOtherSideEnded() throws Exception {
        // a user whose last trip ended unpaid
        CallTestSupport.unpaidTrip(CallTestSupport.loginBySms("13800000003"));
        // The SMS login above replaces the password login's LOGINFO, so the screen opens as the
        // user whose finished trip is still unpaid.
        MainCallActivity call = open(1, "出租车");
        // the user's unpaid trip: the prompt leads to the trips to pay
        dialog(call.getString(R.string.nopay_tip)).findViewById(R.id.dialog_hint_text_yes).performClick();
        // started() hands back the intent the yes button launched; the trip list is checked by its
        // class and by a type extra of 2.
        Intent trips = started();
        assertEquals(TripManageActivity.class.getName(), trips.getComponent().getClassName());
        assertEquals(2, trips.getIntExtra("type", 0));
        // the unfinished orders (the stand-in's running and unpaid ones): a prompt and a count
        dialog("您有1个未完成的订单").findViewById(R.id.dialoh_hint_text_no).performClick();
        assertEquals(View.VISIBLE, call.findViewById(R.id.llOrderNum).getVisibility());
        assertEquals("您有1个未完成的订单", text(call, R.id.tvOrderNum));

        // the search times out: the screen resets and the user acknowledges it
        pickEnd(call, "厦门北站");
        String first = confirm(call);
        // A timeout pushed for the first order hides the title's right-hand button at once, before
        // the follow-up prompt arrives.
        driver("timeout", first);
        assertTrue(!call.findViewById(R.id.tvTitleRight).isShown());
        // Five seconds of looper time give the system-cancel prompt room to appear before it is
        // acknowledged with yes.
        CallTestSupport.settle(5000);
        dialog(call.getString(R.string.systemcancel_tip)).findViewById(R.id.dialog_hint_text_yes).performClick();
        CallTestSupport.settle(1000);
        // NeedConfirm, read back from the order as the backend holds it, is 0 once the prompt has
        // been acknowledged.
        assertEquals(0, order(first).get("NeedConfirm").getAsInt());

        // the driver gives an accepted order up: cancelled, and the screen hands back to home
        pickEnd(call, "厦门北站");
        String second = confirm(call);
        driver("accept", second);
        // The cancel needs an accepted order, so accept is pushed first; the cancel then shows the
        // order_cancel toast, and the screen finishing is polled for up to 30 seconds.
        driver("drivercancel", second);
        assertEquals(call.getString(R.string.order_cancel), ShadowToast.getTextOfLatestToast());
        CallTestSupport.settleUntil(call::isFinishing);
    }

    @Test
    public void theServiceModuleShowsTheServicePage() throws Exception {
        MainCallActivity call = open(5, "公务车");
        // with more than five modules the fifth and later ones are in the centre slot's "more" grid
        assertEquals(View.VISIBLE, call.findViewById(R.id.llCenterModule).getVisibility());
        // Tapping the centre slot opens a popup window whose content holds the module grid, which
        // is read from the latest popup after 300 ms of looper time.
        call.findViewById(R.id.llCenterModule).performClick();
        CallTestSupport.settle(300);
        android.widget.GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gvModule);
        View service = null;
        // Scans every grid child for the one labelled 更多服务; if several match, the last one wins.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if ("更多服务".contentEquals(((TextView) grid.getChildAt(i).findViewById(R.id.tvModule)).getText())) {
                service = grid.getChildAt(i);
            }
        }
        // performItemClick with the child's own position fires the grid's item listener as a real
        // tap would.
        grid.performItemClick(service, grid.getPositionForView(service), 0);
        CallTestSupport.settle(500);
        WebView page = call.findViewById(R.id.wv);
        assertTrue(page.isShown());
        // The web view must be shown, and its last loaded address must be the base URL with
        // /h5/service appended.
        assertEquals(Api.BASE_URL + "/h5/service", shadowOf(page).getLastLoadedUrl());
        // the map panel gives way to the service page
        assertTrue(!call.findViewById(R.id.tvStart).isShown());
    }

    @Test
    public void theSyncCallFromHomeCallsEveryCheckedBusinessType() throws Exception {
        // the home screen has the user's privileges before it offers the sync call
        CallTestSupport.prefs().putObjectWithGson("UserPrivilige", com.telnetro.android.utils.JsonUtil.fromJson(
                HttpRequestTask.post(Api.BASE_URL_HTTP + "GetUserPrivilige", com.telnetro.android.utils.JsonUtil.toJson(
                        CallTestSupport.prefs().getObjectWithGson("LOGINFO", com.cymelio.passenger.bean.resultbean.LoginInfo.class))),
                com.cymelio.passenger.bean.resultbean.UserPrivilige.class));
        // The start carries a city and an area code besides its coordinates, while the end has
        // only a name; both go into the intent as the start and end extras.
        PositionEntity start = new PositionEntity(StandIn.LAT, StandIn.LNG, "厦门市人民政府", "");
        start.setCity("厦门市");
        start.setAdCode("350203");
        PositionEntity end = new PositionEntity(24.6363, 118.0738, "厦门北站", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCallActivity.class);
        intent.putExtra("bistype", 0);
        intent.putExtra("journey", false);
        intent.putExtra("calltype", 100);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        intent.putExtra("title", "同步呼车");
        MainCallActivity call = CallTestSupport.launch(intent);
        // Setting the location after launch gives the screen a fix at the same point as the start.
        StandIn.setLocation(StandIn.LAT, StandIn.LNG);
        // The number of rows to wait for comes from the backend's system code rather than a fixed
        // count, so the test follows whatever types the backend offers.
        int types = syncCallTypes().length;
        ListView rows = call.findViewById(R.id.rlCarModels);
        CallTestSupport.settleUntil(() -> rows.getChildCount() == types);
        // Each row's sync checkbox is tapped once, so every offered type is checked before
        // confirming.
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).findViewById(R.id.ivSyncCheckbox).performClick();
        }
        String oid = confirm(call);
        JsonObject placed = order(oid);
        // Expects one CallTypeDetails entry per checked type: a code value of "1,5" gives two
        // rows, both checked, and two details.
        assertEquals(types, placed.getAsJsonArray("CallTypeDetails").size());
        assertEquals("厦门北站", placed.get("DestAdr").getAsString());
        // The title's right-hand button turning into cancel_call shows that the screen has
        // switched to its calling state.
        assertEquals(call.getString(R.string.cancel_call), text(call, R.id.tvTitleRight));
    }

    /** The business types the system codes offer for the sync call. */
    private static String[] syncCallTypes() throws Exception {
        // Asks GetSysCode for the single HYDZ_SYNCCALL_BISTYPE parameter; the first Params entry's
        // Value is a comma-separated list, split into one string per business type.
        JsonObject codes = com.google.gson.JsonParser.parseString(HttpRequestTask.post(Api.BASE_URL_HTTP + "GetSysCode",
                "{\"paramType\":\"HYDZ_SYNCCALL_BISTYPE\"}")).getAsJsonObject();
        return codes.getAsJsonArray("Params").get(0).getAsJsonObject().get("Value").getAsString().split(",");
    }

    @Test
    public void aForcedUpdateIsDownloadedAndOpenedForInstalling() throws Exception {
        // Sets up the update the backend will report: version 42, shown name 3.6.0 and force 1,
        // with the prompt text URL-encoded in UTF-8 so it travels as one query value.
        CallTestSupport.run("/_run/call/update?version=42&name=3.6.0&force=1&ugtype=2&text=" + java.net.URLEncoder.encode("请更新到新版本", "UTF-8"));
        MainCallActivity call = open(5, "公务车");
        // dialog fails with an AssertionError while no dialog shows the text; catching it turns
        // that into "not yet", so polling goes on until the update prompt appears.
        CallTestSupport.settleUntil(() -> {
            try {
                return dialog("请更新到新版本") != null;
            } catch (AssertionError e) {
                return false;
            }
        });
        Dialog update = dialog("请更新到新版本");
        // forced: one button, and Back does not close it
        assertEquals(View.GONE, update.findViewById(R.id.dialoh_hint_text_no).getVisibility());
        update.findViewById(R.id.dialog_hint_text_yes).performClick();
        // peekNextStartedActivity looks at the next intent without taking it, so started() below
        // still receives the view intent once the download is done.
        CallTestSupport.settleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = started();
        assertEquals("application/vnd.android.package-archive", install.getType());
        java.io.File apk = new java.io.File(call.getExternalFilesDir(null), "passenger.apk");
        // The saved file must hold exactly the bytes served for version 42, showing that the
        // download wrote the APK the update named into the app's external files directory.
        assertEquals("PK passenger 42", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}
