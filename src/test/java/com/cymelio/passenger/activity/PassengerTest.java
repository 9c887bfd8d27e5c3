/*
 * Tests the ticket-passenger screens against a BackendServer with account 13800000001 logged in,
 * using AccountSupport for clicks, rows, toasts and started intents. The main test walks the list
 * of two seeded passengers, the add form and its three refusals, the edit form with its masked
 * fields and ID-type picker, and a long-click delete. Form results reach the list either by
 * handing the result code back with receiveResult or by pausing and resuming the list activity. A
 * second test renames a passenger added through the API, and a third checks what choosing mode
 * returns.
 */
package com.cymelio.passenger.activity;

import static com.cymelio.passenger.activity.AccountSupport.click;
import static com.cymelio.passenger.activity.AccountSupport.row;
import static com.cymelio.passenger.activity.AccountSupport.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.bean.requestbean.Psgers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Ticket passengers listed, added (ID rules), edited (ID type from HYDZIDTYPE), deleted and chosen. */
@RunWith(RobolectricTestRunner.class)
public class PassengerTest {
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

    private static String text(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Fills the three fields and taps finish; each call overwrites the previous entry, so one form
     * serves all four tries below.
     */
    private static void save(Activity activity, String name, String id, String phone) {
        ((EditText) activity.findViewById(R.id.ceName)).setText(name);
        ((EditText) activity.findViewById(R.id.ceId)).setText(id);
        ((EditText) activity.findViewById(R.id.cePhoneNumber)).setText(phone);
        click(activity.findViewById(R.id.btFinish));
    }

    /**
     * Acts on the latest dialog, so it works on whichever picker was opened last: sets its first
     * column to the index, then submits.
     */
    private static void pick(int index) {
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.options1)).setValue(index);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void passengersAreListedAddedEditedAndDeleted() {
        // With isfromsetting set, the list shows a dialog closed by its i_konw1 button and offers
        // add, edit and delete; the choosing test passes passengers instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPassengerActivity.class).putExtra("isfromsetting", true);
        ActivityController<AddPassengerActivity> controller = Robolectric.buildActivity(AddPassengerActivity.class, intent).setup();
        AddPassengerActivity list = controller.get();
        AccountSupport.clickInDialog(list.getString(R.string.i_konw1));
        ListView lv = list.findViewById(R.id.lvPassenger);
        StandIn.waitFor(() -> lv.getAdapter().getCount() == 2);
        // The ID number is masked: of its 18 characters the first four and last four stay, with
        // ten stars between.
        assertEquals("3502**********123X", text(lv, 0, R.id.tvPassengerId));
        assertEquals("儿童票", text(lv, 1, R.id.tvPassengerType));

        click(list.findViewById(R.id.btnAddPassenger));
        Intent addIntent = started();
        // The add form is handed the two current passengers, which the duplicate check below has
        // to match against.
        assertEquals(2, ((List<?>) addIntent.getSerializableExtra("passengers")).size());
        AddPassengerInfoActivity add = StandIn.<AddPassengerInfoActivity>launch(addIntent).get();
        save(add, "", "350203198512124565", "13900000066");
        assertEquals(add.getString(R.string.contact_name), AccountSupport.toast());
        // Differs from the number accepted below only in its last character, and is refused as an
        // invalid ID card.
        save(add, "李小龙", "35020319851212456X", "13900000066");
        assertEquals(add.getString(R.string.idcard_err), AccountSupport.toast());
        // Ends like the first listed passenger's masked ID and is refused as already present.
        save(add, "李小龙", "35020319900101123X", "13900000066");
        assertEquals(add.getString(R.string.passenger_exist), AccountSupport.toast());
        save(add, "李小龙", "350203198512124565", "13900000066");
        StandIn.waitFor(add::isFinishing);
        // Robolectric passes no result between activities built apart, so the add form's result
        // code goes to the list by hand, with null data; the list then reaches three rows.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        StandIn.waitFor(() -> lv.getAdapter().getCount() == 3);
        assertEquals("李小龙", text(lv, 2, R.id.tvPassengerName));

        // The tvDelete view opens the edit form, not a delete; deleting is the long click further
        // down.
        click(row(lv, 2).findViewById(R.id.tvDelete));
        EditPassengerActivity edit = StandIn.<EditPassengerActivity>launch(started()).get();
        EditText id = edit.findViewById(R.id.ceId);
        // Trace of the masking: 350203198512124565 keeps 3502 and 4565 around ten stars, and
        // 13900000066 keeps 139 and 0066 around four.
        assertEquals("3502**********4565", id.getText().toString());
        assertEquals("139****0066", ((EditText) edit.findViewById(R.id.cePhoneNumber)).getText().toString());
        // the ID types arrive with GetSysCode (HYDZIDTYPE): open the picker once they are there
        StandIn.waitFor(() -> {
            click(edit.findViewById(R.id.tv_id_type));
            NumberPicker types = ShadowDialog.getLatestDialog().findViewById(R.id.options1);
            return types.getVisibility() == android.view.View.VISIBLE && types.getMaxValue() == 4;
        });
        // The picker's maximum of 4 means five entries, 0 to 4; index 3 is the passport type.
        pick(3);
        assertEquals("护照", ((TextView) edit.findViewById(R.id.tv_id_type)).getText().toString());
        click(edit.findViewById(R.id.btFinish));
        // The masked number still in the field fails the passport rule, so the save is refused.
        assertEquals(edit.getString(R.string.passport_err), AccountSupport.toast());
        // back to the ID card (its rule checks only an edited number), a child ticket and a new name
        click(edit.findViewById(R.id.tv_id_type));
        pick(0);
        click(edit.findViewById(R.id.tv_passenger_type));
        // Index 1 of the passenger-type picker gives the child ticket asserted after the save.
        pick(1);
        ((EditText) edit.findViewById(R.id.ceName)).setText("李小虎");
        click(edit.findViewById(R.id.btFinish));
        StandIn.waitFor(edit::isFinishing);
        // No result is handed back from the edit form; the list is paused and resumed instead, and
        // the wait below expects the new name after that.
        controller.pause().resume();
        StandIn.waitFor(() -> "李小虎".equals(text(lv, 2, R.id.tvPassengerName)));
        assertEquals("儿童票", text(lv, 2, R.id.tvPassengerType));
        assertEquals(3, lv.getAdapter().getCount());

        // A long click asks for confirmation before deleting; once row 0 goes, 张小明, the second
        // seeded passenger, moves up to the top.
        row(lv, 0).findViewById(R.id.llAddPassenger).performLongClick();
        AccountSupport.clickInDialog(list.getString(R.string.confirm));
        StandIn.waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("张小明", text(lv, 0, R.id.tvPassengerName));
    }

