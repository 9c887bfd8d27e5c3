/*
 * Logs a phone number into the backend and leaves the session where the app reads it. It first
 * asks GetSysCode for the AES key and encrypts the password with that key. It then posts the
 * LoginInfo to Login, copies the returned Token into the same object, and saves it under LOGINFO
 * in the "passenger" preferences.
 */
package com.cymelio.passenger;

import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.utils.aes.AESUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

/** The Bus tests' login: the Login request as PasswordActivity sends it, LOGINFO stored as it stores it. */
public final class BusLogin {
    private BusLogin() {
    }

    public static LoginInfo login(String phone, String password) throws Exception {
        JsonObject sysCode = JsonParser.parseString(HttpRequestTask.post(Api.BASE_URL_HTTP + "GetSysCode",
                "{\"paramType\":\"HYDZ_AESKEY\",\"ccType\":\"\"}")).getAsJsonObject();
        // The key is the Value of the first entry of the Params array. An answer without Params
        // throws here.
        String key = sysCode.getAsJsonArray("Params").get(0).getAsJsonObject().get("Value").getAsString();
        LoginInfo info = new LoginInfo();
        info.setPhone(phone);
        info.setAppVersion(Utils.getAppVersionName(RuntimeEnvironment.getApplication()));
        info.setCheckCode("");
        info.setPassword(AESUtil.encrypt(password, key));
        info.setModel("2");
        JsonObject answer = JsonParser.parseString(HttpRequestTask.post(Api.BASE_URL_HTTP + "Login", JsonUtil.toJson(info))).getAsJsonObject();
        // No error code is checked. If the answer has no Token, get returns null and this line
        // throws, so nothing is stored.
        info.setToken(answer.get("Token").getAsString());
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger").putObjectWithGson("LOGINFO", info);
        return info;
    }
}
