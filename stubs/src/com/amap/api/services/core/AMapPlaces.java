// Stand-in for the AMap SDK (com.amap.api.*), not served by Maven Central: only the members this app calls.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Not part of AMap: the stand-in's geo server. It reads the small place list /amap_places.json
 * from the class path (cities with their districts and named places) and answers the search,
 * input-tip, reverse-geocode and location-address questions from it.
 */
public final class AMapPlaces {
    /**
     * A point farther than this from every place is in none of the listed cities.
     */
    public static final double MAX_CITY_DISTANCE = 50000;
    private static final double EARTH_RADIUS = 6371008.8;
    private static AMapPlaces sInstance;

    public static final class CityInfo {
        public final String province;
        public final String name;
        public final String adcode;
        public final String citycode;
        public final double lat;
        public final double lng;
        final Map<String, String> districts = new LinkedHashMap<>();

        CityInfo(String province, String name, String adcode, String citycode, double lat, double lng) {
            this.province = province;
            this.name = name;
            this.adcode = adcode;
            this.citycode = citycode;
            this.lat = lat;
            this.lng = lng;
        }

        public String districtName(String adcode) {
            String name = districts.get(adcode);
            return name == null ? "" : name;
        }

        /**
         * The city's name, its name without the trailing 市, its adcode or its city code.
         */
        boolean matches(String query) {
            String q = query.trim();
            String shortName = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
            return q.equals(name) || q.equals(shortName) || q.equals(adcode) || q.equals(citycode)
                    || districts.containsKey(q);
        }
    }

    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;
        public final String adcode;
        public final String type;
        public final String township;
        public final String street;
        public final String number;
        public final CityInfo city;

        Place(String id, JSONObject o, CityInfo city) throws JSONException {
            this.id = id;
            this.name = o.getString("name");
            this.address = o.getString("address");
            this.lat = o.getDouble("lat");
            this.lng = o.getDouble("lng");
            this.adcode = o.getString("adcode");
            this.type = o.optString("type", "");
            this.township = o.optString("township", "");
            this.street = o.optString("street", "");
            this.number = o.optString("number", "");
            this.city = city;
        }

        public String district() {
            return city.districtName(adcode);
        }

        /**
         * Province, city, district, township, street and number, run together.
         */
        public String formatAddress() {
            return city.province + city.name + district() + township + street + number;
        }

        /**
         * The place as a search result, with its distance from the query point (-1 for none).
         */
        public PoiItem toPoiItem(int distance) {
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), name, address);
            item.setProvinceName(city.province);
            item.setCityName(city.name);
            item.setCityCode(city.citycode);
            item.setAdName(district());
            item.setAdCode(adcode);
            item.setTypeDes(type);
            item.setDistance(distance);
            return item;
        }
    }

    private final List<CityInfo> mCities = new ArrayList<>();
    private final List<Place> mPlaces = new ArrayList<>();

    public static synchronized AMapPlaces get() {
        if (sInstance == null) {
            sInstance = new AMapPlaces(read("/amap_places.json"));
        }
        return sInstance;
    }

    private static String read(String name) {
        InputStream in = AMapPlaces.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("AMap stand-in: " + name + " is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("AMap stand-in: cannot read " + name, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    AMapPlaces(String json) {
        try {
            JSONArray cities = new JSONObject(json).getJSONArray("cities");
            for (int i = 0; i < cities.length(); i++) {
                JSONObject c = cities.getJSONObject(i);
                CityInfo city = new CityInfo(c.getString("province"), c.getString("name"),
                        c.getString("adcode"), c.getString("citycode"), c.getDouble("lat"), c.getDouble("lng"));
                JSONArray districts = c.getJSONArray("districts");
                for (int j = 0; j < districts.length(); j++) {
                    JSONObject d = districts.getJSONObject(j);
                    city.districts.put(d.getString("adcode"), d.getString("name"));
                }
                mCities.add(city);
                JSONArray places = c.getJSONArray("places");
                for (int j = 0; j < places.length(); j++) {
                    mPlaces.add(new Place("B" + city.adcode + "_" + (j + 1), places.getJSONObject(j), city));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException("AMap stand-in: bad amap_places.json", e);
        }
    }

    public List<CityInfo> getCities() {
        return Collections.unmodifiableList(mCities);
    }

    /**
     * The city a query names (see CityInfo.matches), or null.
     */
    public CityInfo findCity(String query) {
        if (query == null || query.trim().isEmpty()) {
            return null;
        }
        for (CityInfo city : mCities) {
            if (city.matches(query)) {
                return city;
            }
        }
        return null;
    }

    /**
     * The place nearest to the point, or null when every place is farther than
     * MAX_CITY_DISTANCE.
     */
    public Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : mPlaces) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return bestDistance <= MAX_CITY_DISTANCE ? best : null;
    }

    /**
     * The places within the radius (metres) of the point, nearest first.
     */
    public List<Place> within(final double lat, final double lng, double radius) {
        List<Place> result = new ArrayList<>();
        for (Place place : mPlaces) {
            if (distance(lat, lng, place.lat, place.lng) <= radius) {
                result.add(place);
            }
        }
        Collections.sort(result, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng));
            }
        });
        return result;
    }

    /**
     * Places whose name, address or type holds the keyword (case ignored). A named city that is
     * listed puts its places first, and with cityLimit keeps only them; an unknown city with
     * cityLimit finds nothing; an empty city searches every city. Names that hold the keyword come
     * before addresses and types that do.
     */
    public List<Place> search(String keyword, String cityQuery, boolean cityLimit) {
        List<Place> result = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) {
            return result;
        }
        final String key = keyword.trim().toLowerCase(Locale.ROOT);
        final CityInfo city = findCity(cityQuery);
        boolean namedCity = cityQuery != null && !cityQuery.trim().isEmpty();
        if (cityLimit && namedCity && city == null) {
            return result;
        }
        for (Place place : mPlaces) {
            if (cityLimit && city != null && place.city != city) {
                continue;
            }
            if (rank(place, key) < 3) {
                result.add(place);
            }
        }
        Collections.sort(result, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                int ca = a.city == city ? 0 : 1;
                int cb = b.city == city ? 0 : 1;
                if (ca != cb) {
                    return ca - cb;
                }
                return rank(a, key) - rank(b, key);
            }
        });
        return result;
    }

    private static int rank(Place place, String key) {
        if (place.name.toLowerCase(Locale.ROOT).contains(key)) {
            return 0;
        }
        if (place.address.toLowerCase(Locale.ROOT).contains(key)) {
            return 1;
        }
        if (place.type.toLowerCase(Locale.ROOT).contains(key)) {
            return 2;
        }
        return 3;
    }

    /**
     * Haversine distance in metres.
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
