/*
 * Declares the route-browsing contract: listing bus areas, listing custom routes either in full or
 * by position, and listing the stations of a route. Model methods take an HttpRequestTask and a
 * request bean, and Presenter methods take the same bean without the task. View gets one typed
 * result per call plus showLoadFailMsg for failures. requestGetAreaList and getAreaListResult have
 * the same signatures as in MainContract, so a single method body satisfies both contracts at
 * once.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteStations;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutes;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutesByPosition;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteStationsResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesByPositionResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRoutesResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

/**
 * Holder for the three nested interfaces; it declares no members of its own.
 */
public class RouteViewControllerContract {

    //------------------------Model---------------------------------------------------

    public interface Model{

        /**
         * 请求大巴车的所有区域
         * @param GetAreaList
         */
        void requestGetAreaList(HttpRequestTask httpRequestTask, GetAreaList GetAreaList);

        /**
         * 获取自定义所有线路
         * @param GET_CUSTOMROUTE
         */
        void requestGetCustomRoutesByPosition(HttpRequestTask httpRequestTask ,GetCustomRoutesByPosition GET_CUSTOMROUTE);
        /**
         * 获取自定义所有线路
         * @param GET_CUSTOMROUTE
         */
        void requestGetCustomRoutes(HttpRequestTask httpRequestTask ,GetCustomRoutes GET_CUSTOMROUTE);

        /**
         * 获取自定义路线所有站点
         * @param GET_CUSTOMROUTE_STATION
         */
        void requestGetCustomRouteStations(HttpRequestTask httpRequestTask ,GetCustomRouteStations GET_CUSTOMROUTE_STATION);
    }

    /**
     * Offers two ways to list custom routes, by position and in full, each with its own bean and
     * result type.
     */
    public interface Presenter{

        /**
         * 请求大巴车的所有区域
         * @param GetAreaList
         */
        void loadGetAreaList(GetAreaList GetAreaList);

        /**
         * 获取自定义所有线路
         * @param GET_CUSTOMROUTE
         */
        void loadGetCustomRoutesByPosition(GetCustomRoutesByPosition GET_CUSTOMROUTE);
        /**
         * 获取自定义所有线路
         * @param GET_CUSTOMROUTE
         */
        void loadGetCustomRoutes(GetCustomRoutes GET_CUSTOMROUTE);

        /**
         * 获取自定义路线所有站点
         * @param GET_CUSTOMROUTE_STATION
         */
        void loadGetCustomRouteStations(GetCustomRouteStations GET_CUSTOMROUTE_STATION);
    }

    /**
     * The by-position and full route lists arrive through separate methods with separate result
     * types, so a View can hold both lists without checking which call answered.
     */
    public interface View {



        /**
         * 请求大巴车的所有区域
         * @param GetAreaListResult
         */
        void getAreaListResult(GetAreaListResult GetAreaListResult);

        /**
         * 获取自定义所有线路
         * @param ROUTE_LIST
         */
        void getCustomRoutesByPositionsResult(GetCustomRoutesByPositionResult ROUTE_LIST);
        /**
         * 获取自定义所有线路
         * @param ROUTE_LIST
         */
        void getCustomRoutesResult(GetCustomRoutesResult ROUTE_LIST);

        /**
         * 获取自定义路线所有站点
         * @param STATION_LIST
         */
        void getCustomRouteStationsResult(GetCustomRouteStationsResult STATION_LIST);
        /**
         * 请求失败提示
         */
        void showLoadFailMsg(RequestCode requestCode);
    }
}
