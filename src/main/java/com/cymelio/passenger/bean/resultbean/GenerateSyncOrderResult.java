/*
 * Holds the reply to an order creation: an error code, the new order's id and creation time, and a
 * message. ErrNo is a plain int, so an instance whose code was never set reads 0, the no-error
 * value, and callers cannot tell "unset" from "succeeded".
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

public class GenerateSyncOrderResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 错误代码
	 * 0 没有错误
	 */
	private int ErrNo;
	/**
	 * 订单创建时间
	 */
	private String CreateTime;
	/**
	 * 订单编号
	 */
	private String OId;
	/**
	 * 错误信息
	 */
	private String Msg;

	public int getErrNo() {
		return this.ErrNo;
	}

	public void setErrNo(int errNo) {
		this.ErrNo = errNo;
	}

	public String getCreateTime() {
		return this.CreateTime;
	}

	public void setCreateTime(String createTime) {
		this.CreateTime = createTime;
	}

	public String getOId() {
		return this.OId;
	}

	public void setOId(String oId) {
		this.OId = oId;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}
}
