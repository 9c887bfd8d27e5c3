/*
 * Builds and sends the bus-service POST requests. Each public method wraps its payload in a fresh
 * BusConstruction envelope holding a fixed key, a UTC timestamp and a random nonce. It serializes
 * the envelope to JSON and hands it to the caller's HttpRequestTask with an endpoint path and a
 * tag string. Most payloads also get a placeholder Gps with zero coordinates and the current UTC
 * time. Paths are appended to the shared static BUS_URL, except in the two city-list calls, which
 * use BUS_URL_PUBLIC.
 */
package com.mitavia.busbaselibrary.net.task;

import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.mitavia.baselibrary.util.common.StringUtils;
import com.mitavia.baselibrary.util.data.DateUtils;
import com.mitavia.baselibrary.util.net.JsonUtil;
import com.mitavia.busbaselibrary.net.bean.BusConstruction;
import com.mitavia.busbaselibrary.net.bean.Gps;
import com.mitavia.busbaselibrary.net.bean.ad.GetAd;
import com.mitavia.busbaselibrary.net.bean.carposition.GetBusRouteCarPosition;
import com.mitavia.busbaselibrary.net.bean.cityserinfo.GetCitySerInfo;
import com.mitavia.busbaselibrary.net.bean.rangestation.GetRangeStation;
import com.mitavia.busbaselibrary.net.bean.routelist.GetBusRouteList;
import com.mitavia.busbaselibrary.net.bean.routepoint.GetRoutePoint;
import com.mitavia.busbaselibrary.net.bean.routestation.GetBusRouteStation;
import com.mitavia.busbaselibrary.net.bean.stationlist.GetBusStationList;
import com.mitavia.busbaselibrary.net.bean.stationroute.GetStationRoute;
import com.mitavia.busbaselibrary.net.bean.transfer.GetTransfer;
import com.mitavia.busbaselibrary.net.constant.BusCommonParams;
import com.mitavia.busbaselibrary.net.notice.Notices;
import com.mitavia.netlibrary.net.http.HttpRequestTask;

import static com.mitavia.busbaselibrary.net.constant.BusCommonParams.BUS_URL;
import static com.mitavia.busbaselibrary.net.constant.BusCommonParams.BUS_URL_PUBLIC;

public class BusHttpRequestTask {

    /**
     * 公有构造部分，没有操作data数据
     */

    private static BusConstruction getBusConstruction() {
        BusConstruction busConstruction = new BusConstruction();
        busConstruction.setApi_key("1");
        busConstruction.setApi_secret("AAAAA");
        busConstruction.setSign("");
        busConstruction.setTimestamp(DateUtils.getUTCTimeStr());
        //生成随机字符串
        busConstruction.setNonce(StringUtils.getStringRandom(20));
        busConstruction.setToken("");
        return busConstruction;
    }

    /**
     * A new Gps per request with zero latitude and longitude, direction 1 and empty address and
     * speed; only the time varies, taken as the UTC string at the moment of the call.
     */
    private static Gps getGps() {
        Gps gps = new Gps();
        gps.setLat(0.0);
        gps.setLng(0.0);
        gps.setDirection(1);
        gps.setAddress("");
        gps.setSpeed("");
        gps.setTime(DateUtils.getUTCTimeStr());
        return gps;
    }

    /*
     * 获取广告信息列表
     * */
    public static void requestGetADList(HttpRequestTask httpRequestTask) {
        // The banner request takes no caller payload; its GetAd body carries only the placeholder
        // Gps.
        GetAd sendData = new GetAd();
        sendData.setGps(getGps());

        BusConstruction busConstruction = getBusConstruction();
        busConstruction.setData(sendData);

        String postJson = JsonUtil.toJson(busConstruction);
        httpRequestTask.postString(BUS_URL + "/Banner", postJson, "BUS_BANNER");


    }

    /*
     * 附近站点查询
     * */
    public static void requestRangeStation(HttpRequestTask httpRequestTask, GetRangeStation sendData) {
        // No Gps is added here, so the caller's GetRangeStation goes out exactly as given.
        BusConstruction busConstruction = getBusConstruction();
        busConstruction.setData(sendData);
        String postJson = JsonUtil.toJson(busConstruction);
        if (!BUS_URL.toLowerCase().contains("/api")) {
            BusCommonParams.BUS_URL += "/api";
            httpRequestTask.postString(BUS_URL + "/RangeStations", postJson, "BUS_RANGESTATION");

        } else {
            httpRequestTask.postString(BUS_URL + "/RangeStations", postJson, "BUS_RANGESTATION");

        }
    }

    /*
     * 路线列表查询
     * */
    public static void requestRouteList(HttpRequestTask httpRequestTask, GetBusRouteList sendData) {
        // The caller's payload object is changed: its Gps is set to the placeholder before
        // serialization, as in the other methods that call getGps.
        sendData.setGps(getGps());

        BusConstruction busConstruction = getBusConstruction();
        busConstruction.setData(sendData);
        String postJson = JsonUtil.toJson(busConstruction);
        httpRequestTask.postString(BUS_URL + "/RouteWorkV2", postJson, "BUS_ROUTEWORK");

    }

