// Part of the backend stand-in (see BackendServer): registration, SMS codes, login, passwords,
// system codes, position reports and the protocol pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class LoginRoutes {
    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    /** The last SMS code sent to each phone; the SMS gateway side reads it at /_run/sms. */
    private final Map<String, String> smsCodes;

    LoginRoutes(BackendServer server) {
        this.server = server;
        this.smsCodes = server.smsCodes;
        server.route("CheckPhone", this::checkPhone);
        server.route("SmsCode", this::smsCode);
        server.route("Login", this::login);
        server.route("SetPassword", this::setPassword);
        server.route("GetSysCode", this::getSysCode);
        server.route("PositionReport", this::positionReport);
        server.page("/_run/sms", query -> smsCodes.containsKey(query.get("phone")) ? smsCodes.get(query.get("phone")) : "");
        server.page(BackendServer.API_PATH + "ServiceProtocol.aspx", query -> page("服务协议",
                "本协议是用户与本公司之间就出行服务所订立的协议。用户注册、登录即表示同意本协议。"));
        server.page(BackendServer.API_PATH + "PrivacyProtocol.aspx", query -> page("隐私协议",
                "我们仅为提供出行服务收集手机号码、位置等必要信息，不会向第三方出售您的个人信息。"));
    }

    static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }

    private JsonObject checkPhone(JsonObject request) {
        // the number to check is newphone (change of phone: phone is the current one), else phone
        String phone = BackendServer.str(request, "newphone");
        JsonObject user = server.user(phone.isEmpty() ? BackendServer.str(request, "phone") : phone);
        JsonObject result = BackendServer.ok();
        result.addProperty("IsReg", user == null ? 0 : 1);
        result.addProperty("IsSetpwd", user != null && user.has("Password") ? 1 : 0);
        return result;
    }

    private JsonObject smsCode(JsonObject request) {
        String phone = BackendServer.str(request, "phone");
        JsonObject user = server.user(phone);
        if (user != null && user.has("Blocked") && user.get("Blocked").getAsBoolean()) {
            return BackendServer.error(240, "该手机号已被禁用");
        }
        if (!phone.matches("1[3-9]\\d{9}")) {
            return BackendServer.error(1, "手机号码格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        JsonObject result = BackendServer.ok();
        result.addProperty("ErrMsg", "");
        return result;
    }

    private JsonObject login(JsonObject request) {
        String phone = BackendServer.str(request, "phone");
        JsonObject user = server.user(phone);
        if (user != null && user.has("Blocked") && user.get("Blocked").getAsBoolean()) {
            return BackendServer.error(240, "该手机号已被禁用");
        }
        String checkCode = BackendServer.str(request, "checkCode");
        if (!checkCode.isEmpty()) {
            if (!checkCode.equals(smsCodes.get(phone))) {
                return BackendServer.error(3, "验证码错误");
            }
            smsCodes.remove(phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("Name", "");
                server.data.getAsJsonObject("users").add(phone, user);
            }
        } else {
            if (user == null) {
                return BackendServer.error(3, "该手机号未注册");
            }
            String password = decrypt(BackendServer.str(request, "password"));
            if (!user.has("Password") || !user.get("Password").getAsString().equals(password)) {
                return BackendServer.error(3, "密码错误");
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("Token", token);
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "");
        result.addProperty("Token", token);
        return result;
    }

    private JsonObject setPassword(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        String oldPassword = BackendServer.str(request, "oldPassword");
        if (!oldPassword.isEmpty() && !decrypt(oldPassword).equals(user.has("Password") ? user.get("Password").getAsString() : "")) {
            return BackendServer.error(3, "原密码错误");
        }
        String password = decrypt(BackendServer.str(request, "password"));
        if (password.length() < 8) {
            return BackendServer.error(1, "密码格式不正确");
        }
        user.addProperty("Password", password);
        return BackendServer.ok();
    }

    private JsonObject getSysCode(JsonObject request) {
        JsonObject result = BackendServer.ok();
        JsonArray params = new JsonArray();
        JsonObject sysCodes = server.data.getAsJsonObject("sysCodes");
        for (String key : BackendServer.str(request, "paramType").split(",")) {
            if (sysCodes.has(key.trim())) {
                JsonObject param = new JsonObject();
                param.addProperty("Key", key.trim());
                param.addProperty("Value", sysCodes.get(key.trim()).getAsString().replace("{base}", server.baseUrl()));
                params.add(param);
            }
        }
        result.add("Params", params);
        JsonArray codes = new JsonArray();
        JsonObject ccodes = server.data.getAsJsonObject("codes");
        for (String type : BackendServer.str(request, "ccType").split(",")) {
            if (ccodes.has(type.trim())) {
                for (com.google.gson.JsonElement code : ccodes.getAsJsonArray(type.trim())) {
                    JsonObject item = code.getAsJsonObject().deepCopy();
                    item.addProperty("CodeType", type.trim());
                    if (item.has("Expand")) {
                        item.addProperty("Expand", item.get("Expand").getAsString().replace("{base}", server.baseUrl()));
                    }
                    codes.add(item);
                }
            }
        }
        result.add("Codes", codes);
        // the upgrade the app is told about, when a run has set one (data "upgrade")
        if (server.data.has("upgrade")) {
            JsonObject upgrade = server.data.getAsJsonObject("upgrade");
            result.add("UgType", upgrade.get("UgType"));
            result.add("UpGrade", upgrade.get("UpGrade"));
            result.add("UpAppVersion", upgrade.get("UpAppVersion"));
        }
        return result;
    }

    private JsonObject positionReport(JsonObject request) {
        JsonObject user = server.user(BackendServer.str(request, "phone"));
        if (user != null) {
            JsonObject position = new JsonObject();
            position.add("Lat", request.get("lat"));
            position.add("Lng", request.get("lng"));
            user.add("Position", position);
        }
        return BackendServer.ok();
    }

    /** The app sends passwords encrypted as its AESUtil does: AES/ECB/PKCS5Padding, the HYDZ_AESKEY bytes (UTF-8) padded with zeros or cut to 16, Base64. */
    String decrypt(String base64) {
        try {
            byte[] key = Arrays.copyOf(server.sysCode("HYDZ_AESKEY").getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
