package com.cymelio.passenger.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** For the Rides tests: login as the app does (Login route, LOGINFO), the privileges the call screen stores, the driver side, a host for a controller. */
public final class RidesTestSupport {
    private RidesTestSupport() {
    }

    public static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
    }

    /** Caches the system codes, logs in with the password (AES key from GetSysCode), saves LOGINFO and the user's privileges. */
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
        HttpURLConnection connection = (HttpURLConnection) new URL(Api.BASE_URL + pathAndQuery).openConnection();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private static final List<ActivityController<MainCallActivity>> OPENED = new ArrayList<>();

    /**
     * The call screen as the home grid opens it (公务车), located; then the module tapped in the
     * module bar's "more" pop-up (the user's privileges put the ride modules there). Returns the
     * module's view, the one controller the screen shows; its context is the call screen.
     */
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
        return shown[0];
    }

    /** Closes the call screens opened; pausing stops the module's order timer. */
    public static void close() {
        for (ActivityController<MainCallActivity> screen : OPENED) {
            screen.get().stopGetOrderTimer();
            screen.get().stopExpressGetOrderTimer();
            screen.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Runs the screen, its clock included (map moves and hand-ons are timed), until the condition holds. */
    public static void until(Callable<Boolean> condition) {
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.call();
        });
    }

    /** The screen the app starts next, of the type given, once it is started; its result goes back to the opener. */
    public static Intent started(Class<?> type) {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = StandIn.nextStarted()) != null);
        org.junit.Assert.assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Hands a finished screen's result to the screen that started it. */
    public static void result(Activity opener, Intent intent, Activity done) {
        shadowOf(opener).receiveResult(intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Attaches a controller to a plain activity's container, as the call screen attaches its modules. */
    public static <T extends ViewController<?>> T host(T controller, Activity activity) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        controller.attachRoot(container);
        return controller;
    }

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A tap as a user makes it: the click, then the main looper runs what it posted (butterknife lets the next tap through only then). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, once it is showing. */
    public static Dialog dialog() {
        // the newest showing dialog that is not the loading dialog of a request under way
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

    /** The dialog shown last that holds a view (not a loading dialog shown meanwhile), once it is showing. */
    public static Dialog dialog(int viewId) {
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Events a controller sent to its host: "type:data". */
    public static class Events implements ViewController.OnViewControllerChangeListener {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onViewControllerChangeListener(int type, String data) {
            events.add(type + ":" + data);
        }

        @Override
        public void onViewControllerChangeToTaxiListener(boolean isToTaxiViewController, int bistype) {
        }

        public boolean has(int type) {
            for (String e : events) {
                if (e.startsWith(type + ":")) {
                    return true;
                }
            }
            return false;
        }
    }
}
