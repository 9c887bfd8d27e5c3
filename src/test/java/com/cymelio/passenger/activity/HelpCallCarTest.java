/*
 * Tests the call-a-car-for-someone screen, HelpCallCarActivity, with a per-test backend and a
 * logged-in user. A local ContentProvider answers the contact picker's queries, so a picked
 * contact URI turns into a name and one or more numbers. The tests check how numbers are
 * normalised, which form errors block confirming, and the result extras returned on confirm. They
 * also check the recent-rider list the screen keeps as JSON in the "passenger" shared preferences
 * under keyRecentPassenger. Each test reads that list straight from the preferences to see what
 * was stored.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.bean.TgtInfo;
import com.google.gson.reflect.TypeToken;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Call a car for someone (HelpCallCarActivity) and its rules. */
@RunWith(RobolectricTestRunner.class)
public class HelpCallCarTest {
    private BackendServer server;
    /**
     * Opens the same preferences file the screen writes, so tests can seed and read
     * keyRecentPassenger directly.
     */
    private SharedPreferencesUtil prefs;

    /** The phone's contacts: 李雷 with one number, 韩梅梅 with two. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Contact URIs return one id/name row, with name chosen by the last path segment. Any
            // other query is treated as the phone table and answered by its selection.
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                String id = uri.getLastPathSegment();
                cursor.addRow(new Object[]{id, "1".equals(id) ? "李雷" : "韩梅梅"});
                return cursor;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // A selection ending in "= 1" is contact 1 with one spaced number. Anything else gets
            // two numbers, a landline first and a +86 mobile second.
            if (selection.endsWith("= 1")) {
                phones.addRow(new Object[]{"139 0000 1111"});
            } else {
                phones.addRow(new Object[]{"0592 5550100"});
                phones.addRow(new Object[]{"+86 137-0000-2222"});
            }
            return phones;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Same file name as the screen's own preferences, so seeded and stored riders are shared
        // with it.
        prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
        Places.logIn("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen as the call screen does (for a result) and lets it settle. */
    private HelpCallCarActivity open() {
        HelpCallCarActivity activity = StandIn.<HelpCallCarActivity>launch(
                new Intent(RuntimeEnvironment.getApplication(), HelpCallCarActivity.class)).get();
        // A condition that is true at once, used only to let the freshly launched screen settle
        // before it is used.
        StandIn.waitFor(() -> true);
        return activity;
    }

