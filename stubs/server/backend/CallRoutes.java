// Part of the backend stand-in (see BackendServer): the call-a-car screen. Privileges and modules,
// nearby drivers from the fleet, fare estimates from distance and tariff, placing orders (with
// approval when the user's orders need it), order state, cancel fee and cancelling, the alarm, the
// unfinished and to-confirm order lists, update.xml and the service page; and, for runs and tests
// only, the driver and dispatcher side under /_run/call/ (accept, move, arrive, start, finish with
// a fare computed from the trip, cancel by the driver). Orders live in data "orders" (shared with
// the Trips routes, which answer GetOrderInfo / GetOrderResult / payment for them); PPhone is the
// passenger who owns an order.
package backend;

import static backend.BackendServer.s;
import static backend.BackendServer.i;
import static backend.BackendServer.d;
import static backend.BackendServer.num;
import static backend.BackendServer.distance;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

class CallRoutes {
    /** Order states, as the app reads them (MainCallActivity.dealOrder). */
    static final int RESERVED = 0, SEARCHING = 1, ACCEPTED = 2, ARRIVED = 3, IN_TRIP = 4, TO_PAY = 6,
            DONE = 100, TIMEOUT = 101, CANCELLED = 102;
    /** The app sends times in UTC "yyyy-MM-dd HH:mm:ss". */
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * A reservation must start more than this many minutes from now: the company's lead time for
     * sending a car, longer than the 20 minutes the app itself checks.
     */
    private static final int RESERVE_MINUTES = 30;

    private final BackendServer server;
    private final JsonObject call;
    private int nextId = 1;

