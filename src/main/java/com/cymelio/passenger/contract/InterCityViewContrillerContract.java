/*
 * Declares the two sides of the intercity carpool screen: a Presenter with one load method per
 * request and a View with one callback per result. Each loadX pairs with getXResult, so five
 * request types go out and five result types come back. Unlike the map and address contracts, the
 * failure callback here carries no RequestCode.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.PassGenerateCarpoolOrder;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolEstimateInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PassGetRecommedPlace;
import com.cymelio.passenger.bean.requestbean.PassGetUnfinishCarpoolOrderList;
import com.cymelio.passenger.bean.resultbean.PassGenerateCarpoolOrderResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolEstimateInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetRecommedPlaceResult;
import com.cymelio.passenger.bean.resultbean.PassGetUnfinishCarpoolOrderListResult;

/**
 * 城际拼车（InterCityViewController）：推荐地点、预估价格、下单、订单详情、未完成订单。
 */
public class InterCityViewContrillerContract {

    /**
     * Each method takes a request bean. Its answer belongs on the View callback with the same name
     * stem, for example loadPassGetCarpoolOrderInfo goes with getPassGetCarpoolOrderInfoResult.
     */
    public interface Presenter {
        /** 推荐上下车地点 */
        void loadPassGetRecommedPlace(PassGetRecommedPlace passGetRecommedPlace);

        /** 拼车预估价格 */
        void loadPassGetCarpoolEstimateInfo(PassGetCarpoolEstimateInfo passGetCarpoolEstimateInfo);

        /** 生成拼车订单 */
        void loadPassGenerateCarpoolOrder(PassGenerateCarpoolOrder passGenerateCarpoolOrder);

        /** 拼车订单详情 */
        void loadPassGetCarpoolOrderInfo(PassGetCarpoolOrderInfo passGetCarpoolOrderInfo);

        /** 未完成的拼车订单 */
        void loadPassGetUnfinishCarpoolOrderList(PassGetUnfinishCarpoolOrderList passGetUnfinishCarpoolOrderList);
    }

    public interface View {
        void getPassGetRecommedPlaceResult(PassGetRecommedPlaceResult passGetRecommedPlaceResult);

        void getPassGetCarpoolEstimateInfoResult(PassGetCarpoolEstimateInfoResult passGetCarpoolEstimateInfoResult);

        void getPassGenerateCarpoolOrderResult(PassGenerateCarpoolOrderResult passGenerateCarpoolOrderResult);

        void getPassGetCarpoolOrderInfoResult(PassGetCarpoolOrderInfoResult passGetCarpoolOrderInfoResult);

        /**
         * The result may hold ErrNo 0 with a null Orders, which the View has to treat as no
         * unfinished order.
         */
        void getPassGetUnfinishCarpoolOrderListResult(PassGetUnfinishCarpoolOrderListResult passGetUnfinishCarpoolOrderListResult);

        /** 请求失败 */
        void showLoadFailMsg();
    }
}
