// Stand-in for the Getui push SDK (com.igexin.sdk), not served by Maven Central: only the members
// this app calls.
package com.igexin.sdk.message;

/**
 * Receipt of a set-tag command (action 10009): sn names the request, code is its result
 * ("0" for success).
 */
public class SetTagCmdMessage extends GTCmdMessage {
    public static final int ACTION = 10009;

    private String sn;
    private String code;

    public SetTagCmdMessage() {
        super(ACTION);
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
