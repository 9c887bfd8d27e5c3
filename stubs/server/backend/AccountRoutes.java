// Part of the backend stand-in (see BackendServer): the passenger's account. Emergency contacts,
// ticket passengers, user info and head picture, change of phone, closing the account, co-rider
// checks, updating and deleting saved addresses, the ID types (HYDZIDTYPE), and the help,
// self-service and authentication pages. Seed data: backend-account.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

class AccountRoutes {
    private final BackendServer server;
    private final JsonObject account;
    private int nextId = 100;

    AccountRoutes(BackendServer server) {
        this.server = server;
        account = BackendServer.load("backend-account.json");
        // The account fields of the seed users, and the seed users of this area
        JsonObject users = server.data.getAsJsonObject("users");
        for (Map.Entry<String, JsonElement> entry : account.getAsJsonObject("users").entrySet()) {
            if (!users.has(entry.getKey())) {
                users.add(entry.getKey(), new JsonObject());
            }
            for (Map.Entry<String, JsonElement> field : entry.getValue().getAsJsonObject().entrySet()) {
                users.getAsJsonObject(entry.getKey()).add(field.getKey(), field.getValue().deepCopy());
            }
        }
        for (Map.Entry<String, JsonElement> entry : account.getAsJsonObject("codes").entrySet()) {
            server.data.getAsJsonObject("codes").add(entry.getKey(), entry.getValue().deepCopy());
        }
        server.route("GetPassICEContact", this::getPassICEContact);
        server.route("AddPassICEContact", this::addPassICEContact);
        server.route("DelPassICEContact", this::delPassICEContact);
        server.route("GetUserInfo", this::getUserInfo);
        server.route("UpHeadPicture", this::upHeadPicture);
        server.route("UpdatePassengerPhone", this::updatePassengerPhone);
        server.route("CancellationOfAccount", this::cancellationOfAccount);
        server.route("GetMyTicketPersonList", this::getMyTicketPersonList);
        server.route("UpdateMyTicketPersonList", this::updateMyTicketPersonList);
        server.route("DeleteMyTicketPersonList", this::deleteMyTicketPersonList);
        server.route("CheckTravelTgtrLegal", this::checkTravelTgtrLegal);
        server.route("UpdateFavoriteAddress", this::updateFavoriteAddress);
        server.route("DeleteFavoriteAddress", this::deleteFavoriteAddress);
        server.page(BackendServer.API_PATH + "Help.aspx", this::helpPage);
        server.page(BackendServer.API_PATH + "SelfService.aspx", this::selfServicePage);
        server.page("/CarpoolJoin/Realname", query -> authPage(query, "实名认证", "AuthState"));
        server.page("/Carpooljoin/result", query -> authPage(query, "审核结果", "AuthState"));
        server.page("/CarpoolJoin/Driver", query -> authPage(query, "司机认证", "DriverAuth"));
        server.page("/CarpoolJoin/DriverInfo", query -> authPage(query, "司机信息", "DriverAuth"));
        server.page("/CarpoolJoin/VehicleList", this::vehiclePage);
    }

    private static JsonArray list(JsonObject user, String key) {
        if (!user.has(key) || !user.get(key).isJsonArray()) {
            user.add(key, new JsonArray());
        }
        return user.getAsJsonArray(key);
    }

