/*
 * Declares a three-sided contract: Model methods that send requests, Presenter methods that start
 * them, and View methods that receive results. Each Model method takes an HttpRequestTask plus a
 * request bean, while each Presenter method takes the same bean without the task. A presenter that
 * delegates to the model must therefore obtain the HttpRequestTask itself. Every method returns
 * void, so the typed result methods on View, plus showLoadFailMsg for failures, are the declared
 * channel for answers. Several request and result types are shared between different calls, as
 * noted where they occur.
 */
package com.cymelio.passenger.contract;

import com.cymelio.passenger.bean.requestbean.AlarmSignal;
import com.cymelio.passenger.bean.requestbean.CancelExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrder;
import com.cymelio.passenger.bean.requestbean.CancelOrderConfirm;
import com.cymelio.passenger.bean.requestbean.GetAdvList;
import com.cymelio.passenger.bean.requestbean.GetAdvNotice;
import com.cymelio.passenger.bean.requestbean.GetApvList;
import com.cymelio.passenger.bean.requestbean.GetAreaList;
import com.cymelio.passenger.bean.requestbean.GetCancelFee;
import com.cymelio.passenger.bean.requestbean.GetConfirmOrderList;
import com.cymelio.passenger.bean.requestbean.GetCustomRouteOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetExpressBusOrder;
import com.cymelio.passenger.bean.requestbean.GetFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.GetNotifyMessage;
import com.cymelio.passenger.bean.requestbean.GetOrder;
import com.cymelio.passenger.bean.requestbean.GetOrderInfo;
import com.cymelio.passenger.bean.requestbean.GetOrderList;
import com.cymelio.passenger.bean.requestbean.GetOrderResult;
import com.cymelio.passenger.bean.requestbean.GetPoints;
import com.cymelio.passenger.bean.requestbean.GetSysCode;
import com.cymelio.passenger.bean.requestbean.GetUnfinishOrderList;
import com.cymelio.passenger.bean.requestbean.GetUserInfo;
import com.cymelio.passenger.bean.requestbean.PassGetCarpoolOrderInfo;
import com.cymelio.passenger.bean.requestbean.PositionReport;
import com.cymelio.passenger.bean.requestbean.UpMessageRead;
import com.cymelio.passenger.bean.resultbean.AlarmSignalResult;
import com.cymelio.passenger.bean.resultbean.CancelOrderConfirmResult;
import com.cymelio.passenger.bean.resultbean.GetAdvNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetAllOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetAppAdvResult;
import com.cymelio.passenger.bean.resultbean.GetAppNoticeResult;
import com.cymelio.passenger.bean.resultbean.GetApvListResult;
import com.cymelio.passenger.bean.resultbean.GetAreaListResult;
import com.cymelio.passenger.bean.resultbean.GetCancelFeeResult;
import com.cymelio.passenger.bean.resultbean.GetConfirmOrderListResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderChargeResult;
import com.cymelio.passenger.bean.resultbean.GetCustomRouteOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetExpressBusOrderResult;
import com.cymelio.passenger.bean.resultbean.GetMyDosResult;
import com.cymelio.passenger.bean.resultbean.GetNotifyMessageResult;
import com.cymelio.passenger.bean.resultbean.GetOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.GetOrderResultState;
import com.cymelio.passenger.bean.resultbean.GetOrderState;
import com.cymelio.passenger.bean.resultbean.GetSysCodeResult;
import com.cymelio.passenger.bean.resultbean.GetUnfinishOrderListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.bean.resultbean.LoginInfoResult;
import com.cymelio.passenger.bean.resultbean.PassGetCarpoolOrderInfoResult;
import com.cymelio.passenger.bean.resultbean.UserInfo;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;

/**
 * 类描述：约车模块
 */

public interface MainContract {

    //------------------------Model---------------------------------------------------

    interface Model{

        /**
         * 请求老板授权码
         * @param httpRequestTask
         * @param GetSysCode
         */
        void requestSyscode(HttpRequestTask httpRequestTask, GetSysCode GetSysCode);

        /**
         * 请求大巴车的所有区域
         * @param httpRequestTask
         * @param GetAreaList
         */
        void requestGetAreaList(HttpRequestTask httpRequestTask, GetAreaList GetAreaList);


        /**
         * 请求获取资格信息
         * @param httpRequestTask
         * @param LoginInfo
         */
        void requestGetUserPrivilige(HttpRequestTask httpRequestTask, LoginInfo LoginInfo);

