package com.cymelio.passenger.activity.main;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.utils.aes.AESUtil;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/** Login as the app does it (the Login route, LOGINFO saved) and the driver side of the stand-in, for the Call tests. */
final class CallTestSupport {
    private CallTestSupport() {
    }

    static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
    }

    /** Caches the system codes as the home screen does, then logs in with the password and saves LOGINFO. */
    static LoginInfo login(String phone, String password) throws IOException {
        String sysCode = HttpRequestTask.post(Api.BASE_URL_HTTP + "GetSysCode",
                "{\"paramType\":\"HYDZ_AESKEY,HYDZ_MAPTYPE\",\"ccType\":\"HYDZ_SENDTYPE,HYDZ_CANCELTYPE,USE_CAR_REASON\"}");
        GetSysCodeResult codes = JsonUtil.fromJson(sysCode, GetSysCodeResult.class);
        prefs().putObjectWithGson("SYSCODE", codes);
        String key = "";
        for (GetSysCodeResult.Params param : codes.getParams()) {
            if ("HYDZ_AESKEY".equals(param.getKey())) {
                key = param.getValue();
            }
        }
        LoginInfo info = new LoginInfo();
        info.setPhone(phone);
        info.setPassword(AESUtil.encrypt(password, key));
        LoginInfoResult result = JsonUtil.fromJson(HttpRequestTask.post(Api.BASE_URL_HTTP + "Login", JsonUtil.toJson(info)),
                LoginInfoResult.class);
        info.setToken(result.getToken());
        prefs().putObjectWithGson("LOGINFO", info);
        return info;
    }

    /** Calls a run-side page of the stand-in (the driver or dispatcher) and returns its answer. */
    static String run(String pathAndQuery) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Api.BASE_URL + pathAndQuery).openConnection();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
