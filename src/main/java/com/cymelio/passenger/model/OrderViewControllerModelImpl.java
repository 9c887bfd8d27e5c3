/*
 * Implements the order screen's model contract by passing each estimate or order-creation bean
 * straight to the HttpRequestTask the caller supplies. No state is kept, and results come back
 * through the task's own callbacks rather than return values.
 */
package com.cymelio.passenger.model;

import com.cymelio.passenger.bean.requestbean.GenerateOrder;
import com.cymelio.passenger.bean.requestbean.GenerateSyncCallOrder;
import com.cymelio.passenger.bean.requestbean.GetEstimateInfo;
import com.cymelio.passenger.bean.requestbean.GetTripEstimateInfo;
import com.cymelio.passenger.contract.OrderViewControllerContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class OrderViewControllerModelImpl implements OrderViewControllerContract.Model {
    @Override
    public void requestGetEstimateInfo(HttpRequestTask mHttpRequestTask, GetEstimateInfo getEstimateInfo) {
        mHttpRequestTask.requestGetEstimateInfo(getEstimateInfo);
    }

    @Override
    public void requestGetTripEstimateInfo(HttpRequestTask mHttpRequestTask, GetTripEstimateInfo getTripEstimateInfo) {
        // The trip estimate has its own bean and task call, separate from requestGetEstimateInfo.
        mHttpRequestTask.requestGetTripEstimateInfo(getTripEstimateInfo);
    }

    @Override
    public void requestGenerateOrder(HttpRequestTask mHttpRequestTask, GenerateOrder generateOrder) {
        mHttpRequestTask.requestGenerateOrder(generateOrder);
    }

    @Override
    public void requestGenerateSybcOrder(HttpRequestTask mHttpRequestTask, GenerateSyncCallOrder generateSyncCallOrder) {
        // The contract method's name ends in SybcOrder; it forwards to
        // requestGenerateSyncCallOrder with the GenerateSyncCallOrder bean.
        mHttpRequestTask.requestGenerateSyncCallOrder(generateSyncCallOrder);
    }

}
