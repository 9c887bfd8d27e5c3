/*
 * Sends JSON by POST. postString checks connectivity, runs the blocking post on a shared cached
 * thread pool, and sends the outcome through callBack to the main thread, where whatever listener
 * is set at that moment receives url, tag and body. Failures replace the caller's tag with an
 * error tag, so the listener tells outcomes apart by tag. A static counter shared by every
 * instance tracks requests from the moment they are queued until their answer is posted.
 */
package com.mitavia.netlibrary.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 以 POST 发送 JSON 字符串，在后台线程请求，在主线程回调 OnHttpResponseListener。
 */
public class HttpRequestTask {
    /**
     * Shared by every instance; the pool creates threads as needed and reuses idle ones.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger PENDING = new AtomicInteger();
    private final Context mContext;
    private OnHttpResponseListener mOnHttpResponseListener;

    public HttpRequestTask(Context context) {
        this.mContext = context;
    }

    /** How many postString requests are still on their way (their answer not yet posted to the main thread). */
    public static int pending() {
        // Requests rejected by the network check are never counted, so an offline call posts its
        // callback while pending() stays the same.
        return PENDING.get();
    }

    public void setOnHttpResponseListener(OnHttpResponseListener listener) {
        this.mOnHttpResponseListener = listener;
    }

    public void postString(final String url, final String json, final String tag) {
        if (!isNetworkAvailable()) {
            // When offline, no request is made; the listener gets the tag "UI_REQUEST_NET_ERROR"
            // and an empty body.
            callBack(url, "UI_REQUEST_NET_ERROR", "");
            return;
        }
        // Incremented before execute, so pending() already includes this request when postString
        // returns.
        PENDING.incrementAndGet();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // On success the listener gets the caller's tag together with the response
                    // body.
                    callBack(url, tag, post(url, json));
                } catch (IOException e) {
                    // String.valueOf turns a null exception message into the text "null".
                    callBack(url, "UI_REQUEST_ERROR", String.valueOf(e.getMessage()));
                } finally {
                    // Runs after callBack has posted, and also when anything other than an
                    // IOException escapes, so the count is always decremented.
                    PENDING.decrementAndGet();
                }
            }
        });
    }

    /**
     * POST json (UTF-8) and return the body of a 2xx answer; anything else is an IOException.
     */
    public static String post(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting and reading each get 15 seconds before an IOException is thrown.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            // Encodes the body as UTF-8 to match the charset declared in the Content-Type header.
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Sends the request and reads the status code. For example, 204 passes the check and
            // 404 throws "HTTP 404".
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads 4096-byte chunks until the end of the stream, so the whole body is held in
            // memory.
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Disconnects in finally, on success and on failure.
            connection.disconnect();
        }
    }

    private boolean isNetworkAvailable() {
        if (mContext == null) {
            // With no context, the network is assumed available and the request is attempted.
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No ConnectivityManager or no active network counts as offline.
        return info != null && info.isConnected();
    }

    private void callBack(final String url, final String tag, final String response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs; if none is set then, the result is
                // dropped.
                if (mOnHttpResponseListener != null) {
                    mOnHttpResponseListener.OnHttpResponse(url, tag, response);
                }
            }
        });
    }
}
