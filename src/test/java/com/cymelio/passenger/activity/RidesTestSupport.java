package com.cymelio.passenger.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.main.MainCallActivity;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.utils.aes.AESUtil;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.widget.viewcontroller.ViewController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** For the Rides tests: login as the app does (Login route, LOGINFO), the driver side, the call screen's modules, a plain host. */
public final class RidesTestSupport {
    private RidesTestSupport() {
    }

    public static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
    }

    /** Logs in with the password as the app does; saves SYSCODE, LOGINFO and the privileges. */
    public static LoginInfo login(String phone, String password) throws Exception {
        GetSysCodeResult codes = JsonUtil.fromJson(HttpRequestTask.post(Api.BASE_URL_HTTP + "GetSysCode",
                "{\"paramType\":\"HYDZ_AESKEY,HYDZ_MAPTYPE\",\"ccType\":\"HYDZ_CANCELTYPE\"}"), GetSysCodeResult.class);
        prefs().putObjectWithGson("SYSCODE", codes);
        String key = "";
        for (GetSysCodeResult.Params param : codes.getParams()) {
            if ("HYDZ_AESKEY".equals(param.getKey())) {
                key = param.getValue();
            }
        }
        LoginInfo info = new LoginInfo();
        info.setPhone(phone);
        info.setPassword(AESUtil.encrypt(password, key));
        LoginInfoResult result = JsonUtil.fromJson(HttpRequestTask.post(Api.BASE_URL_HTTP + "Login", JsonUtil.toJson(info)),
                LoginInfoResult.class);
        info.setToken(result.getToken());
        prefs().putObjectWithGson("LOGINFO", info);
        String privilege = HttpRequestTask.post(Api.BASE_URL_HTTP + "GetUserPrivilige",
                "{\"phone\":\"" + phone + "\",\"token\":\"" + info.getToken() + "\"}");
        prefs().putObjectWithGson("UserPrivilige", JsonUtil.fromJson(privilege, UserPrivilige.class));
        return info;
    }

    /** A run-side page of the stand-in (the driver side). */
    public static String run(String pathAndQuery) throws Exception {
        try (java.util.Scanner in = new java.util.Scanner(new URL(Api.BASE_URL + pathAndQuery).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        }
    }

    private static final List<ActivityController<MainCallActivity>> OPENED = new ArrayList<>();

    /** The call screen as the home grid opens it, located; the module tapped in its module bar's pop-up. Returns the module's view. */
    public static View module(int bisType) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCallActivity.class);
        intent.putExtra("journey", false).putExtra("bistype", 5).putExtra("title", "公务车");
        ActivityController<MainCallActivity> screen = Robolectric.buildActivity(MainCallActivity.class, intent).setup();
        OPENED.add(screen);
        MainCallActivity call = screen.get();
        StandIn.setLocation(StandIn.LAT, StandIn.LNG);
        until(() -> call.findViewById(R.id.llCenterModule).isShown()
                && ((android.widget.TextView) call.findViewById(R.id.tvStart)).length() > 0);
        tap(call.findViewById(R.id.llCenterModule));
        GridView grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gvModule);
        shadowOf(grid).populateItems();
        int i = 0;
        while ((Integer) grid.getItemAtPosition(i) != bisType) {
            i++;
        }
        grid.performItemClick(grid.getChildAt(i), i, 0);
        ViewGroup box = call.findViewById(R.id.ll_container);
        View[] shown = new View[1];
        until(() -> {
            for (int c = 0; c < box.getChildCount(); c++) {
                shown[0] = box.getChildAt(c).getVisibility() == View.VISIBLE ? box.getChildAt(c) : shown[0];
            }
            return shown[0] != null;
        });
        StandIn.settle(); // the module's first answers (routes, estimates) land before the user picks
        return shown[0];
    }

    /** Closes the call screens opened. */
    public static void close() {
        for (ActivityController<MainCallActivity> screen : OPENED) {
            screen.get().stopGetOrderTimer();
            screen.get().stopExpressGetOrderTimer();
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Runs the screen, its clock too, until the condition holds. */
    public static void until(Callable<Boolean> condition) {
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The screen the app starts next, of the type given, once it is started. */
    public static Intent started(Class<?> type) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = StandIn.nextStarted()) != null);
        org.junit.Assert.assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Hands a finished screen's result to the screen that started it; the user looks at it. */
    public static void result(Activity opener, Intent intent, Activity done) {
        shadowOf(opener).receiveResult(intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        look();
    }

    /** The station search: the station typed and tapped comes back as JSON "item". */
    private static BusSearchActivity station(Intent intent, String name) {
        BusSearchActivity search = StandIn.<BusSearchActivity>launch(intent).get();
        EditText et = search.findViewById(R.id.etSearch);
        et.setText(name);
        ListView list = search.findViewById(R.id.lvStation);
        // an earlier search's answer may land last: type the name again now and then
        final int[] tries = {0};
        StandIn.waitFor(() -> {
            if (list.getAdapter().getCount() == 1) {
                return true;
            }
            if (++tries[0] % 100 == 0) {
                et.setText(name);
            }
            return false;
        });
        list.performItemClick(list.getChildAt(0), 0, 0);
        org.junit.Assert.assertTrue(search.isFinishing());
        return search;
    }

    /** Taps a station field of the regular-bus module and picks the station in the search the call screen opens. */
    public static void pick(View module, int field, String name) {
        tap(module.findViewById(field));
        Intent intent = started(BusSearchActivity.class);
        result((Activity) module.getContext(), intent, station(intent, name));
    }

    /** A second on the screen (the call screen fits the ends on its map half a second after they change). */
    public static void look() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Attaches a controller made on activity() there; returns its view. */
    public static View host(ViewController<?> controller) {
        FrameLayout container = new FrameLayout(controller.getContext());
        ((Activity) controller.getContext()).setContentView(container);
        controller.attachRoot(container);
        return container;
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A tap: the click, then what it posted runs. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest showing dialog but a request's loading dialog, once it shows. */
    public static Dialog dialog() {
        final Dialog[] found = new Dialog[1];
        StandIn.waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing()
                        && !(shown.get(i) instanceof com.mitavia.baselibrary.ui.widget.dialog.loading.LoadingDialog)) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Events a controller sent to its host: ";type;type;". */
    public static class Events implements ViewController.OnViewControllerChangeListener {
        public String sent = ";";

        @Override
        public void onViewControllerChangeListener(int type, String data) {
            sent += type + ";";
        }

        @Override
        public void onViewControllerChangeToTaxiListener(boolean isToTaxiViewController, int bistype) {
        }
    }
}
