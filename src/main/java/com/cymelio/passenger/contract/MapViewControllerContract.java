/*
 * Splits three map-screen lookups (nearby drivers, rental end time and an order's travel
 * companions) into Model, Presenter and View. Presenter load methods take a request bean; Model
 * methods take the same bean plus an HttpRequestTask. Each result comes back on the View method
 * with the matching name, and failures go to showLoadFailMsg with a RequestCode.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.GetOrderTravelTgtr;
import com.cymelio.passenger.bean.requestbean.GetRangeDriverInfo;
import com.cymelio.passenger.bean.requestbean.GetRentEndTime;
import com.cymelio.passenger.bean.resultbean.GetOrderTravelTgtrResult;
import com.cymelio.passenger.bean.resultbean.GetRangeDriverInfoResult;
import com.cymelio.passenger.bean.resultbean.GetRentEndTimeResult;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

/**
 * 地图页（MapViewController）：附近车辆、租车结束时间、订单同行人。
 */
public class MapViewControllerContract {

    /**
     * Each method takes the HttpRequestTask together with its request bean and returns nothing, so
     * results cannot come back as return values.
     */
    public interface Model {
        /** 附近车辆 */
        void requestRangeDriverInfo(HttpRequestTask httpRequestTask, GetRangeDriverInfo getRangeDriverInfo);

        /** 租车结束时间 */
        void requestGetRentEndTime(HttpRequestTask httpRequestTask, GetRentEndTime getRentEndTime);

        /** 订单同行人 */
        void requestGetOraderTravelTgtr(HttpRequestTask httpRequestTask, GetOrderTravelTgtr getOrderTravelTgtr);
    }

    /**
     * Matches the Model methods one for one, but each takes only the request bean.
     */
    public interface Presenter {
        void loadRangeDriverInfo(GetRangeDriverInfo getRangeDriverInfo);

        void loadGetRentEndTime(GetRentEndTime getRentEndTime);

        void loadGetOraderTravelTgtr(GetOrderTravelTgtr getOrderTravelTgtr);
    }

    public interface View {
        void getRangeDriverInfo(GetRangeDriverInfoResult getRangeDriverInfoResult);

        void getRentEndTimeResult(GetRentEndTimeResult getRentEndTimeResult);

        void getOraderTravelTgtrResult(GetOrderTravelTgtrResult getOrderTravelTgtrResult);

        /** 请求失败提示 */
        void showLoadFailMsg(RequestCode requestCode);
    }
}