        /**
         * 请求我的点点币
         * @param httpRequestTask
         * @param GetPoints
         */
        void requestGetMyDos(HttpRequestTask httpRequestTask, GetPoints GetPoints);

        /**
         * 请求获取是已经正在执行的订单
         * @param httpRequestTask
         * @param GetUnfinishOrderList
         */
        void requestGetExecutingOrderListResult(HttpRequestTask httpRequestTask, GetUnfinishOrderList GetUnfinishOrderList);

        /**
         * 请求全部公告
         * @param httpRequestTask
         * @param GetNotifyMessage
         */
        void requestGetAppNotice(HttpRequestTask httpRequestTask, GetNotifyMessage GetNotifyMessage);

        /**
         * 请求广告
         * @param httpRequestTask
         * @param GetAdvList
         */
        void requestGetAppAdv(HttpRequestTask httpRequestTask, GetAdvList GetAdvList);

        /**
         * 请求广告
         * @param httpRequestTask
         * @param GetAdvList
         */
        void requestGetAppAdvShowLaw(HttpRequestTask httpRequestTask, GetAdvList GetAdvList);

        /**
         * 请求获取消息
         * @param httpRequestTask
         * @param GetNotifyMessage
         */
        void requestGetMessage(HttpRequestTask httpRequestTask, GetNotifyMessage GetNotifyMessage);

        /**
         * 请求更新消息
         */
        void requestUpMessageRead(HttpRequestTask httpRequestTask, UpMessageRead UpMessageRead);

        /**
         * 请求获取警报信号
         * @param httpRequestTask
         * @param AlarmSignal
         */
        void requestGetAlarmSignal(HttpRequestTask httpRequestTask, AlarmSignal AlarmSignal);

        /**
         * 请求获取订单的状态
         * 0：待接单；1：已接单；2：待出发；3：已出发；4：已到达。
         *  6;  // 订单已经取消，（用户或者司机取消都会更新到订单）
         *  7;  // 订单已经超时
         *  8;  // 订单已经完成
         */
        void requestGetOrderState(HttpRequestTask httpRequestTask, GetOrder GetOrder);

        /**
         * 请求获取正在执行的订单，包含未评价的订单
         * @param httpRequestTask
         * @param GetOrderList
         */
        void requestGetAllOrderInfo(HttpRequestTask httpRequestTask, GetOrderList GetOrderList);


        /**
         * 上报位置
         * */
        void requestReportPosition(HttpRequestTask httpRequestTask, PositionReport POSITION_REPORT);

        /**
         * 个人信息
         * */
        void requestGetUserInfo(HttpRequestTask httpRequestTask, GetUserInfo GET_USER_INFO);

        /**
         * 订单详情
         */
        void requestGetOrderInfo(HttpRequestTask httpRequestTask, GetOrderInfo orderInfo);

        /*请求常用地址*/
        void requestGetFavoriteAddress(HttpRequestTask httpRequestTask, GetFavoriteAddress GET_FAVORITE_ADDRESS);

        /**
         * 叫车时检查未支付订单
         * @param httpRequestTask
         * @param getOrderList
         */
        void requestGetNoPayOrderList(HttpRequestTask httpRequestTask, GetOrderList getOrderList);

        /**
         * 请求已抢单信息列表
         * @param httpRequestTask
         * @param GET_CONFIRMORDERLIST
         */
        void requestGetConfirmOrderList(HttpRequestTask httpRequestTask , GetConfirmOrderList GET_CONFIRMORDERLIST);

        /**
         * 取消订单
         * @param httpRequestTask
         * @param CANCEL_ORDER
         */
        void requestCancelOrder(HttpRequestTask httpRequestTask ,CancelOrder CANCEL_ORDER);

        /**
         * 确认取消订单
         * @param httpRequestTask
         * @param CANCEL_ORDER_CONFIRM
         */
        void requestCancelOrderConfirm(HttpRequestTask httpRequestTask ,CancelOrderConfirm CANCEL_ORDER_CONFIRM);

        /**
         * 取消费用查询
         * @param httpRequestTask
         * @param GET_CANCEL_FEE
         */
        void requestGetCancelFee(HttpRequestTask httpRequestTask ,GetCancelFee GET_CANCEL_FEE);

        /**
         * 获取应答所有司机
         * @param httpRequestTask
         * @param GET_APVLIST
         */
        void requestGetApvList(HttpRequestTask httpRequestTask ,GetApvList GET_APVLIST);

