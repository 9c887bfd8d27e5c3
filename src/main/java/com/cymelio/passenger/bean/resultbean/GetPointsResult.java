/*
 * Carries a points query reply in two int fields set through plain setters; both start at 0, so an
 * instance that was never filled reads as ErrNo 0 with zero points.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 查询积分的返回结果。
 */
public class GetPointsResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 积分
     */
    private int Points;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        this.Points = points;
    }
}
