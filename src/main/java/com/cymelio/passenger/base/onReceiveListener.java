/*
 * Single callback that hands received data over as one String.
 */
package com.cymelio.passenger.base;

/**
 * TcpRequestTask 收到数据时的回调
 */
public interface onReceiveListener {
    void onReceive(String resultData);
}
