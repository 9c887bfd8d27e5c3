/*
 * Holds no fields, so one instance can serve any number of presenters. Each reply goes to
 * whichever listener the caller registered on the task it passes in, never to this class, and
 * nothing is returned to the caller.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.GetOrderTravelTgtr;
import com.cymelio.passenger.bean.requestbean.GetRangeDriverInfo;
import com.cymelio.passenger.bean.requestbean.GetRentEndTime;
import com.cymelio.passenger.contract.MapViewControllerContract;
import com.cymelio.passenger.task.HttpRequestTask;

/**
 * Stateless model: each method passes its request bean to the caller's HttpRequestTask.
 */
public class MapViewControllerModelImpl implements MapViewControllerContract.Model {
    @Override
    public void requestRangeDriverInfo(HttpRequestTask mHttpRequestTask, GetRangeDriverInfo getRangeDriverInfo) {
        // The task argument is used directly, so a null task throws NullPointerException here;
        // each method expects the caller to pass the task it owns.
        mHttpRequestTask.requestRangeDriverInfo(getRangeDriverInfo);
    }

    @Override
    public void requestGetRentEndTime(HttpRequestTask mHttpRequestTask, GetRentEndTime getRentEndTime) {
        mHttpRequestTask.requestGetRentEndTime(getRentEndTime);
    }

    @Override
    public void requestGetOraderTravelTgtr(HttpRequestTask mHttpRequestTask, GetOrderTravelTgtr getOrderTravelTgtr) {
        mHttpRequestTask.requestGetOraderTravelTgtr(getOrderTravelTgtr);
    }
}
