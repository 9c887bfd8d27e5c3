/*
 * Keeps the app's SQLite database of city servers, history, params and sync_call rows behind one
 * shared helper whose constructor opens a writable handle that every method reuses. processCity
 * parses city XML, publishes the list to AppBundle, then calls saveCity to rewrite the city table
 * and choose the current city. On a later run, obtainDefaultCity reads that table back into
 * AppBundle. saveSyncCall and querySyncCall store and read back, per city, the most recent start
 * and end point pairs as JSON. Any change of DB_VERSION drops and recreates every table, so stored
 * data does not survive a schema change.
 */
package com.cymelio.passenger.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnetro.android.utils.CommonUtil;
import com.cymelio.passenger.bean.QueryPlanRecord;
import com.cymelio.passenger.busbean.AppBundle;
import com.cymelio.passenger.busbean.City;
import com.cymelio.passenger.update.ParseXmlService;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库helper类
 * 对数据库表和字段进行操作
 *
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "lenz.db";
    /**
     * Changing this value sends an existing database through onUpgrade, which empties all four
     * tables.
     */
    public static final int DB_VERSION = 6;

    //表名
    public static final String TABLE_CITY = "city";
    public static final String TABLE_HISTORY = "history";
    public static final String TABLE_PARAMS = "params";
    public static final String TABLE_SYNC_CALL = "sync_call";

    //表字段
    public static final String LOGO_URL = "logo_url";
    public static final String CITY_NAME = "city_name";
    public static final String START_JSON = "startJson";
    public static final String END_JSON = "endJson";
    public static final String UPDATE_SERVER = "update_server";
    public static final String APP_STATS = "app_stats";
    public static final String CITY_PORT = "city_port";
    public static final String CITY_IP = "city_ip";
    public static final String _ID = "_id";
    public static final String ROUTE_ID = "route_id";
    public static final String ROUTE_NAME = "route_name";
    public static final String BEGIN_STATION = "begin_station";
    public static final String END_STATION = "end_station";
    public static final String BEGIN_TIME = "begin_time";
    public static final String END_TIME = "end_time";
    public static final String NUMBER = "number";
    public static final String START_NAME = "startName";
    public static final String END_NAME = "endName";
    public static final String UPORDOWN ="upordown";
    public static final String TYPE = "type";
    public static final String MIN_PRICE = "min_price";
    public static final String MAX_PRICE = "max_price";
    public static final String PARAM_TYPE = "param_type";
    public static final String PARAM_VERSION = "param_version";
    public static final String PARAM_SYNC_TIME = "param_sync_time";

    //创建表的语句
    public static final String CREATE_CITY_TABLE =
            "CREATE TABLE IF NOT EXISTS city(city_name VARCHAR(30) NOT NULL,city_port VARCHAR(8),city_ip VARCHAR(64)," +
                    "logo_url TEXT,update_server VARCHAR(256),app_stats VARCHAR(256));";

    public static final String CREATE_HISTORY_TABLE =
            "CREATE TABLE IF NOT EXISTS history(_id INTEGER PRIMARY KEY AUTOINCREMENT,type INTEGER,route_id VARCHAR(20),route_name VARCHAR(30),upordown INTEGER," +
                    "begin_station VARCHAR(30),end_station VARCHAR(30),begin_time VARCHAR(30),end_time VARCHAR(30)," +
                    "min_price INTEGER,max_price INTEGER," +
                    "number VARCHAR(20));";

    public static final String CREATE_PARAMS_TABLE =
            "CREATE TABLE IF NOT EXISTS params(param_type INTEGER,param_version VARCHAR(20),param_sync_time VARCHAR(30));";

    /**
     * Built from the column constants, so START_JSON, END_JSON, START_NAME, END_NAME and CITY_NAME
     * must keep matching the literal column names written in the saveSyncCall and querySyncCall
     * SQL.
     */
    public static final String CREATE_SYNC_CALL_TABLE =
            "CREATE TABLE IF NOT EXISTS sync_call(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                    START_JSON + " VARCHAR(200) NOT NULL," + END_JSON + " VARCHAR(200) NOT NULL," +
                    START_NAME + " VARCHAR(30) NOT NULL," + END_NAME + " VARCHAR(30) NOT NULL," + CITY_NAME + " VARCHAR(30) NOT NULL);";

    //删除表的语句
    public static final String DROP_TABLE_CITY = "DROP TABLE IF EXISTS city";
    public static final String DROP_TABLE_HISTORY = "DROP TABLE IF EXISTS history";
    public static final String DROP_TABLE_PARAMS = "DROP TABLE IF EXISTS params";
    public static final String DROP_TABLE_SYNC_CALL = "DROP TABLE IF EXISTS sync_call";

    /**
     * Set by getInstance(Context); the no-argument getInstance returns null until that has run
     * once.
     */
    public static DBHelper sInstance;
    /**
     * Stays null if the constructor could not open the database; querySyncCall and
     * obtainDefaultCity then call getReadableDatabase, but the write methods use it directly.
     */
    SQLiteDatabase mDb = null;
    List<String> mSqlList = null;
    /**
     * Static and overwritten by every constructor call.
     */
    static Context mContext = null;

    /**
     * A failure to open the database is printed and swallowed, so construction still succeeds with
     * mDb left null.
     */
    public DBHelper(Context context) throws SQLiteException {
        super(context, DB_NAME, null, DB_VERSION);
        try {
            mDb = getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mContext = context;
    }

    /**
     * Synchronized, so concurrent first calls create only one instance; the context passed on any
     * later call is ignored.
     */
    public synchronized static DBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBHelper(context);
        }
        return sInstance;
    }

    public synchronized static DBHelper getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_CITY_TABLE);
        db.execSQL(CREATE_HISTORY_TABLE);
        db.execSQL(CREATE_PARAMS_TABLE);
        db.execSQL(CREATE_SYNC_CALL_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(DROP_TABLE_CITY);
        db.execSQL(DROP_TABLE_HISTORY);
        db.execSQL(DROP_TABLE_PARAMS);
        db.execSQL(DROP_TABLE_SYNC_CALL);
        onCreate(db);
    }

    //关闭数据库
    public void Close() {
        if (mDb != null) {
            mDb.close();
        }
    }

    //执行SQL语句
    public void ExecuteSql(String sql) {
        // Runs the text as given with no bind arguments, so callers must build any values into the
        // SQL themselves.
        mDb.execSQL(sql);
    }

    //清空一体化表中的站点部分的数据
    public void clearData() {
        // Only params rows of type 1 are removed; other param types stay, while history is emptied
        // completely.
        ExecuteSql("delete from params where param_type=1");
        ExecuteSql("delete from history");
    }

    /**
     * The default name is the current city's name if one is set, else AppBundle's default. Returns
     * true only when the XML yields at least one city and saveCity returns a city; any parse or
     * database exception is printed and gives false. Example: no current city, default "A", parsed
     * [B, C] gives B as current city and true.
     */
    public boolean processCity(byte[] data) {
        try {
            String defaultName = AppBundle.getDefaultCityName();
            City defaultCity = AppBundle.getCurrentCityInfo();

            if(defaultCity != null)
                defaultName = defaultCity.getName();

            ByteArrayInputStream is = new ByteArrayInputStream(data);
            List<City> lstCity = ParseXmlService.parseCityInfoXml(is);
            if (lstCity != null && lstCity.size() > 0) {

                // Must come before saveCity, which reads the list back from AppBundle.
                AppBundle.setLstCityInfo(lstCity);
                City defaultCityInfo = saveCity(defaultName);
                if(defaultCityInfo != null){

                    AppBundle.setCurrentCityInfo(defaultCityInfo);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * In one transaction, deletes every row with the same startName, endName and city_name, then
     * inserts the new row. A repeated pair therefore moves to the highest _id and is listed first
     * by querySyncCall. String.valueOf turns a null argument into the text "null", which satisfies
     * the NOT NULL columns.
     */
    public void saveSyncCall(String startJson, String endJson, String startName, String endName, String cityName)
    {
        mDb.beginTransaction();
        String sql = "select * from sync_call where startName = ? and endName = ? and city_name = ?;";
        String[] selectionArgs = new String[]{String.valueOf(startName), String.valueOf(endName), String.valueOf(cityName)};
        Cursor cursor = mDb.rawQuery(sql, selectionArgs);
        while (cursor.moveToNext()) {
            // Column 0 is _id because select * returns columns in table order.
            String strSql = "delete from sync_call where _id = " + cursor.getInt(0);
            mDb.execSQL(strSql);
        }
        cursor.close();
        sql = "insert into sync_call(startJson,endJson,startName,endName,city_name) values(?, ?, ?, ?, ?)";
        mDb.execSQL(sql, new Object[]{String.valueOf(startJson), String.valueOf(endJson), String.valueOf(startName), String.valueOf(endName), String.valueOf(cityName)});
        mDb.setTransactionSuccessful();
        mDb.endTransaction();
    }

    public void clearSyncCall()
    {
        mDb.execSQL("delete from sync_call;");
    }

    /**
     * Returns at most the eight newest pairs for the city, newest first by _id, each JSON column
     * parsed by Gson into a PositionEntity; with no rows the list is empty.
     */
    public List<QueryPlanRecord> querySyncCall(String cityname)
    {
        String sql = "select startJson , endJson from sync_call where city_name = ? order by _id desc limit 8";
        if (mDb == null) {
            mDb = getReadableDatabase();
        }
        List<QueryPlanRecord> list = new ArrayList<QueryPlanRecord>();
        PositionEntity startEntity;
        PositionEntity endEntity;
        Cursor cursor = mDb.rawQuery(sql, new String[]{String.valueOf(cityname)});
        while (cursor != null && cursor.moveToNext()) {
            startEntity = CommonUtil.getGson().fromJson(cursor.getString(0), PositionEntity.class);
            endEntity = CommonUtil.getGson().fromJson(cursor.getString(1), PositionEntity.class);
            list.add(new QueryPlanRecord(startEntity, endEntity));
        }
        cursor.close();
        return list;
    }

    //将城市信息保存到数据库中
    public City saveCity(String defaultCity) {

        List<City> lstCity = AppBundle.getLstCityInfo();
        if(lstCity == null)
            return null;

        City defaultCityInfo = null;
        mDb.beginTransaction();
        try {
        mDb.execSQL("delete from city");

        City info;
        for (int i = 0; i < lstCity.size(); i++) {

            info = lstCity.get(i);
            if(info.getName().equals(defaultCity)){
                defaultCityInfo = info;
            }
            String sql = "insert into city(city_name, city_ip, city_port, logo_url, update_server, app_stats) values(?, ?, ?, ?, ?, ?)";
            // Null fields are stored as the text "null" because of String.valueOf.
            mDb.execSQL(sql, new Object[]{String.valueOf(info.getName()), String.valueOf(info.getServerIP()), String.valueOf(info.getServerPort()),
                    String.valueOf(info.getLogoUrl()), String.valueOf(info.getUpdateServer()), String.valueOf(info.getAppStats())});

        }

        mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }

        // Example: defaultCity "X" with stored cities [B, C] gives B.
        if(defaultCityInfo == null)
            defaultCityInfo = lstCity.get(0);

        return defaultCityInfo;

    }

    //获取数据库中的城市信息
    public void obtainDefaultCity(String defaultCity) {

        List<City> lstCity = new ArrayList<City>();
        City info = null;
        String sql = "";
        // String.format with no arguments returns the text unchanged.
        sql = String.format("select city_name, city_ip, city_port, logo_url, update_server, app_stats from city");
        if (mDb == null) {
            mDb = getReadableDatabase();
        }

        Cursor cursor = mDb.rawQuery(sql, null);
        while (cursor.moveToNext()) {

            info = new City();
            // Cursor indexes 0 to 5 follow the column order of the select above, not the table's
            // own column order.
            info.setName(cursor.getString(0));
            info.setServerIP(cursor.getString(1));
            info.setServerPort(cursor.getString(2));
            info.setLogoUrl(cursor.getString(3));
            info.setUpdateServer(cursor.getString(4));
            info.setAppStats(cursor.getString(5));

            lstCity.add(info);
            if(info.getName().equals(defaultCity)){
                AppBundle.setCurrentCityInfo(info);
            }
        }

        cursor.close();
        AppBundle.setLstCityInfo(lstCity);

    }

}
