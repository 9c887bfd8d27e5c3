// Stand-in for the Getui push SDK (com.igexin.sdk), not served by Maven Central: only the members
// this app calls.
package com.igexin.sdk.message;

/**
 * Receipt of a command sent through PushManager; action tells which command (and which subclass).
 */
public class GTCmdMessage {
    private String appid;
    private String clientId;
    private String pkgName;
    private int action;

    public GTCmdMessage() {
    }

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