    @Test
    public void renamingAPassportPassengerKeepsItsIdType() throws Exception {
        // The list loads three rows afterwards, so this call adds 王五 to the two seeded passengers;
        // the token is the server's one for the logged-in phone.
        AccountSupport.api("UpdateMyTicketPersonList", "{\"phone\":\"13800000001\",\"token\":\"" + server.userToken("13800000001")
                + "\",\"psgers\":[{\"Name\":\"王五\",\"Phone\":\"13900000077\",\"Identity\":\"E12345678\",\"IdType\":5}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPassengerActivity.class).putExtra("isfromsetting", true);
        ActivityController<AddPassengerActivity> controller = Robolectric.buildActivity(AddPassengerActivity.class, intent).setup();
        ListView lv = controller.get().findViewById(R.id.lvPassenger);
        StandIn.waitFor(() -> lv.getAdapter().getCount() == 3);
        click(row(lv, 2).findViewById(R.id.tvDelete));
        EditPassengerActivity edit = StandIn.<EditPassengerActivity>launch(started()).get();
        ((EditText) edit.findViewById(R.id.ceName)).setText("王六");
        click(edit.findViewById(R.id.btFinish));
        StandIn.waitFor(edit::isFinishing);
        controller.pause().resume();
        StandIn.waitFor(() -> "王六".equals(text(lv, 2, R.id.tvPassengerName)));
        assertEquals("护照", text(lv, 2, R.id.tvCertificateType));
    }

    @Test
    public void choosingPassengersReturnsThoseTicked() {
        // This identity is passed in as already chosen; after row 0 is clicked the result holds
        // two passengers, 张小明 first and 张三 second.
        Psgers chosen = new Psgers();
        chosen.setIdentity("35020320100606789X");
        ArrayList<Psgers> passengers = new ArrayList<>();
        passengers.add(chosen);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPassengerActivity.class).putExtra("passengers", passengers);
        AddPassengerActivity list = Robolectric.buildActivity(AddPassengerActivity.class, intent).setup().get();
        ListView lv = list.findViewById(R.id.lvPassenger);
        StandIn.waitFor(() -> lv.getAdapter().getCount() == 2);
        row(lv, 0).performClick();
        click(list.findViewById(R.id.btConfirm));
        List<?> result = (List<?>) shadowOf(list).getResultIntent().getSerializableExtra("item");
        assertEquals(2, result.size());
        assertEquals("张小明", ((Psgers) result.get(0)).getName());
        assertEquals("张三", ((Psgers) result.get(1)).getName());
    }
}
