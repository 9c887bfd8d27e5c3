package com.cymelio.passenger.activity;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.utils.aes.AESUtil;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the Account tests: the real login, toasts, dialogs, started activities. */
public final class AccountSupport {
    private AccountSupport() {
    }

    public static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
    }

    /** Caches the system codes as the home screen does, then logs in by password (Login route) and stores LOGINFO as PasswordActivity does. */
    public static LoginInfo login(String phone, String password) throws Exception {
        String sysCode = HttpRequestTask.post(Api.BASE_URL_HTTP + "GetSysCode", "{\"paramType\":\"HYDZ_AESKEY,HYDZ_MAPTYPE\",\"ccType\":\"HYDZIDTYPE\"}");
        GetSysCodeResult codes = JsonUtil.fromJson(sysCode, GetSysCodeResult.class);
        prefs().putObjectWithGson("SYSCODE", codes);
        LoginInfo info = new LoginInfo();
        info.setPhone(phone);
        info.setPassword(AESUtil.encrypt(password, codes.getParams().get(0).getValue()));
        LoginInfoResult result = JsonUtil.fromJson(HttpRequestTask.post(Api.BASE_URL_HTTP + "Login", JsonUtil.toJson(info)), LoginInfoResult.class);
        info.setToken(result.getToken());
        if (result.getErrNo() == 0) {
            prefs().putObjectWithGson("LOGINFO", info);
        }
        return result.getErrNo() == 0 ? info : null;
    }

    /** POSTs a JSON body to an API route of the stand-in and returns the answer. */
    public static String api(String route, String json) throws Exception {
        return HttpRequestTask.post(Api.BASE_URL_HTTP + route, json);
    }

    /** Waits for the next activity the app starts. */
    public static Intent started() {
        final Intent[] next = new Intent[1];
        StandIn.waitFor(() -> (next[0] = StandIn.nextStarted()) != null);
        return next[0];
    }

    /** Waits until the latest toast shows the text (UiUtils' plain toasts and ToastMgr's own views). */
    public static void waitForToast(String text) {
        StandIn.waitFor(() -> text.equals(toast()));
    }

    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null || text.isEmpty()) {
            View view = find(toast.getView(), null);
            return view == null ? "" : ((TextView) view).getText().toString();
        }
        return text;
    }

    /** The row of a list at a position, as laid out on the screen. */
    public static View row(AbsListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps a row of a list as the user does (the list's item click). */
    public static void tapRow(AbsListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }

    /** Clicks a view and lets the main looper run (butterknife's click handlers ignore a second click until then). */
    public static void click(View view) {
        view.performClick();
        StandIn.waitFor(() -> true);
    }

    /** Clicks the view showing the text in the dialog shown last. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text, view);
        click(view);
    }

    /** Whether the dialog shown last is showing the text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The first TextView under root showing the text (any TextView when text is null). */
    public static View find(View root, String text) {
        if (root instanceof TextView && (text == null || text.equals(((TextView) root).getText().toString()))) {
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

    /** Puts a contact with its numbers into the contacts provider and returns the picker's answer Uri. */
    public static Uri putContact(long id, String name, String... phones) {
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        Contacts.contacts.put(id, name);
        Contacts.phones.put(id, phones);
        return Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id));
    }

    /** The device's contacts: a contact row by its Uri, phone rows by contact_id. */
    public static class Contacts extends ContentProvider {
        static final Map<Long, String> contacts = new LinkedHashMap<>();
        static final Map<Long, String[]> phones = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().startsWith("/contacts/")) {
                long id = Long.parseLong(uri.getLastPathSegment());
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name"});
                cursor.addRow(new Object[]{id, contacts.get(id)});
                return cursor;
            }
            // "contact_id = ?" with the id as argument, or "contact_id = 5"
            long id = Long.parseLong(args != null ? args[0] : selection.replaceAll("\\D", ""));
            MatrixCursor cursor = new MatrixCursor(new String[]{"contact_id", "data1"});
            for (String phone : phones.get(id)) {
                cursor.addRow(new Object[]{id, phone});
            }
            return cursor;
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
}
