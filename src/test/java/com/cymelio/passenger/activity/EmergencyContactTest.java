/*
 * Drives the emergency-contact screens under Robolectric against a backend that StandIn starts
 * fresh for each test, logged in as one account. The first test runs one contact list through a
 * whole cycle. The list loads one existing row, and the add form rejects three bad inputs before
 * it saves. An edit shows on the list after a pause/resume, and a contact is removed both from the
 * edit screen and by a long press on a list row. The other two tests cover the contact-picker
 * entry: the permission request, and filling the form from a picked contact, including the choice
 * dialog shown for a contact with several numbers.
 */
package com.cymelio.passenger.activity;

import static com.cymelio.passenger.activity.AccountSupport.clickInDialog;
import static com.cymelio.passenger.activity.AccountSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.bean.requestbean.Ices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

/** Emergency contacts listed, added (typed or from the contact picker), edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactTest {
    /**
     * Started in setUp and stopped in tearDown, so each test begins from whatever state
     * StandIn.start gives.
     */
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
     * Both fields are typed before the click, so each call overwrites what the previous attempt
     * left in the form. button is the confirm id on the add screen or the finish id on the edit
     * screen.
     */
    private static void confirm(Activity activity, int button, String name, String phone) {
        ((EditText) activity.findViewById(R.id.ceName)).setText(name);
        ((EditText) activity.findViewById(R.id.cePhoneNumber)).setText(phone);
        AccountSupport.click(activity.findViewById(button));
    }

    private static String nameAt(ListView list, int position) {
        // Reads the name view of the row that AccountSupport.row returns for that position.
        return ((TextView) AccountSupport.row(list, position).findViewById(R.id.tvPassengerName)).getText().toString();
    }

    @Test
    public void contactsAreListedAddedEditedAndDeleted() {
        // setup() takes the list through create, start and resume. The controller is kept so later
        // steps can replay pause/resume on the same instance.
        ActivityController<EmergencyContactActivity> controller = Robolectric.buildActivity(EmergencyContactActivity.class).setup();
        EmergencyContactActivity list = controller.get();
        ListView lv = list.findViewById(R.id.lv_emergencycontact);
        // The account already has one contact; the wait covers the list's asynchronous load.
        StandIn.waitFor(() -> lv.getAdapter().getCount() == 1);

        list.findViewById(R.id.btnAddEmergency).performClick();
        AddEmergencyContactActivity add = StandIn.<AddEmergencyContactActivity>launch(started()).get();
        // Validation order checked here: empty name first, then a ten-digit number, then the
        // logged-in account's own number. Each rejection is read from the latest toast before the
        // valid save.
        confirm(add, R.id.btConfirm, "", "13900000022");
        assertEquals(add.getString(R.string.emergency_contact_name), AccountSupport.toast());
        confirm(add, R.id.btConfirm, "李四", "1390000002");
        assertEquals(add.getString(R.string.contact_phone_err1), AccountSupport.toast());
        confirm(add, R.id.btConfirm, "李四", "13800000001");
        assertEquals(add.getString(R.string.contact_phone_err2), AccountSupport.toast());
        confirm(add, R.id.btConfirm, "李四", "13900000022");
        // The save goes to the backend, so the success toast is read only after the screen starts
        // finishing.
        StandIn.waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.invoiceset_add_success), AccountSupport.toast());

        // The list is cycled through pause/resume before the saved contact is expected as a second
        // row at position 1.
        controller.pause().resume();
        StandIn.waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("李四", nameAt(lv, 1));

        AccountSupport.row(lv, 1).findViewById(R.id.tvEdit).performClick();
        EditEmergencyContactActivity edit = StandIn.<EditEmergencyContactActivity>launch(started()).get();
        EditText phone = edit.findViewById(R.id.cePhoneNumber);
        // The edit screen opens prefilled with the chosen row's number.
        assertEquals("13900000022", phone.getText().toString());
        // a tap on the clear icon empties the field and leaves it neither pressed nor long-pressed
        phone.requestFocus();
        // The touch point is one pixel inside the right padding, at the vertical middle. For
        // example, a width of 300 with right padding 20 gives x = 279.
        float x = phone.getWidth() - phone.getPaddingRight() - 1, y = phone.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap rather than a long press.
        phone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        phone.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper for a second lets any delayed press or long-press callbacks run,
        // so the assertions see the settled state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", phone.getText().toString());
        assertFalse(phone.isPressed());
        // A new name and number are typed into the now empty field before finishing.
        confirm(edit, R.id.btFinish, "李四妹", "13900000023");
        StandIn.waitFor(edit::isFinishing);
        controller.pause().resume();
        // The count stays at two after an edit, so the wait is on the renamed row instead.
        StandIn.waitFor(() -> "李四妹".equals(nameAt(lv, 1)));

        // Row 0 is the contact the account had before the test.
        AccountSupport.row(lv, 0).findViewById(R.id.tvEdit).performClick();
        EditEmergencyContactActivity delete = StandIn.<EditEmergencyContactActivity>launch(started()).get();
        // The title bar's right button opens a confirmation, and clickInDialog presses its confirm
        // text.
        delete.rvTitleRight.performClick();
        clickInDialog(delete.getString(R.string.confirm));
        StandIn.waitFor(delete::isFinishing);
        controller.pause().resume();
        // With the original contact gone, the edited one moves up to position 0 and is the only
        // row.
        StandIn.waitFor(() -> lv.getAdapter().getCount() == 1 && "李四妹".equals(nameAt(lv, 0)));

        // a long press on the list deletes too
        AccountSupport.row(lv, 0).findViewById(R.id.llAddEmergencycontact).performLongClick();
        // This confirmation belongs to the list screen itself, not to an edit screen.
        clickInDialog(list.getString(R.string.confirm));
        StandIn.waitFor(() -> lv.getAdapter().getCount() == 0);
    }

    @Test
    public void firstTapOnTheContactListAsksForThePermission() {
        // No permission is granted in this test, so the first tap asks for READ_CONTACTS instead
        // of opening the picker.
        AddEmergencyContactActivity add = Robolectric.buildActivity(AddEmergencyContactActivity.class).setup().get();
        add.findViewById(R.id.llPhoneList).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void contactPickerFillsTheFormAndAsksWhichNumber() {
        // With the permission granted beforehand, the tap goes straight to the picker intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AddEmergencyContactActivity add = Robolectric.buildActivity(AddEmergencyContactActivity.class).setup().get();
        add.findViewById(R.id.llPhoneList).performClick();
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // putContact registers a contact with id 7 and one spaced number. The form receives that
        // number with the spaces removed.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(AccountSupport.putContact(7, "王阿姨", "139 0000 0033")));
        assertEquals("王阿姨", ((EditText) add.findViewById(R.id.ceName)).getText().toString());
        assertEquals("13900000033", ((EditText) add.findViewById(R.id.cePhoneNumber)).getText().toString());

        // An empty Ices extra gives the edit screen a blank contact, so only the picker path is
        // exercised.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditEmergencyContactActivity.class).putExtra("ices", new Ices());
        EditEmergencyContactActivity edit = StandIn.<EditEmergencyContactActivity>launch(intent).get();
        edit.findViewById(R.id.llPhoneList).performClick();
        // This contact has two numbers, the second written with a +86 prefix and dashes.
        shadowOf(edit).receiveResult(started(), Activity.RESULT_OK,
                new Intent().setData(AccountSupport.putContact(8, "陈叔", "13900000044", "+86 139-0000-0055")));
        // With two numbers the screen stays open and shows a choice dialog instead of filling the
        // form directly.
        assertFalse(edit.isFinishing());
        // Row 1 picks the second number; "+86 139-0000-0055" reaches the form as 13900000055, with
        // prefix and dashes dropped.
        AccountSupport.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.formcustomspinner_list), 1);
        assertEquals("陈叔", ((EditText) edit.findViewById(R.id.ceName)).getText().toString());
        assertEquals("13900000055", ((EditText) edit.findViewById(R.id.cePhoneNumber)).getText().toString());
    }
}
