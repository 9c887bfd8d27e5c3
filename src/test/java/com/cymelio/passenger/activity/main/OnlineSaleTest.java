/*
 * Drives the online sale web screen against a local backend, with the test acting as the page side
 * of the JS bridge. open() launches OnlineSaleActivity and returns its BridgeWebView. send() calls
 * the bridge object's send method by reflection. pageCalls() wraps send() and returns the newly
 * evaluated script, or null if there is none. args() turns such a script's call arguments into a
 * JSONArray, so each check reads the handler name or callback id from slot 0 and the payload from
 * slot 1. Each test needs setUp's backend and location in place before open().
 */
package com.cymelio.passenger.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.BusLogin;
import com.cymelio.passenger.R;
import com.cymelio.passenger.StandIn;
import com.cymelio.passenger.activity.login.LoginActivity;
import com.cymelio.passenger.bean.PayWay;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.widget.JsBridge.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;

/**
 * Online ticket sale from the home grid (bisType 15). The web view runs no script here, so the test
 * plays the page's side of the bridge: it calls window.AndroidBridge as the page's WebViewJavascriptBridge
 * does and reads what the app evaluates back into the page.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineSaleTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own backend; its baseUrl()
     * is where the tests post orders and pay requests directly.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // Set before any screen opens, so the first reportPosition the page receives carries
        // StandIn.LAT, which the first test checks under the latitue key.
        StandIn.setLocation(StandIn.LAT, StandIn.LNG);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static BridgeWebView open() {
        // With these extras the activity loads the ticket search url that the first test asserts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineSaleActivity.class)
                .putExtra("journey", false).putExtra("bistype", 15).putExtra("title", "线上售票");
        // The web view is found by R.id.wv on the launched activity, so every test here depends on
        // that layout id.
        return StandIn.<OnlineSaleActivity>launch(intent).get().findViewById(R.id.wv);
    }

    /** The page's call of an app handler, through the object the app gave it (window.AppBridge.send). */
    private static void send(BridgeWebView web, String handler, String data, String callbackId) throws Exception {
        // Robolectric's shadow keeps the objects the app registered as JavaScript interfaces; the
        // one under JS_OBJECT is what the real page would call.
        Object bridge = shadowOf(web).getJavascriptInterface(BridgeWebView.JS_OBJECT);
        java.lang.reflect.Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        // Needed when the interface class is not public, since getMethod alone does not allow
        // invoking a member of a non-public class from this package.
        send.setAccessible(true);
        // Argument order is handler, data, callbackId, matching the three String parameters looked
        // up above.
        send.invoke(bridge, handler, data, callbackId);
    }

    /** The page calls an app handler; returns the app's evaluated answer once it comes (or null). */
    private static String pageCalls(BridgeWebView web, String handler, String data, String callbackId) throws Exception {
        ShadowWebView shadow = shadowOf(web);
        // Recorded first, so an unchanged last script afterwards counts as no answer; otherwise
        // the earlier reportPosition would be taken for the answer.
        String before = shadow.getLastEvaluatedJavascript();
        send(web, handler, data, callbackId);
        // The condition holds at once, so this returns on waitFor's first check, and any answer
        // must be evaluated by then.
        StandIn.waitFor(() -> true);
        // Null covers two cases: nothing was ever evaluated, or the last script equals the one
        // from before the call. An answer identical to that earlier script is therefore also
        // reported as null.
        return shadow.getLastEvaluatedJavascript() == null || shadow.getLastEvaluatedJavascript().equals(before) ? null : shadow.getLastEvaluatedJavascript();
    }

    /** The arguments of a bridge call the app evaluated: ...WebViewJavascriptBridge.fn("a","b",...); */
    private static JSONArray args(String script) throws Exception {
        // Keeps everything between the first '(' and the last ')' and wraps it in brackets, so
        // fn("cb_1","{...}") becomes ["cb_1","{...}"]. A script without parentheses makes
        // substring throw.
        return new JSONArray("[" + script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')) + "]");
    }

    @Test
    public void pageLogsInThroughTheAppBuysAndHearsThePayResult() throws Exception {
        // The login must exist before the screen opens; its token is what the page has to receive
        // from loginCheck.
        LoginInfo login = BusLogin.login("13800000001", "abc12345");
        BridgeWebView web = open();
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(Api.H5_KYSP + "/ticket/search?model=2", url);
        // Fetches the loaded url over HTTP to check the served content, since the web view here
        // runs no script.
        String page = HttpRequestTask.post(url, "");
        assertTrue(page.contains("WebViewJavascriptBridge") && page.contains("厦门→泉州 08:30"));
        // the first fix was reported to the page
        StandIn.waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        // The first evaluated script is the position report, so slot 0 names the handler and slot
        // 1 holds the position JSON.
        JSONArray position = args(shadowOf(web).getLastEvaluatedJavascript());
        assertEquals("reportPosition", position.getString(0));
        assertTrue(position.getString(1), position.getString(1).contains("\"latitue\":" + StandIn.LAT));

        // The answer echoes the callback id cb_1 in slot 0; slot 1 is the user JSON with token,
        // model and phone.
        JSONArray answer = args(pageCalls(web, "loginCheck", "{\"isLogin\":false}", "cb_1"));
        assertEquals("cb_1", answer.getString(0));
        JsonObject user = JsonParser.parseString(answer.getString(1)).getAsJsonObject();
        assertEquals(login.getToken(), user.get("token").getAsString());
        assertEquals("2", user.get("model").getAsString());

        // the page's buy button: its own order call with the app's login, then getOrderInfo
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Posts the order the page itself would place, using the phone and token the app handed
        // over; trip K1, today's date and a count of 1.
        JsonObject order = JsonParser.parseString(HttpRequestTask.post(server.baseUrl() + "/ticket/order",
                "{\"phone\":\"" + user.get("phone").getAsString() + "\",\"token\":\"" + user.get("token").getAsString()
                        + "\",\"tripId\":\"K1\",\"date\":\"" + today + "\",\"count\":1}")).getAsJsonObject();
        // ErrNo 0 is required before OId is used in the calls below.
        assertEquals(0, order.get("ErrNo").getAsInt());
        // No answer on cb_2 is awaited; the test waits for an upPayResult script instead.
        send(web, "getOrderInfo",
                "{\"data\":{\"oid\":\"" + order.get("OId").getAsString() + "\",\"bistype\":15,\"payexp\":35,\"paytype\":1}}", "cb_2");
        // GetOrderPayParams gives WeChat parameters; WeChat is not installed here, so it answers unpaid (ERR_UNSUPPORT)
        StandIn.waitFor(() -> shadowOf(web).getLastEvaluatedJavascript().contains("upPayResult"));
        JSONArray result = args(shadowOf(web).getLastEvaluatedJavascript());
        // Compared as an exact string, so key order and spacing matter.
        assertEquals("{\"payResult\":-5,\"payType\":1}", result.getString(1));

        // the page may also hand over WeChat parameters itself (getPayParams): the app pays with them
        EventBus.getDefault().removeStickyEvent(PayWay.class);
        // The parameters served by the backend's payParams endpoint are passed unchanged as the
        // handler's data.
        send(web, "getPayParams", HttpRequestTask.post(server.baseUrl() + "/ticket/payParams?oid=" + order.get("OId").getAsString(), ""), "cb_3");
        StandIn.waitFor(() -> EventBus.getDefault().getStickyEvent(PayWay.class) != null);
        // The bis type must be the 15 given to the activity in open().
        assertEquals(15, EventBus.getDefault().getStickyEvent(PayWay.class).getBisType());
    }

    @Test
    public void loginCheckWithoutLoginOpensLoginAndAPaidOrderIsRefused() throws Exception {
        BridgeWebView web = open();
        // Waits for the first evaluated script so pageCalls compares against it rather than
        // against null.
        StandIn.waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        // Without a stored login no answer is evaluated, so pageCalls returns null; the next
        // started intent shows that LoginActivity was opened instead.
        assertNull(pageCalls(web, "loginCheck", "{\"isLogin\":false}", "cb_1"));
        assertEquals(LoginActivity.class.getName(), StandIn.nextStarted().getComponent().getClassName());

        LoginInfo login = BusLogin.login("13800000001", "abc12345");
        // A new screen is opened after logging in, so the order check below runs with a session.
        BridgeWebView again = open();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Unlike the first test's order, this one for trip K2 sends no count field.
        JsonObject order = JsonParser.parseString(HttpRequestTask.post(server.baseUrl() + "/ticket/order",
                "{\"phone\":\"13800000001\",\"token\":\"" + login.getToken() + "\",\"tripId\":\"K2\",\"date\":\"" + today + "\"}")).getAsJsonObject();
        // The order is marked paid on the backend before the app is told about it, so the app must
        // refuse with the toast awaited below.
        HttpRequestTask.post(server.baseUrl() + "/_run/bus/pay?oid=" + order.get("OId").getAsString(), "");
        send(again, "getOrderInfo",
                "{\"data\":{\"oid\":\"" + order.get("OId").getAsString() + "\",\"bistype\":15,\"payexp\":80,\"paytype\":11}}", "cb_3");
        StandIn.waitFor(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast()));
    }
}
