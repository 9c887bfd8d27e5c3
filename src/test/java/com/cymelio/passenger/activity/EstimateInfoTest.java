/*
 * Checks the fare-estimate popup's detail row against a backend started for each test by StandIn.
 * A JSON estimate is parsed into GetEstimateInfoResult and shown in an EstimateInfoOldPopwindows
 * over a bare Activity. Clicking the detail row either starts EstimateInfoActivity, whose WebView
 * loads the estimate's DetailUrl after Api.BASE_URL, or, when DetailUrl is empty, only shows a
 * toast. The HTML for a URL is then fetched directly with HttpRequestTask.post, so the backend's
 * rendering of it is checked as text.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.bean.resultbean.GetEstimateInfoResult;
import com.cymelio.passenger.widget.EstimateInfoOldPopwindows;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The fare estimate popup's detail row opens EstimateInfoActivity on the stand-in's fare-rule page. */
@RunWith(RobolectricTestRunner.class)
public class EstimateInfoTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Shows the estimate popup over a screen as the call screen does, and returns its view. */
    private android.view.View showEstimate(String json) {
        // A plain Activity is enough as host; the popup only needs a context and an anchor view.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GetEstimateInfoResult estimate = JsonUtil.fromJson(json, GetEstimateInfoResult.class);
        new EstimateInfoOldPopwindows(host, host.getWindow().getDecorView(), estimate).showPopupWindow();
        // The popup is taken as the application's latest PopupWindow, so each call must come after
        // any earlier popup it should replace.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView();
    }

    @Test
    public void detailRowOpensTheFareRulesWithThisTripsEstimate() throws Exception {
        android.view.View popup = showEstimate("{\"ErrNo\":0,\"StriveTotal\":40.9,\"Tips\":\"经济型\","
                + "\"DetailUrl\":\"/h5/estimate?adcode=350203&carType=1&km=12.5&min=25\","
                + "\"ChargeDetis\":[{\"ChrName\":\"起步价\",\"ChrValue\":10}]}");
        // StriveTotal is what the fee view shows.
        assertEquals("40.9", ((TextView) popup.findViewById(R.id.tvFee)).getText().toString());
        popup.findViewById(R.id.llEstimateDetail).performClick();
        // The click must have started exactly an EstimateInfoActivity intent, which is then
        // launched to inspect its WebView.
        Intent intent = StandIn.nextStarted();
        assertEquals(EstimateInfoActivity.class.getName(), intent.getComponent().getClassName());

        EstimateInfoActivity page = StandIn.<EstimateInfoActivity>launch(intent).get();
        String url = shadowOf((WebView) page.findViewById(R.id.wvContent)).getLastLoadedUrl();
        // The relative DetailUrl is appended unchanged to Api.BASE_URL.
        assertEquals(Api.BASE_URL + "/h5/estimate?adcode=350203&carType=1&km=12.5&min=25", url);
        // Robolectric's WebView only records the URL it was given, so the page body is fetched
        // directly.
        String html = HttpRequestTask.post(url, "");
        // The page for that adcode names the city and lists only the requested car type.
        assertTrue(html, html.contains("厦门市") && html.contains("经济型") && !html.contains("舒适型"));
        // 10 + (12.5 - 3) x 2.2 + 25 x 0.4
        assertTrue(html, html.contains("= 40.9元"));
    }

    @Test
    public void withoutADetailUrlTheRowOnlyTellsThereAreNoRules() throws Exception {
        // An empty DetailUrl takes the no-rules branch.
        android.view.View popup = showEstimate("{\"ErrNo\":0,\"StriveTotal\":15,\"DetailUrl\":\"\"}");
        popup.findViewById(R.id.llEstimateDetail).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.estimate_tip1), ShadowToast.getTextOfLatestToast());
        // A null from nextStarted means no activity was started.
        assertEquals(null, StandIn.nextStarted());
        // An adcode without service gets a page saying the city is not yet open.
        String html = HttpRequestTask.post(Api.BASE_URL + "/h5/estimate?adcode=110100", "");
        assertTrue(html, html.contains("该城市暂未开通服务"));
    }
}
