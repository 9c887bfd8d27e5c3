// Part of the backend stand-in (see BackendServer): custom routes and their tickets, opened lines and
// their shifts, seeded from backend-routes.json. Run side: /_run/checkTicket?code=
// (the driver checks a ticket). The bus API's transfer plans (/PointTravelScheme) are BusRoutes', the
// trip estimates of the custom travel screen's call-car tab (GetTripEstimateInfo) CallRoutes'.
package backend;

import static backend.BackendServer.distance;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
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
        // the custom-route orders are their users' orders too: the Trips routes list them (bisType 32), take their payment and cancel them
        for (java.util.Map.Entry<String, JsonElement> user : data.getAsJsonObject("customOrders").entrySet()) {
            for (JsonElement e : user.getValue().getAsJsonArray()) {
                JsonObject order = e.getAsJsonObject();
                JsonArray stations = find(routes(), "Rid", order.get("Rid").getAsString()).getAsJsonArray("Stations");
                order.addProperty("PPhone", user.getKey());
                order.addProperty("BisType", 32);
                order.addProperty("OType", 2);
                LocalDate day = LocalDate.now().plusDays(order.get("DayOffset").getAsInt());
                order.addProperty("OTime", utc(day, order.get("FTime").getAsString()));
                order.add("SrcAdr", stations.get(order.get("From").getAsInt()).getAsJsonObject().get("Name"));
                order.add("DestAdr", stations.get(order.get("To").getAsInt()).getAsJsonObject().get("Name"));
                order.addProperty("Expenses", amount(order, false));
                order.addProperty("UCheckNum", refundable(order).size());
                server.data.getAsJsonArray("orders").add(order);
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
        double lat = BackendServer.num(request, "lat"), lng = BackendServer.num(request, "lng");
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
        info.addProperty("ResPaySec", order.get("Status").getAsInt() < 100 ? 900 : 0);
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
        order.addProperty("UCheckNum", 0);
        return BackendServer.ok();
    }

    private String checkTicket(String code) {
        for (java.util.Map.Entry<String, JsonElement> user : data.getAsJsonObject("customOrders").entrySet()) {
            for (JsonElement order : user.getValue().getAsJsonArray()) {
                for (JsonElement e : order.getAsJsonObject().getAsJsonArray("Tickets")) {
                    JsonObject ticket = e.getAsJsonObject();
                    if (ticket.get("TkCode").getAsString().equals(code) && ticket.get("TkState").getAsInt() < 3) {
                        ticket.addProperty("TkState", 3);
                        order.getAsJsonObject().addProperty("UCheckNum", refundable(order.getAsJsonObject()).size());
                        return "checked";
                    }
                }
            }
        }
        return "no such unchecked ticket";
    }

    private static List<JsonObject> refundable(JsonObject order) {
        List<JsonObject> tickets = new ArrayList<>();
        if (order.get("Status").getAsInt() == 100) {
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

    private static double round(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
