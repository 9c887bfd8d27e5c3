/*
 * Immutable carrier for one client id string, set in the constructor and only read afterwards.
 */
package com.cymelio.passenger.event;

/**
 * 推送服务下发的 client id（粘性事件）
 */
public class ClientIdEvent {
    private String clientId;

    public ClientIdEvent(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }
}
