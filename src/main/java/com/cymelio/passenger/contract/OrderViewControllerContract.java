/*
 * Declares the order-placing contract. Model methods send a GenerateOrder, GenerateSyncCallOrder,
 * GetEstimateInfo or GetTripEstimateInfo bean along with an HttpRequestTask, and Presenter methods
 * take the same beans without the task. View receives one typed result per call plus
 * showLoadFailMsg for failures. Each of the four requests has its own result type, so no two
 * answers share a type.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.GenerateOrder;
import com.cymelio.passenger.bean.requestbean.GenerateSyncCallOrder;
import com.cymelio.passenger.bean.requestbean.GetEstimateInfo;
import com.cymelio.passenger.bean.requestbean.GetTripEstimateInfo;
import com.cymelio.passenger.bean.resultbean.GenerateOrderResult;
import com.cymelio.passenger.bean.resultbean.GenerateSyncOrderResult;
import com.cymelio.passenger.bean.resultbean.GetEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.GetTripEstimateInfoResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

public class OrderViewControllerContract {

    //------------------------Model---------------------------------------------------

    public interface Model{

        void requestGenerateOrder(HttpRequestTask httpRequestTask, GenerateOrder generateOrder);

        void requestGetEstimateInfo(HttpRequestTask httpRequestTask, GetEstimateInfo getEstimateInfo);

        /**
         * Reached from loadGenerateSyncOrder; the result comes back as GenerateSyncOrderResult.
         */
        void requestGenerateSybcOrder(HttpRequestTask httpRequestTask, GenerateSyncCallOrder generateSyncCallOrder);

        /**
         * Takes GetTripEstimateInfo, a bean type separate from GetEstimateInfo, and answers in
         * getTripEstimateInfoResult.
         */
        void requestGetTripEstimateInfo(HttpRequestTask httpRequestTask, GetTripEstimateInfo tripEstimateInfo);
    }

    public interface Presenter{
        /**
         * @function 生成订单
         */
        void loadGenerateOrder(GenerateOrder generateOrder);

        /**
         * @function 获取预估信息
         */
        void loadGetEstimateInfo(GetEstimateInfo getEstimateInfo);

        /**
         * @function 生成云调度订单
         */
        void loadGenerateSyncOrder(GenerateSyncCallOrder generateSyncCallOrder);

        /**
         * @function 包车获取预估信息
         */
        void loadGetTripEstimateInfo(GetTripEstimateInfo getEstimateInfo);
    }

    public interface View {
        void getGenerateOrderResult(GenerateOrderResult generateOrderResult);

        void getEstimateInfoResult(GetEstimateInfoResult getEstimateInfoResult);

        /**
         * Single failure callback for all four requests; the RequestCode argument is the only
         * thing distinguishing which request failed.
         */
        void showLoadFailMsg(RequestCode requestCode);

        void getGenerateSyncOrderResult(GenerateSyncOrderResult generateSyncOrderResult);

        void getTripEstimateInfoResult(GetTripEstimateInfoResult getEstimateInfoResult);
    }

}