    private static boolean isMobile(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    // ---- emergency contacts ----

    private JsonObject getPassICEContact(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject result = BackendServer.ok();
        if (list(user, "ICEs").size() > 0) { // no list at all when there is none: the settings screen counts any list as set
            result.add("ICEs", list(user, "ICEs").deepCopy());
        }
        return result;
    }

    /** Adds the contacts sent (ICEId 0) or updates the one with that ICEId. */
    private JsonObject addPassICEContact(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonArray ices = list(user, "ICEs");
        JsonElement sent = request.has("ices") ? request.get("ices") : request.get("Ices");
        if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
            return BackendServer.error(1, "请填写紧急联系人");
        }
        for (JsonElement element : sent.getAsJsonArray()) {
            JsonObject ice = element.getAsJsonObject();
            String name = text(ice, "ICEName").trim();
            String phone = text(ice, "ICEPhone").trim();
            if (name.isEmpty()) {
                return BackendServer.error(1, "请输入紧急联系人姓名");
            }
            if (!isMobile(phone)) {
                return BackendServer.error(1, "紧急联系人手机号码格式不正确");
            }
            if (phone.equals(BackendServer.str(request, "phone"))) {
                return BackendServer.error(1, "紧急联系人不能是本人");
            }
            int id = ice.has("ICEId") ? ice.get("ICEId").getAsInt() : 0;
            JsonObject stored = null;
            for (JsonElement old : ices) {
                JsonObject oldIce = old.getAsJsonObject();
                if (id != 0 && oldIce.get("ICEId").getAsInt() == id) {
                    stored = oldIce;
                } else if (text(oldIce, "ICEPhone").equals(phone)) {
                    return BackendServer.error(1, "该紧急联系人已存在");
                }
            }
            if (id != 0 && stored == null) {
                return BackendServer.error(3, "紧急联系人不存在");
            }
            if (stored == null) {
                stored = new JsonObject();
                stored.addProperty("ICEId", nextId++);
                ices.add(stored);
            }
            stored.addProperty("ICEName", name);
            stored.addProperty("ICEPhone", phone);
        }
        return BackendServer.ok();
    }

    private JsonObject delPassICEContact(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonArray ices = list(user, "ICEs");
        for (int i = 0; i < ices.size(); i++) {
            if (ices.get(i).getAsJsonObject().get("ICEId").getAsString().equals(BackendServer.str(request, "iceid"))) {
                ices.remove(i);
                return BackendServer.ok();
            }
        }
        return BackendServer.error(3, "紧急联系人不存在");
    }

    // ---- user info, head picture, phone, closing ----

    private static final String[] INFO_FIELDS = {"Nick", "HeadUrl", "Gender", "Age", "Level", "Industry", "Corp",
            "Employ", "Depart", "UserSign", "UserType", "MemberQrCode", "AuthState", "DriverAuth", "AuthCars"};

    private JsonObject getUserInfo(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Phone", BackendServer.str(request, "phone"));
        for (String field : INFO_FIELDS) {
            if (user.has(field)) {
                result.add(field, user.get(field).deepCopy());
            }
        }
        return result;
    }

    /** Stores the picture (Base64) under /head/, serves it there and answers its address. */
    private JsonObject upHeadPicture(JsonObject request) {
        String phone = BackendServer.str(request, "userID");
        JsonObject user = server.user(phone);
        if (user == null || !user.has("Token") || !user.get("Token").getAsString().equals(BackendServer.str(request, "token"))) {
            return BackendServer.tokenInvalid();
        }
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(BackendServer.str(request, "picdata"));
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (picture.length == 0) {
            return BackendServer.error(1, "头像图片为空");
        }
        String path = "/head/" + phone + "-" + (nextId++) + ".png";
        server.file(path, picture);
        String headUrl = server.baseUrl() + path;
        user.addProperty("HeadUrl", headUrl);
        JsonObject result = BackendServer.ok();
        result.addProperty("HeadUrl", headUrl);
        return result;
    }

    /** Moves the account to the new number once its SMS code checks; the old number no longer logs in. */
    private JsonObject updatePassengerPhone(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        String newPhone = BackendServer.str(request, "newphone");
        if (!isMobile(newPhone)) {
            return BackendServer.error(1, "手机号码格式不正确");
        }
        if (server.user(newPhone) != null) {
            return BackendServer.error(2, "该手机号已被使用");
        }
        String code = BackendServer.str(request, "checkcode");
        if (code.isEmpty() || !code.equals(server.smsCodes.get(newPhone))) {
            return BackendServer.error(3, "验证码错误");
        }
        server.smsCodes.remove(newPhone);
        JsonObject users = server.data.getAsJsonObject("users");
        users.remove(BackendServer.str(request, "phone"));
        user.remove("Token");
        users.add(newPhone, user);
        return BackendServer.ok();
    }

