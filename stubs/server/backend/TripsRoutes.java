// Part of the backend stand-in (see BackendServer): the journey lists, order details and fee
// results, payment (pay parameters per channel, pay ways the server settles itself, pay state,
// pay-result reports), deposits, evaluation, custom-route cancel, and the ticket / complaint pages
// with the app bridge. Orders live in data "orders" (seeded from backend-trips.json, shared with
// the other areas' routes); PPhone is the passenger who owns an order.
package backend;

import static backend.BackendServer.s;
import static backend.BackendServer.i;
import static backend.BackendServer.d;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

class TripsRoutes {
    /** Pay ways the server settles by itself (no client SDK): 5 cash, 8 company account, 9 bookkeeping. */
    static final Set<Integer> SERVER_SETTLED = new HashSet<>(Arrays.asList(5, 8, 9));

    private final BackendServer server;
    /** Run side: how many of the next PaySuccess reports the server refuses (to play a failing report). */
    private int failPayReports = 0;

    TripsRoutes(BackendServer server) {
        this.server = server;
        JsonObject seed = BackendServer.load("backend-trips.json");
        for (String key : seed.keySet()) {
            JsonElement own = server.data.get(key);
            if (own != null && own.isJsonArray() && seed.get(key).isJsonArray()) {
                own.getAsJsonArray().addAll(seed.getAsJsonArray(key));
            } else if (own != null && own.isJsonObject() && seed.get(key).isJsonObject()) {
                for (String inner : seed.getAsJsonObject(key).keySet()) {
                    own.getAsJsonObject().add(inner, seed.getAsJsonObject(key).get(inner));
                }
            } else {
                server.data.add(key, seed.get(key));
            }
        }
        server.route("GetAllOrderInfo", this::getAllOrderInfo);
        server.route("GetOrderResult", this::getOrderResult);
        server.route("GetLeaseOrderResult", this::getOrderResult);
        server.route("GetOrderInfo", this::getOrderInfo);
        server.route("GetLeaseOrderInfo", this::getLeaseOrderInfo);
        server.route("GetOrderPayResult", request -> payResult(request, false));
        server.route("GetDepositPayResult", request -> payResult(request, true));
        server.route("GetOrderPayParams", request -> payParams(request, false));
        server.route("GetDepositPayParam", request -> payParams(request, true));
        server.route("PaySuccess", this::paySuccess);
        server.route("UpEvaluateResult", this::upEvaluateResult);
        server.route("CancelCustomRouteOrder", this::cancelCustomRouteOrder);
        server.page("/Ticket/OrderPay", query -> ticketPage(query.get("OrderNo"), true));
        server.page("/Ticket/HistoryOrderInfo", query -> ticketPage(query.get("OrderNo"), false));
        server.page("/h5/complain", this::complainPage);
        server.page("/_run/paysuccess/fail", query -> {
            failPayReports = Integer.parseInt(query.getOrDefault("times", "1"));
            return "ok";
        });
        server.page("/_run/paysuccess/reports", query -> {
            JsonObject order = order(query.get("oid"));
            return order == null || !order.has("PayReports") ? "0" : String.valueOf(order.getAsJsonArray("PayReports").size());
        });
        server.page("/_run/order", query -> {
            JsonObject order = order(query.get("oid"));
            return order == null ? "{}" : server.gson.toJson(order);
        });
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

    private JsonObject order(String oId) {
        for (JsonElement e : orders()) {
            if (s(e.getAsJsonObject(), "OId").equals(oId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The request's order when it belongs to the user, else null. */
    private JsonObject ownOrder(JsonObject user, JsonObject request) {
        String oId = BackendServer.str(request, "oId");
        if (oId.isEmpty()) {
            oId = BackendServer.str(request, "oid");
        }
        JsonObject order = order(oId);
        return order != null && s(order, "PPhone").equals(user.get("Phone").getAsString()) ? order : null;
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /** What the passenger still pays: PayExp when set (coupons may have lowered it), else Expenses, else Payable. */
    static double toPay(JsonObject order) {
        return order.has("PayExp") ? d(order, "PayExp") : order.has("Expenses") ? d(order, "Expenses") : d(order, "Payable");
    }

    static boolean ticketType(JsonObject order) {
        return i(order, "BisType") == 15 || i(order, "BisType") == 32;
    }

    /** A carpool (18) is paid once a driver has taken it, before the trip ends. */
    static boolean prepaidType(JsonObject order) {
        return i(order, "BisType") == 18;
    }

    static boolean paid(JsonObject order) {
        return i(order, "PayState") == 1;
    }

    /** Whether an order falls into a journey list: 1 all, 2 in progress (unpaid too), 3 to pay, 4 finished, 6 cancelled. */
    static boolean inList(JsonObject order, int roType) {
        int status = i(order, "Status");
        boolean ticketUnpaid = ticketType(order) && status < 100;
        boolean depositDue = i(order, "PayDeposit") == 1 && status == 0;
        switch (roType) {
            case 1:
                return true;
            case 2:
                return status <= 6 || ticketUnpaid;
            case 3:
                return (status == 6 && !paid(order)) || ticketUnpaid || depositDue;
            case 4:
                return status == 100;
            case 6:
                return status == 101 || status == 102;
            default:
                return false;
        }
    }

    // ---- routes ----

    /** The user's orders of one list, newest first, items sNum..eNum (both included; eNum 0: all). */
    private JsonObject getAllOrderInfo(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        int roType = request.has("roType") ? request.get("roType").getAsInt() : 1;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : orders()) {
            JsonObject order = e.getAsJsonObject();
            if (s(order, "PPhone").equals(user.get("Phone").getAsString()) && inList(order, roType)) {
                mine.add(order);
            }
        }
        mine.sort(Comparator.comparing((JsonObject o) -> s(o, "OTime")).reversed());
        int from = Math.max(0, request.has("sNum") ? request.get("sNum").getAsInt() : 0);
        int end = request.has("eNum") ? request.get("eNum").getAsInt() : 0;
        // eNum 0 (the home screen's in-progress count and unpaid check): the whole list
        int to = end <= 0 ? mine.size() - 1 : Math.min(mine.size() - 1, end);
        JsonArray out = new JsonArray();
        for (int n = from; n <= to; n++) {
            JsonObject o = mine.get(n);
            JsonObject item = new JsonObject();
            item.addProperty("OId", s(o, "OId"));
            item.addProperty("OType", i(o, "OType"));
            item.addProperty("OTime", s(o, "OTime"));
            item.addProperty("BisType", i(o, "BisType"));
            item.addProperty("CarType", i(o, "CarType"));
            item.addProperty("SrcAdr", s(o, "SrcAdr"));
            item.addProperty("DestAdr", s(o, "DestAdr"));
            item.addProperty("PPhone", s(o, "PPhone"));
            item.addProperty("Status", i(o, "Status"));
            item.addProperty("Expenses", money(d(o, "Expenses")));
            item.addProperty("IsApv", i(o, "IsApv"));
            item.addProperty("CFlag", i(o, "CFlag"));
            item.addProperty("PayDeposit", i(o, "PayDeposit"));
            item.addProperty("UCheckNum", i(o, "UCheckNum"));
            item.addProperty("Tid", s(o, "Tid"));
            item.addProperty("Lat", d(o, "Lat"));
            item.addProperty("Lng", d(o, "Lng"));
            item.addProperty("DLat", d(o, "DLat"));
            item.addProperty("DLng", d(o, "DLng"));
            item.addProperty("GetAddress", s(o, "GetAddress"));
            item.addProperty("ReturnAddress", s(o, "ReturnAddress"));
            out.add(item);
        }
        JsonObject result = BackendServer.ok();
        result.add("Orders", out);
        return result;
    }

    /** The fee result of an order (GetOrderResult, GetLeaseOrderResult). */
    private JsonObject getOrderResult(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("OId", s(order, "OId"));
        result.addProperty("RName", s(order, "RName"));
        result.addProperty("UseCarDate", s(order, "OTime"));
        result.addProperty("UCNum", i(order, "UCNum"));
        result.addProperty("StriveTime", s(order, "StriveTime"));
        result.addProperty("Mileage", d(order, "Mileage"));
        result.addProperty("StriveTotal", money(d(order, "Expenses")));
        result.addProperty("BenText", s(order, "BenText"));
        result.addProperty("CuponExp", order.has("CuponExp") ? s(order, "CuponExp") : "");
        result.addProperty("PayExp", money(toPay(order)));
        result.addProperty("PayType", i(order, "PayType"));
        result.add("ChargeDetis", order.has("ChargeDetis") ? order.get("ChargeDetis") : new JsonArray());
        return result;
    }

    /** The order's details as a one-element OrderInfo list. */
    private JsonObject getOrderInfo(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        JsonObject info = order.deepCopy();
        info.remove("PayReports");
        info.addProperty("PayExp", toPay(order));
        info.addProperty("Expenses", d(order, "Expenses"));
        JsonArray list = new JsonArray();
        list.add(info);
        JsonObject result = BackendServer.ok();
        result.add("OrderInfo", list);
        return result;
    }

    /** A rental order's details (bisType 10, 12): the order with its car and driver. */
    private JsonObject getLeaseOrderInfo(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null || (i(order, "BisType") != 10 && i(order, "BisType") != 12)) {
            return BackendServer.error(1, "订单不存在");
        }
        JsonObject info = order.deepCopy();
        info.remove("PayReports");
        info.addProperty("PayExp", toPay(order));
        JsonObject result = BackendServer.ok();
        result.add("OrderInfo", info);
        return result;
    }

    /** BisNo 1 when the order (or its deposit) is paid, 0 when not yet. */
    private JsonObject payResult(JsonObject request, boolean deposit) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        JsonObject result = BackendServer.ok();
        boolean isPaid = deposit ? i(order, "PayDeposit") == 0 : paid(order);
        result.addProperty("BisNo", isPaid ? 1 : 0);
        result.addProperty("Msg", isPaid ? "订单已支付" : "订单未支付");
        return result;
    }

    /**
     * Pay parameters for a channel (BisNo 0), or, for a pay way the server settles itself, the
     * payment itself: the order (or its deposit) is paid and BisNo 2 says so.
     */
    private JsonObject payParams(JsonObject request, boolean deposit) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        JsonObject result = BackendServer.ok();
        int payType = request.has("payType") ? request.get("payType").getAsInt() : 0;
        boolean alreadyPaid = deposit ? i(order, "PayDeposit") == 0 : paid(order);
        boolean payable = deposit ? i(order, "Status") < 100 : (i(order, "Status") == 6 || (ticketType(order) && i(order, "Status") < 100)
                || (prepaidType(order) && i(order, "Status") >= 2 && i(order, "Status") < 100));
        if (alreadyPaid) {
            result.addProperty("BisNo", 1);
            result.addProperty("Msg", "订单已支付");
            return result;
        }
        if (!payable) {
            result.addProperty("BisNo", 3);
            result.addProperty("Msg", "订单状态已发生变更");
            return result;
        }
        // A deposit is paid in whole shares of DepositAmount (the app sends the shares' total).
        double share = d(order, "DepositAmount");
        double amount = deposit ? share * Math.max(1, Math.round(d(request, "payExp") / Math.max(share, 0.01))) : toPay(order);
        if (SERVER_SETTLED.contains(payType)) {
            if (deposit) {
                order.addProperty("PayDeposit", 0);
                order.addProperty("DepositPaid", money(amount));
            } else {
                order.addProperty("PayState", 1);
                order.addProperty("PayType", payType);
                order.addProperty("PaidAmount", money(amount));
                if (i(order, "Status") == 6 || ticketType(order)) {
                    order.addProperty("Status", 100);
                }
            }
            result.addProperty("BisNo", 2);
            result.addProperty("Msg", "支付成功");
            return result;
        }
        String outTradeNo = s(order, "OId") + "-" + UUID.randomUUID().toString().substring(0, 8);
        order.addProperty("PayingType", payType);
        order.addProperty("OutTradeNo", outTradeNo);
        result.addProperty("BisNo", 0);
        switch (payType) {
            case 1: {
                JsonObject param = new JsonObject();
                param.addProperty("AppId", "wx5f3c1a2b4d6e8f90");
                param.addProperty("PartnerId", "1900000109");
                // The PrepayId is built here from the trade number and Sign is only its hash code
                // in hex, unlike WeChat Pay, where the prepay id is issued by its order API and
                // Sign is a signature over the other fields made with the merchant's key.
                param.addProperty("PrepayId", "wx" + outTradeNo.replace("-", ""));
                param.addProperty("Package", "Sign=WXPay");
                param.addProperty("NonceStr", UUID.randomUUID().toString().replace("-", ""));
                param.addProperty("TimeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                param.addProperty("Sign", Integer.toHexString(outTradeNo.hashCode()));
                result.add("PayParam", param);
                break;
            }
            case 2:
                // The sign in this Alipay order string is likewise only the trade number's hash
                // code, where Alipay expects an RSA signature made with the merchant's private
                // key; the app_id here is a fixed value.
                result.addProperty("PayParam", "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + outTradeNo
                        + "&total_amount=" + money(amount) + "&sign=" + Integer.toHexString(outTradeNo.hashCode()));
                break;
            case 10:
                result.addProperty("PayParam", "MERCHANTID=105000000000000&ORDERID=" + outTradeNo + "&PAYMENT=" + money(amount));
                break;
            case 11:
                result.addProperty("PayParam", String.valueOf(Math.abs((long) outTradeNo.hashCode()) * 1000 + 7));
                break;
            case 12: {
                JsonObject param = new JsonObject();
                param.addProperty("Mweb_url", server.baseUrl() + "/h5/wxpay?trade=" + outTradeNo);
                result.add("PayParam", param);
                break;
            }
            case 15:
                result.addProperty("PayParam", "TokenID=" + outTradeNo);
                break;
            default:
                result.addProperty("BisNo", 5);
                result.addProperty("Msg", "支付类型错误");
                result.remove("PayParam");
                break;
        }
        return result;
    }

    /** The app's report of a pay result; kept with the order (the pay state itself follows the channel). */
    private JsonObject paySuccess(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        if (!order.has("PayReports")) {
            order.add("PayReports", new JsonArray());
        }
        JsonObject report = new JsonObject();
        report.addProperty("PayType", i(request, "payType"));
        report.addProperty("PayRlt", i(request, "payRlt"));
        order.getAsJsonArray("PayReports").add(report);
        if (failPayReports > 0) {
            failPayReports--;
            return BackendServer.error(1, "上报失败");
        }
        return BackendServer.ok();
    }

    /** One evaluation per finished order. */
    private JsonObject upEvaluateResult(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null) {
            return BackendServer.error(1, "订单不存在");
        }
        if (i(order, "Status") != 100) {
            return BackendServer.error(2, "订单未完成，不能评价");
        }
        if (i(order, "Evaluate") != 0) {
            return BackendServer.error(3, "订单已评价");
        }
        double level = request.has("level") ? request.get("level").getAsDouble() : 0;
        if (level < 1 || level > 5) {
            return BackendServer.error(4, "请选择星级");
        }
        order.addProperty("Evaluate", 1);
        order.addProperty("Level", level);
        return BackendServer.ok();
    }

    /** Cancels an unpaid custom-route order. */
    private JsonObject cancelCustomRouteOrder(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = ownOrder(user, request);
        if (order == null || i(order, "BisType") != 32) {
            return BackendServer.error(1, "订单不存在");
        }
        if (i(order, "Status") >= 100) {
            return BackendServer.error(2, "订单已支付或已取消，不能取消");
        }
        order.addProperty("Status", 102);
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "订单已取消");
        return result;
    }

    // ---- pages ----

    /** The bridge glue every page carries: calls into the app, and the handlers the app calls. */
    static final String BRIDGE_JS = "<script>"
            + "var callbacks={},handlers={},seq=0;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='js_cb_'+(++seq);callbacks[id]=cb;AppBridge.send(name,JSON.stringify(data),id);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "_reply:function(id,data){var cb=callbacks[id];delete callbacks[id];if(cb){cb(data);}},"
            + "_handle:function(name,data,id){var fn=handlers[name];var answer=fn?fn(data):'';if(id){AppBridge.reply(id,answer||'');}}};"
            + "</script>";

    private String ticketPage(String oId, boolean pay) {
        JsonObject order = oId == null ? null : order(oId);
        if (order == null) {
            return LoginRoutes.page("订单", "订单不存在");
        }
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"utf-8\"><title>").append(pay ? "订单支付" : "订单详情").append("</title>")
                .append(BRIDGE_JS).append("</head><body>")
                .append("<h3>").append(s(order, "SrcAdr")).append(" → ").append(s(order, "DestAdr")).append("</h3>")
                .append("<p id=\"oid\">").append(s(order, "OId")).append("</p>")
                .append("<p id=\"amount\">¥").append(money(toPay(order))).append("</p>")
                .append("<p id=\"state\">").append(paid(order) ? "已支付" : "待支付").append("</p>")
                .append("<p id=\"user\"></p><p id=\"result\"></p>");
        if (pay && !paid(order)) {
            // The page asks the app to pay: getOrderInfo with the order and the pay way (1 WeChat).
            html.append("<button id=\"pay\" onclick=\"WebViewJavascriptBridge.callHandler('getOrderInfo',{data:{oid:'")
                    .append(s(order, "OId")).append("',bistype:").append(i(order, "BisType")).append(",payexp:")
                    .append(money(toPay(order))).append(",paytype:1}})\">支付</button>");
        }
        html.append("<script>")
                .append("WebViewJavascriptBridge.registerHandler('upPayResult',function(data){var r=JSON.parse(data);")
                .append("document.getElementById('result').innerText=r.payResult==0?'支付成功':'支付未完成';return 'ok';});")
                .append("WebViewJavascriptBridge.callHandler('loginCheck',{isLogin:false},function(data){var u=JSON.parse(data);")
                .append("document.getElementById('user').innerText=u.phone;});")
                .append("</script></body></html>");
        return html.toString();
    }

    /** The complaint page: asks the app for the login, then posts the complaint back here. */
    private String complainPage(java.util.Map<String, String> query) {
        if (query.containsKey("body")) {
            JsonObject complaint = server.gson.fromJson(query.get("body"), JsonObject.class);
            if (!server.data.has("complaints")) {
                server.data.add("complaints", new JsonArray());
            }
            server.data.getAsJsonArray("complaints").add(complaint);
            return "{\"ErrNo\":0}";
        }
        return "<html><head><meta charset=\"utf-8\"><title>投诉建议</title>" + BRIDGE_JS + "</head><body>"
                + "<h3>投诉建议</h3><p id=\"user\"></p><textarea id=\"text\"></textarea>"
                + "<button onclick=\"var x=new XMLHttpRequest();x.open('POST','/h5/complain');"
                + "x.send(JSON.stringify({phone:document.getElementById('user').innerText,text:document.getElementById('text').value}));\">提交</button>"
                + "<script>WebViewJavascriptBridge.callHandler('loginCheck',{isLogin:false},function(data){"
                + "document.getElementById('user').innerText=JSON.parse(data).phone;});</script></body></html>";
    }
}
