/*
 * Holds one order's rating: an error code, a message, a float star level and the comment text.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 一个订单的评价（拼车 PassGetCarpoolEvaluateResult、顺风车 GetRideEvaluateResult）：Level 为 0 表示还没有评价。
 */
public class GetEvaluateResult {
    private int ErrNo;
    private String Msg;
    private float Level; // 评价星级 1-5
    private String Content; // 评价内容

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    /**
     * Level is a float, so half steps such as 4.5 fit; a reply never given a level also reads 0,
     * the same as not rated.
     */
    public float getLevel() {
        return Level;
    }

    public void setLevel(float level) {
        this.Level = level;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }
}