        /**
         * 自定义路线下单
         * @param httpRequestTask
         * @param GET_CUSTOMROUTE_ORDER
         */
        void requestGetCustomRouteOrderInfo(HttpRequestTask httpRequestTask ,GetCustomRouteOrderInfo GET_CUSTOMROUTE_ORDER);

        /*快递下单快递收费*/
        void requestGetExpressBusOrder(HttpRequestTask httpRequestTask, GetExpressBusOrder getExpressBusOrder);

        /**
         * Takes a CancelExpressBusOrder bean; its answer on View, cancelExpressBusOrderResult, is
         * typed LoginInfoResult, the same type cancelOrderResult receives, so the two cancel
         * answers can't be told apart by type.
         */
        void requestCancelExpressBusOrder(HttpRequestTask httpRequestTask, CancelExpressBusOrder cancelExpressBusOrder);

        /**自定义路线下单费用查询*/
        void requestGetCustomRouteOrderCharge(HttpRequestTask httpRequestTask, GetOrderResult getOrderResult);

        /**快递下单费用查询*/
        void requestGetOrderResultState(HttpRequestTask httpRequestTask, GetOrderResult getOrderResult);

        /**请求广告公告*/
        void requestGetAdvNotice(HttpRequestTask httpRequestTask, GetAdvNotice getAdvNotice);
        /**获取乘客获取车主订单详情*/
        void requestGetPassGetCarpoolOrderInfo(HttpRequestTask httpRequestTask, PassGetCarpoolOrderInfo getCarpoolOrderInfo);
    }


    //-------------------------Presenter------------------------------------------------

    interface Presenter{

        /**
         * 请求老板授权码
         * @param GetSysCode
         */
        void loadSysCode(GetSysCode GetSysCode);

        /**
         * 请求大巴车的所有区域
         * @param GetAreaList
         */
        void loadGetAreaList(GetAreaList GetAreaList);

        /**
         * 请求获取订单的状态
         * 0：待接单；1：已接单；2：待出发；3：已出发；4：已到达。
         *  6;  // 订单已经取消，（用户或者司机取消都会更新到订单）
         *  7;  // 订单已经超时
         *  8;  // 订单已经完成
         */
        void loadGetOrderState(GetOrder GetOrder);

        /**
         * 请求获取正在执行的订单，包含未评价的订单
         * @param GetOrderList
         */
        void logadGetAllOrderInfo(GetOrderList GetOrderList);

        /**
         * 请求获取资格信息
         * @param LoginInfo
         */
        void loadGetUserPrivilige(LoginInfo LoginInfo);

        /**
         * 请求我的点点币
         * @param GetPoints
         */
        void logadGetMyDos(GetPoints GetPoints);

        /**
         * 请求获取是已经正在执行的订单
         * @param GetUnfinishOrderList
         */
        void loadGetExecutingOrderListResult(GetUnfinishOrderList GetUnfinishOrderList);

        /**
         * 请求全部公告
         * @param GetNotifyMessage
         */
        void logadGetAppNotice(GetNotifyMessage GetNotifyMessage);

        /**
         * 请求广告
         * @param GetAdvList
         */
        void logadGetAppAdv(GetAdvList GetAdvList);

        /**
         * 请求广告
         * @param GetAdvList
         */
        void logadGetAppAdvShowLaw(GetAdvList GetAdvList);

        /**
         * 请求获取消息
         * @param GetNotifyMessage
         */
        void loadGetMessage(GetNotifyMessage GetNotifyMessage);

        /**
         * 请求更新消息
         */
        void loadUpMessageRead(UpMessageRead UpMessageRead);

        /**
         * 请求获取警报信号
         * @param AlarmSignal
         */
        void loadGetAlarmSignal(AlarmSignal AlarmSignal);

        /**
         * 上报位置
         * */
        void loadReportPosition(PositionReport POSITION_REPORT);


        /**
         * 个人信息
         * */
        void loadGetUserInfo(GetUserInfo GET_USER_INFO);

        /**
         * Presenter side of requestGetOrderInfo: it takes the same GetOrderInfo bean, and the
         * answer type is GetOrderInfoResult through getOrderInfoResult.
         */
        void loadGetOrderInfo(GetOrderInfo orderInfo);

        /**
         * Takes the same GetFavoriteAddress bean as requestGetFavoriteAddress, so the caller fills
         * the bean, and the presenter must supply the HttpRequestTask the model method needs.
         */
        void loadGetFavoriteAddress(GetFavoriteAddress GET_FAVORITE_ADDRESS);

