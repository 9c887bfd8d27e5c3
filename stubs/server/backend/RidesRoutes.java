// Part of the backend stand-in (see BackendServer): the ride businesses of the call screen (their
// modules in backend-rides.json are granted by CallRoutes); intercity carpool (recommended trips, estimates
// from distance and tariff, orders, status, recommended drivers, cancel, evaluation); and, for runs
// and tests only, the driver side under /_run/rides/ (a carpool driver accepts, starts, finishes).
// Orders live in data "orders" (shared with the Trips routes, which answer the journey lists and
// payment for them); PPhone is the passenger who owns an order. Seed data: backend-rides.json.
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

class RidesRoutes {
    /** Ride share order states, as ShareCarPassMapActivity reads them (paid at 6, then 100). */
    static final int RIDE_ACCEPTED = 2, RIDE_IN_TRIP = 3, RIDE_TO_PAY = 6;
    /** Carpool order states, as InterCityPassMapActivity reads them. */
    static final int WAITING = 1, ACCEPTED = 2, IN_TRIP = 4, DONE = 100, TIMEOUT = 101, CANCELLED = 102;
    /** The app sends times in UTC "yyyy-MM-dd HH:mm:ss"; the orders keep them so (as the Trips routes do). */
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /** The carpool screens read times in UTC "yyyy/MM/dd HH:mm:ss". */
    private static final String SLASH_TIME = "yyyy/MM/dd HH:mm:ss";
    /** The earliest start of a carpool must lie this many minutes ahead (the app checks 30 too). */
    private static final int CARPOOL_LEAD_MINUTES = 30;

    private final BackendServer server;
    private final JsonObject rides;
    /** The Bus routes' seed (read only): the regular bus lines and the bus stations. */
    private final JsonObject bus;
    private int nextId = 1;

    RidesRoutes(BackendServer server) {
        this.server = server;
        rides = BackendServer.load("backend-rides.json");
        bus = BackendServer.load("backend-bus.json");
        // intercity carpool
        server.route("PassGetRecommedPlace", this::passGetRecommedPlace);
        server.route("PassGetCarpoolEstimateInfo", this::passGetCarpoolEstimateInfo);
        server.route("PassGenerateCarpoolOrder", request -> passGenerateOrder(request, 18));
        server.route("PassGetUnfinishCarpoolOrderList", request -> passGetUnfinishOrderList(request, 18));
        server.route("PassGetCarpoolOrderInfo", request -> orderInfo(request, 18));
        server.route("PassGetCarpoolOrderStatus", request -> orderStatus(request, 18));
        server.route("PassGetCarpoolDriver", request -> recommendedDrivers(request, 18));
        server.route("PassCancelCarpoolOrder", this::passCancelCarpoolOrder);
        server.route("PassUpCarpoolEvaluateResult", request -> upEvaluate(request, 18));
        server.route("PassGetCarpoolEvaluateResult", request -> getEvaluate(request, 18));
        server.page("/_run/rides/carpool/accept", query -> run(query, 18, this::carpoolAccept));
        server.page("/_run/rides/carpool/start", query -> run(query, 18, (order, q) -> carpoolMove(order, ACCEPTED, IN_TRIP)));
        server.page("/_run/rides/carpool/finish", query -> run(query, 18, (order, q) -> carpoolMove(order, IN_TRIP, DONE)));
        server.page("/_run/rides/carpool/timeout", query -> run(query, 18, (order, q) -> carpoolMove(order, WAITING, TIMEOUT)));
        // ride share: the passenger's order and the car owner's trip
        server.route("PassGetRideEstimateInfo", this::passGetCarpoolEstimateInfo);
        server.route("PassGenerateRideOrder", request -> passGenerateOrder(request, 4));
        server.route("PassGetUnfinishRideOrderList", request -> passGetUnfinishOrderList(request, 4));
        server.route("PassGetRideOrderInfo", this::passGetRideOrderInfo);
        server.route("PassGetRideOrderStatus", request -> orderStatus(request, 4));
        server.route("PassGetRideDriver", request -> recommendedDrivers(request, 4));
        server.route("PassCancelRideOrder", this::passCancelRideOrder);
        server.route("PassConfirmRideUp", request -> passMove(request, RIDE_ACCEPTED, RIDE_IN_TRIP));
        server.route("PassConfirmRideArrive", request -> passMove(request, RIDE_IN_TRIP, RIDE_TO_PAY));
        server.route("PassUpRideEvaluateResult", request -> upEvaluate(request, 4));
        server.route("GetRideEvaluateResult", request -> getEvaluate(request, 4));
        server.route("DrGenerateRideOrder", this::drGenerateRideOrder);
        server.route("DrGetUnfinishRideTripList", this::drGetUnfinishRideTripList);
        server.route("DrGetRideTripInfo", this::drGetRideTripInfo);
        server.route("DrGetRideOrderStatus", this::drGetRideOrderStatus);
        server.route("DrConfirmRideUp", this::drConfirmRideUp);
        server.route("DrCancelRideOrder", this::drCancelRideOrder);
        server.page("/_run/rides/ride/accept", query -> run(query, 4, this::rideAccept));
        server.page("/_run/rides/ride/join", this::rideJoin);
        server.page("/_run/rides/ride/arrive", query -> run(query, 4, (order, q) -> rideMove(order, RIDE_IN_TRIP, RIDE_TO_PAY)));
        // rental
        server.route("GetLeaseStores", this::getLeaseStores);
        server.route("GetLeaseEstimateInfo", request -> lease(request, false));
        server.route("GenerateLeaseOrder", request -> lease(request, true));
        // express
        server.route("GetExpressRoutes", this::getExpressRoutes);
        server.route("GenerateExpressBusOrder", this::generateExpressBusOrder);
        server.route("GetExpressBusOrder", this::getExpressBusOrder);
        server.route("CancelExpressBusOrder", this::cancelExpressBusOrder);
        server.page("/_run/rides/express/assign", query -> run(query, 31, (order, q) -> expressMove(order, WAITING, 2)));
        server.page("/_run/rides/express/pickup", query -> run(query, 31, (order, q) -> expressMove(order, 2, 3)));
        server.page("/_run/rides/express/deliver", query -> run(query, 31, (order, q) -> expressMove(order, 3, 6)));
        // regular bus: its stations; the Bus routes' GetBusRoute answers only the lines from one station to the other
        server.route("GetBusStation", this::getBusStation);
        final BackendServer.Route busRoute = server.routeOf("GetBusRoute");
        if (busRoute != null) {
            server.route("GetBusRoute", request -> linesBetween(request, busRoute.answer(request)));
        }
        // village orders
        server.route("GetOperZoneSite", this::getOperZoneSite);
        server.page("/_run/rides/order", query -> {
            JsonObject order = order(query.get("oid"));
            return order == null ? "{}" : server.gson.toJson(order);
        });
        // the newest order of a passenger in a business (its id), as a run reads what the app ordered
        server.page("/_run/rides/last", query -> {
            String last = "";
            for (JsonElement e : orders()) {
                JsonObject o = e.getAsJsonObject();
                if (s(o, "PPhone").equals(query.get("phone")) && String.valueOf(i(o, "BisType")).equals(query.get("bistype"))) {
                    last = s(o, "OId");
                }
            }
            return last;
        });
    }

