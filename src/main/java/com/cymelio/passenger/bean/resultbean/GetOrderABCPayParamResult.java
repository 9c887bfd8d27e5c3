/*
 * Holds a payment-parameter reply: a business number, the payment parameters as a single String,
 * an error code and a message. Nothing here parses PayParam, so callers pass it on as received and
 * check ErrNo first.
 */
package com.cymelio.passenger.bean.resultbean;

import java.io.Serializable;

public class GetOrderABCPayParamResult
  implements Serializable
{
  private int BisNo;
  private String PayParam;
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

  public String getPayParam()
  {
    return this.PayParam;
  }

  public void setPayParam(String PayParam)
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
