// Stand-in for the Getui push SDK (com.igexin.sdk), not served by Maven Central: only the members
// this app calls.
package com.igexin.sdk.message;

/**
 * A notification shown by the push service (arrived or clicked).
 */
public class GTNotificationMessage {
    private String appid;
    private String clientId;
    private String pkgName;
    private String taskId;
    private String messageId;
    private String title;
    private String content;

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

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
