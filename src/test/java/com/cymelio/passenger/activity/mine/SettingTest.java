/*
 * Covers SettingActivity, launched through StandIn against a backend started for each test. It
 * checks the emergency-contact label that the server fills in, the class each row starts, clearing
 * the cache, and switching language, which restarts at the splash screen. Logged-in tests wait for
 * the server-filled label before acting, while the logged-out test checks that rows needing an
 * account send the user to login.
 */
package com.cymelio.passenger.activity.mine;

import static com.cymelio.passenger.activity.AccountSupport.click;
import static com.cymelio.passenger.activity.AccountSupport.clickInDialog;
import static com.cymelio.passenger.activity.AccountSupport.login;
import static com.cymelio.passenger.activity.AccountSupport.prefs;
import static com.cymelio.passenger.activity.AccountSupport.started;
import static com.cymelio.passenger.activity.AccountSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.AddPassengerActivity;
import com.cymelio.passenger.activity.CommomAddressActivity;
import com.cymelio.passenger.activity.EmergencyContactActivity;
import com.cymelio.passenger.activity.HelpActivity;
import com.cymelio.passenger.activity.SelfServiceActivity;
import com.cymelio.passenger.activity.UserTermsActivity;
import com.cymelio.passenger.activity.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

/** The settings screen (emergency-contact state, cache, language, the rows' screens). */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    private static Activity open() {
        // Launches settings from an explicit intent on the test application; tests that need a
        // logged-in screen call login before this.
        return StandIn.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).get();
    }

    @After
    public void tearDown() {
        // Keeps tearDown from throwing a NullPointerException that would hide the real error when
        // setUp failed before assigning the server.
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Clicks a row and returns the target class name of the intent it started, for comparison with
     * the expected screen.
     */
    private static String opens(Activity activity, int row) {
        click(activity.findViewById(row));
        return started().getComponent().getClassName();
    }

    @Test
    public void settingsShowTheContactStateAndOpenEachRow() throws Exception {
        login("13800000001", "abc12345");
        Activity setting = open();
        TextView contacts = setting.findViewById(R.id.tvSetEmergencyContact);
        // The contact state comes from the server, so the label is polled instead of read once.
        StandIn.waitFor(() -> "已设置".equals(contacts.getText().toString()));

        assertEquals(AboutUsActivity.class.getName(), opens(setting, R.id.rlAboutUs));
        assertEquals(CommomAddressActivity.class.getName(), opens(setting, R.id.rlAddress));
        assertEquals(EmergencyContactActivity.class.getName(), opens(setting, R.id.rlEmergencyContact));
        assertEquals(HelpActivity.class.getName(), opens(setting, R.id.rlHelp));
        assertEquals(SelfServiceActivity.class.getName(), opens(setting, R.id.rlSevice));
        click(setting.findViewById(R.id.rlUserTerms));
        // User terms is actually launched, not only checked by class, so the WebView's last loaded
        // URL can be compared with the protocol page under Api.BASE_URL_HTTP.
        UserTermsActivity terms = StandIn.<UserTermsActivity>launch(started()).get();
        assertEquals(Api.BASE_URL_HTTP + "ServiceProtocol.aspx",
                shadowOf((WebView) terms.findViewById(R.id.wvContent)).getLastLoadedUrl());
        assertEquals(SafeSettingActivity.class.getName(), opens(setting, R.id.rlSafeSetting));
        click(setting.findViewById(R.id.rlPassenger));
        Intent passengers = started();
        assertEquals(AddPassengerActivity.class.getName(), passengers.getComponent().getClassName());
        // The passenger list must be opened with isfromsetting set to true.
        assertTrue(passengers.getBooleanExtra("isfromsetting", false));

        click(setting.findViewById(R.id.rlClearCach));
        clickInDialog(setting.getString(R.string.confirm));
        waitForToast("清除成功");

        click(setting.findViewById(R.id.rlChangeLanguage));
        // Picks the fourth entry (index 3) of the language dialog; the choice starts the splash
        // screen in a new, cleared task and finishes settings.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        Intent splash = started();
        assertEquals("com.cymelio.passenger.activity.SplashActivity", splash.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        assertTrue(setting.isFinishing());
        // isAuto is read with default true, so false proves the value was written as false rather
        // than simply missing.
        assertFalse(prefs().getBoolean("isAuto", true));
    }

    /** A user without emergency contacts: the stand-in's answer leaves them not set. */
    @Test
    public void withoutContactsTheyAreNotSet() throws Exception {
        login("13800000511", "abc12345");
        Activity setting = open();
        // settle lets pending responses finish before the label is read, because the expected text
        // equals the initial one and polling for it would pass too early.
        StandIn.settle();
        assertEquals("未设置", ((TextView) setting.findViewById(R.id.tvSetEmergencyContact)).getText().toString());
    }

    @Test
    public void loggedOutRowsAskForALogin() {
        Activity setting = open();
        assertEquals(LoginActivity.class.getName(), opens(setting, R.id.rlEmergencyContact));
        // The emergency-contact row also shows the no-login toast alongside starting login.
        assertEquals(setting.getString(R.string.nologin), com.cymelio.passenger.activity.AccountSupport.toast());
        assertEquals(LoginActivity.class.getName(), opens(setting, R.id.rlPassenger));
        // Logged out, the label keeps its not-set text.
        assertEquals("未设置", ((TextView) setting.findViewById(R.id.tvSetEmergencyContact)).getText().toString());
    }
}
