/*
 * Opens HelpActivity and SelfServiceActivity under Robolectric with a per-test backend. It reads
 * the URL each WebView was given and fetches that URL directly to check the page body.
 * Self-service is checked before and after logging in, because the backend answers the same screen
 * differently once a session exists.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.mitavia.netlibrary.net.http.HttpRequestTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The help and self-service pages (the Settings rows that open them are in SettingTest). */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String page(Activity activity) throws Exception {
        // Returns the URL and body joined by a newline, so one assertion can check the address
        // prefix and another the content.
        String url = shadowOf((WebView) activity.findViewById(R.id.wvContent)).getLastLoadedUrl();
        return url + "\n" + HttpRequestTask.post(url, "");
    }

    @Test
    public void helpAndSelfServicePagesOpen() throws Exception {
        String help = page(Robolectric.buildActivity(HelpActivity.class).setup().get());
        // The help page is addressed from Api.BASE_URL_HTTP with a zh-cn language parameter.
        assertTrue(help, help.startsWith(Api.BASE_URL_HTTP + "Help.aspx?lang=zh-cn\n"));
        assertTrue(help, help.contains("如何取消订单？") && help.contains("05925550100"));

        String anonymous = page(Robolectric.buildActivity(SelfServiceActivity.class).setup().get());
        assertTrue(anonymous, anonymous.contains("登录后可使用自助服务"));
        // Logging in happens before a second SelfServiceActivity is built; the anonymous instance
        // above is not reused.
        AccountSupport.login("13800000001", "abc12345");
        SelfServiceActivity selfService = Robolectric.buildActivity(SelfServiceActivity.class).setup().get();
        assertEquals("自助服务", selfService.titlebar.getTitle());
        String mine = page(selfService);
        // The logged-in page shows the account's number masked in the middle.
        assertTrue(mine, mine.contains("138****0001") && mine.contains("账号问题"));
    }
}
