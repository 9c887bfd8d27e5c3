// Part of the backend stand-in (see BackendServer): the areas (cities) the service runs in, the
// rental city list, the users' saved addresses (home, company, favourites) and the fare-rule page
// behind an estimate's DetailUrl. Seeded from backend-places.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

class PlacesRoutes {
    /** Address types of AddFavoriteAddress: 1 home and 2 company are single, 3 favourites are many. */
    static final int HOME = 1;
    static final int COMPANY = 2;

    private final BackendServer server;
    private final JsonObject places;
    private int nextAId = 100;

    PlacesRoutes(BackendServer server) {
        this.server = server;
        places = BackendServer.load("backend-places.json");
        // Saved addresses live on the user (key "Favorites": AId, AType, AName, ADesc, ALat, ALng,
        // AdCode), so the routes of other areas that change them find them there.
        for (Map.Entry<String, JsonElement> entry : places.getAsJsonObject("favorites").entrySet()) {
            JsonObject user = server.user(entry.getKey());
            if (user != null) {
                user.add("Favorites", entry.getValue().deepCopy());
            }
        }
        server.route("GetAreaList", this::getAreaList);
        server.route("GetCityList", this::getCityList);
        server.route("GetFavoriteAddress", this::getFavoriteAddress);
        server.route("AddFavoriteAddress", this::addFavoriteAddress);
        server.page("/h5/estimate", this::estimatePage);
    }

