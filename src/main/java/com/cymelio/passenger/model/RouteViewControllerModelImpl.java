/*
 * Implements the route screen's model contract by forwarding custom-route, station and area
 * queries to the HttpRequestTask given by the caller. The class keeps no state, and every method
 * returns void, so results arrive through the task.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteStations;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutes;
import com.cymelio.passenger.bean.requestbean.GetCustomRoutesByPosition;
import com.cymelio.passenger.contract.RouteViewControllerContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class RouteViewControllerModelImpl implements RouteViewControllerContract.Model {
    @Override
    public void requestGetCustomRoutes(HttpRequestTask mHttpRequestTask, GetCustomRoutes getCustomRoutes) {
        mHttpRequestTask.requestGetCustomRoutes(getCustomRoutes);
    }

    @Override
    public void requestGetCustomRouteStations(HttpRequestTask mHttpRequestTask, GetCustomRouteStations getCustomRouteStations) {
        mHttpRequestTask.requestGetCustomRouteStations(getCustomRouteStations);
    }

    @Override
    public void requestGetCustomRoutesByPosition(HttpRequestTask mHttpRequestTask, GetCustomRoutesByPosition customRoutes) {
        // Same purpose as requestGetCustomRoutes but filtered by position, using its own bean type
        // and task method.
        mHttpRequestTask.requestGetCustomRoutesByPosition(customRoutes);
    }

    @Override
    public void requestGetAreaList(HttpRequestTask mHttpRequestTask, GetAreaList getAreaList) {
        // Calls the same task method as MainModelImpl.requestGetAreaList, so both screens build
        // and send the same GetAreaList request.
        mHttpRequestTask.requestGetAreaList(getAreaList);
    }

}
