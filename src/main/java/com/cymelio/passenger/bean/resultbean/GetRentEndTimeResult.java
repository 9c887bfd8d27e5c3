/*
 * Holds a rental end time reply; ETime stays text and is null until set, so a date parser set to
 * the UTC zone is needed before comparing it or showing it in local time.
 */
package com.cymelio.passenger.bean.resultbean;

/**
 * 查询租车结束时间的返回结果。
 */
public class GetRentEndTimeResult {
    /**
     * 错误代码 0=没有错误
     */
    private int ErrNo;
    /**
     * 结束时间(UTC, yyyy/MM/dd HH:mm:ss)
     */
    private String ETime;

    public int getErrNo() {
        return ErrNo;
    }

    public void setErrNo(int errNo) {
        this.ErrNo = errNo;
    }

    public String getETime() {
        return ETime;
    }

    public void setETime(String eTime) {
        this.ETime = eTime;
    }
}
