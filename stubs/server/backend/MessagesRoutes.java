// Part of the backend stand-in (see BackendServer): personal messages, notifications and
// announcements, coupons, points, invoices and approvals. Seed data: backend-messages.json, whose
// top-level keys join the server's data (arrays are appended to arrays of the same key), so other
// routes can read and add to them (an order that needs approval adds an entry to "approvals").
package backend;

import static backend.BackendServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class MessagesRoutes {
    private final BackendServer server;
    private int nextId = 1;

    MessagesRoutes(BackendServer server) {
        this.server = server;
        JsonObject seed = BackendServer.load("backend-messages.json");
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
        server.route("GetNotifyMessage", this::getNotifyMessage);
        server.route("UpMessageRead", this::upMessageRead);
        server.route("GetAppNotice", request -> notices(request, 2));
        server.route("GetAppSystemNotice", request -> notices(request, 1));
        server.route("UpNoticeRead", this::upNoticeRead);
        server.route("GetCuponList", this::getCuponList);
        server.route("OrderUseCupons", this::orderUseCupons);
        server.route("GetPoints", this::getPoints);
        server.route("GetApvList", this::apvList);
        server.route("MyApvList", this::apvList);
        server.route("GetUcOrderApvInfo", this::getUcOrderApvInfo);
        server.route("UpApvResult", this::upApvResult);
        server.route("ReSearch", this::reSearch);
        server.route("GetAdmitInvoiceInfo", this::getAdmitInvoiceInfo);
        server.route("Invoice", this::invoice);
        server.route("GetInvoiceHistoryList", this::getInvoiceHistoryList);
        server.route("GetInvoiceInfo", this::getInvoiceInfo);
        server.route("GetInvoiceSetList", this::getInvoiceSetList);
        server.route("UpdateInvoiceSet", this::updateInvoiceSet);
        server.route("DeleteInvoiceSet", this::deleteInvoiceSet);
        server.page("/Other/Balance", query -> {
            JsonObject who = new JsonObject();
            who.addProperty("phone", query.containsKey("phone") ? query.get("phone") : "");
            who.addProperty("token", query.containsKey("token") ? query.get("token") : "");
            JsonObject balance = server.data.getAsJsonObject("balance");
            if (server.loggedIn(who) == null) {
                return LoginRoutes.page("余额", "登录已失效，请重新登录");
            }
            return LoginRoutes.page("余额", "账户余额：" + (balance.has(query.get("phone")) ? balance.get(query.get("phone")).getAsString() : "0.00") + "元");
        });
        server.page("/notice", query -> {
            for (JsonElement e : array("notices")) {
                if (String.valueOf(e.getAsJsonObject().get("NoticeId").getAsInt()).equals(query.get("id"))) {
                    return LoginRoutes.page(s(e.getAsJsonObject(), "Title"), s(e.getAsJsonObject(), "Message"));
                }
            }
            return LoginRoutes.page("公告", "公告不存在");
        });
    }

    // ---- helpers ----

    private JsonArray array(String key) {
        return server.data.getAsJsonArray(key);
    }

    private static int num(JsonObject request, String key) {
        String value = BackendServer.str(request, key);
        try {
            return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double money(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private String newId(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + (nextId++);
    }

    /** The phone of the logged-in user (requests carry it as phone or as userID), or null when the token is not valid. */
    private String phone(JsonObject request) {
        JsonObject copy = request.deepCopy();
        if (BackendServer.str(request, "phone").isEmpty()) {
            copy.addProperty("phone", BackendServer.str(request, "userID"));
        }
        return server.loggedIn(copy) == null ? null : BackendServer.str(copy, "phone");
    }

    /** Items sNum..eNum of a list (positions from 1, both ends included); an eNum of 0 asks for all. */
    private static JsonArray page(List<JsonObject> items, JsonObject request) {
        int start = num(request, "sNum");
        int end = num(request, "eNum");
        JsonArray out = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            if (end <= 0 || (i + 1 >= start && i + 1 <= end)) {
                out.add(items.get(i));
            }
        }
        return out;
    }

    /** Newest first by the given time key (times are "yyyy/MM/dd HH:mm:ss" or "yyyy-MM-dd HH:mm"). */
    private static void newestFirst(List<JsonObject> items, final String key) {
        Collections.sort(items, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return s(b, key).compareTo(s(a, key));
            }
        });
    }

    private List<JsonObject> ofUser(String key, String phoneKey, String phone) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(key)) {
            if (phone.equals(s(e.getAsJsonObject(), phoneKey))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject find(String key, String idKey, String id) {
        for (JsonElement e : array(key)) {
            if (s(e.getAsJsonObject(), idKey).equals(id) && !id.isEmpty()) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new personal message to a user (approval results). */
    private void message(String phone, int type, String title, String content, String aId) {
        JsonObject m = new JsonObject();
        m.addProperty("MsgId", newId("M"));
        m.addProperty("Phone", phone);
        m.addProperty("Type", type);
        m.addProperty("Title", title);
        m.addProperty("Content", content);
        m.addProperty("Time", now());
        m.addProperty("IsRead", 0);
        m.addProperty("IsSure", 0);
        m.addProperty("AId", aId);
        array("messages").add(m);
    }

    // ---- personal messages ----

    /** roType 3 asks for the unread messages only. */
    private JsonObject getNotifyMessage(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        boolean unreadOnly = num(request, "roType") == 3;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : ofUser("messages", "Phone", phone)) {
            if (!unreadOnly || m.get("IsRead").getAsInt() == 0) {
                mine.add(m);
            }
        }
        newestFirst(mine, "Time");
        JsonObject result = BackendServer.ok();
        result.add("Messages", page(mine, request));
        return result;
    }

    /** An empty msgId marks all of the user's messages read. */
    private JsonObject upMessageRead(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        String msgId = BackendServer.str(request, "msgId");
        for (JsonObject m : ofUser("messages", "Phone", phone)) {
            if (msgId.isEmpty() || msgId.equals(s(m, "MsgId"))) {
                m.addProperty("IsRead", 1);
                m.addProperty("IsSure", 0);
            }
        }
        return BackendServer.ok();
    }

    // ---- notifications (NoticeType 2) and announcements (NoticeType 1) ----

    private JsonArray readNotices(String phone) {
        JsonObject reads = server.data.getAsJsonObject("noticeReads");
        if (!reads.has(phone)) {
            reads.add(phone, new JsonArray());
        }
        return reads.getAsJsonArray(phone);
    }

    /** Without a user the notices are all unread; isShow 1 asks for those shown on the home page. */
    private JsonObject notices(JsonObject request, int noticeType) {
        String phone = "";
        if (!BackendServer.str(request, "userID").isEmpty() || !BackendServer.str(request, "phone").isEmpty()) {
            phone = phone(request);
            if (phone == null) {
                return BackendServer.tokenInvalid();
            }
        }
        JsonArray read = phone.isEmpty() ? new JsonArray() : readNotices(phone);
        boolean shownOnly = num(request, "isShow") == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("NoticeType").getAsInt() != noticeType || (shownOnly && n.get("IsShow").getAsInt() != 1)) {
                continue;
            }
            JsonObject copy = n.deepCopy();
            copy.addProperty("IsRead", read.contains(n.get("NoticeId")) ? 1 : 0);
            if (!s(n, "LinkUrl").isEmpty()) {
                copy.addProperty("LinkUrl", server.baseUrl() + s(n, "LinkUrl"));
            }
            list.add(copy);
        }
        newestFirst(list, "PublishTime");
        JsonObject result = BackendServer.ok();
        result.add("Notices", page(list, request));
        return result;
    }

    /** noticeType 0 marks one notice read; 1 or 2 marks every announcement or notification read. */
    private JsonObject upNoticeRead(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        JsonArray read = readNotices(phone);
        int noticeType = num(request, "noticeType");
        for (JsonElement e : array("notices")) {
            JsonObject n = e.getAsJsonObject();
            boolean hit = noticeType == 0 ? n.get("NoticeId").getAsInt() == num(request, "noticeId")
                    : n.get("NoticeType").getAsInt() == noticeType;
            if (hit && !read.contains(n.get("NoticeId"))) {
                read.add(n.get("NoticeId"));
            }
        }
        return BackendServer.ok();
    }

    // ---- coupons and points ----

    private static boolean expired(JsonObject coupon) {
        return s(coupon, "Expdate").compareTo(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())) < 0;
    }

    private JsonObject order(String oId) {
        return server.data.has("orders") ? find("orders", "OId", oId) : null;
    }

    /** type 1 unused, 2 usable for the order oId, 3 expired. */
    private JsonObject getCuponList(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        int type = num(request, "type");
        JsonObject order = order(BackendServer.str(request, "oId"));
        double fee = order == null ? Double.MAX_VALUE : money(s(order, "Payable"));
        JsonArray out = new JsonArray();
        for (JsonObject c : ofUser("coupons", "Phone", phone)) {
            boolean usable = c.get("Used").getAsInt() == 0 && !expired(c);
            if ((type == 1 && usable) || (type == 3 && c.get("Used").getAsInt() == 0 && expired(c))
                    || (type == 2 && usable && c.get("MinFee").getAsDouble() <= fee)) {
                out.add(c);
            }
        }
        JsonObject result = BackendServer.ok();
        result.add("Cupons", out);
        return result;
    }

    /** Applies the chosen coupons to an order: the order keeps them and its amount after them. */
    private JsonObject orderUseCupons(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject order = order(BackendServer.str(request, "oId"));
        if (order == null || !phone.equals(s(order, "PPhone"))) {
            return BackendServer.error(1, "订单不存在");
        }
        double payable = money(s(order, "Payable"));
        double off = 0;
        JsonArray chosen = request.has("cupons") ? request.getAsJsonArray("cupons") : new JsonArray();
        for (JsonElement id : chosen) {
            JsonObject c = find("coupons", "CId", id.getAsString());
            if (c == null || !phone.equals(s(c, "Phone")) || c.get("Used").getAsInt() != 0 || expired(c)
                    || c.get("MinFee").getAsDouble() > payable) {
                return BackendServer.error(2, "优惠券不可用");
            }
            off += money(s(c, "Amount"));
        }
        String payExp = String.format(Locale.US, "%.2f", Math.max(0, payable - off));
        if (order.has("CuponInfo") && order.get("CuponInfo").isJsonObject()) {
            order.getAsJsonObject("CuponInfo").add("Cupons", chosen);
        } else {
            order.add("Cupons", chosen);
        }
        order.addProperty("PayExp", Double.parseDouble(payExp));
        JsonObject exp = new JsonObject();
        exp.addProperty("Payable", s(order, "Payable"));
        exp.addProperty("PayExp", payExp);
        exp.addProperty("BenExp", "0");
        exp.addProperty("BenText", "");
        exp.addProperty("CuponExp", chosen.size() == 0 ? "未使用优惠券"
                : String.format(Locale.US, "已选%d张，抵扣%.2f元", chosen.size(), Math.min(off, payable)));
        JsonObject result = BackendServer.ok();
        result.add("ExpInfo", exp);
        return result;
    }

    private JsonObject getPoints(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject points = server.data.getAsJsonObject("points");
        JsonObject result = BackendServer.ok();
        result.addProperty("Points", points.has(phone) ? points.get(phone).getAsInt() : 0);
        return result;
    }

    // ---- approvals: Status 1 waiting, 2 agreed, 3 refused, 4 withdrawn; a flow step's ApvState the same ----

    /** The step waiting for its approver, or null. */
    private static JsonObject waitingStep(JsonObject approval) {
        return waitingStep(approval, "1");
    }

    /** The first step in a state ("1" waiting now, "0" not reached yet), or null. */
    private static JsonObject waitingStep(JsonObject approval, String state) {
        for (JsonElement e : approval.getAsJsonArray("Flow")) {
            if (state.equals(s(e.getAsJsonObject(), "ApvState"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean handledBy(JsonObject approval, String phone) {
        for (JsonElement e : approval.getAsJsonArray("Flow")) {
            String state = s(e.getAsJsonObject(), "ApvState");
            if (phone.equals(s(e.getAsJsonObject(), "ApvPhone")) && ("2".equals(state) || "3".equals(state))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject summary(JsonObject approval) {
        JsonObject copy = approval.deepCopy();
        copy.remove("Flow");
        return copy;
    }

    /** rType 4: waiting for me; 3: handled by me; 1: my own applications. */
    private JsonObject apvList(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        int rType = num(request, "rType");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array("approvals")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject waiting = waitingStep(a);
            if ((rType == 4 && a.get("Status").getAsInt() == 1 && waiting != null && phone.equals(s(waiting, "ApvPhone")))
                    || (rType == 3 && handledBy(a, phone))
                    || (rType == 1 && phone.equals(s(a, "ApplicantPhone")))) {
                list.add(summary(a));
            }
        }
        newestFirst(list, "CTime");
        JsonObject result = BackendServer.ok();
        result.add("ApvInfo", page(list, request));
        return result;
    }

    /** An approval as its applicant or one of its approvers sees it, with its flow. */
    private JsonObject getUcOrderApvInfo(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        // the trip lists ask by the order's id (OId) of an order that needed approval
        JsonObject a = find("approvals", "AId", BackendServer.str(request, "aId"));
        if (a == null) {
            a = find("approvals", "OId", BackendServer.str(request, "aId"));
        }
        boolean approver = false;
        if (a != null) {
            for (JsonElement e : a.getAsJsonArray("Flow")) {
                approver |= phone.equals(s(e.getAsJsonObject(), "ApvPhone"));
            }
        }
        if (a == null || (!approver && !phone.equals(s(a, "ApplicantPhone")))) {
            return BackendServer.error(1, "审批单不存在");
        }
        JsonObject waiting = waitingStep(a);
        JsonObject result = BackendServer.ok();
        result.add("ApvInfo", summary(a));
        result.addProperty("CanApprove", a.get("Status").getAsInt() == 1 && waiting != null && phone.equals(s(waiting, "ApvPhone")) ? 1 : 0);
        result.add("ApvDetail", a.getAsJsonArray("Flow"));
        return result;
    }

    /** result 1 agrees, 2 refuses; the applicant gets a message (type 5 when refused). */
    private JsonObject upApvResult(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject a = find("approvals", "AId", BackendServer.str(request, "aId"));
        JsonObject waiting = a == null ? null : waitingStep(a);
        if (a == null || a.get("Status").getAsInt() != 1 || waiting == null || !phone.equals(s(waiting, "ApvPhone"))) {
            return BackendServer.error(1, "该申请已处理或无权审批");
        }
        boolean agree = num(request, "result") == 1;
        String reason = BackendServer.str(request, "reason");
        waiting.addProperty("ApvState", agree ? "2" : "3");
        waiting.addProperty("ApvStateDes", agree ? "已同意" : "已驳回");
        waiting.addProperty("ApvTime", now());
        waiting.addProperty("ApvReason", reason);
        JsonObject next = agree ? waitingStep(a, "0") : null;
        if (next != null) {
            // the next approver's turn
            next.addProperty("ApvState", "1");
            next.addProperty("ApvStateDes", "审批中");
            return BackendServer.ok();
        }
        a.addProperty("Status", agree ? 2 : 3);
        String trip = s(a, "SrcAdr") + "-" + s(a, "DestAdr");
        if (agree) {
            message(s(a, "ApplicantPhone"), 4, "用车申请已通过", "您" + trip + "的用车申请已通过审批。", s(a, "AId"));
        } else {
            message(s(a, "ApplicantPhone"), 5, "用车申请未通过", "您" + trip + "的用车申请未通过审批"
                    + (reason.isEmpty() ? "。" : "（审批意见：" + reason + "）。"), s(a, "AId"));
        }
        return BackendServer.ok();
    }

    /** Applies again for a refused or withdrawn application: a new application with the same trip and approvers. */
    private JsonObject reSearch(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject a = find("approvals", "AId", BackendServer.str(request, "aId"));
        if (a == null || !phone.equals(s(a, "ApplicantPhone")) || a.get("Status").getAsInt() < 3) {
            return BackendServer.error(1, "该申请不能重新提交");
        }
        JsonObject again = a.deepCopy();
        again.addProperty("AId", newId("A"));
        again.addProperty("CTime", now());
        again.addProperty("Status", 1);
        JsonArray flow = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("Flow")) {
            JsonObject step = e.getAsJsonObject().deepCopy();
            step.addProperty("ApvState", flow.size() == 0 ? "1" : "0");
            step.addProperty("ApvStateDes", flow.size() == 0 ? "审批中" : "");
            step.addProperty("ApvTime", "");
            step.addProperty("ApvReason", "");
            flow.add(step);
        }
        again.add("Flow", flow);
        array("approvals").add(again);
        JsonObject result = BackendServer.ok();
        result.addProperty("AId", s(again, "AId"));
        return result;
    }

    // ---- invoices ----

    private JsonObject getAdmitInvoiceInfo(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        JsonArray trips = new JsonArray();
        for (JsonObject t : ofUser("invoiceTrips", "Phone", phone)) {
            if (t.get("Invoiced").getAsInt() == 0) {
                trips.add(t);
            }
        }
        JsonObject money = server.data.getAsJsonObject("invoiceMoney");
        JsonObject result = BackendServer.ok();
        result.addProperty("Amount", money.has(phone) ? money.get(phone).getAsString() : "0.00");
        result.add("Trips", trips);
        return result;
    }

    /** With oids the amount must be the sum of those trips; without, it comes off the invoiceable amount. */
    private JsonObject invoice(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject recv = request.has("recv") && request.get("recv").isJsonObject() ? request.getAsJsonObject("recv") : new JsonObject();
        if (BackendServer.str(recv, "Title").isEmpty() || !BackendServer.str(recv, "Email").contains("@")) {
            return BackendServer.error(1, "请填写发票抬头和正确的邮箱");
        }
        double amount = money(BackendServer.str(request, "amount"));
        if (amount <= 0) {
            return BackendServer.error(1, "开票金额不正确");
        }
        String oids = BackendServer.str(request, "oids");
        if (!oids.isEmpty()) {
            List<JsonObject> trips = new ArrayList<>();
            double sum = 0;
            for (String oid : oids.split(",")) {
                JsonObject t = find("invoiceTrips", "OId", oid);
                if (t == null || !phone.equals(s(t, "Phone")) || t.get("Invoiced").getAsInt() != 0) {
                    return BackendServer.error(2, "行程已开票或不存在");
                }
                trips.add(t);
                sum += money(s(t, "Amount"));
            }
            if (Math.abs(sum - amount) > 0.001) {
                return BackendServer.error(1, "开票金额与行程金额不符");
            }
            for (JsonObject t : trips) {
                t.addProperty("Invoiced", 1);
            }
        } else {
            JsonObject money = server.data.getAsJsonObject("invoiceMoney");
            double left = money.has(phone) ? money(money.get(phone).getAsString()) : 0;
            if (amount > left + 0.001) {
                return BackendServer.error(1, "开票金额超过可开票金额");
            }
            money.addProperty(phone, String.format(Locale.US, "%.2f", left - amount));
        }
        JsonObject record = new JsonObject();
        record.addProperty("IId", newId("I"));
        record.addProperty("Phone", phone);
        record.addProperty("Itype", num(request, "itype"));
        record.addProperty("Amount", String.format(Locale.US, "%.2f", amount));
        record.addProperty("Title", BackendServer.str(recv, "Title"));
        record.addProperty("Email", BackendServer.str(recv, "Email"));
        record.addProperty("Time", now());
        record.addProperty("Status", "已开具");
        array("invoices").add(record);
        JsonObject result = BackendServer.ok();
        result.addProperty("Msg", "");
        return result;
    }

    private JsonObject getInvoiceHistoryList(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        List<JsonObject> list = ofUser("invoices", "Phone", phone);
        newestFirst(list, "Time");
        JsonObject result = BackendServer.ok();
        result.add("Invoices", page(list, request));
        return result;
    }

    private JsonObject getInvoiceInfo(JsonObject request) {
        JsonObject result = BackendServer.ok();
        result.addProperty("Info", server.data.get("invoiceInfo").getAsString());
        return result;
    }

    private JsonObject getInvoiceSetList(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        JsonArray out = new JsonArray();
        for (JsonObject set : ofUser("invoiceSets", "Phone", phone)) {
            out.add(set);
        }
        JsonObject result = BackendServer.ok();
        result.add("Ioes", out);
        return result;
    }

    /** An empty ioId adds a title; otherwise the user's title with that id is changed. */
    private JsonObject updateInvoiceSet(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        if (BackendServer.str(request, "title").isEmpty()) {
            return BackendServer.error(1, "请填写发票抬头");
        }
        String ioId = BackendServer.str(request, "ioId");
        JsonObject set = find("invoiceSets", "IoId", ioId);
        if (set == null && !ioId.isEmpty() || set != null && !phone.equals(s(set, "Phone"))) {
            return BackendServer.error(2, "发票抬头不存在");
        }
        if (set == null) {
            set = new JsonObject();
            set.addProperty("IoId", newId("S"));
            set.addProperty("Phone", phone);
            array("invoiceSets").add(set);
        }
        for (String key : new String[]{"Title", "Email", "Taxpayer", "Rgrads", "Rgrtel", "Bank", "Account"}) {
            set.addProperty(key, BackendServer.str(request, Character.toLowerCase(key.charAt(0)) + key.substring(1)));
        }
        return BackendServer.ok();
    }

    private JsonObject deleteInvoiceSet(JsonObject request) {
        String phone = phone(request);
        if (phone == null) {
            return BackendServer.tokenInvalid();
        }
        JsonObject set = find("invoiceSets", "IoId", BackendServer.str(request, "ioId"));
        if (set == null || !phone.equals(s(set, "Phone"))) {
            return BackendServer.error(2, "发票抬头不存在");
        }
        array("invoiceSets").remove(set);
        return BackendServer.ok();
    }
}
