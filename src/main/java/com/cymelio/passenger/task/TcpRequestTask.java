/*
 * Keeps one lazily created shared instance, built under the class lock so concurrent first calls
 * get the same object, holding a single receive listener that each set call replaces.
 */
package com.cymelio.passenger.task;

import com.cymelio.passenger.base.onReceiveListener;

/**
 * 共享的 TCP 任务：把收到的数据交给当前在前台的界面。
 */
public class TcpRequestTask {
    private static TcpRequestTask instance;
    private onReceiveListener mOnReceiveListener;

    public static synchronized TcpRequestTask getInstance() {
        if (instance == null) {
            instance = new TcpRequestTask();
        }
        return instance;
    }

    public void setmOnReceiveListener(onReceiveListener listener) {
        this.mOnReceiveListener = listener;
    }
}
