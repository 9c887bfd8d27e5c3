/*
 * Logs a user in for the Places tests by the app's own steps. It fetches the HYDZ_AESKEY code from
 * GetSysCode, encrypts the password with it and posts LoginInfo to Login. It then copies the
 * returned token into the info and stores it under LOGINFO in the "passenger" preferences, where
 * the screens under test read it.
 */
package com.cymelio.passenger.activity;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.utils.aes.AESUtil;
import com.mitavia.netlibrary.net.http.HttpRequestTask;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

/** Small helpers of the Places tests. */
final class Places {
    /**
     * Only static helpers; no instance is ever made.
     */
    private Places() {
    }

    /** Logs in as PasswordActivity does: the Login request with the AES password, LOGINFO stored. */
    static LoginInfo logIn(String phone, String password) throws Exception {
        // Only HYDZ_AESKEY is asked for, so the key is read from the first param; an empty param
        // list would throw at get(0).
        GetSysCodeResult codes = JsonUtil.fromJson(HttpRequestTask.post(Api.BASE_URL_HTTP + "GetSysCode",
                "{\"paramType\":\"HYDZ_AESKEY\",\"ccType\":\"\"}"), GetSysCodeResult.class);
        LoginInfo info = new LoginInfo();
        info.setPhone(phone);
        info.setCheckCode("");
        info.setPassword(AESUtil.encrypt(password, codes.getParams().get(0).getValue()));
        LoginInfoResult result = JsonUtil.fromJson(HttpRequestTask.post(Api.BASE_URL_HTTP + "Login", JsonUtil.toJson(info)),
                LoginInfoResult.class);
        // The stored LOGINFO keeps the encrypted password, not the plain one.
        info.setToken(result.getToken());
        new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger").putObjectWithGson("LOGINFO", info);
        return info;
    }
}
