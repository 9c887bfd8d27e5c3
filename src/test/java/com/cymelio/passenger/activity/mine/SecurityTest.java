/*
 * Drives the account-safety screens under Robolectric against a backend that StandIn.start creates
 * for each test and tearDown stops. Each test logs a user in with AccountSupport.login, builds an
 * activity, fills its fields and clicks through AccountSupport helpers, then checks the toast,
 * dialog or next started intent. Server-side effects are confirmed afterwards by calling login or
 * api again, so a changed password or phone is proven by which credentials still work. SMS codes
 * are read back from the backend's /_run/sms endpoint instead of being typed from a fixed value.
 */
package com.cymelio.passenger.activity.mine;

import static com.cymelio.passenger.activity.AccountSupport.api;
import static com.cymelio.passenger.activity.AccountSupport.click;
import static com.cymelio.passenger.activity.AccountSupport.clickInDialog;
import static com.cymelio.passenger.activity.AccountSupport.dialogShows;
import static com.cymelio.passenger.activity.AccountSupport.login;
import static com.cymelio.passenger.activity.AccountSupport.prefs;
import static com.cymelio.passenger.activity.AccountSupport.started;
import static com.cymelio.passenger.activity.AccountSupport.toast;
import static com.cymelio.passenger.activity.AccountSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.activity.login.SetPasswordActivity;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** Safety settings, change password, change phone, close account. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * Backend for the current test; each test gets its own from StandIn.start in setUp.
     */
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
     * Reads a view's shown text; the cast requires the id to name a TextView or subclass,
     * otherwise a ClassCastException is thrown.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void safetySettingsMaskThePhoneAndOpenTheRightPasswordScreen() throws Exception {
        // The masked phone keeps the first three and last four digits, so 13800000001 is shown as
        // 138****0001.
        login("13800000001", "abc12345");
        SafeSettingActivity safe = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        assertEquals("138****0001", text(safe, R.id.tvSafePhone));
        assertEquals("安全设置", safe.titlebar.getTitle());
        click(safe.findViewById(R.id.rlSafeSettingPwd));
        assertEquals(ModifyPwdActivity.class.getName(), started().getComponent().getClassName());
        // The phone row asks for confirmation first, and ModifyPhoneActivity is only started after
        // the dialog's continue button is clicked.
        click(safe.findViewById(R.id.rlSafeSettingPhone));
        clickInDialog(safe.getString(R.string.tip_continue));
        assertEquals(ModifyPhoneActivity.class.getName(), started().getComponent().getClassName());
        click(safe.findViewById(R.id.rlSafeSettingDiss));
        assertEquals(CloseAccountActivity.class.getName(), started().getComponent().getClassName());

        // 13800000003 has no password yet: logged in by SMS code, the password row sets one
        api("SmsCode", "{\"phone\":\"13800000003\"}");
        // Reads the code the backend issued for this phone; the SmsCode call just before must come
        // first so there is a code to read.
        String code = HttpRequestTask.post(server.baseUrl() + "/_run/sms?phone=13800000003", "");
        LoginInfo info = new LoginInfo();
        info.setPhone("13800000003");
        // Pulls the Token value out of the raw login JSON with a regex; replaceAll returns the
        // whole response unchanged if the pattern does not match.
        info.setToken(api("Login", "{\"phone\":\"13800000003\",\"checkCode\":\"" + code + "\"}").replaceAll(".*\"Token\":\"(\\w+)\".*", "$1"));
        // Stores the session under LOGINFO by hand, so the safety screen built next treats
        // 13800000003 as the logged-in user.
        prefs().putObjectWithGson("LOGINFO", info);
        SafeSettingActivity noPassword = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        // The password state arrives from the server after setup, so the test waits for the
        // not-set label before clicking, because the row's target depends on that state.
        StandIn.waitFor(() -> "未设置密码".equals(text(noPassword, R.id.tvSafeSettingPwd)));
        click(noPassword.findViewById(R.id.rlSafeSettingPwd));
        assertEquals(SetPasswordActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * Fills the old, new and confirm fields and submits; the same activity is reused across calls,
     * so each call overwrites all three fields.
     */
    private static void password(Activity activity, String old, String password, String confirm) {
        ((EditText) activity.findViewById(R.id.etModifyOldPwd)).setText(old);
        ((EditText) activity.findViewById(R.id.etModifyNewPwd)).setText(password);
        ((EditText) activity.findViewById(R.id.etModifySurePwd)).setText(confirm);
        click(activity.findViewById(R.id.btnSubmitPwd));
    }

    @Test
    public void changePasswordChecksTheRulesThenTheOldPassword() throws Exception {
        login("13800000001", "abc12345");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // The rules are checked in order: old password format (abc1234 has seven characters), new
        // format (abcdefgh has no digit), new equal to old, then a confirmation mismatch. These
        // four are decided locally and read with toast, while a wrong old password needs the
        // server and is waited for.
        password(modify, "abc1234", "abc12346", "abc12346");
        assertEquals("旧密码格式错误", toast());
        password(modify, "abc12345", "abcdefgh", "abcdefgh");
        assertEquals("新密码格式错误", toast());
        password(modify, "abc12345", "abc12345", "abc12345");
        assertEquals("新密码和旧密码不能一样，不允许修改", toast());
        password(modify, "abc12345", "abc12346", "abc12347");
        assertEquals(modify.getString(R.string.password_confirm_err), toast());
        password(modify, "abc99999", "abc12346", "abc12346");
        waitForToast("原密码错误");
        // A server-side rejection must leave the screen open for another try.
        assertFalse(modify.isFinishing());
        password(modify, "abc12345", "abc12346", "abc12346");
        // Success is signalled by the activity finishing; afterwards only the new password logs
        // in.
        StandIn.waitFor(modify::isFinishing);
        assertNull(login("13800000001", "abc12345"));
        assertNotNull(login("13800000001", "abc12346"));
    }

    private static void getCode(ModifyPhoneActivity modify, String phone) {
        ((EditText) modify.findViewById(R.id.et_phone)).setText(phone);
        click(modify.findViewById(R.id.btn_gainsmscode));
    }

    @Test
    public void changePhoneMovesTheAccountToTheNewNumber() throws Exception {
        login("13800000001", "abc12345");
        ModifyPhoneActivity modify = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        // Ten digits fail the local format check before any request is made; the current number
        // and the already registered 13800000002 are both refused, the latter only after a server
        // answer.
        getCode(modify, "1380000000");
        assertEquals(modify.getString(R.string.contact_phone_err1), toast());
        getCode(modify, "13800000001");
        assertEquals(modify.getString(R.string.phone_same_err), toast());
        getCode(modify, "13800000002");
        waitForToast(modify.getString(R.string.phone_already_use));
        getCode(modify, "13900000077");
        waitForToast(modify.getString(R.string.getsms_success));
        // Once a code is sent, the code row appears and both the phone field and the send button
        // are disabled, so the number cannot change during verification.
        assertEquals(View.VISIBLE, modify.findViewById(R.id.ll_checkcode).getVisibility());
        assertFalse(modify.findViewById(R.id.et_phone).isEnabled());
        assertFalse(((Button) modify.findViewById(R.id.btn_gainsmscode)).isEnabled());

        String code = HttpRequestTask.post(server.baseUrl() + "/_run/sms?phone=13900000077", "");
        EditText codeField = modify.findViewById(R.id.et_check_code);
        // Builds a code that surely differs from the real one by adding one and wrapping to four
        // digits, for example 0042 becomes 0043 and 9999 becomes 0000.
        codeField.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        click(modify.findViewById(R.id.btn_submit));
        StandIn.waitFor(() -> dialogShows("验证码错误"));
        // The error dialog has to be dismissed before the correct code can be submitted.
        clickInDialog(modify.getString(R.string.confirm));
        codeField.setText(code);
        click(modify.findViewById(R.id.btn_submit));
        StandIn.waitFor(() -> dialogShows(modify.getString(R.string.phone_set_succes)));
        clickInDialog(modify.getString(R.string.confirm));
        // Confirming the success dialog logs out: LoginActivity opens with the new number as its
        // phone extra, the stored LOGINFO is cleared, and the unchanged password now belongs to
        // 13900000077.
        android.content.Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("13900000077", login.getStringExtra("phone"));
        assertTrue(modify.isFinishing());
        assertNull(prefs().getObjectWithGson("LOGINFO", LoginInfo.class));
        assertNull(login("13800000001", "abc12345"));
        assertNotNull(login("13900000077", "abc12345"));
    }

    @Test
    public void closingTheAccountLogsOutAndRemovesIt() throws Exception {
        login("13800000001", "abc12345");
        CloseAccountActivity close = Robolectric.buildActivity(CloseAccountActivity.class).setup().get();
        // The close screen embeds the masked phone inside its sentence.
        assertEquals("将138****0001所绑定的账号注销", text(close, R.id.tvClosePhone));
        click(close.findViewById(R.id.btnSubmitCloseAccount));
        // Submitting only asks for confirmation; the account is closed when the dialog's logout
        // button is pressed.
        clickInDialog(close.getString(R.string.my_logout));
        waitForToast("注销成功！");
        // Reads the passenger preferences file directly to confirm that the session was removed.
        assertNull(new SharedPreferencesUtil(close, "passenger").getObjectWithGson("LOGINFO", LoginInfo.class));
        // CheckPhone reporting IsReg 0 shows the server no longer knows the number.
        assertTrue(api("CheckPhone", "{\"phone\":\"13800000001\"}").contains("\"IsReg\":0"));
        // back on the safety settings with no login: nothing to check, no loading box left open
        SafeSettingActivity safe = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        // The dialog is checked right after setup, without waiting, so it catches a loading dialog
        // opened during creation.
        assertFalse(dialogShows(safe.getString(R.string.loading)));
    }
}