    /*
     *  路线站点查询  /SearchRoutes
     * */
    public static void requestRouteStation(HttpRequestTask httpRequestTask, GetBusRouteStation sendData) {
        sendData.setGps(getGps());

        BusConstruction busConstruction = getBusConstruction();
        busConstruction.setData(sendData);
        String postJson = JsonUtil.toJson(busConstruction);
        httpRequestTask.postString(BUS_URL + "/SearchRoutes", postJson, "BUS_ROUTESTATION");

    }

    /*
     *  路线车辆定位查询  /RouteCarLocation
     * */
    public static void requestRouteCarLocation(HttpRequestTask httpRequestTask, GetBusRouteCarPosition sendData) {
        sendData.setGps(getGps());

        BusConstruction busConstruction = getBusConstruction();
        busConstruction.setData(sendData);
        String postJson = JsonUtil.toJson(busConstruction);
        httpRequestTask.postString(BUS_URL + "/RouteCarLocation", postJson, "BUS_ROUTECARLOCATION");

    }

    /*
     *  站点途径路线      /StationRoutes
     * */
    public static void requestStationRoute(HttpRequestTask httpRequestTask, GetStationRoute sendData) {
        sendData.setGps(getGps());

        BusConstruction busConstruction = getBusConstruction();
        busConstruction.setData(sendData);
        String postJson = JsonUtil.toJson(busConstruction);
        httpRequestTask.postString(BUS_URL + "/StationRoutes", postJson, "BUS_STATIONROUTE");

    }
    /*
     *  输入提示查询   /SearchStationName
     * */
    public static void requestStationList(HttpRequestTask httpRequestTask, GetBusStationList sendData) {
        /**
         * 不需要GPS数据
         */
        BusConstruction busConstruction = getBusConstruction();
        busConstruction.setData(sendData);
        String postJson = JsonUtil.toJson(busConstruction);
        // Like requestRangeStation, this sends the caller's payload without a Gps.
        httpRequestTask.postString(BUS_URL + "/SearchStationName", postJson, "BUS_STATIONLIST");

    }

    //换乘方案查询     /PointTravelScheme
    public static void requestTransfer(HttpRequestTask httpRequestTask, GetTransfer sendData) {
        sendData.setGps(getGps());

        BusConstruction busConstruction = getBusConstruction();
        busConstruction.setData(sendData);
        String postJson = JsonUtil.toJson(busConstruction);
        httpRequestTask.postString(BUS_URL + "/PointTravelScheme", postJson, "BUS_TRANSFER");

    }

    //服务城市列表查询
    public static void requestCityList(HttpRequestTask httpRequestTask, GetCitySerInfo sendData) {
        sendData.setGps(getGps());

        BusConstruction busConstruction = getBusConstruction();
        busConstruction.setData(sendData);
        String postJson = JsonUtil.toJson(busConstruction);
        // City lists go to BUS_URL_PUBLIC, so the "/api" appending done to BUS_URL has no effect
        // on them.
        httpRequestTask.postString(BUS_URL_PUBLIC + "/CitySerInfo", postJson, "BUS_CITYSERINFO");
    }


    /**
     * 描述 :服务异常的时候获取城市
     */

    public static void requestCityListErr(HttpRequestTask httpRequestTask, GetCitySerInfo sendData) {
        sendData.setGps(getGps());

        BusConstruction busConstruction = getBusConstruction();
        busConstruction.setData(sendData);
        String postJson = JsonUtil.toJson(busConstruction);
        LoggerUtil.LogD("服务异常请求城市列表");
        // Differs from requestCityList only in this tag and the debug log line, so the two
        // responses can be told apart by tag alone.
        httpRequestTask.postString(BUS_URL_PUBLIC + "/CitySerInfo", postJson, "BUS_CITYSERINFO_ERR");
    }


    //  RoutePoint
    public static void requestRoutePoint(HttpRequestTask httpRequestTask, GetRoutePoint sendData) {
        sendData.setGps(getGps());

        BusConstruction busConstruction = getBusConstruction();
        busConstruction.setData(sendData);
        String postJson = JsonUtil.toJson(busConstruction);
        httpRequestTask.postString(BUS_URL + "/RoutePoint", postJson, "BUS_ROUTEPOINT");

    }

    /*
     * 信息服务接口 /api/NoticeV2
     * */
    public static void requestNotices(HttpRequestTask httpRequestTask, Notices sendData) {
        // Unlike requestRangeStation, this adds the placeholder Gps before applying the same
        // "/api" rewrite below.
        sendData.setGps(getGps());
        BusConstruction busConstruction = getBusConstruction();
        busConstruction.setData(sendData);
        String postJson = JsonUtil.toJson(busConstruction);

        // Logged before the rewrite below, so the logged URL may still lack "/api" even though the
        // request goes to the appended one.
        LoggerUtil.LogI("====requestNotices====="+BusCommonParams.BUS_URL);
        // Same rewrite as in requestRangeStation. Whichever of the two methods runs first does the
        // appending, and afterwards neither appends again because the field now contains "/api".
        if (!BUS_URL.toLowerCase().contains("/api")) {
            BusCommonParams.BUS_URL += "/api";

            httpRequestTask.postString(BUS_URL + "/NoticeV2", postJson, "BUS_NOTICES");
        } else {
            httpRequestTask.postString(BUS_URL + "/NoticeV2", postJson, "BUS_NOTICES");
        }

    }
}
