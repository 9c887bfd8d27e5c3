/*
 * Plain data holder for one city: its name, server address and port, logo address, upgrade server
 * and app status, each kept as a String and read or replaced through its getter and setter with no
 * validation.
 */
package com.cymelio.passenger.busbean;

/**
 * 城市及其服务器信息（城市列表 XML 和 city 表）
 */
public class City {

    private String name; // 城市名称
    private String serverIP; // 服务器地址
    /**
     * Kept as text rather than a number, so a caller that needs an int port must parse it itself.
     */
    private String serverPort; // 服务器端口
    private String logoUrl; // Logo 地址
    private String updateServer; // 升级服务器
    private String appStats; // 应用状态

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getUpdateServer() {
        return updateServer;
    }

    public void setUpdateServer(String updateServer) {
        this.updateServer = updateServer;
    }

    public String getAppStats() {
        return appStats;
    }

    public void setAppStats(String appStats) {
        this.appStats = appStats;
    }
}
