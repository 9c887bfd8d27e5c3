/*
 * Robolectric tests that open BusCodeActivity with a code string under the "qrCode" extra, against
 * the server StandIn.start() brings up and tearDown stops. With a login, the QR image must decode
 * back to that exact string, and the window must be at full brightness until the screen is paused.
 * Without a login, no image is shown.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** The rider's bus QR code from the Mine tab (the qrCode extra MineViewcontroller passes). */
@RunWith(RobolectricTestRunner.class)
public class BusCodeTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Wraps the code in a Bundle under "qrCode" and adds it with putExtras, so the activity reads
     * it from the intent's extras.
     */
    private static Intent busCode(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusCodeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("qrCode", code);
        intent.putExtras(bundle);
        return intent;
    }

    @Test
    public void loggedInRiderSeesHisCodeAtFullBrightness() throws Exception {
        // Logging in first is what separates this case from withoutLoginNoCodeIsDrawn, which
        // launches the same intent without it.
        RoutesTestSupport.login();
        ActivityController<BusCodeActivity> controller = StandIn.launch(busCode("M13800000001-2021"));
        BusCodeActivity activity = controller.get();
        ImageView code = activity.findViewById(R.id.ivBusCode);
        assertEquals(View.VISIBLE, code.getVisibility());
        assertEquals("M13800000001-2021", RoutesTestSupport.decode(code));
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        controller.pause();
        // After pause the override must be dropped: a negative screenBrightness is the Android
        // value for following the user's own brightness setting.
        assertEquals(true, activity.getWindow().getAttributes().screenBrightness < 0);
    }

    @Test
    public void withoutLoginNoCodeIsDrawn() {
        BusCodeActivity activity = StandIn.<BusCodeActivity>launch(busCode("M13800000001-2021")).get();
        assertEquals(View.GONE, activity.findViewById(R.id.ivBusCode).getVisibility());
    }
}
