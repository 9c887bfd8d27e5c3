package com.cymelio.passenger.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.StandIn;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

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
