/*
 * Holds an error code and a list of orders. Each nested Orders entry carries one trip's pickup and
 * drop-off ids, addresses and coordinates, its type codes, status, fee and account fields. There
 * is no logic here: ErrNo is meant to be read before the list, and the list is null until set. The
 * outer class is not Serializable while its Orders entries are, so entries can be serialized on
 * their own.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetAllOrderListResult {
	/**
	 * 错误代码
	 * 0 表示没有错误, >0 表示有错误
	 */
	private int ErrNo;
	/**
	 * Null until setOrders is called. The setter keeps the given list reference rather than a
	 * copy.
	 */
	private List<Orders> Orders;

	public int getErrNo() {
		return this.ErrNo;
	}

	public void setErrNo(int errNo) {
		this.ErrNo = errNo;
	}

	public List<Orders> getOrders() {
		return this.Orders;
	}

	public void setOrders(List<Orders> orders) {
		this.Orders = orders;
	}

	/**
	 * Each entry holds only fields. An int that was never filled reads 0, which for OType is the
	 * unknown type and for BisType and CarType is the first code listed in their notes.
	 */
	public static class Orders implements Serializable {
		// 参数id
		/**
		 * 上车点id
		 */
		private int GetId;
		/**
		 * 下车点id
		 */
		private int ReturnId;
		/**
		 * 上车地点
		 */
		private String GetAddress;
		/**
		 * 下车地点
		 */
		private String ReturnAddress;
		/**
		 * 上车纬度
		 */
		private Double Lat;
		/**
		 * 上车经度
		 */
		private Double Lng;
		/**
		 * 下车纬度
		 */
		private Double DLat;
		/**
		 * 下车经度
		 */
		private Double DLng;
		/**
		 * 单号
		 */
		private String OId;
		/**
		 * 便利：0=未知 1=便利快车  2=公务快车
		 */
		private int OType;

		/**
		 * 行程时间
		 */
		private String OTime;
		/**
		 * 业务类型:
		 * 0 为即时 1，立即实时 2，立即盼溢 3，预约实时  4=购买专车  5=预约专车 6=预约VIP 7=立即VIP 8=多人
		 */
		private int BisType;
		
		/**
		 * 车型：
		 * 0 := 经济型  1，舒适型，2 商务型，3 豪华型
		 */
		private int CarType;
		/**
		 * 上车地址
		 */
		private String SrcAdr;
		/**
		 * 目的地址
		 */
		private String DestAdr;
		/**
		 * 乘客手机号码，记录该订单的创建者
		 */
		private String PPhone;
		/**
		 * 当前状态
		 * 0=欠费未支付 1
		 * 1=预订未接单 2
		 * 2=预约单仅仅被抢未接 10
		 * 3=接单行程未开始 3
		 * 4=行程进行中 4
		 * 5=未知
		 * 6=结束等待支付 5
		 * 7=完成已支付  6
		 * 8=发起支付   7
		 * 9=收到支付通知 8
		 * 10=待评价 9
		 * 11=取消原因待确认 10
		 * 12=取消待支付 11
		 * 13=预约单已支付 12
		 */
		private int Status;
		/**
		 * 订单费用
		 */
		private String Expenses;
		/**
		 * 申请了的审批单号
		 */
		private int IsApv;
		/**
		 * 上车点标记
		 */
		private int CFlag;

		/**
		 * 0=未监管
		 * 1=帐号监管	（从右往左）
		 * 2=行程监管	（从右往左）
		 */
		private int PayDeposit;

		/**
		 * 客服电话标记 
		 */
		private int UCheckNum;

		/**
		 * 客户帐号id
		 */
		private String Tid;

		/**
		 * Reads PayDeposit even though the accessor is spelled Paydeposit. Code that works from
		 * JavaBeans property names therefore sees a property called paydeposit.
		 */
		public int getPaydeposit() {
			return PayDeposit;
		}

		public void setPaydeposit(int payDeposit) {
			this.PayDeposit = payDeposit;
		}

		public int getUCheckNum() {
			return UCheckNum;
		}

		public void setUCheckNum(int uCheckNum) {
			this.UCheckNum = uCheckNum;
		}

		public String getTid() {
			return Tid;
		}

		public void setTid(String tid) {
			this.Tid = tid;
		}

		public int getCFlag() {
			return CFlag;
		}

		public void setCFlag(int cFlag) {
			this.CFlag = cFlag;
		}

		public int getGetId() {
			return this.GetId;
		}

		public void setGetId(int getId) {
			this.GetId = getId;
		}

		public String getGetAddress() {
			return this.GetAddress;
		}

		public void setGetAddress(String getAddress) {
			this.GetAddress = getAddress;
		}

		public int getReturnId() {
			return this.ReturnId;
		}

		public void setReturnId(int returnId) {
			this.ReturnId = returnId;
		}

		public String getReturnAddress() {
			return this.ReturnAddress;
		}

		public void setReturnAddress(String returnAddress) {
			this.ReturnAddress = returnAddress;
		}

		/**
		 * The coordinates are boxed Doubles, so a missing value stays null rather than 0.0.
		 * Assigning getLat() to a primitive double when it is null throws NullPointerException.
		 */
		public Double getLat() {
			return this.Lat;
		}

		public void setLat(Double lat) {
			this.Lat = lat;
		}

		public Double getLng() {
			return this.Lng;
		}

		public void setLng(Double lng) {
			this.Lng = lng;
		}

		public Double getDLat() {
			return this.DLat;
		}

		public void setDLat(Double dLat) {
			this.DLat = dLat;
		}

		public Double getDLng() {
			return this.DLng;
		}

		public void setDLng(Double dLng) {
			this.DLng = dLng;
		}

		public String getOId() {
			return this.OId;
		}

		public void setOId(String oId) {
			this.OId = oId;
		}

		public int getOType() {
			return this.OType;
		}

		public void setOType(int oType) {
			this.OType = oType;
		}

		public String getOTime() {
			return this.OTime;
		}

		public void setOTime(String oTime) {
			this.OTime = oTime;
		}

		public int getBisType() {
			return this.BisType;
		}

		public void setBisType(int bisType) {
			this.BisType = bisType;
		}

		public int getCarType() {
			return this.CarType;
		}
		
		
		public void setCarType(int carType) {
			this.CarType = carType;
		}

		public String getSrcAdr() {
			return this.SrcAdr;
		}

		public void setSrcAdr(String srcAdr) {
			this.SrcAdr = srcAdr;
		}

		public String getDestAdr() {
			return this.DestAdr;
		}

		public void setDestAdr(String destAdr) {
			this.DestAdr = destAdr;
		}

		public String getPPhone() {
			return PPhone;
		}

		public void setPPhone(String PPhone) {
			this.PPhone = PPhone;
		}

		public int getStatus() {
			return Status;
		}

		public void setStatus(int Status) {
			this.Status = Status;
		}

		/**
		 * The fee is kept as a String, so any arithmetic needs parsing first, and an unset fee is
		 * null rather than 0.
		 */
		public String getExpenses() {
			return Expenses;
		}

		public void setExpenses(String Expenses) {
			this.Expenses = Expenses;
		}

		public int getIsApv() {
			return IsApv;
		}

		public void setIsApv(int isApv) {
			this.IsApv = isApv;
		}

		/**
		 * A second accessor pair on the same CFlag field as getCFlag/setCFlag. A write through
		 * either pair is seen by both.
		 */
		public int getCflag() {
			return CFlag;
		}

		public void setCflag(int cflag) {
			this.CFlag = cflag;
		}

	}
}
