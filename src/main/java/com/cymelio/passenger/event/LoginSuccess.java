/*
 * Holds one boolean flag, false until set, which isSuccess and getSuccess both return unchanged.
 */
package com.cymelio.passenger.event;

/**
 * 登录结果（粘性事件）
 */
public class LoginSuccess {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Kotlin 的 event.success 读写走 getSuccess/setSuccess
     */
    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
