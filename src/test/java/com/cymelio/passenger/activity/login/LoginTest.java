/*
 * Exercises the login screens under Robolectric against a server started for each test, with the
 * GetSysCode result cached under SYSCODE before any screen opens. enterPhone types a number, ticks
 * the agreement and taps next. The screen that starts next tells a known phone (PasswordActivity)
 * from a new one (VerificationActivity). Each started intent is taken from StandIn.nextStarted and
 * launched by hand, so a test drives one screen at a time. Outcomes are read from toasts,
 * finishing state, result codes, button enablement and the LOGINFO object the screens store.
 */
package com.cymelio.passenger.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.UserTermsActivity;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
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
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Login by password, login / register by SMS code, terms, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;
    /**
     * Points at the same "passenger" preference file the app uses, so tests can seed SYSCODE and
     * read LOGINFO back.
     */
    private SharedPreferencesUtil prefs;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
        // The system codes the home screen caches (GetSysCode) before any login screen opens.
        String sysCode = com.mitavia.netlibrary.net.http.HttpRequestTask.post(Api.BASE_URL_HTTP + "GetSysCode",
                "{\"paramType\":\"HYDZ_AESKEY,HYDZ_MAPTYPE\",\"ccType\":\"\"}");
        // The request asks for HYDZ_AESKEY and HYDZ_MAPTYPE in one comma-separated paramType.
        prefs.putObjectWithGson("SYSCODE", JsonUtil.fromJson(sysCode, GetSysCodeResult.class));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens LoginActivity, types the phone, ticks the agreement and taps next; returns the login screen. */
    private LoginActivity enterPhone(String phone) {
        // setup() brings the activity to resumed, so the typing and the click below act on a live
        // screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((CheckBox) login.findViewById(R.id.cbAgree)).setChecked(true);
        login.findViewById(R.id.btnNext).performClick();
        return login;
    }

    private Intent waitForStarted() {
        // A one-element array lets the lambda keep the intent it polled, because captured locals
        // must be effectively final.
        final Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = StandIn.nextStarted()) != null);
        return next[0];
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text would end the
        // wait at once.
        StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String password(Activity activity, String password) {
        EditText et = activity.findViewById(R.id.etPassword);
        et.setText(password);
        // The same field and button ids serve both PasswordActivity instances in these tests; the
        // method returns the typed value unchanged.
        activity.findViewById(R.id.btnLogin).performClick();
        return password;
    }

    @Test
    public void registeredUserLogsInWithPassword() {
        enterPhone("13800000001");
        Intent intent = waitForStarted();
        assertEquals(PasswordActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PasswordActivity> controller = StandIn.launch(intent);
        PasswordActivity activity = controller.get();
        password(activity, "abc12345");
        // A successful login finishes the screen with RESULT_OK and stores LOGINFO holding the
        // phone and the server's token for it.
        StandIn.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        LoginInfo info = prefs.getObjectWithGson("LOGINFO", LoginInfo.class);
        assertEquals("13800000001", info.getPhone());
        assertEquals(server.userToken("13800000001"), info.getToken());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndBlockedPhoneIsRefused() {
        enterPhone("13800000001");
        PasswordActivity activity = StandIn.<PasswordActivity>launch(waitForStarted()).get();
        password(activity, "wrong1234");
        // The wrong-password text comes from the server's reply, shown as a toast, and the screen
        // stays open.
        waitForToast("密码错误");
        assertFalse(activity.isFinishing());

        // A fresh LoginActivity is built for the second phone; even with the correct password,
        // this phone is refused with the phone_forbidden text.
        enterPhone("13800000002");
        PasswordActivity blocked = StandIn.<PasswordActivity>launch(waitForStarted()).get();
        password(blocked, "abc12345");
        waitForToast(blocked.getString(R.string.phone_forbidden));
    }

    @Test
    public void newPhoneRegistersBySmsCodeThenLogsInWithItsPassword() throws Exception {
        LoginActivity login = enterPhone("13900000009");
        Intent intent = waitForStarted();
        assertEquals(VerificationActivity.class.getName(), intent.getComponent().getClassName());
        VerificationActivity verification = StandIn.<VerificationActivity>launch(intent).get();
        verification.findViewById(R.id.tvTime).performClick();
        waitForToast(verification.getString(R.string.getsms_success));
        // After a successful request the code button is disabled.
        assertFalse(verification.findViewById(R.id.tvTime).isEnabled());
        // The issued code is read back from the server's run route; it has four digits, the length
        // the code login below accepts.
        String code = com.mitavia.netlibrary.net.http.HttpRequestTask.post(server.baseUrl() + "/_run/sms?phone=13900000009", "");
        assertEquals(4, code.length());
        ((EditText) verification.findViewById(R.id.etIdcode)).setText(code);
        verification.findViewById(R.id.btnNext).performClick();
        Intent setPassword = waitForStarted();
        assertEquals(SetPasswordActivity.class.getName(), setPassword.getComponent().getClassName());
        // A correct code starts SetPasswordActivity and finishes the verification screen.
        assertTrue(verification.isFinishing());

        SetPasswordActivity set = StandIn.<SetPasswordActivity>launch(setPassword).get();
        ((EditText) set.findViewById(R.id.etPassword)).setText("new12345");
        ((EditText) set.findViewById(R.id.etConfirm)).setText("new12345");
        set.findViewById(R.id.btnLogin).performClick();
        StandIn.waitFor(set::isFinishing);

        // The phone is now registered, so next leads to PasswordActivity, where the new password
        // logs in.
        enterPhone("13900000009");
        PasswordActivity again = StandIn.<PasswordActivity>launch(waitForStarted()).get();
        password(again, "new12345");
        StandIn.waitFor(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void termsOpenTheServiceProtocolPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvXieYi).performClick();
        Intent intent = StandIn.nextStarted();
        assertEquals(UserTermsActivity.class.getName(), intent.getComponent().getClassName());
        UserTermsActivity terms = StandIn.<UserTermsActivity>launch(intent).get();
        String url = shadowOf((android.webkit.WebView) terms.findViewById(R.id.wvContent)).getLastLoadedUrl();
        // The terms page is ServiceProtocol.aspx under Api.BASE_URL_HTTP, and its served HTML is
        // fetched to check its content.
        assertEquals(Api.BASE_URL_HTTP + "ServiceProtocol.aspx", url);
        assertTrue(com.mitavia.netlibrary.net.http.HttpRequestTask.post(url, "").contains("服务协议"));
    }

    @Test
    public void nextNeedsElevenDigitsAndTheAgreementAndAValidNumber() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button next = login.findViewById(R.id.btnNext);
        EditText phone = login.findViewById(R.id.etPhone);
        CheckBox agree = login.findViewById(R.id.cbAgree);
        // Ten digits keep next disabled even with the agreement ticked. Eleven digits enable it,
        // and unticking the agreement disables it again.
        phone.setText("1380000000");
        agree.setChecked(true);
        assertFalse(next.isEnabled());
        phone.setText("12345678901");
        assertTrue(next.isEnabled());
        agree.setChecked(false);
        assertFalse(next.isEnabled());
        agree.setChecked(true);
        // This eleven-digit number passes the length rule but fails the number check on click, so
        // a toast shows and no screen starts.
        next.performClick();
        assertEquals(login.getString(R.string.contact_phone_err1), ShadowToast.getTextOfLatestToast());
        assertEquals(null, StandIn.nextStarted());
    }

    @Test
    public void codeLoginNeedsFourDigitsAndPasswordModeEight() {
        enterPhone("13800000001");
        PasswordActivity activity = StandIn.<PasswordActivity>launch(waitForStarted()).get();
        Button login = activity.findViewById(R.id.btnLogin);
        EditText et = activity.findViewById(R.id.etPassword);
        // In password mode, seven characters keep login disabled and eight enable it.
        et.setText("abc1234");
        assertFalse(login.isEnabled());
        et.setText("abc12345");
        assertTrue(login.isEnabled());
        // Switching to code mode relabels the toggle to offer password login and checks the text
        // again: eight characters no longer qualify, three fail and exactly four pass.
        activity.findViewById(R.id.tv_ident_login).performClick();
        assertEquals("密码登录", ((TextView) activity.findViewById(R.id.tv_ident_login)).getText().toString());
        assertFalse(login.isEnabled());
        et.setText("123");
        assertFalse(login.isEnabled());
        et.setText("1234");
        assertTrue(login.isEnabled());
        activity.findViewById(R.id.tv_ident_login).performClick();
        // Toggling back restores the text-password input type on the same field.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, et.getInputType());
    }

    @Test
    public void setPasswordChecksFormatAndConfirmation() {
        // An empty LoginInfo is stored so that the screen finds a LOGINFO object when it starts.
        prefs.putObjectWithGson("LOGINFO", new LoginInfo());
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class).setup().get();
        EditText password = set.findViewById(R.id.etPassword);
        EditText confirm = set.findViewById(R.id.etConfirm);
        // Eight letters with no digit fail the format check. A valid password with a different
        // confirmation then fails the match check, and the screen stays open.
        password.setText("abcdefgh");
        set.findViewById(R.id.btnLogin).performClick();
        assertEquals(set.getString(R.string.password_format_err), lastToastText());
        password.setText("abc12345");
        confirm.setText("abc12346");
        set.findViewById(R.id.btnLogin).performClick();
        assertEquals(set.getString(R.string.password_confirm_err), lastToastText());
        assertFalse(set.isFinishing());
    }

    /** ToastMgr shows a toast with its own view; UiUtils a plain one. */
    private static String lastToastText() {
        // Asserts that a toast exists, then takes its text from ShadowToast. When that text is
        // null or empty, it reads the first TextView in the toast's own view, and it returns an
        // empty string if that view has none.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null || text.isEmpty()) {
            TextView view = findText(toast.getView());
            return view == null ? "" : view.getText().toString();
        }
        return text;
    }

    /**
     * Depth-first search that returns the first TextView found, whatever its text, or null.
     */
    private static TextView findText(android.view.View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
