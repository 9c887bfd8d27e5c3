// Stand-in for the Getui push SDK (com.igexin.sdk), not served by Maven Central: only the members
// this app calls.
package com.igexin.sdk.message;

/**
 * Receipt of PushManager.sendFeedbackMessage (action 10006).
 */
public class FeedbackCmdMessage extends GTCmdMessage {
    public static final int ACTION = 10006;

    private String taskId;
    private String actionId;
    private String result;
    private long timeStamp;

    public FeedbackCmdMessage() {
        super(ACTION);
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