        /**
         * Takes a GetOrderList, the same bean type as logadGetAllOrderInfo, and View answers both
         * with GetAllOrderListResult (getNoPayOrderListResult versus getGetAllOrderInfo), so which
         * list arrived is known only from which callback fires.
         */
        void loadGetNoPayOrderList(GetOrderList getOrderList);

        /**
         * 请求已抢单信息列表
         * @param GET_CONFIRMORDERLIST
         */
        void loadGetConfirmOrderList(GetConfirmOrderList GET_CONFIRMORDERLIST);

        /**
         * 取消订单
         * @param CANCEL_ORDER
         */
        void loadCancelOrder(CancelOrder CANCEL_ORDER);

        /**
         * 确认取消订单
         * @param CANCEL_ORDER_CONFIRM
         */
        void loadCancelOrderConfirm(CancelOrderConfirm CANCEL_ORDER_CONFIRM);

        /**
         * 取消费用查询
         * @param GET_CANCEL_FEE
         */
        void loadGetCancelFee(GetCancelFee GET_CANCEL_FEE);

        /**
         * 获取应答所有司机
         * @param GET_APVLIST
         */
        void loadGetApvList(GetApvList GET_APVLIST);

        /**
         * 自定义路线下单
         * @param GET_CUSTOMROUTE_ORDER
         */
        void loadGetCustomRouteOrderInfo(GetCustomRouteOrderInfo GET_CUSTOMROUTE_ORDER);

        /**
         * Shares the GetOrderResult bean type with loadGetCustomRouteOrderCharge, but the answers
         * differ: GetOrderResultState through getOrderResultState here, and
         * GetCustomRouteOrderChargeResult through getCustomRouteOrderCharge there.
         */
        void loadGetOrderResultState(GetOrderResult getOrderResult);

        /**
         * Presenter side of requestCancelExpressBusOrder; the answer reaches View as a
         * LoginInfoResult in cancelExpressBusOrderResult.
         */
        void loadCancelExpressBusOrder(CancelExpressBusOrder cancelExpressBusOrder);

        /**
         * Presenter side of requestGetAdvNotice, answered as GetAdvNoticeResult in
         * getAdvNoticeResult; it is distinct from logadGetAppNotice, which takes a
         * GetNotifyMessage bean and yields GetAppNoticeResult.
         */
        void loadGetAdvNotice(GetAdvNotice getAdvNotice);

        /**
         * Presenter side of requestGetExpressBusOrder, answered as GetExpressBusOrderResult
         * through getExpressBusOrderResult.
         */
        void loadGetExpressBusOrder(GetExpressBusOrder getExpressBusOrder);

        /**
         * Uses the same GetOrderResult bean type as loadGetOrderResultState; the charge comes back
         * as GetCustomRouteOrderChargeResult in getCustomRouteOrderCharge.
         */
        void loadGetCustomRouteOrderCharge(GetOrderResult getOrderResult);

        /**
         * Presenter side of requestGetPassGetCarpoolOrderInfo, answered through
         * getPassGetCarpoolOrderInfoResult with a PassGetCarpoolOrderInfoResult.
         */
        void loadGetPassGetCarpoolOrderInfo(PassGetCarpoolOrderInfo getCarpoolOrderInfo);
    }

    /**
     * Each method here takes one result bean and returns void. showLoadFailMsg is the single
     * failure path for every request, and its RequestCode argument is the only thing telling one
     * failed call from another.
     */
    interface View{

        /**
         * Answer to loadGetOrderResultState; keep it apart from getOrderStateResult, which carries
         * a GetOrderState instead.
         */
        void getOrderResultState(GetOrderResultState resultState);

        /**
         * Answer type for loadGetOrderState, whose documented status codes run 0 to 4 and 6 to 8.
         */
        void getOrderStateResult(GetOrderState STATE);

        /**
         * Answer to logadGetAllOrderInfo; GetAllOrderListResult also arrives at
         * getNoPayOrderListResult, so the two handlers must stay separate.
         */
        void getGetAllOrderInfo(GetAllOrderListResult ALL_ORDER_INFO);

        /**
         * Answer to loadGetUserPrivilige; that request is built from a LoginInfo bean rather than
         * a dedicated request type.
         */
        void getUserPriviligeResult(UserPrivilige PRIVILIGE);

        /**
         * Answer to logadGetMyDos, which sends a GetPoints bean.
         */
        void getMyDosResult(GetMyDosResult DOS_RESULT);

