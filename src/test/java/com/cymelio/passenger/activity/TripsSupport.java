package com.cymelio.passenger.activity;

import com.cymelio.passenger.Api;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.utils.aes.AESUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Trips tests: log in as the app does (Login with the AES password) and keep what the home screen caches. */
final class TripsSupport {
    static final String PHONE = "13800000001";

    private TripsSupport() {
    }

    static String post(String path, String json) throws Exception {
        return com.mitavia.netlibrary.net.http.HttpRequestTask.post(Api.BASE_URL_HTTP + path, json);
    }

    /**
     * Logs 13800000001 in through the Login route and stores LOGINFO; caches SYSCODE (with the
     * pay-way notes) and the user's privileges as the home screen does. payTypes: the pay ways the
     * privileges give bisType 1, 5 and 10.
     */
    static LoginInfo login(BackendServer server, String payTypes) throws Exception {
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication(), "passenger");
        String sysCode = post("GetSysCode", "{\"paramType\":\"HYDZ_AESKEY\",\"ccType\":\"HYDZ_PAYTYPE_MEMO\"}");
        GetSysCodeResult codes = JsonUtil.fromJson(sysCode, GetSysCodeResult.class);
        prefs.putObjectWithGson("SYSCODE", codes);
        LoginInfo info = new LoginInfo();
        info.setPhone(PHONE);
        info.setCheckCode("");
        info.setPassword(AESUtil.encrypt("abc12345", codes.getParams().get(0).getValue()));
        info.setModel("2");
        LoginInfoResult result = JsonUtil.fromJson(post("Login", JsonUtil.toJson(info)), LoginInfoResult.class);
        info.setToken(server.userToken(PHONE));
        prefs.putObjectWithGson("LOGINFO", info);
        String modules = "";
        for (int bisType : new int[]{1, 5, 10, 15}) {
            modules += (modules.isEmpty() ? "" : ",") + "{\"BisType\":" + bisType + ",\"PayTypes\":[" + payTypes + "]}";
        }
        prefs.putObjectWithGson("UserPrivilige", JsonUtil.fromJson("{\"ErrNo\":0,\"Modules\":[" + modules + "]}", UserPrivilige.class));
        return info;
    }

    /** The stand-in's stored order (run side). */
    static JsonObject order(BackendServer server, String oId) throws Exception {
        return JsonParser.parseString(com.mitavia.netlibrary.net.http.HttpRequestTask.post(server.baseUrl() + "/_run/order?oid=" + oId, "")).getAsJsonObject();
    }
}