    // ---- helpers ----

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Straight-line distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        return distance(lat1, lng1, lat2, lng2) / 1000;
    }

    /** The city part of an area code (350203 -> 3502). */
    private static String city(String adCode) {
        return adCode.length() >= 4 ? adCode.substring(0, 4) : adCode;
    }

    private static Date parse(String time, String pattern) {
        if (time == null || time.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** A stored UTC "yyyy-MM-dd HH:mm:ss" time in the carpool screens' "yyyy/MM/dd HH:mm:ss". */
    private static String slash(String time) {
        Date date = parse(time, TIME);
        return date == null ? "" : format(date, SLASH_TIME);
    }

    private JsonArray orders() {
        if (!server.data.has("orders")) {
            server.data.add("orders", new JsonArray());
        }
        return server.data.getAsJsonArray("orders");
    }

    JsonObject order(String oId) {
        if (oId == null) {
            return null;
        }
        for (JsonElement e : orders()) {
            if (s(e.getAsJsonObject(), "OId").equals(oId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The request's order (oid or oId) when it belongs to the logged-in user and has the business type. */
    private JsonObject ownOrder(JsonObject request, int bisType) {
        String oId = BackendServer.str(request, "oid");
        if (oId.isEmpty()) {
            oId = BackendServer.str(request, "oId");
        }
        JsonObject order = order(oId);
        if (order == null || i(order, "BisType") != bisType
                || !s(order, "PPhone").equals(BackendServer.str(request, "phone"))) {
            return null;
        }
        return order;
    }

    private String newId(String prefix) {
        return prefix + format(new Date(), "yyyyMMdd") + String.format(Locale.US, "%04d", nextId++);
    }

    /** Runs a driver-side step on an order of a business type: "ok", or why it could not. */
    private String run(Map<String, String> query, int bisType, Step step) {
        JsonObject order = order(query.get("oid"));
        if (order == null || i(order, "BisType") != bisType) {
            return "no such order";
        }
        String problem = step.apply(order, query);
        return problem == null ? "ok" : problem;
    }

    interface Step {
        /** Moves the order on; null when done, else the reason it could not. */
        String apply(JsonObject order, Map<String, String> query);
    }

    // ---- intercity carpool ----

    private JsonObject carpool() {
        return rides.getAsJsonObject("carpool");
    }

    /** Recommended trips that start in the city of the request's position. */
    private JsonObject passGetRecommedPlace(JsonObject request) {
        String city = city(BackendServer.str(request, "sadcode"));
        JsonArray list = new JsonArray();
        for (JsonElement e : carpool().getAsJsonArray("recommended")) {
            if (city(s(e.getAsJsonObject(), "SadCode")).equals(city)) {
                list.add(e.deepCopy());
            }
        }
        JsonObject result = BackendServer.ok();
        result.add("AddrList", list);
        return result;
    }

    /** Road distance in km between the request's two points. */
    private double carpoolKm(JsonObject request) {
        return km(num(request, "slat"), num(request, "slng"), num(request, "dlat"), num(request, "dlng"))
                * carpool().get("roadFactor").getAsDouble();
    }

    /** The tariffs of carpool (18) or ride share (4). */
    private JsonObject tariffs(int bisType) {
        return rides.getAsJsonObject(bisType == 4 ? "ride" : "carpool");
    }

    /** Price of one seat: the tariff of the business and trip type (1 same city, 2 cross city). */
    private double seatPrice(int bisType, int type, double km) {
        JsonObject tariff = tariffs(bisType).getAsJsonObject(type == 1 ? "sameCity" : "crossCity");
        return money(tariff.get("base").getAsDouble() + tariff.get("perKm").getAsDouble() * km);
    }

    /** Why a carpool route or passenger count cannot be served, or null. */
    private String carpoolProblem(JsonObject request, JsonObject info) {
        int type = i(info, "type");
        boolean sameCity = city(BackendServer.str(request, "sadcode")).equals(city(BackendServer.str(request, "dadcode")));
        int people = i(info, "adult") + i(info, "child") + i(info, "baby");
        if (carpoolKm(request) < 0.1) {
            return "起点和终点相同";
        }
        if (carpoolKm(request) > carpool().get("maxKm").getAsDouble()) {
            return "超出城际拼车服务范围";
        }
        if (type == 1 && !sameCity) {
            return "起点和终点不在同一城市，请选择跨城出行";
        }
        if (type == 2 && sameCity) {
            return "起点和终点在同一城市，请选择市内出行";
        }
        if (people < 1 || i(info, "adult") < 1) {
            return "请选择乘车人数";
        }
        if (i(info, "share") == 1 && people > carpool().get("wholeCarSeats").getAsInt()) {
            return "拼车乘车人数不能超过4人";
        }
        return null;
    }

    /** Shared (SFlag 1): one seat per adult and child; not shared (SFlag 0): the whole car. */
    private JsonArray carpoolCharges(JsonObject request, JsonObject info) {
        double km = carpoolKm(request);
        double seat = seatPrice((int) num(request, "bistype"), i(info, "type"), km);
        int seats = i(info, "adult") + i(info, "child");
        JsonArray charges = new JsonArray();
        JsonObject share = new JsonObject();
        share.addProperty("SFlag", 1);
        share.addProperty("Amount", money(seat * seats));
        share.addProperty("Amttip", "拼座 " + seats + " 人，每座 " + seat + " 元");
        charges.add(share);
        JsonObject whole = new JsonObject();
        whole.addProperty("SFlag", 0);
        whole.addProperty("Amount", money(seat * carpool().get("wholeCarSeats").getAsInt()));
        whole.addProperty("Amttip", "独享整车");
        charges.add(whole);
        return charges;
    }

    private static JsonObject info(JsonObject request) {
        JsonElement info = request.has("carpoolInfo") ? request.get("carpoolInfo") : request.get("CarpoolInfo");
        return info == null || !info.isJsonObject() ? new JsonObject() : info.getAsJsonObject();
    }

    /** Prices are public: a visitor sees them too (ordering needs a login). */
    private JsonObject passGetCarpoolEstimateInfo(JsonObject request) {
        JsonObject info = info(request);
        String problem = carpoolProblem(request, info);
        if (problem != null) {
            return BackendServer.error(1, problem);
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "");
        result.addProperty("Mileage", Math.round(carpoolKm(request) * 1000));
        result.add("Charges", carpoolCharges(request, info));
        return result;
    }

    /** A passenger's carpool (18) or ride share (4) order, priced as a fresh estimate prices it. */
    private JsonObject passGenerateOrder(JsonObject request, int bisType) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        String phone = BackendServer.str(request, "phone");
        JsonObject info = info(request);
        String problem = carpoolProblem(request, info);
        if (problem != null) {
            return BackendServer.error(1, problem);
        }
        Date earliest = parse(s(info, "eartime"), TIME);
        Date latest = parse(s(info, "latetime"), TIME);
        if (earliest == null || earliest.getTime() < System.currentTimeMillis() + CARPOOL_LEAD_MINUTES * 60000L - 60000L) {
            return BackendServer.error(3, "出发时间需在当前时间半小时之后");
        }
        if (i(info, "type") == 2 && (latest == null || latest.before(earliest))) {
            return BackendServer.error(3, "最晚出发时间不能早于最早出发时间");
        }
        // The amounts sent must be those of a fresh estimate.
        double amount = 0;
        double samount = 0;
        for (JsonElement e : carpoolCharges(request, info)) {
            if (i(e.getAsJsonObject(), "SFlag") == 0) {
                amount = d(e.getAsJsonObject(), "Amount");
            } else {
                samount = d(e.getAsJsonObject(), "Amount");
            }
        }
        boolean share = i(info, "share") == 1;
        if (Math.abs((share ? samount : amount) - (share ? d(info, "samount") : d(info, "amount"))) > 0.005) {
            return BackendServer.error(2, "价格已变化，请重新预估");
        }
        for (JsonElement e : orders()) {
            JsonObject other = e.getAsJsonObject();
            if (i(other, "BisType") == bisType && s(other, "PPhone").equals(phone) && i(other, "Status") < ACCEPTED) {
                return BackendServer.error(4, "您有一个订单正在等待车主接单");
            }
        }
        double fee = share ? samount : amount;
        JsonObject order = new JsonObject();
        order.addProperty("OId", newId(bisType == 4 ? "R" : "C"));
        order.addProperty("PPhone", phone);
        order.addProperty("BisType", bisType);
        order.addProperty("OType", 2);
        order.addProperty("CarType", 0);
        order.addProperty("Status", WAITING);
        order.addProperty("Share", share ? 1 : 0);
        order.addProperty("CityType", i(info, "type"));
        order.addProperty("PassNum", i(info, "adult") + i(info, "child") + i(info, "baby"));
        order.addProperty("Request", s(info, "request"));
        order.addProperty("OTime", format(earliest, TIME));
        order.addProperty("OCTime", format(new Date(), TIME));
        order.addProperty("LateTime", latest == null ? "" : format(latest, TIME));
        order.addProperty("SrcAdr", BackendServer.str(request, "srcadr"));
        order.addProperty("SADCode", BackendServer.str(request, "sadcode"));
        order.addProperty("SLat", num(request, "slat"));
        order.addProperty("SLng", num(request, "slng"));
        order.addProperty("Lat", num(request, "slat"));
        order.addProperty("Lng", num(request, "slng"));
        order.addProperty("DestAdr", BackendServer.str(request, "destadr"));
        order.addProperty("DadCode", BackendServer.str(request, "dadcode"));
        order.addProperty("DLat", num(request, "dlat"));
        order.addProperty("DLng", num(request, "dlng"));
        order.addProperty("Mileage", Math.round(carpoolKm(request) * 1000));
        order.addProperty("Expenses", fee);
        order.addProperty("PayExp", fee);
        order.addProperty("Payable", String.format(Locale.US, "%.2f", fee));
        order.addProperty("BenExp", 0);
        order.addProperty("PayState", 0);
        order.addProperty("PayType", 0);
        order.addProperty("Evaluate", 0);
        order.addProperty("Level", 0);
        order.addProperty("Tid", "");
        orders().add(order);
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "");
        result.addProperty("OId", s(order, "OId"));
        return result;
    }

    /** The user's carpool (18) or ride share (4) orders not finished yet, newest first, 10 a page. */
    private JsonObject passGetUnfinishOrderList(JsonObject request, int bisType) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        String phone = BackendServer.str(request, "phone");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : orders()) {
            JsonObject order = e.getAsJsonObject();
            if (i(order, "BisType") == bisType && s(order, "PPhone").equals(phone) && i(order, "Status") < DONE) {
                mine.add(order);
            }
        }
        mine.sort(Comparator.comparing((JsonObject o) -> s(o, "OCTime")).reversed());
        int page = Math.max(1, (int) num(request, "page"));
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * 10; k < Math.min(mine.size(), page * 10); k++) {
            JsonObject item = new JsonObject();
            item.addProperty("Oid", s(mine.get(k), "OId"));
            list.add(item);
        }
        JsonObject result = BackendServer.ok();
        result.add("Orders", list);
        return result;
    }

    /** Order details of a carpool (18, as "orderinfo") or ride share (4) order. */
    private JsonObject orderInfo(JsonObject request, int bisType) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(request, bisType);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("OId", s(order, "OId"));
        info.addProperty("Tid", s(order, "Tid"));
        info.addProperty("BisType", bisType);
        info.addProperty("Status", i(order, "Status"));
        info.addProperty("PayStatus", i(order, "PayState"));
        info.addProperty("Share", i(order, "Share"));
        info.addProperty("PassNum", i(order, "PassNum"));
        info.addProperty("OTime", slash(s(order, "OTime")));
        info.addProperty("OcTime", slash(s(order, "OCTime")));
        info.addProperty("SrcAdr", s(order, "SrcAdr"));
        info.addProperty("SADCode", s(order, "SADCode"));
        info.addProperty("SLat", d(order, "SLat"));
        info.addProperty("SLng", d(order, "SLng"));
        info.addProperty("Destadr", s(order, "DestAdr"));
        info.addProperty("DadCode", s(order, "DadCode"));
        info.addProperty("DLat", d(order, "DLat"));
        info.addProperty("DLng", d(order, "DLng"));
        info.addProperty("Expenses", String.format(Locale.US, "%.2f", d(order, "Expenses")));
        info.addProperty("PayAble", String.format(Locale.US, "%.2f", d(order, "PayExp")));
        info.addProperty("PayExp", String.format(Locale.US, "%.2f", d(order, "PayExp")));
        info.addProperty("BenExp", String.format(Locale.US, "%.2f", d(order, "BenExp")));
        info.addProperty("Evaluate", i(order, "Evaluate"));
        info.addProperty("Reason", i(order, "Reason"));
        info.addProperty("Desc", s(order, "Desc"));
        info.addProperty("DriverName", s(order, "DriverName"));
        info.addProperty("DPhone", s(order, "DPhone"));
        info.addProperty("HeaDurl", s(order, "DHUrl"));
        info.addProperty("Card", s(order, "Card"));
        info.addProperty("CarBrand", s(order, "CarBrand"));
        info.addProperty("Color", s(order, "Color"));
        info.addProperty("DriverLevel", d(order, "DriverLevel"));
        info.addProperty("Lat", d(order, "DrLat"));
        info.addProperty("Lng", d(order, "DrLng"));
        JsonObject result = BackendServer.ok();
        result.add("orderinfo", info);
        return result;
    }

    private JsonObject orderStatus(JsonObject request, int bisType) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(request, bisType);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        JsonObject driver = new JsonObject();
        driver.addProperty("Pid", s(order, "DriverPid"));
        driver.addProperty("Lat", d(order, "DrLat"));
        driver.addProperty("Lng", d(order, "DrLng"));
        JsonObject result = BackendServer.ok();
        result.addProperty("Status", i(order, "Status"));
        result.addProperty("PayStatus", i(order, "PayState"));
        result.add("Driver", driver);
        return result;
    }

    /** While an order waits: the carpool drivers (or ride share car owners) nearest its start (sort type 1, mode 1 ascending), 10 a page. */
    private JsonObject recommendedDrivers(JsonObject request, int bisType) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(request, bisType);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        List<JsonObject> drivers = new ArrayList<>();
        for (JsonElement e : bisType == 4 ? ride().getAsJsonArray("owners") : carpool().getAsJsonArray("drivers")) {
            drivers.add(e.getAsJsonObject());
        }
        final double lat = d(order, "SLat");
        final double lng = d(order, "SLng");
        Comparator<JsonObject> byDistance = Comparator.comparingDouble(o -> km(lat, lng, d(o, "Lat"), d(o, "Lng")));
        JsonObject sort = request.has("sort") && request.get("sort").isJsonObject() ? request.getAsJsonObject("sort") : new JsonObject();
        drivers.sort(i(sort, "mode") == 2 ? byDistance.reversed() : byDistance);
        int page = Math.max(1, (int) num(request, "page"));
        JsonArray list = new JsonArray();
        for (int k = (page - 1) * 10; k < Math.min(drivers.size(), page * 10); k++) {
            JsonObject driver = drivers.get(k);
            JsonObject item = new JsonObject();
            item.addProperty("Tid", "T" + s(driver, "Pid"));
            JsonObject who = new JsonObject();
            who.addProperty("Name", s(driver, "Name"));
            who.addProperty("HUrl", s(driver, "HUrl"));
            who.addProperty("CarBrand", s(driver, "CarBrand"));
            who.addProperty("Credit", s(driver, "Credit"));
            item.add("driver", who);
            JsonObject trip = new JsonObject();
            trip.addProperty("CNum", i(driver, "Seats"));
            trip.addProperty("SLat", d(driver, "Lat"));
            trip.addProperty("SLng", d(driver, "Lng"));
            trip.addProperty("Srcadr", s(order, "SrcAdr"));
            trip.addProperty("DestAdr", s(order, "DestAdr"));
            trip.addProperty("STime", slash(s(order, "OTime")));
            trip.addProperty("ETime", slash(s(order, "LateTime").isEmpty() ? s(order, "OTime") : s(order, "LateTime")));
            trip.addProperty("LineName", s(driver, "LineName"));
            item.add("trip", trip);
            list.add(item);
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Tips", "已为您推荐 " + drivers.size() + " 位顺路车主，车主接单后将通知您");
        result.add("drivers", list);
        return result;
    }

    /** A passenger may cancel until the trip starts. */
    private JsonObject passCancelCarpoolOrder(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(request, 18);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        if (i(order, "Status") >= IN_TRIP) {
            return BackendServer.error(2, "行程已开始，无法取消");
        }
        order.addProperty("Status", CANCELLED);
        order.addProperty("Reason", (int) num(request, "reason"));
        order.addProperty("Desc", BackendServer.str(request, "desc"));
        return BackendServer.ok();
    }

    /** The driver of the query's pid, or else the one nearest to the order's start. */
    private static JsonObject chosen(JsonObject order, JsonArray drivers, Map<String, String> query) {
        JsonObject chosen = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : drivers) {
            JsonObject driver = e.getAsJsonObject();
            double distance = km(d(order, "SLat"), d(order, "SLng"), d(driver, "Lat"), d(driver, "Lng"));
            if (query.containsKey("pid") ? s(driver, "Pid").equals(query.get("pid")) : distance < best) {
                chosen = driver;
                best = distance;
            }
        }
        return chosen;
    }

    /** Driver side: a carpool driver (pid, or the nearest) takes a waiting order. */
    private String carpoolAccept(JsonObject order, Map<String, String> query) {
        if (i(order, "Status") != WAITING) {
            return "order is not waiting";
        }
        JsonObject chosen = chosen(order, carpool().getAsJsonArray("drivers"), query);
        if (chosen == null) {
            return "no such driver";
        }
        order.addProperty("Status", ACCEPTED);
        order.addProperty("Tid", "T" + s(order, "OId").substring(1));
        order.addProperty("DriverPid", s(chosen, "Pid"));
        order.addProperty("DriverName", s(chosen, "Name"));
        order.addProperty("DPhone", s(chosen, "Phone"));
        order.addProperty("Card", s(chosen, "Card"));
        order.addProperty("CarBrand", s(chosen, "CarBrand"));
        order.addProperty("Color", s(chosen, "Color"));
        order.addProperty("DHUrl", s(chosen, "HUrl"));
        order.addProperty("DriverLevel", d(chosen, "Level"));
        order.addProperty("DrLat", d(chosen, "Lat"));
        order.addProperty("DrLng", d(chosen, "Lng"));
        return null;
    }

    /** Driver side: from one state to the next; the driver is at the start when the trip starts, at the end when it ends. */
    private String carpoolMove(JsonObject order, int from, int to) {
        if (i(order, "Status") != from) {
            return "order is in state " + i(order, "Status");
        }
        order.addProperty("Status", to);
        if (to == IN_TRIP) {
            order.addProperty("DrLat", d(order, "SLat"));
            order.addProperty("DrLng", d(order, "SLng"));
        } else if (to == DONE) {
            order.addProperty("DrLat", d(order, "DLat"));
            order.addProperty("DrLng", d(order, "DLng"));
        }
        return null;
    }

    // ---- ride share ----

    private JsonObject ride() {
        return rides.getAsJsonObject("ride");
    }

    private JsonArray rideTrips() {
        if (!server.data.has("rideTrips")) {
            server.data.add("rideTrips", new JsonArray());
        }
        return server.data.getAsJsonArray("rideTrips");
    }

    private JsonObject rideTrip(String tid) {
        for (JsonElement e : rideTrips()) {
            if (s(e.getAsJsonObject(), "Tid").equals(tid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A passenger's order on a trip the logged-in car owner published, or null. */
    private JsonObject ownersOrder(JsonObject request) {
        String oId = BackendServer.str(request, "oid");
        if (oId.isEmpty()) {
            oId = BackendServer.str(request, "oId");
        }
        JsonObject order = order(oId);
        if (order == null || i(order, "BisType") != 4) {
            return null;
        }
        JsonObject trip = rideTrip(s(order, "Tid"));
        return trip != null && s(trip, "DPhone").equals(BackendServer.str(request, "phone")) ? order : null;
    }

    /** The ride share result names its order "Orderinfo". */
    private JsonObject passGetRideOrderInfo(JsonObject request) {
        JsonObject answer = orderInfo(request, 4);
        if (answer.has("orderinfo")) {
            answer.add("Orderinfo", answer.remove("orderinfo"));
        }
        return answer;
    }

    private JsonObject passCancelRideOrder(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(request, 4);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        if (i(order, "Status") >= RIDE_IN_TRIP) {
            return BackendServer.error(2, "已上车，无法取消");
        }
        order.addProperty("Status", CANCELLED);
        order.addProperty("Reason", (int) num(request, "reason"));
        order.addProperty("Desc", BackendServer.str(request, "desc"));
        return BackendServer.ok();
    }

    /** The passenger confirms boarding (2 -> 3) or arrival (3 -> 6, to pay). */
    private JsonObject passMove(JsonObject request, int from, int to) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(request, 4);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        String problem = rideMove(order, from, to);
        return problem == null ? BackendServer.ok() : BackendServer.error(2, "订单状态已变化，请刷新");
    }

    /** The owner's car is at the start once the passenger is on board, at the end on arrival. */
    private String rideMove(JsonObject order, int from, int to) {
        if (i(order, "Status") != from) {
            return "order is in state " + i(order, "Status");
        }
        order.addProperty("Status", to);
        boolean atEnd = to == RIDE_TO_PAY;
        order.addProperty("DrLat", d(order, atEnd ? "DLat" : "SLat"));
        order.addProperty("DrLng", d(order, atEnd ? "DLng" : "SLng"));
        return null;
    }

    /** A car owner publishes a trip: seats (adult) 1-4, a start more than half an hour ahead. */
    private JsonObject drGenerateRideOrder(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject info = info(request);
        if (carpoolKm(request) < 0.1) {
            return BackendServer.error(1, "起点和终点相同");
        }
        int seats = i(info, "adult");
        if (seats < 1 || seats > 4) {
            return BackendServer.error(1, "空座须为 1-4 个");
        }
        Date earliest = parse(s(info, "eartime"), TIME);
        if (earliest == null || earliest.getTime() < System.currentTimeMillis() + CARPOOL_LEAD_MINUTES * 60000L - 60000L) {
            return BackendServer.error(3, "出发时间需在当前时间半小时之后");
        }
        JsonObject trip = new JsonObject();
        trip.addProperty("Tid", newId("D"));
        trip.addProperty("DPhone", BackendServer.str(request, "phone"));
        trip.addProperty("Status", 1);
        trip.addProperty("Seats", seats);
        trip.addProperty("STime", format(earliest, TIME));
        trip.addProperty("SrcAdr", BackendServer.str(request, "srcadr"));
        trip.addProperty("SLat", num(request, "slat"));
        trip.addProperty("SLng", num(request, "slng"));
        trip.addProperty("DestAdr", BackendServer.str(request, "destadr"));
        trip.addProperty("DLat", num(request, "dlat"));
        trip.addProperty("DLng", num(request, "dlng"));
        trip.addProperty("CityType", i(info, "type"));
        trip.add("Orders", new JsonArray());
        rideTrips().add(trip);
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "");
        result.addProperty("OId", s(trip, "Tid"));
        return result;
    }

    private JsonObject drGetUnfinishRideTripList(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : rideTrips()) {
            JsonObject trip = e.getAsJsonObject();
            boolean finished = trip.getAsJsonArray("Orders").size() > 0;
            for (JsonElement oid : trip.getAsJsonArray("Orders")) {
                finished &= i(order(oid.getAsString()), "Status") >= DONE;
            }
            if (s(trip, "DPhone").equals(BackendServer.str(request, "phone")) && !finished) {
                JsonObject item = new JsonObject();
                item.addProperty("Tid", s(trip, "Tid"));
                JsonArray orders = trip.getAsJsonArray("Orders");
                item.addProperty("Oid", orders.size() == 0 ? "" : orders.get(0).getAsString());
                list.add(item);
            }
        }
        JsonObject result = BackendServer.ok();
        result.add("Trips", list);
        return result;
    }

    private JsonObject drGetRideTripInfo(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject trip = rideTrip(BackendServer.str(request, "tid"));
        if (trip == null || !s(trip, "DPhone").equals(BackendServer.str(request, "phone"))) {
            return BackendServer.error(1, "行程不存在");
        }
        JsonArray orders = new JsonArray();
        for (JsonElement e : trip.getAsJsonArray("Orders")) {
            JsonObject order = order(e.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("Oid", s(order, "OId"));
            item.addProperty("PName", s(order, "PName"));
            item.addProperty("PPhone", s(order, "PPhone"));
            item.addProperty("HeadUrl", s(order, "PHeadUrl"));
            item.addProperty("UcTime", s(order, "OTime"));
            item.addProperty("PassNum", i(order, "PassNum"));
            item.addProperty("Evaluate", i(order, "Evaluate"));
            item.addProperty("Expenses", String.format(Locale.US, "%.2f", d(order, "Expenses")));
            item.addProperty("SLat", d(order, "SLat"));
            item.addProperty("SLng", d(order, "SLng"));
            item.addProperty("Srcadr", s(order, "SrcAdr"));
            item.addProperty("DLat", d(order, "DLat"));
            item.addProperty("DLng", d(order, "DLng"));
            item.addProperty("Destadr", s(order, "DestAdr"));
            orders.add(item);
        }
        JsonObject info = new JsonObject();
        info.addProperty("Status", i(trip, "Status"));
        info.add("Orders", orders);
        JsonObject result = BackendServer.ok();
        result.add("Trip", info);
        return result;
    }

    private JsonObject drGetRideOrderStatus(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownersOrder(request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Status", i(order, "Status"));
        result.addProperty("PayStatus", i(order, "PayState"));
        return result;
    }

    private JsonObject drConfirmRideUp(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownersOrder(request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        return rideMove(order, RIDE_ACCEPTED, RIDE_IN_TRIP) == null ? BackendServer.ok() : BackendServer.error(2, "订单状态已变化，请刷新");
    }

    private JsonObject drCancelRideOrder(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownersOrder(request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        if (i(order, "Status") >= RIDE_IN_TRIP) {
            return BackendServer.error(2, "乘客已上车，无法取消");
        }
        order.addProperty("Status", CANCELLED);
        order.addProperty("Desc", BackendServer.str(request, "desc"));
        JsonObject trip = rideTrip(s(order, "Tid"));
        JsonArray left = new JsonArray();
        for (JsonElement e : trip.getAsJsonArray("Orders")) {
            if (!e.getAsString().equals(s(order, "OId"))) {
                left.add(e);
            }
        }
        trip.add("Orders", left);
        return BackendServer.ok();
    }

    /** Driver side: a seeded car owner (pid, or the nearest) takes a waiting ride order. */
    private String rideAccept(JsonObject order, Map<String, String> query) {
        if (i(order, "Status") != WAITING) {
            return "order is not waiting";
        }
        JsonObject chosen = chosen(order, ride().getAsJsonArray("owners"), query);
        if (chosen == null) {
            return "no such owner";
        }
        order.addProperty("Status", RIDE_ACCEPTED);
        order.addProperty("Tid", "T" + s(chosen, "Pid"));
        order.addProperty("DriverPid", s(chosen, "Pid"));
        order.addProperty("DriverName", s(chosen, "Name"));
        order.addProperty("DPhone", s(chosen, "Phone"));
        order.addProperty("Card", s(chosen, "Card"));
        order.addProperty("CarBrand", s(chosen, "CarBrand"));
        order.addProperty("Color", s(chosen, "Color"));
        order.addProperty("DHUrl", s(chosen, "HUrl"));
        order.addProperty("DriverLevel", d(chosen, "Level"));
        order.addProperty("DrLat", d(chosen, "Lat"));
        order.addProperty("DrLng", d(chosen, "Lng"));
        return null;
    }

    /** Run side: a seeded passenger books a seat on the user's published trip; answers the new order id. */
    private String rideJoin(Map<String, String> query) {
        JsonObject trip = rideTrip(query.get("tid"));
        if (trip == null || i(trip, "Status") >= DONE) {
            return "no such trip";
        }
        JsonObject passenger = ride().getAsJsonArray("passengers").get(0).getAsJsonObject();
        int people = Integer.parseInt(query.getOrDefault("people", "1"));
        double km = km(d(trip, "SLat"), d(trip, "SLng"), d(trip, "DLat"), d(trip, "DLng")) * carpool().get("roadFactor").getAsDouble();
        double fee = money(seatPrice(4, i(trip, "CityType") == 0 ? 2 : i(trip, "CityType"), km) * people);
        JsonObject order = new JsonObject();
        order.addProperty("OId", newId("R"));
        order.addProperty("PPhone", s(passenger, "Phone"));
        order.addProperty("PName", s(passenger, "Name"));
        order.addProperty("PHeadUrl", s(passenger, "HeadUrl"));
        order.addProperty("BisType", 4);
        order.addProperty("OType", 2);
        order.addProperty("Status", RIDE_ACCEPTED);
        order.addProperty("Share", 1);
        order.addProperty("PassNum", people);
        order.addProperty("OTime", s(trip, "STime"));
        order.addProperty("OCTime", format(new Date(), TIME));
        order.addProperty("SrcAdr", s(trip, "SrcAdr"));
        order.addProperty("SLat", d(trip, "SLat"));
        order.addProperty("SLng", d(trip, "SLng"));
        order.addProperty("DestAdr", s(trip, "DestAdr"));
        order.addProperty("DLat", d(trip, "DLat"));
        order.addProperty("DLng", d(trip, "DLng"));
        order.addProperty("Expenses", fee);
        order.addProperty("PayExp", fee);
        order.addProperty("PayState", 0);
        order.addProperty("Evaluate", 0);
        order.addProperty("Tid", s(trip, "Tid"));
        orders().add(order);
        trip.getAsJsonArray("Orders").add(s(order, "OId"));
        trip.addProperty("Status", 2);
        return s(order, "OId");
    }

    // ---- rental ----

    private JsonObject leaseData() {
        return rides.getAsJsonObject("lease");
    }

    private JsonObject store(String storeId) {
        for (JsonElement e : leaseData().getAsJsonArray("stores")) {
            if (s(e.getAsJsonObject(), "StoreId").equals(storeId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stores of a city (same first four adcode digits), nearest the request's position first, filtered by keyword. */
    private JsonObject getLeaseStores(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        String city = city(BackendServer.str(request, "cityCode"));
        String keyword = BackendServer.str(request, "keyword");
        final double lat = num(request, "lat");
        final double lng = num(request, "lng");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : leaseData().getAsJsonArray("stores")) {
            JsonObject store = e.getAsJsonObject();
            if (city(s(store, "CityCode")).equals(city)
                    && (keyword.isEmpty() || s(store, "StoreName").contains(keyword) || s(store, "Address").contains(keyword))) {
                list.add(store);
            }
        }
        if (lat != 0 || lng != 0) {
            list.sort(Comparator.comparingDouble(o -> km(lat, lng, d(o, "Lat"), d(o, "Lng"))));
        }
        JsonArray stores = new JsonArray();
        for (JsonObject store : list) {
            stores.add(store.deepCopy());
        }
        JsonObject result = BackendServer.ok();
        result.add("Stores", stores);
        return result;
    }

    /**
     * Prices a rental (days x day price of self-drive 10 / with driver 12, home delivery and pick-up,
     * returning in another city) and, when asked to, books it: the amount sent must be the price.
     */
    private JsonObject lease(JsonObject request, boolean book) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        int bisType = (int) num(request, "bistype") == 12 ? 12 : 10;
        String takeCity = BackendServer.str(request, "takeCityCode");
        String returnCity = BackendServer.str(request, "returnCityCode");
        if (takeCity.isEmpty() || returnCity.isEmpty()) {
            return BackendServer.error(1, "请选择取车和还车城市");
        }
        boolean sendToHome = num(request, "sendToHome") == 1;
        boolean pickUpHome = num(request, "pickUpHome") == 1;
        JsonObject takeStore = store(BackendServer.str(request, "takeStoreId"));
        JsonObject returnStore = store(BackendServer.str(request, "returnStoreId"));
        if (!sendToHome && (takeStore == null || !city(s(takeStore, "CityCode")).equals(city(takeCity)))) {
            return BackendServer.error(1, "请选择取车城市的门店");
        }
        if (!pickUpHome && (returnStore == null || !city(s(returnStore, "CityCode")).equals(city(returnCity)))) {
            return BackendServer.error(1, "请选择还车城市的门店");
        }
        if ((sendToHome && num(request, "takeLat") == 0) || (pickUpHome && num(request, "returnLat") == 0)) {
            return BackendServer.error(1, "请选择送取车地址");
        }
        Date start = parse(BackendServer.str(request, "sTime"), TIME);
        Date end = parse(BackendServer.str(request, "eTime"), TIME);
        if (start == null || start.getTime() < System.currentTimeMillis() + (leaseData().get("leadMinutes").getAsInt() - 1) * 60000L) {
            return BackendServer.error(3, "取车时间需在一小时之后");
        }
        if (end == null || !end.after(start)) {
            return BackendServer.error(3, "还车时间需晚于取车时间");
        }
        long hours = (end.getTime() - start.getTime() + 3599999L) / 3600000L;
        int days = (int) Math.max(1, (hours + 23) / 24);
        if (days > leaseData().get("maxDays").getAsInt()) {
            return BackendServer.error(3, "租期不能超过30天");
        }
        double service = (sendToHome ? leaseData().get("homeFee").getAsDouble() : 0)
                + (pickUpHome ? leaseData().get("homeFee").getAsDouble() : 0)
                + (city(takeCity).equals(city(returnCity)) ? 0 : leaseData().get("otherCityFee").getAsDouble());
        double rent = days * leaseData().getAsJsonObject("dayPrice").get(String.valueOf(bisType)).getAsDouble();
        double amount = money(rent + service);
        double deposit = leaseData().getAsJsonObject("deposit").get(String.valueOf(bisType)).getAsDouble();
        if (!book) {
            JsonObject result = BackendServer.ok();
            result.addProperty("Msg", "");
            result.addProperty("Days", days);
            result.addProperty("Amount", amount);
            result.addProperty("ServiceFee", service);
            result.addProperty("Deposit", deposit);
            return result;
        }
        if (Math.abs(num(request, "amount") - amount) > 0.005) {
            return BackendServer.error(2, "价格已变化，请重新预估");
        }
        String take = BackendServer.str(request, "takeAddress");
        String back = BackendServer.str(request, "returnAddress");
        JsonObject order = new JsonObject();
        order.addProperty("OId", newId("L"));
        order.addProperty("PPhone", BackendServer.str(request, "phone"));
        order.addProperty("BisType", bisType);
        order.addProperty("OType", 12);
        order.addProperty("CarType", 0);
        order.addProperty("Status", 0);
        order.addProperty("OTime", format(start, TIME));
        order.addProperty("OCTime", format(new Date(), TIME));
        order.addProperty("STime", format(start, TIME));
        order.addProperty("ETime", format(end, TIME));
        order.addProperty("SrcAdr", take);
        order.addProperty("DestAdr", back);
        order.addProperty("GetAddress", take);
        order.addProperty("ReturnAddress", back);
        order.addProperty("Lat", num(request, "takeLat"));
        order.addProperty("Lng", num(request, "takeLng"));
        order.addProperty("DLat", num(request, "returnLat"));
        order.addProperty("DLng", num(request, "returnLng"));
        order.addProperty("Expenses", amount);
        order.addProperty("PayExp", amount);
        order.addProperty("Payable", String.format(Locale.US, "%.2f", amount));
        order.addProperty("BenExp", 0);
        order.addProperty("BenText", "");
        order.addProperty("PayState", 0);
        order.addProperty("PayType", 0);
        order.addProperty("PayDeposit", deposit > 0 ? 1 : 0);
        order.addProperty("DepositAmount", deposit);
        order.addProperty("Evaluate", 0);
        order.addProperty("Remark", BackendServer.str(request, "remark"));
        JsonArray charges = new JsonArray();
        JsonObject daily = new JsonObject();
        daily.addProperty("CFlag", 0);
        daily.addProperty("ChrType", 20);
        daily.addProperty("ChrName", "日租金");
        daily.addProperty("ChrParmaVal", days + "天");
        daily.addProperty("ChrValue", rent);
        charges.add(daily);
        if (service > 0) {
            JsonObject extra = new JsonObject();
            extra.addProperty("CFlag", 0);
            extra.addProperty("ChrType", 21);
            extra.addProperty("ChrName", "送取车及异地还车费");
            extra.addProperty("ChrParmaVal", "");
            extra.addProperty("ChrValue", service);
            charges.add(extra);
        }
        order.add("ChargeDetis", charges);
        orders().add(order);
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "");
        result.addProperty("OId", s(order, "OId"));
        return result;
    }

    // ---- express ----

    private JsonObject expressRoute(String routeId) {
        for (JsonElement e : rides.getAsJsonObject("express").getAsJsonArray("routes")) {
            if (s(e.getAsJsonObject(), "RouteId").equals(routeId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The express lines of the request's city (first four adcode digits). */
    private JsonObject getExpressRoutes(JsonObject request) {
        String city = city(BackendServer.str(request, "cityCode"));
        JsonArray routes = new JsonArray();
        for (JsonElement e : rides.getAsJsonObject("express").getAsJsonArray("routes")) {
            if (city(s(e.getAsJsonObject(), "CityCode")).equals(city)) {
                routes.add(e.deepCopy());
            }
        }
        JsonObject result = BackendServer.ok();
        result.add("Routes", routes);
        return result;
    }

    /** An express order: a line of the city, one of its departures at least 10 minutes ahead, 1-9 people at the line's price. */
    private JsonObject generateExpressBusOrder(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject route = expressRoute(BackendServer.str(request, "routeId"));
        if (route == null || !city(s(route, "CityCode")).equals(city(BackendServer.str(request, "cityCode")))) {
            return BackendServer.error(1, "请选择线路");
        }
        if (num(request, "slat") == 0 && num(request, "slng") == 0) {
            return BackendServer.error(1, "请选择上车地点");
        }
        Date time = parse(BackendServer.str(request, "ucTime"), TIME);
        boolean departure = false;
        if (time != null) {
            SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.US);
            String local = hm.format(time);
            for (JsonElement t : route.getAsJsonArray("Times")) {
                departure |= t.getAsString().equals(local);
            }
        }
        if (!departure || time.getTime() < System.currentTimeMillis() + 9 * 60000L) {
            return BackendServer.error(3, "请选择还没发车的班次");
        }
        int num = (int) num(request, "ucNum");
        if (num < 1 || num > 9) {
            return BackendServer.error(2, "人数须为1-9人");
        }
        double amount = money(d(route, "Price") * num);
        if (Math.abs(num(request, "amount") - amount) > 0.005) {
            return BackendServer.error(2, "价格已变化，请重新选择线路");
        }
        JsonObject order = new JsonObject();
        order.addProperty("OId", newId("E"));
        order.addProperty("PPhone", BackendServer.str(request, "phone"));
        order.addProperty("BisType", 31);
        order.addProperty("OType", 1);
        order.addProperty("CarType", 0);
        order.addProperty("Status", WAITING);
        order.addProperty("RouteId", s(route, "RouteId"));
        order.addProperty("LineName", s(route, "LineName"));
        order.addProperty("UcNum", num);
        order.addProperty("PassNum", num);
        order.addProperty("OTime", format(time, TIME));
        order.addProperty("OCTime", format(new Date(), TIME));
        order.addProperty("SrcAdr", BackendServer.str(request, "srcadr"));
        order.addProperty("Lat", num(request, "slat"));
        order.addProperty("Lng", num(request, "slng"));
        order.addProperty("SLat", num(request, "slat"));
        order.addProperty("SLng", num(request, "slng"));
        order.addProperty("DestAdr", s(route, "EndStation"));
        order.addProperty("Expenses", amount);
        order.addProperty("PayExp", amount);
        order.addProperty("Payable", String.format(Locale.US, "%.2f", amount));
        order.addProperty("BenExp", 0);
        order.addProperty("PayState", 0);
        order.addProperty("PayType", 0);
        order.addProperty("Evaluate", 0);
        orders().add(order);
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "");
        result.addProperty("OId", s(order, "OId"));
        return result;
    }

    private JsonObject getExpressBusOrder(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(request, 31);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Status", i(order, "Status"));
        result.addProperty("OId", s(order, "OId"));
        result.addProperty("LineName", s(order, "LineName"));
        result.addProperty("UcTime", s(order, "OTime"));
        result.addProperty("UcNum", i(order, "UcNum"));
        result.addProperty("Phone", s(order, "PPhone"));
        JsonArray drivers = new JsonArray();
        if (order.has("DriverName")) {
            JsonObject driver = new JsonObject();
            driver.addProperty("Lat", d(order, "DrLat"));
            driver.addProperty("Lng", d(order, "DrLng"));
            driver.addProperty("Name", s(order, "DriverName"));
            driver.addProperty("Phone", s(order, "DPhone"));
            driver.addProperty("Card", s(order, "Card"));
            driver.addProperty("CarBrand", s(order, "CarBrand"));
            driver.addProperty("HeadUrl", s(order, "DHUrl"));
            drivers.add(driver);
        }
        result.add("DriverInfo", drivers);
        return result;
    }

    /** Cancelled until the passenger is on board. */
    private JsonObject cancelExpressBusOrder(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(request, 31);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        if (i(order, "Status") >= 3) {
            return BackendServer.error(2, "已上车，无法取消");
        }
        order.addProperty("Status", CANCELLED);
        order.addProperty("Reason", (int) num(request, "reason"));
        order.addProperty("Desc", BackendServer.str(request, "desc"));
        return BackendServer.ok();
    }

    /** Run side: the dispatcher assigns the driver (2), he picks the passengers up (3), delivers them (6, to pay). */
    private String expressMove(JsonObject order, int from, int to) {
        if (i(order, "Status") != from) {
            return "order is in state " + i(order, "Status");
        }
        order.addProperty("Status", to);
        if (to == 2) {
            JsonObject driver = rides.getAsJsonObject("express").getAsJsonArray("drivers").get(0).getAsJsonObject();
            order.addProperty("DriverName", s(driver, "Name"));
            order.addProperty("DPhone", s(driver, "Phone"));
            order.addProperty("Card", s(driver, "Card"));
            order.addProperty("CarBrand", s(driver, "CarBrand"));
            order.addProperty("DHUrl", s(driver, "HeadUrl"));
            order.addProperty("DrLat", d(driver, "Lat"));
            order.addProperty("DrLng", d(driver, "Lng"));
        } else {
            order.addProperty("DrLat", d(order, "SLat"));
            order.addProperty("DrLng", d(order, "SLng"));
        }
        return null;
    }

    // ---- regular bus ----

    /** The bus stations by id, across the bus cities. */
    private JsonObject busStation(String id) {
        for (JsonElement c : bus.getAsJsonArray("cities")) {
            for (JsonElement st : c.getAsJsonObject().getAsJsonArray("stations")) {
                if (s(st.getAsJsonObject(), "id").equals(id)) {
                    return st.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The stations some regular bus line stops at, named like the keyword, nearest the request's position first. */
    private JsonObject getBusStation(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        String keyword = BackendServer.str(request, "keyword");
        final double lat = num(request, "lat");
        final double lng = num(request, "lng");
        List<JsonObject> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonElement l : bus.getAsJsonArray("busLines")) {
            for (JsonElement id : l.getAsJsonObject().getAsJsonArray("StationIds")) {
                JsonObject station = busStation(id.getAsString());
                if (station != null && !seen.contains(id.getAsString()) && s(station, "name").contains(keyword)) {
                    seen.add(id.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("StaId", s(station, "id"));
                    item.addProperty("StaName", s(station, "name"));
                    item.addProperty("Lat", d(station, "lat"));
                    item.addProperty("Lng", d(station, "lng"));
                    list.add(item);
                }
            }
        }
        if (lat != 0 || lng != 0) {
            list.sort(Comparator.comparingDouble(o -> km(lat, lng, d(o, "Lat"), d(o, "Lng"))));
        }
        JsonArray stations = new JsonArray();
        list.forEach(stations::add);
        JsonObject result = BackendServer.ok();
        result.add("Stations", stations);
        return result;
    }

    /** With a boarding and an alighting station, only the lines stopping at the first before the second. */
    private JsonObject linesBetween(JsonObject request, JsonObject answer) {
        String from = BackendServer.str(request, "startStaId");
        String to = BackendServer.str(request, "endStaId");
        if (from.isEmpty() || to.isEmpty() || i(answer, "ErrNo") != 0) {
            return answer;
        }
        JsonArray kept = new JsonArray();
        for (JsonElement r : answer.getAsJsonArray("Routes")) {
            for (JsonElement l : bus.getAsJsonArray("busLines")) {
                JsonObject line = l.getAsJsonObject();
                if (i(line, "RId") != i(r.getAsJsonObject(), "RId") || i(line, "UpDown") != i(r.getAsJsonObject(), "UpDown")) {
                    continue;
                }
                List<String> ids = new ArrayList<>();
                line.getAsJsonArray("StationIds").forEach(id -> ids.add(id.getAsString()));
                if (ids.contains(from) && ids.contains(to) && ids.indexOf(from) < ids.indexOf(to)) {
                    kept.add(r);
                }
            }
        }
        answer.add("Routes", kept);
        return answer;
    }

    // ---- village orders ----

    /** The zones of the request's city with their sites; with a zone only that zone, without the start site. */
    private JsonObject getOperZoneSite(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        String city = city(BackendServer.str(request, "cityCode"));
        int zoneId = (int) num(request, "zoneId");
        int siteId = (int) num(request, "siteId");
        JsonArray zones = new JsonArray();
        for (JsonElement e : rides.getAsJsonObject("village").getAsJsonArray("zones")) {
            JsonObject zone = e.getAsJsonObject();
            if (zoneId != 0 ? i(zone, "ZoneId") != zoneId : !city.isEmpty() && !city(s(zone, "CityCode")).equals(city)) {
                continue;
            }
            JsonObject copy = zone.deepCopy();
            JsonArray sites = new JsonArray();
            for (JsonElement site : zone.getAsJsonArray("Sites")) {
                if (i(site.getAsJsonObject(), "SiteId") != siteId) {
                    sites.add(site.deepCopy());
                }
            }
            copy.add("Sites", sites);
            zones.add(copy);
        }
        JsonObject result = BackendServer.ok();
        result.add("Zones", zones);
        return result;
    }

    // ---- evaluation (carpool 18, ride share 4) ----

    private JsonObject upEvaluate(JsonObject request, int bisType) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(request, bisType);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        if (i(order, "Status") != DONE) {
            return BackendServer.error(2, "行程未结束，不能评价");
        }
        if (i(order, "Evaluate") != 0) {
            return BackendServer.error(3, "订单已评价");
        }
        double level = num(request, "level");
        if (level < 1 || level > 5) {
            return BackendServer.error(4, "请选择星级");
        }
        order.addProperty("Evaluate", 1);
        order.addProperty("Level", level);
        order.addProperty("EvaluateContent", BackendServer.str(request, "content"));
        return BackendServer.ok();
    }

    private JsonObject getEvaluate(JsonObject request, int bisType) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(request, bisType);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        if (i(order, "Evaluate") == 0) {
            return BackendServer.error(2, "订单还没有评价");
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Level", d(order, "Level"));
        result.addProperty("Content", s(order, "EvaluateContent"));
        return result;
    }
}
