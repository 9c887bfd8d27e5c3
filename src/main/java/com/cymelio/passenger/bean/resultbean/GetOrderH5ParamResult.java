/*
 * Has the same shape as GetOrderABCPayParamResult, except that PayParam is a structured H5PayParam
 * object rather than a String. The setter stores the object reference, and PayParam is null until
 * set. ErrNo reads 0 when unset.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

public class GetOrderH5ParamResult
  implements Serializable
{
  private int BisNo;
  private H5PayParam PayParam;
  private int ErrNo;
  private String Msg;

  public int getBisNo()
  {
    return this.BisNo;
  }

  public void setBisNo(int BisNo)
  {
    this.BisNo = BisNo;
  }

  public H5PayParam getPayParam()
  {
    return this.PayParam;
  }

  public void setPayParam(H5PayParam PayParam)
  {
    this.PayParam = PayParam;
  }

  public int getErrNo()
  {
    return this.ErrNo;
  }

  public void setErrNo(int ErrNo)
  {
    this.ErrNo = ErrNo;
  }

  public String getMsg()
  {
    return this.Msg;
  }

  public void setMsg(String Msg)
  {
    this.Msg = Msg;
  }
}
