/*
 * Holds a passenger's summary counts: available points, coupons, pending work orders and all
 * self-applied work orders, along with an error code and message. All counts are unchecked ints,
 * so an unset count reads 0 and cannot be told apart from a real zero.
 */
package com.cymelio.passenger.bean.resultbean;

public class GetMyDosResult {
	
	/**
	 * 错误标识
	 * 0=无错误
	 * >0有错误
	 */
	private int ErrNo;
	/**
	 * 错误时以此返回错误信息
	 */
	private String Msg;
	/**
	 * 乘客当前可用积分
	 */
	private int Points;
	/**
	 * 乘客当前可用优惠券数
	 */
	private int Cupons;
	/**
	 * 当前待审批工单数量
	 * 乘客可以通过工单系统发订单
	 * 这个数字就代表尚未审批的工单数量
	 */
	private int InAppros;
	/**
	 * 乘客自行申请的工单总数量
	 * 包括待审、过期的等所有工单的数量
	 */
	private int DoAPPros;
	
	public int getErrNo(){
		return this.ErrNo;
	}
	
	public void setErrNo(int ErrNo){
		this.ErrNo = ErrNo;
	}
	
	public String getMsg(){
		return this.Msg;
	}
	
	public void setMsg(String Msg){
		this.Msg = Msg;
	}
	
	public int getPoints(){
		return this.Points;
	}
	
	public void setPoints(int Points){
		this.Points = Points;
	}
	
	public int getCupons(){
		return this.Cupons;
	}
	
	public void setCupons(int Cupons){
		this.Cupons = Cupons;
	}
	
	public int getInAppros(){
		return this.InAppros;
	}
	
	public void setInAppros(int InAppros){
		this.InAppros = InAppros;
	}
	
	public int getDoAPPros(){
		return this.DoAPPros;
	}
	
	public void setDoAPPros(int DoAPPros){
		this.DoAPPros = DoAPPros;
	}
}
