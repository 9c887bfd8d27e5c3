/*
 * Tests the co-rider screen, InvitePassengerActivity, against a per-test backend as a logged-in
 * user. Some bad entries are refused at once on the device, and others only after the server's
 * CheckTravelTgtrLegal answer. Accepted co-riders go into a chosen list that the title bar returns
 * as a result string. A new screen instance then shows them as history. A second test passes a
 * list of Tgtrs to TgtActivity and checks that it lists them.
 */
package com.cymelio.passenger.activity;

import static com.cymelio.passenger.activity.AccountSupport.click;
import static com.cymelio.passenger.activity.AccountSupport.row;
import static com.cymelio.passenger.activity.AccountSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.bean.resultbean.Tgtrs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import backend.BackendServer;

/** Co-riders checked by the server (CheckTravelTgtrLegal), kept as history, returned; an order's co-riders listed. */
@RunWith(RobolectricTestRunner.class)
public class InvitePassengerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        AccountSupport.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Types both fields and taps add; every call overwrites the previous entry.
     */
    private static void add(Activity activity, String name, String phone) {
        ((EditText) activity.findViewById(R.id.cetName)).setText(name);
        ((EditText) activity.findViewById(R.id.cetPhone)).setText(phone);
        click(activity.findViewById(R.id.tvAddPassenger));
    }

    @Test
    public void coRidersAreCheckedReturnedAndRemembered() {
        InvitePassengerActivity invite = Robolectric.buildActivity(InvitePassengerActivity.class).setup().get();
        ListView chosen = invite.findViewById(R.id.lvInvitePassenger);
        // With no earlier co-riders the history list is hidden.
        assertEquals(View.GONE, invite.findViewById(R.id.lvHistoryPassenger).getVisibility());
        // Empty name, a ten-digit number and the user's own number are rejected locally, so the
        // toast is already there when read.
        add(invite, "", "13800000511");
        assertEquals(invite.getString(R.string.contact_name_empty), AccountSupport.toast());
        add(invite, "钱七", "1380000051");
        assertEquals(invite.getString(R.string.contact_phone_err), AccountSupport.toast());
        add(invite, "我", "13800000001");
        assertEquals(invite.getString(R.string.add_passengermyself_err), AccountSupport.toast());
        add(invite, "路人", "13900000099");
        // These two numbers are refused by the server, so the test waits for the toast instead of
        // reading it at once.
        waitForToast(invite.getString(R.string.add_passenger_err1));
        add(invite, "孙八", "13800000512");
        waitForToast(invite.getString(R.string.add_passenger_err2));
        add(invite, "钱七", "13800000511");
        // Accepted entries come back asynchronously, so the test waits for the chosen list to
        // grow.
        StandIn.waitFor(() -> chosen.getAdapter().getCount() == 1);
        add(invite, "王五", "13800000003");
        StandIn.waitFor(() -> chosen.getAdapter().getCount() == 2);
        add(invite, "钱七", "13800000511");
        // Adding a number that is already chosen is refused with a toast.
        waitForToast(invite.getString(R.string.exit_add_passsenger));

        // The title bar's right button returns RESULT_OK with the chosen co-riders in the
        // lstpassenger string.
        invite.rvTitleRight.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(invite).getResultCode());
        String returned = shadowOf(invite).getResultIntent().getStringExtra("lstpassenger");
        assertTrue(returned, returned.contains("13800000511") && returned.contains("13800000003"));

        // A fresh instance shows the two co-riders just returned as its history.
        InvitePassengerActivity again = Robolectric.buildActivity(InvitePassengerActivity.class).setup().get();
        ListView history = again.findViewById(R.id.lvHistoryPassenger);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(2, history.getAdapter().getCount());
        // Tapping history row 1 adds that co-rider to the empty chosen list.
        AccountSupport.tapRow(history, 1);
        ListView chosenAgain = again.findViewById(R.id.lvInvitePassenger);
        StandIn.waitFor(() -> chosenAgain.getAdapter().getCount() == 1);
        assertEquals("王五", ((TextView) row(chosenAgain, 0).findViewById(R.id.tvTgtName)).getText().toString());
        // The delete icon removes the row at once; no wait is needed before the count check.
        click(row(chosenAgain, 0).findViewById(R.id.ivTgtDelete));
        assertEquals(0, chosenAgain.getAdapter().getCount());
    }

    @Test
    public void anOrdersCoRidersAreListed() {
        ArrayList<Tgtrs> tgtrs = new ArrayList<>();
        for (String[] person : new String[][]{{"钱七", "13800000511"}, {"王五", "13800000003"}}) {
            Tgtrs tgtr = new Tgtrs();
            tgtr.setName(person[0]);
            tgtr.setPhone(person[1]);
            tgtrs.add(tgtr);
        }
        // The co-riders travel to TgtActivity as the serializable "passenger" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TgtActivity.class).putExtra("passenger", tgtrs);
        TgtActivity activity = StandIn.<TgtActivity>launch(intent).get();
        ListView list = activity.findViewById(R.id.lvPassenger);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("13800000003", ((TextView) row(list, 1).findViewById(R.id.tvTgtPhone)).getText().toString());
    }
}