    /** The areas open for a business type (0: all), anonymous or with a valid login. */
    private JsonObject getAreaList(JsonObject request) {
        if (!BackendServer.str(request, "phone").isEmpty() && server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonArray areas = new JsonArray();
        for (JsonObject area : areasOf(bisType(request))) {
            JsonObject item = new JsonObject();
            item.add("AdName", area.get("AdName"));
            item.add("AdCode", area.get("AdCode"));
            item.add("Lat", area.get("Lat"));
            item.add("Lng", area.get("Lng"));
            areas.add(item);
        }
        JsonObject result = BackendServer.ok();
        result.add("Areas", areas);
        return result;
    }

    /** The cities open for a business type (rental: 10), for a logged-in user; CityCode is the adcode. */
    private JsonObject getCityList(JsonObject request) {
        if (server.loggedIn(request) == null) {
            return BackendServer.tokenInvalid();
        }
        JsonArray cities = new JsonArray();
        for (JsonObject area : areasOf(bisType(request))) {
            JsonObject city = new JsonObject();
            city.add("CiytName", area.get("AdName"));
            city.add("CityCode", area.get("AdCode"));
            cities.add(city);
        }
        JsonObject result = BackendServer.ok();
        result.add("Citys", cities);
        return result;
    }

    /** The user's saved addresses of a type (0: all), as "FAddress" entries with their AType. */
    private JsonObject getFavoriteAddress(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        int type = intOf(request, "aType");
        JsonArray list = new JsonArray();
        for (JsonElement address : favorites(user)) {
            if (type == 0 || address.getAsJsonObject().get("AType").getAsInt() == type) {
                list.add(address.deepCopy());
            }
        }
        JsonObject result = BackendServer.ok();
        result.add("FAddress", list);
        return result;
    }

    /**
     * Saves an address: a new home or company replaces the old one. The place needs a name and a
     * position, and must lie in an area the service runs in (same city: first four adcode digits).
     */
    private JsonObject addFavoriteAddress(JsonObject request) {
        JsonObject user = server.loggedIn(request);
        if (user == null) {
            return BackendServer.tokenInvalid();
        }
        int type = intOf(request, "aType");
        String name = BackendServer.str(request, "aName");
        double lat = doubleOf(request, "aLat");
        double lng = doubleOf(request, "aLng");
        String adcode = BackendServer.str(request, "adcode");
        if (type < HOME || type > 3 || name.isEmpty() || lat == 0 || lng == 0) {
            return BackendServer.error(1, "地址信息不完整");
        }
        if (areaOf(adcode) == null) {
            return BackendServer.error(2, "该地址不在服务范围内");
        }
        JsonArray list = favorites(user);
        if (type == HOME || type == COMPANY) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getAsJsonObject().get("AType").getAsInt() == type) {
                    list.remove(i);
                }
            }
        }
        JsonObject address = new JsonObject();
        String aId = String.valueOf(nextAId++);
        address.addProperty("AId", aId);
        address.addProperty("AType", type);
        address.addProperty("AName", name);
        address.addProperty("ADesc", BackendServer.str(request, "aDesc"));
        address.addProperty("ALat", lat);
        address.addProperty("ALng", lng);
        address.addProperty("AdCode", adcode);
        list.add(address);
        JsonObject result = BackendServer.ok();
        result.addProperty("AId", aId);
        return result;
    }

    /**
     * The fare rules for one car type or all, in a city the service runs in (adcode: the city or
     * any district of it); with km and min the page also works out the estimate: start price,
     * distance beyond the start distance, time.
     */
    private String estimatePage(Map<String, String> query) {
        JsonObject area = areaOf(query.containsKey("adcode") ? query.get("adcode") : "");
        if (area == null) {
            return page("<p>该城市暂未开通服务</p>");
        }
        JsonArray rules = places.getAsJsonArray("fareRules");
        String carType = query.containsKey("carType") ? query.get("carType") : "";
        StringBuilder body = new StringBuilder("<p>").append(area.get("AdName").getAsString()).append("</p>");
        int shown = 0;
        for (JsonElement element : rules) {
            JsonObject rule = element.getAsJsonObject();
            if (!carType.isEmpty() && !carType.equals(rule.get("CarType").getAsString())) {
                continue;
            }
            shown++;
            double start = rule.get("StartPrice").getAsDouble();
            double startKm = rule.get("StartKm").getAsDouble();
            double kmPrice = rule.get("KmPrice").getAsDouble();
            double minutePrice = rule.get("MinutePrice").getAsDouble();
            body.append("<h4>").append(rule.get("Name").getAsString()).append("</h4><p>")
                    .append(String.format(Locale.US, "起步价 %.1f元（含%.0f公里）<br>里程费 %.2f元/公里<br>时长费 %.2f元/分钟",
                            start, startKm, kmPrice, minutePrice));
            if (query.containsKey("km")) {
                double km = Double.parseDouble(query.get("km"));
                double min = query.containsKey("min") ? Double.parseDouble(query.get("min")) : 0;
                double distanceFee = Math.max(0, km - startKm) * kmPrice;
                double timeFee = min * minutePrice;
                double total = Math.round((start + distanceFee + timeFee) * 10) / 10.0;
                body.append(String.format(Locale.US, "<br>本次预估：%.1f公里 %.0f分钟，起步价 %.1f元 + 里程费 %.1f元 + 时长费 %.1f元 = %.1f元",
                        km, min, start, distanceFee, timeFee, total));
            }
            body.append("</p>");
        }
        if (shown == 0) {
            body.append("<p>该车型暂无计价规则</p>");
        }
        return page(body.toString());
    }

    private static String page(String body) {
        return "<html><head><meta charset=\"utf-8\"><title>计价规则</title></head><body><h3>计价规则</h3>" + body + "</body></html>";
    }

    /** The areas open for a business type; 0 means all. */
    private java.util.List<JsonObject> areasOf(int bisType) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement element : places.getAsJsonArray("areas")) {
            JsonObject area = element.getAsJsonObject();
            if (bisType == 0) {
                list.add(area);
                continue;
            }
            for (JsonElement type : area.getAsJsonArray("BisTypes")) {
                if (type.getAsInt() == bisType) {
                    list.add(area);
                }
            }
        }
        return list;
    }

    /** The area (city) an adcode lies in: the city's own code or one of its districts (same first four digits). */
    private JsonObject areaOf(String adcode) {
        if (adcode == null || adcode.length() < 4) {
            return null;
        }
        for (JsonElement element : places.getAsJsonArray("areas")) {
            JsonObject area = element.getAsJsonObject();
            if (area.get("AdCode").getAsString().substring(0, 4).equals(adcode.substring(0, 4))) {
                return area;
            }
        }
        return null;
    }

    private static JsonArray favorites(JsonObject user) {
        if (!user.has("Favorites")) {
            user.add("Favorites", new JsonArray());
        }
        return user.getAsJsonArray("Favorites");
    }

    private static int bisType(JsonObject request) {
        return intOf(request, "bistype");
    }

    private static int intOf(JsonObject request, String key) {
        String value = BackendServer.str(request, key);
        return value.isEmpty() ? 0 : (int) Double.parseDouble(value);
    }

    private static double doubleOf(JsonObject request, String key) {
        String value = BackendServer.str(request, key);
        return value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}
