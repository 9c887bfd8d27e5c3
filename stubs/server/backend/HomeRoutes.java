// Part of the backend stand-in (see BackendServer): the home screen's ads (carousel and popup), the
// mine page's counters, and the pictures and pages the ads name. Seed data: backend-home.json, whose
// top-level keys join the server's data (objects are merged, arrays appended).
package backend;

import static backend.BackendServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class HomeRoutes {
    private static final String[] PICTURES = {"banner1", "banner2", "banner3", "popup1", "service1", "service2"};
    private final BackendServer server;

    HomeRoutes(BackendServer server) {
        this.server = server;
        JsonObject seed = BackendServer.load("backend-home.json");
        for (String key : seed.keySet()) {
            JsonElement own = server.data.get(key);
            if (own != null && own.isJsonObject() && seed.get(key).isJsonObject()) {
                for (String inner : seed.getAsJsonObject(key).keySet()) {
                    own.getAsJsonObject().add(inner, seed.getAsJsonObject(key).get(inner));
                }
            } else if (own != null && own.isJsonArray() && seed.get(key).isJsonArray()) {
                own.getAsJsonArray().addAll(seed.getAsJsonArray(key));
            } else {
                server.data.add(key, seed.get(key));
            }
        }
        server.route("GetAppAdv", this::advs);
        server.route("GetAppAdvShowLaw", this::advs);
        server.route("GetMyDos", this::getMyDos);
        for (String name : PICTURES) {
            server.file("/home/" + name + ".png", picture(name));
        }
        server.page("/adv", query -> {
            JsonObject adv = adv(query.get("id"));
            return adv == null ? LoginRoutes.page("活动", "活动已结束") : LoginRoutes.page(s(adv, "Title"), s(adv, "Text"));
        });
    }

    private static byte[] picture(String name) {
        try (InputStream in = HomeRoutes.class.getResourceAsStream("/home/" + name + ".png")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject adv(String id) {
        for (JsonElement e : server.data.getAsJsonArray("advs")) {
            if (s(e.getAsJsonObject(), "AdId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The ads of one ad space (spaceName): carousel pictures, or popups with their ShowLaw. */
    private JsonObject advs(JsonObject request) {
        String space = BackendServer.str(request, "spaceName");
        JsonArray out = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("advs")) {
            JsonObject adv = e.getAsJsonObject();
            if (space.equals(s(adv, "SpaceName"))) {
                JsonObject item = new JsonObject();
                item.addProperty("Orders", adv.get("Orders").getAsInt());
                item.addProperty("ShowLaw", adv.get("ShowLaw").getAsInt());
                item.addProperty("ImgUrl", server.baseUrl() + s(adv, "Img"));
                item.addProperty("LinkUrl", server.baseUrl() + "/adv?id=" + s(adv, "AdId"));
                out.add(item);
            }
        }
        JsonObject result = BackendServer.ok();
        result.add("Advs", out);
        return result;
    }

    /**
     * The mine page's counters: points, usable coupons, the user's own approvals still waiting
     * (InAppros) and the approvals waiting for the user (DoAPPros).
     */
    private JsonObject getMyDos(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        String phone = BackendServer.str(request, "phone");
        JsonObject points = server.data.getAsJsonObject("points");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        int cupons = 0;
        for (JsonElement e : server.data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (phone.equals(s(c, "Phone")) && c.get("Used").getAsInt() == 0 && s(c, "Expdate").compareTo(today) >= 0) {
                cupons++;
            }
        }
        int inAppros = 0;
        int doAppros = 0;
        for (JsonElement e : server.data.getAsJsonArray("approvals")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("Status").getAsInt() != 1) {
                continue;
            }
            if (phone.equals(s(a, "ApplicantPhone"))) {
                inAppros++;
            }
            for (JsonElement step : a.getAsJsonArray("Flow")) {
                if ("1".equals(s(step.getAsJsonObject(), "ApvState")) && phone.equals(s(step.getAsJsonObject(), "ApvPhone"))) {
                    doAppros++;
                }
            }
        }
        JsonObject result = BackendServer.ok();
        result.addProperty("Points", points != null && points.has(phone) ? points.get(phone).getAsInt() : 0);
        result.addProperty("Cupons", cupons);
        result.addProperty("InAppros", inAppros);
        result.addProperty("DoAPPros", doAppros);
        return result;
    }
}
