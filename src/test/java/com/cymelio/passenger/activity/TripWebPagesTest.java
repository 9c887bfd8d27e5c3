/*
 * Launches CommonWebViewActivity and ComplaintsActivity and checks that each web view loaded the
 * server's base URL joined with the page path. Each page is fetched with HttpRequestTask.post to
 * check what it contains. pageCalls invokes the bridge object's send method by reflection with a
 * handler name, JSON data and a callback id. StandIn.waitFor then polls until the last evaluated
 * JavaScript carries that id. After the pay attempt, the server's stored order is read back
 * through TripsSupport.order.
 */
package com.cymelio.passenger.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.telnetro.android.widget.JsBridge.BridgeWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import backend.BackendServer;

/**
 * The ticket pay / history pages and the complaint page in the app's bridge web view.
 * Robolectric's WebView runs no JavaScript, so each test plays the page's side: it reads the page
 * the stand-in serves, and makes the bridge calls that page's script makes (window.AppBridge.send),
 * then reads what the app answered into the page (evaluated JavaScript).
 */
@RunWith(RobolectricTestRunner.class)
public class TripWebPagesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        TripsSupport.login(server, "1,2,5");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The page's script calling the app: AppBridge.send(handler, data, callbackId). */
    private static void pageCalls(WebView webView, String handler, String data, String callbackId) throws Exception {
        // This is the object registered under BridgeWebView.JS_OBJECT. getMethod finds the public
        // send method, and setAccessible lets the call go through even if the bridge's class is
        // not public.
        Object bridge = shadowOf(webView).getJavascriptInterface(BridgeWebView.JS_OBJECT);
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        // The app's answer is not the return value here; the tests look for it in the web view's
        // last evaluated JavaScript.
        send.invoke(bridge, handler, data, callbackId);
    }

    private static String get(String url) throws Exception {
        // A POST with an empty body, made through the app's network library, serves as a plain
        // page fetch.
        return com.mitavia.netlibrary.net.http.HttpRequestTask.post(url, "");
    }

    @Test
    public void unpaidTicketPageGetsTheLoginAndPaysThroughWeChatWhichIsNotInstalled() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra("title", "支付");
        intent.putExtra("url", "/Ticket/OrderPay?model=2&OrderNo=T2026121206");
        CommonWebViewActivity activity = StandIn.<CommonWebViewActivity>launch(intent).get();
        WebView webView = activity.findViewById(R.id.wv);
        ShadowWebView shadow = shadowOf(webView);
        String url = shadow.getLastLoadedUrl();
        // The relative url extra is loaded against the server's base URL.
        assertEquals(server.baseUrl() + "/Ticket/OrderPay?model=2&OrderNo=T2026121206", url);
        String page = get(url);
        // The page's script calls both handlers; since no script runs, the test makes those calls
        // itself below.
        assertTrue(page.contains("callHandler('loginCheck'") && page.contains("callHandler('getOrderInfo'") && page.contains("¥32.00"));

        // With isLogin false the app answers callback js_cb_1 with the stored login, and that
        // answer carries the logged-in phone.
        pageCalls(webView, "loginCheck", "{\"isLogin\":false}", "js_cb_1");
        StandIn.waitFor(() -> shadow.getLastEvaluatedJavascript() != null && shadow.getLastEvaluatedJavascript().contains("js_cb_1"));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("13800000001"));

        // The page's pay button: the app fetches WeChat pay parameters; the WeChat SDK finds no
        // WeChat app, so the app tells the page the payment did not happen.
        pageCalls(webView, "getOrderInfo", "{\"data\":{\"oid\":\"T2026121206\",\"bistype\":15,\"payexp\":32.00,\"paytype\":1}}", "js_cb_2");
        // The wait ends once the evaluated script names upPayResult, the call that reports the pay
        // outcome to the page.
        StandIn.waitFor(() -> shadow.getLastEvaluatedJavascript().contains("upPayResult"));
        // The payResult field sits in JSON inside a JavaScript string, which is why its quotes
        // appear escaped.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("\\\"payResult\\\":-5"));
        // PayState stays 0 while PayingType records 1, the paytype sent in the page's request.
        assertEquals(0, TripsSupport.order(server, "T2026121206").get("PayState").getAsInt());
        assertEquals(1, TripsSupport.order(server, "T2026121206").get("PayingType").getAsInt());
    }

    @Test
    public void historyPageShowsAPaidTicketAndAnUnknownOrderIsSaidSo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class);
        intent.putExtra("url", "/Ticket/HistoryOrderInfo?model=2&OrderNo=T2026121502");
        CommonWebViewActivity activity = StandIn.<CommonWebViewActivity>launch(intent).get();
        String url = shadowOf((WebView) activity.findViewById(R.id.wv)).getLastLoadedUrl();
        String page = get(url);
        // The paid order's history page makes no getOrderInfo call, and an order number the server
        // does not know gets a page saying so.
        assertTrue(page.contains("已支付") && !page.contains("callHandler('getOrderInfo'"));
        assertTrue(get(server.baseUrl() + "/Ticket/HistoryOrderInfo?model=2&OrderNo=NONE").contains("订单不存在"));
    }

    @Test
    public void complaintPageGetsTheLoginThroughTheBridge() throws Exception {
        ComplaintsActivity activity = StandIn.<ComplaintsActivity>launch(
                new Intent(RuntimeEnvironment.getApplication(), ComplaintsActivity.class)).get();
        WebView webView = activity.findViewById(R.id.wv);
        String url = shadowOf(webView).getLastLoadedUrl();
        // No url extra is given here, so ComplaintsActivity supplies this path itself.
        assertEquals(server.baseUrl() + "/h5/complain?model=2", url);
        assertTrue(get(url).contains("callHandler('loginCheck'"));
        pageCalls(webView, "loginCheck", "{\"isLogin\":false}", "js_cb_7");
        StandIn.waitFor(() -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        // The answer includes the token the server issued for the logged-in user.
        assertTrue(answer.contains("js_cb_7") && answer.contains(server.userToken("13800000001")));
        // A page that says it is logged in gets no answer.
        pageCalls(webView, "loginCheck", "{\"isLogin\":true}", "js_cb_8");
        // Pending main-looper work runs first, so any answer to js_cb_8 would already have been
        // evaluated before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!shadowOf(webView).getLastEvaluatedJavascript().contains("js_cb_8"));
        assertNotNull(activity);
    }
}
