/*
 * Logs in through MessagesStandIn, then opens WalletActivity against a started server and follows
 * its points, balance and coupon entries. until polls until the points text reads 260. The balance
 * tap starts DriverAuthenticationActivity with a relative url, and the page that view loaded is
 * fetched and checked for the balance line. The coupons tap starts CouponsActivity, whose list
 * adapter is awaited before its three entries are counted.
 */
package com.cymelio.passenger.activity;

import static com.cymelio.passenger.activity.MessagesStandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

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

/** Wallet: points, balance page, coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        MessagesStandIn.login("13800000001", "abc12345");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void walletShowsPointsAndOpensTheBalancePageAndTheCoupons() throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        until(() -> "260".equals(((TextView) wallet.findViewById(R.id.tvIntegration)).getText().toString()));

        wallet.findViewById(R.id.rlSum).performClick();
        Intent balance = StandIn.nextStarted();
        assertEquals("/Other/Balance?model=2", balance.getStringExtra("url"));
        // The balance page is shown in DriverAuthenticationActivity's wvContent web view.
        DriverAuthenticationActivity page = StandIn.<DriverAuthenticationActivity>launch(balance).get();
        String url = shadowOf((WebView) page.findViewById(R.id.wvContent)).getLastLoadedUrl();
        assertTrue(HttpRequestTask.post(url, "").contains("账户余额：128.50元"));

        wallet.findViewById(R.id.rlCoupons).performClick();
        CouponsActivity coupons = StandIn.<CouponsActivity>launch(StandIn.nextStarted()).get();
        // The adapter stays null until the coupon request returns, so the count waits for it.
        until(() -> ((ListView) coupons.findViewById(R.id.lvCoupons)).getAdapter() != null);
        assertEquals(3, ((ListView) coupons.findViewById(R.id.lvCoupons)).getAdapter().getCount());
    }
}