    CallRoutes(BackendServer server) {
        this.server = server;
        call = BackendServer.load("backend-call.json");
        mergeAbsent(server.data.getAsJsonObject("sysCodes"), call.getAsJsonObject("sysCodes"));
        mergeAbsent(server.data.getAsJsonObject("codes"), call.getAsJsonObject("codes"));
        // the ride businesses' menus and modules (backend-rides.json) join these: one privilege, for the answer and the order checks
        JsonObject rides = BackendServer.load("backend-rides.json").getAsJsonObject("privilege");
        privilege().getAsJsonArray("menus").addAll(rides.getAsJsonArray("menus"));
        privilege().getAsJsonArray("modules").addAll(rides.getAsJsonArray("modules"));
        server.route("GetUserPrivilige", this::getUserPrivilige);
        server.route("GetRangeDriverInfo", this::getRangeDriverInfo);
        server.route("GetRentEndTime", this::getRentEndTime);
        server.route("GetOrderTravelTgtr", this::getOrderTravelTgtr);
        server.route("GetEstimateInfo", this::getEstimateInfo);
        server.route("GetTripEstimateInfo", this::getTripEstimateInfo);
        server.route("GenerateOrder", this::generateOrder);
        server.route("GenerateSyncCallOrder", this::generateSyncCallOrder);
        server.route("GetOrder", this::getOrder);
        server.route("GetCancelFee", this::getCancelFee);
        server.route("CancelOrder", this::cancelOrder);
        server.route("AlarmSignal", this::alarmSignal);
        server.route("GetUnfinishOrderList", this::getUnfinishOrderList);
        server.route("GetConfirmOrderList", this::getConfirmOrderList);
        server.route("CancelOrderConfirm", this::cancelOrderConfirm);
        server.page("/update.xml", query -> updateXml());
        server.page("/passenger.apk", query -> "PK passenger " + call.getAsJsonObject("update").get("version").getAsInt());
        server.page("/h5/service", query -> LoginRoutes.page("更多服务", "代驾、车辆保养与道路救援服务，请拨打客服电话预约。"));
        server.page("/_run/call/accept", query -> run(query, this::accept));
        server.page("/_run/call/move", query -> run(query, this::move));
        server.page("/_run/call/arrive", query -> run(query, (order, q) -> driverAt(order, ARRIVED, d(order, "Lat"), d(order, "Lng"))));
        server.page("/_run/call/start", query -> run(query, this::start));
        server.page("/_run/call/finish", query -> run(query, this::finish));
        server.page("/_run/call/drivercancel", query -> run(query, this::driverCancel));
        server.page("/_run/call/timeout", query -> run(query, this::timeout));
        server.page("/_run/call/slow", query -> run(query, (order, q) -> {
            order.addProperty("SearchStatus", 2);
            return null;
        }));
        server.page("/_run/call/order", query -> {
            JsonObject order = order(query.get("oid"));
            return order == null ? "{}" : server.gson.toJson(order);
        });
        // the newest call order of a phone (the call orders' ids are C and digits, the custom routes' CR...)
        server.page("/_run/call/last", query -> {
            String last = "";
            for (JsonElement e : orders()) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "PPhone").equals(query.get("phone")) && s(o, "OId").matches("C\\d+") && s(o, "OId").compareTo(last) > 0) {
                    last = s(o, "OId");
                }
            }
            return last;
        });
        // a new version: update.xml names it, and GetSysCode tells the app (UgType 1 offers it, 2 forces it)
        server.page("/_run/call/update", query -> {
            JsonObject update = call.getAsJsonObject("update");
            update.addProperty("version", Integer.parseInt(query.getOrDefault("version", "41")));
            update.addProperty("name", query.getOrDefault("name", update.get("name").getAsString()));
            update.addProperty("force", Integer.parseInt(query.getOrDefault("force", "0")));
            JsonObject upgrade = new JsonObject();
            upgrade.addProperty("UgType", Integer.parseInt(query.getOrDefault("ugtype", "1")));
            upgrade.addProperty("UpGrade", query.getOrDefault("text", "新版本修复了若干问题"));
            upgrade.addProperty("UpAppVersion", update.get("name").getAsString());
            server.data.add("upgrade", upgrade);
            return "ok";
        });
    }

    private static void mergeAbsent(JsonObject into, JsonObject from) {
        for (String key : from.keySet()) {
            if (!into.has(key)) {
                into.add(key, from.get(key).deepCopy());
            }
        }
    }

    // ---- helpers ----

    /** The user whose phone (or userID) and token the request carries, or null. */
    private JsonObject user(JsonObject request) {
        String phone = BackendServer.str(request, "phone");
        if (phone.isEmpty()) {
            phone = BackendServer.str(request, "userID");
        }
        JsonObject user = server.user(phone);
        if (user == null || !user.has("Token") || !user.get("Token").getAsString().equals(BackendServer.str(request, "token"))) {
            return null;
        }
        user.addProperty("Phone", phone);
        return user;
    }

    private JsonArray orders() {
        if (!server.data.has("orders")) {
            server.data.add("orders", new JsonArray());
        }
        return server.data.getAsJsonArray("orders");
    }

    JsonObject order(String oId) {
        for (JsonElement e : orders()) {
            if (s(e.getAsJsonObject(), "OId").equals(oId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The request's order (oId or oid) when it belongs to the user, else null. */
    private JsonObject ownOrder(JsonObject user, JsonObject request) {
        String oId = BackendServer.str(request, "oId");
        if (oId.isEmpty()) {
            oId = BackendServer.str(request, "oid");
        }
        JsonObject order = order(oId);
        return order != null && s(order, "PPhone").equals(user.get("Phone").getAsString()) ? order : null;
    }

    static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** Road distance of a trip in metres: the straight line times the road factor. */
    private double roadMetres(double lat1, double lng1, double lat2, double lng2) {
        return distance(lat1, lng1, lat2, lng2) * call.get("roadFactor").getAsDouble();
    }

    /** Driving time in seconds at the stand-in's city speed (at least one minute). */
    private int seconds(double metres) {
        return Math.max(60, (int) Math.round(metres / 1000 / call.get("speedKmh").getAsDouble() * 3600));
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String now() {
        return utc(TIME).format(new Date());
    }

    private static Date parse(String time) {
        try {
            return utc(TIME).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private String newOrderId() {
        return "C" + new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date()) + String.format(Locale.US, "%02d", nextId++);
    }

    private JsonObject privilege() {
        return call.getAsJsonObject("privilege");
    }

    private JsonObject module(int bisType) {
        for (JsonElement e : privilege().getAsJsonArray("modules")) {
            if (e.getAsJsonObject().get("BisType").getAsInt() == bisType) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the user of a phone ("" without login) has a module: without login the anonymous ones; a module with Users only those users. */
    private boolean granted(JsonObject module, String phone) {
        if (phone.isEmpty()) {
            return privilege().getAsJsonArray("anonymousBisTypes").contains(module.get("BisType"));
        }
        return !module.has("Users") || module.getAsJsonArray("Users").contains(new com.google.gson.JsonPrimitive(phone));
    }

    private boolean listed(String sysCode, int bisType) {
        for (String type : server.sysCode(sysCode).split(",")) {
            if (type.trim().equals(String.valueOf(bisType))) {
                return true;
            }
        }
        return false;
    }

    /** The tariff of a business type and car type (the taxi car type 255 serves business type 1). */
    private JsonObject tariff(int bisType, int carType) {
        JsonObject tariffs = call.getAsJsonObject("tariffs");
        String key = bisType + "-" + carType;
        return tariffs.has(key) ? tariffs.getAsJsonObject(key) : null;
    }

    /** Whether a driver serves a business type (and car type, when given) and is not on an order. */
    private boolean serves(JsonObject driver, int bisType, int carType) {
        boolean bis = false;
        for (JsonElement t : driver.getAsJsonArray("BisTypes")) {
            bis |= t.getAsInt() == bisType;
        }
        // a taxi order (business type 1, sent with car type 1) takes any taxi
        return bis && (carType <= 0 || carType == 255 || bisType == 1 || i(driver, "CarType") == carType) && !busy(s(driver, "Pid"));
    }

    private boolean busy(String pid) {
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            int status = i(o, "Status");
            if (pid.equals(s(o, "DriverPid")) && (status == RESERVED || (status >= ACCEPTED && status <= IN_TRIP))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject driver(String pid) {
        for (JsonElement e : call.getAsJsonArray("fleet")) {
            if (s(e.getAsJsonObject(), "Pid").equals(pid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Free drivers of a business type within the search radius of a point, nearest first. */
    private JsonArray near(double lat, double lng, int bisType, int carType) {
        double radius = call.get("searchRadiusM").getAsDouble();
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : call.getAsJsonArray("fleet")) {
            JsonObject driver = e.getAsJsonObject();
            if (serves(driver, bisType, carType) && distance(lat, lng, d(driver, "Lat"), d(driver, "Lng")) <= radius) {
                found.add(driver);
            }
        }
        found.sort((a, b) -> Double.compare(distance(lat, lng, d(a, "Lat"), d(a, "Lng")), distance(lat, lng, d(b, "Lat"), d(b, "Lng"))));
        JsonArray out = new JsonArray();
        for (JsonObject driver : found) {
            out.add(driver);
        }
        return out;
    }

    // ---- privileges ----

    /** The menus (by their first business type) and modules the user is granted: the anonymous business types without login. */
    private JsonObject getUserPrivilige(JsonObject request) {
        String phone = BackendServer.str(request, "phone");
        if (!phone.isEmpty() && user(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonArray menus = new JsonArray();
        for (JsonElement e : privilege().getAsJsonArray("menus")) {
            JsonElement first = e.getAsJsonObject().getAsJsonArray("SMenu").get(0);
            if (granted(module(first.getAsJsonObject().get("BisType").getAsInt()), phone)) {
                menus.add(e.deepCopy());
            }
        }
        JsonArray modules = new JsonArray();
        for (JsonElement e : privilege().getAsJsonArray("modules")) {
            if (granted(e.getAsJsonObject(), phone)) {
                JsonObject module = e.getAsJsonObject().deepCopy();
                module.remove("Users"); // who else is granted is not the user's business
                modules.add(module);
            }
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "");
        result.addProperty("Default", privilege().get("default").getAsString());
        result.add("Menus", menus);
        result.add("Modules", modules);
        return result;
    }

    // ---- drivers and estimates ----

    private JsonObject getRangeDriverInfo(JsonObject request) {
        double lat = num(request, "clat");
        double lng = num(request, "clng");
        int bisType = (int) num(request, "bisType");
        JsonArray drivers = new JsonArray();
        double nearest = -1;
        if (lat != 0 || lng != 0) {
            for (JsonElement e : near(lat, lng, bisType, 0)) {
                JsonObject driver = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("Pid", s(driver, "Pid"));
                item.addProperty("CardType", String.valueOf(i(driver, "CarType")));
                item.addProperty("Lat", d(driver, "Lat"));
                item.addProperty("Lng", d(driver, "Lng"));
                drivers.add(item);
                if (nearest < 0) {
                    nearest = roadMetres(lat, lng, d(driver, "Lat"), d(driver, "Lng"));
                }
            }
        }
        JsonObject result = BackendServer.ok();
        // minutes for the nearest driver to come
        result.addProperty("ArriveTime", nearest < 0 ? 0 : Math.max(1, seconds(nearest) / 60));
        result.add("Drivers", drivers);
        result.add("AssignCars", new JsonArray());
        return result;
    }

    /** The end of a charter: 4 hours after the start for a half day (order type 5), 24 for a day (4). */
    private JsonObject getRentEndTime(JsonObject request) {
        Date start = parse(BackendServer.str(request, "otime"));
        if (start == null) {
            return BackendServer.error(1, "请选择用车时间");
        }
        int hours = (int) num(request, "otype") == 5 ? 4 : 24;
        JsonObject result = BackendServer.ok();
        result.addProperty("ETime", utc("yyyy/MM/dd HH:mm:ss").format(new Date(start.getTime() + hours * 3600000L)));
        return result;
    }

    private JsonObject getOrderTravelTgtr(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        JsonObject result = BackendServer.ok();
        result.add("Tgtrs", order.has("Tgtrs") ? order.get("Tgtrs").deepCopy() : new JsonArray());
        return result;
    }

    /**
     * One fare: a charter (order types 4, 5) by the hour between oTime and peTime, else the start
     * fare for StartKm, then per km and per minute of the road distance, at least MinFare.
     */
    private JsonObject fare(JsonObject tariff, int oType, double metres, int seconds, Date from, Date to) {
        JsonArray details = new JsonArray();
        double total;
        if (oType == 4 || oType == 5) {
            double hours = from != null && to != null && to.after(from) ? Math.ceil((to.getTime() - from.getTime()) / 3600000.0)
                    : (oType == 5 ? 4 : 24);
            total = hours * d(tariff, "PerHour");
            details.add(charge(1, "包车费", round(hours, 0) + "小时", total));
        } else {
            double km = metres / 1000;
            double start = d(tariff, "Start");
            double kmFee = Math.max(0, km - d(tariff, "StartKm")) * d(tariff, "PerKm");
            double minuteFee = seconds / 60.0 * d(tariff, "PerMin");
            details.add(charge(1, "起步价", "含" + (int) d(tariff, "StartKm") + "公里", start));
            details.add(charge(2, "里程费", round(km, 1) + "公里", round(kmFee, 2)));
            details.add(charge(3, "时长费", (seconds / 60) + "分钟", round(minuteFee, 2)));
            total = Math.max(d(tariff, "MinFare"), start + kmFee + minuteFee);
        }
        JsonObject fare = new JsonObject();
        fare.addProperty("Total", round(total, 1));
        fare.add("ChargeDetis", details);
        return fare;
    }

    private static JsonObject charge(int type, String name, String param, double value) {
        JsonObject charge = new JsonObject();
        charge.addProperty("CFlag", 0);
        charge.addProperty("ChrType", type);
        charge.addProperty("ChrName", name);
        charge.addProperty("ChrParmaVal", param);
        charge.addProperty("ChrValue", round(value, 2));
        return charge;
    }

    /** The estimate of one business type and car type, in the app's Estimates shape. */
    private JsonObject estimate(int bisType, int carType, int oType, double metres, int seconds, Date from, Date to, String adcode) {
        // the taxi entry (car type 255) is priced as business type 1, car type 255
        JsonObject tariff = tariff(carType == 255 ? 1 : bisType, carType);
        if (tariff == null) {
            return null;
        }
        JsonObject fare = fare(tariff, oType, metres, seconds, from, to);
        double total = fare.get("Total").getAsDouble();
        JsonObject estimate = new JsonObject();
        estimate.addProperty("BisType", bisType);
        estimate.addProperty("CarType", carType);
        estimate.addProperty("StriveTotal", total);
        estimate.addProperty("PayExp", total);
        estimate.addProperty("BenExp", 0);
        estimate.addProperty("MinPrice", d(tariff, "MinFare"));
        estimate.addProperty("Exprange", "约" + (int) Math.round(total) + "元");
        estimate.addProperty("Tips", "预估价格仅供参考，实际以行程结束时计费为准");
        estimate.addProperty("DetailUrl", "/h5/estimate?adcode=" + (adcode.length() >= 4 ? adcode.substring(0, 4) + "00" : "")
                + "&carType=" + (carType == 255 ? 1 : carType));
        estimate.add("ChargeDetis", fare.get("ChargeDetis"));
        return estimate;
    }

    /** The trip of an estimate request, or an error when a point it needs is missing. */
    private JsonObject trip(JsonObject request, int oType) {
        double sLat = num(request, "sLat"), sLng = num(request, "sLng");
        double dLat = num(request, "dLat"), dLng = num(request, "dLng");
        if (sLat == 0 || sLng == 0) {
            return BackendServer.error(1, "请选择出发地");
        }
        boolean charter = oType == 4 || oType == 5;
        if (!charter && (dLat == 0 || dLng == 0)) {
            return BackendServer.error(1, "请选择目的地");
        }
        double metres = dLat == 0 || dLng == 0 ? 0 : roadMetres(sLat, sLng, dLat, dLng);
        JsonObject trip = BackendServer.ok();
        trip.addProperty("Mileage", Math.round(metres));
        trip.addProperty("Duration", seconds(metres));
        return trip;
    }

    private JsonObject getEstimateInfo(JsonObject request) {
        int oType = (int) num(request, "oType");
        JsonObject trip = trip(request, oType);
        if (trip.get("ErrNo").getAsInt() != 0) {
            return trip;
        }
        int bisType = (int) num(request, "bisType");
        int carType = (int) num(request, "carType");
        JsonObject estimate = estimate(bisType, carType, oType, d(trip, "Mileage"), i(trip, "Duration"),
                parse(BackendServer.str(request, "oTime")), parse(BackendServer.str(request, "petime")),
                BackendServer.str(request, "sadcode"));
        if (estimate == null) {
            return BackendServer.error(2, "该车型暂不提供服务");
        }
        estimate.addProperty("ErrNo", 0);
        estimate.addProperty("Mileage", d(trip, "Mileage"));
        return estimate;
    }

    private JsonObject getTripEstimateInfo(JsonObject request) {
        int oType = (int) num(request, "oType");
        JsonObject trip = trip(request, oType);
        if (trip.get("ErrNo").getAsInt() != 0) {
            return trip;
        }
        Date from = parse(BackendServer.str(request, "oTime"));
        Date to = parse(BackendServer.str(request, "peTime"));
        JsonArray estimates = new JsonArray();
        JsonElement bisCars = request.get("BisCars");
        if (bisCars != null && bisCars.isJsonArray()) {
            for (JsonElement e : bisCars.getAsJsonArray()) {
                JsonObject bis = e.getAsJsonObject();
                int bisType = i(bis, "BisType");
                if (!bis.has("CarType") || !bis.get("CarType").isJsonArray()) {
                    continue;
                }
                for (JsonElement car : bis.getAsJsonArray("CarType")) {
                    JsonObject estimate = estimate(bisType, car.getAsInt(), oType, d(trip, "Mileage"), i(trip, "Duration"),
                            from, to, BackendServer.str(request, "sadcode"));
                    if (estimate != null) {
                        estimates.add(estimate);
                    }
                }
            }
        }
        trip.addProperty("Msg", "");
        trip.addProperty("Duration", String.valueOf(i(trip, "Duration")));
        trip.add("Estimates", estimates);
        return trip;
    }

    // ---- orders ----

    /** Why an order cannot be placed, or null: login, privilege, car type, points, time. */
    private String refusal(JsonObject request, int bisType, int carType, int oType) {
        JsonObject module = module(bisType);
        if (module == null || !granted(module, BackendServer.str(request, "phone"))) {
            return "您没有该业务的下单权限";
        }
        if (carType > 0 && bisType != 1 && !module.getAsJsonArray("CarType").contains(new com.google.gson.JsonPrimitive(carType))) {
            return "该业务不提供所选车型";
        }
        if (num(request, "slat") == 0 || num(request, "slng") == 0) {
            return "请选择出发地";
        }
        if (oType != 4 && oType != 5 && (num(request, "dLat") == 0 || num(request, "dLng") == 0)) {
            return "请选择目的地";
        }
        if (oType != 1) {
            Date start = parse(BackendServer.str(request, "oTime"));
            if (start == null || start.getTime() <= System.currentTimeMillis() + RESERVE_MINUTES * 60000L) {
                return "预约用车时间需在" + RESERVE_MINUTES + "分钟之后";
            }
        }
        return null;
    }

    /** A new order of the user from a GenerateOrder / GenerateSyncCallOrder request. */
    private JsonObject newOrder(JsonObject user, JsonObject request, int bisType, int carType, int oType) {
        String phone = user.get("Phone").getAsString();
        JsonObject order = new JsonObject();
        order.addProperty("OId", newOrderId());
        order.addProperty("PPhone", phone);
        order.addProperty("BisType", bisType);
        order.addProperty("OType", oType);
        order.addProperty("CarType", carType);
        order.addProperty("Ctid", (int) num(request, "ctid"));
        order.addProperty("Status", SEARCHING);
        order.addProperty("SearchStatus", 1);
        order.addProperty("OCTime", now());
        String oTime = BackendServer.str(request, "oTime");
        order.addProperty("OTime", oTime.isEmpty() ? now() : oTime);
        order.addProperty("Petime", BackendServer.str(request, "petime"));
        order.addProperty("SrcAdr", BackendServer.str(request, "srcAdr"));
        order.addProperty("Lat", num(request, "slat"));
        order.addProperty("Lng", num(request, "slng"));
        order.addProperty("SAdCode", BackendServer.str(request, "sadcode"));
        order.addProperty("DestAdr", BackendServer.str(request, "destAdr"));
        order.addProperty("DLat", num(request, "dLat"));
        order.addProperty("DLng", num(request, "dLng"));
        order.addProperty("TgtName", BackendServer.str(request, "tgtName"));
        order.addProperty("TgtPhone", BackendServer.str(request, "tgtPhone"));
        order.addProperty("PassCount", (int) Math.max(1, num(request, "passCount")));
        order.addProperty("UcReason", BackendServer.str(request, "ucReason"));
        if (bisType == 21) { // a village order: the zone and its start and end sites
            order.addProperty("ZoneId", (int) num(request, "zoneId"));
            order.addProperty("SSiteId", (int) num(request, "sSiteId"));
            order.addProperty("DSiteId", (int) num(request, "dSiteId"));
        }
        JsonArray tgtrs = new JsonArray();
        JsonElement list = request.get("tgtrs");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject t = new JsonObject();
                t.addProperty("Name", s(e.getAsJsonObject(), "Name"));
                t.addProperty("Phone", s(e.getAsJsonObject(), "Phone"));
                tgtrs.add(t);
            }
        }
        order.add("Tgtrs", tgtrs);
        order.addProperty("IsApv", 0);
        order.addProperty("PayState", 0);
        order.addProperty("PayType", 0);
        order.addProperty("PayDeposit", 0);
        order.addProperty("DepositAmount", 0);
        order.addProperty("Expenses", 0);
        order.addProperty("Payable", money(0));
        order.addProperty("BenExp", 0);
        order.addProperty("BenText", "");
        order.addProperty("Evaluate", 0);
        order.addProperty("Tid", "");
        orders().add(order);
        return order;
    }

    /** The user's approver when orders of this business type need approval, else null. */
    private JsonObject approver(String phone, int bisType) {
        JsonObject approvers = call.getAsJsonObject("approvers");
        return approvers.has(phone) && listed("APPROVEBUSINESS", bisType) ? approvers.getAsJsonObject(phone) : null;
    }

    /** An application of the order to the approver (in the shape of the Messages routes' approvals). */
    private void apply(JsonObject user, JsonObject order, JsonObject approver) {
        if (!server.data.has("approvals")) {
            server.data.add("approvals", new JsonArray());
        }
        JsonObject a = new JsonObject();
        a.addProperty("AId", "A" + s(order, "OId"));
        a.addProperty("AType", 1);
        a.addProperty("CTime", utc("yyyy/MM/dd HH:mm:ss").format(new Date()));
        a.addProperty("Status", 1);
        a.addProperty("Applicant", user.has("Name") ? user.get("Name").getAsString() : "");
        a.addProperty("ApplicantPhone", s(order, "PPhone"));
        a.addProperty("Department", s(approver, "Department"));
        a.addProperty("UCTime", s(order, "OTime").replace('-', '/'));
        a.addProperty("SrcAdr", s(order, "SrcAdr"));
        a.addProperty("DestAdr", s(order, "DestAdr"));
        a.addProperty("UCReason", s(order, "UcReason"));
        a.addProperty("CarType", String.valueOf(i(order, "CarType")));
        a.addProperty("Passenger", s(order, "TgtName"));
        a.addProperty("PassengerPhone", s(order, "TgtPhone"));
        a.addProperty("ExpRange", "");
        a.addProperty("Total", "");
        a.addProperty("OId", s(order, "OId"));
        JsonArray flow = new JsonArray();
        JsonObject step = new JsonObject();
        step.addProperty("ApvPhone", s(approver, "Approver"));
        step.addProperty("ApvPerName", s(approver, "ApproverName"));
        step.addProperty("ApvState", "1");
        step.addProperty("ApvStateDes", "审批中");
        step.addProperty("ApvTime", "");
        step.addProperty("ApvReason", "");
        flow.add(step);
        a.add("Flow", flow);
        server.data.getAsJsonArray("approvals").add(a);
        order.addProperty("IsApv", 1);
        order.addProperty("AId", s(a, "AId"));
    }

    /** The order's application, or null when it has none. */
    private JsonObject approval(JsonObject order) {
        if (!order.has("AId") || !server.data.has("approvals")) {
            return null;
        }
        for (JsonElement e : server.data.getAsJsonArray("approvals")) {
            if (s(e.getAsJsonObject(), "AId").equals(s(order, "AId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject generateOrder(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        int bisType = (int) num(request, "bisType");
        int carType = (int) num(request, "carType");
        int oType = Math.max(1, (int) num(request, "oType"));
        String refusal = refusal(request, bisType, carType, oType);
        if (refusal != null) {
            return BackendServer.error(4, refusal);
        }
        JsonObject order = newOrder(user, request, bisType, carType, oType);
        JsonObject approver = approver(user.get("Phone").getAsString(), bisType);
        if (approver != null) {
            apply(user, order, approver);
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "");
        result.addProperty("OId", s(order, "OId"));
        result.addProperty("CreateTime", s(order, "OCTime"));
        result.addProperty("IsApv", i(order, "IsApv"));
        return result;
    }

    /**
     * One immediate order offered to several business types at once (the first one is the order's
     * own). An order that needs approval is applied for and refused here with the reason.
     */
    private JsonObject generateSyncCallOrder(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonElement details = request.get("callTypeDetails");
        if (details == null || !details.isJsonArray() || details.getAsJsonArray().size() == 0) {
            return BackendServer.error(4, "请选择呼叫的业务");
        }
        JsonObject first = details.getAsJsonArray().get(0).getAsJsonObject();
        int bisType = i(first, "BisType");
        int carType = i(first, "CarType");
        for (JsonElement e : details.getAsJsonArray()) {
            String refusal = refusal(request, i(e.getAsJsonObject(), "BisType"), i(e.getAsJsonObject(), "CarType"), 1);
            if (refusal != null) {
                return BackendServer.error(4, refusal);
            }
        }
        JsonObject order = newOrder(user, request, bisType, carType, 1);
        order.add("CallTypeDetails", details.deepCopy());
        for (JsonElement e : details.getAsJsonArray()) {
            JsonObject approver = approver(user.get("Phone").getAsString(), i(e.getAsJsonObject(), "BisType"));
            if (approver != null) {
                apply(user, order, approver);
                return BackendServer.error(4, "您的用车申请已提交审批，审批通过后将为您派车");
            }
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "");
        result.addProperty("OId", s(order, "OId"));
        result.addProperty("CreateTime", s(order, "OCTime"));
        return result;
    }

    /** The search of an order gives up after its module's SerTimeout seconds without a driver. */
    private void checkTimeout(JsonObject order) {
        if (i(order, "Status") != SEARCHING || i(order, "IsApv") == 1) {
            return;
        }
        JsonObject module = module(i(order, "BisType"));
        Date created = parse(s(order, "OCTime"));
        int timeout = module == null ? 0 : i(module, "SerTimeout");
        if (timeout > 0 && created != null && System.currentTimeMillis() - created.getTime() > timeout * 1000L) {
            order.addProperty("Status", TIMEOUT);
            order.addProperty("NeedConfirm", 1);
            order.addProperty("ConfirmFlag", 0);
        }
    }

    private JsonObject getOrder(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        checkTimeout(order);
        int status = i(order, "Status");
        JsonObject result = BackendServer.ok();
        result.addProperty("OId", s(order, "OId"));
        result.addProperty("Status", status);
        result.addProperty("SearchStatus", i(order, "SearchStatus"));
        result.addProperty("PayDeposit", i(order, "PayDeposit"));
        result.addProperty("NTgtrs", order.getAsJsonArray("Tgtrs").size());
        String tips = "";
        int notified = 0;
        if (status == SEARCHING) {
            notified = near(d(order, "Lat"), d(order, "Lng"), i(order, "BisType"), i(order, "CarType")).size();
            JsonObject approval = approval(order);
            tips = approval != null && i(approval, "Status") == 1 ? "用车申请审批中" : "已通知附近" + notified + "位司机";
        } else if (status == ACCEPTED) {
            tips = "司机正在赶来，请在上车点等候";
        } else if (status == ARRIVED) {
            tips = "司机已到达上车点";
        }
        result.addProperty("Driver_num", notified);
        result.addProperty("Tips", tips);
        JsonArray drivers = new JsonArray();
        JsonObject driver = driver(s(order, "DriverPid"));
        if (driver != null) {
            JsonObject info = new JsonObject();
            info.addProperty("Name", s(driver, "Name"));
            info.addProperty("Phone", s(driver, "Phone"));
            info.addProperty("DHUrl", s(driver, "DHUrl"));
            info.addProperty("Card", s(driver, "Card"));
            info.addProperty("CarBrand", s(driver, "CarBrand"));
            info.addProperty("CarColor", s(driver, "CarColor"));
            info.addProperty("CarType", i(driver, "CarType") == 255 ? 1 : i(driver, "CarType"));
            info.addProperty("Rank", d(driver, "Rank"));
            info.addProperty("Lat", d(order, "DriverLat"));
            info.addProperty("Lng", d(order, "DriverLng"));
            drivers.add(info);
        }
        result.add("DriverInfo", drivers);
        return result;
    }

    /** The cancel fee of an order: none while searching, Base + PerKm per km driven towards the pickup once accepted. */
    private double cancelFee(JsonObject order) {
        int status = i(order, "Status");
        if (status != ACCEPTED && status != ARRIVED) {
            return 0;
        }
        JsonObject rule = call.getAsJsonObject("cancelFee");
        return round(d(rule, "Base") + d(rule, "PerKm") * d(order, "DriverMovedM") / 1000, 1);
    }

    private JsonObject getCancelFee(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        int status = i(order, "Status");
        if (status >= IN_TRIP) {
            return BackendServer.error(1, "行程已开始，订单不能取消");
        }
        double fee = cancelFee(order);
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "");
        result.addProperty("PayFlag", fee > 0 ? 1 : 0);
        result.addProperty("PayTip", fee > 0 ? "司机已接单，现在取消需支付取消费" + money(fee) + "元，是否继续取消？" : "");
        return result;
    }

    /** Cancels an order; with a cancel fee it waits for that payment (status 6) instead. */
    private JsonObject cancelOrder(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        int status = i(order, "Status");
        if (status >= IN_TRIP) {
            return BackendServer.error(1, "行程已开始，订单不能取消");
        }
        double fee = cancelFee(order);
        order.addProperty("CancelReason", (int) num(request, "reason"));
        order.addProperty("CancelDesc", BackendServer.str(request, "desc"));
        order.addProperty("CancelTime", now());
        if (fee > 0) {
            JsonArray details = new JsonArray();
            details.add(charge(9, "取消费", "", fee));
            order.addProperty("Status", TO_PAY);
            order.addProperty("CancelFee", fee);
            order.addProperty("Expenses", fee);
            order.addProperty("Payable", money(fee));
            order.add("ChargeDetis", details);
        } else {
            order.addProperty("Status", CANCELLED);
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "");
        result.addProperty("Token", "");
        return result;
    }

    private JsonObject alarmSignal(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null || i(order, "Status") < ACCEPTED || i(order, "Status") > IN_TRIP) {
            return BackendServer.error(1, "当前没有进行中的行程");
        }
        JsonArray alarms = order.has("Alarms") ? order.getAsJsonArray("Alarms") : new JsonArray();
        alarms.add(now());
        order.add("Alarms", alarms);
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "已通知平台客服与紧急联系人，请保持电话畅通");
        return result;
    }

    /** The user's orders still running or unpaid (status 0 to 6), newest first. */
    private JsonObject getUnfinishOrderList(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        java.util.List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            checkTimeout(o);
            int status = i(o, "Status");
            if (s(o, "PPhone").equals(user.get("Phone").getAsString()) && status >= RESERVED && status <= TO_PAY
                    && i(o, "PayState") == 0) {
                mine.add(o);
            }
        }
        mine.sort((a, b) -> s(b, "OCTime").compareTo(s(a, "OCTime")));
        JsonArray out = new JsonArray();
        for (JsonObject o : mine) {
            JsonObject item = new JsonObject();
            item.addProperty("OId", s(o, "OId"));
            item.addProperty("BisType", i(o, "BisType"));
            item.addProperty("OType", i(o, "OType"));
            item.addProperty("CarType", i(o, "CarType"));
            item.addProperty("Status", i(o, "Status"));
            item.addProperty("PayDeposit", i(o, "PayDeposit"));
            item.addProperty("AId", s(o, "AId"));
            item.addProperty("Octime", s(o, "OCTime"));
            item.addProperty("OTime", s(o, "OTime"));
            item.addProperty("Lat", d(o, "Lat"));
            item.addProperty("Lng", d(o, "Lng"));
            item.addProperty("SrcAdr", s(o, "SrcAdr"));
            item.addProperty("DLat", d(o, "DLat"));
            item.addProperty("DLng", d(o, "DLng"));
            item.addProperty("DestAdr", s(o, "DestAdr"));
            item.addProperty("TgtName", s(o, "TgtName"));
            item.addProperty("TgtPhone", s(o, "TgtPhone"));
            out.add(item);
        }
        JsonObject result = BackendServer.ok();
        result.add("Orders", out);
        return result;
    }

    /** Orders cancelled on the other side, which the user confirms: Flag 1 (driver cancel) offers to call again, Flag 0 (search timed out) only informs. */
    private JsonObject getConfirmOrderList(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : orders()) {
            JsonObject o = e.getAsJsonObject();
            if (s(o, "PPhone").equals(user.get("Phone").getAsString()) && i(o, "NeedConfirm") == 1) {
                JsonObject item = new JsonObject();
                item.addProperty("OId", s(o, "OId"));
                item.addProperty("AId", s(o, "AId"));
                item.addProperty("Flag", i(o, "ConfirmFlag"));
                out.add(item);
            }
        }
        JsonObject result = BackendServer.ok();
        result.add("Orders", out);
        return result;
    }

    /** Confirms a driver-side cancel; flag 1 hands the trip back so the app can call again. */
    private JsonObject cancelOrderConfirm(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null || i(order, "NeedConfirm") != 1) {
            return BackendServer.error(1, "订单不需要确认");
        }
        order.addProperty("NeedConfirm", 0);
        JsonObject result = BackendServer.ok();
        if ((int) num(request, "flag") == 1) {
            JsonObject info = new JsonObject();
            info.addProperty("BisType", i(order, "BisType"));
            info.addProperty("OType", i(order, "OType"));
            info.addProperty("CarType", i(order, "CarType"));
            info.addProperty("SLat", d(order, "Lat"));
            info.addProperty("SLng", d(order, "Lng"));
            info.addProperty("SrcAdr", s(order, "SrcAdr"));
            info.addProperty("SAdCode", s(order, "SAdCode"));
            info.addProperty("DLat", d(order, "DLat"));
            info.addProperty("DLng", d(order, "DLng"));
            info.addProperty("DestAdr", s(order, "DestAdr"));
            info.addProperty("OTime", s(order, "OTime"));
            info.addProperty("EOTime", s(order, "Petime"));
            result.add("OrderInfo", info);
        }
        return result;
    }

    // ---- pages ----

    private String updateXml() {
        JsonObject update = call.getAsJsonObject("update");
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n  <version>" + update.get("version").getAsInt()
                + "</version>\n  <name>" + update.get("name").getAsString() + "</name>\n  <url>" + server.baseUrl()
                + "/passenger.apk</url>\n  <force>" + update.get("force").getAsInt() + "</force>\n</update>\n";
    }

    // ---- the driver and dispatcher side (runs and tests) ----

    interface RunStep {
        /** Changes the order; returns an error text, or null when done. */
        String apply(JsonObject order, Map<String, String> query);
    }

    private String run(Map<String, String> query, RunStep step) {
        JsonObject order = order(query.get("oid"));
        if (order == null) {
            return "no order";
        }
        String error = step.apply(order, query);
        return error != null ? error : server.gson.toJson(order);
    }

    /** A driver (pid, or the nearest free one that serves the order) accepts: status 2, or 0 for a reservation. */
    private String accept(JsonObject order, Map<String, String> query) {
        if (i(order, "Status") != SEARCHING) {
            return "order is not searching";
        }
        JsonObject approval = approval(order);
        if (approval != null && i(approval, "Status") != 2) {
            return "order waits for approval";
        }
        JsonObject driver = query.containsKey("pid") ? driver(query.get("pid")) : null;
        if (driver == null) {
            JsonArray free = near(d(order, "Lat"), d(order, "Lng"), i(order, "BisType"), i(order, "CarType"));
            if (free.size() == 0) {
                return "no free driver";
            }
            driver = free.get(0).getAsJsonObject();
        }
        order.addProperty("DriverPid", s(driver, "Pid"));
        order.addProperty("DriverName", s(driver, "Name"));
        order.addProperty("DPhone", s(driver, "Phone"));
        order.addProperty("Card", s(driver, "Card"));
        order.addProperty("CarBrand", s(driver, "CarBrand"));
        order.addProperty("DriverLevel", d(driver, "Rank"));
        order.addProperty("DHUrl", s(driver, "DHUrl"));
        order.addProperty("DriverLat", d(driver, "Lat"));
        order.addProperty("DriverLng", d(driver, "Lng"));
        order.addProperty("DriverMovedM", 0);
        order.addProperty("AcceptTime", now());
        order.addProperty("Status", i(order, "OType") == 1 ? ACCEPTED : RESERVED);
        return null;
    }

    /** Moves the driver to lat/lng, or half way to where it is heading (the pickup, or the end in a trip). */
    private String move(JsonObject order, Map<String, String> query) {
        int status = i(order, "Status");
        if (status != ACCEPTED && status != IN_TRIP && status != RESERVED) {
            return "driver is not moving";
        }
        double fromLat = d(order, "DriverLat"), fromLng = d(order, "DriverLng");
        double lat, lng;
        if (query.containsKey("lat") && query.containsKey("lng")) {
            lat = Double.parseDouble(query.get("lat"));
            lng = Double.parseDouble(query.get("lng"));
        } else {
            double toLat = status == IN_TRIP ? d(order, "DLat") : d(order, "Lat");
            double toLng = status == IN_TRIP ? d(order, "DLng") : d(order, "Lng");
            lat = (fromLat + toLat) / 2;
            lng = (fromLng + toLng) / 2;
        }
        if (status != IN_TRIP) {
            order.addProperty("DriverMovedM", d(order, "DriverMovedM") + roadMetres(fromLat, fromLng, lat, lng));
        }
        order.addProperty("DriverLat", lat);
        order.addProperty("DriverLng", lng);
        moveFleetDriver(order, lat, lng);
        return null;
    }

    private void moveFleetDriver(JsonObject order, double lat, double lng) {
        JsonObject driver = driver(s(order, "DriverPid"));
        if (driver != null) {
            driver.addProperty("Lat", lat);
            driver.addProperty("Lng", lng);
        }
    }

    private String driverAt(JsonObject order, int status, double lat, double lng) {
        if (i(order, "Status") != ACCEPTED && i(order, "Status") != RESERVED) {
            return "order has no driver on the way";
        }
        order.addProperty("DriverMovedM", d(order, "DriverMovedM") + roadMetres(d(order, "DriverLat"), d(order, "DriverLng"), lat, lng));
        order.addProperty("DriverLat", lat);
        order.addProperty("DriverLng", lng);
        moveFleetDriver(order, lat, lng);
        order.addProperty("Status", status);
        return null;
    }

    /** The passenger is on board: status 4, the trip starts at the pickup. */
    private String start(JsonObject order, Map<String, String> query) {
        if (i(order, "Status") != ARRIVED && i(order, "Status") != ACCEPTED) {
            return "driver has not arrived";
        }
        order.addProperty("Status", IN_TRIP);
        order.addProperty("SSTime", now());
        order.addProperty("FactSAddr", s(order, "SrcAdr"));
        order.addProperty("FactSLat", d(order, "Lat"));
        order.addProperty("FactSLng", d(order, "Lng"));
        order.addProperty("DriverLat", d(order, "Lat"));
        order.addProperty("DriverLng", d(order, "Lng"));
        return null;
    }

    /**
     * The trip ends at the destination (or lat/lng): the fare is computed from the road distance
     * and the driving time by the order's tariff, and the order waits for payment (status 6).
     */
    private String finish(JsonObject order, Map<String, String> query) {
        if (i(order, "Status") != IN_TRIP) {
            return "trip has not started";
        }
        double endLat = query.containsKey("lat") ? Double.parseDouble(query.get("lat")) : d(order, "DLat");
        double endLng = query.containsKey("lng") ? Double.parseDouble(query.get("lng")) : d(order, "DLng");
        double metres = roadMetres(d(order, "Lat"), d(order, "Lng"), endLat, endLng);
        int seconds = seconds(metres);
        int carType = i(order, "CarType");
        JsonObject tariff = tariff(carType == 255 || i(order, "BisType") == 1 ? 1 : i(order, "BisType"),
                i(order, "BisType") == 1 ? 255 : carType);
        if (tariff == null) {
            return "no tariff";
        }
        JsonObject fare = fare(tariff, i(order, "OType"), metres, seconds, parse(s(order, "OTime")), parse(s(order, "Petime")));
        double total = fare.get("Total").getAsDouble();
        order.addProperty("Status", TO_PAY);
        order.addProperty("SETime", now());
        order.addProperty("FactEAddr", s(order, "DestAdr"));
        order.addProperty("FactELat", endLat);
        order.addProperty("FactELng", endLng);
        order.addProperty("Mileage", Math.round(metres));
        order.addProperty("StriveTime", String.valueOf(seconds));
        order.addProperty("Expenses", total);
        order.addProperty("Payable", money(total));
        order.add("ChargeDetis", fare.get("ChargeDetis"));
        order.addProperty("DriverLat", endLat);
        order.addProperty("DriverLng", endLng);
        moveFleetDriver(order, endLat, endLng);
        return null;
    }

    /** The driver gives the order up: it is cancelled and waits for the user's confirmation. */
    private String driverCancel(JsonObject order, Map<String, String> query) {
        int status = i(order, "Status");
        if (status != ACCEPTED && status != ARRIVED && status != RESERVED) {
            return "order has no driver";
        }
        order.addProperty("Status", CANCELLED);
        order.addProperty("NeedConfirm", 1);
        order.addProperty("ConfirmFlag", 1);
        order.addProperty("CancelDesc", "司机取消");
        return null;
    }

    /** The search gives up (no driver took the order): status 101, for the user to acknowledge. */
    private String timeout(JsonObject order, Map<String, String> query) {
        if (i(order, "Status") != SEARCHING) {
            return "order is not searching";
        }
        order.addProperty("Status", TIMEOUT);
        order.addProperty("NeedConfirm", 1);
        order.addProperty("ConfirmFlag", 0);
        return null;
    }
}
