// Part of the backend stand-in (see BackendServer): custom routes and their tickets, opened lines and
// their shifts, trip estimates, and the bus API's transfer plans (/PointTravelScheme), seeded from
// backend-routes.json. Run side: /_run/checkTicket?code= (the driver checks a ticket).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class RoutesRoutes {
    private final BackendServer server;
    private final JsonObject data = BackendServer.load("backend-routes.json");

    RoutesRoutes(BackendServer server) {
        this.server = server;
        // the route types and the selling days the custom-route module reads from GetSysCode
        for (String part : new String[]{"sysCodes", "codes"}) {
            for (String key : data.getAsJsonObject(part).keySet()) {
                if (!server.data.getAsJsonObject(part).has(key)) {
                    server.data.getAsJsonObject(part).add(key, data.getAsJsonObject(part).get(key).deepCopy());
                }
            }
        }
        server.route("PassGetOpenLines", this::openLines);
        server.route("PassGetLineShifts", this::lineShifts);
        server.route("GetCustomRoutes", this::customRoutes);
        server.route("GetCustomRouteStations", this::customRouteStations);
        server.route("GetCustomRoutesByPosition", this::customRoutesByPosition);
        server.route("GetCustomRouteOrderInfo", this::orderInfo);
        server.route("GetCustomRouteOrderCharge", this::orderCharge);
        server.route("GetCustomRouteBounceCharge", this::bounceCharge);
        server.route("RefundCustomRouteTicket", this::refund);
        server.route("GetTripEstimateInfo", this::tripEstimate);
        server.page(BackendServer.BUS_PATH + "/PointTravelScheme", query -> server.gson.toJson(transfer(
                JsonParser.parseString(query.getOrDefault("body", "{}")).getAsJsonObject())));
        server.page("/_run/checkTicket", query -> checkTicket(query.get("code")));
    }

    // ---- opened lines ----

    private JsonObject openLines(JsonObject request) {
        JsonObject open = data.getAsJsonObject("openLines");
        JsonObject result = BackendServer.ok();
        JsonArray lines = new JsonArray();
        for (JsonElement e : open.getAsJsonArray("Lines")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.add("LineId", line.get("LineId"));
            out.add("LineName", line.get("LineName"));
            out.add("Ways", line.get("Ways"));
            lines.add(out);
        }
        result.add("Lines", lines);
        result.add("Remark", open.get("Remark"));
        return result;
    }

    /** The line's runs, each on each of its days, in timetable order: run by run, day by day. */
    private JsonObject lineShifts(JsonObject request) {
        JsonObject line = find(data.getAsJsonObject("openLines").getAsJsonArray("Lines"), "LineId", BackendServer.str(request, "lineId"));
        if (line == null) {
            return BackendServer.error(1, "线路不存在");
        }
        JsonArray shifts = new JsonArray();
        for (JsonElement e : line.getAsJsonArray("Runs")) {
            JsonObject run = e.getAsJsonObject();
            for (JsonElement day : run.getAsJsonArray("Days")) {
                JsonObject shift = new JsonObject();
                shift.addProperty("SendDate", LocalDate.now().plusDays(day.getAsInt()).toString());
                shift.add("SendMinTime", run.get("SendMinTime"));
                shift.add("SendMaxTime", run.get("SendMaxTime"));
                shifts.add(shift);
            }
        }
        JsonObject result = BackendServer.ok();
        result.add("Shifts", shifts);
        return result;
    }

    // ---- custom routes ----

    private JsonArray routes() {
        return data.getAsJsonArray("customRoutes");
    }

    private JsonObject customRoutes(JsonObject request) {
        JsonArray out = new JsonArray();
        for (JsonElement e : routes()) {
            JsonObject route = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.add("RName", route.get("RName"));
            JsonArray stations = new JsonArray();
            int index = 1;
            for (JsonElement s : route.getAsJsonArray("Stations")) {
                JsonObject station = new JsonObject();
                station.add("Name", s.getAsJsonObject().get("Name"));
                station.addProperty("Index", index++);
                stations.add(station);
            }
            r.add("Stations", stations);
            JsonArray shifts = new JsonArray();
            for (JsonElement t : route.getAsJsonArray("Shifts")) {
                JsonObject shift = new JsonObject();
                shift.addProperty("Time", utc(LocalDate.now(), t.getAsString()));
                shifts.add(shift);
            }
            r.add("Shifts", shifts);
            out.add(r);
        }
        JsonObject result = BackendServer.ok();
        result.add("Routes", out);
        return result;
    }

    /** Every station of the custom routes, once each, in the order the routes list them. */
    private JsonObject customRouteStations(JsonObject request) {
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : routes()) {
            for (JsonElement s : e.getAsJsonObject().getAsJsonArray("Stations")) {
                JsonObject station = s.getAsJsonObject();
                if (seen.contains(station.get("Name").getAsString())) {
                    continue;
                }
                seen.add(station.get("Name").getAsString());
                JsonObject o = station.deepCopy();
                o.addProperty("Index", seen.size());
                out.add(o);
            }
        }
        JsonObject result = BackendServer.ok();
        result.add("Stations", out);
        return result;
    }

    /**
     * The routes of the asked type as plans, one step each (board at the first station, leave at the
     * last), leaving on the asked date at the route's first shift (UTC text); plans SNum .. ENum-1.
     * With a position (lat, lng not 0), only routes with a station within 30 km of it.
     */
    private JsonObject customRoutesByPosition(JsonObject request) {
        String type = BackendServer.str(request, "routeType");
        String date = BackendServer.str(request, "SDate");
        LocalDate day = date.isEmpty() ? LocalDate.now() : LocalDate.parse(date);
        int from = num(request, "SNum", 0);
        int to = num(request, "ENum", 10);
        double lat = dbl(request, "lat"), lng = dbl(request, "lng");
        List<JsonObject> plans = new ArrayList<>();
        for (JsonElement e : routes()) {
            JsonObject route = e.getAsJsonObject();
            if (!type.isEmpty() && !type.equals(route.get("RouteType").getAsString())) {
                continue;
            }
            JsonArray stations = route.getAsJsonArray("Stations");
            if (lat != 0 && lng != 0 && !passesNear(stations, lat, lng, 30000)) {
                continue;
            }
            JsonObject step = new JsonObject();
            step.addProperty("Type", 1);
            step.addProperty("Distance", round(length(stations) / 1000.0, 1));
            step.add("Rid", route.get("Rid"));
            step.add("RName", route.get("RName"));
            step.add("UpStation", station(stations, 0));
            step.add("DownStation", station(stations, stations.size() - 1));
            step.addProperty("SetoutTime", utc(day, route.getAsJsonArray("Shifts").get(0).getAsString()));
            JsonArray steps = new JsonArray();
            steps.add(step);
            JsonObject plan = new JsonObject();
            plan.add("Steps", steps);
            plans.add(plan);
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(to, plans.size()); i++) {
            page.add(plans.get(i));
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", page.size() == 0 ? "该路段暂无对应固定线路<br>" : "");
        result.add("Plans", page);
        return result;
    }

    private static boolean passesNear(JsonArray stations, double lat, double lng, double metres) {
        for (JsonElement e : stations) {
            JsonObject s = e.getAsJsonObject();
            if (distance(lat, lng, s.get("Lat").getAsDouble(), s.get("Lng").getAsDouble()) <= metres) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject station(JsonArray stations, int i) {
        JsonObject s = stations.get(i).getAsJsonObject();
        JsonObject out = new JsonObject();
        out.add("Name", s.get("Name"));
        out.addProperty("Index", i + 1);
        out.add("Lat", s.get("Lat"));
        out.add("Lng", s.get("Lng"));
        return out;
    }

    // ---- custom-route orders and tickets ----

    private JsonObject order(JsonObject request) {
        JsonArray orders = data.getAsJsonObject("customOrders").getAsJsonArray(BackendServer.str(request, "phone"));
        String oid = BackendServer.str(request, "oid");
        if (oid.isEmpty()) {
            oid = BackendServer.str(request, "oId");
        }
        return orders == null ? null : find(orders, "OId", oid);
    }

    private JsonObject orderInfo(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = order(request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        JsonObject route = find(routes(), "Rid", order.get("Rid").getAsString());
        JsonArray stations = route.getAsJsonArray("Stations");
        String date = LocalDate.now().plusDays(order.get("DayOffset").getAsInt()).toString();
        JsonObject info = new JsonObject();
        info.add("OId", order.get("OId"));
        info.addProperty("Amount", money(amount(order, false)));
        info.addProperty("ResPaySec", order.get("OrderState").getAsInt() < 100 ? 900 : 0);
        info.add("BStaName", stations.get(order.get("From").getAsInt()).getAsJsonObject().get("Name"));
        info.add("EStaName", stations.get(order.get("To").getAsInt()).getAsJsonObject().get("Name"));
        info.addProperty("FTime", date + " " + order.get("FTime").getAsString());
        info.add("CarNo", order.get("CarNo"));
        JsonArray tickets = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("Tickets")) {
            JsonObject ticket = e.getAsJsonObject().deepCopy();
            ticket.addProperty("TkCount", 1);
            ticket.addProperty("Date", date);
            ticket.add("FTime", order.get("FTime"));
            tickets.add(ticket);
        }
        info.add("Tickets", tickets);
        info.add("Psgers", order.get("Psgers"));
        JsonObject result = BackendServer.ok();
        result.add("OrderInfo", info);
        return result;
    }

    /** The fare of an unpaid order: one line per ticket price. */
    private JsonObject orderCharge(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = order(request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        JsonObject route = find(routes(), "Rid", order.get("Rid").getAsString());
        JsonArray stations = route.getAsJsonArray("Stations");
        JsonArray tickets = order.getAsJsonArray("Tickets");
        double total = amount(order, false);
        JsonObject result = BackendServer.ok();
        result.add("OId", order.get("OId"));
        result.add("BStaName", stations.get(order.get("From").getAsInt()).getAsJsonObject().get("Name"));
        result.add("EStaName", stations.get(order.get("To").getAsInt()).getAsJsonObject().get("Name"));
        result.addProperty("TkTime", LocalDate.now().plusDays(order.get("DayOffset").getAsInt()) + " " + order.get("FTime").getAsString());
        result.addProperty("TkNumber", String.valueOf(tickets.size()));
        result.addProperty("StriveTotal", total);
        result.addProperty("BenText", "");
        result.addProperty("Payable", money(total));
        JsonArray details = new JsonArray();
        for (JsonElement e : tickets) {
            JsonObject detail = new JsonObject();
            detail.addProperty("CFlag", 0);
            detail.addProperty("ChrType", 1);
            detail.addProperty("ChrName", "车票");
            detail.addProperty("ChrParmaVal", e.getAsJsonObject().get("TicPrice").getAsString() + "元");
            detail.addProperty("ChrValue", e.getAsJsonObject().get("TicPrice").getAsDouble());
            details.add(detail);
        }
        result.add("ChargeDetis", details);
        return result;
    }

    /** The order's unchecked tickets (state below 3), their total, the charge (total x refundRate) and what comes back. */
    private JsonObject bounceCharge(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = order(request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        double amount = amount(order, true);
        double charge = round(amount * data.get("refundRate").getAsDouble(), 2);
        JsonObject result = BackendServer.ok();
        result.addProperty("TkCount", refundable(order).size());
        result.addProperty("Amount", money(amount));
        result.addProperty("Charge", money(charge));
        result.addProperty("RefundAmount", money(amount - charge));
        return result;
    }

    private JsonObject refund(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = order(request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        List<JsonObject> tickets = refundable(order);
        if (tickets.isEmpty()) {
            return BackendServer.error(2, "没有可退的车票");
        }
        for (JsonObject ticket : tickets) {
            ticket.addProperty("TkState", 4);
        }
        return BackendServer.ok();
    }

    private String checkTicket(String code) {
        for (java.util.Map.Entry<String, JsonElement> user : data.getAsJsonObject("customOrders").entrySet()) {
            for (JsonElement order : user.getValue().getAsJsonArray()) {
                for (JsonElement e : order.getAsJsonObject().getAsJsonArray("Tickets")) {
                    JsonObject ticket = e.getAsJsonObject();
                    if (ticket.get("TkCode").getAsString().equals(code) && ticket.get("TkState").getAsInt() < 3) {
                        ticket.addProperty("TkState", 3);
                        return "checked";
                    }
                }
            }
        }
        return "no such unchecked ticket";
    }

    private static List<JsonObject> refundable(JsonObject order) {
        List<JsonObject> tickets = new ArrayList<>();
        if (order.get("OrderState").getAsInt() >= 100) {
            for (JsonElement e : order.getAsJsonArray("Tickets")) {
                if (e.getAsJsonObject().get("TkState").getAsInt() < 3) {
                    tickets.add(e.getAsJsonObject());
                }
            }
        }
        return tickets;
    }

    /** The sum of the order's ticket prices (of the refundable ones only, when asked). */
    private static double amount(JsonObject order, boolean refundableOnly) {
        double sum = 0;
        for (JsonElement e : refundableOnly ? toArray(refundable(order)) : order.getAsJsonArray("Tickets")) {
            sum += e.getAsJsonObject().get("TicPrice").getAsDouble();
        }
        return round(sum, 2);
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    // ---- trip estimates (the call-car tab of the custom travel screen) ----

    /**
     * Road distance taken as 1.3 x the straight line, at 30 km/h; per car type of each BisCars entry:
     * start price (covers StartKm) + per km beyond + per minute.
     */
    private JsonObject tripEstimate(JsonObject request) {
        double meters = 1.3 * distance(dbl(request, "sLat"), dbl(request, "sLng"), dbl(request, "dLat"), dbl(request, "dLng"));
        int seconds = (int) Math.round(meters / (30000.0 / 3600));
        double km = meters / 1000;
        double minutes = seconds / 60.0;
        JsonArray estimates = new JsonArray();
        JsonArray bisCars = request.has("BisCars") ? request.getAsJsonArray("BisCars") : new JsonArray();
        JsonObject tariffs = data.getAsJsonObject("tariffs");
        for (JsonElement b : bisCars) {
            JsonObject bisCar = b.getAsJsonObject();
            for (JsonElement c : bisCar.getAsJsonArray("CarType")) {
                JsonObject tariff = tariffs.getAsJsonObject(c.getAsString());
                if (tariff == null) {
                    continue;
                }
                double start = tariff.get("Start").getAsDouble();
                double mileage = round(Math.max(0, km - tariff.get("StartKm").getAsDouble()) * tariff.get("PerKm").getAsDouble(), 2);
                double time = round(minutes * tariff.get("PerMin").getAsDouble(), 2);
                double total = round(start + mileage + time, 2);
                JsonObject estimate = new JsonObject();
                estimate.add("BisType", bisCar.get("BisType"));
                estimate.addProperty("CarType", c.getAsInt());
                estimate.addProperty("StriveTotal", total);
                estimate.addProperty("PayExp", total);
                estimate.addProperty("BenExp", 0);
                estimate.addProperty("MinPrice", start);
                estimate.addProperty("Exprange", money(total));
                estimate.addProperty("Tips", tariff.get("Name").getAsString());
                estimate.addProperty("DetailUrl", "");
                JsonArray details = new JsonArray();
                details.add(charge(1, "起步价", money(start), start));
                details.add(charge(2, "里程费", String.format(Locale.US, "%.1f公里", km), mileage));
                details.add(charge(3, "时长费", String.format(Locale.US, "%.0f分钟", minutes), time));
                estimate.add("ChargeDetis", details);
                estimates.add(estimate);
            }
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Mileage", Math.round(meters));
        result.addProperty("Duration", String.valueOf(seconds));
        result.add("Estimates", estimates);
        return result;
    }

    private static JsonObject charge(int type, String name, String value, double amount) {
        JsonObject detail = new JsonObject();
        detail.addProperty("CFlag", 0);
        detail.addProperty("ChrType", type);
        detail.addProperty("ChrName", name);
        detail.addProperty("ChrParmaVal", value);
        detail.addProperty("ChrValue", amount);
        return detail;
    }

    // ---- bus transfer plans (bus API /PointTravelScheme) ----

    /** Bus stations within this many metres of a point are walked to. */
    private static final double WALK = 1500;

    /**
     * Plans from the start to the end point of data (the request's data object, WGS-84 degrees): one bus
     * line straight through, or two lines changing at a shared station; walking to, between and from
     * the buses; shortest first, at most five.
     */
    JsonObject transfer(JsonObject body) {
        JsonObject request = body.has("data") ? body.getAsJsonObject("data") : body;
        double slat = dbl(request, "slat"), slng = dbl(request, "slng"), elat = dbl(request, "elat"), elng = dbl(request, "elng");
        List<JsonObject> plans = new ArrayList<>();
        JsonArray lines = data.getAsJsonArray("busLines");
        for (JsonElement a : lines) {
            for (JsonElement b : lines) {
                JsonObject first = a.getAsJsonObject(), second = b.getAsJsonObject();
                for (int i = 0; i < size(first); i++) {
                    if (near(first, i, slat, slng) < 0) {
                        continue;
                    }
                    if (first == second) {
                        for (int j = i + 1; j < size(first); j++) {
                            if (near(first, j, elat, elng) >= 0) {
                                plans.add(plan(slat, slng, elat, elng, leg(first, i, j)));
                            }
                        }
                        continue;
                    }
                    for (int t = i + 1; t < size(first); t++) {
                        int u = indexOf(second, name(first, t));
                        for (int j = u + 1; u >= 0 && j < size(second); j++) {
                            if (near(second, j, elat, elng) >= 0) {
                                plans.add(plan(slat, slng, elat, elng, leg(first, i, t), leg(second, u, j)));
                            }
                        }
                    }
                }
            }
        }
        plans.sort(Comparator.comparingInt(p -> p.get("distance").getAsInt()));
        JsonArray routes = new JsonArray();
        for (int k = 0; k < Math.min(5, plans.size()); k++) {
            routes.add(plans.get(k));
        }
        JsonObject inner = new JsonObject();
        inner.add("origin", city());
        inner.add("destination", city());
        inner.add("routes", routes);
        JsonObject resultX = new JsonObject();
        resultX.add("result", inner);
        JsonObject result = new JsonObject();
        result.addProperty("state", 0);
        result.addProperty("info", routes.size() == 0 ? "暂无换乘方案" : "ok");
        result.add("result", resultX);
        return result;
    }

    private static JsonObject city() {
        JsonObject city = new JsonObject();
        city.addProperty("city_name", "厦门市");
        return city;
    }

    /** One bus ride on line from station i to station j, as [name, from, to] indexes. */
    private static Object[] leg(JsonObject line, int i, int j) {
        return new Object[]{line, i, j};
    }

    private JsonObject plan(double slat, double slng, double elat, double elng, Object[]... legs) {
        JsonArray steps = new JsonArray();
        double lat = slat, lng = slng;
        int total = 0;
        for (Object[] leg : legs) {
            JsonObject line = (JsonObject) leg[0];
            int i = (Integer) leg[1], j = (Integer) leg[2];
            double[] on = position(name(line, i)), off = position(name(line, j));
            total += addStep(steps, walk(lat, lng, on[0], on[1]));
            int ride = 0;
            for (int k = i; k < j; k++) {
                double[] p = position(name(line, k)), q = position(name(line, k + 1));
                ride += (int) distance(p[0], p[1], q[0], q[1]);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("name", line.get("Name").getAsString());
            detail.addProperty("on_station", name(line, i));
            detail.addProperty("off_station", name(line, j));
            detail.addProperty("stop_num", j - i + 1);
            detail.addProperty("type", 0);
            total += addStep(steps, step(3, ride, on, off, detail));
            lat = off[0];
            lng = off[1];
        }
        total += addStep(steps, walk(lat, lng, elat, elng));
        JsonObject route = new JsonObject();
        route.addProperty("distance", total);
        route.addProperty("duration", total / 5);
        route.add("steps", steps);
        return route;
    }

    private static int addStep(JsonArray steps, JsonObject step) {
        if (step == null) {
            return 0;
        }
        JsonArray leg = new JsonArray();
        leg.add(step);
        steps.add(leg);
        return step.get("distance").getAsInt();
    }

    private static JsonObject walk(double lat, double lng, double lat2, double lng2) {
        int d = (int) distance(lat, lng, lat2, lng2);
        return d < 20 ? null : step(5, d, new double[]{lat, lng}, new double[]{lat2, lng2}, new JsonObject());
    }

    private static JsonObject step(int type, int distance, double[] from, double[] to, JsonObject detail) {
        JsonObject step = new JsonObject();
        step.addProperty("distance", distance);
        step.addProperty("duration", type == 5 ? distance : distance / 8);
        step.add("start_location", location(from));
        step.add("end_location", location(to));
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("type", type);
        vehicle.add("detail", detail);
        step.add("vehicle_info", vehicle);
        return step;
    }

    private static JsonObject location(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static int size(JsonObject line) {
        return line.getAsJsonArray("Stations").size();
    }

    private static String name(JsonObject line, int i) {
        return line.getAsJsonArray("Stations").get(i).getAsString();
    }

    private static int indexOf(JsonObject line, String name) {
        for (int i = 0; i < size(line); i++) {
            if (name(line, i).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private double[] position(String station) {
        JsonArray p = data.getAsJsonObject("busStations").getAsJsonArray(station);
        return new double[]{p.get(0).getAsDouble(), p.get(1).getAsDouble()};
    }

    /** Metres from the point to station i of line when within walking distance, else -1. */
    private double near(JsonObject line, int i, double lat, double lng) {
        double[] p = position(name(line, i));
        double d = distance(lat, lng, p[0], p[1]);
        return d <= WALK ? d : -1;
    }

    // ---- helpers ----

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static int num(JsonObject request, String key, int dflt) {
        String s = BackendServer.str(request, key);
        return s.isEmpty() ? dflt : (int) Double.parseDouble(s);
    }

    private static double dbl(JsonObject request, String key) {
        String s = BackendServer.str(request, key);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    /** Local date and time (Asia/Shanghai) HH:mm on day, as the app's UTC time text. */
    private static String utc(LocalDate day, String hhmm) {
        return java.time.LocalDateTime.parse(day + "T" + hhmm).minusHours(8)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static double length(JsonArray stations) {
        double sum = 0;
        for (int i = 1; i < stations.size(); i++) {
            JsonObject a = stations.get(i - 1).getAsJsonObject(), b = stations.get(i).getAsJsonObject();
            sum += distance(a.get("Lat").getAsDouble(), a.get("Lng").getAsDouble(), b.get("Lat").getAsDouble(), b.get("Lng").getAsDouble());
        }
        return sum;
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static double round(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
