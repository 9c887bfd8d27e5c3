/*
 * SQLite store for one table of bus query records, reached through a per-application singleton.
 * Each record is saved with a content key built by keyOf, and stations are stored as Gson JSON.
 * insertHistory uses that key, plus city, record type and data type, to replace an earlier copy,
 * then trims the city's history rows. queryHistory reads a city's rows back into beans, with
 * favorites first. The transfer favorite check and removal match on key and type without the city.
 */
package com.mitavia.busbaselibrary.database.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.mitavia.busbaselibrary.database.db.bean.BusHistory;
import com.mitavia.busbaselibrary.net.bean.transfer.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 公交查询记录库（busquery.db）：历史（type 1）与收藏（type 2），dataType 1 换乘、2 线路、3 站点。
 * 同一城市里同一内容（换乘的起终点、线路的编号和方向、站点的名称）只留一条，再记一次时移到最前；
 * 历史每个城市最多留 MAX_HISTORY 条。
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "busquery.db";
    public static final int DB_VERSION = 1;
    public static final int MAX_HISTORY = 10;

    public static final int DATA_TRANSFER = 1;
    public static final int DATA_ROUTE = 2;
    public static final int DATA_STATION = 3;
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_FAVORITE = 2;

    private static final String TABLE = "bus_history";
    /**
     * item_key holds the keyOf text, and the start and end stations are JSON text. AUTOINCREMENT
     * ids only grow, so _id order is insertion order.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, create_time VARCHAR(30), data_type INTEGER, type INTEGER,"
            + " item_key VARCHAR(200), start_json TEXT, end_json TEXT, route_id VARCHAR(30), route_name VARCHAR(60),"
            + " up_down INTEGER, url VARCHAR(200), city VARCHAR(60));";

    private static DBHelper sInstance;
    private final Context mAppContext;
    private final Gson mGson = new Gson();

    private DBHelper(Context context) {
        // Using the application context keeps the helper from holding on to an activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        mAppContext = context.getApplicationContext();
    }

    public static synchronized DBHelper getInstance(Context context) {
        // 应用重建（进程内换了 Application）时跟着换
        if (sInstance == null || sInstance.mAppContext != context.getApplicationContext()) {
            sInstance = new DBHelper(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table with all saved records and recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * 一条记录的内容键：换乘为起终点的名称和坐标，线路为编号和方向，站点为名称
     */
    static String keyOf(int dataType, Station start, Station end, String routeId, int upDown) {
        // Example keys: a transfer gives name@lat,lng>name@lat,lng; route id 12 with direction 1
        // gives 12/1; a station gives its start name. A null start gives an empty station key.
        switch (dataType) {
            case DATA_TRANSFER:
                return stationKey(start) + ">" + stationKey(end);
            case DATA_ROUTE:
                return routeId + "/" + upDown;
            default:
                return start == null ? "" : String.valueOf(start.getName());
        }
    }

    private static String stationKey(Station station) {
        if (station == null) {
            return "";
        }
        // Locale.US keeps a dot as the decimal mark, so keys match whatever the device locale.
        // Coordinates are rounded to five decimals, so very close points share a key.
        return String.format(Locale.US, "%s@%.5f,%.5f", station.getName(), station.getLat(), station.getLng());
    }

    private static String keyOf(BusHistory history) {
        return keyOf(history.getDataType(), history.getStartStation(), history.getEndStation(), history.getRouteId(), history.getUpDown());
    }

    private static String city(String city) {
        // Null becomes empty text because SQL = never matches NULL; null and empty cities
        // therefore share records.
        return city == null ? "" : city;
    }

    /**
     * 记一条历史或收藏：同城市、同类、同内容的旧记录先删掉，新的排在最前；历史超出上限时删最旧的
     */
    public void insertHistory(BusHistory history) {
        SQLiteDatabase db = getWritableDatabase();
        String key = keyOf(history);
        // The delete, insert and trim run in one transaction, so either all of them apply or none
        // does.
        db.beginTransaction();
        try {
            // Removing the old copy first makes a repeated entry come back with a new, highest
            // _id, which puts it at the front.
            db.delete(TABLE, "data_type = ? and type = ? and item_key = ? and city = ?",
                    new String[]{String.valueOf(history.getDataType()), String.valueOf(history.getType()), key, city(history.getCity())});
            ContentValues values = new ContentValues();
            values.put("create_time", history.getCreateTime());
            values.put("data_type", history.getDataType());
            values.put("type", history.getType());
            values.put("item_key", key);
            values.put("start_json", history.getStartStation() == null ? null : mGson.toJson(history.getStartStation()));
            values.put("end_json", history.getEndStation() == null ? null : mGson.toJson(history.getEndStation()));
            values.put("route_id", history.getRouteId());
            values.put("route_name", history.getRouteName());
            values.put("up_down", history.getUpDown());
            values.put("url", history.getUrl());
            values.put("city", city(history.getCity()));
            // insert returns the new row id, or -1 on failure, and that value is stored on the
            // bean.
            history.setId(db.insert(TABLE, null, values));
            if (history.getType() == TYPE_HISTORY) {
                // Keeps the MAX_HISTORY history rows with the highest ids for this city; saving an
                // 11th row deletes the one with the lowest _id. Favorites are untouched.
                db.execSQL("delete from " + TABLE + " where type = " + TYPE_HISTORY + " and city = ? and _id not in"
                                + " (select _id from " + TABLE + " where type = " + TYPE_HISTORY + " and city = ? order by _id desc limit " + MAX_HISTORY + ")",
                        new Object[]{city(history.getCity()), city(history.getCity())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 这段换乘（按方向）是否已收藏
     */
    public boolean isExitTransfer(int dataType, Station start, Station end) {
        Cursor cursor = getReadableDatabase().rawQuery("select _id from " + TABLE + " where data_type = ? and type = ? and item_key = ?",
                new String[]{String.valueOf(dataType), String.valueOf(TYPE_FAVORITE), keyOf(dataType, start, end, null, 0)});
        try {
            // moveToFirst is true when at least one row matched.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * 取消这段换乘（按方向）的收藏
     */
    public void deleteTransFer(Station start, Station end, int dataType) {
        getWritableDatabase().delete(TABLE, "data_type = ? and type = ? and item_key = ?",
                new String[]{String.valueOf(dataType), String.valueOf(TYPE_FAVORITE), keyOf(dataType, start, end, null, 0)});
    }

    /**
     * 一个城市的收藏和历史：收藏在前，各自最新的在前
     */
    public List<BusHistory> queryHistory(String city) {
        List<BusHistory> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("select _id, create_time, data_type, type, start_json, end_json, route_id,"
                + " route_name, up_down, url, city from " + TABLE + " where city = ? order by type desc, _id desc", new String[]{city(city)});
        try {
            while (cursor.moveToNext()) {
                BusHistory history = new BusHistory();
                // Column indexes follow the order of the select list.
                history.setId(cursor.getLong(0));
                history.setCreateTime(cursor.getString(1));
                history.setDataType(cursor.getInt(2));
                history.setType(cursor.getInt(3));
                history.setStartStation(cursor.isNull(4) ? null : mGson.fromJson(cursor.getString(4), Station.class));
                history.setEndStation(cursor.isNull(5) ? null : mGson.fromJson(cursor.getString(5), Station.class));
                history.setRouteId(cursor.getString(6));
                history.setRouteName(cursor.getString(7));
                history.setUpDown(cursor.getInt(8));
                history.setUrl(cursor.getString(9));
                history.setCity(cursor.getString(10));
                list.add(history);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 清空一个城市的历史（收藏保留）
     */
    public void clearHistory(String city) {
        // Uses the same null-to-empty city mapping as insertHistory, so a null city clears the
        // rows saved under an empty city.
        getWritableDatabase().delete(TABLE, "type = ? and city = ?", new String[]{String.valueOf(TYPE_HISTORY), city(city)});
    }
}
