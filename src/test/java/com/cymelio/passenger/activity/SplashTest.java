/*
 * Drives SplashActivity under Robolectric against a server started in setUp and stopped in
 * tearDown. The first test seeds the "passenger" preferences with a cached SYSCODE result and a
 * default CityBean. It then checks that building the activity copies the zoom level and city into
 * the static MapConstant and BusCommonParams fields, and that HomeActivity starts only once the
 * main looper has run past 1.5 s. The second test swaps the active network for a disconnected one,
 * finds the error dialog by its text, restores the network and taps retry. Because those static
 * fields outlive a test, tearDown resets the ones the first test changes.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.main.HomeActivity;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.constant.MapConstant;
import com.mitavia.busbaselibrary.database.sharedpreferences.BusSPUtil;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import backend.BackendServer;

/** The start screen applies the cached settings and opens the home screen after 1.5 s; without network it asks first. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Server started for each test; its baseUrl builds the city URLs that the activity must copy
     * into BusCommonParams.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        // the settings the start screen applies are process-wide: back to their defaults for later tests
        MapConstant.MAP_ZOOM_LEVEL = 15;
        BusCommonParams.BUS_CITY = "";
        server.stop();
    }

    @Test
    public void cachedSettingsThenHomeAfterOneAndAHalfSeconds() {
        Context app = RuntimeEnvironment.getApplication();
        // The cached result carries the map zoom parameter as the string "17", and the assert
        // after setup expects MAP_ZOOM_LEVEL to become the number 17.
        new SharedPreferencesUtil(app, "passenger").putObjectWithGson("SYSCODE", JsonUtil.fromJson(
                "{\"ErrNo\":0,\"Params\":[{\"Key\":\"HYDZ_MAPTYPE\",\"Value\":\"1\"},{\"Key\":\"HYDZ_MAP_ZOOMLEVEL\",\"Value\":\"17\"}]}",
                GetSysCodeResult.class));
        CityBean city = new CityBean();
        city.setName("泉州市");
        city.setUrl(server.baseUrl() + "/bus/qz");
        city.setFileUrl(server.baseUrl() + "/files/qz");
        // Stored under the key the bus library reads for its default city; name, url and fileUrl
        // are expected back in BUS_CITY, BUS_URL and FILE_URL.
        BusSPUtil.getInstance(app).putObject("default_city_key", city);

        // setup() runs create, start and resume at once, so the cached settings are already
        // applied when the asserts below run.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(17, MapConstant.MAP_ZOOM_LEVEL);
        assertEquals("泉州市", BusCommonParams.BUS_CITY);
        assertEquals(server.baseUrl() + "/bus/qz", BusCommonParams.BUS_URL);
        assertEquals(server.baseUrl() + "/files/qz", BusCommonParams.FILE_URL);
        // The looper clock is paused, so 1400 ms falls short of the 1.5 s delay and nothing may
        // start yet; the next 200 ms brings it to 1600 ms, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(StandIn.nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void noNetworkAsksAndRetries() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the connected state can be put back before retrying.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds pass the usual delay, yet nothing starts, because the network check failed
        // and the dialog is shown instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(StandIn.nextStarted());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(find(dialog.getWindow().getDecorView(),
                splash.getString(R.string.network_err)));

        // The network is restored before retry is tapped, so the check made on retry passes.
        shadowOf(cm).setActiveNetworkInfo(connected);
        find(dialog.getWindow().getDecorView(), splash.getString(R.string.try_again)).performClick();
        // 1600 ms again covers the 1.5 s delay, counted once more after the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(HomeActivity.class.getName(), StandIn.nextStarted().getComponent().getClassName());
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly. It returns null
     * when nothing matches, which then fails the assertNotNull or throws on performClick.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
