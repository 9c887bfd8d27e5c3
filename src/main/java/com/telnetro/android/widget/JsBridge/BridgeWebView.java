package com.telnetro.android.widget.JsBridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a two-way bridge between the page's JavaScript and the app.
 * <p>
 * The page calls the app through the object {@link #JS_OBJECT}:
 * {@code AppBridge.send(handlerName, data, callbackId)} runs the handler registered under that name
 * and answers with {@code window.WebViewJavascriptBridge._reply(callbackId, answer)}.
 * The app calls the page with {@link #callHandler}: it runs
 * {@code window.WebViewJavascriptBridge._handle(handlerName, data, callbackId)}, and the page answers
 * with {@code AppBridge.reply(callbackId, answer)}. Handlers and callbacks run on the main thread.
 * Pages need no setup beyond defining those two functions; the WebViewClient stays free for the
 * caller.
 */
public class BridgeWebView extends WebView {

    public static final String JS_OBJECT = "AppBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long callbackId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    private void init() {
        addJavascriptInterface(new Bridge(), JS_OBJECT);
    }

    /** Registers (or replaces) the handler the page reaches by handlerName. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(handlerName);
        } else {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler handlerName with data; the page's answer reaches callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "java_cb_" + (++callbackId);
            callbacks.put(id, callBack);
        }
        evaluateJavascript("window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._handle("
                + JSONObject.quote(handlerName) + "," + JSONObject.quote(data == null ? "" : data) + ","
                + JSONObject.quote(id) + ");", null);
    }

    /** The object the page sees as window.AppBridge; its methods run on a WebView thread. */
    class Bridge {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String id) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(handlerName);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (id == null || id.length() == 0) {
                                return;
                            }
                            evaluateJavascript("window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._reply("
                                    + JSONObject.quote(id) + "," + JSONObject.quote(answer == null ? "" : answer) + ");", null);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void reply(final String id, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = callbacks.remove(id);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
