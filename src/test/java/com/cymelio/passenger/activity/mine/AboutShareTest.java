/*
 * Checks the About and Share screens as a logged-in user, with a fresh local backend for each
 * test. The About test runs the SDK setup first and checks that Bugly holds the app id. It then
 * follows the terms, privacy and upgrade rows through the intents they start. The Share test opens
 * the share popup three times, because each option closes it, and checks copy, WeChat and refresh
 * in turn.
 */
package com.cymelio.passenger.activity.mine;

import static com.cymelio.passenger.activity.AccountSupport.click;
import static com.cymelio.passenger.activity.AccountSupport.login;
import static com.cymelio.passenger.activity.AccountSupport.started;
import static com.cymelio.passenger.activity.AccountSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.UserTermsActivity;
import com.cymelio.passenger.app.Application;
import com.cymelio.passenger.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** About us, terms, the upgrade check, and sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class AboutShareTest {
    /**
     * Started in setUp and stopped in tearDown for every test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Logs in before any screen is built, so both screens open with a session.
        login("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aboutShowsTheVersionOpensTheTermsAndChecksForAnUpgrade() {
        // the SDKs started on this start, the privacy consent given on an earlier one: Bugly, which the upgrade check asks
        Application.initSDKConfig(true);
        // Shows that the SDK setup above took effect before the About screen exists, which the
        // upgrade row's check depends on.
        assertEquals(Api.BUGLY_APP_ID, CrashReport.getAppID());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version label must equal Utils.getAppVersionName exactly; the next line rules out
        // both being empty, in which case the equality would pass trivially.
        assertEquals(Utils.getAppVersionName(about), ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        assertFalse(Utils.getAppVersionName(about).isEmpty());
        click(about.findViewById(R.id.rlAboutYonghu));
        // started() gives the intent the click just launched, so it has to be read after each
        // click and before the next one.
        Intent terms = started();
        assertEquals(UserTermsActivity.class.getName(), terms.getComponent().getClassName());
        // The terms row passes the terms string resource as its extra, while the privacy row below
        // passes a fixed string.
        assertEquals(about.getString(R.string.terms), terms.getStringExtra("terms"));
        click(about.findViewById(R.id.rlAboutYinsi));
        assertEquals("隐私协议", started().getStringExtra("terms"));
        click(about.findViewById(R.id.rlAboutUpgrade));
        // Tapping upgrade must leave the screen open; nothing else about the check is visible
        // here.
        assertFalse(about.isFinishing());
    }

    @Test
    public void shareShowsTheQrCodeCopiesTheLinkAndRefreshes() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        ImageView qr = share.findViewById(R.id.ivQrCode);
        assertEquals(View.VISIBLE, qr.getVisibility());
        // The QR code must already be drawn once setup has finished.
        assertNotNull(qr.getDrawable());
        RecyclerView ways = share.findViewById(R.id.rlShare);
        // Exactly two share ways are listed.
        assertEquals(2, ways.getAdapter().getItemCount());

        click(share.findViewById(R.id.btnShare));
        // Robolectric's latest popup is the one the button just opened; it is fetched again after
        // each click because every option dismisses it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.llShareCopy));
        waitForToast("复制成功");
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        // After the copy toast the clipboard must hold exactly Api.APK_SHARE_URL.
        assertEquals(Api.APK_SHARE_URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(popup.isShowing());

        // WeChat is not installed here: sharing to a chat only closes the popup
        click(share.findViewById(R.id.btnShare));
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(again.getContentView().findViewById(R.id.llShareWeixin));
        assertFalse(again.isShowing());

        click(share.findViewById(R.id.btnShare));
        // The popup is fetched fresh here as well, because the WeChat option closed the previous
        // one.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.llShareRefresh));
        waitForToast("刷新成功");
    }
}
