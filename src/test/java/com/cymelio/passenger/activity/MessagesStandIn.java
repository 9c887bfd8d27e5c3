package com.cymelio.passenger.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.utils.aes.AESUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Login and looper helpers shared by the Messages area's tests. */
public final class MessagesStandIn {
    private MessagesStandIn() {
    }

    /** The real Login request (password AES-encrypted with the server's HYDZ_AESKEY), stored as LOGINFO as the app does. */
    public static LoginInfo login(String phone, String password) throws Exception {
        JsonObject sysCode = post("GetSysCode", "{\"paramType\":\"HYDZ_AESKEY\",\"ccType\":\"\"}");
        String key = sysCode.getAsJsonArray("Params").get(0).getAsJsonObject().get("Value").getAsString();
        JsonObject request = new JsonObject();
        request.addProperty("phone", phone);
        request.addProperty("password", AESUtil.encrypt(password, key));
        request.addProperty("checkCode", "");
        LoginInfo info = new LoginInfo();
        info.setPhone(phone);
        info.setToken(post("Login", request.toString()).get("Token").getAsString());
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger").putObjectWithGson("LOGINFO", info);
        return info;
    }

    public static JsonObject post(String route, String json) throws Exception {
        return JsonParser.parseString(HttpRequestTask.post(Api.BASE_URL_HTTP + route, json)).getAsJsonObject();
    }

    /** Runs the main looper, letting its clock move on (delayed posts run), until the condition holds; at most 10 s. */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The row views of a list now on screen (the paging footer included). */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