    private static void fill(Activity activity, String name, String phone) {
        ((EditText) activity.findViewById(R.id.cetName)).setText(name);
        ((EditText) activity.findViewById(R.id.cetPhone)).setText(phone);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<String> recentPhones() {
        // Returns only the phone numbers, in stored order. Call it only after something was stored
        // under the key, since the loop needs a non-null list.
        List<TgtInfo> stored = prefs.getObjectWithGson("keyRecentPassenger", new TypeToken<List<TgtInfo>>() {
        }.getType());
        List<String> phones = new ArrayList<>();
        for (TgtInfo info : stored) {
            phones.add(info.tgtPhone);
        }
        return phones;
    }

    @Test
    public void pickAPersonFromTheContactsAndReturnThem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registering under ContactsContract.AUTHORITY routes the activity's contact queries to
        // Contacts above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        HelpCallCarActivity activity = open();
        activity.findViewById(R.id.llPhoneList).performClick();
        Intent pick = StandIn.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "2")));
        Dialog numbers = ShadowDialog.getLatestDialog();
        ListView list = numbers.findViewById(R.id.formcustomspinner_list);
        // Rows appear asynchronously, so the wait is for both before clicking.
        StandIn.waitFor(() -> list.getChildCount() == 2);
        // Row 1 is "+86 137-0000-2222", which reaches the form as 13700002222.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("韩梅梅", text(activity, R.id.cetName));
        assertEquals("13700002222", text(activity, R.id.cetPhone));

        activity.findViewById(R.id.btnOk).performClick();
        // Confirming returns RESULT_OK with the name and phone as extras and records the phone as
        // the only recent rider.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("韩梅梅", shadowOf(activity).getResultIntent().getStringExtra("personname"));
        assertEquals("13700002222", shadowOf(activity).getResultIntent().getStringExtra("personphone"));
        assertEquals(Arrays.asList("13700002222"), recentPhones());

        // Contact 1 has a single number, so the form is filled directly without a dialog.
        HelpCallCarActivity again = open();
        again.findViewById(R.id.llPhoneList).performClick();
        shadowOf(again).receiveResult(StandIn.nextStarted(), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
        assertEquals("李雷", text(again, R.id.cetName));
        assertEquals("13900001111", text(again, R.id.cetPhone));
    }

    @Test
    public void nameAndAValidMobileNumberAreRequired() {
        HelpCallCarActivity activity = open();
        // Each row holds the name, the phone and the expected toast. The cases are a missing name,
        // a missing phone, ten digits, and eleven digits starting with 12; the last two get
        // different messages.
        String[][] cases = {
                {"", "13900001111", activity.getString(R.string.contact_name_empty)},
                {"李雷", "", activity.getString(R.string.contact_phone_empty)},
                {"李雷", "1390000111", activity.getString(R.string.contact_phone_err)},
                {"李雷", "12900001111", activity.getString(R.string.contact_phone_err1)},
        };
        for (String[] c : cases) {
            fill(activity, c[0], c[1]);
            activity.findViewById(R.id.btnOk).performClick();
            StandIn.waitFor(() -> true);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the rejected attempts closes the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void recentRidersKeepTheLastFourWithoutRepeatsOrTheUserAndCanBeCleared() {
        // Seeds four recent riders, numbers ending 1 to 4, oldest first.
        List<TgtInfo> stored = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            TgtInfo info = new TgtInfo();
            info.tgtName = "乘客" + i;
            info.tgtPhone = "1390000000" + i;
            stored.add(info);
        }
        prefs.putObjectWithGson("keyRecentPassenger", stored);
        HelpCallCarActivity activity = open();
        ListView list = activity.findViewById(R.id.lvTgtInfo);
        // Five rows for four stored riders: row 0 holds the logged-in user's own number, ahead of
        // the stored riders.
        StandIn.waitFor(() -> list.getAdapter().getCount() == 5 && list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("13800000001", text(activity, R.id.cetPhone));
        // Confirming with the user's own number leaves the stored list unchanged.
        activity.findViewById(R.id.btnOk).performClick();
        assertEquals(Arrays.asList("13900000001", "13900000002", "13900000003", "13900000004"), recentPhones());

        HelpCallCarActivity again = open();
        fill(again, "新乘客", "13900000009");
        again.findViewById(R.id.btnOk).performClick();
        // A new number goes on the end and the oldest is dropped, so four remain.
        assertEquals(Arrays.asList("13900000002", "13900000003", "13900000004", "13900000009"), recentPhones());

        HelpCallCarActivity third = open();
        fill(third, "改名", "13900000003");
        third.findViewById(R.id.btnOk).performClick();
        // A number already stored isn't added twice, even with a new name, and the order stays as
        // it was.
        assertEquals(Arrays.asList("13900000002", "13900000003", "13900000004", "13900000009"), recentPhones());

        HelpCallCarActivity fourth = open();
        fourth.findViewById(R.id.llClearAll).performClick();
        // Confirming the clear dialog removes the key entirely, so reading it gives null. Only the
        // user's own row is left in the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_hint_text_yes).performClick();
        ListView cleared = fourth.findViewById(R.id.lvTgtInfo);
        StandIn.waitFor(() -> cleared.getAdapter().getCount() == 1);
        assertEquals(null, prefs.getObjectWithGson("keyRecentPassenger", new TypeToken<List<TgtInfo>>() {
        }.getType()));
    }
}
