/*
 * Implements the main screen's model contract by forwarding each request bean, unchanged, to the
 * HttpRequestTask that the caller passes in. The class holds no fields, so one instance can serve
 * any number of tasks and callers. Every method returns void, so responses come back through
 * HttpRequestTask and not through this class. A null task causes a NullPointerException on the
 * first call. Contract names and task names often differ, so the pairings are noted below where
 * they matter.
 */
package com.cymelio.passenger.model;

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
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.contract.MainContract;
import com.cymelio.passenger.task.HttpRequestTask;

public class MainModelImpl implements MainContract.Model {
	@Override
	public void requestReportPosition(HttpRequestTask mHttpRequestTask,
			PositionReport positionReport) {
		// Sends the position report bean exactly as the caller built it; nothing is added or
		// checked here.
		mHttpRequestTask.requestPositionReport(positionReport);
	}

	@Override
	public void requestGetFavoriteAddress(HttpRequestTask mHttpRequestTask,
			GetFavoriteAddress getFavoriteAddress) {
		mHttpRequestTask.requestGetFavoriteAddress(getFavoriteAddress);
	}

	@Override
	public void requestGetUserPrivilige(HttpRequestTask mHttpRequestTask,
			LoginInfo loginInfo) {
		// Passes the LoginInfo object itself as the request body, rather than a separate request
		// bean.
		mHttpRequestTask.requestGetUserPrivilige(loginInfo);
	}

	@Override
	public void requestGetExecutingOrderListResult(
			HttpRequestTask mHttpRequestTask,
			GetUnfinishOrderList getUnfinishOrderList) {
		// The "executing order list" in the contract maps to the unfinished-order request on the
		// task.
		mHttpRequestTask.requestGetUnfinishOrderList(getUnfinishOrderList);

	}

	@Override
	public void requestGetNoPayOrderList(HttpRequestTask mHttpRequestTask,
										 GetOrderList getUnfinishOrderList) {
		// Uses requestGetAllOrderInfo. requestGetAllOrderInfo further down uses
		// requestGetAllOrderInfo2 with the same GetOrderList bean type, so the two contract
		// methods go to different task methods.
		mHttpRequestTask.requestGetAllOrderInfo(getUnfinishOrderList);

	}



	@Override
	public void requestGetOrderState(HttpRequestTask mHttpRequestTask,
			GetOrder getOrder) {
		// The contract's "order state" maps to the task's plain requestGetOrder.
		mHttpRequestTask.requestGetOrder(getOrder);
	}

	@Override
	public void requestCancelOrder(HttpRequestTask mHttpRequestTask,
			CancelOrder cancelOrder) {
		mHttpRequestTask.requestCancelOrder(cancelOrder);
	}

	@Override
	public void requestGetUserInfo(HttpRequestTask mHttpRequestTask,
			GetUserInfo getUserInfo) {
		mHttpRequestTask.requestGetUserInfo(getUserInfo);
	}

	@Override
	public void requestGetOrderInfo(HttpRequestTask mHttpRequestTask,
			GetOrderInfo getOrderInfo) {
		mHttpRequestTask.requestGetOrderInfo(getOrderInfo);
	}

	@Override
	public void requestGetOrderResultState(HttpRequestTask mHttpRequestTask,
			GetOrderResult getOrderResult) {
		// This GetOrderResult bean type is also the argument of requestGetCustomRouteOrderCharge,
		// which sends it to a different task method.
		mHttpRequestTask.requestGetOrderResult(getOrderResult);
	}

	@Override
	public void requestGetMessage(HttpRequestTask mHttpRequestTask,
			GetNotifyMessage getNotifyMessage) {
		// Shares the GetNotifyMessage bean type with requestGetAppNotice, but calls
		// requestGetNotifyMessage instead of requestGetAppNotice.
		mHttpRequestTask.requestGetNotifyMessage(getNotifyMessage);
	}

	@Override
	public void requestGetApvList(HttpRequestTask mHttpRequestTask,
			GetApvList getApvList) {
		mHttpRequestTask.requestGetApvList(getApvList);
	}

	@Override
	public void requestUpMessageRead(HttpRequestTask mHttpRequestTask,
			UpMessageRead upMessageRead) {
		mHttpRequestTask.requestUpMessageRead(upMessageRead);
	}

	@Override
	public void requestGetCancelFee(HttpRequestTask mHttpRequestTask,
			GetCancelFee getCancelFee) {
		// Gets the cancellation fee as a separate call from requestCancelOrder. Which one a caller
		// runs first is up to the caller.
		mHttpRequestTask.requestGetCancelFee(getCancelFee);
	}