        /**
         * Answer to logadGetAppNotice; the same GetNotifyMessage bean type drives loadGetMessage,
         * whose answer is a GetNotifyMessageResult in getMessageResult instead.
         */
        void getAppNoticeResult(GetAppNoticeResult APP_NOTICE);

        /**
         * Answer to loadCancelOrder, typed as LoginInfoResult like cancelExpressBusOrderResult;
         * loadCancelOrderConfirm is a separate call that answers in cancelOrderConfirmResult.
         */
        void cancelOrderResult(LoginInfoResult CANCEL_ORDER_RESULT);

        /**
         * Answer to loadCancelOrderConfirm, typed separately from the LoginInfoResult that
         * cancelOrderResult gets.
         */
        void cancelOrderConfirmResult(CancelOrderConfirmResult resultState);

        /**
         * Answer to loadGetCancelFee, carrying a GetCancelFeeResult.
         */
        void getCancelFeeResult(GetCancelFeeResult CANCEL_FEE);

        /**
         * Answer to logadGetAppAdv; logadGetAppAdvShowLaw sends the same GetAdvList bean type and
         * gets the same GetAppAdvResult type, but through getAppAdvShowLawResult.
         */
        void getAppAdvResult(GetAppAdvResult APP_ADV);

        /**
         * Second channel for GetAppAdvResult, fed by logadGetAppAdvShowLaw; the separate method is
         * the only way a View tells the two advertisement answers apart.
         */
        void getAppAdvShowLawResult(GetAppAdvResult APP_ADV);

        /**
         * Answer to loadGetAlarmSignal, carrying an AlarmSignalResult.
         */
        void getAlarmSignalResult(AlarmSignalResult SINNAL_RESUL);

        /**
         * Answer to loadGetExecutingOrderListResult, which is built from a GetUnfinishOrderList
         * bean.
         */
        void getExecutingOrderListResult(GetUnfinishOrderListResult  UNFINISHO_LIST);

        /**
         * Answer to loadGetNoPayOrderList; it has the same result type as getGetAllOrderInfo.
         */
        void getNoPayOrderListResult(GetAllOrderListResult order);

        /**
         * Answer to loadGetMessage.
         */
        void getMessageResult(GetNotifyMessageResult NOTIFY_MESSAGE);

        /**
         * Answer to loadGetUserInfo, delivered as a UserInfo rather than a dedicated result type.
         */
        void getUserInfoResult(UserInfo USERINFO);

        /**
         * Answer to loadGetOrderInfo.
         */
        void getOrderInfoResult(GetOrderInfoResult orderInfoResult);

        /**
         * 请求已抢单信息列表
         * @param CONFIRMORDERLIST
         */
        void getConfirmOrderListResult(GetConfirmOrderListResult CONFIRMORDERLIST);


        /**
         * 请求老板授权码
         * @param GetSysCodeResult
         */
        void getSysCode(GetSysCodeResult GetSysCodeResult);

        /**
         * 请求大巴车的所有区域
         * @param GetAreaListResult
         */
        void getAreaListResult(GetAreaListResult GetAreaListResult);

        /**
         * 获取应答所有司机
         * @param API_LIST
         */
        void getApvListResult(GetApvListResult API_LIST);

        /**
         * 自定义路线下单结果
         * @param ROUTE_LIST
         */
        void getCustomRouteOrderInfo(GetCustomRouteOrderInfoResult ROUTE_LIST);

        /**
         * Answer to loadGetCustomRouteOrderCharge, whose request bean is the same GetOrderResult
         * type used by loadGetOrderResultState.
         */
        void getCustomRouteOrderCharge(GetCustomRouteOrderChargeResult routeOrderChargeResult);

        /**
         * Answer to loadGetExpressBusOrder.
         */
        void getExpressBusOrderResult(GetExpressBusOrderResult expressBusOrderResult);

        /**
         * Answer to loadCancelExpressBusOrder; it shares the LoginInfoResult type with
         * cancelOrderResult.
         */
        void cancelExpressBusOrderResult(LoginInfoResult cancelcancelExpressBusOrderResult);

        /**
         * Answer to loadGetAdvNotice, separate from getAppNoticeResult.
         */
        void getAdvNoticeResult(GetAdvNoticeResult getAdvNoticeResult);

        /*
         * 获取乘客获取车主订单详情
         * */
        void getPassGetCarpoolOrderInfoResult(PassGetCarpoolOrderInfoResult getCarpoolOrderInfoResult);

        /**
         * 请求失败提示
         */
        void showLoadFailMsg(RequestCode requestCode);
    }
}