    private JsonObject cancellationOfAccount(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        server.data.getAsJsonObject("users").remove(BackendServer.str(request, "phone"));
        return BackendServer.ok();
    }

    // ---- ticket passengers ----

    private JsonObject getMyTicketPersonList(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject result = BackendServer.ok();
        result.add("Psgers", list(user, "Passengers").deepCopy());
        return result;
    }

    /** Adds the passengers sent, or updates the one with the same ID number. */
    private JsonObject updateMyTicketPersonList(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonArray passengers = list(user, "Passengers");
        JsonElement sent = request.has("psgers") ? request.get("psgers") : request.get("Psgers");
        if (sent == null || !sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
            return BackendServer.error(1, "请填写乘车人");
        }
        for (JsonElement element : sent.getAsJsonArray()) {
            JsonObject psger = element.getAsJsonObject();
            String identity = text(psger, "Identity").trim();
            if (text(psger, "Name").trim().isEmpty() || identity.isEmpty()) {
                return BackendServer.error(1, "请填写乘车人姓名和证件号码");
            }
            if (!isMobile(text(psger, "Phone").trim())) {
                return BackendServer.error(1, "乘车人手机号码格式不正确");
            }
            JsonObject stored = null;
            for (JsonElement old : passengers) {
                if (text(old.getAsJsonObject(), "Identity").equalsIgnoreCase(identity)) {
                    stored = old.getAsJsonObject();
                }
            }
            if (stored == null) {
                stored = new JsonObject();
                passengers.add(stored);
            }
            for (String field : new String[]{"Name", "Phone", "Identity"}) {
                stored.addProperty(field, text(psger, field).trim());
            }
            stored.addProperty("IdType", psger.has("IdType") ? psger.get("IdType").getAsInt() : 1);
            stored.addProperty("PType", psger.has("PType") ? psger.get("PType").getAsInt() : 1);
        }
        return BackendServer.ok();
    }

    private JsonObject deleteMyTicketPersonList(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonArray passengers = list(user, "Passengers");
        for (int i = 0; i < passengers.size(); i++) {
            if (text(passengers.get(i).getAsJsonObject(), "Identity").equalsIgnoreCase(BackendServer.str(request, "identity"))) {
                passengers.remove(i);
                return BackendServer.ok();
            }
        }
        return BackendServer.error(3, "乘车人不存在");
    }

    // ---- co-riders ----

