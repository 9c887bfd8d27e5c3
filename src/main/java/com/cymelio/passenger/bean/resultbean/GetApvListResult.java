/*
 * Holds an error code and a list of approval records. Each ApvInfo entry carries the approval id,
 * kind, times, status, applicant, department, addresses and reason, plus further details exposed
 * through getters only. The class only stores data: the list is null until set, and ErrNo reads 0
 * when unset.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;
import java.util.List;

public class GetApvListResult implements Serializable{
	private static final long serialVersionUID = 1L;
	private int ErrNo;//如果取回列表时有错误，那么就返回错误号
	/**
	 * The list is a public field as well as having a getter and setter, so code can assign it
	 * directly without calling setApvInfo.
	 */
	public List<ApvInfo> ApvInfo;	
	
	public int getErrNo() {
		return ErrNo;
	}

	public void setErrNo(int errNo) {
		ErrNo = errNo;
	}

	public List<ApvInfo> getApvInfo() {
		return ApvInfo;
	}

	public void setApvInfo(List<ApvInfo> apvInfo) {
		ApvInfo = apvInfo;
	}

	public static class ApvInfo{
		private String AId ; //审批单号
		private int AType ; //1=单次审批2=多次审批
		private String CTime ; //创建时间
		private int Status;// 12=待审批10=同意8=拒绝6= 过期4=待取消2=已取消
		private String Applicant ; //申请人
		private String Department ; //所在部门
		private String UCTime ; //用车时间
		private String SrcAdr ; //上车地点
		private String DestAdr ; //下车地点
		private String UCReason ; //申请原因
		
		public String getAId() {
			return AId;
		}
		public void setAId(String aId) {
			AId = aId;
		}
		public int getAType() {
			return AType;
		}
		public void setAType(int aType) {
			AType = aType;
		}
		public String getCTime() {
			return CTime;
		}
		public void setCTime(String cTime) {
			CTime = cTime;
		}
		public int getStatus() {
			return Status;
		}
		public void setStatus(int status) {
			Status = status;
		}
		public String getApplicant() {
			return Applicant;
		}
		public void setApplicant(String applicant) {
			Applicant = applicant;
		}
		public String getDepartment() {
			return Department;
		}
		public void setDepartment(String department) {
			Department = department;
		}
		public String getUCTime() {
			return UCTime;
		}
		public void setUCTime(String uCTime) {
			UCTime = uCTime;
		}
		public String getSrcAdr() {
			return SrcAdr;
		}
		public void setSrcAdr(String srcAdr) {
			SrcAdr = srcAdr;
		}
		public String getDestAdr() {
			return DestAdr;
		}
		public void setDestAdr(String destAdr) {
			DestAdr = destAdr;
		}
		public String getUCReason() {
			return UCReason;
		}
		public void setUCReason(String uCReason) {
			UCReason = uCReason;
		}
		
		/**
		 * Unlike the fields above, these six have getters but no setters, so they stay null unless
		 * something sets them without a setter.
		 */
		private String ApplicantPhone ; //申请人手机号
		/**
		 * CarType is a String here, while the other results in this package keep car type as an
		 * int code.
		 */
		private String CarType ; //车型
		private String Passenger ; //乘车人
		private String PassengerPhone ; //乘车人手机号
		private String ExpRange ; //用车范围
		/**
		 * The estimated fee is a String and needs parsing before any arithmetic.
		 */
		private String Total ; //预估费用
		public String getApplicantPhone() {
			return ApplicantPhone;
		}
		public String getCarType() {
			return CarType;
		}
		public String getPassenger() {
			return Passenger;
		}
		public String getPassengerPhone() {
			return PassengerPhone;
		}
		public String getExpRange() {
			return ExpRange;
		}
		public String getTotal() {
			return Total;
		}
	}
}
