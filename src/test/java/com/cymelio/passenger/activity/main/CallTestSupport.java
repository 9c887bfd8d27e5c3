package com.cymelio.passenger.activity.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.utils.aes.AESUtil;
import com.mitavia.maplibrary.amap.task.AliLocationTask;
import com.mitavia.maplibrary.amap.task.AliPoiSearchTask;
import com.mitavia.maplibrary.amap.task.AliRegeocodeTask;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/** Login as the app does it (the Login route, LOGINFO saved) and the driver side of the stand-in, for the Call tests. */
final class CallTestSupport {
    private CallTestSupport() {
    }

    /**
     * A fresh app for each test: no sticky events of an earlier test, the map tasks (which keep the
     * context they were first made with) made again, ButterKnife's click debounce open again.
     */
    static void fresh() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        for (Class<?> type : new Class<?>[]{AliLocationTask.class, AliPoiSearchTask.class, AliRegeocodeTask.class}) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    private static final java.util.List<org.robolectric.android.controller.ActivityController<MainCallActivity>> OPENED = new java.util.ArrayList<>();

    /** Creates, starts and resumes the call screen an intent names (closed again by close()). */
    static MainCallActivity launch(android.content.Intent intent) {
        org.robolectric.android.controller.ActivityController<MainCallActivity> controller =
                org.robolectric.Robolectric.buildActivity(MainCallActivity.class, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Closes the call screens a test opened and stops their order timers, which run on threads of their own. */
    static void close() {
        for (org.robolectric.android.controller.ActivityController<MainCallActivity> controller : OPENED) {
            MainCallActivity call = controller.get();
            call.stopCallCarTimer();
            call.stopGetOrderTimer();
            call.stopExpressGetOrderTimer();
            call.stopBaseTimer();
            if (!call.isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
    }

    /** Caches the system codes as the home screen does, then logs in with the password and saves LOGINFO. */
    static LoginInfo login(String phone, String password) throws IOException {
        String sysCode = HttpRequestTask.post(Api.BASE_URL_HTTP + "GetSysCode",
                "{\"paramType\":\"HYDZ_AESKEY,HYDZ_MAPTYPE\",\"ccType\":\"HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON\"}");
        GetSysCodeResult codes = JsonUtil.fromJson(sysCode, GetSysCodeResult.class);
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
        return info;
    }

    /** Logs in with the code the SMS gateway got (a user without a password) and saves LOGINFO. */
    static LoginInfo loginBySms(String phone) throws IOException {
        HttpRequestTask.post(Api.BASE_URL_HTTP + "SmsCode", "{\"phone\":\"" + phone + "\",\"type\":0}");
        LoginInfo info = new LoginInfo();
        info.setPhone(phone);
        info.setCheckCode(run("/_run/sms?phone=" + phone));
        LoginInfoResult result = JsonUtil.fromJson(HttpRequestTask.post(Api.BASE_URL_HTTP + "Login", JsonUtil.toJson(info)),
                LoginInfoResult.class);
        info.setToken(result.getToken());
        info.setCheckCode("");
        prefs().putObjectWithGson("LOGINFO", info);
        return info;
    }

    /** A trip of an earlier visit that ended unpaid: ordered, driven and finished (status 6). */
    static String unpaidTrip(LoginInfo login) throws IOException {
        String placed = HttpRequestTask.post(Api.BASE_URL_HTTP + "GenerateOrder", "{\"phone\":\"" + login.getPhone()
                + "\",\"token\":\"" + login.getToken() + "\",\"oType\":1,\"bisType\":1,\"carType\":1,"
                + "\"slat\":24.4798,\"slng\":118.0894,\"srcAdr\":\"厦门市人民政府\",\"dLat\":24.6363,\"dLng\":118.0738,\"destAdr\":\"厦门北站\"}");
        String oid = com.google.gson.JsonParser.parseString(placed).getAsJsonObject().get("OId").getAsString();
        for (String step : new String[]{"accept", "arrive", "start", "finish"}) {
            run("/_run/call/" + step + "?oid=" + oid);
        }
        return oid;
    }

    /** Calls a run-side page of the stand-in (the driver or dispatcher) and returns its answer. */
    static String run(String pathAndQuery) throws IOException {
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

    /** Runs the screen until the condition holds (at most 30 seconds). */
    static void settleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            settle(100);
        }
    }

    /**
     * Lets the screen run for a while of real time, advancing the looper's clock with it (map camera
     * moves and location ticks are timed; requests and the order timers run on their own threads).
     */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