    /** Result 0: may ride along; 1: name missing or account blocked; 2: not registered; 3: in a trip of their own. */
    private JsonObject checkTravelTgtrLegal(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "");
        JsonObject rider = server.user(BackendServer.str(request, "tphone"));
        int check = 0;
        if (BackendServer.str(request, "tname").trim().isEmpty()) {
            check = 1;
            result.addProperty("Msg", "请输入同乘人姓名");
        } else if (rider == null) {
            check = 2;
        } else if (rider.has("Blocked") && rider.get("Blocked").getAsBoolean()) {
            check = 1;
            result.addProperty("Msg", "该同乘人账号已被禁用");
        } else if (rider.has("InTrip") && rider.get("InTrip").getAsBoolean()) {
            check = 3;
        }
        result.addProperty("Result", check);
        return result;
    }

    // ---- saved addresses (added by PlacesRoutes' AddFavoriteAddress, kept on the user as "Favorites") ----

    private JsonObject updateFavoriteAddress(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        String name = BackendServer.str(request, "aName");
        double lat = request.has("aLat") ? request.get("aLat").getAsDouble() : 0;
        double lng = request.has("aLng") ? request.get("aLng").getAsDouble() : 0;
        if (name.isEmpty() || lat == 0 || lng == 0) {
            return BackendServer.error(1, "地址信息不完整");
        }
        for (JsonElement element : list(user, "Favorites")) {
            JsonObject address = element.getAsJsonObject();
            if (text(address, "AId").equals(BackendServer.str(request, "aid"))) {
                address.addProperty("AName", name);
                address.addProperty("ADesc", BackendServer.str(request, "aDesc"));
                address.addProperty("ALat", lat);
                address.addProperty("ALng", lng);
                address.addProperty("AdCode", BackendServer.str(request, "adcode"));
                JsonObject result = BackendServer.ok();
                result.addProperty("AId", text(address, "AId"));
                return result;
            }
        }
        return BackendServer.error(3, "地址不存在");
    }

    private JsonObject deleteFavoriteAddress(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonArray favorites = list(user, "Favorites");
        for (int i = 0; i < favorites.size(); i++) {
            if (text(favorites.get(i).getAsJsonObject(), "AId").equals(BackendServer.str(request, "aid"))) {
                JsonObject result = BackendServer.ok();
                result.addProperty("AId", text(favorites.get(i).getAsJsonObject(), "AId"));
                favorites.remove(i);
                return result;
            }
        }
        return BackendServer.error(3, "地址不存在");
    }

    // ---- pages ----

    /** The user a page's phone and token name, or null. */
    private JsonObject pageUser(Map<String, String> query) {
        JsonObject request = new JsonObject();
        request.addProperty("phone", query.getOrDefault("phone", ""));
        request.addProperty("token", query.getOrDefault("token", ""));
        return server.loggedIn(request);
    }

    private String helpPage(Map<String, String> query) {
        StringBuilder body = new StringBuilder();
        for (JsonElement element : account.getAsJsonArray("help")) {
            JsonObject item = element.getAsJsonObject();
            body.append("<h4>").append(text(item, "Q")).append("</h4><p>").append(text(item, "A")).append("</p>");
        }
        body.append("<p>客服电话：").append(server.sysCode("CUSTOMSERVICETEL")).append("</p>");
        return LoginRoutes.page("帮助", body.toString());
    }

    private String selfServicePage(Map<String, String> query) {
        JsonObject user = pageUser(query);
        StringBuilder body = new StringBuilder();
        if (user == null) {
            body.append("<p>登录后可使用自助服务</p>");
        } else {
            body.append("<p>").append(mask(query.get("phone"))).append("，请选择您要办理的事项</p><ul>");
            for (JsonElement element : account.getAsJsonArray("selfService")) {
                JsonObject item = element.getAsJsonObject();
                body.append("<li>").append(text(item, "Name")).append("：").append(text(item, "Desc")).append("</li>");
            }
            body.append("</ul>");
        }
        return LoginRoutes.page("自助服务", body.toString());
    }

    private static final String[] AUTH_STATES = {"未认证", "审核中", "已认证", "未通过"};

    private String authPage(Map<String, String> query, String title, String field) {
        JsonObject user = pageUser(query);
        if (user == null) {
            return LoginRoutes.page(title, "登录已失效，请重新登录");
        }
        int state = user.has(field) ? user.get(field).getAsInt() : 0;
        return LoginRoutes.page(title, mask(query.get("phone")) + " 当前状态：" + AUTH_STATES[Math.max(0, Math.min(state, 3))]);
    }

    private String vehiclePage(Map<String, String> query) {
        JsonObject user = pageUser(query);
        if (user == null) {
            return LoginRoutes.page("我的车辆", "登录已失效，请重新登录");
        }
        StringBuilder body = new StringBuilder();
        for (JsonElement car : list(user, "AuthCars")) {
            body.append(text(car.getAsJsonObject(), "Brand")).append(" ").append(text(car.getAsJsonObject(), "Color")).append("<br>");
        }
        return LoginRoutes.page("我的车辆", body.length() == 0 ? "暂无认证车辆" : body.toString());
    }

    private static String mask(String phone) {
        return phone == null || phone.length() < 8 ? "" : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
