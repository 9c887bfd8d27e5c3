/*
 * Mutable holder of a remaining count and a long timestamp, each starting at zero until its setter
 * is called.
 */
package com.cymelio.passenger.event;

/**
 * 验证码倒计时剩余的秒数和记录的时间（粘性事件）
 */
public class CountEvent {
    private int count;
    private long time;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