	@Override
	public void requestGetConfirmOrderList(HttpRequestTask mHttpRequestTask,
			GetConfirmOrderList getConfirmOrderList) {
		mHttpRequestTask.requestGetConfirmOrderList(getConfirmOrderList);
	}

	@Override
	public void requestCancelOrderConfirm(HttpRequestTask mHttpRequestTask,
			CancelOrderConfirm cancelOrderConfirm) {
		mHttpRequestTask.requestCancelOrderConfirm(cancelOrderConfirm);
	}

	@Override
	public void requestGetExpressBusOrder(HttpRequestTask mHttpRequestTask,
			GetExpressBusOrder getExpressBusOrder) {
		mHttpRequestTask.requestGetExpressBusOrder(getExpressBusOrder);
	}

	@Override
	public void requestCancelExpressBusOrder(HttpRequestTask mHttpRequestTask,
			CancelExpressBusOrder cancelExpressBusOrder) {
		mHttpRequestTask.requestCancelExpressBusOrder(cancelExpressBusOrder);
	}

	@Override
	public void requestGetAreaList(HttpRequestTask mHttpRequestTask,
			GetAreaList getAreaList) {
		mHttpRequestTask.requestGetAreaList(getAreaList);
	}

	@Override
	public void requestSyscode(HttpRequestTask mHttpRequestTask,
			GetSysCode getSysCodeReq) {
		// Same task call that PassengerIntentService.getSysCode makes. Here the caller must build
		// and fill the GetSysCode bean itself.
		mHttpRequestTask.requestGetSysCode(getSysCodeReq);
	}

	@Override
	public void requestGetCustomRouteOrderCharge(HttpRequestTask mHttpRequestTask,
			GetOrderResult getOrderResult) {
		// Takes a GetOrderResult rather than a bean of its own, so the caller fills that bean's
		// fields for the charge query.
		mHttpRequestTask.requestGetCustomRouteOrderCharge(getOrderResult);
	}

	@Override
	public void requestGetCustomRouteOrderInfo(HttpRequestTask mHttpRequestTask,
			GetCustomRouteOrderInfo getCustomRouteOrderInfo) {
		mHttpRequestTask.requestGetCustomRouteOrderInfo(getCustomRouteOrderInfo);
	}

	@Override
	public void requestGetPassGetCarpoolOrderInfo(HttpRequestTask mHttpRequestTask, PassGetCarpoolOrderInfo getPassGetCarpoolOrderInfo) {
		// The contract adds a "Get" prefix that the task method lacks; the bean is forwarded as
		// is.
		mHttpRequestTask.requestPassGetCarpoolOrderInfo(getPassGetCarpoolOrderInfo);
	}


	@Override
	public void requestGetAlarmSignal(HttpRequestTask mHttpRequestTask,
	            AlarmSignal alarmSignal) {
		// Named as a "get" in the contract, but it sends the AlarmSignal bean through
		// requestAlarmSignal.
		mHttpRequestTask.requestAlarmSignal(alarmSignal);
	}

	@Override
	public void requestGetAdvNotice(HttpRequestTask mHttpRequestTask,
	            GetAdvNotice getAdvNotice) {
		mHttpRequestTask.requestGetAdvNotice(getAdvNotice);
	}

	@Override
	public void requestGetMyDos(HttpRequestTask mHttpRequestTask,
			GetPoints getPoints) {
		// The contract name says MyDos and the bean is GetPoints; both go to the task's
		// requestGetMyDos.
		mHttpRequestTask.requestGetMyDos(getPoints);

	}

	@Override
	public void requestGetAppAdv(HttpRequestTask mHttpRequestTask,
	            GetAdvList getAdvList) {
		// requestGetAppAdvShowLaw below takes the same GetAdvList bean type and forwards to its
		// own task method, so one bean type serves both requests.
		mHttpRequestTask.requestGetAppAdv(getAdvList);
	}

	@Override
	public void requestGetAppAdvShowLaw(HttpRequestTask mHttpRequestTask,
	            GetAdvList getAdvList) {
		mHttpRequestTask.requestGetAppAdvShowLaw(getAdvList);
	}

	@Override
	public void requestGetAppNotice(HttpRequestTask mHttpRequestTask,
			GetNotifyMessage getNotifyMessage) {
		mHttpRequestTask.requestGetAppNotice(getNotifyMessage);
	}

	@Override
	public void requestGetAllOrderInfo(HttpRequestTask mHttpRequestTask, GetOrderList getOrderList) {
		// Goes to requestGetAllOrderInfo2, unlike requestGetNoPayOrderList above.
		mHttpRequestTask.requestGetAllOrderInfo2(getOrderList);
	}
}
