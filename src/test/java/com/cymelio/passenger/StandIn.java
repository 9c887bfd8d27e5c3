package com.cymelio.passenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import butterknife.internal.DebouncingOnClickListener;

import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.maplibrary.amap.task.AliLocationTask;
import com.mitavia.maplibrary.amap.task.AliPoiSearchTask;
import com.mitavia.maplibrary.amap.task.AliRegeocodeTask;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.telnetro.android.application.AppManager;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import backend.BackendServer;

/** Starts the backend stand-in, points the app at it, and drives the main looper for tests and the launcher. */
public final class StandIn {
    /** Default position: Xiamen, Siming district (in the stand-in's place list). */
    public static final double LAT = Double.parseDouble(System.getProperty("start.lat", "24.4798"));
    public static final double LNG = Double.parseDouble(System.getProperty("start.lng", "118.0894"));

    private StandIn() {
    }

    /**
     * Starts the stand-in on a free loopback port and sets every URL the app reads to it, after
     * {@link #reset()}.
     */
    public static BackendServer start() throws IOException {
        reset();
        BackendServer server = new BackendServer();
        String base = server.start();
        Api.BASE_URL = base;
        Api.BASE_URL_HTTP = base + BackendServer.API_PATH;
        Api.UPDATE_URL = base + "/update.xml";
        Api.WebTaxi_URL = base + "/taxi";
        Api.APK_DOWNLOAD_URL = base + "/passenger.apk";
        Api.APK_DOWNLOAD_URL_L = base + "/passenger";
        Api.APK_SHARE_URL = base + "/appdown/passenger.html";
        Api.H5_BASEURL = base;
        Api.H5_KYSP = base;
        BusCommonParams.BUS_URL = base + BackendServer.BUS_PATH;
        BusCommonParams.BUS_URL_PUBLIC = base + BackendServer.BUS_PATH;
        BusCommonParams.FILE_URL = base;
        BusCommonParams.BUS_CITY = "";
        // Bugly (the upgrade check) reports to the stand-in, which knows no upgrade. Bugly names a
        // process by /proc/<pid>/cmdline and starts its upgrade module only in the one so named; here
        // the app's process is this JVM, which Robolectric gives pid 0.
        CrashReport.setServerUrl(base + "/bugly");
        ShadowProcess.setPid(Integer.parseInt(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]));
        Beta.initProcessName = new String(Files.readAllBytes(Paths.get("/proc/self/cmdline")), StandardCharsets.UTF_8).split("\0")[0];
        return server;
    }

    /**
     * A fresh app for each test: no sticky events left by an earlier test; the map tasks, which
     * keep the context they were first made with, made again for this test's application; no
     * activity stack of an earlier test (the call screen opens no pay screen while one is on it); and
     * ButterKnife's click debounce open again (its reset is posted to the main looper, which is
     * cleared between tests).
     */
    public static void reset() {
        try {
            EventBus.getDefault().removeAllStickyEvents();
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            for (Class<?> type : new Class<?>[]{AliLocationTask.class, AliPoiSearchTask.class, AliRegeocodeTask.class, AppManager.class}) {
                for (Field field : type.getDeclaredFields()) {
                    if (field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Gives the shadow LocationManager a GPS fix at (lat, lng). */
    public static void setLocation(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    /** Runs the main looper until the condition holds (requests answer on background threads), at most 30 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until every request the app sent has been answered and handled. */
    public static void settle() {
        waitFor(() -> com.cymelio.passenger.task.HttpRequestTask.pending() == 0
                && com.mitavia.netlibrary.net.http.HttpRequestTask.pending() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
